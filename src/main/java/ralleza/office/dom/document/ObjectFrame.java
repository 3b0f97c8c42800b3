/*
 * Holds one untyped target object, exposed only through a getter.
 */
package ralleza.office.dom.document;

public class ObjectFrame {
	private Object target;

	public Object getTarget() {
		return target;
	}

}
