/*
 * Drives a remote 882 instrument for the EDID editor over two channels: text commands sent through
 * a RemoteInstrument, and FTP downloads of files the instrument has written to its own storage.
 * Public methods first run checkConnection, then send one or more commands, and return null on
 * success or a message string to show. The shared resp field is overwritten by every command. EDID
 * hex is pushed in 128-byte pieces by writeEDIDTo882 before the command that stores, emulates or
 * reports on it. FTP state is built lazily by ConnectToFTP from the command connection's host, and
 * DisconnectFromFTP drops it after each transfer.
 */
package com.ixvodex.edideditor;

import com.ixvodex.ftp.Ftp;
import com.ixvodex.ftp.FtpConnect;
import com.ixvodex.ftp.FtpFile;
import com.ixvodex.std.InstrumentException;
import com.ixvodex.std.InstrumentResponse;
import com.ixvodex.std.RemoteInstrument;
import com.ixvodex.std.SocketConnection;
import com.ixvodex.std.StdConnectionManager;
import com.ixvodex.std.SystemConsole;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;

public class GeneratorCommunicator {
	/**
	 * Command channel; the constructor's instance is replaced by ConnectToCmdLine once an address
	 * is set.
	 */
	private RemoteInstrument instr = null;
	/**
	 * Last reply, shared by all methods, so it must be read right after the command that produced
	 * it.
	 */
	private InstrumentResponse resp = null;
	private String ipAddress = null;
	/**
	 * Non-null while an FTP session is prepared; the transfer methods test it to decide whether
	 * ConnectToFTP must run first.
	 */
	private FtpConnect ftpCon = null;
	private Ftp ftpClient = null;
	
	/**
	 * The connection manager's connection is used here only for its name, which becomes the
	 * address; set882Address then opens a fresh socket connection to that address, and its status
	 * message is discarded.
	 */
	public GeneratorCommunicator( EdidEditor _edidX )
	{
		instr = new StdConnectionManager( _edidX ).newConnection();
		set882Address( instr.getConnection().getName() );
	}
		
	/**
	 * Stores the address and reconnects at once, returning null on success or the message from
	 * testCommunication.
	 */
	public String set882Address( String _ip )
	{	
		ipAddress = _ip;

		return testCommunication();
	}
	
	public String get882Address()
	{	
		return ipAddress;
	}
	
	public void disconnect()
	{	
		if ( instr != null )
			instr.disconnect();

		if ( ftpCon != null )
			DisconnectFromFTP();	
	}	
	
	/**
	 * A failed *IDN? or a reply with fewer than two comma-separated fields counts as unsupported;
	 * a second field starting with 881 is rejected, and any other model passes.
	 */
	public boolean isSupportedInstrument()
	{
		String msg = checkConnection();
		
		if ( msg != null && msg.indexOf("ERROR") != -1 )
			return false;
		
		InstrumentResponse response = instr.sendCmd("*IDN?");
		
		if ( response.isError() )
        	return false;
		
		String r[] = response.getResponse().split( "," );
		
		if ( r.length < 2 )
			// *IDN? returned something we don't recognize
			return false;
		
		if ( r[1].indexOf("881") == 0 )
			// if the head unit is a 881
			return false;
		
		return true;
	}
	
	/**
	 * Compliance testing is denied when VERG? fails or its first field starts with 451; any other
	 * reply is accepted.
	 */
	public boolean supportsComplianceTest()
	{
		String msg = checkConnection();
		
		if ( msg != null && msg.indexOf("ERROR") != -1 )
			return false;
		
		InstrumentResponse response = instr.sendCmd("VERG?");
		
		if ( response.isError() )
        	return false;
		
		String r[] = response.getResponse().split( "," );
		
		if ( r.length < 1 )
			// VERG? returned something we don't recognize
			return false;
		
		if ( r[0].indexOf("451") == 0 )
			return false;
		
		return true;
	}
	
	/**
	 * Sends the library directory with didp, then pages through the listing with didq?, appending
	 * each non-empty reply followed by CRLF.
	 */
	public String getFileListing()
	{
		StringBuffer sb = new StringBuffer();
		
		String msg = checkConnection();
		
		if ( msg != null && msg.indexOf("ERROR") != -1 )
			return msg;
		
		resp = instr.sendCmd( "didp /tffs0/Library/EDID" );
		
		if ( resp.isError() ) {
			sb.append( "Error retrieving files" );
			return sb.toString();
		}
		
		int beg = 1;
		int end = 10;
		boolean bGetMore = true;
		
		// The loop ends only on an empty reply or an error; beg advances by end on each pass,
		// giving starts 1, 11, 21 while end stays 10.
		while ( bGetMore )
		{
			resp = instr.sendCmd( "didq? " + beg + " " + end );
			
			if ( resp.isError() ) {
				sb.append( "Error retrieving files" );
				return sb.toString();
			}
			
			String r = resp.getResponse();
			
			if ( r.length() < 1 )
			{
				bGetMore = false;
			}
			else
			{	      		
				bGetMore = true;
				sb.append( r );
				sb.append( "\r\n" );
			}
									
			beg+=end;
		}
		
		return sb.toString();
	}
	
	/**
	 * Returns the raw reply text whether or not the command failed, as does the analyzer-port
	 * query below.
	 */
	public String getNumberOfEmulatorPorts()
	{
		String msg = checkConnection();
		
		if ( msg != null && msg.indexOf("ERROR") != -1 )
			return msg;
			
		resp = instr.sendCmd( "edex:nede?" );
		
		return resp.getResponse();
	}
	
	public String getNumberOfAnalyzerPorts()
	{
		String msg = checkConnection();
		
		if ( msg != null && msg.indexOf("ERROR") != -1 )
			return msg;
			
		resp = instr.sendCmd( "edax:neda?" );
		
		return resp.getResponse();
	}

	public String saveEDIDTo882( String _strData, String _fileName )
	{
		String msg = checkConnection();

		if ( msg != null && msg.indexOf( "ERROR" ) != -1 )
			return msg;

		// 256 hex characters make one 128-byte EDID block, and shorter data is refused before
		// anything is sent.
		if ( _strData.length() < 256 )
			return "ERROR: EDID is less than one block";

		// The existing-name test is a case-insensitive substring search over the whole listing, so
		// a name that appears inside a longer file name also triggers the prompt.
		resp = instr.sendCmd( "didq? 1 999" );

		if ( resp.getResponse().toUpperCase().contains( _fileName.toUpperCase() ) )
		{
			// Only a No answer (value 1) stops the save; Yes or closing the dialog lets it go
			// ahead.
			if ( JOptionPane.showConfirmDialog( null, _fileName + " already exists.  Overwrite?", 
					"Confirm Save", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE ) == 1 )
				return "EDID did NOT save as file with the same name already exists on 882.";
		}

		writeEDIDTo882( _strData );

		// With an empty name the data is written but no dida command is sent.
		if ( !_fileName.isEmpty() )
		{
			resp = instr.sendCmd( "dida " + _fileName );

			if ( resp.isError() )
				return resp.getResponse();
		}

		return null;
	}

	public String saveEDIDToDUT( int _port, String _strData )
	{
		String msg = checkConnection();

		if ( msg != null && msg.indexOf("ERROR") != -1 )
			return msg;

		if ( _strData.length() < 256 )
			return "ERROR: EDID is less than one block";

		// The EDID must reach the 882 before the port command, which for port 1 is eda1:pdid.
		writeEDIDTo882( _strData );

		resp = instr.sendCmd( "eda"+_port+":pdid" );

		if ( resp.isError() )
			return resp.getResponse();

		return null;		
	}

	public String useEDIDOn882( String _strData, int _port )
	{
		String msg = checkConnection();

		if ( msg != null && msg.indexOf("ERROR") != -1 )
			return msg;

		writeEDIDTo882( _strData );

		// ede<port>:didu acts on the data just written; when no error occurs, msg stays whatever
		// checkConnection returned.
		resp = instr.sendCmd( "ede"+_port+":didu" );

		if ( resp.isError() )
			msg = resp.getResponse();

		return msg;
	}	

	/**
	 * Stops at the first write failure; otherwise the report is generated from the data just
	 * written.
	 */
	public String generateViewEDIDReports( String _strData )
	{
		String msg = writeEDIDTo882( _strData );

		if ( msg != null )
			return msg;

		return generateEDIDReport();
	}

	public String generateEDIDReport()
	{
		String msg = checkConnection();

		if ( msg != null && msg.indexOf("ERROR") != -1 )
			return msg;

		resp = instr.sendCmd( "ectx:ectu" );

		if ( resp.isError() )
			return resp.getResponse();
		
		return null;
	}

	/**
	 * Reuses an existing FTP setup when ftpCon is set. The connect-failure, IO-error and success
	 * paths call DisconnectFromFTP, which clears ftpCon so the next call rebuilds it.
	 */
	public String loadXMLFileFrom882( String _fileName, Edid _edidX )
	{	
		InputStream is = null;
		String msg     = null;
		
		if ( ftpCon == null )	
			msg = ConnectToFTP();

		if ( msg != null )
			return msg;

		try {			
			if ( !ftpClient.connect( ftpCon ) )
			{
				DisconnectFromFTP();
				return "FTP Connection failed.";
			}

			if ( ftpClient.pwd() != "/tffs0/Library/EDID" )
				ftpClient.cd( "/tffs0/Library/EDID" );

			FtpFile f = new FtpFile( _fileName, ftpClient );

			is = f.getInputStream();

		} catch (IOException e) {
			msg = "--> Error: " + e.getMessage();
			
			DisconnectFromFTP();
			
			return msg;			
		}

		// The reader wraps the FTP stream, and parsing runs before DisconnectFromFTP.
		BufferedReader edidReader = 
		         new BufferedReader(new InputStreamReader(is));
		msg = _edidX.parseEDID( edidReader );
		
		DisconnectFromFTP();

		return msg;
	}

	/**
	 * Reads the EDID on the given port and stores it on the 882 as edidPort<port>.xml in the
	 * library (port 2 gives edidPort2.xml), then downloads and parses that file over FTP.
	 */
	public String loadEDIDFromDUT( int _port, Edid _edidX )
	{
		String msg = checkConnection();

		if ( msg != null && msg.indexOf("ERROR") != -1 )
			return msg;

		resp = instr.sendCmd( "eda"+_port+":gdid" );

		if ( resp.isError() )
			return resp.getResponse();

		String strEdidFilename = "edidPort" + _port + ".xml";

		resp = instr.sendCmd( "didp? /tffs0/Library/EDID" );

		if ( resp.isError() )
			return resp.getResponse();

		resp = instr.sendCmd( "dida " + strEdidFilename );

		if ( resp.isError() )
			return resp.getResponse();

		return loadXMLFileFrom882( strEdidFilename, _edidX );
	}
	
	/**
	 * Only messages containing ERROR, which ConnectToCmdLine gives for a missing address, are
	 * replaced by the network hint; a socket failure's message passes through unchanged.
	 */
	private String testCommunication()
	{
		String msg = ConnectToCmdLine();
	        
        if ( msg != null && msg.indexOf("ERROR") != -1 )
		{
        	msg = "Please check the network connection to the 882 at " + ipAddress;
		}
	        
		return msg;
	}
	
	/**
	 * Replaces instr with a new socket-backed instrument on each call; a missing address returns
	 * before instr is touched.
	 */
	private String ConnectToCmdLine()
	{
		String msg = null;
		
		// check for ipAddress
		if ( ipAddress == null )
			return "ERROR! Please specify an IP Address for the 882";
		
		// create a connection
		instr = new RemoteInstrument( new SocketConnection( ipAddress ), 
							          new SystemConsole() );
		try 
		{
			instr.connect();
		}
		catch ( InstrumentException e )
		{
			msg = "Failed to connect to the command line interface";
        }
		
		return msg;
	}
	
	/**
	 * The host name comes from the command socket, so the cast requires instr's connection to be a
	 * SocketConnection; user name and password are set empty.
	 */
	private String ConnectToFTP()
	{	
		String msg = null;
		
		ftpCon = new FtpConnect();
		ftpClient = new Ftp();

		// check to see if a command line interface connection already exists
		if ( instr == null )	
			msg = ConnectToCmdLine();
		
		if ( msg != null && msg.indexOf("ERROR") != -1 )
			return msg;
			
		// use the connection from the command line interface
		SocketConnection sc = (SocketConnection)instr.getConnection();
		
		ftpCon.setHostName( sc.getHostName() );
		ftpCon.setPassWord( "" );
		ftpCon.setUserName( "" );

		return msg;	
	}
	
	/**
	 * Clearing ftpCon is what makes the next transfer call ConnectToFTP again.
	 */
	private void DisconnectFromFTP()
	{
		ftpClient.disconnect();
		ftpCon = null;
	}
	
	/**
	 * Expects a length that is a multiple of 256, since a shorter tail would make substring throw.
	 * Offsets are byte counts in hex: i=256 gives 80 and i=512 gives 100, while the 80 after the
	 * offset is the fixed 128-byte length.
	 */
	private String writeEDIDTo882( String strData )
	{
		String cmd = new String();
		String msg = checkConnection();

		if ( msg != null && msg.indexOf("ERROR") != -1 )
			return msg;
		
		// send the EDID in blocks of 128 bytes (256 hex characters), addressed by byte offset
		for ( int i=0; i < strData.length(); i+=256 )
		{
			cmd = cmd.concat( "xdid " );
			cmd = cmd.concat( String.format("%02X", i / 2) );
			cmd = cmd.concat( " 80 " );
			cmd = cmd.concat( strData.substring( i, i+256 ) );

			if ( instr == null )
				return "Error! Please specify an IP address for the 882";
            
			resp = instr.sendCmd(cmd);

			if ( resp.isError() )
				return resp.getResponse();

			cmd = new String();
		}

		return msg;
	}
	
	/**
	 * _testSupport picks Edid_Compliance.htm over Edid_Data.htm; the chosen report is fetched from
	 * the directory that RPTP? names and copied into _file.
	 */
	public String getReportFileFrom882( File _file, boolean _testSupport )
	{
		InputStream is = null;
		BufferedWriter writer = null;
		BufferedReader reader = null;
		String msg = null;

		if ( ftpCon == null )	
			msg = ConnectToFTP();

		if ( msg != null )
			return msg;

		try {			
			if ( !ftpClient.connect( ftpCon ) )
				msg = "FTP Connection Failed.";
				
			ftpClient.cd( GetReportPathFrom882() );

			FtpFile f;
			
			if ( _testSupport )
				f = new FtpFile( "Edid_Compliance.htm", ftpClient );
			else	
				f = new FtpFile( "Edid_Data.htm", ftpClient );

			is = f.getInputStream();
			
			reader = new BufferedReader(new InputStreamReader( is ));
			
			// A local write failure also drops the FTP session before returning.
			try {
			   writer = new BufferedWriter(new FileWriter( _file ));

			   int c;

		      // copied character by character, so that the lines keep the 882's own line ends
		      while ( ( c = reader.read()) != -1 ) {
		         writer.write(c);
		      }
		      writer.close();
			}
			catch (IOException e)
			{				
				DisconnectFromFTP();
				return "Failed to read the EDID report file";
			}

			is.close();

		} catch (IOException e) {
			msg = "--> Error: " + e.getMessage();
			
			DisconnectFromFTP();
			
			return msg;			
		}
		
		// release the ftp connection
		DisconnectFromFTP();

		return msg;
	}
	
	public String GetReportPathFrom882()
	{
		String msg = checkConnection();

		if ( msg != null && msg.indexOf("ERROR") != -1 )
			return msg;

		//return the path of the html file
		return instr.sendCmd( "RPTP?" ).getResponse();
	}
	
	/**
	 * Reconnects only when the instrument exists but has lost its connection; callers go on unless
	 * the returned text contains ERROR.
	 */
	private String checkConnection()
	{
		String msg = null;

		if ( instr == null )
			return "Error! Please specify an IP address for the 882";

		if ( instr.getConnection() == null )
			msg = ConnectToCmdLine();

		return msg;
	}
}
