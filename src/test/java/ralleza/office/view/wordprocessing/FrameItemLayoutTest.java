package ralleza.office.view.wordprocessing;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.field.TextDocument;

/**
 * FrameItem lays a document out into pages through ContentLayouter.
 */
class FrameItemLayoutTest {

	@Test
	void paginatesTextBreakTableAndHeader() {
		TextDocument doc = LayoutDocs.build();
		FrameItem frame = new FrameItem(null, doc);
		frame.setOffset(0, 0);
		LayoutDocs.checkPages(frame, doc);
	}
}
