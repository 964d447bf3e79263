package com.ixvodex.edideditor;

import java.util.ArrayList;

/**
 * Class CEAHdmiVendorSpecDataBlock 
 * Description: Implements Vendor Specific Data Block as specified by CEA specs. Manages all
 * 	HDMI VSDB descriptors within the data block. Upon calling extract data methods for this class,
 * 	data is updated and pulled form individual descriptors. NOTE: ONLY ONE DATA BLOCK ALLOWED
 */
public class CEAHdmiVendorSpecDataBlock extends DataBlock
{
	/**
	 * Empty until the first add or upload; clearDescriptors empties it again.
	 */
	private ArrayList<CEAHdmiVSB> aHdmiVSBs = new ArrayList<CEAHdmiVSB>();
	private static final int iVendorTag = 3;
	
	public CEAHdmiVendorSpecDataBlock()
	{	
		super(31);
		super.iDataBlockTagCode = iVendorTag;
	}
		
	@Override
	public void removeDescriptor ( int index )
	{
		aHdmiVSBs.remove(index);
		adjustDescriptorLength_VendorSpecific(0,0);
	}
	
	@Override
	public void removeAllDescriptors ()
	{
		aHdmiVSBs.clear();
		adjustDescriptorLength_VendorSpecific(0,0);
	}
	
	@Override
	public boolean addDescriptor ( CEADescriptor d )
	{
		boolean result = true;
			
		if ( aHdmiVSBs == null )
		{
			aHdmiVSBs = new ArrayList<CEAHdmiVSB>();
		}
		// iMaxNumberDescriptors comes from DataBlock.
		if ( aHdmiVSBs.size() < iMaxNumberDescriptors )
		{
			aHdmiVSBs.add ( ( CEAHdmiVSB ) d );
			// The length is taken from the first descriptor, not the one just added.
			adjustDescriptorLength_VendorSpecific(1, aHdmiVSBs.get(0).getDescriptorLength( ));
		}
		else
		{
			result = false;
		}

		return result;
	}
	
	public ArrayList<CEAHdmiVSB> getDescriptors ()
	{
		return aHdmiVSBs;
	}
	
	public void clearDescriptors ()
	{
		aHdmiVSBs.clear();
		adjustDescriptorLength_VendorSpecific(0,0);
	}
	
	@Override
	public String getDataBlockName()
	{
	  return DescriptorType.HDMI_VSDB_DES.getBlockName();
	}
		
	@Override
	public String uploadDataBlockData ( String blockData )
	{
		String returnString = null;
		// The first byte (two hex digits) is the header, and the rest is one VSB payload.
		super.setHeader( blockData.substring(0,2) );
		
		CEAHdmiVSB vsdb = new CEAHdmiVSB();//create one VSDB and only one
		vsdb.uploadDescriptorData( blockData.substring(2,blockData.length()) );
		
		// Upload succeeds only while the block holds no descriptor.
		if ( aHdmiVSBs.isEmpty() ) //only one descriptor allowed
		{
			aHdmiVSBs = new ArrayList<CEAHdmiVSB> (1);
			aHdmiVSBs.add ( vsdb );
			adjustDescriptorLength_VendorSpecific(1, aHdmiVSBs.get(0).getDescriptorLength( ));
		}
		else
		{
			returnString = "ERROR: Max descriptors already reached!";
		}
			
		return returnString;
	}
	
	@Override
	public String extractDataBlockData ()
	{
		// The length is refreshed from the descriptor where there is one; without one only the
		// header is written.
		if ( aHdmiVSBs.size() >= 1 )
			adjustDescriptorLength_VendorSpecific(1, aHdmiVSBs.get(0).getDescriptorLength( ));
		String result = new String();
		result = result.concat ( super.getHeader() );
			
		if ( getCurrentNumDescriptors() >= 1 )
		{
			result = result.concat ( aHdmiVSBs.get(0).extractDescriptorData() );
		}
		
		return result;
	}
	
	public boolean isJustOneCopyAllowed()
	{
		return true;
	}
		
	public int getDataBlockChecksum()
	{
		// The checksum is the byte sum of header and payload, modulo 256, e.g. 0x65 + 0x03 + 0x0C
		// = 0x74.
		String dataBlock = this.extractDataBlockData();
		int sum = 0;
		
		for( int i = 0; i < dataBlock.length(); i += 2)
		{
			sum += Integer.parseInt(dataBlock.substring( i,  i+2 ), 16 );
		}
		
		//get last byte
		sum = sum & 0xFF;
		
		return sum;
	}
}
