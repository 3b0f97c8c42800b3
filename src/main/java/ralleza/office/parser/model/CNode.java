/*
 * A tree node with an id, a title and child nodes. The child list exists from construction and is
 * returned live, so callers build the tree by adding to it.
 */
package ralleza.office.parser.model;

import java.util.ArrayList;
import java.util.List;

public class CNode {
	private String id;
	private String title;
	private List<CNode> children = new ArrayList<CNode>();
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<CNode> getChildren() {
		return children;
	}
	
}
