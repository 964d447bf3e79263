/*
 * Base for CEA descriptors. It stores a DescriptorType and a byte length, both fixed at
 * construction, and leaves parsing from and writing to hex text to subclasses. CEACLD, for
 * example, passes the colorimetry type and length 3, and its extracted text is twice that many
 * characters.
 */
package com.ixvodex.edideditor;

public abstract class CEADescriptor
{
	/**************************************************************************
	/ Class Members
	/*************************************************************************/
	protected DescriptorType descriptorType;
	protected int mySize;
	
	/**************************************************************************
	/ Constructor
	/*************************************************************************/
	public CEADescriptor(DescriptorType DesTypeIn, int iSizeIn)
	{		
		descriptorType = DesTypeIn;
		mySize = iSizeIn;
	}
	

	/**************************************************************************
	/ Methods
	/*************************************************************************/
	public DescriptorType getDescriptorType(){ return(descriptorType); } 
	
	/**
	 * The length is counted in bytes, not hex characters.
	 */
	public int getDescriptorLength() { return(mySize); }
	
	public abstract void uploadDescriptorData(String sDesBlockIn);
	
	public abstract String extractDescriptorData();

}
