/*
 * Holds one short audio descriptor as three bytes and round-trips them as hex. The first byte
 * packs the format code from bit 3 up and the channel count minus one in bits 0 to 2. The third
 * byte is shared by three views: bit rate, maximum bit rate and the reserved value.
 */
package com.ixvodex.edideditor;

/**
 * Class CEASAD 
 * Description: This class represents the audio data information block (part of short audio datablock)
 */
public class CEASAD extends CEADescriptor
{
	private int byte_0;
	private int byte_1;
	private int byte_2;
	
	public CEASAD()
	{
		super(DescriptorType.SHORT_AUDIO_DES, 3);
	}
	
	public void setAudioFormat( int audioFormat)
	{
		// Keeps the channel bits, so format and channel count can be set in either order; format 1
		// with 2 channels gives 0x09.
		this.byte_0 &= 0x07; // Zero out audio format
		this.byte_0 |= ( audioFormat << 3 );
		
		// Codes 9 and up clear the third byte.
		if (audioFormat >= 0x09)
		{
			setReserved("00");
		}
	}
	
	public int getAudioFormat()
	{
		return this.byte_0 >> 3;
	}
	
	public void setMaxNumberChannels(int channels)
	{
		this.byte_0 &= 0xF8; // Zero out # of channels
		// Stores the count minus one, so 1 to 8 channels fit the three bits; 6 channels stores 5.
		this.byte_0 |= ( channels - 1 );
	}
	
	public int getMaxNumberChannels()
	{
		return ( this.byte_0 & 0x07 ) + 1;
	}
		
	public void setSamplingRates(int samplingRates)
	{
		this.byte_1 &= 0x00; // zero out
		this.byte_1 |= samplingRates;
	}
	
	public int getSamplingRates()
	{
		return this.byte_1;
	}
	
	public void setBitRate(int bitRate)
	{
		this.byte_2 &= 0x00; // zero out
		this.byte_2 |= bitRate;
		
	}
	
	public int getBitRate()
	{
		return this.byte_2;
	}
	
	public void setMaxBitRate( String mbr )
	{
		this.byte_2 = 0x000;
		// Kept in units of 8: "640" stores 80 and reads back as "640", while "100" stores 12 and
		// reads back as "96".
		this.byte_2 = Integer.parseInt( mbr, 10 ) / 8;
	}
	
	public String getMaxBitRate()
	{
		return Integer.toString( this.byte_2 * 8 );
	}
	
	public String setReserved( String reserv )
	{
		String error = null;
		
		// More than two digits returns the message and leaves the byte unchanged.
		if ( reserv.length() > 2 )
		{
			error = "Vendor Specific value is too long.";
		}
		else
		{
			this.byte_2 = Integer.parseInt( reserv, 16 );
		}
		
		return error;
	}
	
	public String getReserved()
	{
		return String.format("%02X", this.byte_2);
	}
	
	@Override
	public void uploadDescriptorData(String hexPacket) {
		this.byte_0 = Integer.parseInt(hexPacket.substring(0,2), 16);
		this.byte_1 = Integer.parseInt(hexPacket.substring(2,4), 16);
		this.byte_2 = Integer.parseInt(hexPacket.substring(4,6), 16);
	}
	
	@Override
	public String extractDescriptorData() {
		StringBuffer hexPacket = new StringBuffer();
		hexPacket.append(String.format("%02X", this.byte_0));
		hexPacket.append(String.format("%02X", this.byte_1));
		hexPacket.append(String.format("%02X", this.byte_2));
		
		return hexPacket.toString();
	}
}
