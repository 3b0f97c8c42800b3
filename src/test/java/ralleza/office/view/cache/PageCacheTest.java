package ralleza.office.view.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The shared page cache as PoolFrameTest's playground fills it: line views of ranges 1000 long
 * attached by one owner, then inserted at a position, or pushed out by a full cache.
 */
class PageCacheTest {

	private static CacheEntry line(EntryOwner owner, int i) {
		StubNode model = new StubNode();
		model.setStartOffset(i * 1000L);
		model.setEndOffset((i + 1) * 1000L);
		model.setLabel("line" + i);
		CacheEntry entry = PageCache.createEntry(model, 32);
		entry.setOwner(owner);
		return entry;
	}

	@AfterEach
	void freshDefaultCache() {
		PageCache.getInstance(PageCache.defaultCapacity, true).clear();
	}

	@Test
	void insertAtAddsTheEntry() {
		PageCache.instance.clear();
		EntryOwner owner = new EntryOwner();
		for (int i = 0; i < 3; i++) {
			owner.attach(line(owner, i));
		}
		CacheEntry inserted = line(owner, 7);
		PageCache.instance.insertAt(1, inserted);

		assertEquals(4, PageCache.instance.getOrder().getCount());
		assertSame(inserted, PageCache.instance.getOrCreate(inserted.key, null, 32));
	}

	@Test
	void anEvictedEntryLeavesTheChain() {
		PageCache pool = PageCache.getInstance(2, false);
		EntryOwner owner = new EntryOwner();
		for (int i = 0; i < 3; i++) {
			owner.attach(line(owner, i));
		}
		assertEquals(2, pool.getOrder().getCount());
		assertNull(pool.getTail().prev);
	}
}
