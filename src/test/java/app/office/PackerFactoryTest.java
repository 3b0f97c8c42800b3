package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The job package that ParserFactory hands to the parsers: Main.xml (FileRoot Type/Target, Cover,
 * DocBody/Component/File/FileLoc) and the documents inside the zip.
 */
class PackerFactoryTest {

	@Test
	void commonPackageHoldsMainXmlAndTheDocuments(@TempDir Path dir) throws Exception {
		File cover = dir.resolve("cover.txt").toFile();
		File body = dir.resolve("body.txt").toFile();
		Files.write(cover.toPath(), "cover".getBytes(StandardCharsets.UTF_8));
		Files.write(body.toPath(), "body".getBytes(StandardCharsets.UTF_8));

		File pkg = dir.resolve("common.zip").toFile();
		// With the flag true and "pdf", the test expects cover.txt under Cover and only body.txt
		// as a Component, with Target "pdf".
		Files.copy(PackerFactory.getInstance().packCommon(Arrays.asList(cover, body), true, "pdf"), pkg.toPath());
		ZipFile zip = new ZipFile(pkg);
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(zip.getInputStream(zip.getEntry("Main.xml"))).getDocumentElement();
			assertEquals("FileRoot", root.getNodeName());
			assertEquals("common", root.getAttribute("Type"));
			assertEquals("pdf", root.getAttribute("Target"));
			assertEquals(1, root.getElementsByTagName("Cover").getLength());
			NodeList components = root.getElementsByTagName("Component");
			assertEquals(1, components.getLength());
			Element file = (Element) ((Element) components.item(0)).getElementsByTagName("File").item(0);
			// The Format attribute follows the file's extension, "txt".
			assertEquals("txt", file.getAttribute("Format"));
			// FileLoc is used unchanged as a zip entry name, so it must be a path inside the
			// package for the lookup below to succeed.
			String loc = file.getElementsByTagName("FileLoc").item(0).getTextContent();
			ZipEntry entry = zip.getEntry(loc);
			assertNotNull(entry);
			assertEquals("body", IOUtils.toString(zip.getInputStream(entry), StandardCharsets.UTF_8));
		} finally {
			zip.close();
			// The zip is closed before the delete, because on some platforms an open file cannot
			// be removed.
			pkg.delete();
		}
		// A null list gives null rather than an exception.
		assertNull(PackerFactory.getInstance().packMerge(null, false));
	}

	@Test
	void localHtmlPagesAreReferencedByFileUrl(@TempDir Path dir) throws Exception {
		File page = dir.resolve("a.html").toFile();
		Files.write(page.toPath(), "<html/>".getBytes(StandardCharsets.UTF_8));
		File pkg = dir.resolve("html.zip").toFile();
		Files.copy(PackerFactory.getInstance().packHTML(Arrays.asList(page)), pkg.toPath());
		ZipFile zip = new ZipFile(pkg);
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(zip.getInputStream(zip.getEntry("Main.xml"))).getDocumentElement();
			assertEquals("html", root.getAttribute("Type"));
			assertEquals("file://" + page.getAbsolutePath(), root.getElementsByTagName("FileLoc").item(0).getTextContent());
		} finally {
			zip.close();
			pkg.delete();
		}
	}
}
