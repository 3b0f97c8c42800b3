/*
 * Drives the ParserFactory singleton end to end. Text files go to OFD through parseCommon and to
 * PDF through parseCommon2PDF, OFDs are merged with mergeOFD, and served HTML goes through
 * parseHTML. Results are checked by opening the OFD as a zip, by reading its text or page IDs
 * through helpers of other tests, or by extracting PDF text with PDFBox. Failures show up as an
 * IOException or a null return.
 */
package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import ralleza.convert.pool.OfficeConvertorPool;

/**
 * The conversion service: two text files packed and parsed into one OFD with an outline entry for
 * each, or into one PDF; two pages served over HTTP parsed into one OFD; and the errors of a folder
 * as target, of a file that is no job package, of an empty PDF and of a package that is no OFD.
 */
class ParserFactoryTest {

	@Test
	void textFilesBecomeOneOfdWithOutline(@TempDir Path dir) throws Exception {
		File a = dir.resolve("a.txt").toFile();
		File b = dir.resolve("b.txt").toFile();
		Files.write(a.toPath(), "first text".getBytes(StandardCharsets.UTF_8));
		Files.write(b.toPath(), "second text".getBytes(StandardCharsets.UTF_8));

		File ofd = ParserFactory.getInstance().parseCommon(a, b);
		assertNotNull(ofd);
		try (ZipFile zip = new ZipFile(ofd)) {
			// The merge test counts two pages for the same two inputs, so their folders run Page_0
			// and Page_1 and Page_2 must be absent.
			assertNotNull(zip.getEntry("Doc_0/Pages/Page_1/Content.xml"));
			assertNull(zip.getEntry("Doc_0/Pages/Page_2/Content.xml"));
			String doc = IOUtils.toString(zip.getInputStream(zip.getEntry("Doc_0/Document.xml")), StandardCharsets.UTF_8);
			// Each input gets an outline entry titled with its file name; the whole Document.xml
			// is printed on failure.
			assertTrue(doc.contains("Title=\"a.txt\"") && doc.contains("Title=\"b.txt\""), doc);
		}
	}

	@Test
	void badTargetAndNoPackageGiveTheirErrors(@TempDir Path dir) throws Exception {
		File txt = dir.resolve("a.txt").toFile();
		Files.write(txt.toPath(), "text".getBytes(StandardCharsets.UTF_8));
		ParserFactory factory = ParserFactory.getInstance();
		// A folder as target is rejected with an IOException.
		assertThrows(IOException.class, () -> factory.parse(txt, dir.toFile()));
		// not a zip: the invoker logs the failure and gives no file
		assertNull(factory.parse(txt));
	}

	/** a target named without a folder is written in the working folder */
	@Test
	void targetWithoutAFolderIsWritten(@TempDir Path dir) throws Exception {
		File a = dir.resolve("a.txt").toFile();
		Files.write(a.toPath(), "first text".getBytes(StandardCharsets.UTF_8));
		File job = dir.resolve("job.zip").toFile();
		// With the flag false and "ofd", the package holds the one text file as a job for parse.
		Files.copy(PackerFactory.getInstance().packCommon(List.of(a), false, "ofd"), job.toPath());
		// A relative name places the output in the working folder; nanoTime keeps it from clashing
		// with a leftover file, and finally deletes it.
		File target = new File("parsed" + System.nanoTime() + ".ofd");
		try {
			// parse hands back the very File it was given as target.
			assertEquals(target, ParserFactory.getInstance().parse(job, target));
			assertTrue(EDFDocumentMakerTest.ofdText(target).contains("first"), EDFDocumentMakerTest.ofdText(target));
		} finally {
			target.delete();
		}
	}

	@Test
	void emptyPdfAndInvalidOfdGiveNoFile(@TempDir Path dir) throws Exception {
		File empty = dir.resolve("empty.pdf").toFile();
		// A zero-byte file gives a PDF that cannot be read.
		Files.write(empty.toPath(), new byte[0]);
		File noRoot = EDFDocumentMakerTest.ofdWithoutRoot(dir);
		ParserFactory factory = ParserFactory.getInstance();
		// the maker refuses the file, the parser fails the job (APPEND_FILE_FAILED)
		assertNull(factory.parseCommon(empty));
		// An OFD package without its root gives null instead of a merged file.
		assertNull(factory.mergeOFD(noRoot));
	}

	@Test
	void mergedOfdKeepsThePagesOfEveryDocument(@TempDir Path dir) throws Exception {
		File a = dir.resolve("a.txt").toFile();
		File b = dir.resolve("b.txt").toFile();
		File c = dir.resolve("c.txt").toFile();
		Files.write(a.toPath(), "first text".getBytes(StandardCharsets.UTF_8));
		Files.write(b.toPath(), "second text".getBytes(StandardCharsets.UTF_8));
		Files.write(c.toPath(), "third text".getBytes(StandardCharsets.UTF_8));
		ParserFactory factory = ParserFactory.getInstance();
		File two = factory.parseCommon(a, b);
		File one = factory.parseCommon(c);
		assertEquals(2, pageCount(two));

		File merged = factory.mergeOFD(two, one);
		assertNotNull(merged);
		// The merge must keep the pages of both inputs, 2 + 1 = 3, each still with a distinct ID.
		assertEquals(3, pageCount(merged));
	}

	@Test
	void textFilesBecomeOnePdf(@TempDir Path dir) throws Exception {
		File a = dir.resolve("a.txt").toFile();
		File b = dir.resolve("b.txt").toFile();
		Files.write(a.toPath(), "first text".getBytes(StandardCharsets.UTF_8));
		Files.write(b.toPath(), "second text".getBytes(StandardCharsets.UTF_8));

		File pdf = ParserFactory.getInstance().parseCommon2PDF(a, b);
		assertNotNull(pdf);
		// The output is a PDF file, not an OFD.
		assertTrue(pdf.getName().endsWith(".pdf"), pdf.getName());
		PDDocument doc = PDDocument.load(pdf);
		try {
			String text = new PDFTextStripper().getText(doc);
			// Both inputs' text must be in the one document.
			assertTrue(text.contains("first text") && text.contains("second text"), text);
		} finally {
			doc.close();
		}
	}

	@Test
	void servedPagesBecomeOneOfd() throws Exception {
		// Without soffice the test is skipped, not failed.
		assumeTrue(OfficeConvertorPool.findSoffice() != null, "LibreOffice (soffice) is not installed");
		// Port 0 lets the system pick a free port on the loopback address; the next line reads it
		// back to build the URLs.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		HTMLToOFDMakerTest.serve(server, "one.html", "<html><body><p>Served page one</p></body></html>");
		HTMLToOFDMakerTest.serve(server, "two.html", "<html><body><p>Served page two</p></body></html>");
		server.start();
		try {
			File ofd = ParserFactory.getInstance().parseHTML(new URL(base + "one.html"), new URL(base + "two.html"));
			assertNotNull(ofd);
			assertEquals(2, pageCount(ofd));
			// Spaces are removed so the check does not depend on where extraction puts them.
			String all = EDFDocumentMakerTest.ofdText(ofd).replace(" ", "");
			assertTrue(all.contains("Servedpageone") && all.contains("Servedpagetwo"), all);
		} finally {
			// Stopping in finally with no delay frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	/** The number of pages listed in the OFD, each with an ID of its own. */
	private static int pageCount(File ofd) throws Exception {
		List<String> ids = HTMLToOFDMakerTest.pageIds(ofd);
		// A list longer than its set means a repeated ID; the IDs are printed on failure.
		assertEquals(ids.size(), new HashSet<>(ids).size(), ids.toString());
		return ids.size();
	}
}
