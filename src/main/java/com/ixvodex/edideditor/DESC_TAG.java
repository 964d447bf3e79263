/*
 * Lists the display descriptor types the editor knows, each pairing a numeric tag with the name
 * shown for it.
 */
package com.ixvodex.edideditor;

public enum DESC_TAG {
    MONITOR_SERIAL_NUMBER       (0xFF, "Monitor Serial Number"),
    ASCII_DATA_STRING           (0xFE, "ASCII Data String"),
    MONITOR_RANGE_LIMITS        (0xFD, "Monitor Range Limits"),
    MONITOR_NAME                (0xFC, "Monitor Name"),
    COLOR_POINT_DATA            (0XFB, "Color Point Descriptor"),
    STANDARD_TIMING_IDENTIFICATIONS (0xFA, "Standard Timing Descriptor"),
    DISPLAY_COLOR_MANAGEMENT_DATA   (0XF9, "Display Color Management Data"),
    CVT_3_BYTE_TIMING_CODES     (0XF8, "CVT 3 Byte Code Descriptor"),
    ESTABLISHED_TIMING_III      (0XF7, "Established Timings III Descriptor"),
    DUMMY_DESCRIPTOR            (0X10, "Dummy Descriptor"),
    MANUFACTURER_SPEC           (0x00, "Manufacturer Specified");
    
    /**
     * Stored exactly as written in the constant list, for example 0xFF for MONITOR_SERIAL_NUMBER,
     * and returned unchanged by getTag.
     */
    private final int tag;
    private final String blockName;
    
    private DESC_TAG(int value, String desc) {
        tag = value;
        blockName = desc;
    }
    
    public int getTag() { return tag; }
    
    public String getBlockName() { return blockName; }
}
