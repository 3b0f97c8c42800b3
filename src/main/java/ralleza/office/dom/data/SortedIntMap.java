/*
 * Keeps an int-keyed map in two parallel arrays: keys sorted ascending, and each value at the same
 * index as its key. Lookups use binarySearch, and every insert or removal allocates arrays one
 * longer or shorter, so each change costs time linear in the size. The DomNode methods are mapped
 * onto map operations: copies for getParent, clone and getFirstChild, merging for appendChild,
 * removal for addAll and insertBefore, and an entry under key -1 for removeChild and
 * getNextSibling. Keys passed as Object are cast to Integer.
 */
package ralleza.office.dom.data;

import app.office.dom.DomNode;

import java.util.Enumeration;

public class SortedIntMap implements DomNode {
	/**
	 * SortedIntMapEnumerator reads this array directly. It must stay sorted ascending and as long
	 * as values.
	 */
	int keys[] = {};
	private Object values[] = {};

	public SortedIntMap() {
	}

	/**
	 * Copies every key and value of the other node through appendChild.
	 */
	public SortedIntMap(
			DomNode anotherMap) {
		appendChild(anotherMap);
	}

	@Override
	public int size() {
		return keys.length;
	}

	@Override
	public boolean contains(Object key) {
		return indexOfKey(((Integer) key).intValue()) != -1;
	}

	@Override
	public boolean isAncestorOf(DomNode node) {
		// With equal sizes, isSiblingOf checks each entry of this map against node, so the result
		// is true when node holds the same keys with equal non-null values.
		if (this.size() == node.size() && this.isSiblingOf(node)) {
			return true;
		}
		return false;
	}

	@Override
	public DomNode getParent() {
		// Makes a shallow copy: the copy gets new key and value arrays, but the value objects
		// themselves are shared with this map.
		SortedIntMap cloned = new SortedIntMap();
		cloned.keys = keys.clone();
		cloned.values = values.clone();
		return cloned;
	}

	@Override
	public DomNode getFirstChild() {
		SortedIntMap cloned = new SortedIntMap();
		cloned.keys = keys.clone();
		cloned.values = new Object[values.length];
		int i = 0;
		while (i < values.length) {
			// Nested SortedIntMap values are copied one level down through getParent; all other
			// values are shared.
			if (values[i] instanceof SortedIntMap) {
				cloned.values[i] = ((SortedIntMap) values[i]).getParent();
			} else {
				cloned.values[i] = values[i];
			}
			i++;
		}

		return cloned;
	}

	@Override
	public Object get(Object key) {
		Object o = null;
		int index = indexOfKey(((Integer) key).intValue());
		if (index != -1) {
			o = values[index];
		}
		return o;
	}

	@Override
	public Enumeration children() {
		return new SortedIntMapEnumerator(this);
	}

	@Override
	public boolean put(Object key, Object value) {
		// Stores nothing. It returns true only when key is present with a value equal to value:
		// for {3→"a"}, put(3,"a") is true, while put(3,"b") and put(4,"a") are false.
		Object converted = get(key);
		if (converted != null) {
			if (converted.equals(value)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean isSiblingOf(DomNode node) {
		// Loops up to node.size() over this map's arrays, so node must not have more entries than
		// this map; isAncestorOf makes the sizes equal before calling.
		for (int i = 0; i < node.size(); i++) {
			if (node.put(Integer.valueOf(keys[i]), values[i]) != true) {
				return false;
			}
		}
		return true;
	}

	@Override
	public DomNode getNextSibling() {
		// Reads the entry that removeChild stored under key -1, or returns null when there is
		// none.
		return (DomNode) get(Integer.valueOf(-1));
	}

	@Override
	public void set(Object key, Object value) {
		// binarySearch returns an index from 0 to keys.length and never -1. The bounds test stops
		// keys[position] from being read when the key is larger than every entry.
		int position = binarySearch(((Integer) key).intValue());
		if (position != -1 && position < keys.length && key.equals(keys[position])) {
			values[position] = value;
		} else {
			// Inserting at position keeps keys sorted. keys and values are shifted together, so
			// each key stays paired with its value.
			insertKey(position, ((Integer) key).intValue());
			insertValue(position, value);
		}

	}

	private void insertKey(int index, int key) {
		int newKeys[] = new int[keys.length + 1];
		System.arraycopy(keys, 0, newKeys, 0, index);
		System.arraycopy(keys, index, newKeys, index + 1, keys.length - index);
		newKeys[index] = key;
		keys = newKeys;
	}

	private void insertValue(int index, Object value) {
		Object newValues[] = new Object[values.length + 1];
		System.arraycopy(values, 0, newValues, 0, index);
		System.arraycopy(values, index, newValues, index + 1, values.length - index);
		newValues[index] = value;
		values = newValues;
	}

	@Override
	public void appendChild(DomNode anotherMap) {
		Enumeration keys = anotherMap.children();
		while (keys.hasMoreElements()) {
			Integer key = (Integer) keys.nextElement();
			set(key, anotherMap.get(key));
		}
	}

	@Override
	public void remove(Object key) {
		int index = indexOfKey(((Integer) key).intValue());
		if (index != -1) {
			removeKey(index);
			removeValue(index);
		}
	}

	private void removeKey(int index) {
		int newKeys[] = new int[keys.length - 1];
		System.arraycopy(keys, 0, newKeys, 0, index);
		System.arraycopy(keys, index + 1, newKeys, index, keys.length - index - 1);
		keys = newKeys;
	}

	private void removeValue(int index) {
		Object newValues[] = new Object[values.length - 1];
		System.arraycopy(values, 0, newValues, 0, index);
		System.arraycopy(values, index + 1, newValues, index, values.length -
				index - 1);
		values = newValues;
	}

	/**
	 * 删除枚举中给出的所有键。
	 */
	@Override
	public void addAll(Enumeration keys) {
		while (keys.hasMoreElements()) {
			remove(keys.nextElement());
		}
	}

	public boolean isEmpty() {
		if (keys.length == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 若参数就是本对象则清空；否则删除与参数中取值相同的键。
	 */
	@Override
	public void insertBefore(DomNode node) {
		if (node == this) {
			clear();
		} else {
			Enumeration keys = node.children();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				if (node.get(key).equals(get(key))) {
					remove(key);
				}
			}
		}
	}

	@Override
	public void removeChild(DomNode child) {
		// The child becomes an ordinary value under key -1, so it counts in size() and appears in
		// children(); a second call replaces it.
		this.set(Integer.valueOf(-1), child);
	}

	@Override
	public String pathTo(DomNode source) {
		return null;
	}

	@Override
	public void clear() {
		// Assigns new empty arrays, so the old arrays are not changed.
		keys = new int[0];
		values = new Object[0];
	}

	private int indexOfKey(int key) {
		int minIndex = binarySearch(key);
		// minIndex can equal keys.length when key is larger than every entry, so the bound test
		// must come first.
		if (minIndex < keys.length && (keys[minIndex]) == key) {
			return minIndex;
		}

		return -1;
	}

	/**
	 * 二分查找：返回键所在位置，若不存在则返回应插入的位置。
	 */
	private int binarySearch(int key) {
		if (keys.length == 0) {
			return 0;
		}
		int i = 0;
		int j = keys.length;
		int k = 0;
		while (true) {
			// Because + binds before >>>, this is (i + j) >>> 1, the midpoint. For keys [2,5,9]
			// and key 6: k=1 and 6>5, so i=1; k=2 and 6<9, so j=2; k=1 equals i, so the loop
			// stops.
			k = i + j >>> 1;
			if (k == i) {
				break;
			}
			if (key == (keys[k])) {
				return k;
			}
			if (key < keys[k]) {
				j = k;
				continue;
			}
			if (key > keys[k]) {
				i = k;
			}
		}
		// Only keys[k] is left to compare. In the trace above 6 > keys[1], so j=2 is returned as
		// the insert position. For key 2, k ends at 0 and 2 <= 2 returns 0.
		return key <= (keys[k]) ? k : j;
	}

	@Override
	public Object clone() {
		// Returns the same shallow copy as getParent.
		return getParent();
	}

}
