package ralleza.office.dom.field;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.FontProperties;

/**
 * A text run in a document takes its font from the sentence holding it (what the view paints it with).
 */
class TextStringFontTest {

	@Test
	void textRunHasItsSentenceFont() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello world");
		AttributeMap chars = new AttributeMap();
		new FontProperties(chars).setFontSize(20f);
		doc.setCharacterAttributes(6, 11, chars);

		TextString run = (TextString) ((Sentence) doc.getContentAt(8)).getChild(0);
		assertEquals(20f, run.getDocumentTable().getFontSize());
	}
}
