package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The conversion service: two text files packed and parsed into one OFD with an outline entry for
 * each, and the errors of a folder as target, of a file that is no job package, of an empty PDF
 * and of a package that is no OFD.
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
			assertNotNull(zip.getEntry("Doc_0/Pages/Page_1/Content.xml"));
			assertNull(zip.getEntry("Doc_0/Pages/Page_2/Content.xml"));
			String doc = IOUtils.toString(zip.getInputStream(zip.getEntry("Doc_0/Document.xml")), StandardCharsets.UTF_8);
			assertTrue(doc.contains("Title=\"a.txt\"") && doc.contains("Title=\"b.txt\""), doc);
		}
	}

	@Test
	void badTargetAndNoPackageGiveTheirErrors(@TempDir Path dir) throws Exception {
		File txt = dir.resolve("a.txt").toFile();
		Files.write(txt.toPath(), "text".getBytes(StandardCharsets.UTF_8));
		ParserFactory factory = ParserFactory.getInstance();
		assertThrows(IOException.class, () -> factory.parse(txt, dir.toFile()));
		// not a zip: the invoker logs the failure and gives no file
		assertNull(factory.parse(txt));
	}

	@Test
	void emptyPdfAndInvalidOfdGiveNoFile(@TempDir Path dir) throws Exception {
		File empty = dir.resolve("empty.pdf").toFile();
		Files.write(empty.toPath(), new byte[0]);
		File noRoot = dir.resolve("noroot.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(noRoot))) {
			zip.putNextEntry(new ZipEntry("Doc_0/Document.xml"));
			zip.write("<ofd:Document xmlns:ofd=\"http://www.ofdspec.org\"/>".getBytes(StandardCharsets.UTF_8));
		}
		ParserFactory factory = ParserFactory.getInstance();
		// the maker refuses the file, the parser fails the job (APPEND_FILE_FAILED)
		assertNull(factory.parseCommon(empty));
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
		assertEquals(3, pageCount(merged));
	}

	/** The number of pages listed in the OFD, each with an ID of its own. */
	private static int pageCount(File ofd) throws IOException {
		try (ZipFile zip = new ZipFile(ofd)) {
			String doc = IOUtils.toString(zip.getInputStream(zip.getEntry("Doc_0/Document.xml")), StandardCharsets.UTF_8);
			Matcher page = Pattern.compile("<ofd:Page [^>]*ID=\"([^\"]*)\"").matcher(doc);
			List<String> ids = new ArrayList<>();
			while (page.find())
				ids.add(page.group(1));
			assertEquals(ids.size(), new HashSet<>(ids).size(), doc);
			return ids.size();
		}
	}
}
