package ralleza.office.io.wp.drawing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.document.UofElement;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.TextObject;
import ralleza.office.view.wordprocessing.FrameItem;

class WpToEdfConverterTest {

	/** The text objects under the node, in document order. */
	private static void collectText(Object node, List<TextObject> out) {
		if (node instanceof TextObject)
			out.add((TextObject) node);
		if (node instanceof UofElement) {
			UofElement element = (UofElement) node;
			for (int i = 0; i < element.getChildCount(); i++)
				collectText(element.getChild(i), out);
		}
	}

	private static TextObject find(List<TextObject> texts, String text) {
		for (TextObject t : texts)
			if (t.getText().contains(text))
				return t;
		return fail("no text object holds " + text);
	}

	@Test
	void laidOutParagraphsBecomePagesWithTheirText() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段文字\n第二段 abc\n第三段");

		// Laid out and converted as EDFDocumentMaker.appendTXT does.
		FrameItem frame = new FrameItem(null, doc);
		frame.setSelection(0, doc.getLayoutId());
		Document2 model = new Document2();
		new WpToEdfConverter(model, frame, doc).flushChildren();

		assertTrue(model.getChildCount() > 0);
		List<TextObject> texts = new ArrayList<>();
		collectText(model.getChild(0), texts);
		TextObject first = find(texts, "第一段文字");
		find(texts, "第二段");
		find(texts, "abc");
		TextObject third = find(texts, "第三段");
		// Each paragraph sits below the one before it on the page.
		assertTrue(first.getBounds().getY() < third.getBounds().getY());
	}
}
