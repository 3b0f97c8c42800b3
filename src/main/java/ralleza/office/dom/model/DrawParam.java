package ralleza.office.dom.model;

import org.w3c.dom.Element;

public class DrawParam {
	private DrawStyle drawStyle;
	private String name;
	private Element relative;

	public DrawStyle getDrawStyle() {
		return drawStyle;
	}

	public String getName() {
		return name;
	}

	public Object getRelative() {
		return (Object) relative;
	}

	public void setName(String arg0) {
		this.name = arg0;
	}

	public void setRelative(Element arg0) {
		this.relative = arg0;
	}

}
