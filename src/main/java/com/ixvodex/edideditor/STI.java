package com.ixvodex.edideditor;

/**
 * Class to represent a Standard Timing Identification entry in an EDID.
 */
public class STI
{
    private int horizPixels; //extracted from binary value
    private int aspectRatio_refreshRate;

    public STI()
    {
        horizPixels = 1;
        aspectRatio_refreshRate = 1; //01 01 is value for "unused"
    }

    /***
     * Sets the number of horizontal pixels for the mode being represented by the STI.
     *
     * @param value valid value, must be between 256 and 2288 inclusive and must be a multiple of 8
     */
    public void setStandardTimings_HorizontalActivePixels(String value)
    {
        // Non-numeric text makes parseInt throw NumberFormatException after horizPixels has
        // already been reset to 0.
        horizPixels = 0;
        int i = Integer.parseInt(value, 10);
        // Out-of-range values store 0, which reads back as (0 + 31) * 8 = 248.
        if ((i < 256) | (i > 2288))
            horizPixels = 0;
        else
        {
            // Values that are not multiples of 8 round down: 1366 stores 139 and reads back as
            // 1360. The range 256..2288 maps to stored values 1..255.
            horizPixels = (i / 8) - 31; //integer division, remainder is dropped
        }
    }

    public String getStandardTimings_HorizontalActivePixels()
    {
        return String.valueOf((horizPixels + 31) * 8);
    }

    public void setStandardTimings_ImageAspectRatio(int value)
    {
        aspectRatio_refreshRate = aspectRatio_refreshRate & 0x3F; //clear bits of previous AspectRatio (top 2 bits)
        // Value is expected in 0..3 so that it fits the top two bits.
        aspectRatio_refreshRate = aspectRatio_refreshRate | (value << 6); //write new AspectRatio to top 2 bits
    }

    public int getStandardTimings_ImageAspectRatio()
    {
        return aspectRatio_refreshRate >> 6;
    }

    public void setStandardTimings_RefreshRate(String value)
    {
        aspectRatio_refreshRate = aspectRatio_refreshRate & 0xC0; //clear bits of previous refresh rate (low 6 bits)
        int i = Integer.parseInt(value, 10);
        // Only rates 60..123 fit the low 6 bits: 75 is stored as 15. Other rates are cut to those
        // bits, so the aspect ratio stays.
        i -= 60;
        aspectRatio_refreshRate = aspectRatio_refreshRate | (i & 0x3F); //write new refresh rate to low 6 bits
    }

    public String getStandardTimings_RefreshRate()
    {
        return String.valueOf((aspectRatio_refreshRate & 0x3F) + 60); //mask off unwanted bits and interpret as refresh rate
    }

    public String extractSTIData()
    //returns STI data in format:  Horizontal active pixels/8 - 31
    //                             Image aspect ratio (top 2 bits), refresh rate in Hz - 60 (low 6 bits)
    {
        // Two hex digits per byte: 1920 pixels with aspect value 1 at 60 Hz gives D140.
        return String.format("%02X", horizPixels).concat(String.format("%02X", aspectRatio_refreshRate));
    }

    public void uploadSTIData(String s)   //4 char (2 bytes) entered
    {
        // Goes through the range-checked setter, so a first byte of 00 decodes to 248 and is
        // stored as 0.
        setStandardTimings_HorizontalActivePixels(String.valueOf((Integer.parseInt(s.substring(0, 2), 16) + 31)
                * 8)); //first byte holds horizontal pixels/8 - 31

        int i = Integer.parseInt(s.substring(2, 4), 16);  //second byte holds aspect ratio and refresh rate
        setStandardTimings_ImageAspectRatio(i >> 6);
        i &= 0x3F;  //keep only the refresh rate bits
        i += 60;
        setStandardTimings_RefreshRate(Integer.toString(i));
    }

    public void setSTIUnused()
    {
        horizPixels = 1;
        aspectRatio_refreshRate = 1;
    }

    public boolean isSTIDefined()
    {
        // The pair 01 01 marks an unused entry; any other combination counts as defined.
        return (horizPixels != 1 | aspectRatio_refreshRate != 1);
    }


}
