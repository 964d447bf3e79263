/*
 * Replacement for the 882 maker's client library (com.ixvodex.std), which no registry serves.
 * Only what GeneratorCommunicator calls is here. See README.md, "stubs/".
 */
package com.ixvodex.std;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * TCP connection to the command line of the instrument: one command line out, one reply line in.
 * The port is the setting ixvodex.882.cmdPort (a system property), 8882 when unset.
 */
public class SocketConnection {
	private static final int TIMEOUT_MS = 10000;

	private final String hostName;
	private Socket socket;
	private BufferedReader in;
	private PrintWriter out;

	public SocketConnection(String _hostName) {
		hostName = _hostName;
	}

	public static int getPort() {
		return Integer.getInteger("ixvodex.882.cmdPort", 8882);
	}

	public String getName() {
		return hostName;
	}

	public String getHostName() {
		return hostName;
	}

	void open() throws IOException {
		close();
		socket = new Socket();
		socket.connect(new InetSocketAddress(hostName, getPort()), TIMEOUT_MS);
		socket.setSoTimeout(TIMEOUT_MS);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
		out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.US_ASCII);
	}

	/** Sends one line and returns the reply line, or null when the instrument closed the line. */
	String exchange(String line) throws IOException {
		out.print(line + "\r\n");
		out.flush();
		if (out.checkError())
			throw new IOException("The connection to " + hostName + " is lost");
		return in.readLine();
	}

	void close() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			// nothing is left to release
		}
		socket = null;
	}
}
