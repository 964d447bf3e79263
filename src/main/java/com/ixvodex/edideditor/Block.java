package com.ixvodex.edideditor;

/**
 * The tag is a plain int. Nothing here checks its range or uniqueness, and setBlockTag can replace
 * it at any time.
 */
public abstract class Block
{
	// Every Block has a "tag" or index to identify it
	private int iTag;

	// Constructor
	public Block(int iTagcodeIn)
	{
		iTag = iTagcodeIn;
	}
	
	// Set/Get Tag Code
	public void setBlockTag(int BlockTagIn)
	{
		iTag = BlockTagIn;
	}
	public int getBlockTag()
	{
		return iTag;
	}
		
	// Every block has a unique set of fields to store data,
	// and methods to set values and upload raw data.
	public abstract int setValue(FIELD_NAME name, Object value);
	public abstract int uploadData(String DataIn);
	
	// Get a certain field value upon request
	public abstract Object getValue(FIELD_NAME name);
	
	// Every block can export its raw data
	public abstract Object extractBlockData();
	
	// Generate Checksum Value (does nothing by default)
	public void generateChecksum(){ };
	
	// Get Checksum Value (returns 1 by default)
	public int getChecksum(){ return 1; }
}
