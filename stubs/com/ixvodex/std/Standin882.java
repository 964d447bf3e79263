/*
 * Stand-in for the 882 video generator, a device that is not rebuilt here (see README.md,
 * "stubs/"). It answers the commands GeneratorCommunicator sends, serves its files over FTP and
 * http, and listens on loopback only. Start it with
 *   java -cp target/edideditor-1.0.jar com.ixvodex.std.Standin882 FOLDER
 * The ports are settings shared with the client classes: ixvodex.882.cmdPort
 * (SocketConnection), ixvodex.882.ftpPort (FtpConnect); the web server uses the standard http port.
 */
package com.ixvodex.std;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import com.ixvodex.ftp.FtpConnect;
import com.sun.net.httpserver.HttpServer;

/**
 * Keeps the 882's files under a folder, where its paths (/tffs0/...) live. Device EDIDs are the
 * raw bytes in devices/analyzerN.bin (the device on analyzer port N) and devices/emulatorN.bin
 * (what emulator port N presents). The port counts are the settings ixvodex.882.analyzerPorts and
 * ixvodex.882.emulatorPorts, 2 when unset.
 */
public class Standin882 {
	public static final String EDID_DIR = "/tffs0/Library/EDID";
	public static final String REPORT_DIR = "/tffs0/Reports";
	private static final int HTTP_PORT = 80;
	private static final Pattern PORT_COMMAND = Pattern.compile("(ed[ae])(\\d+):(gdid|pdid|didu)");

	private final Path root;
	private String edidDir = EDID_DIR;
	private byte[] buffer = new byte[0];
	private ServerSocket commandServer;
	private FtpServer ftpServer;
	private HttpServer httpServer;

	public Standin882(Path folder) {
		root = folder.toAbsolutePath().normalize();
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -cp <jar> com.ixvodex.std.Standin882 FOLDER");
			System.exit(2);
		}
		new Standin882(Path.of(args[0])).start();
		System.out.println("882 stand-in listening on 127.0.0.1: commands " + SocketConnection.getPort() + ", FTP "
				+ FtpConnect.getPort() + ", http " + HTTP_PORT);
	}

	public void start() throws IOException, FtpException {
		Files.createDirectories(local(EDID_DIR));
		Files.createDirectories(local(REPORT_DIR));
		Files.createDirectories(root.resolve("devices"));
		InetAddress loopback = InetAddress.getLoopbackAddress();

		commandServer = new ServerSocket(SocketConnection.getPort(), 10, loopback);
		Thread acceptor = new Thread(this::acceptCommands, "882 command line");
		acceptor.setDaemon(true);
		acceptor.start();

		FtpServerFactory ftp = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(loopback.getHostAddress());
		listener.setPort(FtpConnect.getPort());
		ftp.addListener("default", listener.createListener());
		BaseUser anonymous = new BaseUser();
		anonymous.setName("anonymous");
		anonymous.setHomeDirectory(root.toString());
		anonymous.setAuthorities(List.of(new WritePermission()));
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		users.save(anonymous);
		ftp.setUserManager(users);
		ftpServer = ftp.createServer();
		ftpServer.start();

		httpServer = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
		httpServer.createContext("/", exchange -> {
			Path file = local(exchange.getRequestURI().getPath());
			byte[] body = file != null && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null)
					out.write(body);
			}
		});
		httpServer.start();
	}

	public void stop() {
		try {
			commandServer.close();
		} catch (IOException e) {
			// already closed
		}
		ftpServer.stop();
		httpServer.stop(0);
	}

	private void acceptCommands() {
		while (!commandServer.isClosed()) {
			try {
				Socket client = commandServer.accept();
				Thread session = new Thread(() -> serve(client), "882 session");
				session.setDaemon(true);
				session.start();
			} catch (IOException e) {
				// the server socket was closed by stop
			}
		}
	}

	private void serve(Socket client) {
		try (client;
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
				PrintWriter out = new PrintWriter(client.getOutputStream(), true, StandardCharsets.US_ASCII)) {
			for (String line; !commandServer.isClosed() && (line = in.readLine()) != null;) {
				out.print(execute(line.trim()) + "\r\n");
				out.flush();
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	/** Runs one command line and gives its reply; an error reply starts with "ERROR". */
	synchronized String execute(String line) {
		String[] words = line.split("\\s+");
		String command = words[0].toLowerCase();
		try {
			Matcher port = PORT_COMMAND.matcher(command);
			if (port.matches())
				return portCommand(port.group(1), Integer.parseInt(port.group(2)), port.group(3));
			switch (command) {
			case "*idn?":
				return "STANDIN,882,0,1.0";
			case "verg?":
				return "1.0";
			case "edex:nede?":
				return String.valueOf(Integer.getInteger("ixvodex.882.emulatorPorts", 2));
			case "edax:neda?":
				return String.valueOf(Integer.getInteger("ixvodex.882.analyzerPorts", 2));
			case "didp":
				return changeEdidDir(words[1]);
			case "didp?":
				return edidDir;
			case "didq?":
				return listEdidDir(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			case "xdid":
				return writeBuffer(Integer.parseInt(words[1], 16), Integer.parseInt(words[2], 16), words[3]);
			case "dida":
				return saveBuffer(words[1]);
			case "ectx:ectu":
				return testBuffer();
			case "rptp?":
				return REPORT_DIR;
			default:
				return "ERROR: unknown command " + words[0];
			}
		} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
			return "ERROR: bad arguments in " + line;
		} catch (IOException e) {
			return "ERROR: " + e.getMessage();
		}
	}

	/** The file under the folder for an 882 path, or null for a path that leaves the folder. */
	private Path local(String path) {
		Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
		return file.startsWith(root) ? file : null;
	}

	private String changeEdidDir(String path) {
		Path dir = local(path);
		if (dir == null || !Files.isDirectory(dir))
			return "ERROR: no directory " + path;
		edidDir = "/" + root.relativize(dir).toString().replace('\\', '/');
		return "OK";
	}

	/** Names first .. first + count - 1 (from 1) of the current EDID directory, comma separated. */
	private String listEdidDir(int first, int count) throws IOException {
		List<String> names = new ArrayList<>();
		try (Stream<Path> files = Files.list(local(edidDir))) {
			files.filter(Files::isRegularFile).map(f -> f.getFileName().toString()).sorted().forEach(names::add);
		}
		int from = Math.max(first - 1, 0);
		return from >= names.size() ? "" : String.join(",", names.subList(from, Math.min(names.size(), from + count)));
	}

	/** xdid: offset 0 starts a new EDID; other offsets continue the one in the buffer. */
	private String writeBuffer(int offset, int length, String hex) {
		if (hex.length() != 2 * length || offset > buffer.length && offset != 0 || offset + length > 512)
			return "ERROR: xdid wants " + length + " bytes inside the 4 blocks, after those already written";
		byte[] next = Arrays.copyOf(offset == 0 ? new byte[0] : buffer, Math.max(offset + length, offset == 0 ? 0 : buffer.length));
		for (int i = 0; i < length; i++)
			next[offset + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		buffer = next;
		return "OK";
	}

	private String bufferHex(int block) {
		StringBuilder hex = new StringBuilder();
		for (int i = 128 * block; i < Math.min(buffer.length, 128 * (block + 1)); i++)
			hex.append(String.format("%02X", buffer[i] & 0xFF));
		return hex.toString();
	}

	/** dida: the buffer as a .DID file, one BLOCKn line for each of the four blocks. */
	private String saveBuffer(String name) throws IOException {
		if (buffer.length == 0)
			return "ERROR: no EDID to save";
		Path file = local(edidDir + "/" + name);
		if (file == null || !file.getParent().equals(local(edidDir)))
			return "ERROR: bad file name " + name;
		StringBuilder did = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DATAOBJ>\n"
				+ "<HEADER TYPE=\"DID\" VERSION=\"1.0\"></HEADER>\n<DATA>\n");
		for (int block = 0; block < 4; block++)
			did.append("<BLOCK").append(block).append('>').append(bufferHex(block)).append("</BLOCK").append(block).append(">\n");
		did.append("</DATA>\n</DATAOBJ>\n");
		Files.writeString(file, did.toString(), StandardCharsets.US_ASCII);
		return "OK";
	}

	/** edaN:gdid and edaN:pdid read and write the device on analyzer port N; edeN:didu presents the buffer. */
	private String portCommand(String side, int port, String action) throws IOException {
		boolean analyzer = side.equals("eda");
		int ports = Integer.getInteger(analyzer ? "ixvodex.882.analyzerPorts" : "ixvodex.882.emulatorPorts", 2);
		if (port < 1 || port > ports || analyzer == action.equals("didu"))
			return "ERROR: no such port command " + side + port + ":" + action;
		Path device = root.resolve("devices").resolve((analyzer ? "analyzer" : "emulator") + port + ".bin");
		if (action.equals("gdid")) {
			if (!Files.isRegularFile(device))
				return "ERROR: no device EDID on analyzer port " + port;
			buffer = Files.readAllBytes(device);
			return "OK";
		}
		if (buffer.length == 0)
			return "ERROR: no EDID to write";
		Files.write(device, buffer);
		return "OK";
	}

	/** ectx:ectu: writes Edid_Data.htm and Edid_Compliance.htm for the buffer into the report directory. */
	private String testBuffer() throws IOException {
		if (buffer.length == 0)
			return "ERROR: no EDID to test";
		int blocks = (buffer.length + 127) / 128;
		StringBuilder data = new StringBuilder("<html><body><h1>EDID data</h1>\n");
		StringBuilder compliance = new StringBuilder("<html><body><h1>EDID compliance</h1>\n<table border=\"1\">\n"
				+ "<tr><th>Block</th><th>Header</th><th>Checksum</th><th>Extension count</th></tr>\n");
		for (int block = 0; block < blocks; block++) {
			String hex = bufferHex(block);
			data.append("<h2>Block ").append(block).append("</h2>\n<pre>");
			for (int i = 0; i < hex.length(); i += 2)
				data.append(hex, i, i + 2).append(i % 32 == 30 ? "\n" : " ");
			data.append("</pre>\n");

			int sum = 0;
			for (int i = 128 * block; i < Math.min(buffer.length, 128 * (block + 1)); i++)
				sum += buffer[i] & 0xFF;
			boolean header = block == 0 ? hex.startsWith("00FFFFFFFFFFFF00")
					: hex.startsWith("02") || hex.startsWith("F0");
			compliance.append("<tr><td>").append(block).append("</td><td>").append(result(header))
					.append("</td><td>").append(result(hex.length() == 256 && sum % 256 == 0)).append("</td><td>")
					.append(block == 0 ? result(buffer.length > 126 && (buffer[126] & 0xFF) == blocks - 1) : "-")
					.append("</td></tr>\n");
		}
		Files.writeString(local(REPORT_DIR).resolve("Edid_Data.htm"), data.append("</body></html>\n").toString());
		Files.writeString(local(REPORT_DIR).resolve("Edid_Compliance.htm"),
				compliance.append("</table></body></html>\n").toString());
		return "OK";
	}

	private static String result(boolean pass) {
		return pass ? "PASS" : "FAIL";
	}
}
