package com.ixvodex.edideditor;

/**
 * Utility class for performing actions on bits
 */
public class MyByte
{

    /**
     * Turns off the bit at the specified index.
     *
     * @param byteToManip byte to perform the operation on
     * @param index       index of the bit to affect. 0=rightmost, 7=leftmost
     * @return the modified byte
     */

    public static int turnOffBit(int byteToManip, int index)
    {
        // Builds an 8-character mask with 0 at index and 1 elsewhere; index 2 gives 11111011. An
        // index outside 0..7 gives 11111111.
        String bitFlag = new String();
        for (int j = 7; j >= 0; j--) //include zero set bits to the length of a byte
        {
            if (j == index)
                bitFlag = bitFlag.concat("0");
            else
                bitFlag = bitFlag.concat("1");
        }
        //now the & operation can be performed with byteToManip
        int mask = Integer.parseInt(bitFlag, 2);
        // The mask is only 8 bits wide, so any bits above bit 7 of byteToManip are also cleared.
        mask = byteToManip & mask;
        return mask;
    }

    /**
     * Masks off the bits in the specified byte for the specified index or range of indices.
     *
     * @param byteToManip byte to perform the operation on
     * @param indexEnd    last (highest) bit index to be retained. 0=rightmost, 7=leftmost
     * @param indexStart  first (lowest) bit index to be retained
     * @return the modified byte
     */

    public static int maskOffBit(int byteToManip, int index)
    {
        // A range of one bit, so only the bit at index is kept.
        return maskOffBitRange(byteToManip, index, index);
    }
    /**
     * Keeps bits indexStart..indexEnd and clears the rest; indexEnd 5 and indexStart 2 give mask
     * 00111100. If indexEnd is below indexStart, no bit is kept and the result is 0.
     */
    public static int maskOffBitRange(int byteToManip, int indexEnd, int indexStart)
    {
        StringBuffer bitFlag = new StringBuffer();
        for (int j = 7; j >= 0; j--) //include zero set bits to the length of a byte
        {
            if (withinRange(j, indexEnd, indexStart))
                bitFlag.append("1");
            else
                bitFlag.append("0");
        }
        //now the & operation can be performed with byteToManip
        int mask = Integer.parseInt(bitFlag.toString(), 2);
        mask = byteToManip & mask;
        return mask;
    }

    /**
     * Checks whether the specified index is between indexStart and indexEnd inclusive
     *
     * @param indexTest  index of bit being tested
     * @param indexEnd   last (highest) bit index of range
     * @param indexStart first (lowest) bit index of range
     * @return whether indexTest is within the range of indexStart and indexEnd inclusive
     */

    private static boolean withinRange(int indexTest, int indexEnd, int indexStart)
    //assumes indexEnd >= indexStart
    {
        boolean outcome = indexTest <= indexEnd;
        outcome &= indexTest >= indexStart;
        return outcome;
    }
}
