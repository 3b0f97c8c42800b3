/*
 * ViewSettings built on a given DOM node or, when no node is given, on a new empty AttributeMap.
 */
package ralleza.office.dom.model;

public class Header extends ViewSettings {
	public Header(Object node) {
		super((app.office.dom.DomNode) node);
	}

	public Header() {
		super(new ralleza.office.dom.data.AttributeMap());
	}

}
