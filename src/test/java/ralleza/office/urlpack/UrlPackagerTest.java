/*
 * Tests UrlPackager, which reads a URL list, one URL per line, and writes Main.xml job packages
 * into Test(0), Test(1), … folders under the list's FileXML folder. Each File element holds one
 * URL, with a Format taken from the text after its last dot, or from the last path segment when
 * that segment has no dot. The third test serves a page and its image from a local HTTP server and
 * packages them with writeAll. It then zips the Main.xml and has ParseInvoker convert it into an
 * OFD, and it is skipped when no soffice executable is found.
 */
package ralleza.office.urlpack;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpServer;

import ralleza.office.parser.ParseInvoker;

class UrlPackagerTest {

	@TempDir
	Path tmp;

	@Test
	void splitsUrlListIntoJobPackages() throws Exception {
		Path list = tmp.resolve("urls.txt");
		Files.write(list, ("http://a.example/index.html\nhttp://b.example/page\nhttp://c.example/doc.pdf\n")
				.getBytes(StandardCharsets.UTF_8));
		Files.createDirectories(tmp.resolve("FileXML"));
		// the packager cuts the list path at its last "//"
		String path = tmp.toString() + "//urls.txt";
		// With a package size of 2, the three URLs give Test(0) with two File entries and Test(1)
		// with the remaining one.
		new UrlPackager().writePackages(path, 2);

		Document first = parse(tmp.resolve("FileXML/Test(0)/Main.xml").toFile());
		assertEquals("wangye.guotu", first.getDocumentElement().getAttribute("Type"));
		NodeList files = first.getElementsByTagName("File");
		assertEquals(2, files.getLength());
		assertEquals("html", ((Element) files.item(0)).getAttribute("Format"));
		// no extension after the last slash: the last segment itself is the format
		assertEquals("page", ((Element) files.item(1)).getAttribute("Format"));
		assertEquals("http://b.example/page", files.item(1).getTextContent().trim());

		Document second = parse(tmp.resolve("FileXML/Test(1)/Main.xml").toFile());
		NodeList rest = second.getElementsByTagName("File");
		assertEquals(1, rest.getLength());
		assertEquals("pdf", ((Element) rest.item(0)).getAttribute("Format"));
		// The second package's Component ID is "0", so its numbering does not continue from the
		// first package.
		assertEquals("0", ((Element) second.getElementsByTagName("Component").item(0)).getAttribute("ID"));
	}

	@Test
	void writesNothingWhenListIsShorterThanPackageSize() throws Exception {
		Path list = tmp.resolve("urls.txt");
		Files.write(list, "http://a.example/x.htm\n".getBytes(StandardCharsets.UTF_8));
		Files.createDirectories(tmp.resolve("FileXML"));
		new UrlPackager().writePackages(tmp.toString() + "//urls.txt", 5);
		// One URL with a package size of 5 leaves no Test(0) folder at all.
		assertFalse(tmp.resolve("FileXML/Test(0)").toFile().exists());
	}

	/**
	 * A page served over HTTP that shows an image, listed with that image: one package names both,
	 * and the parse server turns it into an OFD.
	 */
	@Test
	void pageAndItsImageGoIntoOnePackageTheParseServerConverts() throws Exception {
		// The conversion below depends on LibreOffice, so the assumption skips the test rather
		// than failing it on machines without soffice.
		assumeTrue(ralleza.convert.pool.OfficeConvertorPool.findSoffice() != null, "LibreOffice (soffice) is not installed");
		BufferedImage red = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = red.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 120, 80);
		g.dispose();
		// The red 120×80 PNG stays in memory; the page's relative src="red.png" resolves to the
		// second context served below.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(red, "png", png);
		byte[] page = "<html><body><h1>Picture page</h1><p><img src=\"red.png\" width=\"120\" height=\"80\"></p></body></html>"
				.getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system pick a free port, which is read back into the site base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/site/page.html", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			// The exact body length is sent in the headers before the body is written, and close
			// ends the exchange.
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.createContext("/site/red.png", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			String site = "http://localhost:" + server.getAddress().getPort() + "/site/";
			Files.write(tmp.resolve("urls.txt"), (site + "page.html\n" + site + "red.png\n").getBytes(StandardCharsets.UTF_8));
			Files.createDirectories(tmp.resolve("FileXML"));
			// writeAll packages the whole list, so both URLs land in the one package checked
			// below, with formats html and png.
			new UrlPackager().writeAll(tmp.toString() + "//urls.txt");

			File main = tmp.resolve("FileXML/Test(0)/Main.xml").toFile();
			NodeList files = parse(main).getElementsByTagName("File");
			assertEquals(2, files.getLength());
			assertEquals("html", ((Element) files.item(0)).getAttribute("Format"));
			assertEquals(site + "page.html", files.item(0).getTextContent().trim());
			assertEquals("png", ((Element) files.item(1)).getAttribute("Format"));
			assertEquals(site + "red.png", files.item(1).getTextContent().trim());

			// the parse server takes the package zipped, fetches what it names and makes an OFD
			File job = tmp.resolve("job.zip").toFile();
			// Only Main.xml goes into job.zip; the parse server fetches the page and image itself
			// from the URLs it names.
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(job))) {
				zip.putNextEntry(new ZipEntry("Main.xml"));
				zip.write(Files.readAllBytes(main.toPath()));
				zip.closeEntry();
			}
			File target = tmp.resolve("site.ofd").toFile();
			// call is expected to return the same target file it was given once the OFD is
			// written.
			assertEquals(target, ParseInvoker.call("u1", job, target));
			try (ZipFile ofd = new ZipFile(target)) {
				// The OFD is a zip archive, so the first page's Content.xml is looked up as an
				// entry.
				assertNotNull(ofd.getEntry("Doc_0/Pages/Page_0/Content.xml"));
				String res = new String(ofd.getInputStream(ofd.getEntry("Doc_0/DocumentRes.xml")).readAllBytes(), StandardCharsets.UTF_8);
				boolean image = false;
				for (ZipEntry e : Collections.list(ofd.entries())) {
					if (!e.getName().endsWith("Content.xml"))
						continue;
					// each image names the document's MultiMedia resource it shows
					java.util.regex.Matcher ref = java.util.regex.Pattern.compile("<ofd:ImageObject [^>]*ResourceID=\"([^\"]+)\"")
							.matcher(new String(ofd.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
					while (ref.find()) {
						image = true;
						assertTrue(res.matches("(?s).*<ofd:MultiMedia [^>]*ID=\"" + java.util.regex.Pattern.quote(ref.group(1)) + "\".*"), res);
					}
				}
				// At least one image must have been found across the Content.xml entries.
				assertTrue(image);
			}
		} finally {
			// The server is stopped in finally with no delay, so a failed assertion does not leave
			// it running.
			server.stop(0);
		}
	}

	/**
	 * Uses a default, namespace-unaware DocumentBuilder, which is enough here because Main.xml is
	 * read by its plain tag names.
	 */
	private static Document parse(File f) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
	}
}
