package ralleza.office.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the HTTP content server that WebDataSource reads from (…/res.do).
 * It serves the entries of the zip packages (OFD files) found in a root directory:
 * res.do?act=contains|load|filesize|close&amp;file=NAME&amp;entry=PATH.
 * contains answers "true"/"false", load returns the entry's bytes (404 when absent),
 * filesize the entry size as text, close answers "true".
 */
public class ContentServerStub {

	private final HttpServer server;

	private final File root;

	public ContentServerStub(File root, int port) throws IOException {
		this.root = root;
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/res.do", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** res.do的完整地址 */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/res.do";
	}

	private static Map<String, String> params(String query) {
		Map<String, String> m = new HashMap<>();
		if (query != null) {
			for (String kv : query.split("&")) {
				String[] p = kv.split("=", 2);
				m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
			}
		}
		return m;
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex.getRequestURI().getRawQuery());
		String act = q.getOrDefault("act", "load");
		File file = new File(root, q.getOrDefault("file", ""));
		String entry = q.getOrDefault("entry", "");
		if (entry.startsWith("/")) {
			entry = entry.substring(1);
		}
		if ("close".equals(act)) {
			reply(ex, 200, "true".getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (!file.isFile()) {
			reply(ex, "contains".equals(act) ? 200 : 404, "contains".equals(act) ? "false".getBytes(StandardCharsets.UTF_8) : new byte[0]);
			return;
		}
		try (ZipFile zip = new ZipFile(file)) {
			ZipEntry ze = zip.getEntry(entry);
			if ("contains".equals(act)) {
				reply(ex, 200, String.valueOf(ze != null).getBytes(StandardCharsets.UTF_8));
			} else if (ze == null) {
				reply(ex, 404, new byte[0]);
			} else if ("filesize".equals(act)) {
				reply(ex, 200, String.valueOf(ze.getSize()).getBytes(StandardCharsets.UTF_8));
			} else {
				try (InputStream in = zip.getInputStream(ze)) {
					reply(ex, 200, in.readAllBytes());
				}
			}
		}
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** 启动：参数为根目录和端口 */
	public static void main(String[] args) throws IOException {
		ContentServerStub stub = new ContentServerStub(new File(args.length > 0 ? args[0] : "."), args.length > 1 ? Integer.parseInt(args[1]) : 8087);
		stub.start();
		System.out.println("content server at " + stub.getUrl());
	}
}
