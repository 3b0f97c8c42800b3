package office.io.edf.ofd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.defs.NameValue;
import ralleza.office.dom.model.ComboBoxField;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextObject;
import ralleza.office.io.edf.EDFOFDReader;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.EDFOFDWriter;

/**
 * A combo box of an OFD form read and written again.
 */
class ComboBoxHandlerTest {

	static String forms(File ofd) throws Exception {
		try (ZipFile zip = new ZipFile(ofd)) {
			return new String(zip.getInputStream(zip.getEntry("Doc_0/Forms.xml")).readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** the value chosen in a combo box is written back with it */
	@Test
	void comboBoxKeepsItsValueWhenWrittenAgain(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		ComboBoxField city = new ComboBoxField();
		city.setName("city");
		city.addItem(new NameValue("北京", "bj"));
		city.addItem(new NameValue("上海", "sh"));
		TextObject box = new TextObject();
		box.setShadowSettings(city);
		city.setSection(box);
		Page.getOrCreateLayer4((Page) doc.getChild(0)).addChild((ShapeElement) box);
		File made = dir.resolve("made.ofd").toFile();
		new EDFOFDWriter(doc).writeToFile(made);

		// the same form with 上海 chosen, as a form filled elsewhere holds it
		File chosen = dir.resolve("chosen.ofd").toFile();
		try (ZipFile zip = new ZipFile(made); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(chosen))) {
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				byte[] data;
				try (InputStream in = zip.getInputStream(entry)) {
					data = in.readAllBytes();
				}
				if (entry.getName().equals("Doc_0/Forms.xml")) {
					String xml = new String(data, StandardCharsets.UTF_8);
					assertTrue(xml.contains("</ofd:Options>"), xml);
					data = xml.replace("</ofd:Options>", "</ofd:Options><ofd:Value>sh</ofd:Value>").getBytes(StandardCharsets.UTF_8);
				}
				out.putNextEntry(new ZipEntry(entry.getName()));
				out.write(data);
				out.closeEntry();
			}
		}
		Document2 read = new Document2();
		EDFOFDReader reader = new EDFOFDReader(chosen.getAbsolutePath(), read);
		assertEquals(0, reader.read());
		File saved = dir.resolve("saved.ofd").toFile();
		new EDFOFDWriter(read).writeToFile(saved);
		reader.close();

		String forms = forms(saved);
		assertTrue(forms.contains("上海</ofd:Item>"), forms);
		assertTrue(forms.replaceAll(">\\s+<", "><").contains("<ofd:Value>sh</ofd:Value>"), forms);
	}
}
