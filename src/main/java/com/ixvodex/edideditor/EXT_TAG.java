package com.ixvodex.edideditor;

/**
 * This class is used to encapsulate the extension tag constants for
 *    extension blocks.
 */
public class EXT_TAG
{
  
  /**
   * These are first-byte values of extension blocks. parseEDID accepts only BLOCK_MAP and
   * CEA_EXTENSION.
   */
  public static final int CEA_EXTENSION          = 0x02;
  public static final int VTB_EXTENSION          = 0x10;
  public static final int DI_EXTENSION           = 0x40;
  public static final int LS_EXTENSION           = 0x50;
  public static final int DPVL_EXTENSION         = 0x60;
  public static final int BLOCK_MAP              = 0xF0;
  public static final int USER_DEFINED_EXTENSION = 0xFF;

}
