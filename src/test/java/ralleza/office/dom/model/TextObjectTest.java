/*
 * Sets a text object's position and size as strings by property name and reads them back. The
 * values come back as numbers turned to text, so "20" returns as "20.0" while "12.5" is unchanged.
 */
package ralleza.office.dom.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * A text shape's properties read and written by name.
 */
class TextObjectTest {

	@Test
	void propertiesByNameReadThePositionAndSizeTheSetterWrote() {
		TextObject text = new TextObject();
		text.setProperty("x", "12.5");
		text.setProperty("y", "20");
		text.setProperty("width", "100");
		text.setProperty("height", "30");

		assertEquals("12.5", text.getProperty("x"));
		assertEquals("20.0", text.getProperty("y"));
		assertEquals("100.0", text.getProperty("width"));
		assertEquals("30.0", text.getProperty("height"));
	}
}
