/*
 * Drives the Edit menu to add, refuse, delete and move CEA extension blocks and their data blocks,
 * then checks the tree labels and the hex view of the selected node. Each test starts from the
 * editor that onSetUp opens, which holds one CEA extension block, and each refusal is an option
 * pane closed with ok before the test goes on.
 */
package com.ixvodex.edideditor;

import static com.ixvodex.edideditor.ModelRoundTripTest.byteSum;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * CEA extension blocks and their data blocks through the Edit menu.
 */
public class CeaEditingTest extends EditorTestCase
{
  /**
   * Fills only the VIC field before applying; VIC 16 comes back as byte 10 in the block.
   */
  private void addVideoBlock(String extension, String vic)
  {
    select("EDID/" + extension);
    menu("Edit", "New CEA Data Block", "CEA Video Data Block");
    window.textBox("VIC").setText(vic);
    window.button("applyButton").click();
  }

  @Test
  public void secondBlockBringsTheMap()
  {
    // A second extension block also brings an Extension Map node into the tree.
    menu("Edit", "New CEA Extension Block");
    List<String> labels = treeLabels();
    assertTrue(labels.containsAll(List.of("Extension Map", "Extension Block 1 (CEA)", "Extension Block 2 (CEA)")));

    select("EDID/Extension Map");
    assertEquals("F00202", hexBytes().substring(0, 6));

    menu("Edit", "New CEA Extension Block");
    ok(window.optionPane().requireMessage("This EDID already holds two extension blocks."));
  }

  @Test
  public void addsVideoAndAudioDataBlocks()
  {
    addVideoBlock("Extension Block 1 (CEA)", "16");
    assertTrue(treeLabels().containsAll(List.of("CEA Video Data Block", "VIC 16")));

    select("EDID/Extension Block 1 (CEA)");
    menu("Edit", "New CEA Data Block", "CEA Audio Data Block");
    window.textBox("Sampling rates (hex bits)").setText("07");
    window.textBox("Bit depths (hex bits)").setText("07");
    window.button("applyButton").click();

    String block = hexBytes();
    // Traced: 02 03 starts the block, and 0A = 4 header bytes + 2 + 4 is where the data blocks
    // end; 41 is tag 2 with length 1 holding VIC 16, and 23 is tag 1 with length 3 holding 09 and
    // the two 07 values typed.
    assertEquals("02030AF1411023090707", block.substring(0, 20));
    assertEquals(0, byteSum(block));
  }

  @Test
  public void secondHdmiVendorBlockIsRefused()
  {
    String hdmi = "CEA HDMI Vendor Specific Data Block";
    select("EDID/Extension Block 1 (CEA)");
    menu("Edit", "New CEA Data Block", hdmi);
    window.button("applyButton").click();
    // Applied as it opened, the block gets 65, tag 3 with length 5: identifier 03 0C 00 stored low
    // byte first, then 10 00, so the offset is 4 + 6 = 0A.
    assertTrue(hexBytes().startsWith("02030AF165030C001000"));

    // the fields are written in their order, each setting the length up to itself
    select("EDID/Extension Block 1 (CEA)/" + hdmi + "/Descriptor 1");
    window.textBox("Max TMDS clock (5 MHz units)").setText("60");
    window.button("applyButton").click();
    // TMDS clock 60 is written as 3C in the seventh payload byte and the skipped sixth is filled
    // with 00, so the tag byte becomes 67 and the offset 0C.
    assertEquals("02030CF167030C001000003C", hexBytes().substring(0, 24));

    select("EDID/Extension Block 1 (CEA)");
    menu("Edit", "New CEA Data Block", hdmi);
    ok(window.optionPane().requireMessage("This extension block already holds a " + hdmi + "."));
    assertEquals(1, treeLabels().stream().filter(hdmi::equals).count());
  }

  @Test
  public void genericVendorBlockKeepsPayloadWhenOnlyIdentifierChanges()
  {
    String generic = "CEA Generic Vendor Specific Data Block";
    select("EDID/Extension Block 1 (CEA)");
    menu("Edit", "New CEA Data Block", generic);
    window.textBox("Payload (hex)").setText("C3D4E5");
    window.button("applyButton").click();

    select("EDID/Extension Block 1 (CEA)/" + generic + "/Descriptor 1");
    window.textBox("IEEE identifier (hex)").setText("ABCDEF");
    window.button("applyButton").click();
    String block = hexBytes();
    // ABCDEF is stored low byte first as EF CD AB while the payload C3D4E5 typed earlier stays; 66
    // is tag 3 with length 6, and the block keeps 128 bytes.
    assertEquals("02030BF166EFCDABC3D4E5", block.substring(0, 22));
    assertEquals(256, block.length());
    assertEquals(0, byteSum(block));
  }

  @Test
  public void deletesDataBlock()
  {
    addVideoBlock("Extension Block 1 (CEA)", "16");
    select("EDID/Extension Block 1 (CEA)/CEA Video Data Block");
    menu("Edit", "Delete Selected Item");

    assertFalse(treeLabels().contains("CEA Video Data Block"));
    select("EDID/Extension Block 1 (CEA)");
    // With no data block left, the offset byte expected is 00.
    assertEquals("020300F1", hexBytes().substring(0, 8));
  }

  @Test
  public void movesExtensionBlocks()
  {
    menu("Edit", "Move Extension Block Up");
    ok(window.optionPane().requireMessage("There is only one extension block: nothing to move."));

    menu("Edit", "New CEA Extension Block");
    addVideoBlock("Extension Block 2 (CEA)", "4");
    // Afterwards Extension Block 1 is directly followed by the video data block made for VIC 4,
    // and Extension Block 2, now without children, is the last label.
    menu("Edit", "Move Extension Block Up");

    List<String> labels = treeLabels();
    assertEquals("CEA Video Data Block", labels.get(labels.indexOf("Extension Block 1 (CEA)") + 1));
    assertEquals(labels.size() - 1, labels.indexOf("Extension Block 2 (CEA)"));
  }
}
