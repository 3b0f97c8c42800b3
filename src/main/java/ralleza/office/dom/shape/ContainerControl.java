package ralleza.office.dom.shape;

public class ContainerControl {
	private Object children;

	public void assignUniqueId(ControlBase arg0) {
	}

	public Object getChildren() {
		return children;
	}

}
