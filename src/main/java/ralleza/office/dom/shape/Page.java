package ralleza.office.dom.shape;

public class Page {
	private Object style;

	public Object getStyle() {
		return style;
	}

}
