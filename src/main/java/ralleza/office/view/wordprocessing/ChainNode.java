/*
 * Holds one node of a linked chain: parent, next and previous links, an int value and a byte
 * reference count, all set by callers through plain setters with no check that the links agree.
 */
package ralleza.office.view.wordprocessing;

public class ChainNode {
	protected ChainNode parent;
	protected ChainNode nextNode;
	protected ChainNode prevNode;
	protected int value;
	/**
	 * A byte wraps past 127 to -128, and isReferenced counts any nonzero value, negative ones
	 * included, as referenced.
	 */
	protected byte refCount;

	public boolean isReferenced() {
		return refCount != 0;
	}

	public byte incrementRefCount() {
		return ++refCount;
	}

	public byte decrementRefCount() {
		return --refCount;
	}

	public ChainNode getParent() {
		return parent;
	}

	public void setParent(ChainNode parent) {
		this.parent = parent;
	}

	public ChainNode getPrevNode() {
		return prevNode;
	}

	public void setPrevNode(ChainNode prevNode) {
		this.prevNode = prevNode;
	}

	public ChainNode getNextNode() {
		return nextNode;
	}

	public void setNextNode(ChainNode nextNode) {
		this.nextNode = nextNode;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
