/*
 * Checks that the ids handed out by the document's counter are distinct. The OFD writer gives the
 * text objects on two pages different positive integer ids, and a style added after a removal does
 * not share an id with the styles that remain.
 */
package ralleza.office.dom.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.field.CharStyle;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.EDFOFDWriter;

/** Objects written without an id get one from the document's id counter (createId). */
class ObjectIdsTest {

	/**
	 * Reads a page's Content.xml from the package as UTF-8 and returns the ID attribute of the
	 * first ofd:TextObject tag. The test fails if the page has no such tag.
	 */
	static String textObjectId(ZipFile zip, int page) throws Exception {
		String xml = new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_" + page + "/Content.xml")).readAllBytes(), "UTF-8");
		Matcher m = Pattern.compile("<ofd:TextObject [^>]*\\bID=\"([^\"]*)\"").matcher(xml);
		assertTrue(m.find());
		return m.group(1);
	}

	@Test
	void theOfdWriterGivesEachTextObjectItsOwnId(@TempDir Path dir) throws Exception {
		File file = dir.resolve("a.ofd").toFile();
		try (OutputStream os = new FileOutputStream(file)) {
			new EDFOFDWriter(EDFOFDRoundTripTest.twoPages()).writeTo(os);
		}
		try (ZipFile zip = new ZipFile(file)) {
			String first = textObjectId(zip, 0);
			String second = textObjectId(zip, 1);
			// The pattern accepts only a positive decimal with no leading zero, so an id of 0, an
			// empty id or a non-numeric id fails.
			assertTrue(first.matches("[1-9][0-9]*"), first);
			assertTrue(second.matches("[1-9][0-9]*"), second);
			assertNotEquals(first, second);
		}
	}

	@Test
	void aStyleAddedAfterOneInTheMiddleWasRemovedGetsANewId() {
		Document2 doc = new Document2();
		CharStyle second = new CharStyle();
		doc.addElement(new CharStyle());
		doc.addElement(second);
		doc.addElement(new CharStyle());
		// Removing the middle style leaves two styles, and the fourth one added brings the count
		// back to three. The set below must then hold three different ids.
		doc.removeElement(second);
		doc.addElement(new CharStyle());
		java.util.Set ids = new java.util.HashSet();
		for (Object e : doc.getElementList())
			ids.add(((app.office.dom.ElementNode) e).getId());
		assertEquals(3, ids.size());
	}
}
