package office.io.edf.ofd;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.EDFOFDWriter;

/**
 * A combo box of an OFD form read and written again.
 */
class ComboBoxHandlerTest {

	/** the value chosen in a combo box is written back with it */
	@Test
	void comboBoxKeepsItsValueWhenWrittenAgain(@TempDir Path dir) throws Exception {
		File made = EDFOFDRoundTripTest.cityComboBoxOfd(dir.resolve("made.ofd").toFile());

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
