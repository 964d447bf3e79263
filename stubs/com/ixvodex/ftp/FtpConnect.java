/*
 * Replacement for the 882 maker's FTP client library (com.ixvodex.ftp), which no registry
 * serves; the work is handed on to commons-net. See README.md, "stubs/".
 */
package com.ixvodex.ftp;

/**
 * Where and as whom an Ftp session logs in. The port is the setting ixvodex.882.ftpPort (a system
 * property), 2121 when unset.
 */
public class FtpConnect {
	private String hostName;
	private String userName = "";
	private String passWord = "";

	public static int getPort() {
		return Integer.getInteger("ixvodex.882.ftpPort", 2121);
	}

	public void setHostName(String _hostName) {
		hostName = _hostName;
	}

	public void setUserName(String _userName) {
		userName = _userName;
	}

	public void setPassWord(String _passWord) {
		passWord = _passWord;
	}

	String getHostName() {
		return hostName;
	}

	String getUserName() {
		return userName;
	}

	String getPassWord() {
		return passWord;
	}
}
