/*
 * Drives the editor window through its File menu, using files in a per-test TemporaryFolder. A
 * two-block .DID file is opened, checked in the hex view and the tree, and saved back unchanged.
 * The other tests check that saving is refused when block 0 rejects its descriptors, that Exit
 * hides the window, and that a file with an empty BLOCK0 is refused while the loaded EDID stays.
 */
package com.ixvodex.edideditor;

import static com.ixvodex.edideditor.ModelRoundTripTest.DEFAULT_BLOCK0;
import static com.ixvodex.edideditor.ModelRoundTripTest.ceaBlock;
import static com.ixvodex.edideditor.ModelRoundTripTest.patch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opening and saving .DID files through the File menu.
 */
public class EditorWindowTest extends EditorTestCase
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Builds the .DID XML text with the two given blocks and empty BLOCK2 and BLOCK3.
   * Generator882Test also calls it to place a file in the generator's library.
   */
  static String didFile(String block0, String block1)
  {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DATAOBJ>\n<HEADER TYPE=\"DID\" VERSION=\"1.0\"></HEADER>\n<DATA>\n"
        + "<BLOCK0>" + block0 + "</BLOCK0>\n<BLOCK1>" + block1 + "</BLOCK1>\n<BLOCK2></BLOCK2>\n<BLOCK3></BLOCK3>\n"
        + "</DATA>\n</DATAOBJ>\n";
  }

  private File write(String name, String content) throws Exception
  {
    File file = folder.newFile(name);
    Files.writeString(file.toPath(), content);
    return file;
  }

  @Test
  public void opensShowsAndSavesTwoBlockFile() throws Exception
  {
    // patch puts the bytes 34 12 at byte offset 10 (hex characters 20 to 23) and recomputes the
    // last byte, so the block's sum stays 0 modulo 256.
    String block0 = patch(DEFAULT_BLOCK0, 10, "3412");
    // Header 02 03 07 00 puts the descriptors at byte 7: 4 header bytes plus the 3-byte video data
    // block 42 90 04 (tag 2, length 2). That block holds VIC 0x90 = 144 and VIC 4, which the tree
    // check below expects.
    String block1 = ceaBlock("02030700429004");
    File opened = write("two.DID", didFile(block0, block1));

    menu("File", "Open from PC...");
    choose(opened);

    assertEquals(block0, hexBytes());
    assertTrue(treeLabels().containsAll(java.util.List.of("Block 0", "Descriptor 4: Monitor Range Limits",
        "Extension Block 1 (CEA)", "CEA Video Data Block", "VIC 144", "VIC 4")));
    select("EDID/Extension Block 1 (CEA)");
    assertEquals(block1, hexBytes());

    // The file does not exist yet; the save dialog creates it.
    File saved = new File(folder.getRoot(), "saved.DID");
    menu("File", "Save to PC...");
    choose(saved);
    // This compares the whole text, so the saved file must match the layout of didFile, including
    // the empty BLOCK2 and BLOCK3 and the line ends.
    assertEquals(Files.readString(opened.toPath()), Files.readString(saved.toPath()));
  }

  @Test
  public void edidThatBlock0RefusesIsNotSaved()
  {
    // A Monitor Name slot turned into a timing descriptor is a descriptor set that block 0 refuses
    // only when saving.
    select("EDID/Block 0/Descriptor 3: Monitor Name");
    menu("Edit", "Change Descriptor To", "480p60 4:3");

    menu("File", "Save to PC...");
    ok(window.optionPane().requireMessage("ERROR: Invalid number or types of descriptors\nThis EDID has 4 descriptors"));
    // The error pane comes before any file chooser, so nothing is written to the folder.
    assertEquals(0, folder.getRoot().list().length);
  }

  @Test
  public void exitClosesTheWindow()
  {
    menu("File", "Exit");
    window.requireNotVisible();
  }

  @Test
  public void fileWithEmptyBlock0IsRefusedAndEdidStays() throws Exception
  {
    File broken = write("broken.DID", didFile("", ""));
    // Captures the EDID shown at startup, to prove that the failed open leaves it in place.
    String before = hexBytes();

    menu("File", "Open from PC...");
    choose(broken);

    ok(window.optionPane().requireMessage("ERROR: Please check format of XML file."));
    assertEquals(before, hexBytes());
    assertTrue(treeLabels().contains("Descriptor 3: Monitor Name"));
  }
}
