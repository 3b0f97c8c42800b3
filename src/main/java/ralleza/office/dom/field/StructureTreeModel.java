package ralleza.office.dom.field;

import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Tree model of the document structure, built from the outline levels of its paragraphs.
 */
public class StructureTreeModel extends DefaultTreeModel {

    /** The document shown by the tree */
    protected TextDocument document = null;

    /** Last node inserted at each of the 10 outline levels */
    private ElementTreeNode[] levelNodes = new ElementTreeNode[] { null, null, null, null, null, null, null, null, null, null };

    /**
     * Creates a model with the given root and no document.
     * 
     * @param root
     *            the root node
     */
    public StructureTreeModel(TreeNode root) {
        super(root);
    }

    /**
     * Creates a model for the given document with the root named "文档结构".
     * 
     * @param document
     *            the document to show
     */
    public StructureTreeModel(TextDocument document) {
        this(document, "文档结构");
    }

    /**
     * Creates a model for the given document with a root of the given name.
     * 
     * @param document
     *            the document to show
     * @param documentName
     *            the label of the root node
     */
    public StructureTreeModel(TextDocument document, String documentName) {
        this(new ElementTreeNode(documentName), document);
    }

    /**
     * Creates a model with the given root and builds it from the document.
     * 
     * @param root
     * @param document
     *            the document to show
     */
    private StructureTreeModel(TreeNode root, TextDocument document) {
        super(root);
        this.document = document;
        // The tree is filled at construction, so a document passed here is shown at once.
        this.rebuild();
    }

    /**
     * Sets the document and rebuilds the tree; a null document empties it.
     * 
     * @param document
     *            the document to show
     */
    public void setDocument(TextDocument document) {
        this.document = document;
        if (document == null) {
            ((ElementTreeNode) this.getRoot()).removeAllChildren();
            // tells the views that show the tree
            this.reload();
        } else {
            this.rebuild();
        }
    }

    /**
     * Rebuilds the tree from the paragraphs of the document.
     */
    public void rebuild() {
        if (document == null) {
            return;
        }

        // Clears levels 1 to 9 so that no node from a previous build becomes a parent.
        this.setLevelNode(null, 1);
        ((ElementTreeNode) this.getRoot()).removeAllChildren();
        List list = document.getParagraphs();
        for (int i = 0; i < list.size(); i++) {
            Paragraph2 par = (Paragraph2) list.get(i);
            ElementTreeNode child = new ElementTreeNode(par);

            byte paraLevel = par.getProperties().getOutlineLevel();
            ElementTreeNode parent;
            // A paragraph hangs under the nearest earlier node at a shallower level, or under the
            // root. For levels 1, 2, 2, 1, 3, both 2s go under the first 1, and the 3 goes under
            // the second 1.
            if (this.getNodeAtLevel(paraLevel - 1) != null) {
                parent = this.getNodeAtLevel(paraLevel - 1);
            } else {
                parent = (ElementTreeNode) this.getRoot();
            }
            parent.insert(child, parent.getChildCount());
            // Storing the child clears deeper levels, so a later deeper paragraph cannot attach to
            // a node that came before this one.
            this.setLevelNode(child, paraLevel);
        }
        // tells the views that show the tree
        this.reload();
    }

    /**
     * Returns the nearest node at the given level or above.
     * 
     * @param level
     *            the level to start from
     * @return the node found, or null
     */
    public ElementTreeNode getNodeAtLevel(int level) {
        // Scans from the given level down to 1. A level of 0 or less returns null, and a level of
        // 10 or more is out of the array's bounds.
        for (int i = level; i > 0; i--) {
            if (levelNodes[i] != null) {
                return levelNodes[i];
            }
        }
        return null;
    }

    /**
     * Stores the node at the given level and clears all deeper levels.
     * 
     * @param node
     *            the node to store
     * @param level
     *            its level
     */
    protected void setLevelNode(ElementTreeNode node, int level) {
        // A level of 10 or more stores nothing.
        for (int i = level; i < 10; i++) {
            if (i == level) {
                levelNodes[i] = node;
            } else {
                levelNodes[i] = null;
            }
        }
    }

    /**
     * Walks up from the node towards the target level.
     * 
     * @param parentlevel
     *            the level of the node
     * @param node
     *            the node to start from
     * @param targetlevel
     *            the level to reach
     * @return the ancestor reached
     */
    private ElementTreeNode ascendToLevel(int parentlevel, ElementTreeNode node, int targetlevel) {
        int level = parentlevel;

        // Walks parentlevel - targetlevel + 1 steps up and stops early at the root. For example,
        // parentlevel 3 and targetlevel 2 take two steps.
        while (level > targetlevel - 1) {
            level--;
            if (node.getParent() != null) {
                node = (ElementTreeNode) node.getParent();
            }
        }

        return node;
    }

    private static final long serialVersionUID = 1L;
}
