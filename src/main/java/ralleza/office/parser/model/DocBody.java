/*
 * Holds the document's components in a list that is created up front and returned live for callers
 * to add to.
 */
package ralleza.office.parser.model;

import java.util.ArrayList;
import java.util.List;

public class DocBody {
	private List<CBase> components = new ArrayList<CBase>();

	public List<CBase> getComponents() {
		return components;
	}
}
