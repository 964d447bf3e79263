/*
 * Holds the three speaker allocation bytes and copies them to and from six upper-case, zero-padded
 * hex digits; only the first byte has a setter and getter.
 */
package com.ixvodex.edideditor;

/**
 * Class CEASAB 
 * Description: This class represents the speaker allocation information block (part of speaker alloc datablock)
 */
public class CEASAB extends CEADescriptor
{
	private int byte_0;
	private int byte_1;
	private int byte_2;
	
	public CEASAB()
	{
		super(DescriptorType.SPKR_ALLOC_DES, 3);
	}
	
	public void setSpeakersPresent( int speakersPresent)
	{
		this.byte_0 = speakersPresent;
	}
	
	public int getSpeakersPresent()
	{
		return this.byte_0;
	}
	
	@Override
	public void uploadDescriptorData(String hexPacket) 
	{
		// Needs at least six hex digits; characters after the sixth are not read.
		this.byte_0 = Integer.parseInt( hexPacket.substring( 0, 2 ), 16 );
		this.byte_1 = Integer.parseInt( hexPacket.substring( 2, 4 ), 16 );
		this.byte_2 = Integer.parseInt( hexPacket.substring( 4, 6 ), 16 );
	}

	@Override
	public String extractDescriptorData() 
	{
		StringBuffer hexPacket = new StringBuffer();
		hexPacket.append(String.format("%02X", this.byte_0));
		hexPacket.append(String.format("%02X", this.byte_1));
		hexPacket.append(String.format("%02X", this.byte_2));
		
		return hexPacket.toString();
	}
}
