package ralleza.office.dom.field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JTree;

import org.junit.jupiter.api.Test;

/**
 * A tree that shows a document's structure follows the model when it is rebuilt or given no document.
 */
class StructureTreeModelTest {

	@Test
	void treeShowingTheModelFollowsARebuildAndAnEmptying() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "One\rTwo\rThree");
		doc.getParagraphAt(0).getProperties().setOutlineLevel((byte) 1);
		doc.getParagraphAt(4).getProperties().setOutlineLevel((byte) 1);
		StructureTreeModel model = new StructureTreeModel(doc);
		JTree tree = new JTree(model);
		assertEquals(3, tree.getRowCount());

		doc.getParagraphAt(8).getProperties().setOutlineLevel((byte) 1);
		model.rebuild();
		// without the fix still 3 rows: the model told the tree nothing of its new node
		assertEquals(4, tree.getRowCount());
		assertSame(doc.getParagraphAt(8), ((ElementTreeNode) tree.getPathForRow(3).getLastPathComponent()).getUserObject());

		model.setDocument(null);
		assertEquals(1, tree.getRowCount());
	}
}
