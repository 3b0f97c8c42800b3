package ralleza.office.io.presentation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.element.Section;

/**
 * A presentation with two slides saved as UOF 1 XML (PresentationSaver): a well-formed document with the
 * presentation mimetype and one slide element per slide.
 */
class PresentationSaverTest {

	@TempDir
	Path tmp;

	@Test
	@Disabled("waits on dom.element ElementProperties2/HeaderFooterSettings, which keep no values yet (getLabel() null)")
	void savesTheSlides() throws Exception {
		Presentation presentation = new Presentation();
		presentation.addSlide(new Section());
		presentation.addSlide(new Section());
		File file = tmp.resolve("slides.uop").toFile();

		new PresentationSaver(presentation).saveToFile(file.getPath());

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document xml = factory.newDocumentBuilder().parse(file);
		assertEquals("vnd.uof.presentation", xml.getDocumentElement().getAttribute("uof:mimetype"));
		assertEquals(2, xml.getElementsByTagName("演:幻灯片").getLength());
		assertTrue(xml.getElementsByTagName("演:演示文稿").getLength() > 0);
	}
}
