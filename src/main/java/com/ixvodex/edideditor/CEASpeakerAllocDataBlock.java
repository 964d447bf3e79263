package com.ixvodex.edideditor;

import java.util.ArrayList;

/**
 * Class CEASpeakerAllocDataBlock 
 * Description: Implements Speaker Alloc Data Block as specified by CEA specs. Manages the 
 * 	data block as well as descriptor(s) within it. Any operations on the descriptors will be
 * 	populated when data is extracted. Data extraction will parse any changes in descriptors
 * 	if done properly
 */
public class CEASpeakerAllocDataBlock extends DataBlock
{
	/**
	 * Starts non-null; clearDescriptors empties it.
	 */
	private ArrayList<CEASAB> aSABs = new ArrayList<CEASAB>();
	private static final int maxNumDescriptors = 1;
	private static final int descriptorSize = 3;
	private static final int iSpkrTag = 4;
	
	public CEASpeakerAllocDataBlock()
	{
		super(descriptorSize);
		super.iDataBlockTagCode = iSpkrTag;
	}
	
	@Override
	public void removeDescriptor ( int index )
	{
		aSABs.remove(index);
		super.adjustNumDescriptors(-1);
	}
	
	@Override
	public void removeAllDescriptors ()
	{
		aSABs.clear();
		super.adjustNumDescriptors(0);
	}
	
	public String getDataBlockName()
	{
	  return DescriptorType.SPKR_ALLOC_DES.getBlockName();
	}
	
	@Override
	public boolean addDescriptor( CEADescriptor d)
	{
		CEASAB block = (CEASAB) d;
		
		if(aSABs == null) /// initialize
		{
			aSABs = new ArrayList<CEASAB>(maxNumDescriptors);
		}
		if(aSABs.size() == maxNumDescriptors) // If full. false;
		{
			return false;
		}else
		{
			aSABs.add(block);
			super.adjustNumDescriptors(1);
		}
		return true;
	}
	
	public ArrayList<CEASAB> getDescriptors ()
	{
		return aSABs;
	}
	
	public void clearDescriptors ()
	{
		aSABs.clear();
		super.adjustNumDescriptors(0);
	}
	
	@Override
	public String uploadDataBlockData ( String blockData )
	{
		String returnStr = null;
		super.setHeader( blockData.substring(0,2) );
		
		// This is a count of hex digits, not descriptors. Dividing by 6 (three bytes) gives the
		// descriptor count, e.g. 6 digits give 1.
		int numDescriptors = blockData.length() - 2; // subtract 2 (2 nibbles) = one byte = header
		// Accepted only when the count already recorded in DataBlock equals the count implied by
		// the length. This upload never changes that count.
		if ( getCurrentNumDescriptors() != numDescriptors/(descriptorSize*2))
		{
			returnStr = "ERROR: Descriptor length doesn't match length of descriptors";
		}
		else //length matches number of descriptors
		{
			CEASAB block = new CEASAB();
			// Only the first three payload bytes are read. They take the place of the descriptor
			// held before.
			block.uploadDescriptorData( blockData.substring(2,8) );
			aSABs.clear();
			aSABs.add( block );
		}		
		return returnStr;
	}
	
	@Override
	public String extractDataBlockData ()
	{
		String result = super.getHeader();
		// Loops over the recorded count, not the list size.
		for (int i = 0; i < getCurrentNumDescriptors(); i++)
		{
			result = result.concat ( aSABs.get(i).extractDescriptorData() );
		}
		
		return result;
	}
	
	//always only one copy in EDID
	public boolean isJustOneCopyAllowed()
	{
		return true;
	}
	
	@Override
	/**
	 * Returns checksum in integer form
	 */
	public int getDataBlockChecksum()
	{
		String dataBlock = this.extractDataBlockData();
		int sum = 0;
		
		for ( int i = 0; i < dataBlock.length(); i += 2 )
		{
			sum += Integer.parseInt ( dataBlock.substring(i, i+2), 16 );
		}
		// Keeps the low 8 bits, e.g. a sum of 0x183 gives 0x83.
		sum = sum & 0xFF; //get last two hexnible values
		
		return sum;
	}
}
