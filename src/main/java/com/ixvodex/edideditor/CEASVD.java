package com.ixvodex.edideditor;

/**
 * Class CEASVD 
 * Description: Represents a Short Video Descriptor as specified by CEA specs
 */
public class CEASVD extends CEADescriptor
{
	private int descriptorData;
	
	public CEASVD()
	{
		super(DescriptorType.SHORT_VIDEO_DES, 1);
	}
	
	public DescriptorType getDescriptorType()
	{
		return super.descriptorType;
	}
	
	public void setVideoIdentificationCode( int vic )
	{
		this.descriptorData = vic;
	}
	
	public int getVideoIdentificationCode()
	{
		return this.descriptorData;
	}
	
	@Override
	public void uploadDescriptorData(String hexPacket) 
	{	
		// Parses the whole string as one byte, e.g. "10" gives 16.
		this.descriptorData = Integer.parseInt(hexPacket, 16);
	}
	
	@Override
	public String extractDescriptorData() 
	{	
		// For example, 16 gives "10"; values above 0xFF give more than two digits.
		return String.format("%02X", this.descriptorData);  //2 hex digits, zero padded
	}

}
