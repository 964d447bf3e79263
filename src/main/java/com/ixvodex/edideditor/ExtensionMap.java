package com.ixvodex.edideditor;

/**
 * An Extension Map consists of 128 bytes of data. The first byte is the
 *   BLOCK_MAP tag and the last byte is the checksum. <br>
 * <br>
 * The other bytes hold the tag of the extension block that corresponds
 *   to the position in the list. <br>
 * <br>
 * The Extension Map is <b>optional</b>.<br><br>
 * 
 */
public class ExtensionMap
{
  /**
   * 128 bytes: byte 0 is the map tag and byte 127 is the checksum. Block position p is stored at
   * index p - 1, and the map itself is position 1.
   */
  private int[] mapData;

  public ExtensionMap()
  {
    mapData = new int[128];
    for (int iIdx = 0;iIdx < mapData.length;iIdx++)
    {
     mapData[iIdx] = 0;
    } 
    mapData[0] = EXT_TAG.BLOCK_MAP;       // first byte is always the BLOCK_MAP tag
  } // end of constructor

  /**
   * This method calculates the checksum for the current dataBlock.
   * <br>
   * 
   * The checksum is the byte needed to force the block total to be zero.
   */
  public int generateChecksum()
  {
    int iCheckSum = 0;
    // Sums bytes 0 to 126. For example, a sum of 0x1F3 has low byte 0xF3, which gives 0x100 - 0xF3
    // = 0x0D. A low byte of 0 gives 0.
    for (int i = 0;i < mapData.length - 1;i++)
    {
      iCheckSum += mapData[i];
    } 
    iCheckSum = (0x100 - (iCheckSum & 0xFF)) & 0xFF;
    mapData[mapData.length - 1] = iCheckSum;
    return iCheckSum;
  } // end of generateChecksum

  /**
   * This method sets the value of this extension in this Blocks Map.
   *    
   * @param pValue
   *   int value indicating one of the extension block tags.
   *   
   * @param pExtIdx
   *   int value indicating the index of the non-map extension block that this
   *   extension block corresponds to in the current list of extension blocks.
   */
  public void setExtensionBlockTag(int pExtIdx, int pValue)
  {
    // Positions below 2 are ignored so the map tag at index 0 stays intact. A position above 128
    // throws ArrayIndexOutOfBoundsException.
    if (pExtIdx >= 2)
    {
      mapData[pExtIdx - 1] = pValue;
    } // end of if (pExtIdx >= 2)
  } // end of setExtensionBlockTag

  /**
   * This method reports the value of this extension in this Blocks Map.
   *    
   * @param pExtIdx
   *   int value indicating the index of the non-map extension block that this
   *   extension block corresponds to in the current list of extension blocks.
   */
  public int getExtensionBlockTag(int pExtIdx)
  {
    // No guard here: position 1 returns the map's own tag.
    return mapData[pExtIdx - 1];
  } // end of getExtensionBlockTag

  /**
   * This method removes the tag from the current map object.
   * <br>
   * The extension map tag is reset to zero.  
   * 
   * @param pExtIdx
   *   int value indicating the index of the non-map extension block that this
   *   extension block corresponds to in the current list of extension blocks.
   */
  public void removeExtensionBlockTag(int pExtIdx) 
  {
    mapData[pExtIdx - 1] = 0;
  } // end of removeExtensionBlockTag
  
  
  /**
   * This method swaps the tags of two block positions in the current map object.
   * 
   * @param pIdx1
   *   int value indicating the block position of the first tag.
   * @param pIdx2
   *   int value indicating the block position of the second tag.
   */
  public void swapBlockPositions(int pIdx1, int pIdx2) 
  {
    // Positions must be 1 to 128. The checksum is unchanged until it is regenerated.
    int pTmpVal = mapData[pIdx2-1];
    mapData[pIdx2-1] = mapData[pIdx1-1];
    mapData[pIdx1-1] = pTmpVal;
  } // end of swapBlockPositions

  public void uploadData(String inStr)
  {
    // Reads exactly 128 hex pairs and ignores any extra text. Fewer than 256 characters throw
    // StringIndexOutOfBoundsException, and non-hex characters throw NumberFormatException.
    int dataIdx = 0;
    int strptr  = 0;
    do
    {
      mapData[dataIdx++] = Integer.parseInt(inStr.substring(strptr, strptr + 2),16);
      strptr += 2;
    } while ((dataIdx < mapData.length));
  } // end of uploadData

  /**
   * This method returns all of the data elements in this block.
   * <br>
   * 
   * The checksum is regenerated before the data is returned.
   *       
   * @return
   *   String object containing all of the elements in <b>"mapData"</b> 
   *   in string format (numbers from 00 to FF).
   */
  public String extractBlockData()
  {
    String returnStr = "";
    // The checksum is regenerated first, so an uploaded checksum byte is never written out.
    generateChecksum();

    for (int i = 0;i < mapData.length;i++)
    {
      returnStr = returnStr.concat(String.format("%02X",mapData[i]));
    } 
    return returnStr;
  } // end of extractBlockData
  
} // end of class ExtensionMap
