/*
 * Checks an attribute map that looks up missing keys in a second map linked to it with
 * removeChild, and the static intersect that keeps only the pairs two maps share.
 */
package ralleza.office.dom.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.office.dom.DomNode;
import org.junit.jupiter.api.Test;

class AttributeMapTest {

	@Test
	void unsetKeysResolveThroughTheFallbackNode() {
		AttributeMap parent = new AttributeMap();
		parent.set(1, "serif");
		parent.set(2, "12");
		AttributeMap child = new AttributeMap();
		child.set(2, "14");
		// From here on, child answers keys it lacks through parent, but its own key 2 wins: get(2)
		// gives 14, not 12. Key 3 is in neither map, so get returns null.
		child.removeChild(parent);

		assertEquals("serif", child.get(1));
		assertEquals("14", child.get(2));
		assertNull(child.get(3));
		assertTrue(child.put(1, "serif"));
	}

	@Test
	void intersectKeepsOnlyKeysWithEqualValues() {
		AttributeMap a = new AttributeMap();
		a.set(1, "x");
		a.set(2, "y");
		AttributeMap b = new AttributeMap();
		b.set(1, "x");
		b.set(2, "z");
		b.set(3, "w");

		// Key 1 is x in both maps, key 2 differs (y against z) and key 3 is only in b, so one pair
		// remains.
		DomNode common = AttributeMap.intersect(a, b);
		assertEquals(1, common.size());
		assertEquals("x", common.get(1));
		assertFalse(a.sameAs(b));
	}
}
