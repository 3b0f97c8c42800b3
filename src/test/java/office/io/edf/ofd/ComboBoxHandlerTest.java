package office.io.edf.ofd;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.defs.NameValue;
import ralleza.office.dom.model.ComboBoxField;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextObject;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.EDFOFDWriter;

/**
 * A combo box of an OFD form read and written again.
 */
class ComboBoxHandlerTest {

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
		File chosen = EDFOFDRoundTripTest.withEntryChanged(made, dir.resolve("chosen.ofd").toFile(), "Doc_0/Forms.xml",
				"</ofd:Options>", "</ofd:Options><ofd:Value>sh</ofd:Value>");
		File saved = dir.resolve("saved.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.read(chosen)).writeToFile(saved);

		String forms = OfdPartsRoundTripTest.entry(saved, "Doc_0/Forms.xml");
		assertTrue(forms.contains("上海</ofd:Item>"), forms);
		assertTrue(forms.replaceAll(">\\s+<", "><").contains("<ofd:Value>sh</ofd:Value>"), forms);
	}
}
