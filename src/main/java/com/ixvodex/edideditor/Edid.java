package com.ixvodex.edideditor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Objects;

import javax.swing.JOptionPane;

/**
 * This class is used to model an EDID instance.<br>
 *<br><br>
 * 
 * An EDID consists of block 0, an optional extension map and up to two
 *   extension blocks. It can be written to and read from a .DID file of
 *   the following form:<br>
 *<br><br>
 *   
 *<?xml version="1.0" encoding="UTF-8"?>
 *<DATAOBJ>
 *<HEADER TYPE="DID" VERSION="1.0"></HEADER>
 *<DATA>
 *<BLOCK0>...</BLOCK0>
 *<BLOCK1>...</BLOCK1>
 *<BLOCK2></BLOCK2>
 *<BLOCK3></BLOCK3>
 *</DATA>
 *</DATAOBJ>
 *<br><br>
 */
public class Edid
{
  /** The Basic EDID info */
  
  private Block0 block_0;
  
  /** These objects are optional, so if not created it is null */
  
  private ExtensionMap block_map;
  
  /**
   * The second extension is set only while a first exists. addExtensionBlock creates the map only
   * for revision 3 with two extensions.
   */
  private ExtensionBlock block_first_extension;
  private ExtensionBlock block_second_extension;
  
  /** String constants that are used to load the default EDID */
  
  private final static String block0String = "00FFFFFFFFFFFF0044890100010000001B10010380502D780A0DC9A05747982712484C20000001010101010101010101010101010101011D8018711C1620582C2500C48E2100009E8C0AD08A20E02D10103E9600138E21000018000000FC00446973706C61790A2020202020000000FD003B3D0F2E08000A20202020202001C1";
  /**
   * Loaded as a CEAExtension by loadDefaultEdid.
   */
  private final static String block1String = "020304F100000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000006";
  
  /** Utility methods */
  
  public void updateEDIDChecksum()
  {
    // Each present block recomputes its own checksum, and absent blocks are skipped.
    if (block_0 != null)
    {
      block_0.generateChecksum();
    } // end of if
    
    if (block_map != null)
    {
      block_map.generateChecksum();
    } // end of if
    
    if (block_first_extension != null)
    {
      block_first_extension.generateChecksum();
    } // end of if
    
    if (block_second_extension != null)
    {
      block_second_extension.generateChecksum();
    } // end of if
  } // end of updateEDIDChecksum
  
  public int getNumberBlocks()
  {
    // Counts the non-null blocks, from 0 to 4. A call to getBlock0 can raise the count by creating
    // block 0.
    int iNumber = 0;
    
    if (block_0 != null)
    {
      iNumber++;
    } // end of if
    
    if (block_map != null)
    {
      iNumber++;
    } // end of if
    
    if (block_first_extension != null)
    {
      iNumber++;
    } // end of if
    
    if (block_second_extension != null)
    {
      iNumber++;
    } // end of if
    
    return iNumber;
  } // end of getNumberBlocks

  /** Block 0 methods */
  
  public boolean addBlock0(Block0 newBlock0)
  {
    // Block 0 is never replaced. A null argument or an existing block 0 returns false.
    if (newBlock0 != null)
    {
      if (block_0 == null)
      {
        block_0 = newBlock0;    
        return true;
      } // end of if (block_0 == null)
    } // end of if (newBlock0 != null)
    return false;
  } // end of addBlock0
  
  public Block0 getBlock0()
  {
    // if the Block0 has not been instantiated yet - do it now
    
    if (block_0 == null) 
    {
      // Lazy creation: after this call block 0 is never null.
      block_0 = new Block0();
    } // end of if

    return block_0;
    
  } // end of getBlock0

  /** Extension block methods */

  /**
   * Add an ExtensionBlock to this EDID. The ExtensionBlock will be added as
   *   either the first or second ExtensionBlock - second is valid ONLY if
   *   the first ExtensionBlock is not null. <br>
   *   Only CEAExtensions have methods implemented that can make use of the
   *      ExtensionBlockMap
   * 
   * @param newExtensionBlock
   *   ExtensionBlock to be added to the current Edid of this class.
   * @return
   *   true if the extension was added as the second extension block.
   */
  public boolean addExtensionBlock(ExtensionBlock newExtensionBlock)
  {
    // block_0 must be non-null, because it is used even when the argument is null. A third block
    // is ignored. Block 0's checksum is regenerated because its extension flag may change.
    int iRetval = -1;
    if (newExtensionBlock != null)
    {
      if (block_first_extension == null)
      {
        block_first_extension = newExtensionBlock;
        block_0.setExtensionFlag(1);
      } // end of if (block_first_extension == null)
      else if (block_second_extension == null)
      {
        // Both extensions are cast to CEAExtension here, so any other subclass throws
        // ClassCastException.
        block_second_extension = newExtensionBlock;
        ((CEAExtension)block_second_extension).setByte3(((CEAExtension)block_first_extension).getByte3());
        // Revision 3 gets a map and flag 3, with the extensions at map positions 2 and 3. Revision
        // 4 gets flag 2 and no map. Other revisions leave the flag unchanged.
        if (block_0.getRevision() == 3)
        {
          block_map = new ExtensionMap();
          block_0.setExtensionFlag(3);
          block_map.setExtensionBlockTag(2,block_first_extension.iExtensionTag);
          block_map.setExtensionBlockTag(3,block_second_extension.iExtensionTag);
        } // end of block_0.getRevision()==3
        else if (block_0.getRevision() == 4)
        {
          block_0.setExtensionFlag(2);
        } // end of if  block_0.getRevision()==4
        iRetval = 1;
      } // end of else if (block_second_extension == null)
    } // end of if (newExtensionBlock != null)

    block_0.generateChecksum();
    return (iRetval == 1);
  } // end of addExtensionBlock
  
  /**
   * Remove an ExtensionBlock from this EDID. The ExtensionBlock must be
   *   within the possible range (1 - 2). 
   * 
   * @param index
   *   the ordinal location of the ExtensionBlock to remove (valid range is 1 - 2).
   * @return
   *   true if the ExtensionBlock was removed, false if it was not there.
   */
  public boolean removeExtensionBlock(int index)
  {
    // The map is dropped on every removal and the flag becomes 1 or 0. Any index other than 1 or 2
    // returns false but still regenerates block 0's checksum.
    int iReturn = -1;

    if (index == 1) 
    {
      if (block_first_extension == null)
      {
        iReturn = -1;
      }
      else
      {
        if (block_second_extension != null)
        {
          // Removing the first of two blocks moves the second into slot 1.
          block_first_extension  = block_second_extension;
          block_second_extension = null;
          block_map              = null;
          block_0.setExtensionFlag(1);
          iReturn = 1;
        }
        else
        {
          block_first_extension = null;
          block_map             = null;
          block_0.setExtensionFlag(0);
          iReturn = 1;
        }
      }
    } // end of if index == 1
    else if (index == 2)
    {
      if (block_second_extension == null)
      {
        iReturn = -1;
      }
      else 
      {
        block_second_extension = null;
        block_map              = null;
        block_0.setExtensionFlag(1);
        iReturn = 1;
      }
    }
                                 
    block_0.generateChecksum();
    return (iReturn == 1);
  } // end of removeExtensionBlock
  
  /**
   * Swap the two Extension Blocks and their positions in the extension map. 
   * 
   * @param index1
   *   the block position of one ExtensionBlock (valid range is 2 - 3).
   * @param index2
   *   the block position of the other ExtensionBlock (valid range is 2 - 3).
   * @return null if the move was successful, otherwise an error string is
   *   returned.
   */
  public String swapExtensionBlocks(int index1, int index2)
  {
    String errorMessage = null;
    
    // Positions count the map as block 1, so the extensions sit at 2 and 3. The map, where there
    // is one, swaps its tags too.
    if (index1 < 2| index2 < 2 | index1 > 3 | index2 > 3)
    {
      errorMessage = "ERROR: Index is out of bounds";
    } // end of if index is out of bounds
    else
    {
      ExtensionBlock temp;
            
      // Only index2 picks the branch, and both branches exchange the two extensions and their map
      // tags.
      if (index2 == 3)
      {
        temp = block_second_extension;
        block_second_extension = block_first_extension;
        block_first_extension = temp;
        if (block_map != null)
        {
          block_map.swapBlockPositions(2,3);
        }
      }      
      else
      {
        temp = block_first_extension;
        block_first_extension = block_second_extension;
        block_second_extension = temp;
        if (block_map != null)
        {
          block_map.swapBlockPositions(3,2);
        }
      }                               
    } // end of else index is not out of bounds

    return errorMessage;
  } // end of swapExtensionBlocks

  public ExtensionBlock getExtensionBlock(int index)
  {
    ExtensionBlock theExtBlock = null;
    
    // Any index other than 1 or 2 returns null.
    if (index == 1)
    {
      theExtBlock = block_first_extension;
    } 
    else if (index == 2)
    {
      theExtBlock = block_second_extension;
    } 
    return theExtBlock;
  } // end of getExtensionBlock
  
  /** Block MAP methods */
  
  public ExtensionMap getExtensionMap()
  {
    // Never creates a map, and returns null when there is none.
    return block_map;
  } // end of getExtensionMap
  
  /**
   * Add an ExtensionMap to this EDID.
   * 
   * @param newExtensionMap
   *   ExtensionMap to be added to the current Edid.
   * @return
   *   boolean indicator of whether the ExtensionMap was added successfully - it
   *     is not allowed to add a second Map.
   */
  private boolean addExtensionMap(ExtensionMap newExtensionMap)
  {
    // Used only by parseEDID. It changes neither block 0's extension flag nor any checksum.
    boolean bRetValue = true;
    
    if (block_map == null)
    {
      block_map = newExtensionMap;
    } // end of if (block_map == null)
    else
    {
      bRetValue = false;
    } // end of else
    
    return bRetValue;
  } // end of addExtensionMap
  
  /**
   * Remove an ExtensionMap from this EDID. Since the ExtensionMap is optional,
   *   it is set to null.
   * 
   * @return
   *   true if an ExtensionMap was removed, false if there was none.
   */
  public boolean removeExtensionMap()
  {
    boolean bRetValue = false;
    // Only the map is dropped. Block 0's extension flag is left unchanged.
    if (block_map != null)
    {
      block_map = null;
      bRetValue = true;
    }
    else
    {
      bRetValue = false;
    }
  
    return bRetValue;
  } // end of removeExtensionMap
  
  /**
   * Collect the data of all blocks of this Edid.
   * 
   * @return String containing the hex data of all blocks
   */
  public String buildTextEDID()
  {
    StringBuffer collectedEDID = new StringBuffer();

    // Output order is block 0, map, first, second. block_0 must be non-null.
    collectedEDID.append(block_0.extractBlockData());
    if (block_map != null)
    {
      collectedEDID.append(block_map.extractBlockData());
    }
    if (block_first_extension != null)
    {
      collectedEDID.append(block_first_extension.extractBlockData());
    }
    if (block_second_extension != null)
    {
      collectedEDID.append(block_second_extension.extractBlockData());
    }
    return collectedEDID.toString();
  }

  /**
   * Write this Edid to an XML .DID file.
   * 
   * @return 1 if the file was written, 0 if an error occurred
   */
  public Object buildEDID(File pXMLFile)
  {
    
    int iReturn = 0;
    String theBlockString = block_0.extractBlockData();
    
    PrintWriter theEdidFile = null;
    try
    {
      // Only the FileWriter constructor can throw IOException here. PrintWriter itself records
      // errors instead of throwing.
      theEdidFile = new PrintWriter(new FileWriter(pXMLFile),true);
      theEdidFile.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      theEdidFile.println("<DATAOBJ>");
      theEdidFile.println("<HEADER TYPE=\"DID\" VERSION=\"1.0\"></HEADER>");
      theEdidFile.println("<DATA>");
      
      theEdidFile.print("<BLOCK0>");
      theEdidFile.print(theBlockString);
      theEdidFile.println("</BLOCK0>");
      theEdidFile.print("<BLOCK1>");
      // BLOCK1 holds the map when one exists, otherwise the first extension. Without a map BLOCK2
      // holds the second extension and BLOCK3 stays empty.
      if (block_map != null)
      {
        theEdidFile.print(block_map.extractBlockData());
      } // end of if (block_map != null)
      else if (block_first_extension != null)
      {
        theEdidFile.print(block_first_extension.extractBlockData());          
      }
      theEdidFile.println("</BLOCK1>");
      theEdidFile.print("<BLOCK2>");
      if ( (block_map != null) & (block_first_extension != null))
      {
        theEdidFile.print(block_first_extension.extractBlockData());
      }
      else if ( (block_map == null) & (block_second_extension != null))
      {
        theEdidFile.print(block_second_extension.extractBlockData());
      }
      theEdidFile.println("</BLOCK2>");
      theEdidFile.print("<BLOCK3>");
      if ( (block_map != null) & (block_second_extension != null))
      {
        theEdidFile.print(block_second_extension.extractBlockData());
      }
      theEdidFile.println("</BLOCK3>");
      
      theEdidFile.println("</DATA>");
      theEdidFile.println("</DATAOBJ>");
      theEdidFile.close();
      iReturn = 1;
    }
    catch (IOException theException)
    {
      JOptionPane.showMessageDialog(EdidEditor.theApp, theException.getMessage());
    }
    
    // Returns a boxed Integer, 1 on success and 0 after an IOException.
    return iReturn;
  } // end of buildEDID

  /**
   * Parse an EDID from a .DID XML file as written by buildEDID. The first
   *   four lines are the header, each following line holds the data of one
   *   block.
   * 
   * @param pInput
   *   reader for the XML input.
   * @return null if the parse was successful, otherwise an error string is
   *   returned.
   */
  public String parseEDID(BufferedReader pInput)
  {
    // Returns null on success. Some errors return at once, while others are recorded and parsing
    // goes on, and a later error replaces an earlier one.
    String errorMessage = null;
    try
    {
      if (pInput == null)
      {
        return ("ERROR: XML input is null");
      } // end of if (pInput == null)
      else
      {
        // pull out the info associated with the capability
        String theLine;

        int nextStartTag = 0;
        int nextEndTag   = 0;
        
        // the first 4 lines are the header.  All other lines should contain data
        //   for one of the EDID blocks
        
        for (int iLine = 0; iLine <= 3; iLine++)
        {
          theLine = pInput.readLine();
        } // end of for
        
        // The four header lines are followed by the four BLOCK lines. A missing line reads as an
        // empty one.
        theLine = Objects.toString(pInput.readLine(), "");

        // The data is the text between the first '>' and the following '<'. For example, in
        // "<BLOCK1>0203</BLOCK1>", '>' is at 7 and '<' at 12, which gives "0203".
        nextEndTag   = theLine.indexOf('>');
        nextStartTag = theLine.indexOf('<', nextEndTag);
        String theBlockData = null;
        
        if (nextStartTag - nextEndTag <= 1)
        {
          return ("ERROR: Please check format of XML file.");
        } // end of if (nextStartTag - nextEndTag <= 1)
        else
        {
          theBlockData = theLine.substring(nextEndTag + 1, nextStartTag);
        } // end of else
        Block0 newBlock0 = new Block0();

        errorMessage = newBlock0.uploadData(theBlockData);
        
        if (errorMessage != null)
        { 
          return errorMessage;
        } // end of if (errorMessage != null)

        addBlock0(newBlock0);
        
        // The flag is written as hex. addExtensionBlock sets 1 for one extension, 2 for two
        // without a map, and 3 for a map plus two.
        int iExtensionFlag = Integer.parseInt(newBlock0.getExtensionFlag(),16);

        theLine = Objects.toString(pInput.readLine(), "");

        nextEndTag   = theLine.indexOf('>');
        nextStartTag = theLine.indexOf('<', nextEndTag);
        theBlockData = null;
        ExtensionBlock theExtBlock = null;
        
        // An empty BLOCK1 ends parsing with whatever errorMessage holds, which is null at this
        // point.
        if (nextStartTag - nextEndTag <= 1)
        {
          return errorMessage;
          // no extension blocks. 
          // Done with file
        } // end of if no optional EDID information
        theBlockData = theLine.substring(nextEndTag + 1, nextStartTag);

        // Get the extension tag - which may start either an extension
        //   tag block or an ExtensionBlock(should be first)

        
        int iExtensionTag = Integer.parseInt(theBlockData.substring(0, 2), 16);
        
        if (iExtensionTag == EXT_TAG.BLOCK_MAP)
        {
          // A map needs a flag of at least 2.
          if (iExtensionFlag == 0)
          {
            return "ERROR: No extension blocks expected, so\n  No map block expected.  One block EDID seen.";
          }
          
          if (iExtensionFlag == 1)
          {
            return "ERROR: Only one extension block\n" +
                " Map block seen but not expected.  This should"
                + "be extension data";
          }

          // create an ExtensionMap and set the incoming data
          
          ExtensionMap theMap = new ExtensionMap();
          theMap.uploadData(theBlockData);
          addExtensionMap(theMap);
          
        } // end of if (iExtensionTag == EXT_TAG.BLOCK_MAP)
        
        else
        {
          // first Extension block was not an ExtMap. "Should be extension data"

          // Check preconditions

          if (iExtensionFlag == 0)
          {
            return "ERROR: No extension blocks expected."
                + "  This is an invalid one block EDID.";
          }
          
          if (iExtensionFlag >= 2 )
          {
            // Two extensions without a map are accepted except for revision 3.
            if (newBlock0.getRevision() == 3)
            {
              return "ERROR: At least two extension blocks are expected with this \n "
                  +  " EDID but this EDID does not contain a map block.";
            }

          } // end of if at least 2
          
          // treat this as the first ExtensionBlock

          theExtBlock = new CEAExtension();
          errorMessage = theExtBlock.uploadData(theBlockData);
          if (errorMessage != null)
            return errorMessage;
          addExtensionBlock(theExtBlock);
        } // end of else not the ExtensionBlockMap
            
        theLine = Objects.toString(pInput.readLine(), "");

        nextEndTag   = theLine.indexOf('>');
        nextStartTag = theLine.indexOf('<', nextEndTag);
        theBlockData = null;
        theExtBlock  = null;
        if (nextStartTag - nextEndTag <= 1)
        {
          // since this was not an extension (data is null), check for correct
          // conditions ()
          
          if ((iExtensionFlag - 1) == 2)
          {
            errorMessage = MISSING_SECOND_EXTENSION_ERROR;
          } // end of if ( > .. Block 0 ..)
        } // end of if no optional EDID information
        else
        {
          // This error is recorded, but the block is still parsed.
          if (iExtensionFlag <= 1)
          {
            errorMessage = "Error...Not expecting extension block data here";
          }
          
          theBlockData = theLine.substring(nextEndTag + 1, nextStartTag);
  
          // Get the extension tag of the next extension data block
  
          iExtensionTag = Integer.parseInt(theBlockData.substring(0, 2), 16);
  
          // Only CEA extensions are supported in BLOCK2.
          if    (iExtensionTag == EXT_TAG.CEA_EXTENSION)
          {
            theExtBlock = new CEAExtension();
            String uploadError = theExtBlock.uploadData(theBlockData);
            if (uploadError != null)
              return uploadError;
            addExtensionBlock(theExtBlock);
          } // end of if (iExtensionTag == EXT_TAG.CEA_EXTENSION)
          else
          {
            errorMessage = "Extension block tag ".concat(String.format("%02X" , iExtensionTag)).concat(
              " is not supported at this time.");
          } 
        } // end of ext data block #1
        
        theLine = Objects.toString(pInput.readLine(), "");                    
        nextEndTag   = theLine.indexOf('>');
        nextStartTag = theLine.indexOf('<', nextEndTag);
        theBlockData = null;
        theExtBlock  = null;
        
        // theLine currently has the start of the 3rd block data line
        if (nextStartTag - nextEndTag > 1)
        { 
          // A third block line is valid only with flag 3.
          if (iExtensionFlag != 3)
          {
            errorMessage = "Error...Not expecting extension block data here";
          }
          theBlockData = theLine.substring(nextEndTag + 1, nextStartTag);
          // Get the extension tag of the second extension data block
  
          iExtensionTag = Integer.parseInt(theBlockData.substring(0, 2), 16);
          // An unsupported tag here returns at once, unlike in BLOCK2.
          if (iExtensionTag != EXT_TAG.CEA_EXTENSION)
          {
            return "Extension block tag ".concat(String.format("%02X" , iExtensionTag)).concat(
            " is not supported at this time.");
          }
          theExtBlock = new CEAExtension();
          String uploadError = theExtBlock.uploadData(theBlockData);
          if (uploadError != null)
            return uploadError;
          addExtensionBlock(theExtBlock);
        } // end of if optional second extension block
        else
        {
          if ((iExtensionFlag - 1) == 2)
          {
            errorMessage = "Error...Block 0 says that there are twoextension blocks in this EDID.  Did not find the second one\n";
          } // end of if ( > .. Block 0 ..)
        } // end of else no data for 3rd extension block
        pInput.close();
      } // end of else (pInput != null)
    } // end of try
    catch (IOException e1)
    {
      // Only IOException is caught here. Parse and index errors propagate to the caller.
      errorMessage = "error message: " + e1.getMessage();
    } // end of catch
    return errorMessage;
  } // end of parseEDID
  
  // error message used when the second extension block is missing
  
  private static final String MISSING_SECOND_EXTENSION_ERROR 
    = "Error...Block 0 says that there are" 
      + " two extension blocks in this EDID. " 
      + " Did not find the second extension block\n";

  /**
   * Meant for an empty Edid. addBlock0 keeps an existing block 0, which discards the default, but
   * the extension is still added.
   */
  public String loadDefaultEdid()
  {
    String errorMessage = null;
    String theBlockData = null;
    ExtensionBlock theExtBlock;
    
    theBlockData = block0String;
 
    // add block 0 to the EDID
    Block0 newBlock0 = new Block0();
    errorMessage = newBlock0.uploadData(theBlockData);
    if (errorMessage != null)
      return errorMessage;
    addBlock0(newBlock0);
    
    // add block 1 to the EDID
    theBlockData = block1String;
    theExtBlock = new CEAExtension();
    errorMessage = theExtBlock.uploadData(theBlockData);

    if (errorMessage != null)
      return errorMessage;

    addExtensionBlock(theExtBlock);
    return errorMessage;
  }
} // end of Edid class
