package ralleza.office.dom.shape;

public class MarginBorder {
	public MarginBorder(LayoutProperties arg0, float arg1, float arg2, float arg3, float arg4) {
	}

}
