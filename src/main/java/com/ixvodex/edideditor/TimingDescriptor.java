package com.ixvodex.edideditor;

import java.util.Vector;

/**
 * Holds one 18-byte EDID detailed timing descriptor as separate fields. It converts to and from a
 * 36-character hex string with two characters per byte, in the byte order used by
 * uploadDescriptorData and extractDescriptorData.
 */
public class TimingDescriptor extends Block0Descriptor
{
	private int iPixelClock_lowerByte;      // Unit: internally pixel clock value is in 10Khz
	private int iPixelClock_upperByte;      // but external function outputs in Mhz
	private int iHorizActive;               // Unit: pixel
	private int iHorizBlanking;             // Unit: pixel
	private int iVertActive;                // Unit: pixel
	private int iVertBlanking;              // Unit: pixel
	private int iHorizSyncOffset;           // Unit: pixel
	private int iHorizSyncPulseWidth;       // Unit: pixel
	private int iVertSyncOffset;            // Unit: pixel
	private int iVertSyncPulseWidth;        // Unit: pixel
	private int iHorizImageSize;            // Unit: mm
	private int iVertImageSize;             // Unit: mm
	private int iHorizBorder;               // Unit: pixel (half of the total border width)
	private int iVertBorder;                // Unit: pixel (half of the total border height)
	private int iFlags;    // interlaced: top bit
						   // stereo: 3 bits
						   // sync_type: 2 bits
						   // depending on the sync type, 2 more bits follow
						   // v_sync polarity
						   // h_sync polarity

	public static final String displayName = "Timing Descriptor";

	/**
	 * Entries come in pairs: a preset name at an even index, then its 36-character descriptor hex
	 * string at the next index.
	 */
	private Vector <String> preDefs; // name of preset followed by string

	// constructor defining block type
	public	TimingDescriptor ()
	{
		super (0);

		initVector ();
	}

	public	TimingDescriptor (String sPreset)
	{
		super (0);
		
		initVector ();

		// An unknown preset name leaves every field at zero.
		int iIndex = preDefs.indexOf(sPreset);

		if (iIndex != -1)
			uploadDescriptorData (preDefs.get(iIndex+1));
	}

	/**
	 * New presets must keep the name-then-data pairing, because the constructor reads the entry
	 * right after the name.
	 */
	private void initVector ()
	{
		preDefs = new Vector <String>();

		preDefs.add ("1080i30(60Hz) 16:9");
		preDefs.add ("011D8018711C1620582C250020C23100009E");

		preDefs.add ("720p60 16:9");
		preDefs.add ("011D007251D01E206E28550020C23100001E");

		preDefs.add ("480p60 4:3");
		preDefs.add ("8C0AD08A20E02D10103E9600138E21000018");

		preDefs.add ("480p60 16:9");
		preDefs.add ("8C0AD08A20E02D10103E960020C231000018");
	}
	
	@Override
	public String getDisplayName()
	{
		return displayName;
	}

	public void setPixelClock (String svalue)               // Read as MHz unit. Convert to Internal 10Khz unit.
	{
		double dClockValue = Double.valueOf(svalue).doubleValue();

		if (dClockValue < 1) {
			iPixelClock_lowerByte = 0;              // pixel clock as 0 is a reserved value in EDID
			iPixelClock_upperByte = 0;
		} else {
			// The value is truncated to 10 kHz steps, so 1.234 MHz becomes 123. For example, 148.5
			// MHz gives 14850 = 0x3A02, which is split into lower 0x02 and upper 0x3A. Anything
			// above 655.35 MHz loses the bits beyond 16.
			int iClockValue = (int)(dClockValue*100);
			iPixelClock_lowerByte = iClockValue & 0xFF;            // cancel pix_clk_H nibble so will have LSB values
			iPixelClock_upperByte = (iClockValue>>8) & 0xFF;       // total in registers is actually in 10Khz unit!
		}
	}

	public String getPixelClock ()                          // Convert Register value into double (MHz unit)
	{
		// For example, upper 0x3A and lower 0x02 give 14850 / 100.0 = 148.5 MHz.
		double dClkValue = (((iPixelClock_upperByte<<8) + iPixelClock_lowerByte)/100.0);

		return String.valueOf (dClkValue);
	}

	public void setHorizontalActive (String svalue)
	{
		iHorizActive = Integer.valueOf(svalue).intValue();
	}

	public String getHorizontalActive ()
	{
		return String.valueOf(iHorizActive);

	}

	public void setHorizontalBlanking (String svalue)
	{
		iHorizBlanking = Integer.valueOf(svalue).intValue();
	}

	public String getHorizontalBlanking ()
	{
		return String.valueOf(iHorizBlanking);
	}

	public void setVerticalActive (String svalue)
	{
		iVertActive = Integer.valueOf(svalue).intValue();

	}

	public String getVerticalActive ()
	{
		return String.valueOf(iVertActive);
	}

	public void setVerticalBlanking (String svalue) {
		iVertBlanking = Integer.valueOf(svalue).intValue();
	}

	public String getVerticalBlanking () {
		return String.valueOf(iVertBlanking);

	}

	public void setHorizontalSyncOffset (String svalue) {
		iHorizSyncOffset = Integer.valueOf(svalue).intValue();
	}

	public String getHorizontalSyncOffset () {
		return Integer.toString(iHorizSyncOffset);
	}

	public void setHorizontalSyncPulseWidth (String svalue) {
		iHorizSyncPulseWidth = Integer.valueOf(svalue).intValue();
	}

	public String getHorizontalSyncPulseWidth () {
		return Integer.toString(iHorizSyncPulseWidth);
	}

	public void setVerticalSyncOffset (String svalue) {
		iVertSyncOffset = Integer.valueOf(svalue).intValue();
	}

	public String getVerticalSyncOffset () {
		return Integer.toString(iVertSyncOffset);
	}

	public void setVerticalSyncPulseWidth (String svalue) {
		iVertSyncPulseWidth = Integer.valueOf(svalue).intValue();
	}

	public String getVerticalSyncPulseWidth () {
		return Integer.toString(iVertSyncPulseWidth);
	}
	
	public void setHorizontalImageSize (String svalue) {
		iHorizImageSize = Integer.valueOf(svalue).intValue();
	}
	
	public String getHorizontalImageSize () {
		return String.valueOf(iHorizImageSize);
	}

	public void setVerticalImageSize (String svalue) {
		iVertImageSize = Integer.valueOf(svalue).intValue();
	}
	
	public String getVerticalImageSize () {
		return String.valueOf(iVertImageSize);
	}
	
	public void setHorizontalBorder (String svalue) {
		iHorizBorder = Integer.valueOf(svalue).intValue();
	}
	
	public String getHorizontalBorder () {
		return String.valueOf(iHorizBorder);
	}

	public void setVerticalBorder (String svalue) {
		iVertBorder = Integer.valueOf(svalue).intValue();
	}
	
	public String getVerticalBorder () {
		return String.valueOf(iVertBorder);
	}



/* - - - - - Functions that handle the Flags in EDID Timing Descriptor - - - - - 

   iFlags byte
	-> Bit 7: Interlaced flag (1 for interlaced, 0 for non-interlaced)
	-> Bits 6-5 and 0: Stereo
	-> Bits 4-3: Sync type
	-> Bit 2: Option 1 (depends on the sync type)
	-> Bit 1: Option 2 (depends on the sync type)

*/

	/* - - - - - Set Interlaced Flag ! - - - - */
	public void setInterlaced(String svalue)
	{
		int iValue = Integer.valueOf(svalue).intValue();
		// Only bit 0 of the input survives the shift and mask, so 1 sets 0x80 and 2 clears the
		// flag.
		int iMask = (iValue<<7) & 0xFF;

		iFlags = iFlags & 0x7F; // cancel any interlaced bits
		iFlags |= iMask; 
	}

	/* - - - - - Return Interlaced as Bit "Enabled" setting () - - - - */
	public String getInterlaced()
	{
		int iValue = (iFlags>>7);
		return String.valueOf(iValue);
	}

	/* - - - - - Set Stereo Setting A/K Hex value - - - - */
	public void setStereo (int iOption)
	{
		switch (iOption) {
			case 0: // - - Off - -
				// The 0x9E mask clears the stereo bits 6, 5 and 0 and keeps the interlace, sync
				// type and option bits.
				iFlags = iFlags & 0x9E; 
				break;
			case 1:
				iFlags = iFlags & 0x9E; 
				iFlags |= 0x020; 
				break;
			case 2:
				iFlags = iFlags & 0x9E; 
				iFlags |= 0x40; 
				break;
			case 3:
				iFlags = iFlags & 0x9E; 
				iFlags |= 0x21; 
				break;
			case 4:
				iFlags = iFlags & 0x9E; 
				iFlags |= 0x41; 
				break;
			case 5:
				iFlags = iFlags & 0x9E; 
				iFlags |= 0x60; 
				break;
			case 6:
				iFlags = iFlags & 0x9E; 
				iFlags |= 0x61; 
				break;
			// Any other option leaves the flags unchanged.
			default:
				break;
		}
	}

	/* - - - - - Return Stereo Value - - - - */
	public int getStereo()
	{
		int iValue = iFlags & 0x61; // stereo in bits 6:5:0
		int iStereo;

		// - - decode option based on Bit 6:5:0
		iStereo = 0;
		// Bit 0 set with bits 6 and 5 clear also decodes as 0.
		if ((iValue == 0x0) | (iValue == 0x01)) iStereo = 0;
		if (iValue == 0x20) iStereo = 1;
		if (iValue == 0x40) iStereo = 2;
		if (iValue == 0x21) iStereo = 3;
		if (iValue == 0x41) iStereo = 4;

		if (iValue == 0x60) iStereo = 5;
		if (iValue == 0x61) iStereo = 6;  
		return iStereo;
	}


	/* - - - - - Set composite drop-down A/K Hex value - - - - */
	public void setComposite (int iOption)
	{
		// Because the sync bits are cleared before the switch, an unknown option leaves the sync
		// type at 0.
		iFlags = iFlags & 0xE7; // cancel previous settings
		switch (iOption) {
			case 0: // - - Off - -
				iFlags = iFlags & 0xE7; 
				break;
			case 1: // - - Comp - -
				iFlags |= 0x08; 
				break;
			case 2: // - - digital - -
				iFlags |= 0x10; 
				break;
			case 3: // - -  digital sep - -
				iFlags |= 0x18; 
				break;
			default:
				break;
		}
	}

	public int getComposite ()
	{
		int iComposite = iFlags>>3; // sync type in bits 4:3
		iComposite = iComposite & 0x3;
		return iComposite;
	}

	public void setOption_1 (int iOption)
	{
		iFlags = iFlags & 0xFB; 
		// The option is expected to be 0 or 1. Larger values are ORed into the higher flag bits.
		iFlags |= iOption<<2; 
	}

	public int getOption_1 ()
	{
		return (iFlags&0x4)>>2; 
	}

	public void setOption_2 (int iOption)
	{
		iFlags = iFlags & 0xFD; 
		// The option is expected to be 0 or 1. Larger values are ORed into the higher flag bits.
		iFlags |= iOption<<1; 
	}

	public int getOption_2 ()
	{
		return (iFlags&0x2)>>1; 
	}

	// extract the raw EDID data from the timing descriptor
	@Override
	public String extractDescriptorData()
	{
		String svalue = new String();
		int iTemp, iTemp1;

		// pixel clock
		svalue = svalue.concat(String.format("%02X",iPixelClock_lowerByte));
		svalue = svalue.concat(String.format("%02X",iPixelClock_upperByte));

		// horizontal data
		iTemp = iHorizActive & 0xFF;
		// Active and blanking are 12-bit values. Their top 4 bits share one byte: active in the
		// high nibble, blanking in the low nibble. For example, 1920 (0x780) and 280 (0x118) give
		// bytes 80, 18 and 71. Larger values spill into the neighbouring nibble.
		iTemp1 = iHorizActive >> 8;
		svalue = svalue.concat(String.format("%02X",iTemp));
		// scale for register values            
		iTemp = iHorizBlanking & 0xFF;
		iTemp1 = (iHorizBlanking >> 8) | (iTemp1 << 4);
		svalue = svalue.concat(String.format("%02X",iTemp));
		svalue = svalue.concat(String.format("%02X",iTemp1));  

		// vertical data
		iTemp = iVertActive & 0xFF;
		iTemp1 = iVertActive >> 8;
		svalue = svalue.concat(String.format("%02X",iTemp));
		// scale for register values         
		iTemp = iVertBlanking & 0xFF;
		iTemp1 = (iVertBlanking >> 8) | (iTemp1 << 4);
		svalue = svalue.concat(String.format("%02X",iTemp));
		svalue = svalue.concat(String.format("%02X",iTemp1));  

		// horizontal sync         
		iTemp = iHorizSyncOffset & 0xFF;
		iTemp1 = iHorizSyncOffset >> 8;
		svalue = svalue.concat(String.format("%02X",iTemp));
		// scale for register values            
		iTemp = iHorizSyncPulseWidth & 0xFF;
		// The shared sync byte is built two bits per field by shifting left. From the top down it
		// holds horizontal offset, horizontal width, vertical offset and vertical width.
		iTemp1 = (iHorizSyncPulseWidth >> 8) | (iTemp1 << 2);
		svalue = svalue.concat(String.format("%02X",iTemp)); 

		// vertical sync - build all 4 high bits first         
		iTemp = iVertSyncOffset & 0xF;
		iTemp1 = (iVertSyncOffset >> 4) | (iTemp1 << 2);
		iTemp1 = (iVertSyncPulseWidth >> 4) | (iTemp1 << 2);
		// scale for register values
		iTemp = (iVertSyncPulseWidth & 0xF) | (iTemp<<4);
		svalue = svalue.concat(String.format("%02X",iTemp));   
		// finally send the high 2 bits of all 4
		svalue = svalue.concat(String.format("%02X",iTemp1));  

		// image size
		iTemp = iHorizImageSize & 0xFF;
		iTemp1 = iHorizImageSize >> 8;
		svalue = svalue.concat(String.format("%02X",iTemp));

		iTemp = iVertImageSize & 0xFF;
		// Image sizes are 12-bit millimetre values. The horizontal size's top nibble is high and
		// the vertical size's top nibble is low in the shared byte.
		iTemp1 = (iVertImageSize >> 8) | (iTemp1 << 4);
		svalue = svalue.concat(String.format("%02X",iTemp));
		svalue = svalue.concat(String.format("%02X",iTemp1));

		// border
		svalue = svalue.concat(String.format("%02X",iHorizBorder));
		svalue = svalue.concat(String.format("%02X",iVertBorder));

		// flags
		svalue = svalue.concat(String.format("%02X",iFlags));

		return svalue;
	}

	/**
	 * The input needs at least 36 hex characters. A shorter string throws
	 * StringIndexOutOfBoundsException and a non-hex pair throws NumberFormatException. Fields
	 * parsed before the failure keep their new values.
	 */
	@Override
	public void uploadDescriptorData (String svalue)
	{
		int iTemp;   
		// pixel clock
		iTemp = Integer.parseInt(svalue.substring (0, 2), 16);
		iPixelClock_lowerByte = iTemp; 
		iTemp = Integer.parseInt(svalue.substring (2, 4), 16);
		iPixelClock_upperByte = iTemp; 

		// horizontal data
		iTemp = Integer.parseInt(svalue.substring (4, 6), 16);
		iHorizActive = iTemp; 

		iTemp = Integer.parseInt(svalue.substring (6, 8), 16);
		iHorizBlanking = iTemp; 

		iTemp = Integer.parseInt(svalue.substring (8, 10), 16);
		// The low bytes must be stored first, because the shared high-nibble byte is ORed onto
		// them.
		iHorizActive |= ((iTemp>>4)<<8); 
		// scale for register values            
		iHorizBlanking |= ((iTemp&0xF)<<8);

		// vertical data
		iTemp = Integer.parseInt(svalue.substring (10, 12), 16);
		iVertActive = iTemp; 
		iTemp = Integer.parseInt(svalue.substring (12, 14), 16);
		iVertBlanking = iTemp; 

		iTemp = Integer.parseInt(svalue.substring (14, 16), 16);
		iVertActive |= ((iTemp>>4)<<8); 
		// scale for register values            
		iVertBlanking |= ((iTemp&0xF)<<8);            

		// horizontal sync
		iTemp = Integer.parseInt(svalue.substring (16, 18), 16);
		iHorizSyncOffset = iTemp; 
		iTemp = Integer.parseInt(svalue.substring (18, 20), 16);
		iHorizSyncPulseWidth = iTemp; 
		// vertical sync - get full value         
		iTemp = Integer.parseInt(svalue.substring (20, 22), 16);
		// scale for register values            
		iVertSyncOffset = (iTemp >> 4);
		iVertSyncPulseWidth = (iTemp&0xF);            

		iTemp = Integer.parseInt(svalue.substring (22, 24), 16);
		// The byte's bits 7-6 become horizontal sync offset bits 9-8, and bits 5-4 become pulse
		// width bits 9-8. Bits 3-2 and 1-0 become bits 5-4 of the vertical offset and vertical
		// width.
		iHorizSyncOffset |= ((iTemp>>6)<<8); 
		iTemp = iTemp&0x3F;
		iHorizSyncPulseWidth |= ((iTemp>>4)<<8);
		iTemp = (iTemp&0xF);
		iVertSyncOffset |= ((iTemp>>2)<<4);
		iVertSyncPulseWidth |= ((iTemp&0x03)<<4);            

		// image size
		iTemp = Integer.parseInt(svalue.substring (24, 26), 16);
		iHorizImageSize = iTemp;
		iTemp = Integer.parseInt(svalue.substring (26, 28), 16);
		iVertImageSize = iTemp;
		iTemp = Integer.parseInt(svalue.substring (28, 30), 16);

		iHorizImageSize |= ((iTemp>>4)<<8);
		iVertImageSize |= ((iTemp&0x0F)<<8);            

		// border
		iTemp = Integer.parseInt(svalue.substring (30, 32), 16);
		iHorizBorder = iTemp;
		iTemp = Integer.parseInt(svalue.substring (32, 34), 16);
		iVertBorder = iTemp;

		// flags
		iTemp = Integer.parseInt(svalue.substring(34, 36), 16);
		iFlags = iTemp;
	}
	
}
