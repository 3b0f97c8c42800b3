/*
 * Contract for a node in a document tree: it has an attribute node, a parent, an owning
 * UofDocument, and children reached by index, enumeration or sibling links. Structural and
 * attribute edits each take an UndoGroup along with the change.
 */
package ralleza.office.dom.document;

import app.office.dom.DomNode;
import ralleza.office.text.UndoGroup;

import java.util.Enumeration;

public interface UofNode extends Cloneable {

	public DomNode getAttributes();
	
	public void addAttributes(DomNode atrb, UndoGroup eds);

	public void setAttributes(DomNode as, UndoGroup eds);

	public void copyAttributes(DomNode atrb, UndoGroup eds);

	public UofNode getParent();
	
	public void setParent(UofNode n);
	
	public UofDocument getDocument();
	
	public int getIndex();
	
	int setSeriesProperty(UofNode node);
	
	int getContext();
	
	Enumeration elements();
	
	public UofNode getChild(int i);
	
	
	public void append2(UofNode e, UndoGroup eds);
	
	public void remove2(UofNode e, UndoGroup eds);

	/**
	 * Removes a child; the same as remove2.
	 */
	default void removeChild(UofNode e, UndoGroup eds) {
		remove2(e, eds);
	}
	
	public void removeAt(int idx, UndoGroup eds);
	
	public void insert(int i, UofNode e, UndoGroup eds);
	
	public boolean hasPrevious();
	
	public boolean hasNext();
	public UofNode getPrevious();
	
	public UofNode getNext();
	
	public boolean isFirstChild(UofNode e);
	
	public boolean isLastChild(UofNode e);
	
	public UofNode getFirstChild2();
	
	public UofNode getLastChild();
	
	public boolean	setContext(UofDocument doc);
	
	public UofNode copy14();
	
	public boolean isAttached();
	
	public boolean isModified();
	
	public void setAttached(boolean attached);
	
	public void setModified(boolean modified);
	
	String formatPageNumber(int pageno);
	
	String getPageNumberText(int pageno);
	void print();
	
	public void printTree();



	/**
	 * Position of the child among this node's children, or -1.
	 */
	default int indexOfChild(UofNode child) {
		// getContext() serves as the child count here, and children are matched by identity, so a
		// distinct node that equals a child still gives -1. With three children, for example, the
		// loop checks indices 0 to 2.
		for (int i = 0; i < getContext(); i++) {
			if (getChild(i) == child)
				return i;
		}
		return -1;
	}
}
