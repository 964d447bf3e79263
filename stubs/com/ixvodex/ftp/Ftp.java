/*
 * Replacement for the 882 maker's FTP client library (com.ixvodex.ftp), which no registry
 * serves; the work is handed on to commons-net. See README.md, "stubs/".
 */
package com.ixvodex.ftp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * One FTP session in passive mode. An empty user name logs in anonymously.
 */
public class Ftp {
	private static final int TIMEOUT_MS = 10000;

	private final FTPClient client = new FTPClient();

	/** Returns false when the server does not answer or refuses the login. */
	public boolean connect(FtpConnect _con) throws IOException {
		disconnect();
		client.setConnectTimeout(TIMEOUT_MS);
		client.setDefaultTimeout(TIMEOUT_MS);
		try {
			client.connect(_con.getHostName(), FtpConnect.getPort());
		} catch (IOException e) {
			return false;
		}
		String user = _con.getUserName().isEmpty() ? "anonymous" : _con.getUserName();
		if (!client.login(user, _con.getPassWord())) {
			disconnect();
			return false;
		}
		client.enterLocalPassiveMode();
		client.setFileType(FTP.BINARY_FILE_TYPE);
		return true;
	}

	public String pwd() throws IOException {
		checkConnected();
		return client.printWorkingDirectory();
	}

	public void cd(String _dir) throws IOException {
		checkConnected();
		if (!client.changeWorkingDirectory(_dir))
			throw new IOException("No directory " + _dir + ": " + client.getReplyString().trim());
	}

	public void disconnect() {
		try {
			if (client.isConnected())
				client.disconnect();
		} catch (IOException e) {
			// the session is gone either way
		}
	}

	InputStream retrieve(String _name) throws IOException {
		checkConnected();
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		if (!client.retrieveFile(_name, content))
			throw new IOException("Cannot read " + _name + ": " + client.getReplyString().trim());
		return new ByteArrayInputStream(content.toByteArray());
	}

	private void checkConnected() throws IOException {
		if (!client.isConnected())
			throw new IOException("Not connected to the FTP server");
	}
}
