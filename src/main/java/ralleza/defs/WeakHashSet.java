/*
 * Set that holds its elements weakly through a WeakHashMap turned into a set. Elements are matched
 * by equals and hashCode. Size and iteration can shrink between calls once the garbage collector
 * clears an element that nothing else refers to.
 */
package ralleza.defs;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 弱引用集合，元素不再被引用时自动移除
 */
public class WeakHashSet<E> extends AbstractSet<E> {
	private final Set<E> set = Collections.newSetFromMap(new WeakHashMap<E, Boolean>());

	public WeakHashSet() {
	}

	@Override
	public Iterator<E> iterator() {
		return set.iterator();
	}

	@Override
	public int size() {
		return set.size();
	}

	@Override
	public boolean add(E e) {
		return set.add(e);
	}

	@Override
	public boolean remove(Object o) {
		return set.remove(o);
	}

	@Override
	public boolean contains(Object o) {
		return set.contains(o);
	}

	@Override
	public void clear() {
		set.clear();
	}
}
