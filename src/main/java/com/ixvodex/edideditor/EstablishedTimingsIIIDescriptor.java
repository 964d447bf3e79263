package com.ixvodex.edideditor;

/**
 * The Established Timings III Descriptor contains a series of fields, one
 *   set to contain the version number followed by blocks that each contain a few
 *   code values used to indicate the particular video timings supported by the
 *   display.
 *<br><br>
 * Data element 0 contains the version number, the Established Timing III
 *   fields start at data element 1.
 *<br><br>
 */
public class EstablishedTimingsIIIDescriptor extends MonitorDescriptor 

{
  public EstablishedTimingsIIIDescriptor()
  {
    // the version byte always will be set to A = 10 decimal
    super(DESC_TAG.ESTABLISHED_TIMING_III.getTag());
    // Index 0 holds the version, so the timing fields start at index 1.
    aDescriptorData[0] = 10;        
  }
  
  /*
   * CAUTION: the array aDescriptorData is base zero!!
   * EXAMPLE:
   *   aDescriptorData[0] = the version number
   *   aDescriptorData[1] = the first Established Timing III field
   */
  public String getVersionNumber()
  {
    return String.format("%02X", aDescriptorData[0]);
  }
  
  /**
   * Determine if accessing beyond the array bounds
   * 
   * @param index
   *   The index for the block of data to access
   *   valid data indices range from 1 to 5
   * @return
   *   true if the index is not allowed, false if within bounds
   */
  private boolean invalidIndex(int index)
  {
    // Setter indexes run from 1 to 5. Index 6 is written only through
    // setEstablishedTimingIII_Last.
    if ((index < 1)|| (index > 5))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public void setEstablishedTimingIII(int value, int index)
  {
    // trying to access data that is not available
    if (invalidIndex(index)) return;
    // An out-of-range index is ignored without notice.
    aDescriptorData[index] = value;
  }
  
  /**
   * Get one of the established Timing III fields from the array of data
   *   elements. 
   * @param index
   *   The index for the block of data to access
   *   valid data indices range from 1 to 6
   * @return
   *   One byte, the value of the data element specified by the index or
   *   -1 if index value was out of bounds.
   */
  public int getEstablishedTimingIII(int index)
  {
    // Unlike the setter, this also accepts 6, the last field. Any other index returns -1.
    if ((index >= 1) && (index <= 6))
    {
      return aDescriptorData[index];
    }
    else
    {
      return -1;
    }
  }
  
  /**
   * Only the most significant bits of the last descriptor field are used.<br>
   * This sets the value appropriately.
   *   
   * @param value
   *   One byte, the High nibble of this value will be used. 
   */
  public void setEstablishedTimingIII_Last(int value)
  {
    // Only the high nibble is kept. For example, 0xAB is stored as 0xA0.
    aDescriptorData[6] = 0; // ensure clean slate
    aDescriptorData[6] |= (value & 0xF0);
  }
}
