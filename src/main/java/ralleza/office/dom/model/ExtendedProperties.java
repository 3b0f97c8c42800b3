/*
 * Attribute set under a fixed namespace URI that collects custom sections in the order addSection
 * receives them.
 */
package ralleza.office.dom.model;

import app.office.attribute;
import java.util.ArrayList;
import java.util.List;
import ralleza.office.custom.CustomSection;

public class ExtendedProperties implements attribute {
	private List sections = new ArrayList();

	public String getNamespace() {
		return "http://www.quanzheng.org";
	}

	public void addSection(CustomSection section) {
		sections.add(section);
	}
}
