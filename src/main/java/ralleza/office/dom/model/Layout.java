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

	public Layout(Object arg0) {
		super((app.office.dom.DomNode) arg0);
	}

	public Layout() {
		super(new ralleza.office.dom.data.AttributeMap());
	}

	public void add(Object arg0) {
		items.add(arg0);
	}

	/** The default page area takes the page setting's own values (the first page's size, when none is set). */
	public void applyStyle(Object arg0) {
		copyFiltered(((PageSetup) arg0).getTable());
	}

	public void setContourOutside(boolean arg0) {
		this.contourOutside = arg0;
	}

	public void setHeight(float arg0) {
		this.height = arg0;
	}

	public void setTypeRef(int arg0) {
		this.typeRef = arg0;
	}

	public void setUnit(byte arg0) {
		this.unit = arg0;
	}

	public void setWidth(float arg0) {
		this.width = arg0;
	}

	public void setWrapDirection(int arg0) {
		this.wrapDirection = arg0;
	}

	public void setWrapStyle(byte arg0) {
		this.wrapStyle = arg0;
	}

}
