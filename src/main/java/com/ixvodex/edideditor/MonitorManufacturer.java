package com.ixvodex.edideditor;

/** This class holds the Monitor Manufacturer data descriptor. */
public class MonitorManufacturer extends MonitorDescriptor {

   /** Constructor */
   public MonitorManufacturer() {
   	// Tag 0x00 maps to the manufacturer block name.
   	super( DESC_TAG.MANUFACTURER_SPEC.getTag() );
   }

   /**
    * Constructor
    * 
    * @param _iManufacturer   Monitor Manufacturer
    */
   public MonitorManufacturer( int _iManufacturer ) {
   	// The value is used as the tag as given.
   	super( _iManufacturer );
   }

}
