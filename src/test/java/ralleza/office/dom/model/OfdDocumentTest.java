package ralleza.office.dom.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.EDFOFDWriter;

/**
 * An .ofd package read through OfdDocument as MergeParser reads its attachments: the page count, then the WebURL and
 * WebTimeStamp extension properties of each page, then close.
 */
class OfdDocumentTest {

	@TempDir
	Path tmp;

	private File write(Document2 doc, String name) throws Exception {
		File file = tmp.resolve(name).toFile();
		try (OutputStream os = new FileOutputStream(file)) {
			new EDFOFDWriter(doc).writeTo(os);
		}
		return file;
	}

	@Test
	void countsThePagesOfAWrittenPackage() throws Exception {
		File file = write(EDFOFDRoundTripTest.twoPages(), "two.ofd");
		OfdDocument doc = new OfdDocument(file);
		try {
			assertEquals(2, doc.getPageCount());
			// the writer's extensions hold only the document's view settings
			assertNull(doc.getProperty(0, "WebURL"));
			assertNull(doc.getProperty(1, "WebURL"));
		} finally {
			doc.close();
		}
	}

	@Test
	void readsThePropertiesOfThePageTheExtensionNames() throws Exception {
		Document2 two = EDFOFDRoundTripTest.twoPages();
		((Page) two.getChild(0)).setName("7");
		((Page) two.getChild(1)).setName("8");
		File written = write(two, "plain.ofd");
		// the same package with a web-page extension for the second page
		File file = tmp.resolve("web.ofd").toFile();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(written));
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				out.putNextEntry(new ZipEntry(e.getName()));
				if (e.getName().equals("Doc_0/Extensions.xml"))
					out.write(("<ofd:Extensions xmlns:ofd=\"http://www.ofdspec.org\">"
							+ "<ofd:Extension AppName=\"x\" RefId=\"8\" PageRef=\"8\">"
							+ "<ofd:Property Name=\"WebURL\">http://example.org/a/</ofd:Property>"
							+ "<ofd:Property Name=\"WebTimeStamp\">2012-08-15 10:20:30</ofd:Property>"
							+ "</ofd:Extension></ofd:Extensions>").getBytes("UTF-8"));
				else
					in.transferTo(out);
				out.closeEntry();
			}
		}
		OfdDocument doc = new OfdDocument(file);
		try {
			assertEquals(2, doc.getPageCount());
			assertNull(doc.getProperty(0, "WebURL"));
			assertEquals("http://example.org/a/", doc.getProperty(1, "weburl"));
			assertEquals("2012-08-15 10:20:30", doc.getProperty(1, "WebTimeStamp"));
		} finally {
			doc.close();
		}
	}
}
