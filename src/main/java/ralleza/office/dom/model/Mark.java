package ralleza.office.dom.model;

/**
 * A mark drawn in a page's annotation layer (type 5), optionally tied to an annotation.
 */
public class Mark extends BaseShape {
	private Object annotation;

	public Object getAnnotation() {
		return annotation;
	}

	public void setAnnotation(Object annotation) {
		this.annotation = annotation;
	}

}
