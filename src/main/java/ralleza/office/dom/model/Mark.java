package ralleza.office.dom.model;

public class Mark implements ShapeElement {
	private Object annotation;
	private int id;

	public Object getAnnotation() {
		return annotation;
	}

	public int getId() {
		return id;
	}

}
