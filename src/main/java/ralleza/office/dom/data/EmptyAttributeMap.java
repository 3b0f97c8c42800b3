package ralleza.office.dom.data;

import app.office.dom.DomNode;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * A DomNode with no attributes: size is zero, get returns null, every mutating method does
 * nothing, and it equals any DomNode whose size is zero. AttributeMap.EMPTY holds one shared
 * instance.
 */
class EmptyAttributeMap implements DomNode, Serializable {

	private static final long serialVersionUID = 2601349001280096775L;

	@Override
	public int size() {
		return 0;
	}

	@Override
	public boolean contains(Object key) {
		return false;
	}

	@Override
	public boolean isAncestorOf(DomNode obj) {
		return (obj.size() == 0);
	}

	@Override
	public boolean equals(Object obj) {
		boolean rc = false;
		if (this == obj) {
			rc = true;
		} else if ((obj instanceof DomNode) && (((DomNode) obj).size() == 0)) {
			rc = true;
		}
		return rc;
	}

	@Override
	public Enumeration children() {
		// Returns the empty enumeration that AttributeMap creates on first use and then reuses.
		return AttributeMap.emptyEnumeration();
	}

	@Override
	public Object get(Object key) {
		return null;
	}

	@Override
	public void set(Object key, Object value) {
	}

	@Override
	public void appendChild(DomNode obj) {
	}

	@Override
	public void remove(Object key) {
	}

	@Override
	public boolean put(Object key, Object value) {
		return false;
	}

	@Override
	public void addAll(Enumeration keys) {
	}

	@Override
	public void insertBefore(DomNode obj) {
	}

	@Override
	public DomNode getNextSibling() {
		return null;
	}

	@Override
	public void removeChild(DomNode obj) {
	}

	@Override
	public DomNode getParent() {
		// getParent and clone return this same instance, since there is nothing to copy;
		// getFirstChild instead returns a new one.
		return this;
	}

	@Override
	public DomNode getFirstChild() {
		return new EmptyAttributeMap();
	}

	@Override
	public boolean isSiblingOf(DomNode obj) {
		return obj.size() == 0;
	}

	public boolean sameAs(DomNode obj) {
		// Returns true for any argument, even a non-empty node.
		return true;
	}

	@Override
	public String pathTo(DomNode n) {
		return "TODO Auto-generated method stub";
	}
	@Override
	public void clear() {
	}
	@Override
	public Object clone() {
		return getParent();
	}
}
