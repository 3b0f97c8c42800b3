package ralleza.office.dom.field;

import app.office.dom.ElementNode;

public class ParagraphStyle implements ElementNode {
	private Object charProperties;
	private String displayName;
	private int level;
	private Object name;
	private ElementNode nextStyle;
	private Object paragraphProperties;
	private ElementNode parentStyle;
	private String styleName;

	public Object getCharProperties() {
		return charProperties;
	}

	public Object getName() {
		return name;
	}

	public Object getParagraphProperties() {
		return paragraphProperties;
	}

	public Object setDisplayName(String arg0) {
		this.displayName = arg0;
		return null;
	}

	public Object setLevel(int arg0) {
		this.level = arg0;
		return null;
	}

	public Object setNextStyle(ElementNode arg0) {
		this.nextStyle = arg0;
		return null;
	}

	public Object setParentStyle(ElementNode arg0) {
		this.parentStyle = arg0;
		return null;
	}

	public Object setStyleName(String arg0) {
		this.styleName = arg0;
		return null;
	}

}
