/*
 * Turns each menu or toolbar choice of the EDID editor into one call on the shared
 * EdidEditor.theApp object, picked by the Command value fixed at construction. Swing invokes
 * actionPerformed, which switches on that value. For some groups it also passes on the event's
 * action command text so the application can tell which descriptor, block or port was chosen. Port
 * commands read the target port number from the last character of that text. The only state kept
 * is the command value, so the outcome depends only on it and on the event text.
 */
package com.ixvodex.edideditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

class CommandAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Set once by the constructor and never changed, it selects the branch that actionPerformed
	 * takes.
	 */
	private Command command;

	/**
	 * Values are matched in actionPerformed, where several map to one handler that tells them
	 * apart from the event's action command text; a new value needs its own case there or it
	 * reaches the default branch and does nothing.
	 */
	public enum Command {
		LOAD_FROM_882,
		LOAD_FROM_DEV_ON_882,
		LOAD_FROM_PC,
		SAVE_TO_882,
		SAVE_TO_PC,
		SAVE_TO_DEV_ON_882,
		USE_ON_PORT,
		QUIT,
		NEW_DTD_TIME_DESC,
		NEW_DTD_TIM_PREDEF1,
		NEW_DTD_TIM_PREDEF2,
		NEW_DTD_TIM_PREDEF3,
		NEW_DTD_TIM_PREDEF4,
		NEW_DTD_MON_SER_DESC,
		NEW_DTD_ASCII_DESC,
		NEW_DTD_MON_RANGE_DESC,
		NEW_DTD_MON_NAME_DESC,
		NEW_DTD_STI_DESC,
		NEW_DTD_MANF_DESC,
		NEW_DTD_COLOR_POINT,
		NEW_DTD_COLOR_MANAGE,
		NEW_DTD_CVT3_BYTE,
		NEW_DTD_EST_TIMING_III,
		NEW_DTD_DUMMY,
		CHANGE_TO_DTD_TIME_DESC,
		CHANGE_TO_DTD_TIM_PREDEF1,
		CHANGE_TO_DTD_TIM_PREDEF2,
		CHANGE_TO_DTD_TIM_PREDEF3,
		CHANGE_TO_DTD_TIM_PREDEF4,
		CHANGE_TO_DTD_MON_SER_DESC,
		CHANGE_TO_DTD_ASCII_DESC,
		CHANGE_TO_DTD_MON_RANGE_DESC,
		CHANGE_TO_DTD_MON_NAME_DESC,
		CHANGE_TO_DTD_STI_DESC,
		CHANGE_TO_DTD_MANF_DESC,
		CHANGE_TO_DTD_COLOR_POINT,
		CHANGE_TO_DTD_COLOR_MANAGE,
		CHANGE_TO_DTD_CVT3_BYTE,
		CHANGE_TO_DTD_EST_TIMING_III,
		CHANGE_TO_DTD_DUMMY,
		NEW_CEA_BLOCK,
		NEW_CEA_VIDEO_EXT,
		NEW_CEA_AUDIO_EXT,
		NEW_CEA_SPEAK_EXT,
		NEW_CEA_GENERIC_VENDOR_EXT,
		NEW_CEA_HDMI_VENDOR_EXT,
		NEW_CEA_COLORIMETRY_EXT,
		NEW_CEA_VIDEO_CAPABILITY_EXT,
		CONFIG_882_ADDR,
		GEN_EDID_REPORT,
		RUN_COMP_TEST,
		DELETE_SEL_ITEM,
		MOVE_DOWN_BLOCK,
		MOVE_UP_BLOCK,
		SAVE_EDID_REPORT,
		SAVE_EDID_COMP_RPT;
	}

	CommandAction(String title, Command actionCmd) {
		super(title);
		command = actionCmd;
	}

	/**
	 * Optional key bindings: a null accelerator or a mnemonic of 0 leaves that key unset on the
	 * action.
	 */
	CommandAction(String title,
			Command actionCmd,
			KeyStroke accelerator,
			int mnemonicKey) {
		this(title, actionCmd);
		if (accelerator != null) {
			this.putValue(AbstractAction.ACCELERATOR_KEY, accelerator);
		}
		if (mnemonicKey != 0) {
			this.putValue(AbstractAction.MNEMONIC_KEY, mnemonicKey);
		}
	}


	public void actionPerformed(ActionEvent evt) {
		char lastChar;
		String actionStr;

		switch (command) {

		case LOAD_FROM_882:		// Load EDID from 882 File 
			EdidEditor.theApp.OpenFileFrom882();
			break;
		case LOAD_FROM_DEV_ON_882: // Copy DDC from a Monitor connected to 882
			actionStr = evt.getActionCommand();
			// The port number is the final character of the command text minus '0', so text ending
			// in '3' gives 3; only that one trailing character is read, so the text must end in
			// the port digit.
			lastChar = actionStr.charAt(actionStr.length() -1);
			EdidEditor.theApp.OpenFileFromDevOn882(lastChar - '0');
			break;
		case LOAD_FROM_PC:		// Load EDID from file on PC
			EdidEditor.theApp.OpenFileFromPC();
			break;
		case SAVE_TO_882:			// Save EDID to 882 File
			EdidEditor.theApp.SaveEdidTo882();
			break;
		case SAVE_TO_PC:		// Save EDID to PC
			EdidEditor.theApp.SaveEdidToPC();
			break;
		case SAVE_TO_DEV_ON_882:		// Save EDID to a port connected to 882
			actionStr = evt.getActionCommand();
			lastChar = actionStr.charAt(actionStr.length() -1);
			EdidEditor.theApp.SaveToDevOn882(lastChar - '0');
			break;
		case USE_ON_PORT:			// Use this EDID on an Input Port
			actionStr = evt.getActionCommand();
			lastChar = actionStr.charAt(actionStr.length() -1);
			EdidEditor.theApp.UseEdidOn882(lastChar - '0');
			break;
		case QUIT:				// Exit the Application
			EdidEditor.theApp.ExitEdidApp();
			break;
		case NEW_DTD_TIME_DESC:		// Create a new DTD/ Timing Descriptor
		case CHANGE_TO_DTD_TIME_DESC:
			// Both values share this call; the boolean is true only for CHANGE_TO_DTD_TIME_DESC,
			// so the callee knows which of the two fired.
			EdidEditor.theApp.NewTimDescDTDPanel(evt.getActionCommand(), 
					command == Command.CHANGE_TO_DTD_TIME_DESC);
			break;
		case NEW_DTD_TIM_PREDEF1:
		case NEW_DTD_TIM_PREDEF2:
		case NEW_DTD_TIM_PREDEF3:
		case NEW_DTD_TIM_PREDEF4:
			// The four predefined timing values take the same call and differ only in the action
			// command text passed on.
			EdidEditor.theApp.AddNewTimDescDTD(evt.getActionCommand());
			break;
		case CHANGE_TO_DTD_TIM_PREDEF1:
		case CHANGE_TO_DTD_TIM_PREDEF2:
		case CHANGE_TO_DTD_TIM_PREDEF3:
		case CHANGE_TO_DTD_TIM_PREDEF4:
			EdidEditor.theApp.ChangeToTimDescDTD(evt.getActionCommand());
			break;
		case NEW_DTD_MON_SER_DESC:
		case NEW_DTD_ASCII_DESC:
		case NEW_DTD_MON_RANGE_DESC:
		case NEW_DTD_MON_NAME_DESC:
		case NEW_DTD_STI_DESC:
		case NEW_DTD_MANF_DESC:
		case NEW_DTD_COLOR_POINT:
		case NEW_DTD_COLOR_MANAGE:
		case NEW_DTD_CVT3_BYTE:
		case NEW_DTD_EST_TIMING_III:
		case NEW_DTD_DUMMY:
			EdidEditor.theApp.NewDTDPanel(evt.getActionCommand());
			break;
		case CHANGE_TO_DTD_MON_SER_DESC:
		case CHANGE_TO_DTD_ASCII_DESC:
		case CHANGE_TO_DTD_MON_RANGE_DESC:
		case CHANGE_TO_DTD_MON_NAME_DESC:
		case CHANGE_TO_DTD_STI_DESC:
		case CHANGE_TO_DTD_MANF_DESC:
		case CHANGE_TO_DTD_COLOR_POINT:
		case CHANGE_TO_DTD_COLOR_MANAGE:
		case CHANGE_TO_DTD_CVT3_BYTE:
		case CHANGE_TO_DTD_EST_TIMING_III:
		case CHANGE_TO_DTD_DUMMY:
			// Unlike the timing-descriptor case above, this call always gets false, whichever of
			// these values fired.
			EdidEditor.theApp.ChangeToDTDPanel(evt.getActionCommand(), false);
			break;
		case NEW_CEA_BLOCK:			// Create a brand new CEA Block
			EdidEditor.theApp.CreateNewCEABlock();
			break;
		case NEW_CEA_SPEAK_EXT:
		case NEW_CEA_HDMI_VENDOR_EXT:
		case NEW_CEA_COLORIMETRY_EXT:
		case NEW_CEA_VIDEO_CAPABILITY_EXT:
			// these CEA data blocks are only added if not already present;
			// otherwise fall through to create the panel
			if (EdidEditor.theApp.thisCEADataBlockAlreadyExist(evt.getActionCommand(), command))
				break;
		case NEW_CEA_VIDEO_EXT:			// Add a CEA Video Descriptors
		case NEW_CEA_AUDIO_EXT:			// Add a CEA Audio Descriptors
		case NEW_CEA_GENERIC_VENDOR_EXT:
			EdidEditor.theApp.NewCEAExtPanel(evt.getActionCommand());
			break;
		case GEN_EDID_REPORT:		// Generate a Report for the EDID under Edit
			EdidEditor.theApp.GenerateEDIDReport();
			break;
		case RUN_COMP_TEST:		// Run a compliance test
			EdidEditor.theApp.GenerateComplianceTest();
			break;
		case DELETE_SEL_ITEM:
			EdidEditor.theApp.DeleteSelectedItem();
			break;
		case CONFIG_882_ADDR:
			EdidEditor.theApp.Config882Addr();
			break;
		case MOVE_DOWN_BLOCK:
			EdidEditor.theApp.MoveBlockDown();
			break;
		case MOVE_UP_BLOCK:
			EdidEditor.theApp.MoveBlockUp();
			break;
		case SAVE_EDID_REPORT:		// Save the EDID Report to Disk
			EdidEditor.theApp.SaveEdidReport(false);
			break;
		case SAVE_EDID_COMP_RPT:
			EdidEditor.theApp.SaveEdidReport(true);
			break;
		// No current Command value reaches this branch, since every one has a case above.
		default:
			break;
		}
	}
}
