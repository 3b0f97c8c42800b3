package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.parser.util.InformHolder;

/**
 * The wrapper taking a document and saving it as OFD: registered it adds nothing, unregistered it puts
 * its trial mark on the pages (each page by chance, so many pages are used).
 */
class EDFDocumentWrapperTest {

	static final String MARK = "EXAMPLE TRIAL";

	static int markedPages(Document2 back) {
		int marked = 0;
		for (int i = 0; i < back.getContext(); i++) {
			Page page = (Page) back.getChild(i);
			StringBuilder sb = new StringBuilder();
			for (int j = 0; j < page.getChildCount(); j++) {
				sb.append(((Layer) page.getChild(j)).getTextContent());
			}
			if (sb.indexOf(MARK) >= 0) {
				marked++;
			}
		}
		return marked;
	}

	@Test
	void unregisteredWrapperStampsTheTrialMark(@TempDir Path dir) throws Exception {
		Document2 doc = new Document2();
		for (int i = 0; i < 30; i++) {
			Page page = new Page();
			doc.addSection(page);
			page.appendChild(new Layer());
		}
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		assertTrue(wrapper.openOFD(doc));
		File registered = dir.resolve("registered.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(registered.getAbsolutePath()));
		assertEquals(0, markedPages(wrapper.getEDFDocument()));
		assertTrue(registered.length() > 0);

		InformHolder.setRegist(false);
		try {
			File trial = dir.resolve("trial.ofd").toFile();
			assertTrue(wrapper.saveAsOFD(trial.getAbsolutePath()));
			int marked = markedPages(wrapper.getEDFDocument());
			assertTrue(trial.length() > 0);
			assertTrue(marked > 0 && marked < 30, "marked pages: " + marked);
		} finally {
			InformHolder.setRegist(true);
		}
		wrapper.finishWork();
	}

	@Test
	void invalidOrEmptyOfdIsNotOpened(@TempDir Path dir) throws Exception {
		File bad = dir.resolve("bad.ofd").toFile();
		Files.write(bad.toPath(), "not an ofd package".getBytes(StandardCharsets.UTF_8));
		File empty = dir.resolve("empty.ofd").toFile();
		Files.write(empty.toPath(), new byte[0]);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertFalse(wrapper.openOFD(bad.getAbsolutePath()));
		assertFalse(wrapper.openOFD(empty.getAbsolutePath()));
		assertFalse(wrapper.openOFD(dir.resolve("missing.ofd").toString()));
		assertEquals(0, wrapper.getEDFDocument().getContext());
	}
}
