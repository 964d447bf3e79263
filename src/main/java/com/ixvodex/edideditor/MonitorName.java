package com.ixvodex.edideditor;

/** This class holds the monitor name. */
public class MonitorName extends MonitorDescriptor {
   /** Constructor */
   public MonitorName() {
      // Tag 0xFC selects the monitor name block name.
      super( DESC_TAG.MONITOR_NAME.getTag() );
   }
}
