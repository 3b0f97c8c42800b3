/*
 * Checks a map with int keys that keeps its keys in ascending order whatever the insertion order,
 * overwrites the value of a repeated key, and compares two maps by content with isAncestorOf.
 */
package ralleza.office.dom.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.jupiter.api.Test;

class SortedIntMapTest {

	/**
	 * Collects the keys in the order children() enumerates them, which the tests expect to be
	 * ascending.
	 */
	private static List keys(SortedIntMap map) {
		List list = new ArrayList();
		for (Enumeration e = map.children(); e.hasMoreElements();)
			list.add(e.nextElement());
		return list;
	}

	@Test
	void keepsKeysSortedAndFindsOnlyStoredKeys() {
		SortedIntMap map = new SortedIntMap();
		map.set(5, "e");
		map.set(1, "a");
		map.set(3, "c");
		// Setting key 3 again replaces c with C instead of adding a second entry, so three keys
		// remain.
		map.set(3, "C");
		assertEquals(List.of(1, 3, 5), keys(map));
		assertEquals("C", map.get(3));
		assertTrue(map.contains(3));
		assertFalse(map.contains(4));

		map.remove(1);
		assertFalse(map.contains(1));
		assertEquals(List.of(3, 5), keys(map));
	}

	@Test
	void equalContentIsIndependentOfInsertionOrder() {
		SortedIntMap a = new SortedIntMap();
		a.set(2, "x");
		a.set(7, "y");
		SortedIntMap b = new SortedIntMap();
		b.set(7, "y");
		b.set(2, "x");
		assertTrue(a.isAncestorOf(b));

		b.set(7, "z");
		assertFalse(a.isAncestorOf(b));
	}
}
