package app.office.dom;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A tree node that can be selected or deselected,
 * and which can return filtered children based on their selection status.
 * This implementation provides selection state management and filtered
 * child access for tree node operations.
 */
public class SelectableTreeNode extends DefaultMutableTreeNode {
    private static final long serialVersionUID = 1L;

    protected boolean selected;

    /**
     * A node is by default able to hold children and starts selected.
     */
    public SelectableTreeNode() {
        this(null);
    }

    public SelectableTreeNode(Object userObject) {
        this(userObject, true, true);
    }

    public SelectableTreeNode(Object userObject, boolean allowsChildren, boolean selected) {
        super(userObject, allowsChildren);
        this.selected = selected;
    }

    /** Set the selection state of the node */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Get the selection state of the node */
    public boolean isSelected() {
        return selected;
    }

    /** Get the child at the specified index, optionally filtering by selection */
    public TreeNode getChildAt2(int index, boolean onlySelectable) {
        if (!onlySelectable) {
            return super.getChildAt(index);
        } else {
            // This is checked before the loop so an empty node fails clearly; every child must be
            // a SelectableTreeNode or the cast fails.
            if (children == null) {
                throw new ArrayIndexOutOfBoundsException("node has no children");
            }

            int realIndex = -1;
            int visibleIndex = -1;
            Enumeration nodeEnumeration = children.elements();

            while (nodeEnumeration.hasMoreElements()) {
                if (((SelectableTreeNode)nodeEnumeration.nextElement()).isSelected()) {
                    ++visibleIndex;
                }

                // realIndex advances for every child, so it always points at the current element.
                ++realIndex;
                if (visibleIndex == index) {
                    return children.elementAt(realIndex);
                }
            }

            // Reached when the index is at or beyond the number of selected children.
            throw new ArrayIndexOutOfBoundsException("index unmatched");
        }
    }

    /** Get the number of children, optionally filtering by selection */
    public int getChildCount2(boolean onlySelectable) {
        if (!onlySelectable) {
            return super.getChildCount();
        } else if (children == null) {
            return 0;
        } else {
            int count = 0;
            Enumeration nodeEnumeration = children.elements();

            while (nodeEnumeration.hasMoreElements()) {
                if (((SelectableTreeNode)nodeEnumeration.nextElement()).isSelected()) {
                    ++count;
                }
            }

            return count;
        }
    }
}
