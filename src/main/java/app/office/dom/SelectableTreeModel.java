package app.office.dom;


import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * A tree model where the children of a node can be filtered based on their selection status.
 * This implementation works with DomTreeNode to provide
 * selectable children functionality.
 */
public class SelectableTreeModel extends DefaultTreeModel {
    private static final long serialVersionUID = 1L;

    protected boolean selectable;

    public SelectableTreeModel(TreeNode root) {
        this(root, false);
    }

    public SelectableTreeModel(TreeNode root, boolean asksAllowsChildren) {
        this(root, asksAllowsChildren, false);
    }

    public SelectableTreeModel(TreeNode root, boolean asksAllowsChildren, boolean selectable) {
        super(root, asksAllowsChildren);
        this.selectable = selectable;
    }

    /// @param filterSelected - if true, getChild and getChildCount should filter unselected nodes
    /// if you use a custom model and this value, your children should be an instance of
    /// DomTreeNode or this call won't have any effects
    public void setSelectable(boolean filterSelected) {
        selectable = filterSelected;
    }

    /// Returns
    /// - true if only selected nodes must appear
    /// - false if all nodes must appear
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public Object getChild(Object parent, int index) {
        // Only DomTreeNode parents are filtered; other nodes always show all their children.
        if (selectable && parent instanceof SelectableTreeNode) {
            return ((SelectableTreeNode)parent).getChildAt2(index, selectable);
        } else {
            return ((TreeNode)parent).getChildAt(index);
        }
    }

    @Override
    public int getChildCount(Object parent) {
        // Must filter under the same condition as getChild, so that counts and indexes agree.
        if (selectable && parent instanceof SelectableTreeNode) {
            return ((SelectableTreeNode)parent).getChildCount2(selectable);
        } else {
            return ((TreeNode)parent).getChildCount();
        }
    }
}
