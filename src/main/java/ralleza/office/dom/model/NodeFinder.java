package ralleza.office.dom.model;

import ralleza.office.dom.document.UofNode;

/**
 * Finds a page node by id among the descendants of a node, depth first.
 */
public class NodeFinder {

	public static PageNode find(UofNode node, String id) {
		for (int i = 0; i < node.getContext(); i++) {
			UofNode child = node.getChild(i);
			if (child instanceof PageNode && id.equals(((PageNode) child).getId()))
				return (PageNode) child;
			PageNode found = find(child, id);
			if (found != null)
				return found;
		}
		return null;
	}
}
