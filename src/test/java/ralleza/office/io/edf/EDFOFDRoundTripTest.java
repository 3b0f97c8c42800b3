package ralleza.office.io.edf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;

public class EDFOFDRoundTripTest {

	public static Document2 twoPages() {
		return twoPages(1);
	}

	/** two pages, each a layer with one text object "page {first}", "page {first+1}" */
	public static Document2 twoPages(int first) {
		Document2 doc = new Document2();
		for (int i = 0; i < 2; i++) {
			Page page = new Page();
			doc.addSection(page);
			Layer layer = new Layer();
			page.appendChild(layer);
			TextObject text = new TextObject();
			TextRun run = new TextRun();
			run.setText("page " + (i + first));
			run.setXPositions(new float[] { 0, 3, 6, 9, 12, 15 });
			run.setStartX(10);
			run.setBaseline(20);
			text.addRun(run);
			text.setX(10);
			text.setY(10);
			text.setWidth(50);
			text.setHeight(10);
			layer.addChild((ShapeElement) text);
		}
		return doc;
	}

	static String textOf(Page page) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < page.getChildCount(); i++) {
			Layer layer = (Layer) page.getChild(i);
			sb.append(layer.getTextContent());
		}
		return sb.toString();
	}

	@Test
	void writesAndReadsBackPagesAndText(@TempDir Path dir) throws Exception {
		Document2 doc = twoPages();
		File file = dir.resolve("a.ofd").toFile();
		try (OutputStream os = new FileOutputStream(file)) {
			new EDFOFDWriter(doc).writeTo(os);
		}
		Document2 back = new Document2();
		EDFOFDReader reader = new EDFOFDReader(file, back);
		assertEquals(0, reader.read());
		reader.close();
		assertEquals(2, back.getChildCount());
		assertEquals("page 1", textOf((Page) back.getChild(0)).trim());
		assertEquals("page 2", textOf((Page) back.getChild(1)).trim());
	}

	@Test
	void packageWithoutEntryFileIsRefused(@TempDir Path dir) throws Exception {
		File file = dir.resolve("b.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("Doc_0/Document.xml"));
			zip.write("<ofd:Document xmlns:ofd=\"http://www.ofdspec.org\"/>".getBytes("UTF-8"));
			zip.closeEntry();
		}
		Document2 back = new Document2();
		assertEquals(-1, new EDFOFDReader(file, back).read());
		assertEquals(0, back.getChildCount());
	}
}
