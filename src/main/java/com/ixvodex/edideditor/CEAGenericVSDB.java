package com.ixvodex.edideditor;

import java.util.ArrayList;

// Vendor Specific Data Block contents: IEEE header followed by payload bytes
public class CEAGenericVSDB extends CEADescriptor {
    /**
     * Index 0 holds the first identifier byte on the wire. uploadDescriptorData and getIEEE use
     * wire order; setIEEEHeader and getIEEEHeader use the reverse. Example: wire "030C00" stores
     * {0x03, 0x0C, 0x00}, and getIEEEHeader returns "000C03".
     */
    private int[] IEEE_header;
    private ArrayList<Integer> payload;

    public CEAGenericVSDB() {
    	super(DescriptorType.GENERIC_VSDB_DES, 0);
    }
    
    public void setIEEEHeader(String data)
    {    	
    	if (IEEE_header == null) IEEE_header = new int[3];
    	IEEE_header[2] = Integer.parseInt(data.substring(0,2), 16);
    	IEEE_header[1] = Integer.parseInt(data.substring(2,4), 16);
    	IEEE_header[0] = Integer.parseInt(data.substring(4,6), 16);
    	
    	// mySize counts bytes: 3 for the identifier, then one more per payload byte added by
    	// setPayload.
    	mySize = 3;
    }
    
    public String getIEEEHeader()
    {
    	String value = new String();
    	value = value.concat(String.format("%02X", IEEE_header[2]));
    	value = value.concat(String.format("%02X", IEEE_header[1]));
    	value = value.concat(String.format("%02X", IEEE_header[0]));
    	return value;
    }
    
    //take in the hex string, and make it into an arraylist
    public void setPayload(String data)
    {
    	if (payload == null)
    		payload = new ArrayList<Integer> (data.length());
    	else
    		payload.clear();

    	mySize = 3; // the identifier, then one byte per payload byte
    	for (int k = 0; k < data.length(); k+=2)
    	{
    		payload.add(Integer.parseInt(data.substring(k,k+2), 16));
    		mySize++;
    	}
    }
    
    //take our arraylist, and make it into a hex string
    public String getPayload()
    {
    	String value = new String();
    	
    	if (payload != null)
    		for (int i = 0; i < payload.size(); i++)
    		{
    			value = value.concat(String.format("%02X", payload.get(i)));
    		}
    	
    	return value;
    }
    
    @Override
    public void uploadDescriptorData(String data)
    {
    	if (IEEE_header == null) IEEE_header = new int[3];
    	IEEE_header[0] = Integer.parseInt(data.substring(0,2), 16);
    	IEEE_header[1] = Integer.parseInt(data.substring(2,4), 16);
    	IEEE_header[2] = Integer.parseInt(data.substring(4,6), 16);
    	
    	mySize = 3;
    	
    	// An existing payload list is cleared, since mySize counts only the bytes read here.
    	if (payload == null)
    		payload = new ArrayList<Integer>(data.length() - 6);
    	else
    		payload.clear();
    	
    	for (int i = 6; i < data.length(); i+=2)
    	{
    		payload.add(Integer.parseInt(data.substring(i, i+2), 16));
    		mySize++;
    	}
    }
        
    public String getIEEE ()
    {  	
    	String value = String.format("%02X", IEEE_header[0]);
    	value = value.concat(String.format("%02X", IEEE_header[1]));
    	value = value.concat(String.format("%02X", IEEE_header[2]));
    	
    	return value;
    }
    
    @Override
    public String extractDescriptorData()
    {	
    	// Output is in wire order, the same layout uploadDescriptorData reads.
    	return getIEEE().concat(getPayload());
    }
}
