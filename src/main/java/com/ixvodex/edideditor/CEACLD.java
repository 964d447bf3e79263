/*
 * Holds one three-byte colorimetry descriptor as three ints and moves them to and from six hex
 * characters. Each boolean setter and getter works on a single bit: bits 1 and 0 of the second
 * byte, and bits 2 to 0 of the third. The first byte starts at 5.
 */
package com.ixvodex.edideditor;

public class CEACLD extends CEADescriptor
{
	/**************************************************************************
	/ Class Members
	/*************************************************************************/
	private int firstByte = 5,secondByte = 0,thirdByte = 0;
	
	/**************************************************************************
	/ Constructor
	/*************************************************************************/
	public CEACLD()
	{
		// Registers the colorimetry type with a length of three bytes.
		super(DescriptorType.COLORIMETRY_DES, 3);		
	}
	

	/**************************************************************************
	/ Specific Methods
	/*************************************************************************/
	public void uploadDescriptorData(String sDesBlockIn)
	{		
		int iThisPosition = 0;	// index position in data string, two hex characters per byte
		// Reads exactly six hex characters. A shorter string throws
		// StringIndexOutOfBoundsException and non-hex text throws NumberFormatException, and any
		// fields already read keep their new values.
		firstByte = Integer.parseInt(sDesBlockIn.substring(iThisPosition,iThisPosition+2), 16);
		iThisPosition += 2;
		
		secondByte = Integer.parseInt(sDesBlockIn.substring(iThisPosition,iThisPosition+2), 16);
		iThisPosition += 2;
		
		thirdByte = Integer.parseInt(sDesBlockIn.substring(iThisPosition,iThisPosition+2), 16);
		iThisPosition += 2;	
	}
	
	public String extractDescriptorData()
	{
		// Each byte is written as two uppercase hex digits, so the defaults 5, 0, 0 give 050000.
		return (
				new String().concat(	String.format("%02X", firstByte))
							.concat(	String.format("%02X", secondByte))
							.concat(	String.format("%02X", thirdByte))
		);
	}
	
	public void 	set709Colorimetry(boolean In)
	{
		int tmp = (In == true)? 1 : 0;
		
		// Clears bit 1 first so that passing false also works; for example, secondByte 0x03 with
		// false becomes 0x01.
		secondByte &= ~(1<<1);
		secondByte |= tmp<<1;
	}
	public boolean	get709Colorimetry()
	{
		// Masks bit 1 and shifts it down before testing for 1.
		return( ((secondByte & (1<<1))>>1 == 1) ? true : false);
	}
	
	public void 	set601Colorimetry(boolean In)
	{
		int tmp = (In == true)? 1 : 0;
		
		secondByte &= ~(1<<0);
		secondByte |= tmp<<0;
	}
	public boolean	get601Colorimetry()
	{
		return( ((secondByte & (1<<0))>>0 == 1) ? true : false);
	}
	
	public void 	setMetaData2(boolean In)
	{
		int tmp = (In == true)? 1 : 0;
		
		// Uses the same clear-then-set steps on bit 2 of the third byte, leaving the other bits
		// unchanged.
		thirdByte &= ~(1<<2);
		thirdByte |= tmp<<2;
	}
	public boolean	getMetaData2()
	{
		return( ((thirdByte & (1<<2))>>2 == 1) ? true : false);
	}
	
	public void 	setMetaData1(boolean In)
	{
		int tmp = (In == true)? 1 : 0;
		
		thirdByte &= ~(1<<1);
		thirdByte |= tmp<<1;
	}
	public boolean	getMetaData1()
	{
		return( ((thirdByte & (1<<1))>>1 == 1) ? true : false);
	}
	
	public void 	setMetaData0(boolean In)
	{
		int tmp = (In == true)? 1 : 0;
		
		thirdByte &= ~(1<<0);
		thirdByte |= tmp<<0;
	}
	public boolean	getMetaData0()
	{
		return( ((thirdByte & (1<<0))>>0 == 1) ? true : false);
	}	
}
