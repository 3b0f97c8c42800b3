/*
 * A DomNode backed by a HashMap of keys to values, with an optional fallback node stored under the
 * Integer key -1. get looks locally first and then follows that fallback chain, and most
 * comparisons and copies read through get, so they see inherited values too. Copies are one level
 * deep, sharing values, except that getFirstChild also copies nested AttributeMap values once.
 * EMPTY is a shared EmptyAttributeMap for the no-attribute case.
 */
package ralleza.office.dom.data;

import app.office.dom.DomNode;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;

public class AttributeMap implements DomNode {
	private HashMap map = null;
	public static final DomNode EMPTY = new EmptyAttributeMap();

	public AttributeMap() {
		this.map = new HashMap(4);
	}

	public AttributeMap(DomNode obj) {
		this.map = new HashMap(4);
		this.appendChild(obj);
	}

	@Override
	public int size() {
		return this.map.size();
	}

	public boolean isEmpty() {
		return this.map.isEmpty();
	}

	@Override
	public boolean contains(Object key) {
		return this.map.containsKey(key);
	}

	@Override
	public boolean isAncestorOf(DomNode obj) {

		// Sizes count local entries, including a -1 fallback entry, while values are compared
		// through resolved get lookups.
		if (this.size() == obj.size()) {
			return this.isSiblingOf(obj);
		}
		return false;
	}

	/**
	 * copy and clone both return a fresh map built by getParent; the values themselves are shared.
	 */
	public DomNode copy() {
		return this.getParent();
	}

	@Override
	public Enumeration children() {
		// Walks the live key set, so the -1 fallback key is included, and changing the map while
		// enumerating throws ConcurrentModificationException.
		return Collections.enumeration(this.map.keySet());
	}

	@Override
	public Object get(Object key) {
		Object rc = this.map.get(key);

		// A missing key, or one mapped to null, falls through the chain: with this {a=1, -1=p} and
		// p {b=2}, get("b") returns 2.
		if (rc == null) {
			DomNode obj = this.getNextSibling();
			if (obj != null)
				rc = obj.get(key);
		}
		return rc;
	}

	@Override
	public Object clone() {

		return this.getParent();
	}

	@Override
	public boolean put(Object key, Object value) {

		// Stores nothing: returns whether value equals the resolved get(key), so a null value
		// throws NullPointerException.
		return value.equals(this.get(key));
	}

	@Override
	public boolean isSiblingOf(DomNode obj) {
		Enumeration en = obj.children();
		boolean rc = true;
		// Only obj's keys are checked, stopping at the first mismatch; an obj with no keys counts
		// as matching.
		while (rc && en.hasMoreElements()) {
			Object key = en.nextElement();
			rc = obj.get(key).equals(this.get(key));
		}
		return rc;
	}

	@Override
	public void set(Object key, Object value) {
		this.map.put(key, value);
	}

	@Override
	public void appendChild(DomNode obj) {
		if (obj == null) {
			return;
		}
		Enumeration en = obj.children();
		while (en.hasMoreElements()) {
			Object key = en.nextElement();
			this.set(key, obj.get(key));
		}
	}

	@Override
	public void clear() {
		this.map.clear();
	}

	@Override
	public void remove(Object key) {
		this.map.remove(key);
	}

	@Override
	public void addAll(Enumeration keys) {
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			this.remove(key);
		}
	}

	@Override
	public void insertBefore(DomNode obj) {
		// Passing this node clears everything; otherwise a local key is dropped only when obj
		// holds an equal value for it.
		if (obj == this) {
			this.map.clear();
		} else {
			Enumeration en = obj.children();
			while (en.hasMoreElements()) {
				Object key = en.nextElement();
				if (obj.get(key).equals(this.get(key))) {
					this.remove(key);
				}
			}
		}
	}

	@Override
	public DomNode getNextSibling() {
		return (DomNode) this.map.get(-1);
	}

	@Override
	public void removeChild(DomNode obj) {
		// Installs obj as the fallback read by get; passing null ends the chain.
		this.set(-1, obj);
	}

	@Override
	public DomNode getParent() {
		DomNode rc = (DomNode) new AttributeMap();
		Enumeration en = this.children();
		while (en.hasMoreElements()) {
			Object key = en.nextElement();
			rc.set(key, this.get(key));
		}
		return rc;
	}

	@Override
	public DomNode getFirstChild() {
		DomNode obj = (DomNode) new AttributeMap();
		Enumeration en = this.children();
		while (en.hasMoreElements()) {
			Object key = en.nextElement();
			Object value = this.get(key);
			// Nested AttributeMap values get their own one-level copy, so changing keys in the
			// copy's nested map leaves the original's untouched.
			if (value instanceof AttributeMap) {
				value = ((AttributeMap) value).getParent();
			}
			obj.set(key, value);
		}
		return obj;
	}

	@Override
	public boolean equals(Object obj) {
		boolean rc = false;

		// Quick test for equality
		if (this == obj) {
			return true;
		}
		if (obj instanceof DomNode) {
			// Test for equal content
			return this.isAncestorOf((DomNode) obj);
		}
		// Otherwise
		return rc;
	}

	@Override
	public String toString() {
		String result = "";
		Enumeration en = this.children();
		while (en.hasMoreElements()) {
			Object key = en.nextElement();
			Object value = this.get(key);
			if (value instanceof DomNode) {
				// Nested nodes, including the -1 fallback, print as a placeholder rather than
				// being expanded; an empty map gives "".
				result += key + "=**AttributeSet** ";
			} else {
				result += key + "=" + value + " ";
			}
		}
		return result;
	}

	private static Enumeration EMPTY_ENUMERATION;

	static Enumeration emptyEnumeration() {
		if (EMPTY_ENUMERATION == null) {
			EMPTY_ENUMERATION = Collections.emptyEnumeration();
		}
		return EMPTY_ENUMERATION;
	}

	public boolean sameAs(DomNode obj) {

		if (this.size() != obj.size())

		{
			return false;
		}
		Enumeration en = this.children();
		while (en.hasMoreElements()) {
			Object attr = en.nextElement();
			if (!obj.contains(attr)) {
				return false;
			}
			if (!this.get(attr).equals(obj.get(attr))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Keeps only the keys present in both nodes with equal values; the values are taken from first.
	 */
	public static DomNode intersect(DomNode first, DomNode second) {

		DomNode common = new AttributeMap();
		Enumeration en = first.children();
		while (en.hasMoreElements()) {
			Object key = en.nextElement();
			if (second.contains(key)) {
				if (second.get(key).equals(first.get(key))) {
					common.set(key, first.get(key));
				}
			}
		}
		return common;
	}

	@Override
	public String pathTo(DomNode n) {
		return "TODO Auto-generated method stub";
	}
}
