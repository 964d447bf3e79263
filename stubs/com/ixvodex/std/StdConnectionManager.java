/*
 * Replacement for the 882 maker's client library (com.ixvodex.std), which no registry serves.
 * Only what GeneratorCommunicator calls is here. See README.md, "stubs/".
 */
package com.ixvodex.std;

/**
 * Hands out the first instrument connection of a program. Its host is the setting
 * ixvodex.882.host (a system property), localhost when unset.
 */
public class StdConnectionManager {

	public StdConnectionManager(Object _owner) {
	}

	public RemoteInstrument newConnection() {
		return new RemoteInstrument(new SocketConnection(System.getProperty("ixvodex.882.host", "localhost")),
				new SystemConsole());
	}
}
