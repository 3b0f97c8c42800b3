package ralleza.office.view.wordprocessing;

import org.junit.jupiter.api.Test;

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
}
