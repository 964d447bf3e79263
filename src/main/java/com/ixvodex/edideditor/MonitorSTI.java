/*
 * Holds up to eight standard timing entries, parsing them from hex in uploadDescriptorData and
 * writing the header, six entries and 0A in extractDescriptorData.
 */
package com.ixvodex.edideditor;

import java.util.ArrayList;

public class MonitorSTI extends MonitorDescriptor
{
    private ArrayList<STI> aSTI = new ArrayList<STI>(6);

    public MonitorSTI()
    {
        super(DESC_TAG.STANDARD_TIMING_IDENTIFICATIONS.getTag());
    }

    public STI getSTI(int index)
    {
        return aSTI.get(index);
    }
    @Override
    public String extractDescriptorData()
    {
        String s = super.getHeader();
        // Exactly six entries are written, so holding fewer makes ArrayList.get throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < 6; i++)
        {
            s = s.concat(aSTI.get(i).extractSTIData());
        }
        return s.concat("0A");
    }
    @Override
    public void uploadDescriptorData(String s)
    {
        int dataLength = s.length() - 2; //ignore the trailing 0A
        for (int i = 0; i < dataLength; i += 4) //4 hex chars (2 bytes) per STI
        {
            STI sti = new STI();
            sti.uploadSTIData(s.substring(i, i + 4));
            // Entries are appended, so a second upload adds to the ones already held.
            this.addSTI(sti);

        }

    }
    public boolean addSTI(STI sti)
    {
        if (aSTI.size() == 8)
            return false;
        else return aSTI.add(sti);
    }
}
