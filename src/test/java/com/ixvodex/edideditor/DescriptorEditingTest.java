/*
 * Edits block 0 through its field panel and its descriptors through the Edit menu, reading results
 * back from the tree labels and the hex view. A refused edit must leave the bytes as they were and
 * report every refused field in one option pane.
 */
package com.ixvodex.edideditor;

import static com.ixvodex.edideditor.ModelRoundTripTest.byteSum;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.assertj.swing.fixture.JOptionPaneFixture;
import org.junit.Test;

/**
 * Block 0 and its descriptors through the field panels and the descriptor commands.
 */
public class DescriptorEditingTest extends EditorTestCase
{
  /**
   * One 18-byte detailed timing descriptor, as the 720p60 16:9 preset writes it.
   */
  private static final String PRESET_720P = "011D007251D01E206E28550020C23100001E";

  @Test
  public void deletesDescriptorAndAddsPreset()
  {
    select("EDID/Block 0/Descriptor 2: Timing Descriptor");
    menu("Edit", "Delete Selected Item");
    // After the delete, no node keeps the label Descriptor 4: Monitor Range Limits.
    assertFalse(treeLabels().contains("Descriptor 4: Monitor Range Limits"));

    menu("Edit", "New Descriptor", "720p60 16:9");
    // The preset takes the freed second slot: the fourth label in preorder, bytes 72 to 89.
    assertEquals("Descriptor 2: Timing Descriptor", treeLabels().get(3));
    String block = hexBytes();
    assertEquals(PRESET_720P, block.substring(2 * 72, 2 * 90));
    assertEquals(0, byteSum(block));
  }

  @Test
  public void changeToTimingAfterMonitorDescriptorIsRefused()
  {
    String before = hexBytes();
    select("EDID/Block 0/Descriptor 4: Monitor Range Limits");
    menu("Edit", "Change Descriptor To", "720p60 16:9");

    ok(window.optionPane().requireMessage("(?s).*Timing Descriptors.*should procede other types of descriptors.*"));
    select("EDID/Block 0");
    assertEquals(before, hexBytes());
  }

  @Test
  public void editsManufacturerName()
  {
    select("EDID/Block 0");
    String before = hexBytes();
    window.textBox("Manufacturer name").setText("ABC");
    window.button("applyButton").click();

    // only the name and the checksum change: fields shown rounded are not written back
    String block = hexBytes();
    // Letters are packed five bits each with A=1, B=2, C=3: 0 00001 00010 00011 = 0x0443 in bytes
    // 8 and 9.
    assertEquals("0443", block.substring(16, 20));
    // Bytes 10 to 126 stay as they were; only byte 127 may differ.
    assertEquals(before.substring(20, 254), block.substring(20, 254));
    assertEquals(0, byteSum(block));
    assertEquals("ABC", window.textBox("Manufacturer name").text());
  }

  @Test
  public void showsWhatSetterRefuses()
  {
    select("EDID/Block 0");
    window.textBox("Year of manufacture").setText("1980");
    window.textBox("Manufacturer name").setText("ABCD");
    window.button("applyButton").click();

    JOptionPaneFixture refused = window.optionPane();
    refused.requireMessage("(?s).*Year of Manufacture should be between 1990 and 2245.*");
    refused.requireMessage("(?s).*Manufacturer name: value refused.*");
    ok(refused);
    // The year shown goes back to the value the block still holds.
    assertEquals("2006", window.textBox("Year of manufacture").text());
  }

  @Test
  public void refusedStandardTimingLeavesTheBytes()
  {
    select("EDID/Block 0");
    String before = hexBytes();
    window.textBox("Standard timing 1 (pixels, aspect 0-3, Hz)").setText("wide, 1, 60");
    window.button("applyButton").click();

    ok(window.optionPane().requireMessage("(?s).*\"wide, 1, 60\" is not a number.*"));
    assertEquals(before, hexBytes());
  }

  @Test
  public void addsMonitorNameThroughItsPanel()
  {
    select("EDID/Block 0/Descriptor 2: Timing Descriptor");
    menu("Edit", "Delete Selected Item");

    menu("Edit", "New Descriptor", "Monitor Name");
    window.textBox("Text").setText("Studio");
    window.button("applyButton").click();

    assertTrue(treeLabels().contains("Descriptor 4: Monitor Name"));
    // The last slot, bytes 108 to 125: header 00 00 00 FC 00, Studio in ASCII, then 0A and spaces
    // filling the 13 text bytes.
    assertEquals("000000FC0053747564696F0A202020202020", hexBytes().substring(2 * 108, 2 * 126));
  }
}
