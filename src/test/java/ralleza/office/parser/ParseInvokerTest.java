/*
 * Drives ParseInvoker end to end on zip job packages built in a temporary directory. Each package
 * holds a Main.xml whose FileRoot Type attribute picks the parser and whose components point at
 * entries in the same zip. The tests check three things: the OFD package that comes out, which
 * parser class a given type selects, and that a package without Main.xml gives null.
 */
package ralleza.office.parser;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ParseInvokerTest {

	@TempDir
	Path tmp;

	/** a job package: Main.xml naming the job type, and its sources */
	private File jobPackage(String type) throws Exception {
		// A 400x300 white image with a blue oval, so the scan component has real pixels to place
		// as an image object.
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 400, 300);
		g.setColor(Color.BLUE);
		g.fillOval(50, 50, 200, 100);
		g.dispose();
		File png = tmp.resolve("scan.png").toFile();
		ImageIO.write(image, "png", png);

		// The FileLoc value matches the name of the zip entry written below, which is how the
		// component finds its source inside the package.
		String main = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<FileRoot Type=\"" + type + "\">"
				+ "<DocBody><Component ID=\"c1\"><File Format=\"png\" ImageDPI=\"96\"><FileLoc>scan.png</FileLoc></File></Component></DocBody>"
				+ "</FileRoot>";
		File job = tmp.resolve("job.zip").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(job))) {
			zip.putNextEntry(new ZipEntry("Main.xml"));
			zip.write(main.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("scan.png"));
			zip.write(java.nio.file.Files.readAllBytes(png.toPath()));
			zip.closeEntry();
		}
		return job;
	}

	@Test
	void convertsAnImageJobToAnOfdPackage() throws Exception {
		File target = tmp.resolve("out.ofd").toFile();
		// The task id is only a label here; the result is expected to be the very target file that
		// was passed in.
		File result = ParseInvoker.call("t1", jobPackage("common.scan"), target);

		assertEquals(target, result);
		try (ZipFile ofd = new ZipFile(result)) {
			assertNotNull(ofd.getEntry("OFD.xml"));
			ZipEntry page = ofd.getEntry("Doc_0/Pages/Page_0/Content.xml");
			assertNotNull(page);
			// A single image component must give exactly one page, so a second page directory must
			// not exist.
			assertNull(ofd.getEntry("Doc_0/Pages/Page_1/Content.xml"));
			String content = new String(ofd.getInputStream(page).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(content.contains("ImageObject"));
		}
	}

	@Test
	void picksTheParserByTheTypeBeforeTheFirstDot() throws Exception {
		try (org.apache.commons.compress.archivers.zip.ZipFile zip = new org.apache.commons.compress.archivers.zip.ZipFile(jobPackage("txt.plain"))) {
			// Only the text before the first dot selects the parser, so "txt.plain" resolves the
			// same way "txt" would.
			assertEquals(ralleza.office.parser.impl.TXTParser.class, ParseInvoker.getParser(zip).getClass());
		}
		try (org.apache.commons.compress.archivers.zip.ZipFile zip = new org.apache.commons.compress.archivers.zip.ZipFile(jobPackage("unknown"))) {
			// A type with no matching parser falls back to CommonParser.
			assertEquals(ralleza.office.parser.impl.CommonParser.class, ParseInvoker.getParser(zip).getClass());
		}
	}

	@Test
	void refusesAPackageWithoutMainXml() throws Exception {
		File job = tmp.resolve("empty.zip").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(job))) {
			zip.putNextEntry(new ZipEntry("other.txt"));
			zip.closeEntry();
		}
		// Without a Main.xml entry the call gives null and writes no result, rather than throwing.
		assertNull(ParseInvoker.call("t2", job, tmp.resolve("none.ofd").toFile()));
	}
}
