package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.io.edf.EDFOFDRoundTripTest;

/**
 * Two web pages, and two local files, linking each other, appended as OFD pages; each link becomes a
 * jump to the other page and stays one in the saved OFD.
 */
class HTMLToOFDMakerTest {

	@Test
	void linkBetweenAppendedPagesBecomesPageJump(@TempDir Path dir) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		serve(server, "a.html", "<html><body><p><a href=\"b.html\">To the second page</a></p></body></html>");
		serve(server, "b.html", "<html><body><p><a href=\"a.html\">Back to the first page</a></p></body></html>");
		server.start();
		try {
			HTMLToOFDMaker maker = new HTMLToOFDMaker();
			maker.prepareWork();
			assertTrue(maker.appendHTML(base + "a.html"));
			assertTrue(maker.appendHTML(base + "b.html"));
			assertEquals(2, maker.getEDFDocument().getContext());

			assertEachLinkJumpsToTheOtherPage(maker, dir);
		} finally {
			server.stop(0);
		}
	}

	/** a folder's page appended by the folder's address ("/docs/"), linked back to by "./": both links become jumps */
	@Test
	void linkToAPageAppendedByItsFoldersAddressBecomesPageJump(@TempDir Path dir) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/";
		serve(server, "docs/", "<html><body><p><a href=\"b.html\">To the second page</a></p></body></html>");
		serve(server, "docs/b.html", "<html><body><p><a href=\"./\">Back to the first page</a></p></body></html>");
		server.start();
		try {
			HTMLToOFDMaker maker = new HTMLToOFDMaker();
			maker.prepareWork();
			assertTrue(maker.appendHTML(base));
			assertTrue(maker.appendHTML(base + "b.html"));
			// the second page's link back stayed a web address (the page was recorded with its slash)
			assertEachLinkJumpsToTheOtherPage(maker, dir);
		} finally {
			server.stop(0);
		}
	}

	/** two local files linking each other by relative address ("beta.html") */
	@Test
	void linkBetweenLocalFilesBecomesPageJump(@TempDir Path dir) throws Exception {
		File alpha = dir.resolve("alpha.html").toFile();
		File beta = dir.resolve("beta.html").toFile();
		Files.write(alpha.toPath(), "<html><body><p><a href=\"beta.html\">To the second page</a></p></body></html>".getBytes(StandardCharsets.UTF_8));
		Files.write(beta.toPath(), "<html><body><p><a href=\"alpha.html\">Back to the first page</a></p></body></html>".getBytes(StandardCharsets.UTF_8));
		HTMLToOFDMaker maker = new HTMLToOFDMaker();
		maker.prepareWork();
		assertTrue(maker.appendHTML(alpha.getAbsolutePath()));
		assertTrue(maker.appendHTML(beta.getAbsolutePath()));
		assertEquals(2, maker.getEDFDocument().getContext());
		assertEachLinkJumpsToTheOtherPage(maker, dir);
	}

	/** two local files named in Chinese and with a space, whose links LibreOffice writes percent-encoded */
	@Test
	void linkBetweenLocalFilesOfChineseNamesBecomesPageJump(@TempDir Path dir) throws Exception {
		File first = dir.resolve("第一页.html").toFile();
		File second = dir.resolve("第二 页.html").toFile();
		Files.write(first.toPath(), "<html><body><p><a href=\"第二 页.html\">To the second page</a></p></body></html>".getBytes(StandardCharsets.UTF_8));
		Files.write(second.toPath(), "<html><body><p><a href=\"第一页.html\">Back to the first page</a></p></body></html>".getBytes(StandardCharsets.UTF_8));
		HTMLToOFDMaker maker = new HTMLToOFDMaker();
		maker.prepareWork();
		assertTrue(maker.appendHTML(first.getAbsolutePath()));
		assertTrue(maker.appendHTML(second.getAbsolutePath()));
		// each link stayed the web address ./%E7%AC%AC%E4%BA%8C%20%E9%A1%B5.html, found under no page
		assertEachLinkJumpsToTheOtherPage(maker, dir);
	}

	/** the two local files after a cover: the links of both pages, the last one's too, become jumps */
	@Test
	void linkOnTheLastPageAfterACoverBecomesPageJump(@TempDir Path dir) throws Exception {
		File alpha = dir.resolve("alpha.html").toFile();
		File beta = dir.resolve("beta.html").toFile();
		Files.write(alpha.toPath(), "<html><body><p><a href=\"beta.html\">To the second page</a></p></body></html>".getBytes(StandardCharsets.UTF_8));
		Files.write(beta.toPath(), "<html><body><p><a href=\"alpha.html\">Back to the first page</a></p></body></html>".getBytes(StandardCharsets.UTF_8));
		HTMLToOFDMaker maker = new HTMLToOFDMaker();
		maker.prepareWork();
		assertTrue(maker.appendFileAsCover(EDFOFDRoundTripTest.redPng(dir).getAbsolutePath()));
		assertTrue(maker.appendHTML(alpha.getAbsolutePath()));
		assertTrue(maker.appendHTML(beta.getAbsolutePath()));
		maker.convertLinks();
		File ofd = dir.resolve("web.ofd").toFile();
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();

		Document2 back = EDFOFDRoundTripTest.read(ofd);
		assertEquals(3, back.getChildCount());
		for (int i = 1; i <= 2; i++) {
			Hyperlink jump = firstLink((Page) back.getChild(i));
			assertEquals(0, jump.getType(), "page " + i);
			assertEquals(pageIds(ofd).get(2 - i), ((ShapeRef) jump.getBookmark()).getRefName());
		}
	}

	/** the maker's two pages' links turned into jumps, saved as OFD: each jump names the other page by its ID in the package */
	static void assertEachLinkJumpsToTheOtherPage(HTMLToOFDMaker maker, Path dir) throws Exception {
		maker.convertLinks();

		File ofd = dir.resolve("web.ofd").toFile();
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();

		Document2 back = EDFOFDRoundTripTest.read(ofd);
		assertEquals(2, back.getChildCount());
		for (int i = 0; i < 2; i++) {
			Hyperlink jump = firstLink((Page) back.getChild(i));
			assertEquals(0, jump.getType());
			assertEquals(pageIds(ofd).get(1 - i), ((ShapeRef) jump.getBookmark()).getRefName());
		}
	}

	/** html served at /name, HEAD answered without a body */
	static void serve(HttpServer server, String name, String html) {
		byte[] body = html.getBytes(StandardCharsets.UTF_8);
		server.createContext("/" + name, ex -> {
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			boolean head = "HEAD".equals(ex.getRequestMethod());
			ex.sendResponseHeaders(200, head ? -1 : body.length);
			try (OutputStream out = ex.getResponseBody()) {
				if (!head)
					out.write(body);
			}
		});
	}

	/** The page IDs listed in the OFD, in page order. */
	static List<String> pageIds(File ofd) throws Exception {
		try (ZipFile zip = new ZipFile(ofd)) {
			String doc = new String(zip.getInputStream(zip.getEntry("Doc_0/Document.xml")).readAllBytes(), StandardCharsets.UTF_8);
			Matcher page = Pattern.compile("<ofd:Page [^>]*ID=\"([^\"]*)\"").matcher(doc);
			List<String> ids = new ArrayList<>();
			while (page.find())
				ids.add(page.group(1));
			return ids;
		}
	}

	/** The first link on the page's annotation layer, where convertLinks looks for links. */
	private static Hyperlink firstLink(Page page) {
		Layer layer = page.findLastChildOfType((byte) 5);
		for (int i = 0; layer != null && i < layer.getChildCount(); i++) {
			List links = ((BaseShape) layer.getChild(i)).getParagraphs();
			if (links != null && !links.isEmpty())
				return (Hyperlink) links.get(0);
		}
		throw new AssertionError("no link on the page");
	}
}
