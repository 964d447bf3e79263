/*
 * Exposes the data bytes of a monitor range limits descriptor as typed properties: each getter and
 * setter reads or writes the inherited aDescriptorData array at a fixed index, bit field or scaled
 * unit. Bytes 0 to 6 carry the rates, the pixel clock and the flags. Bytes 7 to 12 are read two
 * ways: as secondary timing formula values (frequency, C, M, K, J) or as CVT fields (active
 * pixels, aspect ratios, blanking, scaling, preferred refresh). Both groups write the same bytes,
 * so setting one overwrites the other.
 */
package com.ixvodex.edideditor;

public class MonitorRangeLimits extends MonitorDescriptor
{

    /*
        Use getRangeOffsetFlag and setRangeOffsetFlag to deal with Range Offsets.

        Min (offset=0) & max (offset=1) vertical rate.
        Min (offset=2) & max (offset=3) horiz freq.
        aDescriptorData[4] = max pixel clock in 10 MHz steps
        aDescriptorData[5] = Video timing support flag
        aDescriptorData[6] = CVT version number (two hex digits)

        maxClk = max pixel clk (bandwidth supported) ; clk freq = maxClk*10 - dm*0.25
    */


    public MonitorRangeLimits()
    {
        super(DESC_TAG.MONITOR_RANGE_LIMITS.getTag());
    }

    public void setMinVerticalRate(int value)
    {
        aDescriptorData[0] = value;
    }
    public int getMinVerticalRate()
    {
        return aDescriptorData[0];
    }
    public void setMaxVerticalRate(int value)
    {
        aDescriptorData[1] = value;
    }
    public int getMaxVerticalRate()
    {
        return aDescriptorData[1];
    }
    public void setMinHorizontalRate(int value)
    {
        aDescriptorData[2] = value;
    }
    public int getMinHorizontalRate()
    {
        return aDescriptorData[2];
    }
    public void setMaxHorizontalRate(int value)
    {
        aDescriptorData[3] = value;
    }
    public int getMaxHorizontalRate()
    {
        return aDescriptorData[3];
    }
    public void setMaxSupportedPixelClock(int value)
    {
        // Rounds to the nearest 10 MHz step, so 145 stores 15 and reads back as 150; the int
        // getter ignores the fine adjustment in byte 7.
        aDescriptorData[4] = (int) Math.round(value / 10.0);
    }
    public int getMaxSupportedPixelClock()
    {
        return aDescriptorData[4] * 10;
    }
    public void setMaxSupportedPixelClock(double value)
    {
        // Rounds up to the next 10 MHz step and records the shortfall in 0.25 MHz units in bits
        // 7..2 of byte 7: 147.3 gives byte 4 = 15, d = 10.8, floor 10, and the double getter
        // returns 150 - 2.5 = 147.5.
        aDescriptorData[4] = (int) Math.ceil(value / 10.0);
        double d = (10.0 * aDescriptorData[4] - value) / 0.25;
        // Keeps only the max active pixels bits 1..0, so an earlier adjustment does not mix with
        // the new one.
        aDescriptorData[7] = aDescriptorData[7] & 3;
        int shiftDM = (int) Math.floor(d);
        aDescriptorData[7] = aDescriptorData[7] | (shiftDM << 2);
    }
    /* Coarse clock in 10 MHz steps minus the fine adjustment (bits 7..2 of byte 7) in 0.25 MHz steps.
        Negative results are returned as 0. */
    public double getMaxSupportedPixelClockInDouble()
    {
        double d = (10.0 * aDescriptorData[4]) - (aDescriptorData[7] >> 2)*0.25;
        if (d <= 0.0)
            return 0.0;
        else
            return d;
    }
    public void setSecondaryTimingFormula(int value)
    {
        aDescriptorData[5] = value;
        // A formula of 0 puts a line feed in byte 6; any other value pads bytes 7 to 12 with
        // spaces and leaves byte 6 as it was.
        if (value == 0)
        {
            aDescriptorData[6] = 0x0A;
        }
        else
        {
            for (int i = 7; i <= 12; i++)
            {
                aDescriptorData[i] = 0x20;
            }
        }
    }
    public int getSecondaryTimingFormula()
    {
        return aDescriptorData[5];
    }
    public int getReserved()
    {
        return aDescriptorData[6];
    }
    public void setFrequency(int value)
    {
        // Stored halved with integer division, so an odd value loses 1: 41 is stored as 20 and
        // read back as 40.
        aDescriptorData[7] = value / 2;
    }
    public int getFrequency()
    {
        return aDescriptorData[7] * 2;
    }
    public void setC(int value)
    {
        // C and J are kept doubled in their bytes, and their getters halve them back.
        aDescriptorData[8] = value * 2;
    }
    public int getC()
    {
        return aDescriptorData[8] / 2;
    }
    public void setM(int value)
    {
        // M is 16 bits, low byte first: 0x1234 puts 0x34 in byte 9 and 0x12 in byte 10, and any
        // higher bits are dropped.
        aDescriptorData[9] = value & 0xFF;
        aDescriptorData[10] = (value & 0xFF00) >> 8;
    }
    public int getM()
    {
        return (aDescriptorData[10] << 8) + aDescriptorData[9];
    }
    public void setK(int value)
    {
        aDescriptorData[11] = value;
    }
    public int getK()
    {
        return aDescriptorData[11];
    }
    public void setJ(int value)
    {
        aDescriptorData[12] = value * 2;
    }
    public int getJ()
    {
        return aDescriptorData[12] / 2;
    }


    public int getRangeOffsetFlag()
    {
        // This flag lives in the inherited flagReserved_2 field, not in aDescriptorData.
        return flagReserved_2;
    }
    public void setRangeOffsetFlag(int value)
    {
        flagReserved_2 = value;
    }
    public int getVideoTimingSupportFlagIndex()
    {
        // Maps the stored codes 0, 1, 2 and 4 to a dense index 0 to 3; a code of 3 or above 4
        // reads as 0.
        if (aDescriptorData[5] <= 2)
            return aDescriptorData[5];
        else if (aDescriptorData[5] == 4)
            return 3;
        else return 0;
    }
    public void setVideoTimingSupportFlag(int value)
    {
        // Inverse of the index mapping: index 3 is stored as code 4, and indexes above 3 leave
        // byte 5 unchanged.
        if (value <= 2)
            aDescriptorData[5] = value;
        else if (value == 3)
            aDescriptorData[5] = 4;
    }
    public String getCVTVerNum()
    {
        return String.format("%02X", aDescriptorData[6]);
    }
    public void setCVTVerNum(String s)
    {
        s = s.toUpperCase();
        // Input of any other length is ignored; non-hex characters make Integer.parseInt throw
        // NumberFormatException.
        if (s.length() == 2)
            aDescriptorData[6] = Integer.parseInt(s, 16);
    }

    public int getMaxActivePixels()
    {
        // Ten-bit count of 8-pixel units, with bits 1..0 of byte 7 as the high part and byte 8 as
        // the low part: 1 and 0x40 give (256 + 64) * 8 = 2560.
        return (((aDescriptorData[7] & 3) << 8) | aDescriptorData[8]) << 3;
    }
    public void setMaxActivePixels(int value)
    {
        // Clearing only bits 1..0 keeps the pixel clock adjustment in bits 7..2; the low three
        // bits of value are dropped, so 2565 is stored as 2560.
        aDescriptorData[7] = aDescriptorData[7] & 0xFC;
        aDescriptorData[7] = aDescriptorData[7] | (value >> 11);
        aDescriptorData[8] = (value >> 3) & 0xFF;
    }
    public boolean getSupportAR4_3()
    {
        // Byte 9 holds one aspect ratio per bit (4:3 bit 7, 16:9 bit 6, 16:10 bit 5, 5:4 bit 4,
        // 15:9 bit 3), and each setter changes only its own bit.
        return (aDescriptorData[9] & 0x80) == 0x80;
    }
    public void setSupportAR4_3(boolean value)
    {
        if (value)
            aDescriptorData[9] |= 0x80;
        else aDescriptorData[9] &= 0x7F;
    }
    public boolean getSupportAR16_9()
    {
        return (aDescriptorData[9] & 0x40) == 0x40;
    }
    public void setSupportAR16_9(boolean value)
    {
        if (value)
            aDescriptorData[9] |= 0x40;
        else aDescriptorData[9] &= 0xBF;
    }
    public boolean getSupportAR16_10()
    {
        return (aDescriptorData[9] & 0x20) == 0x20;
    }
    public void setSupportAR16_10(boolean value)
    {
        if (value)
            aDescriptorData[9] |= 0x20;
        else aDescriptorData[9] &= 0xDF;
    }
    public boolean getSupportAR5_4()
    {
        return (aDescriptorData[9] & 0x10) == 0x10;
    }
    public void setSupportAR5_4(boolean value)
    {
        if (value)
            aDescriptorData[9] |= 0x10;
        else aDescriptorData[9] &= 0xEF;
    }
    public boolean getSupportAR15_9()
    {
        return (aDescriptorData[9] & 0x08) == 0x08;
    }
    public void setSupportAR15_9(boolean value)
    {
        if (value)
            aDescriptorData[9] |= 0x08;
        else aDescriptorData[9] &= 0xF7;
    }

    public int getPreferredAR()
    {
        int i = aDescriptorData[10] >> 5; //values of 5 and above are read as 0
        if (i < 5)
            return i;
        else
            return 0;
    }
    public void setPreferredAR(int value)
    {
        // Clears the top three bits before ORing in the new ratio, so the blanking flags in bits 4
        // and 3 survive.
        aDescriptorData[10] = aDescriptorData[10] & 0x1F;
        aDescriptorData[10] = aDescriptorData[10] | (value << 5);
    }
    public boolean getStandardCVTBlankingSupported()
    {
        // Standard blanking is bit 3 and reduced blanking is bit 4 of byte 10.
        return (aDescriptorData[10] & 0x08) == 0x08;
    }
    public void setStandardCVTBlankingSupported(boolean value)
    {
        if (value)
            aDescriptorData[10] |= 0x08;
        else aDescriptorData[10] &= 0xF7;
    }
    public boolean getReducedCVTBlankingSupported()
    {
        return (aDescriptorData[10] & 0x10) == 0x10;
    }
    public void setReducedCVTBlankingSupported(boolean value)
    {
        if (value)
            aDescriptorData[10] |= 0x10;
        else aDescriptorData[10] &= 0xEF;
    }
    public boolean getHorShrink()
    {
        // Byte 11 holds the scaling flags: horizontal shrink bit 7, horizontal stretch bit 6,
        // vertical shrink bit 5, vertical stretch bit 4.
        return (aDescriptorData[11] & 0x80) == 0x80;
    }
    public void setHorShrink(boolean value)
    {
        if (value)
            aDescriptorData[11] |= 0x80;
        else aDescriptorData[11] &= 0x7F;
    }
    public boolean getHorStretch()
    {
        return (aDescriptorData[11] & 0x40) == 0x40;
    }
    public void setHorStretch(boolean value)
    {
        if (value)
            aDescriptorData[11] |= 0x40;
        else aDescriptorData[11] &= 0xBF;
    }
    public boolean getVerShrink()
    {
        return (aDescriptorData[11] & 0x20) == 0x20;
    }
    public void setVerShrink(boolean value)
    {
        if (value)
            aDescriptorData[11] |= 0x20;
        else aDescriptorData[11] &= 0xDF;
    }
    public boolean getVerStretch()
    {
        return (aDescriptorData[11] & 0x10) == 0x10;
    }
    public void setVerStretch(boolean value)
    {
        if (value)
            aDescriptorData[11] |= 0x10;
        else aDescriptorData[11] &= 0xEF;
    }
    public int getPreferredVerRefreshRate()
    {
        // This is the same byte 12 that getJ reads halved.
        return aDescriptorData[12];
    }
    public void setPreferredVerRefreshRate(int value)
    {
        aDescriptorData[12] = value;
    }
    public void setLineFeed()
    {
        // Overwrites every CVT and secondary formula field in bytes 6 to 12, including the pixel
        // clock adjustment bits of byte 7.
        aDescriptorData[6] = 0x0A;
        for (int i = 0; i <= 5; i++)
        {
            aDescriptorData[7+i] = 0x20;
        }
    }

}
