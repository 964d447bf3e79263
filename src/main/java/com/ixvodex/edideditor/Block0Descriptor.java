package com.ixvodex.edideditor;

// The Block0Descriptor class is a generic class to handle the various descriptor blocks 
// 	that are used to describe EDID information and timing, that are all stored within Block 0.

public abstract class Block0Descriptor
{
	// Every descriptor has a unique "tag" or type to differentiate 
	// 	what type of information it contains.
	private int myType;

	// Constructor
	public Block0Descriptor(int iTypeIn)
	{ this.myType = iTypeIn; }
	
	/**
	 * The type can be replaced at any time and is never checked. Subclasses that keep the defaults
	 * extract an empty string and ignore uploaded data.
	 */
	public void setDescriptorType(int type) { myType = type; }
	public int getDescriptorType() { return myType; }

	// Name of the descriptor for display
	public abstract String getDisplayName();
	
	// Every Descriptor can create a String for easy access to the raw data
	public String extractDescriptorData() { return ""; }
	
	// Upload Descriptor Data from EDID
	public void uploadDescriptorData(String sDesBlockIn) { }
	
}
