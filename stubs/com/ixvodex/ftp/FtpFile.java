/*
 * Replacement for the 882 maker's FTP client library (com.ixvodex.ftp), which no registry
 * serves; the work is handed on to commons-net. See README.md, "stubs/".
 */
package com.ixvodex.ftp;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file in the current directory of an Ftp session.
 */
public class FtpFile {
	private final String name;
	private final Ftp ftp;

	public FtpFile(String _name, Ftp _ftp) {
		name = _name;
		ftp = _ftp;
	}

	/** The whole content of the file, read when this is called. */
	public InputStream getInputStream() throws IOException {
		return ftp.retrieve(name);
	}
}
