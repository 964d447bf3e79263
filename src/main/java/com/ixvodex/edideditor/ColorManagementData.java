/*
 * Holds six 16-bit values after a version byte of 3: red, green and blue, each with an A3 and an
 * A2 value. Each setter parses decimal text and stores the value low byte first in two adjacent
 * bytes. Each getter rebuilds the value as (high << 8) + low and returns it as decimal text.
 */
package com.ixvodex.edideditor;

public class ColorManagementData extends MonitorDescriptor {
    public ColorManagementData() {
        super(DESC_TAG.DISPLAY_COLOR_MANAGEMENT_DATA.getTag());
        aDescriptorData[0] = 0x03; //Version Number
    }
    public String getVersionNumber() { return String.format("%02X", aDescriptorData[0]); }
    
    public void setRedA3(String sRedA3Value) {
        // Example: "300" is 0x012C, so byte 1 gets 0x2C and byte 2 gets 0x01, and getRedA3 returns
        // (1 << 8) + 44 = 300. Bits above 16 are dropped by the masks, -1 reads back as 65535, and
        // non-numeric text throws NumberFormatException.
        int varA3value = Integer.valueOf( sRedA3Value );
        aDescriptorData[1] = 0x00FF & varA3value;
        aDescriptorData[2] = (0xFF00 & varA3value) >> 8;
    }
    public String getRedA3() { return String.valueOf( (aDescriptorData[2] << 8) + aDescriptorData[1] ); }  
    
    public void setRedA2(String sRedA2Value) {
        // A2 values use the next pair of bytes, in the same low-then-high order.
        int varA2value = Integer.valueOf( sRedA2Value );
        aDescriptorData[3] = 0x00FF & varA2value;
        aDescriptorData[4] = ( 0xFF00 & varA2value ) >> 8;
    }
    public String getRedA2() { return String.valueOf( (aDescriptorData[4] << 8) + aDescriptorData[3] ); }  
    
    public void setGreenA3(String sGreenA3Value) {
        int varA3value = Integer.valueOf( sGreenA3Value );
        aDescriptorData[5] = 0x00FF & varA3value;
        aDescriptorData[6] = (0xFF00 & varA3value) >> 8;
    }
    public String getGreenA3() { return String.valueOf( (aDescriptorData[6] << 8) + aDescriptorData[5] ); }  
    
    public void setGreenA2(String sGreenA2Value) {
        int varA2value = Integer.valueOf( sGreenA2Value );
        aDescriptorData[7] = 0x00FF & varA2value;
        aDescriptorData[8] = ( 0xFF00 & varA2value ) >> 8;
    }
    public String getGreenA2() { return String.valueOf( (aDescriptorData[8] << 8) + aDescriptorData[7] ); }  
    
    public void setBlueA3(String sBlueA3Value) {
        int varA3value = Integer.valueOf( sBlueA3Value );
        aDescriptorData[9] = 0x00FF & varA3value;
        aDescriptorData[10] = (0xFF00 & varA3value) >> 8;
    }
    public String getBlueA3() { return String.valueOf( (aDescriptorData[10] << 8) + aDescriptorData[9] ); }  
    
    public void setBlueA2(String sBlueA2Value) {
        int varA2value = Integer.valueOf( sBlueA2Value );
        aDescriptorData[11] = 0x00FF & varA2value;
        aDescriptorData[12] = ( 0xFF00 & varA2value ) >> 8;
    }
    public String getBlueA2() { return String.valueOf( (aDescriptorData[12] << 8) + aDescriptorData[11] ); }  
    
}
