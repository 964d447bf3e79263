package com.ixvodex.edideditor;

/** This class holds the monitor descriptor. */
public abstract class MonitorDescriptor extends Block0Descriptor {
   /**
    * Header bytes, formatted after a "0000" prefix by getHeader.
    */
   private int flagReserved_1;                     // first flag or reserved byte (one byte): this is the high byte 
   private int dataTypeTag;               	       // data tag number (one byte) ) : this is the middle byte 
   protected int flagReserved_2;                   // second flag or reserved word (one byte) : this is the low byte
   /**
    * Each element holds one byte value, 0 to 255.
    */
   protected int[] aDescriptorData = new int[13];  // the descriptor data proper (13 chars = 26 digits in hex) 
   private int amountPadding;                      // amount of padding
   private int revision = 3;   					   // EDID revision used to pick the block name

   /** Constructor */
   public MonitorDescriptor() {
      // Leaves the tag at 0, which getDisplayName reports as the manufacturer name.
      super( 1 );
   }

   /**
    * Constructor
    * 
    * @param _iTag    data type tag number
    */
   public MonitorDescriptor( int _iTag ) {
      super( 1 );
      
      flagReserved_1 = 0x00;
      dataTypeTag    = _iTag;
      flagReserved_2 = 0x00;
   }

   /**
    * Get the data type tag number
    * 
    * @return         data type tag number
    */
   public int getTag()
   {
      return dataTypeTag;
   }

   /**
    * Set the data type tag number.
    * 
    * @param _iTag    data type tag number
    */
   public void setTag( int _iTag )
   {
      dataTypeTag = _iTag;
   }
   
   /**
    * Locates the block name given the revision and tag.
    * 
    * @param iRevision        revision.
    * @return                 the block name.
    */
   public String getDisplayName( int iRevision ) {
      // The revision is kept for later getDisplayName() calls; it starts at 3.
      revision = iRevision;
      return getDisplayName();
   }

   /**
    * Locates the block name given the dataTypeTag.
    * Override a parent class method.
    *    
    * @return                 the block name.
    */
   @Override
   public String getDisplayName() {
      String s = null;

      switch ( dataTypeTag ) {
         case 0x10: {

            s = DESC_TAG.DUMMY_DESCRIPTOR.getBlockName();
            break;
         }
         // revision 4 tags; for other revisions they fall through to the manufacturer name
         case 0xFB: {
        	 if ( revision == 4 )
        	 {
	             s = DESC_TAG.COLOR_POINT_DATA.getBlockName();
	             break;
        	 }
         }
         case 0xF9: {
        	 if ( revision == 4 )
        	 {
	             s = DESC_TAG.DISPLAY_COLOR_MANAGEMENT_DATA.getBlockName();
	             break;
        	 }
         }
         case 0xF8: {
        	 if ( revision == 4 )
        	 {
	             s = DESC_TAG.CVT_3_BYTE_TIMING_CODES.getBlockName();
	             break;
        	 }
         }
         case 0xF7: {
        	 if ( revision == 4 )
        	 {
        		 s = DESC_TAG.ESTABLISHED_TIMING_III.getBlockName();
        		 break;
        	 }
         }
      	// 0x00, unknown tags, and revision-4 tags under other revisions all land here. Cases
      	// placed after default are still matched by value.
      	case 0x00:
         default: {
            s = DESC_TAG.MANUFACTURER_SPEC.getBlockName();
            break;
         }
         case 0xFA: {
            s = DESC_TAG.STANDARD_TIMING_IDENTIFICATIONS.getBlockName();
            break;
         }
         case 0xFC: {
            s = DESC_TAG.MONITOR_NAME.getBlockName();
            break;
         }
         case 0xFD: {
            s = DESC_TAG.MONITOR_RANGE_LIMITS.getBlockName();
            break;
         }
         case 0xFE: {
            s = DESC_TAG.ASCII_DATA_STRING.getBlockName();
            break;
         }
         case 0xFF: {
            s = DESC_TAG.MONITOR_SERIAL_NUMBER.getBlockName();
            break;
         }
      }
      
      return s;
   }
   
   /**
    * Returns the descriptor header
    * 
    * @return                 the description header.
    */
   public String getHeader() {
      // For example, tag 0xFC with zero flags gives "000000FC00", which is 10 hex characters.
      String strDescriptorHeader = "0000";

      strDescriptorHeader = strDescriptorHeader.concat(String.format("%02X", flagReserved_1));
      strDescriptorHeader = strDescriptorHeader.concat(String.format("%02X", dataTypeTag));
      strDescriptorHeader = strDescriptorHeader.concat(String.format("%02X", flagReserved_2));

      return strDescriptorHeader;
   }
   
   /**
    * Sets the hex data for descriptor
    * 
    * @param _sData           Hex data.
    */
   public void setHexData( String _sData ){
      fillDescriptorData( _sData );
   }
   
   /**
    * Gets the hex data for the descriptor
    * 
    * @return sData           Hex data.
    */
   public String getHexData(){
      return getDescriptorData();
   }
   
   /**
    * Sets ASCII data for descriptor.
    *
    * @param _sData           ASCII data.
    */
   public void setASCIIData( String _sData ){
      // number of digits that need to be padded in hex, 13 is the total number of max characters allowed for the descriptor.
      amountPadding = aDescriptorData.length - _sData.length();
      
      // For example, "ABC" stores 'A','B','C','\n' and nine spaces, with amountPadding 10. Exactly
      // 13 characters gets no '\n'. Longer input is cut to 13.
      int j = 0;
      int numAscii = 0;
      
      if ( _sData.length() > aDescriptorData.length )
    	  numAscii = aDescriptorData.length;
      else
    	  numAscii = _sData.length();
      
      for ( ; j<numAscii; j++ )
    	  aDescriptorData[j] = _sData.charAt( j );
      
      if ( amountPadding > 0 ){
         aDescriptorData[j++] = '\n';
         for ( ; j<aDescriptorData.length; j++ ){
            aDescriptorData[j] = ' ';
         }
      }
   }
   
   /**
    * Gets ASCII data for descriptor.
    * 
    * @return                 ASCII data.
    */
   public String getASCIIData(){
      String strValue = new String();
      
      // amountPadding is only set by setASCIIData. After hex loading it keeps its last value, 0 at
      // first, so all 13 bytes are returned including any '\n' and spaces.
      int len = aDescriptorData.length - amountPadding;
      for ( int i=0; i<len; i++ ){
         strValue = strValue.concat( String.valueOf((char)aDescriptorData[i]) );
      }
      return strValue;
   }

   /**
    * Returns the descriptor data.
    *    
    * @return                 the descriptor data.
    */
   @Override
   public String extractDescriptorData() {
      // 10 header characters plus 26 data characters make 36 hex characters, the 18-byte
      // descriptor.
      String strDescriptorData = getHeader();

      for ( int i=0; i<aDescriptorData.length; i++ ) {
         strDescriptorData = strDescriptorData.concat(String.format("%02X", aDescriptorData[i]));
      }

      return strDescriptorData;
   }

   /**
    * Upload the descriptor data.
    * 
    * @param _sData           descriptor as a hex string (header and data)
    */
   @Override
   public void uploadDescriptorData( String _sData ) {
      // Needs at least 36 characters; the first 4 are skipped.
      flagReserved_1 = Integer.parseInt( _sData.substring(4, 6), 16 );
      dataTypeTag    = Integer.parseInt( _sData.substring(6, 8), 16 );
      flagReserved_2 = Integer.parseInt( _sData.substring(8, 10), 16 );

      fillDescriptorData( _sData.substring(10, 36) );
   }

   /**
    * Fill the descriptor data.
    * 
    * @param _sData           descriptor data as a hex string
    */
   private void fillDescriptorData( String _sData ) {
      // Two hex digits per byte. More than 26 characters overruns the 13-element array; fewer
      // leaves the rest unchanged.
      for ( int i=0,j=0; j < _sData.length(); i++,j+=2 ) {
         aDescriptorData[i] = Integer.parseInt( _sData.substring(j, j+2), 16 );
      }
   }

   /** 
    * Returns the descriptor data.
    * 
    * @return                 the descriptor data.
    */
   private String getDescriptorData(){
      String strDescriptorData = new String();

      for ( int i=0; i<aDescriptorData.length; i++ ) {
         // Two hex digits per byte, the form setHexData reads: 0x0A becomes "0A".
         strDescriptorData = strDescriptorData.concat( String.format("%02X", aDescriptorData[i]) );
      }

      return strDescriptorData;
   }

}
