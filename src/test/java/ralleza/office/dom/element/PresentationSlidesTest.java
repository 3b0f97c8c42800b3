package ralleza.office.dom.element;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * Slides of a presentation: each added or inserted slide takes the next five-digit id, is found by it (case
 * ignored) and is removed again.
 */
class PresentationSlidesTest {

	@Test
	void slidesAreNumberedFoundAndRemoved() {
		Presentation show = new Presentation();
		Section first = new Section();
		Section second = new Section();
		Section inserted = new Section();
		show.addSlide(first);
		show.addSlide(second);
		show.insertSlide(inserted, 0);

		assertEquals(3, show.getChildCount());
		assertEquals("slideId00001", first.getProperties().getId());
		assertEquals("slideId00002", second.getProperties().getId());
		assertEquals("slideId00003", inserted.getProperties().getId());
		assertSame(inserted, show.getChild(0));
		assertSame(second, show.findSlideById("SLIDEID00002"));

		show.removeSlideAt(0);
		show.removeSlide(first);
		assertEquals(1, show.getChildCount());
		assertSame(second, show.getChild(0));
		assertNull(show.findSlideById("slideId00003"));
	}
}
