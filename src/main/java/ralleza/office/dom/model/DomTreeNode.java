package ralleza.office.dom.model;

import javax.swing.tree.DefaultMutableTreeNode;

public class DomTreeNode extends DefaultMutableTreeNode {
	public Object getChildAt2(int arg0, boolean arg1) {
		return null;
	}

	public int getChildCount2(boolean arg0) {
		return 0;
	}

}
