package ralleza.office.dom.shape2;

public class FreeformShape {
	private String path;

	public String getPath() {
		return path;
	}

}
