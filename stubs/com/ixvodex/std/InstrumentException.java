/*
 * Replacement for the 882 maker's client library (com.ixvodex.std), which no registry serves.
 * Only what GeneratorCommunicator calls is here. See README.md, "stubs/".
 */
package com.ixvodex.std;

/**
 * Thrown by RemoteInstrument.connect when the instrument does not answer.
 */
public class InstrumentException extends Exception {
	private static final long serialVersionUID = 1L;

	public InstrumentException(String message) {
		super(message);
	}
}
