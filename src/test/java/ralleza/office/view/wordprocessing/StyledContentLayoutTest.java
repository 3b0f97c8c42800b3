package ralleza.office.view.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.TimestampedSource;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.ParentView;

/**
 * A run carrying a revision style and a table nested in a table cell are laid out into a page by
 * both roots.
 */
class StyledContentLayoutTest {

	@Test
	void styledRunAndNestedTableAreLaidOut() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Plain\rRevised text");
		doc.getOrCreateEdition();
		TimestampedSource source = doc.createRevision();
		source.setCreatedAt(new Date());
		OperandList operands = new OperandList();
		operands.add(new Operand(source));
		doc.getSentenceAt(7).createRange().setStyle(operands);

		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, new Table(2, 2));
		Table outer = (Table) doc.getNodeAt(doc.getLayoutId() - 2);
		long cell = outer.getEndOffset() - 1;
		doc.insertTable(cell, cell, new Table(2, 2));
		assertEquals(2, outer.cellAt(cell).getChildCount());

		for (ParentView root : new ParentView[] { new FrameItem(null, doc), new RootItem(null, doc) }) {
			if (root instanceof FrameItem) {
				((FrameItem) root).setOffset(0, 0);
			} else {
				((RootItem) root).setOffset(0, 0);
			}
			assertEquals(1, root.getChildCount());
			assertEquals(2, LayoutDocs.find(root, TableView2.class).size());
			assertEquals(doc.getLayoutId(), ((WpPageView) root.getChildAt(0)).getEndPos());
		}
	}
}
