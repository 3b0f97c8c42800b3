package ralleza.office.dom.shape;

public class PathShape {
	private Object outline;
	private Object properties;

	public Object getOutline() {
		return outline;
	}

	public Object getProperties() {
		return properties;
	}

}
