/*
 * Holds an HDMI vendor-specific payload (three IEEE identifier bytes, a two-byte physical address
 * and up to seven optional bytes) and converts it to and from a hex string. uploadDescriptorData
 * fills the fields from hex, the setters change single fields, and extractDescriptorData writes
 * them back out. The inherited mySize counts payload bytes and decides which optional fields are
 * read and written. Each setter sets mySize to a fixed count, so a later call to an earlier setter
 * shrinks it: setSinkSettings after setAudioLatency cuts the size to 6 and drops the latency bytes
 * on extract.
 */
package com.ixvodex.edideditor;

/**
 * Class CEAHdmiVSB 
 * Description: This class represents the HDMI Vendor Specific Block (part of Vendor Specific Data Block)
 */
public class CEAHdmiVSB extends CEADescriptor
{
	/**
	 * Kept in wire order, lowest byte first, as the constructor's 03 0C 00 shows.
	 */
	private int IEEE_header[] = new int[3];
	private int physical_address[] = new int [2];
	private int iSinkSettings;
	private int iMaxTMDSClock; // mySize > 6
	private int iLatencyPresent; //mySize > 7; info
	private int iVideoLatency; 	//mySize > 8
	private int iAudioLatency;
	private int iInterlacedVideoLatency;	//mySize > 10
	private int iInterlacedAudioLatency;
	 private final int MIN_BLOCK_SIZE = 5;
	
	public CEAHdmiVSB()
	{
		// Starts at size zero; extraction still writes header and address, but no optional byte
		// until a setter or upload raises mySize.
		super(DescriptorType.HDMI_VSDB_DES, 0);
		this.IEEE_header[0] = 0x03;
		this.IEEE_header[1] = 0x0C;
		this.IEEE_header[2] = 0x00;
	}
	
	/** 
	* Get the IEEE header as hex, most significant byte first
	* @return IEEE header bytes in reverse order
	*/
	public String getIEEEHeader()
	{
		// Reverses the stored order, so the default 03 0C 00 reads as "000C03".
		return new String().concat(String.format("%02X", IEEE_header[2]))
						   .concat(String.format("%02X", IEEE_header[1]))
						   .concat(String.format("%02X", IEEE_header[0]));
	}
	
	public void setPhysicalAddr ( String physicalAddress )
	{
		// Expects at least four hex digits; "1000" gives bytes 0x10 and 0x00, and anything after
		// the fourth digit is ignored.
		physical_address[0] = Integer.parseInt(physicalAddress.substring(0,  2), 16);
		physical_address[1] = Integer.parseInt(physicalAddress.substring(2,  4), 16);
		// Resets the size to five even if optional fields were set before, which removes them from
		// the extracted data.
		super.mySize = MIN_BLOCK_SIZE;
	}
	
	public void setSinkSettings (int settings)
	{
		iSinkSettings = settings;
		super.mySize = 6;
	}
	
	public void setMaxTMDSClk ( int TMDSClk )
	{
		iMaxTMDSClock = TMDSClk; 
		super.mySize = 7; 	//Turns on MaxTMDSClk info if not set already
	}
	
	public void setLatencyPresent ( int bData )
	{
		iLatencyPresent = bData;
		super.mySize = 8; 	//Turns on latency present info if not set already
	}
	
	public void setVideoLatency ( int vl )
	{
		iVideoLatency = vl;
		super.mySize = 9; 
	}
	
	public void setAudioLatency ( int al )
	{
		iAudioLatency = al;
		super.mySize = 10;
	}
	
	public void setIVideoLatency ( int ivl )
	{
		iInterlacedVideoLatency = ivl;
		super.mySize = 11; 
	}
	
	public void setIAudioLatency ( int ial )
	{
		iInterlacedAudioLatency = ial;
		super.mySize = 12;
	}
	
	@Override
	public void uploadDescriptorData ( String hexString )
	{
		// Two hex digits per byte, so a 24-character string gives 12 bytes.
		super.mySize = hexString.length()/2; // Find size of block 
		IEEE_header [0] = Integer.parseInt (hexString.substring(0,2), 16); //Set IEEE header
		IEEE_header [1] = Integer.parseInt (hexString.substring(2,4), 16);
		IEEE_header [2] = Integer.parseInt (hexString.substring(4,6), 16);
		if ( super.mySize >= MIN_BLOCK_SIZE)
		{
			physical_address [0] = Integer.parseInt ( hexString.substring (6,8), 16 );
			physical_address [1] = Integer.parseInt ( hexString.substring (8,10), 16);
			if ( super.mySize >= 6 )
			{
				iSinkSettings = Integer.parseInt( hexString.substring(10, 12), 16);
				if ( super.mySize >= 7 )
				{
					iMaxTMDSClock = Integer.parseInt ( hexString.substring(12,14), 16);
					if ( super.mySize >= 8 )
					{
						iLatencyPresent = Integer.parseInt ( hexString.substring (14,16), 16);
						// Video and audio latency are read only as a pair, so a size of 9 stops
						// after the latency flags byte.
						if ( super.mySize >= 10 )
						{
							iVideoLatency = Integer.parseInt( hexString.substring (16,18), 16);
							iAudioLatency = Integer.parseInt( hexString.substring (18,20), 16);
							if ( super.mySize >= 12 )
							{
								iInterlacedVideoLatency = Integer.parseInt( hexString.substring (20,22), 16);
								iInterlacedAudioLatency = Integer.parseInt( hexString.substring (22,24), 16);
							}
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Keeps stored order, unlike getIEEEHeader: 03 0C 00 gives "030C00".
	 */
	public String getIEEE()
	{
		return String.format("%02X", IEEE_header[0])
				.concat( String.format( "%02X", IEEE_header[1] ) )
				.concat( String.format("%02X", IEEE_header[2]) ) ;
	}
	
	public String getPhysicalAddr()
	{
		return  new String().concat( String.format("%02X", physical_address[0]) )
							.concat( String.format("%02X", physical_address[1]) );
	}
	
	public int getSinkSettings()
	{	
		return iSinkSettings;
	}
	
	public String getMaxTMDSClk()
	{
		// Empty while the size is 6 or less, otherwise the value in decimal, e.g. 0x3C gives "60".
		String max_data = "";
		if (super.mySize > 6) // If max data clock enabled
		{
			max_data = String.valueOf(iMaxTMDSClock);
		}
		
		return max_data;
	}
	
	public int getLatencyPresent ()
	{
		return iLatencyPresent;
	}
	
	public boolean isLatencyPresent()
	{
		// Bit 7 of the flags byte gates the progressive latency pair; bit 6, tested below, gates
		// the interlaced pair.
		return ( (iLatencyPresent & 0x80) == 0x80 )? true:false; 
	}
	
	public boolean isInterlacedLatencyPresent()
	{
		return ( (iLatencyPresent & 0x40) == 0x40)? true:false;
	}
	
	public String getVideoLatency()
	{
		// Returns "00" when bit 7 is clear, so extraction writes 00 for this latency whatever the
		// field holds.
		if ( isLatencyPresent() )
			return String.valueOf( iVideoLatency );
		else
			return "00";
	}
	
	public String getAudioLatency()
	{
		if ( isLatencyPresent() )
			return String.valueOf( iAudioLatency );
		else
			return "00";
	}
	
	public String getIVideoLatency()
	{
		if ( isInterlacedLatencyPresent() )
			return String.valueOf( iInterlacedVideoLatency );
		else
			return "00";
	}
	
	public String getIAudioLatency()
	{
		if ( isInterlacedLatencyPresent() )
			return String.valueOf( iInterlacedAudioLatency );
		else
			return "00";
	}
	
	@Override
	public String extractDescriptorData ()
	{
		String descriptorData = getIEEE();
		descriptorData = descriptorData.concat(getPhysicalAddr()) ;

		if ( super.mySize > MIN_BLOCK_SIZE ) 
			descriptorData = descriptorData.concat ( String.format("%02X", iSinkSettings) ); 

		if ( super.mySize > 6 )
			descriptorData = descriptorData.concat( String.format("%02X", Integer.valueOf( getMaxTMDSClk() ) ) );

		if ( super.mySize > 7 )
			descriptorData = descriptorData.concat( String.format("%02X", iLatencyPresent) );

		if ( super.mySize > 8 )
			descriptorData = descriptorData.concat( String.format("%02X", Integer.valueOf( getVideoLatency() ) ) )
									 .concat( String.format("%02X", Integer.valueOf( getAudioLatency() ) ) );

		if ( super.mySize > 10)
			descriptorData = descriptorData.concat( String.format("%02X", Integer.valueOf( getIVideoLatency() ) ) )
									 .concat( String.format("%02X", Integer.valueOf( getIAudioLatency() ) ) );

		// Pads with zero bytes past the twelfth so the output length matches mySize; a 14-byte
		// upload comes back as its first 12 bytes plus "0000".
		for (int i = 12; i < super.mySize; i++  )
			descriptorData = descriptorData .concat ( "00" );

		return descriptorData; 
	}
}
