/*
 * Packs up to four timing entries, one per priority 1 to 4, into a descriptor whose byte 0 is the
 * version. Priority p owns three bytes starting at 1 + 3*(p-1). The first holds the low 8 bits of
 * the stored line count; the second holds its high 4 bits in the upper nibble and the aspect ratio
 * in bits 2-3. The third holds the preferred vertical rate in bits 5-6 and the supported rates in
 * bits 0-4. Every accessor first calls invalidPriority, which shows an error dialog, after which
 * setters return without change and getters return -1 or false.
 */
package com.ixvodex.edideditor;

import javax.swing.JOptionPane;

public class CVT3ByteCodeDescriptor extends MonitorDescriptor {
    public CVT3ByteCodeDescriptor() {
        super(DESC_TAG.CVT_3_BYTE_TIMING_CODES.getTag());
        aDescriptorData[0] = 0x01; //Version Number
    }
    public String getVersionNumber() { return String.format("%02X", aDescriptorData[0]); }
    
    
    private boolean invalidPriority(int iPriorityNumber) {
        boolean bInvalidInput = false;
        if ( iPriorityNumber < 1 || iPriorityNumber > 4 ) {
            bInvalidInput = true;
            JOptionPane.showMessageDialog(null, "ERROR: Invalid Priority Number.  Should be 1 - 4.");
        }
        return bInvalidInput;
    }    
    
    public void setAddressableLine(String sLastAddressableLine, int iPriorityNumber) {
        if ( invalidPriority( iPriorityNumber ) ) return;

        int iStartByte = 1 + 3 * (iPriorityNumber-1);
        // Stored as half the line count minus one: "1080" gives 540, then 539 (0x21B), split as
        // 0x1B and a nibble of 2. Inputs up to 3 store 1, and non-numeric text throws
        // NumberFormatException.
        int iLastAddressableLine = Integer.valueOf( sLastAddressableLine )/2;
        if ( iLastAddressableLine > 1 ) iLastAddressableLine--;  
        else iLastAddressableLine = 1;
        
        
        aDescriptorData[iStartByte] = iLastAddressableLine & 0xFF;
        aDescriptorData[iStartByte+1] &= 0x0F;  //Keep lower part of byte
        // Only 4 high bits fit, so stored counts above 0xFFF lose their top bits.
        aDescriptorData[iStartByte+1] |= ((iLastAddressableLine >> 8) << 4) & 0xF0;
    }
    
    public int getAddressableLine(int iPriorityNumber) { //returns -1 for invalid priority number
        if ( invalidPriority( iPriorityNumber ) ) return -1;

        int iStartByte = 1 + 3 * (iPriorityNumber-1);
        // Reverses the encoding: (0x2 << 8) + 0x1B + 1 = 540, and 540 times 2 gives 1080.
        return ( ((aDescriptorData[iStartByte+1] >> 4) << 8) + aDescriptorData[iStartByte] + 1) * 2;
    }       
    
    public void setAspectRatio(int iAspectRatioInput, int iPriorityNumber) {
        if ( invalidPriority( iPriorityNumber ) ) return;

        // 3*p-1 is the second byte of the group, which also holds the line count's high nibble, so
        // only bits 2-3 are touched.
        int iStartByte = 3*iPriorityNumber-1;
        aDescriptorData[iStartByte] &= 0xF3; //Keep everything except bits 2 & 3
        aDescriptorData[iStartByte] |= (iAspectRatioInput & 0x03) << 2;
    }
    
    public int getAspectRatio(int iPriorityNumber) { //returns -1 for invalid priority number
        if ( invalidPriority( iPriorityNumber ) ) return -1;

        return ( aDescriptorData[3*iPriorityNumber-1] & 0x0C ) >> 2;
    }    
    
    public void setPreferredVerticalRate(int iPreferredVerticalRateInput, int iPriorityNumber) {
        if ( invalidPriority( iPriorityNumber ) ) return;

        int iStartByte = 3*iPriorityNumber;        
        aDescriptorData[iStartByte] &= 0x9F; //Keep everything except bits 5 & 6
        aDescriptorData[iStartByte] |= (iPreferredVerticalRateInput & 0x03) << 5;
    }
    
    public int getPreferredVerticalRate(int iPriorityNumber) { //returns -1 for invalid priority number
        if ( invalidPriority( iPriorityNumber ) ) return -1;

        return ( aDescriptorData[3*iPriorityNumber] & 0x60) >> 5;
    }       
    
    public void setSupportedVerticalRate(int iSupportedVerticalRateInput, int iPriorityNumber) {
        if ( invalidPriority( iPriorityNumber ) ) return;

        int iStartByte = 3*iPriorityNumber;        
        aDescriptorData[iStartByte] &= 0xE0; //Keep everything except bits 0 - 4
        aDescriptorData[iStartByte] |= (iSupportedVerticalRateInput & 0x1F);
    }
    
    public int getSupportedVerticalRate(int iPriorityNumber) { //returns -1 for invalid priority number
        if ( invalidPriority( iPriorityNumber ) ) return -1;

        return ( aDescriptorData[3*iPriorityNumber] & 0x1F);
    }    
    
    public void setPriorityNotDefined(int iPriorityNumber) {
        if ( invalidPriority( iPriorityNumber ) ) return;
        // Priority 1 is never cleared, and getPriorityDefined reports it as not defined without
        // reading its bytes.
        if ( iPriorityNumber == 1 ) return; //Can't not define the first priority descriptor
        
        int iStartByte = 1 + 3*(iPriorityNumber-1);
        aDescriptorData[iStartByte] = 0;
        aDescriptorData[iStartByte+1] = 0;
        aDescriptorData[iStartByte+2] = 0;
    }
    public boolean getPriorityDefined(int iPriorityNumber) {
        if ( invalidPriority( iPriorityNumber ) ) return false;
        if ( iPriorityNumber == 1 ) return false; //The first priority descriptor is not checked
        
        int iStartByte = 1 + 3*(iPriorityNumber-1);
        // A group counts as defined when any of its three bytes is nonzero, the opposite of the
        // all-zero state setPriorityNotDefined writes.
        return ( ( aDescriptorData[iStartByte] != 0) ||
                 ( aDescriptorData[iStartByte+1] != 0) ||
                 ( aDescriptorData[iStartByte+2] != 0) );
    }    
}
