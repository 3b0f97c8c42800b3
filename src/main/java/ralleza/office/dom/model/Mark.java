package ralleza.office.dom.model;

public class Mark implements ShapeElement {
	private Object annotation;
	private String id;

	public Object getAnnotation() {
		return annotation;
	}

	public String getId() {
		return id;
	}

}
