/*
 * Keeps a list of short video descriptors for a data block with tag code 2, and calls
 * adjustNumDescriptors on each add, remove and clear so the count held by the superclass follows
 * the list. uploadDataBlockData reads a hex string whose first two characters are the header and
 * each later pair is one descriptor. extractDataBlockData writes the header and descriptors back
 * out in the same form, and getDataBlockChecksum sums those bytes.
 */
package com.ixvodex.edideditor;

import java.util.ArrayList;

public class CEAVideoDataBlock extends DataBlock {
    private ArrayList<CEASVD> aSVDs = new ArrayList<CEASVD>();
    public static final int maxNumDescriptors = 31;
    private static final int descriptorSize = 1;
    private static final int iVideoTagCode = 2;

    public CEAVideoDataBlock() {
        super( descriptorSize );
        iDataBlockTagCode = iVideoTagCode;
    }

    @Override
    public void removeDescriptor( int descriptorIndex ) {
        aSVDs.remove( descriptorIndex );
        adjustNumDescriptors( -1 );
    }

    @Override
    public void removeAllDescriptors() {
        aSVDs.clear();
        adjustNumDescriptors( 0 );
    }

    public String getDataBlockName() {
        return DescriptorType.SHORT_VIDEO_DES.getBlockName();
    }

    public boolean addDescriptor( CEADescriptor aDescriptor ) {
        boolean bResult = true;
        // Throws ClassCastException if the descriptor is not a CEASVD.
        CEASVD aSVD = (CEASVD) aDescriptor;

        // Created here if the list is not there yet.
        if (aSVDs == null)
            aSVDs = new ArrayList<CEASVD>();

        // The limit is the inherited iMaxNumberDescriptors, not maxNumDescriptors; once it is
        // reached nothing is added and false is returned.
        if ( aSVDs.size() == iMaxNumberDescriptors )
            bResult = false;
        else {
            aSVDs.add( aSVD );
            adjustNumDescriptors( 1 );
        }
        return bResult;
    }

    public ArrayList<CEASVD> getDescriptors() { return aSVDs; }

    public void clearDescriptors() {
    	aSVDs.clear();
    	adjustNumDescriptors( 0 );
    }

    public String uploadDataBlockData( String desiredData ) {
        String sReturn = null;
        super.setHeader( desiredData.substring( 0, 2 ) );

        int cnt = 0;
        int iStart = 2;

        // The count reported after setHeader must equal the number of two-character pairs after
        // the header: header "0A" plus "8490" is 6 characters, giving (6-2)/2 = 2.
        if (getCurrentNumDescriptors() != (desiredData.length()-2)/2) {
            sReturn = "ERROR: Descriptor length doesn't match length of descriptors";
            return sReturn;
        }

        aSVDs.clear(); // the uploaded descriptors take the place of those held before
        while ( cnt < getCurrentNumDescriptors() ) {
            CEASVD aSVD = new CEASVD();
            aSVD.uploadDescriptorData( desiredData.substring( iStart, iStart + 2 ) );
            aSVDs.add(aSVD);
            iStart += 2;
            cnt++;
        }
        // An odd leftover character gets here after the list has already been replaced, so the
        // error comes back with the new descriptors in place.
        if ( (desiredData.length() - iStart) > 0 )
            sReturn = "ERROR: Problem uploading Video Data Block Data provided for data block exceeds capacity of data block";
        return sReturn;
    }

    public String extractDataBlockData() {
        String sExtractedData = new String().concat( super.getHeader() );

        // Walks the superclass count, not aSVDs.size(), so the two must agree.
        for (int loop = 0; loop < getCurrentNumDescriptors(); loop++)
            sExtractedData = sExtractedData.concat(aSVDs.get(loop).extractDescriptorData());

        return sExtractedData;
    }

    public boolean isJustOneCopyAllowed() {  return false; }

    public int getDataBlockChecksum() {
        String sDataStrings = extractDataBlockData();
        int iChecksumSum = 0;
        int iLength = sDataStrings.length();
        // Each two-character pair is one hex byte, so "0A" and "01" add to 11, and a sum of 0x1FE
        // keeps 0xFE.
        for (int loop = 0; loop < iLength; loop += 2)
            iChecksumSum += Integer.parseInt(sDataStrings.substring(loop, loop + 2), 16);

        return iChecksumSum & 0xFF;
    }
}
