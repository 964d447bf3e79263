package com.ixvodex.edideditor;

/** This class holds Monitor ASCII data. */
public class MonitorASCIIData extends MonitorDescriptor {
   private String sDescData;             // the actual ASCII string held in the descriptor

   /** Constructor */
   public MonitorASCIIData() {
      // Tag 0xFE selects the ASCII data string block name.
      super( DESC_TAG.ASCII_DATA_STRING.getTag() );
   }
   
   /**
    * Sets the monitor ASCII data.
    * 
    * @param _sAsciiData       the ASCII string to store
    * @return                  an error message, or null on success
    */   
   public String setData( String _sAsciiData ) {
      String s = null;

      // create descriptor data from the input.
      sDescData = new String();
      // number of digits that need to be padded in hex, 13 is the total number of max character allowed for the descriptor
      int pad = aDescriptorData.length - _sAsciiData.length();  
      
      // if positive, then we can do the padding; if negative, report an error message.
      if (pad > 0){
         // For example, "abc" gives pad 10, so "abc" + "0A" + ten "20". Exactly 13 characters
         // leaves sDescData empty and still returns null.
         sDescData = _sAsciiData.concat("0A");
         for (int i=0; i<pad; i++){
            sDescData = sDescData.concat("20");
         }
      }
      else if (pad < 0){
         s = "Incoming data is too long!";
      }
      
      return s;
   }
   
   /**
    * Gets the monitor ASCII data.
    * 
    * @return                  monitor ASCII data.
    */
   public String getData() {
      return sDescData;
   }
}
