package ralleza.office.dom.document;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.field.Table;

class CellLayoutTest {

	/** copyAttributes takes every key of the given attributes over as it is and keeps the node's others. */
	@Test
	void copyAttributesTakesTheGivenValues() {
		Table table = new Table();
		table.getAttributes().set(Integer.valueOf(1), "kept");
		DomNode attrs = new AttributeMap();
		attrs.set(Integer.valueOf(2), "copied");

		table.copyAttributes(attrs, null);

		assertEquals("kept", table.getAttributes().get(Integer.valueOf(1)));
		assertEquals("copied", table.getAttributes().get(Integer.valueOf(2)));
	}
}
