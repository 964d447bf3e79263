package com.ixvodex.edideditor;

/**
 * Base for CEA data blocks. One header byte packs a 3-bit tag code and a 5-bit length, so a block
 * holds at most 31 bytes of descriptors.
 */
public abstract class DataBlock
{
  protected int iDataBlockTagCode;                     // set to the ordinal associated with data (quad) block type
  
  protected static final int iMaxDataBlockLength = 32; // means you can have up to 31

  private int iCurrentTotalDescriptorLength; // current number elements * individualDescriptorLength = current total length
  private int iCurrentNumberDescriptors;
  protected int iMaxNumberDescriptors;
  private int   iIndividualDescriptorLength;
  
  /**
   * The maximum descriptor count rounds down. For example, a descriptor length of 3 gives (32 - 1)
   * / 3 = 10 descriptors. A length of 0 throws ArithmeticException.
   */
  public DataBlock( int iDescriptorLength )
  {
    // one byte of the data block is taken by the tag code and length
    iMaxNumberDescriptors          = (iMaxDataBlockLength - 1) / iDescriptorLength;
    iCurrentNumberDescriptors      = 0;
    iIndividualDescriptorLength    = iDescriptorLength;
    iCurrentTotalDescriptorLength  = 0;
  }

  /**
   * Only the first two hex characters are read. For example, "43" is 0100 0011, which gives tag 2
   * and length 3. The count uses integer division, so any remainder bytes are dropped.
   */
  public void setHeader(String header)
  {
    // the upper 3 bits of the header byte hold the tag code,
    // the lower 5 bits hold the total descriptor length
    iDataBlockTagCode = Integer.parseInt(header.substring(0, 2), 16)>>5;
    iCurrentTotalDescriptorLength  = Integer.parseInt(header.substring(0, 2), 16) & 0x1F;
    iCurrentNumberDescriptors = iCurrentTotalDescriptorLength / iIndividualDescriptorLength; 
  }
  
  public String getHeader()
  {
    // This is the inverse of setHeader, and the tag must fit in 3 bits and the length in 0..31 or
    // the fields overlap. For example, tag 2 with length 3 gives 0x43, which prints as "43".
    int value = (iDataBlockTagCode << 5) + getTotalDescriptorLength();
    return String.format("%02X", value);
  }
  
  /** This is the length of all descriptors, without the DataBlockTag and the Data Block Length 
   */
  public int getTotalDescriptorLength() 
  {
    return iCurrentTotalDescriptorLength;
  }
  
  /** This includes the Total Descriptor Length, DataBlockTag and the Data Block Length 
   */
  public int getDataBlockLength() 
  {
    return iCurrentTotalDescriptorLength + 1; // add 1 for the data block tag and length byte
  }
  
  public int getCurrentNumDescriptors()
  {
    return iCurrentNumberDescriptors;
  }
  
  /**
   * Indicate that a specified number of elements have been added or removed
   * @param iNumElements
   *   The number of elements added (positive) or removed (negative number) 
   */
  public void adjustNumDescriptors(int iNumElements)
  {
    // if you pass a 0 - treat this as "reset"
    if (iNumElements == 0)
    {
      iCurrentNumberDescriptors     = 0;
      iCurrentTotalDescriptorLength = 0;
    }
    else
    {
      // Counts are not checked against zero or the maximum, so callers must keep them in range.
      iCurrentNumberDescriptors     += iNumElements;              // this will add or subtract from total
      iCurrentTotalDescriptorLength += iIndividualDescriptorLength * iNumElements; 
    }
  }
  
  /**
   * Set the descriptor totals for a dataBlock who says their own increments
   *   (used by Vendor Specific Data Blocks) 
   * @param iNumDes
   *   The number of descriptors stored in the Data Block
   * @param iDataLength
   *   The length of each descriptor
   */
  public void adjustDescriptorLength_VendorSpecific(int iNumDes, int iDataLength)
  {
    // the number passed in is how many of these are stored in the Data Block
    iCurrentTotalDescriptorLength = iNumDes * iDataLength;      // this is current total length
    // Both totals are overwritten, not added to, because the caller gives its own per-descriptor
    // length.
    iCurrentNumberDescriptors     = iNumDes;
  }

  public int getMaxNumDescriptors()
  {
    return iMaxNumberDescriptors;
  }
  
  public abstract String getDataBlockName();
  public abstract String uploadDataBlockData(String Inparm);
  public abstract String extractDataBlockData();
  public abstract void   removeDescriptor(int index);
  public abstract void   removeAllDescriptors();
  public abstract boolean addDescriptor(CEADescriptor dataObj);
  public abstract boolean isJustOneCopyAllowed();
  public abstract int getDataBlockChecksum();

}
