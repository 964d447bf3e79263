package com.ixvodex.edideditor;

/**
 * An ExtensionBlock consists of 128 bytes of data. <br>
 * <br>
 * 
 * This is the abstract base class for the available extensions. It holds
 *   the extension tag and the extension revision.<br>
 *   <br><br>
 * 
 */
public abstract class ExtensionBlock 
{
  /**
   * Holds an EXT_TAG value. Edid copies it into the extension map.
   */
  protected int iExtensionTag;
  protected int iExtensionRevision;
  
  public ExtensionBlock(int pTag, int pRevision)
  {
    iExtensionTag      = pTag;
    iExtensionRevision = pRevision;
  } // end of constructor

  /**
   * This method calculates the checksum for this extension block from the data bytes
   *   currently in the block, excluding the checksum.
   * <br>
   * 
   * The checksum is the last byte of the block which makes the combined bytes of the whole block sum to zero.
   */
  public abstract int generateChecksum();
  /**
   * This accessor reports the Extension Tag code.  For more details refer to the
   *   EXT_TAG class.
   *    
   * @return
   *   String containing the tag code of the current extension.
   */
  public String getTag()
  {
    // Two uppercase hex digits. For example, tag 2 gives "02".
    return String.format("%02X",iExtensionTag);    
  } // end of getTag

  /**
   * This accessor reports the Extension Revision code. 
   *    
   * @return
   *   String containing the revision code of the current extension.
   */
  public String getRevision()
  {
    return String.format("%02X",iExtensionRevision);    
  } // end of getRevision

  /**
   * This accessor sets the Extension Revision code. 
   * 
   * @param pNewRevision The iExtensionRevision to set.
   *    
   * @return
   *   Value of the set operation if modified successfully, error code if not.
   *   <br>
   * 1 = modification was successful
   *   
   */
  public int setRevision(int pNewRevision)
  {
    // No range check is made, and it always reports 1.
    iExtensionRevision = pNewRevision;
    return 1;    
  } // end of setRevision
  
  /**
   * This method is responsible for uploading the current Extension with new data.
   * 
   * @param theBlockData
   *   The data string to upload.  This String should consist of an even string of
   *   characters long.
   *    
   * @return
   *   An error message resulting from the upload operation, null if successful.
   */
  public String uploadData(String theBlockData)
  {
    // The base accepts any input and reports no error, so subclasses override it to parse the
    // data.
    return null;  
  } // end of uploadData
  
  /**
   * This method successively concatenates all of the data elements in this block into a string of
   *   character pairs, each element of which, when converted to to a hex value, range
   *   from 0 to 255 (0 to FF).
   * <br>
   * 
   * @return
   *   String object containing pairs of characters that, converted to bytes,
   *   are in the range 00 to FF (represents all the elements in this block) 
   */
  public String extractBlockData()
  {
    return "extension data would be here";  
  } // end of extractBlockData

   
}
