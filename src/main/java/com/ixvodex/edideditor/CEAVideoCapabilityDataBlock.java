package com.ixvodex.edideditor;

import java.util.ArrayList;

/**
 * Class CEAVideoCapabilityDataBlock 
 * Description: Implements Video Capabilities Data Block as specified by CEA specs. Manages the 
 * 	data block as well as descriptor(s) within it. Any operations on the descriptors will be
 * 	populated when data is extracted. Data extraction will parse any changes in descriptors
 * 	if done properly
 */
public class CEAVideoCapabilityDataBlock  extends DataBlock
{
	private ArrayList<CEAVCD> aVCDs = new ArrayList<CEAVCD>();
	private static final int maxNumDescriptors = 0x01;
	private static final int descriptorSize = 0x02;
	/**
	 * The whole block is three bytes: header, extended tag and payload byte.
	 */
	private static final int iDatablockSizeInBytes = 0x03;
	private static final int iVideoCapabilityTag = 7; //identify tag as video capability extended data block
	private static final int iVideoCapabilityExtendedTagCode = 0x00;
	
	public CEAVideoCapabilityDataBlock()
	{
		super(descriptorSize);
		super.iDataBlockTagCode = iVideoCapabilityTag;
	}
	
	public String getDataBlockName()
	{
	  return DescriptorType.VIDEO_CAP_DES.getBlockName();
	}
	
	@Override
	public String uploadDataBlockData ( String blockData )
	{
		String returnString = null; //no error
			
		// More than six hex digits are rejected before the header is set.
		if ( blockData.length() > (iDatablockSizeInBytes*2) )
		{
			return "Video Capability Data Block is too big.";
		}
		else
		{
			super.setHeader( blockData.substring(0,2) );
			// The second byte must be extended tag 0x00. It is also the first descriptor byte
			// passed below.
			if ( Integer.parseInt(blockData.substring(2, 4), 16 )
					!= iVideoCapabilityExtendedTagCode )
			{
				returnString = "Error parsing Video Capability Data Block";
			}
			else
			{
				CEAVCD descriptor = new CEAVCD();
				// Digits 2–6 are the extended tag plus the payload byte; CEAVCD checks that the
				// tag is zero.
				descriptor.uploadDescriptorData( blockData.substring (2, 6) );
				// Takes the place of the descriptor held before; the header set above gives the
				// count that extractDataBlockData emits.
				aVCDs.clear();
				aVCDs.add ( descriptor );
			}
		}
		
		return returnString;
	}
	
	@Override
	public String extractDataBlockData ()
	{
		String result = new String();
		
		// Returns an error message instead of hex when no descriptor exists.
		if ( (aVCDs == null) || ( aVCDs.size() == 0 ) )
		{
			result = "Error extracting Video Capability Block Data: No descriptors";
		}
		else
		{
			result = result.concat ( super.getHeader() );
			for ( int i = 0; i < getCurrentNumDescriptors(); i++ )
			{
				result = result.concat ( aVCDs.get(i).extractDescriptorData() );			
			}
		}
		
		return result;
	}

	@Override
	public void removeDescriptor( int index)
	{
		aVCDs.remove( index );
		super.adjustNumDescriptors( -1 );
	}

	@Override
	public void removeAllDescriptors()
	{
		aVCDs.clear();
		super.adjustNumDescriptors( 0 );
	}
	
	@Override
	public boolean addDescriptor ( CEADescriptor d )
	{
		boolean result;
		if ( this.aVCDs == null )
			this.aVCDs = new ArrayList<CEAVCD>(1);
		
		// At most one descriptor is held; a second add returns false.
		if ( this.aVCDs.size() == maxNumDescriptors )
		{
			result = false;
		}
		else
		{
			this.aVCDs.add ( (CEAVCD) d );
			super.adjustNumDescriptors(1);
			result = true;
		}
			
		return result;
	}
	public ArrayList<CEAVCD> getDescriptors ()
	{
		return aVCDs;
	}
	
	@Override
	public int getDataBlockChecksum()
	{
		String dataBlock = this.extractDataBlockData();
		int sum = 0;
		
		for( int i = 0; i < dataBlock.length(); i += 2)
		{
			sum += Integer.parseInt( dataBlock.substring( i,  i+2 ), 16 );
		}
		
		//get last byte
		sum = sum & 0xFF;
		
		return sum;
	}
	
	public void clearDescriptors ()
	{
		aVCDs.clear();
		super.adjustNumDescriptors( 0 );
	}
	
	public boolean isJustOneCopyAllowed()
	{
		return true;
	}
}
