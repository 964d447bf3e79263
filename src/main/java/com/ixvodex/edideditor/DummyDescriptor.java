package com.ixvodex.edideditor;

/**
   This descriptor class initializes all 13 of its data bytes to 0.
 *<br><br>
 */
public class DummyDescriptor extends MonitorDescriptor 

{
  /**
   * Constructor				
   * <br>  
   *  Initializes the tag value for this Descriptor
   */
  public DummyDescriptor()
  {
    // let the parent class do most of the work
    super(DESC_TAG.DUMMY_DESCRIPTOR.getTag());
    // Clears all 13 data bytes so that getFields reports zeros.
    for (int i = 0; i < aDescriptorData.length; i++)
    {
      aDescriptorData[i] = 0;
    }
  }
  
  public String getFields()
  {
    String fields = new String();
    
    // Each byte becomes two uppercase hex digits. All zeros give 26 '0' characters.
    for (int i = 0; i < aDescriptorData.length; i++)
    {
      fields = fields.concat(String.format("%02X", aDescriptorData[i]));
    }
    
    return fields;
  }
}
