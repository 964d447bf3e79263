package com.ixvodex.edideditor;

import java.util.ArrayList;

/**
 * Holds one 3-byte colorimetry descriptor under tag 0x7.
 */
public class CEAColorimetryDataBlock extends DataBlock
{
	/*****************************************************************************************
	/ Class Members
	/*****************************************************************************************/
	private ArrayList<CEACLD> aCLDs = new ArrayList<CEACLD>();
	
	/*****************************************************************************************
	/ Class Constants
	/*****************************************************************************************/
	private static final int maxNumDescriptors = 1;			// Only 1 Colorimetry Descriptor is needed.
	private static final int descriptorSize = 3;
	private static final int iColorimetryTag = 0x7;
	
	/*****************************************************************************************
	/ Constructor
	/*****************************************************************************************/
	public CEAColorimetryDataBlock()
	{		
		super(descriptorSize);
		iDataBlockTagCode = iColorimetryTag;
	}
	
	/*****************************************************************************************
	/ Inherited Methods
	/*****************************************************************************************/
	public String	getDataBlockName() { return(DescriptorType.COLORIMETRY_DES.getBlockName()); }
	
	public String 	uploadDataBlockData(String BlockDataIn)
	{
		String sRet = null;
		CEACLD pCLD;
		
		// First check to see if size is appropriate
		if (BlockDataIn.length() > (maxNumDescriptors*descriptorSize*2 + 2)	)
		{
			sRet = "Colorimetry Data Block is too big.";
		}
		else
		{		
			super.setHeader( BlockDataIn.substring(0, 2));
			// Check to ensure second byte is actually the expected tag value
			if ( Integer.parseInt(BlockDataIn.substring(2, 4), 16) != 0x05)
			{
				sRet = "Error parsing Colorimetry Data Block";
			}
			else
			{				
				pCLD = new CEACLD();
				pCLD.uploadDescriptorData( BlockDataIn.substring(2,8) );
				// The uploaded descriptor takes the place of the one held before.
				aCLDs.clear();
				aCLDs.add( pCLD );
			}
		}
		return( sRet );	
	} // End 'uploadDataBlockData'
	
	public String	extractDataBlockData()
	{
		String sRet = new String();
		
		//
		// If there are no descriptors set the number of descriptors
		//  to 1 and return this value in the return string
		//
		if (aCLDs == null)
		{
			// A list that is null or empty emits the header plus 05 00 00, the bytes a new CEACLD
			// holds.
			adjustNumDescriptors(1);			
			sRet = sRet.concat(super.getHeader()).concat("050000");  // default descriptor data
		}
		else if (aCLDs.size() == 0)
		{
			adjustNumDescriptors(1);
			sRet = sRet.concat(super.getHeader()).concat("050000");	// default descriptor data
		}
		else
		{
			sRet = sRet.concat(super.getHeader());
			// The loop runs to the descriptor count, not to aCLDs.size().
			for (int j = 0; j < getCurrentNumDescriptors(); ++j)
			{
				sRet = sRet.concat(aCLDs.get(j).extractDescriptorData());
			}
		}
		return(sRet);
	} // End 'extractDataBlockData'
	
	public void 	removeDescriptor(int whichDescriptorIn)
	{
		aCLDs.remove(whichDescriptorIn);
		adjustNumDescriptors(-1);
	}
	public void 	removeAllDescriptors()
	{
		aCLDs.clear();
		adjustNumDescriptors(0);
	}
	
	public boolean	addDescriptor(CEADescriptor ADescIn)
	{
		boolean bRet;
		
		// Creating the list if it doesn't already exist.
		if (aCLDs == null)
			aCLDs = new ArrayList<CEACLD>(1);
		
		if (aCLDs.size() == maxNumDescriptors)
		{
			bRet = false;
		}
		else
		{
			aCLDs.add((CEACLD)ADescIn);
			adjustNumDescriptors(1);
			bRet = true;
		}
			
		return bRet;
	}
	
	public ArrayList<CEACLD> getDescriptors() { return(aCLDs); }
	
	public int getDataBlockChecksum()
	{		
		int iRet = 0;
		
		// On an empty block, extraction also calls adjustNumDescriptors(1). For example, bytes E3
		// 05 80 00 sum to 0x168, which gives 0x68.
		String sHex = extractDataBlockData();
		int iThisPosition = 0;
		while (iThisPosition < sHex.length())
		{
			iRet += Integer.parseInt(sHex.substring(iThisPosition,iThisPosition+2), 16);
			iThisPosition += 2;
		}
		
		return (iRet & 0x000000FF);
	}
	
	public void 	clearDescriptors()
	{
		aCLDs.clear();
		adjustNumDescriptors(0);
	}	
	
	public boolean	isJustOneCopyAllowed()
	{
		return(true);
	}
}
