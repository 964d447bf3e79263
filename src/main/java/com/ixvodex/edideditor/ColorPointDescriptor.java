/*
 * Holds two more white points, the second in bytes 0-4 and the third in bytes 5-9. Each is stored
 * as an index number, a byte of low coordinate bits, an x byte, a y byte and a gamma byte.
 * Coordinates are 10-bit values, the input times 1024 rounded. The top 8 bits go in the x or y
 * byte, while the bottom 2 bits of x go in bits 2-3 of the shared byte and those of y in bits 0-1.
 * Getters read both parts back and return the coordinate rounded to three decimals as text.
 */
package com.ixvodex.edideditor;

public class ColorPointDescriptor extends MonitorDescriptor {
	public ColorPointDescriptor() {
		super(DESC_TAG.COLOR_POINT_DATA.getTag());
	}
        
        /**
         * The index is stored as given, with no range check.
         */
        public void setSecondWhitePointIndexNumber(int iIndexNumber)  { aDescriptorData[0] = iIndexNumber; }
        public int getSecondWhitePointIndexNumber()                   { return aDescriptorData[0]; }        

        public void setSecondWhitePointXBitDefinition(double dXValue) {
            int iXValue = (int) Math.round(dXValue * 1024);
            // Masking with 0x03 keeps the y bits already in this byte, so x and y can be set in
            // either order.
            aDescriptorData[1] &= 0x03;
            aDescriptorData[1] |= (iXValue & 0x03) << 2;

            // Example: 0.3127 * 1024 rounds to 320 (0x140), giving low bits 0 and an x byte of 80,
            // for inputs below 1.0.
            aDescriptorData[2] = iXValue >> 2;
        }
        public void setSecondWhitePointYBitDefinition(double dYValue) {
            int iYValue = (int) Math.round(dYValue * 1024);
            // Masking with 0x0C keeps the x bits written by the X setter.
            aDescriptorData[1] &= 0x0C;
            aDescriptorData[1] |= iYValue & 0x03;

            aDescriptorData[3] = iYValue >> 2;
        }
        public String getSecondWhitePointXValue()  {
            double X, XFine, dFinalValue;
            XFine = ((aDescriptorData[1] & 0x0F) >> 2)/1024.0;  //higher accuracy
            // With an x byte of 80 and no low bits, 80/256 = 0.3125, which rounds to 0.313.
            X = aDescriptorData[2]/256.0;                      //lower accuracy
            
            dFinalValue = Math.round((X+XFine)*1000)/1000.0;    //round to 3 decimal places
            return String.valueOf(dFinalValue);
        }
        public String getSecondWhitePointYValue()  {
            double Y, YFine, dFinalValue;
            YFine = (aDescriptorData[1] & 0x03)/1024.0;  //higher accuracy
            Y = aDescriptorData[3]/256.0;                //lower accuracy
            
            dFinalValue = Math.round((Y+YFine)*1000)/1000.0;    //round to 3 decimal places
            return String.valueOf(dFinalValue);            
        }        
        
        /**
         * Stored as gamma*100 - 100, rounded: 2.3 stores 130 and reads back 2.3.
         */
        public void setSecondGammaValue(double dGammaValue)  { aDescriptorData[4] = (int)Math.round(dGammaValue*100 - 100); }
        public double getSecondGammaValue()                  { return (aDescriptorData[4] + 100.0)/100; }
        
        
        public void setThirdWhitePointIndexNumber(int iIndexNumber)  { aDescriptorData[5] = iIndexNumber; }
        public int getThirdWhitePointIndexNumber()                   { return aDescriptorData[5]; }        

        /**
         * Same layout as the second white point, moved to bytes 6-8.
         */
        public void setThirdWhitePointXBitDefinition(double dXValue) {
            int iXValue = (int) Math.round(dXValue * 1024);
            aDescriptorData[6] &= 0x03;
            aDescriptorData[6] |= (iXValue & 0x03) << 2;

            aDescriptorData[7] = iXValue >> 2;
        }
        public void setThirdWhitePointYBitDefinition(double dYValue) {
            int iYValue = (int) Math.round(dYValue * 1024);
            aDescriptorData[6] &= 0x0C;
            aDescriptorData[6] |= iYValue & 0x03;

            aDescriptorData[8] = iYValue >> 2;
        }
        public String getThirdWhitePointXValue()  {
            double X, XFine, dFinalValue;
            XFine = ((aDescriptorData[6] & 0x0F) >> 2)/1024.0;  //higher accuracy
            X = aDescriptorData[7]/256.0;                      //lower accuracy
            
            dFinalValue = Math.round((X+XFine)*1000)/1000.0;    //round to 3 decimal places
            return String.valueOf(dFinalValue);
        }
        public String getThirdWhitePointYValue()  {
            double Y, YFine, dFinalValue;
            YFine = (aDescriptorData[6] & 0x03)/1024.0;  //higher accuracy
            Y = aDescriptorData[8]/256.0;                //lower accuracy
            
            dFinalValue = Math.round((Y+YFine)*1000)/1000.0;    //round to 3 decimal places
            return String.valueOf(dFinalValue);            
        }        
        
        /**
         * Uses the same gamma*100 - 100 encoding as the second gamma, in byte 9.
         */
        public void setThirdGammaValue(double dGammaValue)  { aDescriptorData[9] = (int)Math.round(dGammaValue*100 - 100); }
        public double getThirdGammaValue()                  { return (aDescriptorData[9] + 100.0)/100.0; }
}
