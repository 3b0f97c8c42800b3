/*
 * Checks that the tree model leaves out children marked unselected while it is hiding them, and
 * shows every child again once setSelectable(false) is called.
 */
package app.office.dom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class SelectableTreeModelTest {

	@Test
	void hidesUnselectedChildrenOnlyWhileFiltering() {
		SelectableTreeNode root = new SelectableTreeNode("root");
		SelectableTreeNode a = new SelectableTreeNode("a");
		SelectableTreeNode b = new SelectableTreeNode("b");
		SelectableTreeNode c = new SelectableTreeNode("c");
		root.add(a);
		root.add(b);
		root.add(c);
		b.setSelected(false);

		SelectableTreeModel model = new SelectableTreeModel(root, false, true);
		assertEquals(2, model.getChildCount(root));
		// With b hidden, the visible indexes are 0 for a and 1 for c, so index 2 lies past the
		// end.
		assertSame(c, model.getChild(root, 1));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> model.getChild(root, 2));

		model.setSelectable(false);
		assertEquals(3, model.getChildCount(root));
		assertSame(b, model.getChild(root, 1));
	}
}
