package ralleza.office.dom.layout;

public class ItemRegistry2 {
	public ShapeStyle findBookmark(String arg0) {
		return null;
	}

	public Object findColor(String arg0) {
		return null;
	}

}
