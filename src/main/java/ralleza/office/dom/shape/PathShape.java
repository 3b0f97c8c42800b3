/*
 * A path shape that exposes its outline and its list properties.
 */
package ralleza.office.dom.shape;

public class PathShape {
	private Object outline;
	private ListProperties properties;

	public Object getOutline() {
		return outline;
	}

	public ListProperties getProperties() {
		return properties;
	}

}
