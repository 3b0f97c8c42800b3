package ralleza.office.dom.field;

public class DocumentAttribute2 {
	public void copyFrom(Object arg0) {
	}

}
