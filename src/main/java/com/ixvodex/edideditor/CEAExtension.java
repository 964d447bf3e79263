package com.ixvodex.edideditor;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Holds one CEA extension block as data blocks followed by 18-byte detailed descriptors.
 * extractBlockData writes 4 header bytes, then data blocks, descriptors, zero padding and a
 * checksum byte.
 */
public class CEAExtension extends ExtensionBlock {
	
    // Byte 2 of the block: the offset d of the first detailed timing descriptor
    private int ceaOffset_d;
    
    /**
     * Byte 3 of the block: bit 7 underscan, bit 6 basic audio, bit 5 YCbCr 4:4:4, bit 4 YCbCr
     * 4:2:2, bits 3-0 total timing descriptors.
     */
    private int numberNativeFormats_support;
    
    private int extensionBlockChecksum;
    //Data Members unique to this extension block type
    private ArrayList<DataBlock> aDataBlocks = new ArrayList<DataBlock>();
    private ArrayList<Block0Descriptor> aDescriptors = new ArrayList<Block0Descriptor>();

    private static final int maxBlockSize = 127;

    public CEAExtension() {
    	super(EXT_TAG.CEA_EXTENSION, 3);
    }
    
    public String getChecksum() {
    	return String.format("%02X", extensionBlockChecksum);
    }

    /**
     * Only one descriptor moves. If index 0 is not type 0, the first type-0 descriptor swaps
     * places with it. Callers add before calling, so the list is never empty here.
     */
    private void reSort() {
    	//move the first timing descriptor (type 0) to the front of the list
    	
    	if (aDescriptors.get(0).getDescriptorType() != 0) {
    		for (int i = 0; i < aDescriptors.size(); i++) {
    			if (aDescriptors.get(i).getDescriptorType() == 0) {
    				swap(0,i);
    				break;
    			}
    		}
    	} else return;
    }
    
    /**
     * Requires src < dst. The element at src is read after dst is removed, which leaves src in
     * place only when it comes earlier. Both callers pass the lower index as src.
     */
    private void swap(int src, int dst) {
    	Block0Descriptor temp = aDescriptors.get(dst);
    	aDescriptors.remove(dst);
    	aDescriptors.add(dst, aDescriptors.get(src));
    	aDescriptors.set(src, temp);
    }
    
    private void swapDataBlocks(int src, int dst) {
    	DataBlock temp = aDataBlocks.get(dst);
    	aDataBlocks.remove(dst);
    	aDataBlocks.add(dst, aDataBlocks.get(src));
    	aDataBlocks.set(src, temp);
    }
    
    /**
     * True when one more 18-byte descriptor still fits within bytes 0..127 after the 4 header bytes
     * and the data blocks. Example: no data blocks with 5 descriptors gives 94 <= 109, so a sixth
     * fits; with 6 it gives 112 and fails.
     */
    private boolean enoughSpaceForAnotherDesc() {
    	if ((aDescriptors.size() * 18 + 4 + getSizeOfDataBlockCollection()) <= (maxBlockSize - 18)) return true;
    	else return false;
    }
    
    /*
     * return an index where a new Block0Descriptor could be added in the CEADescriptors list
     * and maintain all Block0Descriptors stick together at the start of DTD section
     */
    public int getFirstMonitorDescIndex() {
        // -1 means the block is full. Otherwise this is the index just past the leading type-0
        // descriptors, or the list size when all are type 0.
        if (!enoughSpaceForAnotherDesc()) return -1;

        int i;
        for(i = 0; i < aDescriptors.size(); i++)
            if (aDescriptors.get(i).getDescriptorType() != 0)
                break;

        return i;
    }

    public boolean addBlock0Descriptor(Block0Descriptor aBlock0Descriptor) {
        boolean value = false;
        if (enoughSpaceForAnotherDesc()) {
            value = aDescriptors.add(aBlock0Descriptor);
            reSort();
        }
        return value;
    }

    /**
     * index must be 0..size or ArrayList throws. reSort may then move the descriptor away from
     * index.
     */
    public boolean addBlock0Descriptor(Block0Descriptor aBlock0Descriptor, int index) {
        boolean value = false;
        if (enoughSpaceForAnotherDesc()) {
            aDescriptors.add(index, aBlock0Descriptor);
        	reSort();
            value = true;
        }
        return value;
    }

    public int getNumBlock0Descriptors() { return aDescriptors.size(); }

    public Block0Descriptor getBlock0Descriptor(int indexDescriptor) {
        Block0Descriptor value = null;
        // An index past the end gives null; a negative index still throws from ArrayList.
        if (indexDescriptor < aDescriptors.size()) {
            value = aDescriptors.get(indexDescriptor);
        }
        return value;
    }

    public void clearBlock0Descriptors() {
        aDescriptors.clear();
        generateChecksum();
    }

    public boolean removeBlock0Descriptor (int indexDescriptor) {
    	boolean value = false;
    	
        // An out-of-range index leaves the list untouched and returns false, but the checksum is
        // still regenerated.
        if (indexDescriptor >= aDescriptors.size() | indexDescriptor < 0) {
        	;
        }
        else {
        	aDescriptors.remove(indexDescriptor);
        	value = true;
        }
        
        aDescriptors.trimToSize();
        generateChecksum();
        
        return value;
    }
    
    /**
     * Sums every byte of every descriptor's hex form, mod 256. Example: bytes 0xFF and 0x02 give
     * 0x101 & 0xFF = 0x01.
     */
    private int getDTDsChecksumValue() {
        int checksumSum = 0;
        int counter = 0;
        int value = 0;
        String dtdData = new String();

        // total up our the data bytes from all of our descriptors
        while(counter < aDescriptors.size()) {
        	dtdData = aDescriptors.get(counter ++).extractDescriptorData();

            for (int k = 0; k < dtdData.length(); k+=2) {
                value = Integer.parseInt(dtdData.substring(k, k+2), 16);
                checksumSum += value;
            }

            checksumSum &= 0xFF;
        }

        return (checksumSum & 0xFF);
    }
    
    public void setUnderscanSupport (int b) {
    	// b must be 0 or 1, since a larger value would spill into higher bits. Example: 0x85 with
    	// b=0 becomes 0x05.
    	numberNativeFormats_support &= 0x7F;    //0111 1111
    	numberNativeFormats_support |= (b << 7);    //shift left by 7 bits so its in bit7 position
    }
    
    public int getUnderscanSupport () {
    	// This holds only while the field stays within 0..0xFF; setByte3 stores whatever it is
    	// given.
    	return numberNativeFormats_support >> 7;   //will only be zero or one
    }
    
    public void setBasicAudioSupport (int b) {
    	numberNativeFormats_support &= 0xBF;
    	numberNativeFormats_support |= (b << 6);
    }
    
    public int getBasicAudioSupport () {
    	return (numberNativeFormats_support >> 6) & 0x01;
    }
    
    public void setYCBCR444Support (int b) {
    	numberNativeFormats_support &= 0xDF;
    	numberNativeFormats_support |= (b << 5);
    }
    
    public int getYCBCR444Support () {
    	return (numberNativeFormats_support >> 5) & 0x01;
    }
    
    public void setYCBCR422Support (int b) {
    	numberNativeFormats_support &= 0xEF;
    	numberNativeFormats_support |= (b << 4);
    }
    
    public int getYCBCR422Support () {
    	return (numberNativeFormats_support >> 4) & 0x01;
    }
    
    public void setTotalTimingDescriptors (int b) {
    	// b must be 0..15 so the four flag bits above stay untouched.
    	numberNativeFormats_support &= 0xF0;
    	numberNativeFormats_support |= b;
    }
    
    public int getTotalTimingDescriptors () {
    	return numberNativeFormats_support & 0x0F;
    }
    
    public int getByte3()               { return numberNativeFormats_support; }
    public void setByte3(int b)         { numberNativeFormats_support = b; }
    

    public int getNumberOfDataBlocks(){
    	return aDataBlocks.size();
    }
    
    public String getDataBlockName(int index) {
    	// Returns null only for an empty list; any other bad index still throws.
    	if (aDataBlocks.size() != 0)
    		return aDataBlocks.get(index).getDataBlockName();
    	return null;
    }
    
    public DataBlock getDataBlock(int index) {
    	return aDataBlocks.get(index);
    }
    
    public void removeDataBlock(int index) {
    	aDataBlocks.remove(index);
    	
    	updateDataBlockCollectionSize();
    }
    
    public boolean addExtensionDescriptor(CEADescriptor descriptor) {
        	
    	boolean added = true;	//were we able to successfully add everything
        String name = "";
        DataBlock tempDB = null;
            
        // Room is counted in bytes, and the descriptor must need strictly less than what is left.
        // Example: 100 bytes of data blocks and one descriptor leave 5, so a 4-byte descriptor
        // fits and a 5-byte one does not.
        int spaceleft = 123 //everything except the 4 header bytes and the checksum
        				- getSizeOfDataBlockCollection()
        				- aDescriptors.size() * 18;
        //if it is, then add the Data Block to the Data Block collection
        if (spaceleft>0 && (spaceleft > descriptor.getDescriptorLength()))
        {
        	//pick the data block name matching the descriptor type
        	if (descriptor.getDescriptorType() == DescriptorType.SHORT_VIDEO_DES)
        		   name = DescriptorType.SHORT_VIDEO_DES.getBlockName();
        	   if (descriptor.getDescriptorType() == DescriptorType.SHORT_AUDIO_DES)
        		   name = DescriptorType.SHORT_AUDIO_DES.getBlockName();
        	   if (descriptor.getDescriptorType() == DescriptorType.SPKR_ALLOC_DES)
        		   name = DescriptorType.SPKR_ALLOC_DES.getBlockName();
        	   if (descriptor.getDescriptorType() == DescriptorType.GENERIC_VSDB_DES)
        		   name = DescriptorType.GENERIC_VSDB_DES.getBlockName();
        	   if (descriptor.getDescriptorType() == DescriptorType.HDMI_VSDB_DES)
        		   name = DescriptorType.HDMI_VSDB_DES.getBlockName();
        	   if (descriptor.getDescriptorType() == DescriptorType.COLORIMETRY_DES)
        		   name = DescriptorType.COLORIMETRY_DES.getBlockName();
        	   if (descriptor.getDescriptorType() == DescriptorType.VIDEO_CAP_DES)
        		   name = DescriptorType.VIDEO_CAP_DES.getBlockName();
               
        	// There is no break, so when several blocks share the name, the last one is used.
        	for (int i = 0; i < aDataBlocks.size(); i++ )
            	if (aDataBlocks.get(i).getDataBlockName() == name)
            	{
            		tempDB = aDataBlocks.get(i);
            	}
            
            // With no block of this kind yet, a new one is appended to the list.
            if (tempDB == null) tempDB = addNewDataBlock(descriptor.getDescriptorType());            
            if (tempDB == null) added = false;
            // A full block of a kind that allows many copies gets a second block; single-copy
            // kinds only show an error. Both error paths return false.
            if (tempDB.addDescriptor(descriptor) == false) {
            	
            	//if this block is not of the type which allows MANY datablocks, then
            	//return an error
            	if (tempDB.isJustOneCopyAllowed() == false) {
            		if (addNewDataBlock(descriptor.getDescriptorType()).addDescriptor(descriptor) == false) {
            			JOptionPane.showMessageDialog(null, "ERROR: Added another data block but couldn't add descriptor to it!");
            			added = false;
            		}        		
            	}
            	else
            	{
            		JOptionPane.showMessageDialog(null, "ERROR: Could not add descriptor to selected data block!");
            		added = false;
            	}
            }
            // Refreshed here because the next space check reads ceaOffset_d.
            updateDataBlockCollectionSize();      

            reArrangeDataBlocks();
        }
        else 
        {
        	JOptionPane.showMessageDialog(null, "ERROR: There's no more space in this extension block");
    		added = false;
        }

       return added;
    	
   }
    
    /**
     * Index order matches DescriptorType indexes 0..6. An unrecognised index adds nothing and
     * returns whichever block is last.
     */
    private DataBlock addNewDataBlock(DescriptorType type)
    {
    	switch(type.getIndex())
    	{
    	case 0:
    		aDataBlocks.add(new CEAVideoDataBlock());
    		break;
    	case 1:
    		aDataBlocks.add(new CEAAudioDataBlock());
    		break;
    	case 2:
    		aDataBlocks.add(new CEASpeakerAllocDataBlock());
    		break;
    	case 3:
    		aDataBlocks.add(new CEAGenericVSDBlock());
    		break;
    	case 4:
    		aDataBlocks.add(new CEAHdmiVendorSpecDataBlock());
    		break;
    	case 5:
    		aDataBlocks.add(new CEAColorimetryDataBlock());
    		break;
    	case 6:
    		aDataBlocks.add(new CEAVideoCapabilityDataBlock());
    		break;
    	default:
    		break;
    	}
    	
    	return aDataBlocks.get(aDataBlocks.size()-1 );
    }

    //moves data blocks that allow just one copy ahead of those that allow many
    private void reArrangeDataBlocks()
    {
    	// Single pass: each many-copy block swaps with the next single-copy block after it.
    	// Example: [M, M, S] becomes [S, M, M], so the order of many-copy blocks can change.
    	for (int i = 0; i < aDataBlocks.size(); i++)
    	{
    		if (aDataBlocks.get(i).isJustOneCopyAllowed() == false)
    		{
    			if (i + 1 == aDataBlocks.size()) break;

    			for (int k = i + 1; k < aDataBlocks.size(); k ++)
    			{
    				if (aDataBlocks.get(k).isJustOneCopyAllowed() == true)
    				{
    					swapDataBlocks(i, k);
    					break;
    				}
    			}
    		}
    	}
    }
    
    /**
     * Sets 4 header bytes plus every data block's length, or 0 only when both lists are empty,
     * which uploadData reads as a blank block. Example: blocks of 4 and 7 bytes give 15.
     */
    private void updateDataBlockCollectionSize()
    {
    	ceaOffset_d = 4;
    	//reset and zero the value
    	if (aDataBlocks.size() == 0) { if (aDescriptors.size() == 0) ceaOffset_d = 0; else ceaOffset_d = 4; }
    	else for (int i = 0; i < aDataBlocks.size(); i++)
    	{
    		ceaOffset_d += aDataBlocks.get(i).getDataBlockLength();
    	}
    }    

    public int getSizeOfDataBlockCollection()
    {
    	int tempValue = 0;
    	
    	//total up the size of each datablock
    	for (int i = 0; i < getNumberOfDataBlocks(); i++)
    		tempValue += aDataBlocks.get(i).getDataBlockLength();
    	
    	return tempValue;
    }
    
    /**
     * data is the whole block as hex, two characters per byte, ending with the checksum. Byte 0 is
     * not read here.
     */
    @Override
    public String uploadData(String data) {
    	String errorMessage = null;
    	
        super.setRevision(Integer.parseInt(data.substring(2, 4), 16));
        ceaOffset_d = Integer.parseInt(data.substring(4, 6), 16);
        numberNativeFormats_support = Integer.parseInt(data.substring(6, 8), 16);

        // Returning here skips all parsing, so the stored checksum is not read either.
        if (ceaOffset_d == 0)
        {
        	//ceaOffset_d == 0 means that it has no data blocks or any DTDs
        	//so basically this is like putting in a blank CEA extension block
        	//this isn't really an error, just nothing to put in here
        	return errorMessage;
        }
        else if (ceaOffset_d != 4)
        	parseIntoDataBlocks(data.substring(8, ceaOffset_d*2));
        
        // Everything from the offset to the end, padding and checksum included, goes to parseDTDs,
        // which stops at all-zero padding. Example: offset 0x12 puts data blocks in characters
        // 8..35 and descriptors from character 36.
        errorMessage = parseDTDs(data.substring(ceaOffset_d*2, data.length()));
        
        if (errorMessage != null)
        	return errorMessage;
        
        // The checksum is kept as read, not recomputed. A parse error returns before this point.
        extensionBlockChecksum = Integer.parseInt(data.substring(data.length()-2, data.length()), 16);

        return errorMessage;
    }
    
    @Override
    public String extractBlockData() {
    	String value = new String();
    	
    	int allBitsTogether = 0;
    	
    	// Offset and checksum are recomputed first so the header and final byte match the current
    	// lists. The first checksum extracts every data block, which brings the lengths of the vendor
    	// specific blocks up to date before the offset is counted.
    	generateChecksum();
    	updateDataBlockCollectionSize();
    	//refresh the checksum before exporting it
    	generateChecksum();
    	
    	//add header stuff
    	value = value.concat(String.format("%02X", iExtensionTag)).
                concat(String.format("%02X", iExtensionRevision)).
                concat(String.format("%02X", ceaOffset_d));
    	
    	// Each shifted flag is already in numberNativeFormats_support, so for a field within
    	// 0..0xFF this equals the field itself.
    	allBitsTogether =
    			(getUnderscanSupport() << 7) |
    			(getBasicAudioSupport() << 6) |
    			(getYCBCR444Support() << 5) |
    			(getYCBCR422Support() << 4) |
    			numberNativeFormats_support;
    	
    	value = value.concat(String.format("%02X", allBitsTogether));
    	
    	//Add Data Blocks
    	for (int i= 0; i < aDataBlocks.size(); i++)
    	{
    		value = value.concat(aDataBlocks.get(i).extractDataBlockData());
    	}
    	
    	//add DTDs Here
    	for (int i= 0; i < aDescriptors.size(); i++)
    	{
    		value = value.concat(aDescriptors.get(i).extractDescriptorData());
    	}
    	
    	//add padding
    	value = value.concat(addPadding());
    	
    	//add checksum
    	value = value.concat(String.format("%02X", extensionBlockChecksum));
    	return value;
    }    
    
    /**
     * Chosen so all 128 bytes sum to 0 mod 256; zero padding adds nothing. Example: a sum of 0x1F3
     * gives (256 - 0x1F3) & 0xFF = 0x0D, and 0x1F3 + 0x0D = 0x200.
     */
    @Override
    public int generateChecksum() {
        int checksum = 0;
        
        checksum += iExtensionTag;
        checksum += iExtensionRevision;
        checksum += ceaOffset_d;
        
        int allBitsTogether = 0;
        allBitsTogether =
    			(getUnderscanSupport() << 7) |
    			(getBasicAudioSupport() << 6) |
    			(getYCBCR444Support() << 5) |
    			(getYCBCR422Support() << 4) |
    			numberNativeFormats_support;

        checksum += allBitsTogether;
        
        int dataBlockcheckSum = 0;
        //get data block checksum
        for (int i = 0; i < aDataBlocks.size(); i++)
        	dataBlockcheckSum+= aDataBlocks.get(i).getDataBlockChecksum();
        
        checksum += dataBlockcheckSum;
               
        checksum += getDTDsChecksumValue();

        checksum = (256 - checksum) & 0xFF;
        
        extensionBlockChecksum = checksum;
        
        return extensionBlockChecksum;
    }
    
    /**
     * Writes two '0' characters per unused byte so the hex string reaches 256 characters. Example:
     * 30 bytes of data blocks and 2 descriptors leave 57 bytes, giving 114 characters; with no
     * space left it returns "".
     */
    private String addPadding() {
    	//We will not be trying to mimic the padding done by the EDID spec.
    	//We will only make sure there is no corruption, and everything lines up
    	//right, and we will add 0 padding JUST to make sure that the file size
    	//is correct

    	int spaceleft = 123
    				- getSizeOfDataBlockCollection()
					- aDescriptors.size() * 18;
    	
    	spaceleft *= 2;

    	//if there is any space left..
    	if (spaceleft > 0)
    	{
    		char[] array = new char[spaceleft];
    		
    		//fill the array with 0's
    		for (int i = spaceleft - 1; i >= 0; i--)
    			array[i] = '0';
    		
    		//return as a string
    		return new String(array);
    	}
    	else return "";
    }
    
    /**
     * data holds the data blocks only, back to back. Each header byte carries the tag in bits 7-5
     * and the payload byte count in bits 4-0. Example: 0x47 is tag 2 with 7 payload bytes, 16
     * characters in all.
     */
    private void parseIntoDataBlocks(String data) {
    	 
    	int counter = 0;
        while(counter < data.length()) {
        	DataBlock tempDB = null;
        	int allDataBlockInfo = Integer.parseInt(data.substring(counter, counter+2), 16);
        	// Reads a second byte for every block, so at least two bytes must remain. Tag 7 uses
        	// this byte as its extended tag code.
        	int extendedTagCode = Integer.parseInt(data.substring(counter+2, counter + 4), 16);
        	
            int dataBlockTag = allDataBlockInfo >> 5; // 5-7
            int dataBlockLength = ((allDataBlockInfo & 0x1F) + 1) * 2; //length in hex characters, including the header byte
	
            //when set, the data is not uploaded into a data block
            boolean dontParse = false;
          
            switch(dataBlockTag){
                // A reserved tag consumes the rest of the string, which ends the loop.
                case 0: // reserved
                	//skip over the rest of the data
                    dataBlockLength = data.length();
                	dontParse = true;
                    break;
                case 1: // Audio Data
                	tempDB = new CEAAudioDataBlock();
                    break;
                case 2: // Video Data
                	tempDB = new CEAVideoDataBlock();
                    break;
                case 3: // Vendor Specific Data
                	int ieeeByte0 = Integer.parseInt(data.substring(counter+2, counter + 4), 16);
                	int ieeeByte1 = Integer.parseInt(data.substring(counter+4, counter + 6), 16);
                	int ieeeByte2 = Integer.parseInt(data.substring(counter+6, counter + 8), 16);
                	
                	// The identifier 03 0C 00 in wire order selects the HDMI block; any other
                	// identifier gets the generic one.
                	if (ieeeByte0 == 0x03 && ieeeByte1 == 0x0c && ieeeByte2 == 0x00)
                        tempDB = new CEAHdmiVendorSpecDataBlock();
                    else
                    	tempDB = new CEAGenericVSDBlock();
                    break;
                case 4:// 4: Speaker Allocation Data
                	tempDB = new CEASpeakerAllocDataBlock();
	                break;
                case 7: // Extended tag
                	if(extendedTagCode == 0x05) { // colorimetry data
                		tempDB = new CEAColorimetryDataBlock();
	                } else if(extendedTagCode == 0x00) { // video capabilities data
	                	tempDB = new CEAVideoCapabilityDataBlock();
	                } else { // other extended tags are skipped
	                	dontParse = true;
	                }
	                break;
                default: // This probably should never happen!
	        		  System.out.printf("Did not recognize data block tag: %d\n", dataBlockTag);
	        		  dontParse = true;
	        		  break;
            }

            // Upload the data to the proper data block class; a skipped block is not added
            if (!dontParse) {
	            try {
	            	tempDB.uploadDataBlockData(data.substring(counter, counter + dataBlockLength));
	            }
	            catch (IndexOutOfBoundsException e) {
	            	// Rethrown so a length running past the data fails the whole upload.
	            	throw e;
	            }
	            aDataBlocks.add(tempDB);
            }
            counter += dataBlockLength;
        }
        
        // Blocks are reordered single-copy first, so uploaded blocks can export in a different
        // order.
        reArrangeDataBlocks();
    } 
    
    
    /**
     * data starts at the descriptor offset and runs to the end of the block, 36 characters per
     * descriptor. Nonzero first two bytes mean a timing descriptor; otherwise byte 3 is the display
     * descriptor tag.
     */
    private String parseDTDs(String data) {
    	String errorMessage = null;
    	
    	Block0Descriptor tempDescriptor = null;
    	//make a Monitor, check if it's a timing, then parse as one
    	//else figure out what kind of descriptor it is, then create
    	//a simple descriptor object for each object
    			
    	int counter = 0;
    	String tempString = null;
    	int memberCounter = 0;
    	int memberValue = 0;
    	int tagCode = -1;
    	
    	while(counter < data.length() - 18) {
    		tagCode = -1;
    		
			//First figure out which type of T/DashDesc
			//is it a regular timing descriptor? Its pixel clock, the first two bytes, is not zero
			if(Integer.parseInt(data.substring(counter, counter + 4), 16) != 0){
				tempDescriptor = new TimingDescriptor();
			}
			else {
				//if this wasn't a general descriptor,
				//then this is the type of data
				tagCode = Integer.parseInt(data.substring(counter + 6, counter + 8), 16);
				
				//Count it all up now
				//Remember the last byte (checksum) isn't part of the count
				//make sure that values are Hex. (16 base)

				tempString = data.substring(counter, data.length() - 2);
				
				// memberValue sums every byte from here up to the checksum, so zero means only
				// padding remains.
				memberCounter = tempString.length();
				memberValue = 0;
									
				//add the hex value components together
				while(memberCounter > 0)
				{
					memberValue += Integer.parseInt(tempString.substring(memberCounter-2, memberCounter), 16);
					memberCounter -= 2;
				}
				
				// For tags 0x00..0x0F, parsing stops when fewer than 36 characters remain or the
				// rest of the block is all zeros.
				if (tagCode <= 0x0F)
				{
					if (counter + 36 > data.length()) //EXACT END OF INPUT
						break;
					
					//if it's all zero's it ain't a descriptor.
			    	if (memberValue == 0)
			    	{
			    		break;
			    		//Return whatever we HAVE found and leave. - There is nothing left in this EDID
			    	}
				}

				// Generate a descriptor based on what the tag is
		        switch(tagCode) 
		        {
		        	case 0xFF: tempDescriptor = new MonitorSerialNumber();
		                break;

		        	case 0xFE: tempDescriptor = new MonitorASCIIData();
		                break;

		        	case 0xFD:	tempDescriptor = new MonitorRangeLimits();
		                break;

		        	case 0xFC: tempDescriptor = new MonitorName();
		                break;

		           case 0xFB:
	                // Revision 3 aborts with a message, and descriptors already added stay in the
	                // list. Revisions 1 and 2 keep it as a dummy, as for F7 to F9.
	                if (iExtensionRevision == 4) tempDescriptor = new ColorPointDescriptor();
	                else if (iExtensionRevision == 3) return "We do not support color point descriptors.";
	                else tempDescriptor = new DummyDescriptor();
		            break;

		           case 0xFA: tempDescriptor = new MonitorSTI();
		              break;

		           case 0xF9:
	                if (iExtensionRevision == 4) tempDescriptor = new ColorManagementData();
	                else tempDescriptor = new DummyDescriptor();
		            break;

		           case 0xF8: 
	                if (iExtensionRevision == 4) tempDescriptor = new CVT3ByteCodeDescriptor();
	                else tempDescriptor = new DummyDescriptor();
		              break;

		           case 0xF7:
	                if (iExtensionRevision == 4) tempDescriptor = new EstablishedTimingsIIIDescriptor();
	                else tempDescriptor = new DummyDescriptor();
		              break;

		           case 0x10:
		        	   tempDescriptor = new DummyDescriptor();
		              break;

		           default: //manufacturer specific timing descriptor - don't care for editor module
	        		   tempDescriptor = new MonitorManufacturer(tagCode);
		              break;
		        }
		  	    
			}

  
  	    	// MonitorSTI receives only bytes 5..17 of the descriptor, 26 characters.
  	    	if (tempDescriptor instanceof MonitorSTI)
  	    	{
				tempDescriptor.uploadDescriptorData(data.substring(counter + 10, counter + 36));
  	    	}
  	    	else
  	    		tempDescriptor.uploadDescriptorData(data.substring(counter, counter + 36));
	    	
    		// Space is checked against ceaOffset_d from the header. reSort can move timing
    		// descriptors to the front, so the order may differ from the input.
    		if (addBlock0Descriptor(tempDescriptor) == false)
    		{
    			return "ERROR: Could not add block0 descriptor to extension block";
    		}
   	    
	    	counter += 36;
    	}
    	
    	return errorMessage;
    }
    

}
