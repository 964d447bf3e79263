/*
 * Wraps generic vendor-specific descriptors as one CEA data block with tag code 3, holding them in
 * a list whose first entry is the only one written out. Uploading reads the header byte and hands
 * the remaining hex to a new descriptor. Adding, removing and extracting all call
 * adjustDescriptorLength_VendorSpecific so the header length follows the first descriptor. The
 * byte-sum checksum re-extracts the block, so it also refreshes that length.
 */
package com.ixvodex.edideditor;

import java.util.ArrayList;

public class CEAGenericVSDBlock extends DataBlock {
	
	private ArrayList <CEAGenericVSDB> aGenericVSDBs = new ArrayList<CEAGenericVSDB>();
	
	private static final int iVendorTag = 3;
	
	public  CEAGenericVSDBlock() {
		super(0x1F);
		iDataBlockTagCode = iVendorTag;
	}
	
	@Override
    public void removeDescriptor (int index)
	{
		aGenericVSDBs.remove(index);
		// The length is reset with (0, 0) whatever remains; extractDataBlockData restores it from
		// the first descriptor before writing the header.
		adjustDescriptorLength_VendorSpecific(0, 0);
	}
	
	@Override
	public void removeAllDescriptors ()
	{
		aGenericVSDBs.clear();
		adjustDescriptorLength_VendorSpecific(0, 0);
	}

	@Override
    public boolean addDescriptor(CEADescriptor obj) {
		boolean returnVal = false;
		
		if (aGenericVSDBs == null)
			aGenericVSDBs = new ArrayList<>();
		
		if (aGenericVSDBs.size() < iMaxNumberDescriptors)
		{
			aGenericVSDBs.add((CEAGenericVSDB) obj);
			returnVal = true;
			// Length comes from the first descriptor even when a later one is appended, since only
			// the first is exported.
			adjustDescriptorLength_VendorSpecific(1, aGenericVSDBs.get(0).getDescriptorLength());	
		}
		
		return returnVal;
	}

    public ArrayList<CEAGenericVSDB> getDescriptors() { return aGenericVSDBs; }
	
	public CEAGenericVSDB getGenericVSDBs(int index) { 
		
		// Any index but 0 returns null, as only the first descriptor is reachable here.
		if (index == 0 && aGenericVSDBs.size() >= 1) return aGenericVSDBs.get(index);
		else return null;
	}
	
    public void clearDescriptors() { 
		aGenericVSDBs.clear();
		adjustDescriptorLength_VendorSpecific(0, 0);
	}
	
    @Override
    public String getDataBlockName()
    {return DescriptorType.GENERIC_VSDB_DES.getBlockName();}
	
    /**
     * The first 2 characters are the header byte; the rest is the identifier and payload. A second
     * upload into a block that holds a descriptor is refused and its parsed content dropped.
     */
    @Override
    public String uploadDataBlockData(String data)
    {
    	String value = null;
    	
    	super.setHeader(data.substring(0,2));
    	
    	CEAGenericVSDB tempVSDB = new CEAGenericVSDB();
    	tempVSDB.uploadDescriptorData(data.substring(2, data.length()));
    	
    	if (aGenericVSDBs.isEmpty())
    	{
    		aGenericVSDBs = new ArrayList<CEAGenericVSDB>(1);
    		aGenericVSDBs.add(tempVSDB);
    		adjustDescriptorLength_VendorSpecific(1, aGenericVSDBs.get(0).getDescriptorLength());	
    	}
    	else value = "ERROR: Max descriptors already reached!";
    	
    	return value;
    }
	
    @Override
    public String extractDataBlockData()
    {
    	// Length is refreshed before the header is written so it matches the content; without a
    	// descriptor only the header is written.
    	if (aGenericVSDBs.size() >= 1)
    		adjustDescriptorLength_VendorSpecific(1, aGenericVSDBs.get(0).getDescriptorLength());
    	String value = new String().concat(super.getHeader());
    	
    	if (getCurrentNumDescriptors() >= 1)
    		value = value.concat(aGenericVSDBs.get(0).extractDescriptorData());
    		
    	return value;
    }

    /**
     * Returning false lets the extension open another block of this kind when addDescriptor
     * refuses a descriptor.
     */
    @Override
    public boolean isJustOneCopyAllowed() { return false; }

	@Override
	public int getDataBlockChecksum() {
		String value = extractDataBlockData();
		
		int tempValue = 0;
		 
		for (int i = 0; i < value.length(); i+=2)
		{
			// Example: header 68 with bytes 03 0C 00 sums to 0x77; only the low 8 bits are kept.
			tempValue += Integer.parseInt(value.substring(i, i+2), 16);
		}
		return (tempValue & 0xFF);
	}

}
