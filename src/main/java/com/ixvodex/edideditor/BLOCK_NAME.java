/*
 * Names the four EDID blocks and maps each one to an integer position.
 */
package com.ixvodex.edideditor;

public enum BLOCK_NAME
{
	BLOCK_0(0),	
	EXTENSION_BLOCK_1(1),
	EXTENSION_BLOCK_2(2),
	MAP_BLOCK(3);
	
	private final int index;   
	BLOCK_NAME(int index) {
        this.index = index;
    }	
	public int getIndex() { return index; }
}
