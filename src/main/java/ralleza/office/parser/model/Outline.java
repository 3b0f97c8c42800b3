/*
 * Keeps outline nodes in a raw list that is created up front and returned live.
 */
package ralleza.office.parser.model;

import java.util.ArrayList;
import java.util.List;

public class Outline {
	private List nodes = new ArrayList();

	public List getNodes() {
		return nodes;
	}
}
