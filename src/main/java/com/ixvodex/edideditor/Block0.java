package com.ixvodex.edideditor;

import java.util.ArrayList;

import javax.swing.JOptionPane;

//-- This is the Class for Block0 --//
public class Block0{
    private int[] block0_Header; //Fixed
    private char[] block0_ManufactureName; //Max 3 char ASCII
    private int[] block0_ProdCode;
    private String block0_SerialNum;
    private int block0_WeekManufacture;
    private int block0_YearManufacture;
    private int block0_Version; //Fixed
    private int block0_Revision;
    private int block0_VideoInputDefinition;
    /**
     * Holds the horizontal size in cm when both size bytes are non-zero. When only this byte is
     * non-zero it holds a landscape code, ratio * 100 - 99.
     */
    private int block0_HorizontalScreenSizeOrARL;
    /**
     * Holds the vertical size in cm when both size bytes are non-zero. When only this byte is
     * non-zero it holds a portrait code, 100 / ratio - 99.
     */
    private int block0_VerticalScreenSizeOrARP;
    private double block0_Gamma;
    private double chromaticity_red_x;
    private double chromaticity_red_y;
    private double chromaticity_green_x;
    private double chromaticity_green_y;
    private double chromaticity_blue_x;
    private double chromaticity_blue_y;
    private double chromaticity_white_x;
    private double chromaticity_white_y;
    private int feature_support_standby;
    private int feature_support_suspend;
    private int feature_support_active_off;
    private int feature_support_display_type;
    private int feature_support_standard_color_space;
    private int feature_support_preferred_timing_mode;
    private int feature_support_default_gtf;
    private int block0_Established_Timings_One;
    private int block0_Established_Timings_Two;
    private int block0_Established_Timings_Manufacture;
    private ArrayList<STI> aSTI;
    private ArrayList<Block0Descriptor> aDescriptors;
    private int iExtensionFlag;
    private int block0_Checksum;
    
    /**
     * The 60 x 45 cm reference sizes have a 4:3 shape. ARL_REF_VALUE (1.333) and ARP_REF_VALUE
     * (0.75) are their ratios, reported when both size bytes are zero.
     */
    private final int HORIZONTAL_REF_SIZE = 60;
    private final int VERTICAL_REF_SIZE = 45;
    private final double ARL_REF_VALUE = 1.333;
    private final double ARP_REF_VALUE = 0.75;

    public enum TabName{
        SCREEN_SIZE,
        ARL,
        ARP,
        UNDEFINED;
    }
       
    /**
     * Block0 constructor.
     * This constructor sets up the instance variables
     * to the default Block 0.
     */
    public Block0(){
        this(129);
    }
    
    /**
     * Initialize Block0.
     * This constructor sets up the instance variables
     * to the default Block 0 (version 1, revision 3).
     * @param iVersion is not used.
     */
    public Block0(int iVersion){
        int i;

        //initialize arrays
        block0_Header = new int[8]; //Instance variables
        block0_ManufactureName = new char[3]; //Max 3 char ASCII

        block0_ProdCode = new int[2]; //Instance variables
        block0_SerialNum = "00000000"; //serial number 0, as setSerialNum pads it

        block0_Version = 1;
        block0_Revision = 3;

        //Establish the minimum values when constructing an EDID
        //Header
        block0_Header[0] = 0x00;
        // uploadData rejects any input whose first 16 hex characters differ from these eight bytes
        // as returned by getHeader.
        block0_Header[1] = 0xFF;
        block0_Header[2] = 0xFF;
        block0_Header[3] = 0xFF;
        block0_Header[4] = 0xFF;
        block0_Header[5] = 0xFF;
        block0_Header[6] = 0xFF;
        block0_Header[7] = 0x00;

        //Standard Timings -- 8 total
        aSTI = new ArrayList<STI>(8);
        //For now, prepoplate with empty STI objects
        for (i = 8; i > 0; i--) {
            // Eight placeholder STI objects are created up front because uploadData and getSTI
            // address indexes 0-7 directly.
            aSTI.add(new STI());
        }
	
        //Descriptor Blocks -- up to 4
        aDescriptors = new ArrayList<Block0Descriptor>(4);

        //Extension Flag
        iExtensionFlag = 0;

        //Checksum byte
        block0_Checksum = 0;
    }

    /**
     * Concatenates the block0_Header values to a String.
     * @return 	The concatenated ascii String.
     */
    public String getHeader(){
        String header = new String();
        int i = 0;

	for (i = 0; i < block0_Header.length; i++){
            header = header.concat(String.format("%02X", block0_Header[i]));
	}

	return header;
    }

    /**
     * Sums the Header values w/ overflow.
     * @return 	The integer sum of the Header values.
     */
    private int getHeaderChecksumValue(){
        int i = 0;
     	int sum = 0;
	
	for(i = 0; i < block0_Header.length ;i++){
            sum += block0_Header[i];
        }
	
	// Only the low byte is kept. The fixed header sums to 6 * 0xFF = 0x5FA, so this returns 0xFA.
	return (sum & 0xFF);
    }
    
    /**
     *  Sets the 3 char/byte Manufacture name.
     *  @param  mnemonic via String
     *  @return true if successfully set
     *	@return false if Nothing was set
     */
    public boolean setManufacturerName(String mnemonic){
        boolean isSuccessful = false;
	// A null mnemonic throws NullPointerException here. Any length other than 3 leaves the stored
	// name unchanged and returns false.
	String upperMnemonic = mnemonic.toUpperCase(); //Converts ASCII to upperCase

	// Only set if the length is 3
	if(upperMnemonic.length() == 3){ //Check string size
            block0_ManufactureName[0] = upperMnemonic.charAt(0);
            block0_ManufactureName[1] = upperMnemonic.charAt(1);
            block0_ManufactureName[2] = upperMnemonic.charAt(2);

            isSuccessful = true;
	}
	
	return isSuccessful;
    }
    
    /**
     * Converts the block0_ManufactureName to a String.
     * @return 	The String value of block0_ManufactureName.
     */
    public String getManufacturerName(){
        return new String(block0_ManufactureName);//Conversion to String
    }
    
    /**
     *  Sets the ASCII numbers as to Prod Code.
     *  @param  ascii numbers sorted as two, two character sets (High byte of
     *  numbers first String[0:n], then Low byte [n+1:m])
     *  @return true if successfully set
     *	@return false if Nothing was set
     */
    public boolean setProductCode(String numbers){
        boolean isSuccessful = false;
	String upperNum = numbers.toUpperCase(); //Converts ascii to upperCase

	// Only set if the length is 4
	if(upperNum.length() == 4){ //Are there two values sorted in 4 byte lengths
            // Digits are kept in the order entered: "1a2b" gives 0x1A, then 0x2B. Non-hex
            // characters throw NumberFormatException after the length check has passed.
            block0_ProdCode[0] = Integer.parseInt(upperNum.substring(0,2), 16);
            block0_ProdCode[1] = Integer.parseInt(upperNum.substring(2,4), 16);
            isSuccessful = true;
	}
	
	return isSuccessful;
    }
    
    /**
     * Converts the block0_ProdCode to a String.
     * @return 	The String value of block0_ProdCode.
     */
    public String getProductCode(){
	//Convert to String as Hex -- need validation
	String temp = String.format("%02X", block0_ProdCode[0]);
	temp = temp.concat(String.format("%02X", block0_ProdCode[1]));
	
	return temp;
    }
    
    /**
     *  Sets the ASCII value to Serial Number.
     *  Values shorter than 8 characters are padded with leading zeros.
     *  @param  ascii numbers sorted as four, two character strings (High byte
     *  of first String[0:n], then other following in order)
     */
    public void setSerialNum(String serialNum){
	String leadingZeros = new String();
	String UpperCaseNum = serialNum.toUpperCase();
        // "1a2b" gives i = 4 and is stored as "00001A2B". Strings of 8 or more characters are
        // stored without padding or cutting.
        int i = 8 - UpperCaseNum.length(); //Calculate number of leading zeros
	
	//Create leading zeros  -- doesn't assume strings are correct length
	if(i > 0){
            while(i > 0){
                leadingZeros = leadingZeros.concat("0");
		i--;
            }
	}

	//Concat leading zeros to serial string
	UpperCaseNum = leadingZeros.concat(UpperCaseNum);

	block0_SerialNum = UpperCaseNum;
    }
    
    /**
     * Gets the block0_SerialNum parameter.
     * @return 	The String value of block0_SerialNum.
     */
    public String getSerialNum(){
	return block0_SerialNum;
    }
    
    /**
     * Sets the block0_WeekManufacture parameter.
     * @param	WOY -int value representing the week of year
     */
    public void setWeekManufacture(int WOY){

	// Week 54 (0x36) denotes the model year and is stored as 0xFF
	if(WOY != 0x36){
            // Any other value is stored unchanged, including 0xFF read from an upload, so both
            // 0x36 and 0xFF end up stored as 0xFF.
            block0_WeekManufacture = WOY;
	}else{ //Week = model year
            block0_WeekManufacture = 0xFF; //denotes model year
	}

    }

    /**
     * Get the block0_WeekManufacture parameter.
     * @return 	The int value of block0_WeekManufacture.
     */
    public int getWeekManufacture(){
	return block0_WeekManufacture;
    }
    
    /**
     * Sets the block0_YearManufacture parameter.
     * @param	year int representing the year
     * @return  null if the year was set, otherwise an error message
     */
    public String setYearManufacture(int year){
        // 1990-2245 is the range a one-byte offset from 1990 can hold (0-255). An out-of-range
        // year keeps the previous value and returns the message.
	String temp = null;
	
	//Do not want to override if invalid argument
	if(year >= 1990 & year <= 2245){
            block0_YearManufacture = year;
	}else{
            temp = "Year of Manufacture should be between 1990 and 2245";
	}
        return temp;
    }

    /**
     * Get the block0_YearManufacture parameter.
     * @return 	The String value of block0_YearManufacture.
     */
    public String getYearManufacture(){
        return Integer.toString(block0_YearManufacture);
    }
    
    /**
     * Concatenates the Manufacturer EISA Code, the Product Code,
     * the Serial Number, the Week and the Year of Manufacture.
     * @return 	The concatenated hex String.
     */
    public String getProductIdentification(){
        // Layout: EISA name (2 bytes), product code (2), serial (4), week (1), then year as an
        // offset from 1990 (1). The year 2015 is written as 0x19.
        String temp = new String();

	//Convert individual parameters into a single String
	temp = convertToEISA();
	temp = temp.concat(getProductCode());
	// The result is 20 hex characters only when the serial is exactly 8 characters. setSerialNum
	// pads shorter values but keeps longer ones unchanged.
	temp = temp.concat(getSerialNum());

	//Week
	temp = temp.concat(String.format("%02X", getWeekManufacture()));

	//Year
	temp = temp.concat(String.format("%02X", (Integer.parseInt(getYearManufacture(), 10) - 1990)));

	return temp;
    }
    
    /**
     * Sums the Product Identification values w/ overflow.
     * @return 	The integer sum of the Product Identification values.
     */
    private int getProductIdentificationChecksumValue(){
     	int sum = 0;
     	int i = 0;
     	String temp = getProductIdentification();
        
        // Walks the hex string two characters at a time, one byte per step. An odd length or a
        // non-hex digit throws.
        for(i = 0; i < temp.length(); i+=2){
            sum += Integer.parseInt(temp.substring(i, i+2), 16);
        }
        sum = sum & 0xFF; //Check for overflow
		
	return sum;
    }
    
    /**
     * Gets the block0_Version parameter.
     * @return 	The String value of block0_Version.
     */
    public String getVersion(){
        return String.format("%02X", block0_Version);
    }

    /**
     * Sets the Revision parameter.
     * @param	rev int representing the Revision value
     */
    public void setRevision(int rev){
	block0_Revision = rev;
    }
    
    /**
     * Gets the block0_Revision parameter.
     * @return 	The int value of block0_Revision.
     */
    public int getRevision(){
	return block0_Revision;
    }
    
    /**
     * Concatenates the Version field w/ the Revision field.
     * @return 	The concatenated hex String.
     */
    public String getEDIDStructInfo(){
        String temp = null;
	
      	temp = String.format("%02X", Integer.valueOf(getVersion()));

	temp = temp.concat(String.format("%02X", getRevision()));

	return temp;
    }    
    
    /**
     * Sums the EDID Structure Information values.
     * @return 	The integer sum of the EDID Structure Information values.
     */
    private int getEDIDStructInfoChecksumValue(){
        int sum = 0;
        
        sum += block0_Version;
        sum += block0_Revision;
        // Version 1 with revision 3 gives 4.
        sum = sum & 0xFF; //Check for overflow

	return sum;
    }
    
    //-- Video Input Definition
    //-- Bit 7: Analog/Digital
    //-- Bits 6:0 depend on the input type
    
    /**
     * Set the AnalogDigital parameter.
     * @param	dorA - 1 is digital input and 0 is analog input
     *          Note: Assumes there are only two possibilities
     */
    // OR assignment to ensure that the bit will always be set
    public void setAnalogDigital(int dorA){
        //Note: assumes there are only two possibilities.
        if(dorA == 1){
            // Bit 7 is set or cleared without touching bits 6:0, so the lower fields keep their
            // values when the input type changes. Any value other than 1 means analog.
            block0_VideoInputDefinition |= 0x80;
        }else{
            block0_VideoInputDefinition &= 0x7F; //Binary: 0111 1111
	}
    }

    /**
     * Gets the Analog/Digital parameter.
     * Note: Not a boolean so that there can be further expansion.
     * @return 	The bit value of the Bit.
     */
    public int getAnalogDigital(){
        // Returns only bit 7, as 0 or 1, because the setters keep the field within 8 bits.
	return block0_VideoInputDefinition >> 0x7;
    }

    /**
     * Set the Signal Level Standard parameter - Analog Only.
     * @param	SLS int value of the SLS
     */
    // OR assignment to ensure that the bits will always be set
    // No protection is in place to ensure that only two bits are set
    public void setSignalLevelStandard(int SLS){
        // 0x9F clears bits 6:5 first so the new value replaces the old one rather than adding to
        // it. SLS 2 becomes 0x40.
        block0_VideoInputDefinition &= 0x9F;
        block0_VideoInputDefinition |= (SLS << 0x5);
    }
    
    /**
     * Get the Signal Level Standard parameter - Analog Only.
     * @return 	The *int* value of SLS.
     */
    public int getSignalLevelStandard(){
        int temp = 0x60 & block0_VideoInputDefinition;

        return (temp >> 0x5);
    }

    /**
     * Set the Setup parameter - Analog Only.
     * @param	Setup int - 1 has setup, 0 no setup
     */
    // OR assignment to ensure that the bit will always be set
    public void setSetup(int Setup){
        // Each single-bit setter clears its bit before OR-ing, so passing 0 turns the bit off.
        // Values other than 0 or 1 reach neighbouring bits.
        block0_VideoInputDefinition &= 0xEF;
        block0_VideoInputDefinition |= (Setup << 0x4);
    }

    /**
     * Get the Setup parameter.
     * @return 	The int value of Setup
     */
    public int getSetup(){
        int temp = 0x10 & block0_VideoInputDefinition;

        return (temp >> 0x4);
    }
    
    /**
     * Set the Sync Inputs Supported bit 3 - Analog Only.
     * @param	SisS int value -> 1 supported and 0 not supported
     */
    // OR assignment to ensure that the bits will always be set
    public void setSyncInputsSupported_3(int SisS){
        block0_VideoInputDefinition &= 0xF7;
        block0_VideoInputDefinition |= (SisS << 0x3);
    }

    /**
     * Get the Sync Inputs Supported bit 3 - Analog Only.
     * @return 	The int value representing if it's supported or not
     */
    public int getSyncInputsSupported_3(){
        int temp = 0x8 & block0_VideoInputDefinition;

        return (temp >> 0x3);
    } 
    
    /**
     * Set the Sync Inputs Supported bit 2 - Analog Only.
     * @param	SisS int value -> 1 supported and 0 not supported
     */
    // OR assignment to ensure that the bit will always be set
    public void setSyncInputsSupported_2(int SisS){
        block0_VideoInputDefinition &= 0xFB;
        block0_VideoInputDefinition |= (SisS << 0x2);
    }

    /**
     * Get the Sync Inputs Supported bit 2 - Analog Only.
     * @return 	The int value representing if it's supported or not
     */
    public int getSyncInputsSupported_2(){
        int temp = 0x4 & block0_VideoInputDefinition;

        return (temp >> 0x2);
    }
    
    /**
     * Set the Sync Inputs Supported bit 1 - Analog Only.
     * @param	SisS int value -> 1 supported and 0 not supported
     */
    // OR assignment to ensure that the bit will always be set
    public void setSyncInputsSupported_1(int SisS){
        block0_VideoInputDefinition &= 0xFD;
        block0_VideoInputDefinition |= (SisS << 0x1);
    }

    /**
     * Get the Sync Inputs Supported bit 1 - Analog Only.
     * @return 	The int value representing if it's supported or not
     */
    public int getSyncInputsSupported_1(){
        int temp = 0x2 & block0_VideoInputDefinition;

        return (temp >> 0x1);
    }
    
    /**
     * Set the Sync Inputs Supported bit 0 - Analog Only.
     * @param	SisS int value -> 1 supported and 0 not supported
     */
    // OR assignment to ensure that the bit will always be set
    public void setSyncInputsSupported_0(int SisS){
        block0_VideoInputDefinition &= 0xFE;
        block0_VideoInputDefinition |= SisS;
    }

    /**
     * Get the Sync Inputs Supported bit 0 - Analog Only.
     * @return 	The int value representing if it's supported or not
     */
    public int getSyncInputsSupported_0(){
        int temp = 0x1 & block0_VideoInputDefinition;

        return temp;
    } 
    
    /**
     * Get the Sync Inputs Supported bits - Analog Only.
     * @return 	The int value representing if it's supported or not
     * Note: These are grouped together because they are all 
     * contiguous and part of the same "group".
     */
    public int getSyncInputs(){
        int temp = 0;

        // The result equals bits 3:0 of the field. Sync bits 1, 0, 1, 1 from bit 3 down give 0xB.
        temp = getSyncInputsSupported_3();

        temp = temp << 1;
        temp |= getSyncInputsSupported_2();

        temp = temp << 1;
        temp |= getSyncInputsSupported_1();

        temp = temp << 1;
        temp |= getSyncInputsSupported_0();

        return temp;
    }
    
    /**
     * Set the Digital Format parameter.
     * @param	Format int value -> 1 Separate Link DFP 1.x & compatible TMDS &
     * 0 undefined format
     */
    // OR assignment to ensure that the bit will always be set
    public void setDFP(int Format){
        // DFP and sync input bit 0 share bit 0 of the same field, so setting one changes the
        // other.
        block0_VideoInputDefinition &= 0xFE;
        block0_VideoInputDefinition |= Format;
    }

    /**
     * Get the DFP parameter.
     * @return 	The int value representing if it's supported or not
     */
    public int getDFP(){
        int temp = 0x1 & block0_VideoInputDefinition;

        return temp;
    }
    
    /**
     * Set the Color Bit Depth parameter.
     * @param	CBD int value, bits chosen are set as is
     */
    // OR assignment to ensure that the bit will always be set
    // No protection is in place to ensure that only three bits are set
    public void setColorBitDepth(int CBD){
        // CBD is OR'd in as given, so it must already sit in bits 6:4 (pass 0x20, not 2).
        // getColorBitDepth returns the shifted value, 0 to 7, so the setter and getter use
        // different forms.
        block0_VideoInputDefinition &= 0x8F;
        block0_VideoInputDefinition |= CBD;
    }

    /**
     * Get the Color Bit Depth parameter.
     * @return 	The int value of the Color Bit Depth
     */
    public int getColorBitDepth(){
        int mask = 0x70;
        int temp = mask & block0_VideoInputDefinition;

        return (temp >> 0x4);
    }
    
    /**
     * Set the Digital Video Interface parameter.
     * @param	DVI int value, 0x0 for DVI-A, 0x1 for DVI-D, 0x2 for HDMI-a, 0x3 for HDMI-b
     * 0x4 for DisplayPort
     */
    // OR assignment to ensure that the bit will always be set
    public void setDigitalVideoInterface(int DVI){
        // Bits 7:4 are kept and the interface code replaces bits 3:0. Codes above 0xF would reach
        // bit 4 and up.
        block0_VideoInputDefinition &= 0xF0;
        block0_VideoInputDefinition |= DVI;
    }

    /**
     * Get the Digital Video Interface parameter.
     * @return 	The int value of the Digital Video Interface
     */
    public int getDigitalVideoInterface(){
        int mask = 0xF;
        int temp = mask & block0_VideoInputDefinition;

        return temp;
    }
    
    /**
     * Sets the Video Input Definition fields.
     * @param	vid 8 bits of the Video Input Definition
     */
    private void setVideoInputDefinition(String vid){
        int temp = Integer.parseInt(vid.substring(0,2), 16);

        int Q = temp >> 7;

        setAnalogDigital(Q); //Shift to have access to the bit

        // Bits 6:0 are decoded with the digital or analog layout chosen by bit 7. In the digital
        // case the layout also depends on the revision, and revisions other than 3 or 4 set only
        // bit 7.
        if(Q == 1){ //this is Digital input
            //Digital input handling
            if(block0_Revision == 3){
                setDFP(temp & 0x1);
            }else if(block0_Revision == 4){
		setColorBitDepth(temp & 0x70);
		setDigitalVideoInterface(temp & 0xF);
            }
        }else{ //this is Analog input
            //Analog input handling
            setSignalLevelStandard((temp >> 5) & 0x3);
            setSetup((temp >> 4) & 0x1);
            setSyncInputsSupported_3((temp >> 3) &  0x1);
            setSyncInputsSupported_2((temp >> 2) &  0x1);
            setSyncInputsSupported_1((temp >> 1) &  0x1);
            setSyncInputsSupported_0((temp >> 0) &  0x1);
        }
    }
    
    /**
     * Gets the Video Input Definitions fields and returns as a String.
     * @return The formatted String.
     */
    public String getVideoInputDefinition(){
        return String.format("%02X", block0_VideoInputDefinition);
    }
    
    /**
     * Sets the Max Horizontal Image size.
     * @param	mhorz is an integer specifying the size in cm
     */
    public void setMaxHorizontalImage(int mhorz){
        block0_HorizontalScreenSizeOrARL = mhorz;
    }

    /**
     * Gets the HorizontalScreenSize (in cm) parameter.
     * @return 	The String value of block0_HorizontalScreenSize.
     */
    public String getHorizontalScreenSize(){
        String temp = null;

        if(block0_HorizontalScreenSizeOrARL != 0 && block0_VerticalScreenSizeOrARP != 0){
            temp = String.valueOf(block0_HorizontalScreenSizeOrARL);
	}else if(block0_HorizontalScreenSizeOrARL != 0 && block0_VerticalScreenSizeOrARP == 0){
            // Here the horizontal byte holds a landscape code. Code 79 means 1.78, so the width is
            // 45 * 1.78 = 80.1, shown as 80.
            temp = String.valueOf((int)(VERTICAL_REF_SIZE * ((block0_HorizontalScreenSizeOrARL + 99) / 100.0)));
        }else{
            temp = String.valueOf(HORIZONTAL_REF_SIZE);
	}

	return temp;
    }
    
    /**
     * Gets the HorizontalScreenSizeOrARL parameter.
     * @return 	The int value of block0_HorizontalScreenSizeOrARL.
     */
    public int getHorizontalScreenSizeOrARL(){
        return block0_HorizontalScreenSizeOrARL;
    }

    /**
     * Sets the Max Vertical Image size parameter.
     * @param	mvert is an integer specifying the size in cm
     */
    public void setMaxVerticalImage(int mvert){
        block0_VerticalScreenSizeOrARP = mvert;
    }
    
    /**
     * Gets the block0_VerticalScreenSize parameter.
     * @return 	The String value of block0_VerticalScreenSize.
     */
    public String getVerticalScreenSize(){
        String temp = null;

        if(block0_HorizontalScreenSizeOrARL != 0 && block0_VerticalScreenSizeOrARP != 0){
            temp = String.valueOf(block0_VerticalScreenSizeOrARP);
        }else if(block0_HorizontalScreenSizeOrARL == 0 && block0_VerticalScreenSizeOrARP != 0){
            // Here the vertical byte holds a portrait code. Code 79 gives 100 / 178 = 0.5618, and
            // 60 / 0.5618 = 106.8, shown as 106.
            temp = String.valueOf((int)(HORIZONTAL_REF_SIZE / (100.0 / (block0_VerticalScreenSizeOrARP + 99))));
	}else{
            temp = String.valueOf(VERTICAL_REF_SIZE);
	}

	return temp;
    }

    /**
     * Gets the VerticalScreenSizeOrARP parameter.
     * @return 	The int value of block0_VerticalScreenSizeOrARP.
     */
    public int getVerticalScreenSizeOrARP(){
        return block0_VerticalScreenSizeOrARP;
    }
    
    /**
     * Sets the Aspect Ratio Landscape size parameter.
     * @param	value is a double specifying the value
     */
    public void setAspectRatioLandscape(double value){
        // Stores ratio * 100 - 99, with the fraction cut off. 1.78 gives 79, and
        // getAspectRatioLandscape reads it back as (79 + 99) / 100 = 1.78.
        block0_HorizontalScreenSizeOrARL = (int)((value*100.0)-99);
    }
    
    /**
     * Gets the Aspect Ratio Landscape parameter.
     * @return 	The Aspect Ratio Landscape value.
     */
    public String getAspectRatioLandscape(){
        String temp = null;

        if((block0_HorizontalScreenSizeOrARL != 0) && (block0_VerticalScreenSizeOrARP != 0)){
            // Both bytes are sizes in cm here. 52 and 29 give 1.793, cut to "1.79" below.
            temp = String.valueOf((double)block0_HorizontalScreenSizeOrARL/block0_VerticalScreenSizeOrARP);
        }else if(block0_HorizontalScreenSizeOrARL != 0 && block0_VerticalScreenSizeOrARP == 0){
            temp = String.valueOf((block0_HorizontalScreenSizeOrARL + 99) / 100.0);
        }else if(block0_HorizontalScreenSizeOrARL == 0 && block0_VerticalScreenSizeOrARP != 0){
            // Here the vertical byte holds a portrait code. Code 79, stored from 0.56, reads as
            // 1.78 in landscape terms.
            temp = String.valueOf((block0_VerticalScreenSizeOrARP + 99) / 100.0);
	}else{
            temp = String.valueOf(ARL_REF_VALUE);
	}

	// The string is cut to four characters, which is two decimals for ratios under 10. No rounding
	// is done, so 1.7999 shows as "1.79".
	if(temp.length() > 4){
            temp = temp.substring(0, 4);
	}

	return temp;
    }
    
    /**
     * Sets the Aspect Ratio Portrait size parameter.
     * @param	value is a double specifying the value
     */
    public void setAspectRatioPortrait(double value){
        // Stores 100 / ratio - 99, capped at 255. 0.56 gives 178.6 - 99 = 79.6, which is stored as
        // 79. Ratios of about 0.281 and below reach the cap.
        block0_VerticalScreenSizeOrARP = (int)(100.0 / value - 99) > 255 ? 255 : (int)(100.0 / value - 99);
    }

    /**
     * Gets the Aspect Ratio Portrait parameter.
     * @return 	The Aspect Ratio Portrait value.
     */
    public String getAspectRatioPortrait(){
        String temp = null;

        if((block0_HorizontalScreenSizeOrARL != 0) && (block0_VerticalScreenSizeOrARP != 0)){
            temp = String.valueOf((double)block0_VerticalScreenSizeOrARP/block0_HorizontalScreenSizeOrARL);
        }else if(block0_HorizontalScreenSizeOrARL != 0 && block0_VerticalScreenSizeOrARP == 0){
            // Here the horizontal byte holds a landscape code. Code 79 gives 100 / 178 = 0.5617,
            // shown as "0.56".
            temp = String.valueOf(100.0 / (block0_HorizontalScreenSizeOrARL + 99));
        }else if(block0_HorizontalScreenSizeOrARL == 0 && block0_VerticalScreenSizeOrARP != 0){
            temp = String.valueOf(100.0 / (block0_VerticalScreenSizeOrARP + 99));
	}else{
            temp = String.valueOf(ARP_REF_VALUE);
	}

	if(temp.length() > 4){
            temp = temp.substring(0, 4);
	}

	return temp;
    }
    
    /**
     * Sets the block0_Gamma parameter.
     * @param   Gam_string  value as a String to set the gamma as a double.
     */
    public void setGamma(String Gam_string){
        block0_Gamma = Double.valueOf(Gam_string); //Convert from String to double
    }

    /**
     * Gets the block0_Gamma parameter.
     * @return 	The String value of block0_Gamma.
     */
    public String getGamma(){
        return Double.toString(block0_Gamma);
    }
    
    //-- Feature Support Information
    //-- 8 bits
    //-- Bit 7 -Standby              1 bit
    //-- Bit 6 -Suspend              1 bit
    //-- Bit 5 -Active Off           1 bit
    //-- Bits 4:3 -Display Type      2 bits
    //-- Bit 2 -Standard Color Space 1 bit
    //-- Bit 1 -Preferred Timing Mode Bit
    //-- Bit 0 -GTF Supported        1 bit
    
    /**
     * Sets the FeatureSupport section bit 7 value.
     * @param	setVal is set to either a zero or a 1
     */
    public void setFeatureSupport_Standby(int setVal){
        feature_support_standby = setVal;
    }

    /**
     * Gets the FeatureSupport section bit 7 value.
     * @return 	The int value
     */
    public int getFeatureSupport_Standby(){
        return feature_support_standby;
    }
    
    /**
     * Sets the FeatureSupport section bit 6 value.
     * @param	setVal is set to either a zero or a 1
     */
    public void setFeatureSupport_Suspend(int setVal){
	feature_support_suspend = setVal;
    }

    /**
     * Gets the FeatureSupport section bit 6 value.
     * @return 	The int value.
     */
    public int getFeatureSupport_Suspend(){
        return feature_support_suspend;
    }
    
    /**
     * Sets the FeatureSupport section bit 5 value.
     * @param	setVal is set to either a zero or a 1
     */
    public void setFeatureSupport_ActiveOff(int setVal){
        feature_support_active_off = setVal;
    }

    /**
     * Gets the FeatureSupport section bit 5 value.
     * @return 	The int value
     */
    public int getFeatureSupport_ActiveOff(){
        return feature_support_active_off;
    }
    
    /**
     * Sets the FeatureSupport section bits 3-4 value.
     * @param	setVal is a two-bit value
     */
    public void setFeatureSupport_DisplayType(int setVal){
	feature_support_display_type = setVal;
    }

    /**
     * Gets the FeatureSupport section bits 3-4 value.
     * @return 	The int value
     */
    public int getFeatureSupport_DisplayType(){
	return feature_support_display_type;
    }
    
    /**
     * Sets the FeatureSupport section bit 2 value.
     * @param	setVal is set to either a zero or a 1
     */
    public void setFeatureSupport_StandardColorSpace(int setVal){
        feature_support_standard_color_space = setVal;
    }

    /**
     * Gets the FeatureSupport section bit 2 value.
     * @return 	The int value
     */
    public int getFeatureSupport_StandardColorSpace(){
        return feature_support_standard_color_space;
    }
    
    /**
     * Sets the FeatureSupport section bit 1 value.
     * @param	setVal is set to either a zero or a 1
     */
    public void setFeatureSupport_PreferredTimingMode(int setVal){
        feature_support_preferred_timing_mode = setVal;
    }

    /**
     * Gets the FeatureSupport section bit 1 value.
     * @return 	The int value
     */
    public int getFeatureSupport_PreferredTimingMode(){
        return feature_support_preferred_timing_mode;
    }
    
    /**
     * Sets the FeatureSupport section bit 0 value.
     * @param	setVal is set to either a zero or a 1
     */
    public void setFeatureSupport_DefaultGTF(int setVal){
        feature_support_default_gtf = setVal;
    }

    /**
     * Gets the FeatureSupport section bit 0 value.
     * @return 	The int value
     */
    public int getFeatureSupport_DefaultGTF(){
        return feature_support_default_gtf;
    }
    
    /**
     * Sets the FeatureSupport section with delimited arguments.
     * @param value the byte value as a hex String
     */
    private void setFeatureSupport(String value){
        // 0x0A sets display type (bits 4:3) to 1 and preferred timing mode (bit 1) to 1; all other
        // flags become 0.
        int temp = Integer.parseInt(value, 16);
        
        setFeatureSupport_DefaultGTF((temp & 0x1));
        setFeatureSupport_PreferredTimingMode(((temp & 0x2) >> 1));
        setFeatureSupport_StandardColorSpace(((temp & 0x4) >> 2));
        setFeatureSupport_DisplayType(((temp & 0x18) >> 3));
        setFeatureSupport_ActiveOff(((temp & 0x20) >> 5));
        setFeatureSupport_Suspend(((temp & 0x40) >> 6));
        setFeatureSupport_Standby(((temp & 0x80) >> 7));
    }
    
    /**
     * Gets the FeatureSupport section as an 8-bit String formatted in uppercase.
     * @return The String (byte) value
     */
    private String getFeatureSupport(){
        int temp = 0;

        // Each stored flag must fit its width, 1 bit or 2 for display type, or it overlaps the
        // next bit up.
        temp |= (feature_support_standby << 7);
        temp |= (feature_support_suspend << 6);
        temp |= (feature_support_active_off << 5);
        temp |= (feature_support_display_type << 3);
        temp |= (feature_support_standard_color_space << 2);
        temp |= (feature_support_preferred_timing_mode << 1);
        temp |= feature_support_default_gtf;

        return String.format("%02X", temp);
    }
    
    /**
     * Returns a formatted String with the parameters of the BasicDisplayInfo Section.
     * @return the String
     */
    public String getBasicDisplayInfo(){
        int temp = 0;
        //total String length should be 5 bytes
	String transferString = new String();
        
        //Concat section together as a String
        transferString = transferString.concat(getVideoInputDefinition());
	transferString = transferString.concat(String.format("%02X", getHorizontalScreenSizeOrARL()));
	transferString = transferString.concat(String.format("%02X", getVerticalScreenSizeOrARP()));

	// The stored byte is gamma * 100 - 100, rounded. 2.3 gives 229.99999999999997 - 100, written as
	// 0x82.
	temp = (int)Math.round(block0_Gamma * 100.0 - 100);
	transferString = transferString.concat(String.format("%02X", temp));
	transferString = transferString.concat(getFeatureSupport().toUpperCase());

	return transferString;
    } 

    /**
     * Sums the Basic Display Information section values.
     * @return 	The integer sum.
     */
    private int getBasicDisplayChecksumValue(){
        int i = 0;
     	int sum = 0;
     	String temp = getBasicDisplayInfo();
	
        for(i = 0; i < temp.length(); i+=2){
            sum += Integer.parseInt(temp.substring(i, i+2), 16);
        }
        sum = sum & 0xFF; //Check for overflow
		
	return sum;
    }
    
    /**
     * Sets the block0_Chromaticity x red parameter
     * @param value the String value
     */
    public void setChromaticity_Red_x(String value){
        chromaticity_red_x = Double.valueOf(value);
    }

    /**
     * Gets the block0_Chromaticity x red parameter
     * @return  The String value
     */
    public String getChromaticity_Red_x(){
        String temp = null;
        
        temp = Double.toString(chromaticity_red_x);
        
        // Longer strings are cut to five characters, three decimals for values below 1. "0.64",
        // four characters, is returned as is.
        if(temp.length() > 4){ //temp value check
            temp = temp.substring(0, 5);
        }
        
        return temp;
    }
    
    /**
     * Sets the block0_Chromaticity y red parameter
     * @param value the String value
     */
    public void setChromaticity_Red_y(String value){
        chromaticity_red_y = Double.valueOf(value);
    }

    /**
     * Gets the block0_Chromaticity y red parameter
     * @return  The String value
     */
    public String getChromaticity_Red_y(){
        String temp = null;
        
        temp = Double.toString(chromaticity_red_y);
        
        if(temp.length() > 4){ //temp value check
            temp = temp.substring(0, 5);
        }
        
        return temp;
    }
    
    /**
     * Sets the block0_Chromaticity x green parameter
     * @param value the String value
     */
    public void setChromaticity_Green_x(String value){
        chromaticity_green_x = Double.valueOf(value);
    }

    /**
     * Gets the block0_Chromaticity x green parameter
     * @return  The String value
     */
    public String getChromaticity_Green_x(){
        String temp = null;
        
        temp = Double.toString(chromaticity_green_x);
        
        if(temp.length() > 4){ //temp value check
            temp = temp.substring(0, 5);
        }
        
        return temp;
    }
    
    /**
     * Sets the block0_Chromaticity y green parameter
     * @param value the String value
     */
    public void setChromaticity_Green_y(String value){
        chromaticity_green_y = Double.valueOf(value);
    }

    /**
     * Gets the block0_Chromaticity y green parameter
     * @return  The String value
     */
    public String getChromaticity_Green_y(){
        String temp = null;
        
        temp = Double.toString(chromaticity_green_y);
        
        if(temp.length() > 4){ //temp value check
            temp = temp.substring(0, 5);
        }
        
        return temp;
    }
    
    /**
     * Sets the block0_Chromaticity x blue parameter
     * @param value the String value
     */
    public void setChromaticity_Blue_x(String value){
        chromaticity_blue_x = Double.valueOf(value);
    }

    /**
     * Gets the block0_Chromaticity x blue parameter
     * @return  The String value
     */
    public String getChromaticity_Blue_x(){
        String temp = null;
        
        temp = Double.toString(chromaticity_blue_x);
        
        if(temp.length() > 4){ //temp value check
            temp = temp.substring(0, 5);
        }
        
        return temp;
    }
    
    /**
     * Sets the block0_Chromaticity y blue parameter
     * @param value the String value
     */
    public void setChromaticity_Blue_y(String value){
        chromaticity_blue_y = Double.valueOf(value);
    }

    /**
     * Gets the block0_Chromaticity y blue parameter
     * @return  The String value
     */
    public String getChromaticity_Blue_y(){
        String temp = null;
        
        temp = Double.toString(chromaticity_blue_y);
        
        if(temp.length() > 4){ //temp value check
            temp = temp.substring(0, 5);
        }
        
        return temp;
    }
    
    /**
     * Sets the block0_Chromaticity x white parameter
     * @param value the String value
     */
    public void setChromaticity_White_x(String value){
        chromaticity_white_x = Double.valueOf(value);
    }

    /**
     * Gets the block0_Chromaticity x white parameter
     * @return  The String value
     */
    public String getChromaticity_White_x(){
        String temp = null;
        
        temp = Double.toString(chromaticity_white_x);
        
        if(temp.length() > 4){ //temp value check
            temp = temp.substring(0, 5);
        }
        
        return temp;
    }
    
    /**
     * Sets the block0_Chromaticity y white parameter
     * @param value the String value
     */
    public void setChromaticity_White_y(String value){
        chromaticity_white_y = Double.valueOf(value);
    }

    /**
     * Gets the block0_Chromaticity y white parameter
     * @return  The String value
     */
    public String getChromaticity_White_y(){
        String temp = null;
        
        temp = Double.toString(chromaticity_white_y);
        
        if(temp.length() > 4){ //temp value check
            temp = temp.substring(0, 5);
        }
        
        return temp;
    }
    
    /**
     * Sets Red and Green and Blue and White chromaticities.
     * @param s the String
     */
    public void setChromaticity(String s){
        // s must hold at least 20 hex characters, the ten chromaticity bytes. A shorter string
        // throws StringIndexOutOfBoundsException and a non-hex digit throws NumberFormatException.
        String temp = new String(); //need safety checks?
        String temp2 = new String();
        int TempRedXLSB = 0;
        int TempRedYLSB = 0;
        int TempRedXMSBs = 0;
        int TempRedYMSBs = 0;
        int TempGreenXLSB = 0;
        int TempGreenYLSB = 0;
        int TempGreenXMSBs = 0;
        int TempGreenYMSBs = 0;
        int TempBlueXLSB = 0;
        int TempBlueYLSB = 0;
        int TempBlueXMSBs = 0;
        int TempBlueYMSBs = 0;
        int TempWhiteXLSB = 0;
        int TempWhiteYLSB = 0;
        int TempWhiteXMSBs = 0;
        int TempWhiteYMSBs = 0;

        //Red Byte parse
        temp = s.substring(0, 1);
        // The first two bytes are read one hex digit at a time, in the order red, green, blue,
        // white. Each digit holds that colour's x low bits in bits 3:2 and its y low bits in bits
        // 1:0. This matches the packing done in getChromaticity.
        temp2 = s.substring(1, 2);
        TempRedXLSB = Integer.parseInt(temp, 16) >> 2;
        TempRedYLSB = Integer.parseInt(temp, 16) & 0x3;

        //Green Byte parse
        TempGreenXLSB = Integer.parseInt(temp2, 16) >> 2;
        TempGreenYLSB = Integer.parseInt(temp2, 16) & 0x3;

        //Blue Byte parse
        temp = s.substring(2, 3);
        temp2 = s.substring(3, 4);
        TempBlueXLSB = Integer.parseInt(temp, 16) >> 2;
        TempBlueYLSB = Integer.parseInt(temp, 16) & 0x3;

        //White Byte parse
        TempWhiteXLSB = Integer.parseInt(temp2, 16) >> 2;
        TempWhiteYLSB = Integer.parseInt(temp2, 16) & 0x3;

        temp = s.substring(4, 6);
        TempRedXMSBs = Integer.parseInt(temp, 16);

        temp = s.substring(6, 8);
        TempRedYMSBs = Integer.parseInt(temp, 16);

        // Each 10-bit coordinate is the high byte shifted left by 2, OR'd with its two low bits,
        // and is kept as value / 1024 so that getChromaticity writes the same code back. High byte
        // 0x50 and low bits 0 give 320, stored as 0.3125.
        chromaticity_red_x = (TempRedXMSBs << 2 | TempRedXLSB) / 1024.0;

        chromaticity_red_y = (TempRedYMSBs << 2 | TempRedYLSB) / 1024.0;

        temp = s.substring(8, 10);
        TempGreenXMSBs = Integer.parseInt(temp, 16);

        temp = s.substring(10, 12);
        TempGreenYMSBs = Integer.parseInt(temp, 16);

        chromaticity_green_x = (TempGreenXMSBs << 2 | TempGreenXLSB) / 1024.0;

        chromaticity_green_y = (TempGreenYMSBs << 2 | TempGreenYLSB) / 1024.0;

        temp = s.substring(12, 14);
        TempBlueXMSBs = Integer.parseInt(temp, 16);

        temp = s.substring(14, 16);
        TempBlueYMSBs = Integer.parseInt(temp, 16);

        chromaticity_blue_x = (TempBlueXMSBs << 2 | TempBlueXLSB) / 1024.0;

        chromaticity_blue_y = (TempBlueYMSBs << 2 | TempBlueYLSB) / 1024.0;

        temp = s.substring(16, 18);
        TempWhiteXMSBs = Integer.parseInt(temp, 16);

        temp = s.substring(18, 20);
        TempWhiteYMSBs = Integer.parseInt(temp, 16);

        chromaticity_white_x = (TempWhiteXMSBs << 2 | TempWhiteXLSB) / 1024.0;
        
        chromaticity_white_y = (TempWhiteYMSBs << 2 | TempWhiteYLSB) / 1024.0;
    }
    
    /**
     * Sums the Chromaticity section values.
     * @return 	The integer sum.
     */
    private int getChromaticityChecksumValue(){
        int i = 0;
     	int sum = 0;
     	String temp = getChromaticity();
	
        for(i = 0; i < temp.length(); i+=2){
            sum += Integer.parseInt(temp.substring(i, i+2), 16);
        }
        sum = sum & 0xFF; //Check for overflow
		
	return sum;
    }

    /**
     * Gets the Chromaticity section as a formatted String.
     * The first two bytes hold the two least significant bits of each value,
     * followed by the upper 8 bits of each value.
     * @return The formatted String.
     */
    private String getChromaticity(){
        String temp = new String();

        //10-bit values
        int redX = (int)Math.round(chromaticity_red_x * 1024.0);
        int redY = (int)Math.round(chromaticity_red_y * 1024.0);
        int greenX = (int)Math.round(chromaticity_green_x * 1024.0);
        int greenY = (int)Math.round(chromaticity_green_y * 1024.0);
        int blueX = (int)Math.round(chromaticity_blue_x * 1024.0);
        int blueY = (int)Math.round(chromaticity_blue_y * 1024.0);
        int whiteX = (int)Math.round(chromaticity_white_x * 1024.0);
        int whiteY = (int)Math.round(chromaticity_white_y * 1024.0);

        //Low bits of Red and Green
        int lsbOne = ((redX & 0x3) << 6) | ((redY & 0x3) << 4) | ((greenX & 0x3) << 2) | (greenY & 0x3);
        //Low bits of Blue and White
        int lsbTwo = ((blueX & 0x3) << 6) | ((blueY & 0x3) << 4) | ((whiteX & 0x3) << 2) | (whiteY & 0x3);

        // The output is the two low-bit bytes, then the high bytes of red x, red y, green x, green
        // y, blue x, blue y, white x and white y: 20 hex characters in all.
        temp = temp.concat(String.format("%02X", lsbOne));
        temp = temp.concat(String.format("%02X", lsbTwo));
        temp = temp.concat(String.format("%02X", redX >> 2));
        temp = temp.concat(String.format("%02X", redY >> 2));
        temp = temp.concat(String.format("%02X", greenX >> 2));
        temp = temp.concat(String.format("%02X", greenY >> 2));
        temp = temp.concat(String.format("%02X", blueX >> 2));
        temp = temp.concat(String.format("%02X", blueY >> 2));
        temp = temp.concat(String.format("%02X", whiteX >> 2));
        temp = temp.concat(String.format("%02X", whiteY >> 2));

        return temp;
    }
    
    //--Established Timings
    //--3 bytes
    //--byte 0
    //--                   b7 720 x 400 70 Hz
    //--                   b6 720 x 400 88 Hz
    //--                   b5 640 x 480 60 Hz
    //--                   b4 640 x 480 67 Hz
    //--                   b3 640 x 480 72 Hz
    //--                   b2 640 x 480 75 Hz
    //--                   b1 800 x 600 56 Hz
    //--                   b0 800 x 600 60 Hz
    //--byte 1
    //--                   b7 800 x 600 72 Hz
    //--                   b6 800 x 600 75 Hz
    //--                   b5 832 x 624 75 Hz
    //--                   b4 1024 x 768 87 Hz (i)
    //--                   b3 1024 x 768 60 Hz
    //--                   b2 1024 x 768 70 Hz
    //--                   b1 1024 x 768 75 Hz 
    //--                   b0 1280 x 1024 75 Hz 
    //--byte 2
    //--                   b7 Manufacturer specified
    //--                   b6 Manufacturer specified timing {1} 
    //--                   b5 Manufacturer specified timing {2}
    //--                   b4 Manufacturer specified timing {3}
    //--                   b3 Manufacturer specified timing {4}
    //--                   b2 Manufacturer specified timing {5}
    //--                   b1 Manufacturer specified timing {6}
    //--                   b0 Manufacturer specified timing {7}
    //As defined bits have been set, use setter methods.
    //--Defaults to zero
    
    /**
     * Sets a byte representing the EstablishedTimings_One section.
     * @param bits the int byte
     */
    public void setEstablishedTiming_One(int bits){
        block0_Established_Timings_One = bits;
    }

    /**
     * Gets a byte representing the EstablishedTimings_One section.
     * @return  The int value
     */
    public int getEstablishedTiming_One(){
        return block0_Established_Timings_One;
    }
    
    /**
     * Sets a byte representing the EstablishedTimings_Two section.
     * @param bits the int byte
     */
    public void setEstablishedTiming_Two(int bits){
        block0_Established_Timings_Two = bits;
    }

    /**
     * Gets a byte representing the EstablishedTimings_Two section.
     * @return  The int value
     */
    public int getEstablishedTiming_Two(){
        return block0_Established_Timings_Two;
    }
    
    /**
     * Sets a byte representing the EstablishedTimings_Manufacturer section
     * @param bits the int byte
     */
    public void setEstablishedTiming_Manufacturer(int bits){
        block0_Established_Timings_Manufacture = bits;
    }

    /**
     * Gets a byte representing the EstablishedTimings_Manufacturer section.
     * @return  The int value
     */
    public int getEstablishedTiming_Manufacturer(){
        return block0_Established_Timings_Manufacture;
    }
    
    /**
     * Sums the Established Timings section values.
     * @return 	The integer sum.
     */
    private int getEstablishedTimingsChecksumValue(){
        int i = 0;
     	int sum = 0;
     	String temp = getEstablishedTimings();
	
        for(i = 0; i < temp.length(); i+=2){
            sum += Integer.parseInt(temp.substring(i, i+2), 16);
        }
        sum = sum & 0xFF; //Check for overflow
		
	return sum;
    }
    
    /**
     * Gets the EstablishedTimings section as a formatted String.
     * @return The formatted String.
     */
    private String getEstablishedTimings(){
        String temp = new String();

        temp = temp.concat(String.format("%02X", getEstablishedTiming_One()));
        temp = temp.concat(String.format("%02X", getEstablishedTiming_Two()));
        temp = temp.concat(String.format("%02X", getEstablishedTiming_Manufacturer()));

        return temp;
    }
    
    //--Standard Timing Information
    //--New class for 2 byte fields - Length and Height
    //--Method set apart from established
    //--up to 8 possible Timings
    //--Setting the first byte to 0x01 means that the field is unused in VESA
    
    /**
     * Gets the STI object at the specified index.
     * @param i the index
     * @return  The STI object
     */
    public STI getSTI(int i) throws IndexOutOfBoundsException{
        return aSTI.get(i);
    }

    /**
     * Sets a STI object in the aSTI array.
     * @param item the STI object
     * @return  The boolean value
     */
    public boolean addSTI(STI item){
        //Check to make sure not full
	if(aSTI.size() == 8){
            // With the eight slots the constructor creates, this returns false until the list
            // holds fewer than eight.
            return false;
	}
	    return aSTI.add(item);
    }
    
    /**
     * Sums the Standard Timing Identities
     * @return 	The integer sum
     */
    private int getSTIsChecksumValue(){
        int i = 0;
     	int sum = 0;
     	String temp = new String();
	
        // Sums every STI in the list, the same ones extractBlockData writes.
        for (i = 0; i < aSTI.size(); i++) {
            temp += aSTI.get(i).extractSTIData();
        }

        for(i = 0; i < temp.length(); i+=2){
            sum += Integer.parseInt(temp.substring(i, i+2), 16);
        }
        sum = sum & 0xFF; //Check for overflow

	return sum;
    }
    
    /*
        Descriptors
        Up to 4 descriptors of 18 bytes each. A descriptor whose first two
        bytes are 00 00 is a monitor descriptor, otherwise a timing descriptor.
    */
    
    /**
     * Moves the first Timing Descriptor to the front of the list if the
     * first descriptor is not a Timing Descriptor.
     */
    private void reSort(){
        // This is only called right after an add, so index 0 exists. If the first descriptor is
        // not type 0, the first type 0 found moves to the front; otherwise the order is kept.
        if (aDescriptors.get(0).getDescriptorType() != 0) {
            for (int i = 0; i < aDescriptors.size(); i++) {
                if (aDescriptors.get(i).getDescriptorType() == 0) {
                    swap(0, i);
                    break;
                }
            }
	}
	
    }
    
    /**
     * Swaps two Block0Descriptor objects in the list.
     * @param i the first item
     * @param j the second item
     */
    private void swap(int i, int j){
        // This only swaps correctly when i < j. Removing j leaves index i on the same element,
        // which is copied into j before i is overwritten. reSort always passes 0 and a larger
        // index.
        Block0Descriptor temp = aDescriptors.get(j);
	aDescriptors.remove(j);
	aDescriptors.add(j, aDescriptors.get(i));
	aDescriptors.set(i, temp);
    }

    //Returns true if there is at least one timing descriptor (type 0)
    //and at least two monitor descriptors (type 1), otherwise false.
    //Only used if the Revision is equal to 3.
    /**
     * Validates the Descriptors in the list.
     * @return  The boolean value
     */
    private boolean validateDescriptors(){
        boolean test = false;
        int timingFound = 0;
        int monitorCount = 0;

        for (int i = 0; i < aDescriptors.size(); i++) {
            if (aDescriptors.get(i).getDescriptorType() == 0) {
                timingFound = 1;
            }
            if (aDescriptors.get(i).getDescriptorType() == 1) {
                monitorCount++;
            }
        }

        // Needs at least one type 0 and at least two type 1 descriptors. Other type values count
        // toward neither.
        if(monitorCount >= 2 & timingFound == 1){
            test = true;
        }
        return test;
    }
    
    /**
     * Gets the Index of the first Monitor Descriptor.
     * @return  The integer index if there are fewer than 4 descriptors,
     * otherwise -1 is returned.
     */
    public int getFirstMonitorDescIndex(){
        int index = 0;
	
	// A full list of four returns -1. Otherwise the result is the index of the first non-timing
	// descriptor, or the list size when all are timing descriptors, which is the next free slot.
	if(aDescriptors.size() >= 4){
            return -1;
	}else{
            for(index = 0; index < aDescriptors.size(); index++){
                if(aDescriptors.get(index).getDescriptorType() != 0){
                    break;
                }
            }
	}
        return index;
    }
    
    /**
     * Add a new Block0Descriptor object to the list
     * @param item the Block0Descriptor object
     * @return  The boolean value
     */
    public boolean addDescriptor(Block0Descriptor item){
        boolean test;
	
        // Capacity is four. A fifth or later add returns false and leaves the list unchanged.
        if (aDescriptors.size() < 4) {
            test = aDescriptors.add(item); //only add if size <= 3
            reSort();
        } else {
            test = false;
	}
	    return test;
    }
    
    /**
     * Adds a Block0Descriptor object to the list at the specified index.
     * Note: The item after what exists there, is then shifted.
     * @param item the Block0Descriptor object
     * @param i the index
     * @return  The boolean value
     */
    public boolean addDescriptorToLocation(Block0Descriptor item, int i){
        boolean test = false;
        
        if(aDescriptors.size() < 4){ //only add if size <= 3
            // i must lie between 0 and the current size, or ArrayList throws
            // IndexOutOfBoundsException. The re-sort may then move a timing descriptor to index 0.
            aDescriptors.add(i, item);
            reSort();
            test = true;
        }
        return test;
    }

    /**
     * Gets the size of the Descriptor list.
     * @return  The integer size value
     */
    public int getNumDescriptors(){
        return aDescriptors.size();
    }
    
    /**
     * Gets the Block0Descriptor object specified in the list at the provided index.
     * @param i the index
     * @return  The Block0Descriptor object
     */
    public Block0Descriptor getDescriptor(int i){
        // A negative index is not caught here, so the list throws.
        if(i < aDescriptors.size() ){
            return aDescriptors.get(i);
	}else{
            return null;
	}
    }
    /**
     * Clears all Descriptors from the Descriptors list.
	 * Calls generateChecksum.
     */
    public void clearDescriptors(){
        aDescriptors.clear();
	
        // The checksum is recomputed so block0_Checksum matches the now empty list.
        generateChecksum();
	
    }
    /**
     * Removes the Block0Descriptor object specified in the list at the provided index.
     * @param i the index
     * @return  The boolean value
     * Calls generateChecksum.
     */
    public boolean removeDescriptor(int i){
        boolean test = false;
	
	// An out-of-range index returns false, but the checksum is still recomputed.
	if(i >= aDescriptors.size() | i < 0){
            test = false;
	}else{
            aDescriptors.remove(i);
            test = true;
	}
	//trims the list capacity
	aDescriptors.trimToSize();
	//Calls generateChecksum.
	generateChecksum();
	
	return test;
    }
    
    /**
     * Gets the descriptor slots as written: with fewer than 4 descriptors, the first one is
     * repeated right after itself in each missing slot.
     * @return 	The hex String of the descriptors
     */
    private String getDescriptorsData(){
     	String temp = new String();

        for(int i = 0; i < aDescriptors.size(); i++){
            temp += aDescriptors.get(i).extractDescriptorData();
            for(int slot = aDescriptors.size(); i == 0 && slot < 4; slot++){ //Repeat the first descriptor
                temp += aDescriptors.get(0).extractDescriptorData();
            }
        }
        return temp;
    }

    /**
     * Adds the checksum value of the Descriptors as written.
     * @return 	The integer sum
     */
    private int getDTDsChecksumValue(){
        int i = 0;
     	int sum = 0;
     	String temp = getDescriptorsData();

        for(i = 0; i < temp.length(); i+=2){
            sum += Integer.parseInt(temp.substring(i, i+2), 16);
        }
        sum = sum & 0xFF;
		
	return sum;
    }
    
    /**
     * Sets the Extension Flag.
     * @param iExtensionFlag the int byte value
     */
    public void setExtensionFlag(int iExtensionFlag){
	this.iExtensionFlag = iExtensionFlag;
    }
    
    /**
     * Gets the Extension Flag.
     * @return  The String formatted value
     */
    public String getExtensionFlag(){
	return String.format("%02X", iExtensionFlag);
    }

    /**
     * Gets the Extension Flag Checksum value.
     * @return  The int byte value
     */
    private int getExtensionFlagChecksum(){
	return iExtensionFlag & 0xFF; 
    }
    
    /**
     * Sums the parameters for the checksum value.
     * @return 	The int byte value
     */
    public int generateChecksum(){
        int checksum = 0;

        // The nine partial sums are each cut to a byte, added, and cut again. The result is the
        // byte that brings the summed fields plus this byte to 0 modulo 256. Parts totalling 0x2F3
        // give 0xF3, and 256 - 0xF3 = 0x0D. The outer & 255 turns 256 into 0 when the parts
        // already total a multiple of 256.
        checksum = 256- ((getHeaderChecksumValue() + getProductIdentificationChecksumValue()
                + getEDIDStructInfoChecksumValue() + getBasicDisplayChecksumValue() + getChromaticityChecksumValue() +
				getEstablishedTimingsChecksumValue() + getSTIsChecksumValue() + getDTDsChecksumValue() + getExtensionFlagChecksum()) & 255)
                    & 255;

	block0_Checksum = checksum;

        return checksum;
    }
    
    /**
     * Gets the checksum value.
     * @return 	The formatted String
     */
    public String getChecksum(){
	return String.format("%02X", block0_Checksum);
    }
    
    /**
     * Sets the checksum value.
     * @param checksum the int byte value
     */
    public void setChecksum(int checksum){
	this.block0_Checksum = checksum;
    }

    /**
     * Gets the Block 0 data as a hex String.
     * @return The String of data to display.
     */
    public String extractBlockData(){
        String transferString = new String();
        int i = 0;
        
        transferString = transferString.concat(getHeader()); //Header
        transferString = transferString.concat(getProductIdentification()); //id
        transferString = transferString.concat(getEDIDStructInfo()); //Edid
        transferString = transferString.concat(getBasicDisplayInfo()); //Video, etc
        transferString = transferString.concat(getChromaticity()); //Chromaticity
        transferString = transferString.concat(getEstablishedTimings()); //Established Timings

        for(i = 0; i < aSTI.size() ; i++){ //Standard Identities
            transferString = transferString.concat(aSTI.get(i).extractSTIData());
        }
        
        // A failure returns an error message in place of hex data. An empty list is not checked.
        if(!aDescriptors.isEmpty() && block0_Revision == 3 && !validateDescriptors()){ //VESA criteria as defined by validateDescriptors
            return "ERROR: Invalid number or types of descriptors" +
                    "\nThis EDID has " + aDescriptors.size() + " descriptors";
        }
        transferString = transferString.concat(getDescriptorsData()); //Descriptors
        
        transferString = transferString.concat(String.format("%02X", Integer.parseInt(getExtensionFlag(), 16))); //Extension Flag
        // Recomputing here replaces any checksum loaded by uploadData or setChecksum with one that
        // matches the current fields.
        generateChecksum(); //Make sure to have the checksum right before use
        transferString = transferString.concat(getChecksum()); //Checksum
        
        return transferString;
    }
    
    /**
     * Checks if the index can be changed and prompt message.
     * Note -- should the message be more reusable?
     * @param index the index
     * @param b0before true to check the descriptors before the index,
     * false to check the descriptors after it
     * @return  The boolean value
     */
    public boolean checkCanBeChangeTo(int index, boolean b0before){
        if(b0before){ //If before
            if(index != 0){
                for(int i = 0; i < index; i++){
                    // Compares display names, not getDescriptorType. A descriptor counts as timing
                    // only when its name is "Timing Descriptor", ignoring case.
                    if(!aDescriptors.get(i).getDisplayName().equalsIgnoreCase(TimingDescriptor.displayName)){
                        // The dialog has no parent frame and blocks until it is dismissed.
                        JOptionPane.showMessageDialog(null, "\"Timing Descriptors\" should procede other types of descriptors!\n" +
                                        "Please change previous blocks that are not \"Timing Descriptor\"!");
			return false;
                    }
                }
            }
            return true;
        }else{
            if(index != 3){
                // Checks every descriptor after index.
                for(int i = index + 1; i < aDescriptors.size(); i++){
                    if(aDescriptors.get(i).getDisplayName().equalsIgnoreCase(TimingDescriptor.displayName)){
                        JOptionPane.showMessageDialog(null, "Timing Descriptors should procede other types of descriptors!\n" +
                                        "Please change the \"Timing Descriptor\" below to \"Monitor Descriptor\"!");
			return false;
			}
                }
            }
            return true;
        }

    }
    /**
     * Accepts the whole Block 0 as a string.
     * @param incomingEDID the whole Block0 as a hex String
     * @return an error message, or null if there was none
     */
    public String uploadData(String incomingEDID){
        //Create new variables
		String message = null;
        // Offsets count hex characters, two per byte, so the string must hold at least 256
        // characters or substring throws. Byte layout: header 0-7, product identification 8-17,
        // version 18, revision 19, basic display 20-24, chromaticity 25-34, established timings
        // 35-37, eight two-byte standard timings 38-53, four 18-byte descriptors 54-125, extension
        // flag 126, checksum 127.
        String header = incomingEDID.substring(0, 16);
        String manufacture = incomingEDID.substring(16, 20);
        String product = incomingEDID.substring(20, 24);
        String Serial = incomingEDID.substring(24, 32);
        String week = incomingEDID.substring(32, 34);
        String year = incomingEDID.substring(34, 36);
        String version = incomingEDID.substring(36, 38);
        String revision = incomingEDID.substring(38, 40);
        String videoinput = incomingEDID.substring(40, 42);
        String maxhorz = incomingEDID.substring(42, 44);
        String maxvert = incomingEDID.substring(44, 46);
        String gamma = incomingEDID.substring(46, 48);
        String supportfeature = incomingEDID.substring(48, 50);
        String chromaticity = incomingEDID.substring(50, 70);
        String EsT1 = incomingEDID.substring(70, 72);
        String EsT2 = incomingEDID.substring(72, 74);
        String EsTManufacture = incomingEDID.substring(74, 76);
        String S1 = incomingEDID.substring(76, 80);
        String S2 = incomingEDID.substring(80, 84);
        String S3 = incomingEDID.substring(84, 88);
        String S4 = incomingEDID.substring(88, 92);
        String S5 = incomingEDID.substring(92, 96);
        String S6 = incomingEDID.substring(96, 100);
        String S7 = incomingEDID.substring(100, 104);
        String S8 = incomingEDID.substring(104, 108);
        String D1 = incomingEDID.substring(108, 144);
        String D2 = incomingEDID.substring(144, 180);
        String D3 = incomingEDID.substring(180, 216);
        String D4 = incomingEDID.substring(216, 252);
        String extensionBlock = incomingEDID.substring(252, 254);
        String chksum = incomingEDID.substring(254, 256);

        //Set up new variables and use inside classes	
        Block0Descriptor tempDescriptor = null;
        int versionINT = 0;
        int revINT = 0;
        int i = 0; //used as index for loops
        int rangeLimitsFound = 0; //Monitor Range Limits found
        int monitorNameFound = 0; //Monitor Name found

        //-- Check Header --//
        if(header.toUpperCase().compareTo(getHeader()) != 0){
            // Upper-casing lets lower-case hex match. On a mismatch no field is changed.
            message = "The incoming EDID does not have the right header.";

        }else{
            //-- //Check Manufacture code -- //
            setManufacturerName(convertFromEISA(manufacture)); //Convert and set
            
            //-- Check Product Code --//
            setProductCode(product); //Note: output may not be as is pasted

            //-- Check Serial Number --//
            setSerialNum(Serial);

            //-- Check Week of Manufacture --//
            setWeekManufacture(Integer.parseInt(week, 16));

            //-- Check Year of Manufacture --//
            // The year byte is an offset from 1990, so 0x19 becomes 2015. Every byte from 0 to 255
            // maps into 1990-2245, which setYearManufacture always accepts.
            setYearManufacture(Integer.parseInt(year, 16) + 1990);
		
            //-- Check Version --//
            versionINT = Integer.parseInt(version, 16);
		
            //Check here to have less error on other fields
            if(versionINT != 0x1){
                // Manufacturer, product, serial, week and year were already stored above, so a bad
                // version still replaces them. Only the fields from video input onward, the
                // extension flag and the checksum are skipped.
                message = "The version is invalid!!!";
            }else{
                //-- Check Revision --//
                revINT = Integer.parseInt(revision, 16);
                if(revINT == 0x3 || revINT == 0x4){
                    // Revision is stored before setVideoInputDefinition because that method picks
                    // the digital bit layout from block0_Revision.
                    setRevision(revINT);

                    //-- Check Video Input Definition --//
                    setVideoInputDefinition(videoinput);

                    //-- Check Max Horz Image --//
                    setMaxHorizontalImage(Integer.parseInt(maxhorz, 16));
                    //-- Check Max Vert Image --//
                    setMaxVerticalImage(Integer.parseInt(maxvert, 16));
                    //-- Check Gamm --//
                    // The gamma byte is read back as (byte + 100) / 100, so 0x78 (120) becomes
                    // 2.2, the inverse of getBasicDisplayInfo.
                    setGamma(Double.toString((Integer.parseInt(gamma, 16) + 100.0) / 100.0));
                    //-- Check Feature Support --//
                    setFeatureSupport(supportfeature);
                    //-- Check Chromaticity --//
                    setChromaticity(chromaticity);
                    //-- Check Established Timings String 1 --//
                    setEstablishedTiming_One(Integer.parseInt(EsT1, 16));
                    //-- Check Established Timings String 2 --//
                    setEstablishedTiming_Two(Integer.parseInt(EsT2, 16));
                    //-- Check Established Timings String 3 --//
                    setEstablishedTiming_Manufacturer(Integer.parseInt(EsTManufacture, 16));
                    //-- Check STI -- 8 blocks for this section alone --//
                    aSTI.get(0).uploadSTIData(S1);
                    aSTI.get(1).uploadSTIData(S2);
                    aSTI.get(2).uploadSTIData(S3);
                    aSTI.get(3).uploadSTIData(S4);
                    aSTI.get(4).uploadSTIData(S5);
                    aSTI.get(5).uploadSTIData(S6);
                    aSTI.get(6).uploadSTIData(S7);
                    aSTI.get(7).uploadSTIData(S8);

                    //-- Check Descriptors -- 
                    String tempArray[] = {D1, D2, D3, D4};
					
                    // i starts at 0 from its declaration. A descriptor whose first two bytes are
                    // 00 00 is a monitor descriptor, with its tag in byte 3 (characters 6-8).
                    for(;i < 4; i++){ //4 entries
                        //first check determines what type of descriptor
                    	
						if(Integer.parseInt(tempArray[i].substring(0, 2), 16) == 0x00 &&
                                                    Integer.parseInt(tempArray[i].substring(2, 4), 16) == 0x00){
							//Monitor descriptor, the tag byte denotes the type
                            
                            switch(Integer.parseInt(tempArray[i].substring(6, 8), 16)){ //Denotes Monitor type
								// In revision 3, tags 0xF9, 0xF8 and 0xF7 fall through to the 0x10
								// case and load as a DummyDescriptor. In revision 4 each one
								// breaks with its own type.
								case 0xF9:
                                    if(getRevision() == 4){
                                        tempDescriptor = new ColorManagementData();
                                        break;
									}
								    //falls through
								case 0xF8:
                                    if(getRevision() == 4){
                                        tempDescriptor = new CVT3ByteCodeDescriptor();
                                        break;
                                    }
								    //falls through
								case 0xF7:
                                    if(getRevision() == 4){
                                        tempDescriptor = new EstablishedTimingsIIIDescriptor();
                                        break;
                                    }
								    //falls through
								case 0x10: //Dummy descriptor
                                    tempDescriptor = new DummyDescriptor();
								    break;
								case 0xFA: //Standard Timing Identifier
                                    tempDescriptor = new MonitorSTI();
								    break;
								case 0xFB:
                                    // A 0xFB descriptor in revision 3 returns at once. The fields
                                    // and descriptors loaded so far stay set, and the extension
                                    // flag and checksum are not read.
                                    if(getRevision() == 3){ //not supported in rev. 3
                                        message = "We do not support color point descriptors.";
                                        return message;
                                    }
                                    if(getRevision() == 4){
								    tempDescriptor = new ColorPointDescriptor();
                                    }
                                    break;
                                case 0xFC: //MonitorName
                                    tempDescriptor = new MonitorName();
                                    if(getRevision() == 3){
                                        monitorNameFound = 1;
									} //Defines the fact that MonitorName have been created
									break;
								case 0xFD://MonitorRangeLimits
                                    tempDescriptor = new MonitorRangeLimits();
                                    if(getRevision() == 3){
									rangeLimitsFound = 1;
									} //Defines the fact that MonitorRangeLimits have been created
									break;
								case 0xFE://MonitorASCII
									tempDescriptor = new MonitorASCIIData();
								    break;
								case 0xFF://MonitorSerialNumber
									tempDescriptor = new MonitorSerialNumber();
								    break;
								default:
									// Any tag not listed, including 0x00-0x0F, becomes a
									// MonitorManufacturer that carries the tag value.
									tempDescriptor = new MonitorManufacturer(Integer.parseInt(tempArray[i].substring(6, 8), 16));
									break;
							}
						}else{
								tempDescriptor = new TimingDescriptor();
						}
                        //MonitorSTI only takes the data after the descriptor header
                        if(tempDescriptor instanceof MonitorSTI){
                            // Characters 10-36 skip the five-byte descriptor header and pass only
                            // the 13 data bytes.
                            tempDescriptor.uploadDescriptorData(tempArray[i].substring(10, 36));
                        }else{ //Add all other to the helper class
                            tempDescriptor.uploadDescriptorData(tempArray[i]);
                        }

                        // addDescriptor appends and then re-sorts. Once four descriptors are held
                        // it returns false and adds nothing, so descriptors already in the list
                        // count toward the four.
                        addDescriptor(tempDescriptor);
                    }                   
                    if(getRevision() == 3){
                        // Revision 3 needs both a range limits descriptor (0xFD) and a name
                        // descriptor (0xFC). Without them this message is returned, but the loaded
                        // data, extension flag and checksum are kept.
                        if(!(((rangeLimitsFound == 1) & (monitorNameFound == 1)))){
                            message = "Error uploading Block 0.  Missing Monitor Range or Monitor Name descriptors.";
                        }
                    }
		}else{
		message = "The revision is invalid!!!";
		return message;
		}
                //-- Check Extension Block --//
                setExtensionFlag(Integer.parseInt(extensionBlock, 16));
                //-- Check Checksum --//
                setChecksum(Integer.parseInt(chksum, 16));
                

            }
        }
        return message;
    }
    
    //--Included methods used to convert various values to add functionality
    //--but do not necc have to be related to the Block0 creation or transfer.
    
    /**
     * Converts the 3-char/byte Manufacture name to the EISA ID.
     * 2 bytes long with 5 bit compressed ASCII representing manufactures name
     *  -always char-char-char
     *  Each char has 64 subtracted ('A' becomes 1) and is packed into 5 bits.
     */
    private String convertToEISA(){
        String temp = new String();
        int[] tempInt = new int[3]; //the final values to convert to String at the end

        //Remove the ASCII offset of 64 -- only deals with capital letters for manufactures name
        int a = (block0_ManufactureName[0] - 64);
        int b = (block0_ManufactureName[1] - 64);
        int c = (block0_ManufactureName[2] - 64);

        //Convert each value - not protected against non-A-Z
        tempInt[0] = a << 2; //First char in bits 6:2
        // Packing "ABC" gives codes 1, 2 and 3. The first byte is 1 << 2 | 2 >> 3 = 0x04, the
        // second is (2 & 7) << 5 | 3 = 0x43, so the result is "0443". Bit 7 of the first byte
        // stays 0 because every letter code fits in 5 bits.
        tempInt[0] |= (b >> 3); //Upper two bits of the second char

        tempInt[1] = ((b & 0x7) << 5); //Lower three bits of the second char in bits 7:5
        tempInt[1] |= (c); //Third char in bits 4:0

        //Make String
        temp = temp.concat(String.format("%02X", tempInt[0]));
        temp = temp.concat(String.format("%02X", tempInt[1]));

        return temp;
    }
    
    /**
     * Converts back from the EISA code into ASCII and stores it
     * as the Manufacture name.
     *
     * @param temp the 2-byte EISA code as a 4 character hex String
     * @return the 3 character Manufacture name.
     */                                 
    private String convertFromEISA(String temp){

        //convert into int array
        int a = Integer.parseInt(temp.substring(0,2), 16);
        int b = Integer.parseInt(temp.substring(2,4), 16);

        //first char
        int firstChar = (a >> 2);
        firstChar += 64; //manual conversion to ASCII

        //second char -- two low bits of the first byte
        a &= 0x3;
        a <<= 3; //Put it at it's proper location in the new ASCII representation

        //second char -- three high bits of the second byte
        int secondCharLowBits = (b >> 5);
        a |= secondCharLowBits;

        a += 64; //Manual conversion to ASCII

        //third char -- low 5 bits
        int thirdChar = (b & 0x1F);
        thirdChar += 64; //Manual conversion to ASCII
        
        //Convert to Char
        // The decoded letters go straight into block0_ManufactureName, so decoding alone already
        // changes the stored name.
        block0_ManufactureName[0] = (char)firstChar; //set to ASCII representation
        block0_ManufactureName[1] = (char)a; //set to ASCII representation
        block0_ManufactureName[2] = (char)thirdChar; //set to ASCII representation

        //convert to string
        return new String(block0_ManufactureName);
    }
}
