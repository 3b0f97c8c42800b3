package ralleza.office.dom.model;

public class GraphicObject extends Mark {
	private Object transform;

	public Object getTransform() {
		return transform;
	}

}
