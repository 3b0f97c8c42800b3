/*
 * Runs the static WebClient against a task server started on a loopback port before each test. The
 * server records each worker request and the "id" header it carries, answers with fixed bodies,
 * and serves files by a path encrypted with RSA. Because WebClient keeps its host, id and local
 * flag in static state, the setup points it at the server, and the teardown resets the host to
 * null so no later test reaches a stopped server. The tests cover the normal exchange, file
 * fetching by encrypted path, and the answers WebClient gives when no server responds.
 */
package ralleza.office.parser.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * WebClient against a small conversion task server run in the test (JDK HttpServer).
 */
class WebClientTest {

	@TempDir
	Path tmp;

	private HttpServer server;

	/** requests seen by the server: path?query or path+body */
	private final List<String> seen = new ArrayList<>();

	/**
	 * Holds the "id" header of each /worker request, so the test can check that every call sent
	 * the configured id.
	 */
	private final List<String> headers = new ArrayList<>();

	/**
	 * Splits a query or form body on "&" and at the first "=", URL-decoding both sides; a key
	 * without "=" maps to "" and null or empty input gives an empty map.
	 */
	private static Map<String, String> params(String s) {
		Map<String, String> m = new HashMap<>();
		if (s == null || s.isEmpty()) {
			return m;
		}
		for (String kv : s.split("&")) {
			String[] p = kv.split("=", 2);
			m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
		}
		return m;
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		// A length of -1 tells HttpServer that no body follows, which is required for an empty
		// reply.
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	@BeforeEach
	void startServer() throws IOException {
		// Port 0 lets the system choose a free port, which is then read back for the host URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// /touch answers "false" to every request, so license must report false.
		server.createContext("/touch", ex -> {
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			reply(ex, 200, "false".getBytes(StandardCharsets.UTF_8)); // a licence server stand-in refuses every code
		});
		// /clasp answers 404 with an empty body when the decrypted path is not a file, and an
		// empty 200 when no path field was sent.
		server.createContext("/clasp", ex -> {
			// a POST names a file on the server by its path, encrypted with the server's public key
			Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (!form.containsKey("path")) {
				reply(ex, 200, new byte[0]);
				return;
			}
			File file = new File(decrypt(form.get("path")));
			reply(ex, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
		});
		server.createContext("/template", ex -> {
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			// The template reply echoes the decoded name, so the cached file's content shows that
			// the name reached the server intact.
			reply(ex, 200, ("TPL:" + q.get("name")).getBytes(StandardCharsets.UTF_8));
		});
		// POSTs are logged with their body, marked "multipart" when the content type says so; GETs
		// are logged with their raw query and answered by their action.
		server.createContext("/worker", ex -> {
			headers.add(ex.getRequestHeaders().getFirst("id"));
			byte[] body;
			try (InputStream in = ex.getRequestBody()) {
				body = in.readAllBytes();
			}
			String query = ex.getRequestURI().getRawQuery();
			if ("POST".equals(ex.getRequestMethod())) {
				String text = new String(body, StandardCharsets.UTF_8);
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				seen.add("POST " + (type.startsWith("multipart") ? "multipart " + text : text));
				reply(ex, 200, "ok".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> q = params(query);
			seen.add("GET " + query);
			switch (q.get("action")) {
			case "fetch":
				// With a count parameter fetch returns three comma-separated tickets; without one
				// it returns a single ticket.
				reply(ex, 200, (q.containsKey("count") ? "t1,t2,t3" : "t1").getBytes(StandardCharsets.UTF_8));
				break;
			case "down":
				// down returns a body built from the ticket, so the bytes show which ticket was
				// requested.
				reply(ex, 200, ("PK-job-" + q.get("ticket")).getBytes(StandardCharsets.UTF_8));
				break;
			default:
				reply(ex, 200, new byte[0]);
			}
		});
		server.start();
		// The trailing slash and id 7 must match what the handlers expect: the id is checked
		// against every recorded header.
		WebClient.setHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
		WebClient.setID(7);
		WebClient.setLocal(false);
	}

	@AfterEach
	void stopServer() {
		server.stop(0);
		// The host is static, so it is cleared here to keep later tests from calling a stopped
		// server.
		WebClient.setHost(null);
	}

	@Test
	void talksToTheTaskServer() throws Exception {
		assertFalse(WebClient.license("LIC-1"));
		// heartbeat returns true here because the server answers; it returns false once no server
		// answers.
		assertTrue(WebClient.heartbeat());

		assertEquals("t1", WebClient.fetch());
		assertArrayEquals(new String[] { "t1", "t2", "t3" }, WebClient.fetch(3));
		assertArrayEquals("PK-job-t2".getBytes(StandardCharsets.UTF_8), (byte[]) WebClient.down("t2"));

		WebClient.start("t2");
		assertTrue(WebClient.inform("t2", true, "0", "done", 4));
		assertTrue(WebClient.finish("t2", "out.ofd", "RESULT".getBytes(StandardCharsets.UTF_8)));

		File cache = tmp.resolve("tpl.dat").toFile();
		File tpl = WebClient.template("公文", cache);
		assertEquals(cache, tpl);
		assertEquals("TPL:公文", Files.readString(tpl.toPath()));

		assertTrue(seen.contains("GET action=start&ticket=t2"));
		// inform is a form POST whose fields arrive in this order: ticket, result, code, msg,
		// pages.
		assertTrue(seen.stream().anyMatch(s -> s.startsWith("POST action=inform&ticket=t2&result=true&code=0&msg=done&pages=4")));
		// finish uploads the result as multipart, carrying both the file name and the bytes.
		assertTrue(seen.stream().anyMatch(s -> s.startsWith("POST multipart") && s.contains("RESULT") && s.contains("out.ofd")));
		assertTrue(headers.stream().allMatch("7"::equals));
	}

	/** the task server's side: the text decrypted with its private key */
	static String decrypt(String base64) throws IOException {
		// The key resource is base64 PKCS#8 text, so whitespace and line breaks are removed before
		// decoding.
		try (InputStream in = WebClientTest.class.getResourceAsStream("/resources/task_server_private.key")) {
			String key = new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("\\s", "");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(javax.crypto.Cipher.DECRYPT_MODE, java.security.KeyFactory.getInstance("RSA")
					.generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(key))));
			return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	@Test
	void fetchesAFileOnTheServerByItsEncryptedPath() throws Exception {
		File source = tmp.resolve("source.txt").toFile();
		Files.writeString(source.toPath(), "server file");
		File cache = tmp.resolve("cache.dat").toFile();

		File got = WebClient.fileOnServer(source.getAbsolutePath(), cache);

		assertEquals(cache, got);
		assertEquals("server file", Files.readString(got.toPath()));
		// A path that is not a file on the server gets a 404, and fileOnServer gives null instead
		// of a cache file.
		assertNull(WebClient.fileOnServer(tmp.resolve("missing.txt").toString(), tmp.resolve("c2.dat").toFile()));
	}

	@Test
	void reportsFailureWhenNoServerAnswers() {
		// With the server stopped the connection fails, so heartbeat is false and fetch gives
		// null.
		server.stop(0);
		assertFalse(WebClient.heartbeat());
		assertNull(WebClient.fetch());
		// A null host gives the same failure results as a host that does not answer.
		WebClient.setHost(null);
		assertFalse(WebClient.heartbeat());
		assertNull(WebClient.down("x"));
	}
}
