/*
 * A page setup extended with a frame's width, height, unit, wrap direction, wrap style and contour
 * setting, plus a list of items that add appends in call order. It is built either on a given DOM
 * node or on a fresh empty AttributeMap. applyStyle copies another page setup's attribute table
 * into this one through copyFiltered.
 */
package ralleza.office.dom.model;

import java.util.ArrayList;
import java.util.List;

public class Layout extends PageSetup {
	private boolean contourOutside;
	private float height;
	private List items = new ArrayList();
	private int typeRef;
	private byte unit;
	private float width;
	private int wrapDirection;
	private byte wrapStyle;

	public Layout(Object node) {
		super((app.office.dom.DomNode) node);
	}

	public Layout() {
		super(new ralleza.office.dom.data.AttributeMap());
	}

	public void add(Object item) {
		items.add(item);
	}

	/** The default page area takes the page setting's own values (the first page's size, when none is set). */
	public void applyStyle(Object pageSetup) {
		// The argument must be a PageSetup; any other type throws ClassCastException before any
		// copying takes place.
		copyFiltered(((PageSetup) pageSetup).getTable());
	}

	public void setContourOutside(boolean contourOutside) {
		this.contourOutside = contourOutside;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setTypeRef(int typeRef) {
		this.typeRef = typeRef;
	}

	public void setUnit(byte unit) {
		this.unit = unit;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setWrapDirection(int wrapDirection) {
		this.wrapDirection = wrapDirection;
	}

	public void setWrapStyle(byte wrapStyle) {
		this.wrapStyle = wrapStyle;
	}

}
