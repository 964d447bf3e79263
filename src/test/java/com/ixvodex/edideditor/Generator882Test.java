package com.ixvodex.edideditor;

import static com.ixvodex.edideditor.ModelRoundTripTest.DEFAULT_BLOCK0;
import static com.ixvodex.edideditor.ModelRoundTripTest.patch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ixvodex.std.Standin882;

/**
 * The 882 commands against the stand-in for the 882, started on loopback with a temporary folder.
 */
public class Generator882Test extends EditorTestCase
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Standin882 generator;
  private Path root;

  @Override
  protected void onSetUp()
  {
    try
    {
      // onSetUp declares no checked exceptions, so a failed folder creation or server start is
      // rethrown as IllegalStateException.
      root = folder.newFolder("882").toPath();
      Standin882 started = new Standin882(root);
      started.start();
      // The field is set only after start succeeds. Otherwise onTearDown would call stop on a
      // generator whose servers were never created, and stop would then close a null server
      // socket.
      generator = started;
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
    super.onSetUp();
    configure("localhost", "127.0.0.1");
  }

  /**
   * Checks that the dialog currently shows the from address, types the to address and confirms, so
   * each call also checks the address kept from the call before.
   */
  private void configure(String from, String to)
  {
    menu("882", "Configure 882 Address...");
    window.optionPane().requireMessage("Address of the 882:").textBox().requireText(from).setText(to);
    ok(window.optionPane());
  }

  @Override
  protected void onTearDown()
  {
    if (generator != null)
    {
      generator.stop();
    }
  }

  /**
   * Two hex characters make one byte: for example "1B" gives 27. An odd trailing character is
   * dropped by the integer division.
   */
  private static byte[] bytes(String hex)
  {
    byte[] data = new byte[hex.length() / 2];
    for (int i = 0; i < data.length; i++)
    {
      // The cast wraps values above 127: "FF" becomes -1, which is how Files.readAllBytes reports
      // that byte.
      data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    }
    return data;
  }

  /**
   * Selects each tree node in turn, because hexBytes shows only the selected block. The result is
   * 512 characters for two 128-byte blocks.
   */
  private String hexOfAllBlocks()
  {
    select("EDID/Block 0");
    String all = hexBytes();
    select("EDID/Extension Block 1 (CEA)");
    return all + hexBytes();
  }

  @Test
  public void configuredAddressOffersThePorts()
  {
    // The generator reports two analyzer ports unless its setting is changed, so Port 2 is
    // offered. devices/analyzer2.bin was never written, so reading it fails.
    menu("File", "Open from Device on 882", "Port 2");
    ok(window.optionPane().requireMessage("ERROR: no device EDID on analyzer port 2"));
  }

  @Test
  public void savesToThe882AndLoadsFromItsList() throws Exception
  {
    String saved = hexOfAllBlocks();
    menu("File", "Save to 882...");
    window.optionPane().textBox().setText("mine.DID");
    ok(window.optionPane());
    // The file holding DEFAULT_BLOCK0 shows that the editor starts with that default block 0.
    assertTrue(Files.readString(root.resolve("tffs0/Library/EDID/mine.DID")).contains("<BLOCK0>" + DEFAULT_BLOCK0));

    select("EDID/Block 0/Descriptor 2: Timing Descriptor");
    // Deleting a descriptor changes the EDID on screen, so the equality after loading proves that
    // the load replaced it.
    menu("Edit", "Delete Selected Item");
    menu("File", "Open from 882...");
    // The combo box is filled from the generator's library listing, where mine.DID is the only
    // file.
    window.optionPane().comboBox().requireSelection("mine.DID");
    ok(window.optionPane());
    assertEquals(saved, hexOfAllBlocks());
  }

  @Test
  public void savesToDevicePortAndLoadsFromIt() throws Exception
  {
    String saved = hexOfAllBlocks();
    menu("File", "Save to Device on 882", "Port 1");
    // The generator writes the received bytes to devices/analyzer1.bin unchanged, so they must
    // equal the bytes shown on screen.
    assertArrayEquals(bytes(saved), Files.readAllBytes(root.resolve("devices/analyzer1.bin")));

    select("EDID/Block 0/Descriptor 2: Timing Descriptor");
    menu("Edit", "Delete Selected Item");
    menu("File", "Open from Device on 882", "Port 1");
    assertEquals(saved, hexOfAllBlocks());
  }

  @Test
  public void usesEdidOnEmulatorPort() throws Exception
  {
    String onScreen = hexOfAllBlocks();
    menu("File", "Use on 882 Port", "Port 2");
    // Use on 882 Port writes to the emulator side, devices/emulatorN.bin, and not to the analyzer
    // file.
    assertArrayEquals(bytes(onScreen), Files.readAllBytes(root.resolve("devices/emulator2.bin")));
  }

  @Test
  public void showsAndSavesReports() throws Exception
  {
    menu("882", "Generate EDID Report");
    // HTMLPanel.frame is static and is read on the event thread. The check expects the report
    // frame to be showing with one component inside its panel.
    assertTrue(GuiActionRunner.execute(() -> HTMLPanel.frame.isShowing()
        && ((HTMLPanel) HTMLPanel.frame.getContentPane().getComponent(0)).getComponentCount() == 1));
    GuiActionRunner.execute(() -> HTMLPanel.frame.setVisible(false)); // it covers the menu bar here

    File data = new File(folder.getRoot(), "data.htm");
    menu("882", "Save EDID Report...");
    choose(data);
    // The saved report must equal the Edid_Data.htm that the generator wrote when the report was
    // generated.
    assertEquals(Files.readString(root.resolve("tffs0/Reports/Edid_Data.htm")), Files.readString(data.toPath()));

    File compliance = new File(folder.getRoot(), "compliance.htm");
    menu("882", "Run Compliance Test");
    GuiActionRunner.execute(() -> HTMLPanel.frame.setVisible(false));
    menu("882", "Save Compliance Report...");
    choose(compliance);
    // PASS in all three columns for block 0 means the EDID sent had a valid header, a byte sum of
    // 0 modulo 256, and byte 126 equal to the number of blocks sent minus one.
    assertTrue(Files.readString(compliance.toPath()).contains("<tr><td>0</td><td>PASS</td><td>PASS</td><td>PASS</td></tr>"));
  }

  @Test
  public void afterFtpFailureTheNewAddressIsUsed() throws Exception
  {
    // An extension count of 00 in byte 126 means the file holds block 0 only, so no CEA node is
    // expected after loading it.
    String block0 = patch(DEFAULT_BLOCK0, 126, "00");
    Files.writeString(root.resolve("tffs0/Library/EDID/one.DID"), EditorWindowTest.didFile(block0, ""));
    configure("127.0.0.1", "127.0.0.2"); // nothing answers there
    ok(window.optionPane().requireMessage("Failed to connect to the command line interface"));
    // A failed command connection gives two panes in this order, and each must be confirmed.
    ok(window.optionPane().requireMessage("The instrument at 127.0.0.2 is not a supported 882."));
    menu("882", "Save EDID Report...");
    choose(new File(folder.getRoot(), "report.htm"));
    // The message is matched as a pattern. The leading .* accepts any text before the FTP client's
    // "Not connected" message.
    ok(window.optionPane().requireMessage(".*Not connected to the FTP server"));

    configure("127.0.0.2", "127.0.0.1");
    menu("File", "Open from 882...");
    ok(window.optionPane());
    assertEquals(block0, hexBytes());
    assertFalse(treeLabels().contains("Extension Block 1 (CEA)"));
  }

  @Test
  public void stoppedGeneratorGivesMessage()
  {
    generator.stop();
    // Clearing the field stops onTearDown from stopping the generator a second time.
    generator = null;
    menu("882", "Generate EDID Report");
    // Any message that starts with "ERROR: " passes, because the exact text depends on how the
    // lost connection fails.
    ok(window.optionPane().requireMessage("ERROR: .*"));
  }
}
