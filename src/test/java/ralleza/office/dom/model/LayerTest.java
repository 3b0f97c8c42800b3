/*
 * Builds a layer holding a text object and a group, then removes children by index, checking the
 * count after each removal.
 */
package ralleza.office.dom.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * A layer's shapes: removing one by its index.
 */
class LayerTest {

	@Test
	void removeChildAtRemovesAGroupLikeAnyOtherShape() {
		Layer layer = new Layer();
		TextObject text = layer.createText(0);
		GroupShape group = new GroupShape();
		layer.addChild(group);
		assertEquals(2, layer.getElementCount());

		// Index 1 is the group, added after the text, so removing it must leave the text at index
		// 0.
		layer.removeChildAt(1);
		assertEquals(1, layer.getElementCount());
		assertEquals(text, layer.getChild(0));
		layer.removeChildAt(0);
		assertEquals(0, layer.getElementCount());
	}
}
