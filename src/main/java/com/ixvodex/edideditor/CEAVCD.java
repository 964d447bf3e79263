/*
 * Models the two-byte video capability payload: a first byte that is always zero and a second byte
 * holding four bit fields, the quantization range at bit 6 and three two-bit overscan fields at
 * bits 5-4, 3-2 and 1-0. Each setter calls MyByte.turnOffBit on its field's bit positions, then
 * ORs the new value in at the field's offset. Each getter shifts its field back down to the scale
 * the setter takes. Upload and extract move exactly these two bytes as four hex digits.
 */
package com.ixvodex.edideditor;

/**
 * Class CEAVCD 
 * Description: Represents a Video Capabilities Block as specified by CEA specs
 */
public class CEAVCD extends CEADescriptor
{
	private static final int byte_0 = 0x00; //always zero
	private int byte_1 = 0x00; //byte 1
	private static final int iDescriptorSize = 2;
	private static final int iQuantizationRangeOffset = 6;
	private static final int iPTOverscanOffset_1 = 5;
	private static final int iPTOverscanOffset_0 = 4; //PT is preferred timing
	private static final int iITOverscanOffset_1 = 3;
	private static final int iITOverscanOffset_0 = 2; //IT is Interlaced timing
	private static final int iCEOverscanOffset_1 = 1;
	private static final int iCEOverscanOffset_0 = 0;

	public CEAVCD( )
	{
		super( DescriptorType.VIDEO_CAP_DES, iDescriptorSize );
	}

	public void setQuantizationRange ( int qRangeVal )
	{
		byte_1 = MyByte.turnOffBit( byte_1, iQuantizationRangeOffset );
		byte_1 |= qRangeVal << iQuantizationRangeOffset;
	}

	public int getQuantizationRange()
	{
		return (MyByte.maskOffBit( byte_1, iQuantizationRangeOffset )) >> iQuantizationRangeOffset;
	}


	public void setPTOverscan ( int pOverscan )
	{
		byte_1 = MyByte.turnOffBit( byte_1, iPTOverscanOffset_1 );
		byte_1 = MyByte.turnOffBit( byte_1, iPTOverscanOffset_0 );
		byte_1 |= pOverscan << iPTOverscanOffset_0; 
	} 

	public int getPTOverscan()
	{
		return MyByte.maskOffBitRange( byte_1, iPTOverscanOffset_1, iPTOverscanOffset_0 ) >> iPTOverscanOffset_0;
	}


	public void setITOverscan ( int iOverscan )
	{
		// A value of 4 or more does not fit two bits, so the method prints ERROR and ends the
		// whole process through System.exit.
		if (iOverscan >= 0x04)
		{
			System.out.println("ERROR");
			System.exit(1);
		}

		byte_1 = MyByte.turnOffBit( byte_1, iITOverscanOffset_1 );
		byte_1 = MyByte.turnOffBit( byte_1, iITOverscanOffset_0 );
		// For example, a value of 2 sets bit 3, adding 0x08 to byte_1.
		byte_1 |= iOverscan << iITOverscanOffset_0;  
	}

	public int getITOverscan()
	{
		return MyByte.maskOffBitRange( byte_1, iITOverscanOffset_1, iITOverscanOffset_0 ) >> iITOverscanOffset_0;
	}


	public void setCEOverscan ( int ceOverscan )
	{
		if (ceOverscan >= 0x04)
		{
			System.out.println("ERROR");
			System.exit(1);
		}

		byte_1 = MyByte.turnOffBit( byte_1, iCEOverscanOffset_1 );
		byte_1 = MyByte.turnOffBit( byte_1, iCEOverscanOffset_0 );
		byte_1 |= ceOverscan << iCEOverscanOffset_0;
	}

	public int getCEOverscan()
	{
		return MyByte.maskOffBitRange( byte_1, iCEOverscanOffset_1, iCEOverscanOffset_0 ) >> iCEOverscanOffset_0;
	}

	@Override
	public void uploadDescriptorData ( String htuple )
	{
		// Input longer than four hex digits is ignored and byte_1 keeps its value; input shorter
		// than four makes substring throw.
		if ( htuple.length() > 4 )
		{
			return;
		}
		else
		{
			// The first byte must be 00; any other value ends the process.
			if (Integer.parseInt( htuple.substring( 0,2 ), 16) != byte_0)
			{
				System.out.println("ERROR");
				System.exit(1);
			}
			else
				byte_1 = Integer.parseInt( htuple.substring( 2, 4 ), 16 );
		}
	}

	@Override
	public String extractDescriptorData()
	{
		// Always four digits, e.g. byte_1 of 0x45 gives "0045".
		return new String().concat ( String.format( "%02X", byte_0) )
						   .concat( String.format("%02X", byte_1 ) );
	}
}
