package com.ixvodex.edideditor;

/**
 * This is a class whose purpose is to replace the numeric selectors used to select
 * the descriptor type in various JMenus used by the GUI.<br><br>
 * 
 * The Integer assigned to each predefined descriptor type is equivalent to the
 *   numeric selector.<br><br>
 *   
 */
public class DescriptorType
{
  /**
   * The constructor is private, so these seven are the only instances. The index equals the menu
   * position, 0 to 6.
   */
  public final static DescriptorType SHORT_VIDEO_DES = new DescriptorType(0, "CEA Video Data Block");
  
  public final static DescriptorType SHORT_AUDIO_DES = new DescriptorType(1, "CEA Audio Data Block");
  
  public final static DescriptorType SPKR_ALLOC_DES = new DescriptorType(2, "CEA Speaker Allocation Data Block");
  
  public final static DescriptorType GENERIC_VSDB_DES = new DescriptorType(3, "CEA Generic Vendor Specific Data Block");
    
  public final static DescriptorType HDMI_VSDB_DES = new DescriptorType(4, "CEA HDMI Vendor Specific Data Block");

  public final static DescriptorType COLORIMETRY_DES = new DescriptorType(5, "CEA Colorimetry Data Block");
  
  public final static DescriptorType VIDEO_CAP_DES = new DescriptorType(6, "CEA Video Capability Data Block");
  
  /** String representing the datatype. */
  private final String blockName;
  
  /** The associated index for this descriptor type.
   * Provides a convenient way for a menu listing the available descriptor
   *    types to indicate which one was actually selected.
   */
  private final int index;

  /**
   * Constructor				
   * <br>  
   * @param index
   *   the index for this descriptor type.
   * @param interpretation
   *   the name of the data block of this descriptor type.
   */
  private DescriptorType(int index, String interpretation)
  {
    // equals is not overridden, so instances compare by identity or by getIndex.
    this.index     = index;
    this.blockName = interpretation;
  }

  /**
   * The associated index for this descriptor type.
   * Provides a convenient way for a menu listing the available descriptor
   *    types to determine which one was actually selected.
   * @return
   *   The index into the menu list for this descriptor type.
   */
  public int getIndex()
  {
    return index;
  } // end of getIndex

  /**
   * This accessor reports the full text description of the type of data
   *   contained in the data block.
   * 
   * @return
   *   String containing the description.
   */
  public String getBlockName()
  {
    return blockName;
  } // end of getBlockName
}
