/*
 * Builds the shared layout document, checks a frame's state before and after a LayoutThread runs
 * to completion, and then checks the shared page cache. The order matters: the timeline is set up
 * and the partial layout checked first, the thread is started and joined, and only then are the
 * final pages, the reported size and the cache looked at.
 */
package ralleza.office.view.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.cache.CacheEntry;
import ralleza.office.view.cache.PageCache;

/**
 * A FrameItem lays out its first page, opening the second, and leaves the rest to a LayoutThread, which finishes the
 * document in the background and reports the final size; PageCache then serves one shared view
 * per model node.
 */
class LayoutThreadTest {

	/**
	 * Keeps only the last maximum size it is given and ignores minimum and preferred sizes, so the
	 * test can compare that height with the frame's height after the thread ends.
	 */
	static class SizeListener implements Sizeable {
		Dimension max;

		@Override
		public void setMaximumSize(Dimension d) {
			max = d;
		}

		@Override
		public void setMinimumSize(Dimension d) {
		}

		@Override
		public void setPreferredSize(Dimension d) {
		}
	}

	@Test
	void backgroundThreadFinishesLayoutAndCacheServesViews() throws Exception {
		TextDocument doc = LayoutDocs.build();
		FrameItem frame = new FrameItem(null, doc);
		// The timeline gets a duration and a tween spanning the whole document length before any
		// thread runs, and the next assertion shows it is not running yet.
		frame.getPrimaryTimeline().setDuration(doc.getLayoutId());
		frame.getPrimaryTimeline().createTween(0, 0, 0, 0, 0, doc.getLayoutId(), frame);
		assertFalse(frame.getPrimaryTimeline().isRunning());
		assertEquals(2, frame.getChildCount());
		// Before the thread runs, the second page's view exists but holds no laid-out content.
		assertEquals(0, ((WpPageView) frame.getChildAt(1)).getChildCount());

		SizeListener listener = new SizeListener();
		LayoutThread thread = new LayoutThread(frame, listener);
		thread.start();
		// Waits at most 60 seconds, and isAlive then tells a finished thread from a timeout, so a
		// hung layout fails the test instead of blocking it.
		thread.join(60000);
		assertFalse(thread.isAlive());
		assertTrue(frame.getPrimaryTimeline().isRunning());
		assertEquals(2, frame.getChildCount());
		assertEquals(doc.getLayoutId(), ((WpPageView) frame.getChildAt(1)).getEndPos());
		assertEquals(1, LayoutDocs.find(frame.getChildAt(1), TableView2.class).size());
		assertNotNull(listener.max);
		assertEquals((int) frame.getHeight(), listener.max.height);

		Paragraph2 paragraph = doc.getParagraphAt(0);
		// Asks with a null key and the paragraph model, and the repeated call below must return
		// the very same entry.
		CacheEntry entry = PageCache.instance.getOrCreate(null, paragraph, 21);
		assertSame(paragraph, ((ParagraphView) entry.value).getModel());
		assertSame(entry, PageCache.instance.getOrCreate(null, paragraph, 21));
		// The cache is a static instance, so clearing it keeps this paragraph's entry out of later
		// tests.
		PageCache.instance.clear();
	}
}
