/*
 * Walks a SortedIntMap's keys in ascending order as Integer objects, reading the owner's current
 * key array on every call.
 */
package ralleza.office.dom.data;

import java.util.Enumeration;

class SortedIntMapEnumerator implements Enumeration {

	/**
	 * Index of the next key to return. nextKey past the end throws ArrayIndexOutOfBoundsException,
	 * so call hasMoreElements first.
	 */
	private int position;
	final SortedIntMap owner;

	SortedIntMapEnumerator(
			SortedIntMap persistentMap) {
		owner = persistentMap;
		position = 0;
	}

	@Override
	public boolean hasMoreElements() {
		// set and remove replace owner.keys, so changes made during a walk shift which key comes
		// next.
		if (position < owner.keys.length) {
			return true;
		}
		return false;
	}

	public Integer nextKey() {
		return owner.keys[position++];
	}

	@Override
	public Object nextElement() {
		return nextKey();
	}
}
