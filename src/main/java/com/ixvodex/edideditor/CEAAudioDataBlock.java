/*
 * Holds up to ten short audio descriptors as CEASAD objects and converts them to and from a hex
 * string. The header text and the descriptor count live in the DataBlock base and are reached
 * through setHeader, getHeader, adjustNumDescriptors and getCurrentNumDescriptors. The list and
 * that count must change together. Upload sets the header first, then compares
 * getCurrentNumDescriptors against the length of the remaining data. Extract and the checksum both
 * walk the list only up to that count.
 */
package com.ixvodex.edideditor;

import java.util.ArrayList;

public class CEAAudioDataBlock extends DataBlock
{
	/*****************************************************************************************
	/ Class Members
	/*****************************************************************************************/
	private ArrayList<CEASAD> aSADs = new ArrayList<CEASAD>();
	
	/*****************************************************************************************
	/ Class Constants
	/*****************************************************************************************/
	private static final int maxNumDescriptors = 10;		// Only 10 short audio descriptors may be added
	/**
	 * Each descriptor is three bytes, so it takes six hex characters in the data strings.
	 */
	private static final int descriptorSize = 3;
	private static final int iAudioTagCode = 0x01;
	
	/*****************************************************************************************
	/ Constructor
	/*****************************************************************************************/
	public CEAAudioDataBlock() // Allows for 1 or more descriptors
	{		
		super(descriptorSize);		
		iDataBlockTagCode = iAudioTagCode;
	}
	
	/*****************************************************************************************
	/ Inherited Methods
	/*****************************************************************************************/
	public void 	removeDescriptor(int whichDescriptorIn)
	{
		// Removal is by position, so an index out of range throws before the count is adjusted.
		aSADs.remove(whichDescriptorIn);
		adjustNumDescriptors(-1);
	}
	
	public void 	removeAllDescriptors()
	{
		aSADs.clear();
		adjustNumDescriptors(0);
	}
	
	public boolean addDescriptor(CEADescriptor ADescIn)
	{
		boolean bRet;
		// The cast throws ClassCastException if a descriptor of another kind is passed.
		CEASAD ADescASADIn = (CEASAD)ADescIn;
		
		// Creating the list if it doesn't already exist.
		if (aSADs == null)
			aSADs = new ArrayList<CEASAD>(1);
		
		// When ten descriptors are already held, the new one is refused and false is returned
		// without changing the count.
		if (aSADs.size() == maxNumDescriptors)
		{
			bRet = false;
		}
		else
		{
			aSADs.add(ADescASADIn);
			adjustNumDescriptors(1);
			bRet = true;
		}
			
		return bRet;
	}
	
	public ArrayList<CEASAD> getDescriptors() { return(aSADs); }
	
	/*****************************************************************************************
	/ Specific Methods
	/*****************************************************************************************/
	public void 	clearDescriptors()
	{
		aSADs.clear();
		adjustNumDescriptors(0);
	}
	
	/*****************************************************************************************
	/ Inherited Methods
	/*****************************************************************************************/
	public String 	getDataBlockName() 
	{ 
		return(DescriptorType.SHORT_AUDIO_DES.getBlockName()); 
	}
	
	public String 	uploadDataBlockData(String BlockDataIn)
	{
		String sRet = null;
		
		// Parse the Input
		int iThisPos = 0,j;
		// The first two hex characters (one byte) are the header, and the rest is descriptor data.
		super.setHeader( BlockDataIn.substring(iThisPos, iThisPos+2));
		iThisPos += 2;
						
		//
		// Sanity Check on Length
		//
		if ( getCurrentNumDescriptors() != (BlockDataIn.length()-2)/(descriptorSize*2) )
		{
			// This is reached when the count differs from the number of whole descriptors present.
			// For example, a 14-character string gives (14-2)/6 = 2, so the count must be 2; the
			// stored list is left unchanged.
			sRet = "ERROR: Descriptor length doesn't match length of descriptors";
		}
		else
		{					
			aSADs.clear(); // the uploaded descriptors take the place of those held before
			for (j = 0; j < getCurrentNumDescriptors(); j++)
			{
				CEASAD pASAD = new CEASAD();
				pASAD.uploadDescriptorData(BlockDataIn.substring(iThisPos, iThisPos+(descriptorSize*2)));
				aSADs.add(pASAD);
								
				iThisPos += descriptorSize*2;
			}
			
			// Sanity Check to make sure all values were imported successfully
			if ( BlockDataIn.length()-iThisPos > 0)
			{
				// The integer division in the length check ignores a partial descriptor. With 16
				// characters and a count of 2, two descriptors are read and iThisPos ends at 14,
				// so the 2 leftover characters land here after the list has already been replaced.
				sRet = "ERROR: Problem uploading Audio Data Block Data provided for data block exceeds capacity of data block";
			}
		}
		// Returns null on success, or an error message otherwise.
		return(sRet);
	}
	
	public String	extractDataBlockData()
	{		
		String sRet = new String();
		sRet = sRet.concat(super.getHeader());
		
		// The count must not exceed the list size, or get throws.
		for (int j = 0; j < getCurrentNumDescriptors(); j++)
		{
			sRet = sRet.concat(aSADs.get(j).extractDescriptorData());
		}
		
		return( sRet );		
	}
	
	public boolean	isJustOneCopyAllowed()
	{
		// Returning false lets this block kind appear more than once.
		return(false);
	}
	
	public int getDataBlockChecksum()
	{
		int iRet = 0;
		
		String sHex = extractDataBlockData();
		int iThisPosition = 0;
		while (iThisPosition < sHex.length())
		{
			// Sums every byte of the extracted hex, header included, and keeps the low eight bits.
			// For example, bytes 0x23, 0x09, 0x07 and 0x07 sum to 0x3A, and a sum of 0x1F0 becomes
			// 0xF0.
			iRet += Integer.parseInt(sHex.substring(iThisPosition,iThisPosition+2), 16);
			iThisPosition += 2;
		}
		
		return( iRet & 0xFF );		
	}
}
