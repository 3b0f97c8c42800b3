/*
 * Lays documents out into pages with a RootItem and inspects the WpPageView children it holds once
 * setOffset(0, 0) has run. One test leaves the page checks to LayoutDocs.checkPages; the other
 * puts a page-number field in the odd header and reads the first ContentLeaf of each page's
 * header.
 */
package ralleza.office.view.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.field.PageNumberField;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;

/**
 * RootItem lays a document out into pages through ContentLayouter2.
 */
class RootItemLayoutTest {

	@Test
	void paginatesTextBreakTableAndHeader() {
		TextDocument doc = LayoutDocs.build();
		RootItem root = new RootItem(null, doc);
		root.setOffset(0, 0);
		LayoutDocs.checkPages(root, doc);
	}

	@Test
	void headerPageNumberFieldShowsEachPagesNumber() {
		TextDocument doc = LayoutDocs.build();
		Section section = doc.getSection(0);
		// Turned off so that page 1 takes the odd header as well; the loop below expects a
		// numbered header on both pages.
		section.getSectionProps().setFirstPageChange(false);
		Paragraph2 p = (Paragraph2) ClipContent.parseText("Page #\r", null)[0];
		((Sentence) p.getChild(0)).createRange().setExtraData(new PageNumberField());
		section.getOddHeader().append(p, null);
		RootItem root = new RootItem(null, doc);
		root.setOffset(0, 0);
		assertEquals(2, root.getChildCount());
		for (int i = 0; i < root.getChildCount(); i++) {
			WpPageView page = (WpPageView) root.getChildAt(i);
			// "Page" counts as the field's numeral run (letters do, blanks don't); the " #" after it is kept
			assertEquals((i + 1) + " #",
					LayoutDocs.find(page.getHeader(), ContentLeaf.class).get(0).getText());
		}
	}
}
