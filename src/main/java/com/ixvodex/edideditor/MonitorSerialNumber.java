/*
 * Descriptor that only passes the serial number tag to its superclass.
 */
package com.ixvodex.edideditor;

/**
 * Monitor serial number descriptor
 */
public class MonitorSerialNumber extends MonitorDescriptor
{

    public MonitorSerialNumber ()
    {
        super(DESC_TAG.MONITOR_SERIAL_NUMBER.getTag());
    }
}
