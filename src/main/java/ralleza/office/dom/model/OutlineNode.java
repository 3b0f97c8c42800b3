package ralleza.office.dom.model;

import java.util.ArrayList;
import java.util.List;
import ralleza.office.color.SpreadsheetColor;

public class OutlineNode {
	private boolean childCount;
	private SpreadsheetColor colorType;
	private Object document;
	private int flags;
	private List items = new ArrayList();
	private Hyperlink owner;
	private Object ownerGroup;
	private String title;
	private boolean visible;

	public void addChild(OutlineNode arg0) {
		items.add(arg0);
	}

	public boolean getChildCount() {
		return childCount;
	}

	public Object getColorType() {
		return (Object) colorType;
	}

	public Object getDocument() {
		return document;
	}

	public int getFlags() {
		return flags;
	}

	public Object getOwnerGroup() {
		return ownerGroup;
	}

	public String getTitle() {
		return title;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setColorType(SpreadsheetColor arg0) {
		this.colorType = arg0;
	}

	public void setFlags(int arg0) {
		this.flags = arg0;
	}

	public void setOwner(Hyperlink arg0) {
		this.owner = arg0;
	}

	public void setTitle(String arg0) {
		this.title = arg0;
	}

	public void setVisible(boolean arg0) {
		this.visible = arg0;
	}

}
