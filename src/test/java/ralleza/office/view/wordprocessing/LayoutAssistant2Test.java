package ralleza.office.view.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import ralleza.office.view.cache.ListNode;

/**
 * The linked list behind LayoutAssistant.main's self-test: appending, inserting in the middle and
 * removing by index keep the chain and the positions consistent.
 */
class LayoutAssistant2Test {

	private static LayoutAssistant2 filled(int n) {
		LayoutAssistant2 list = new LayoutAssistant2();
		for (int i = 0; i < n; i++) {
			list.add("obj" + i);
		}
		return list;
	}

	@Test
	void addAppendsInOrderAndChainsBothWays() {
		LayoutAssistant2 list = filled(10);
		assertEquals(10, list.size());
		assertEquals("obj0", list.firstEntry().getValue());
		assertEquals("obj9", list.lastEntry().getValue());
		ListNode n = list.firstEntry();
		for (int i = 0; i < 10; i++) {
			assertEquals("obj" + i, n.getValue());
			if (i > 0) {
				assertEquals("obj" + (i - 1), n.getPrev().getValue());
			}
			n = n.getNext();
		}
		assertNull(n);
	}

	@Test
	void insertInTheMiddleShiftsTheRestAndRemoveRestoresIt() {
		LayoutAssistant2 list = filled(10);
		list.set(5, "obj_insert");
		assertEquals(11, list.size());
		assertEquals("obj4", list.get(4));
		assertEquals("obj_insert", list.get(5));
		assertEquals("obj5", list.get(6));
		assertEquals("obj4", list.getEntry(5).getPrev().getValue());

		list.removeIndex(5);
		assertEquals(10, list.size());
		assertEquals("obj5", list.get(5));
		assertEquals("obj4", list.getEntry(5).getPrev().getValue());
	}

	@Test
	void removingTheHeadMovesTheHead() {
		LayoutAssistant2 list = filled(3);
		list.removeIndex(0);
		assertEquals("obj1", list.firstEntry().getValue());
		assertNull(list.firstEntry().getPrev());
		assertEquals(2, list.size());
	}

	@Test
	void addEntryAppendsTheNode() {
		LayoutAssistant2 list = filled(3);
		ListNode node = new ListNode();
		node.setValue("added");
		// without the fix the node was looked up to be removed: a NullPointerException
		list.addEntry(node);
		assertEquals(4, list.size());
		assertEquals("added", list.get(3));
		assertEquals("obj2", list.lastEntry().getPrev().getValue());
	}

	@Test
	void removeEntryTakesOutOnlyThatNode() {
		LayoutAssistant2 list = filled(3);
		list.removeEntry(list.getEntry(1));
		// without the fix the node became the head: obj0 lost, obj1 still there, size 3
		assertEquals(2, list.size());
		assertEquals("obj0", list.get(0));
		assertEquals("obj2", list.get(1));
	}
}
