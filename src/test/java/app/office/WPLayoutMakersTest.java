package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The makers lay word-processing text out into fixed OFD pages through FrameItem.
 */
class WPLayoutMakersTest {

	@Test
	void textFileOf120LinesGivesThreeOfdPages(@TempDir Path dir) throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= 120; i++) {
			text.append("Line ").append(i).append("\r\n");
		}
		File txt = dir.resolve("in.txt").toFile();
		Files.write(txt.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendTXT(txt.getAbsolutePath()));
		assertEquals(3, maker.getEDFDocument().getContext());
		maker.finishWork();
	}
}
