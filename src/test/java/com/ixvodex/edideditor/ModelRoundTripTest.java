package com.ixvodex.edideditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.junit.Test;

/**
 * Round trips through the model classes: what is uploaded is extracted unchanged, and what is set
 * is read back.
 */
public class ModelRoundTripTest
{
  static final String DEFAULT_BLOCK0 = "00FFFFFFFFFFFF0044890100010000001B10010380502D780A0DC9A05747982712484C20000001010101010101010101010101010101011D8018711C1620582C2500C48E2100009E8C0AD08A20E02D10103E9600138E21000018000000FC00446973706C61790A2020202020000000FD003B3D0F2E08000A20202020202001C1";

  /** The sum of a block's bytes, 0 modulo 256 when its checksum is right. */
  static int byteSum(String hex)
  {
    int sum = 0;
    for (int i = 0; i < hex.length(); i += 2)
    {
      sum += Integer.parseInt(hex.substring(i, i + 2), 16);
    }
    return sum % 256;
  }

  /** Replaces the bytes at a byte offset and fixes the checksum of the 128-byte block. */
  static String patch(String block, int offset, String bytes)
  {
    String data = block.substring(0, 2 * offset) + bytes + block.substring(2 * offset + bytes.length(), 254);
    return data + String.format("%02X", (256 - byteSum(data)) % 256);
  }

  /** A CEA extension block: header, data blocks and descriptors, zero padding, checksum. */
  static String ceaBlock(String content)
  {
    StringBuilder data = new StringBuilder(content);
    while (data.length() < 254)
    {
      data.append('0');
    }
    return data + String.format("%02X", (256 - byteSum(data.toString())) % 256);
  }

  private static Block0 block0(String data)
  {
    Block0 block = new Block0();
    assertNull(block.uploadData(data));
    return block;
  }

  @Test
  public void block0KeepsItsBytesAndChecksum()
  {
    // gamma 0x82 (2.30) and chromaticity codes such as white x 0x140 survive upload and extract
    String uploaded = patch(patch(DEFAULT_BLOCK0, 23, "82"), 25, "EE91A3544C99260F5054");
    assertEquals(uploaded, block0(uploaded).extractBlockData());

    Block0 gamma = block0(DEFAULT_BLOCK0);
    gamma.setGamma("2.3");
    assertEquals("82", gamma.extractBlockData().substring(46, 48));

    // fewer than four descriptors: every slot is filled and the checksum counts what is written
    Block0 fewer = block0(patch(DEFAULT_BLOCK0, 19, "04"));
    for (int left = 3; left >= 1; left--)
    {
      fewer.removeDescriptor(left);
      String data = fewer.extractBlockData();
      assertEquals(256, data.length());
      assertEquals(0, byteSum(data));
      assertEquals(data.substring(108, 144), data.substring(144, 180));
    }

    // a new block recomputes its checksum; a refresh rate outside 60-123 keeps the aspect ratio
    assertFalse(new Block0().removeDescriptor(0));
    STI sti = new STI();
    sti.setStandardTimings_ImageAspectRatio(1);
    sti.setStandardTimings_RefreshRate("50");
    assertEquals(1, sti.getStandardTimings_ImageAspectRatio());
    assertEquals(4, sti.extractSTIData().length());

    // a portrait aspect ratio gives a screen taller than wide
    Block0 portrait = block0(patch(DEFAULT_BLOCK0, 21, "004F"));
    assertEquals("60", portrait.getHorizontalScreenSize());
    assertEquals("106", portrait.getVerticalScreenSize());
  }

  @Test
  public void descriptorChangeRuleChecksOnlyTheDescriptorsThere()
  {
    Block0 block = block0(DEFAULT_BLOCK0);
    block.removeDescriptor(3);
    assertTrue(block.checkCanBeChangeTo(2, false));
  }

  @Test
  public void descriptorFieldsReadBackWhatIsSet()
  {
    TimingDescriptor timing = new TimingDescriptor();
    for (int option = 0; option <= 6; option++)
    {
      timing.setStereo(option);
      assertEquals(option, timing.getStereo());
    }

    ColorPointDescriptor colorPoint = new ColorPointDescriptor();
    colorPoint.setSecondGammaValue(2.3);
    assertEquals(2.3, colorPoint.getSecondGammaValue(), 1e-9);

    MonitorManufacturer data = new MonitorManufacturer();
    data.setHexData("00112233445566778899AABBCC");
    assertEquals("00112233445566778899AABBCC", data.getHexData());
  }

  @Test
  public void ceaExtensionKeepsItsBytes()
  {
    // a timing descriptor whose pixel clock (64.00 MHz) has a zero first byte
    String dtd = "0019007251D01E206E28550020C23100001E";
    String withDtd = ceaBlock("02030400" + dtd);
    CEAExtension timing = new CEAExtension();
    assertNull(timing.uploadData(withDtd));
    assertEquals(withDtd, timing.extractBlockData());

    // an unknown extended tag block is skipped, and the video data block before it stays
    CEAExtension skipped = new CEAExtension();
    skipped.uploadData(ceaBlock("02030B00429004E3060501"));
    assertEquals(ceaBlock("0203070042900400"), skipped.extractBlockData());

    // a new block takes no more descriptors than fit in its 128 bytes
    CEAExtension full = new CEAExtension();
    int added = 0;
    while (added < 8 && full.addBlock0Descriptor(new TimingDescriptor("720p60 16:9")))
    {
      added++;
    }
    assertEquals(6, added);
    assertEquals(256, full.extractBlockData().length());

    // a longer HDMI vendor specific block moves the descriptors in the first extract already
    CEAExtension hdmi = new CEAExtension();
    CEAHdmiVSB vsb = new CEAHdmiVSB();
    vsb.setPhysicalAddr("1000");
    hdmi.addExtensionDescriptor(vsb);
    hdmi.extractBlockData();
    vsb.setMaxTMDSClk(60);
    assertEquals("02030C0067030C001000003C", hdmi.extractBlockData().substring(0, 24));

    // a new payload gives the vendor specific data block its own length
    CEAGenericVSDBlock vendor = new CEAGenericVSDBlock();
    vendor.uploadDataBlockData("6546D0000102");
    vendor.getGenericVSDBs(0).setPayload("0304");
    assertEquals("6546D0000304", vendor.extractDataBlockData());
  }

  @Test
  public void dataBlocksTakeWhatIsUploadedAfterAnyEarlierContent()
  {
    CEAAudioDataBlock audio = new CEAAudioDataBlock();
    CEAVideoDataBlock video = new CEAVideoDataBlock();
    CEASpeakerAllocDataBlock speakers = new CEASpeakerAllocDataBlock();
    CEAColorimetryDataBlock colorimetry = new CEAColorimetryDataBlock();
    CEAVideoCapabilityDataBlock capability = new CEAVideoCapabilityDataBlock();
    DataBlock[] blocks = {audio, video, speakers, colorimetry, capability};
    Runnable[] clears = {audio::clearDescriptors, video::clearDescriptors, speakers::clearDescriptors,
        colorimetry::clearDescriptors, capability::clearDescriptors};
    String[][] uploads = {{"23097F07", "230F7F07"}, {"4190", "4104"}, {"83010000", "834F0000"},
        {"E3050100", "E3050280"}, {"E20040", "E200C0"}};
    for (int i = 0; i < blocks.length; i++)
    {
      // a second upload takes the place of the first, also after the list was cleared
      for (String data : uploads[i])
      {
        assertNull(blocks[i].uploadDataBlockData(data));
        assertEquals(data, blocks[i].extractDataBlockData());
      }
      for (String data : uploads[i])
      {
        clears[i].run();
        assertNull(blocks[i].uploadDataBlockData(data));
        assertEquals(data, blocks[i].extractDataBlockData());
      }
    }

    capability.removeDescriptor(0);
    capability.addDescriptor(new CEAVCD());
    assertEquals(6, capability.extractDataBlockData().length());

    // vendor specific blocks: emptied, they write their header alone and take a new upload
    CEAHdmiVendorSpecDataBlock hdmi = new CEAHdmiVendorSpecDataBlock();
    hdmi.removeAllDescriptors();
    hdmi.clearDescriptors();
    assertEquals("60", hdmi.extractDataBlockData());
    CEAGenericVSDBlock generic = new CEAGenericVSDBlock();
    generic.removeAllDescriptors();
    assertEquals("60", generic.extractDataBlockData());
    for (DataBlock vendor : new DataBlock[] {hdmi, generic})
    {
      String data = vendor == hdmi ? "65030C001000" : "646546D001";
      assertNull(vendor.uploadDataBlockData(data));
      vendor.removeDescriptor(0);
      assertEquals(0x60, vendor.getDataBlockChecksum());
      assertNull(vendor.uploadDataBlockData(data));
      assertEquals(data, vendor.extractDataBlockData());
    }
  }

  @Test
  public void twoExtensionsWithoutMapAreSavedAndSwapped() throws Exception
  {
    Edid edid = new Edid();
    edid.loadDefaultEdid();
    edid.getBlock0().setRevision(4);
    edid.addExtensionBlock(new CEAExtension());
    ((CEAExtension) edid.getExtensionBlock(2)).setUnderscanSupport(1);
    ExtensionBlock first = edid.getExtensionBlock(1);
    ExtensionBlock second = edid.getExtensionBlock(2);

    File file = File.createTempFile("edid", ".DID");
    file.deleteOnExit();
    edid.buildEDID(file);
    Edid reopened = new Edid();
    assertNull(reopened.parseEDID(new BufferedReader(new FileReader(file))));
    assertEquals(second.extractBlockData(), reopened.getExtensionBlock(2).extractBlockData());

    assertNull(edid.swapExtensionBlocks(2, 3));
    assertSame(second, edid.getExtensionBlock(1));
    assertSame(first, edid.getExtensionBlock(2));
  }
}
