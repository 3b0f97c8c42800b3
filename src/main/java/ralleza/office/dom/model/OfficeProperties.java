/*
 * An attribute set with a fixed namespace that holds custom sections in the order they were added
 * and can filter them by type.
 */
package ralleza.office.dom.model;

import app.office.attribute;
import java.util.ArrayList;
import java.util.List;
import ralleza.office.custom.CustomSection;

public class OfficeProperties implements attribute {
	private List sections = new ArrayList();

	public String getNamespace() {
		return "http://www.officedocument.org";
	}

	public void addSection(CustomSection section) {
		sections.add(section);
	}

	/**
	 * The sections of the given type, in the order they were added.
	 */
	public List findSections(String type) {
		// Builds a fresh list on each call, which is empty when nothing matches. The type must not
		// be null, and a section whose type is null never matches.
		List found = new ArrayList();
		for (int i = 0; i < sections.size(); i++) {
			CustomSection s = (CustomSection) sections.get(i);
			if (type.equals(s.getType()))
				found.add(s);
		}
		return found;
	}

}
