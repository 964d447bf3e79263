/*
 * Replacement for the 882 maker's client library (com.ixvodex.std), which no registry serves.
 * Only what GeneratorCommunicator calls is here. See README.md, "stubs/".
 */
package com.ixvodex.std;

import java.io.IOException;

/**
 * The command line of one instrument. No exception leaves sendCmd: a failure, or a command sent
 * while not connected, gives a response whose isError() is true.
 */
public class RemoteInstrument {
	private final SocketConnection connection;
	private boolean connected = false;

	public RemoteInstrument(SocketConnection _connection, SystemConsole _console) {
		connection = _connection;
	}

	public SocketConnection getConnection() {
		return connection;
	}

	public void connect() throws InstrumentException {
		try {
			connection.open();
			connected = true;
		} catch (IOException e) {
			connected = false;
			throw new InstrumentException("No answer from " + connection.getHostName() + ": " + e.getMessage());
		}
	}

	public void disconnect() {
		connection.close();
		connected = false;
	}

	public InstrumentResponse sendCmd(String cmd) {
		if (!connected)
			return new InstrumentResponse("ERROR: not connected to the 882 at " + connection.getHostName());
		try {
			String reply = connection.exchange(cmd);
			if (reply != null)
				return new InstrumentResponse(reply);
			disconnect();
			return new InstrumentResponse("ERROR: the 882 at " + connection.getHostName() + " closed the connection");
		} catch (IOException e) {
			disconnect();
			return new InstrumentResponse("ERROR: " + e.getMessage());
		}
	}
}
