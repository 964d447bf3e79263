/*
 * Replacement for the 882 maker's client library (com.ixvodex.std), which no registry serves.
 * Only what GeneratorCommunicator calls is here. See README.md, "stubs/".
 */
package com.ixvodex.std;

/**
 * One reply line of the instrument. A reply that starts with "ERROR" is the instrument's error
 * mark; RemoteInstrument gives such a response too when it has no connection.
 */
public class InstrumentResponse {
	private final String response;

	InstrumentResponse(String reply) {
		response = reply;
	}

	public boolean isError() {
		return response.startsWith("ERROR");
	}

	public String getResponse() {
		return response;
	}
}
