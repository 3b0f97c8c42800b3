package ralleza.office.urlpack;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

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
		assertEquals("0", ((Element) second.getElementsByTagName("Component").item(0)).getAttribute("ID"));
	}

	@Test
	void writesNothingWhenListIsShorterThanPackageSize() throws Exception {
		Path list = tmp.resolve("urls.txt");
		Files.write(list, "http://a.example/x.htm\n".getBytes(StandardCharsets.UTF_8));
		Files.createDirectories(tmp.resolve("FileXML"));
		new UrlPackager().writePackages(tmp.toString() + "//urls.txt", 5);
		assertFalse(tmp.resolve("FileXML/Test(0)").toFile().exists());
	}

	private static Document parse(File f) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
	}
}
