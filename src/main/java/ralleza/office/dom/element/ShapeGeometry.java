package ralleza.office.dom.element;

public interface ShapeGeometry {
	public static PathShape create(byte arg0) {
		return null;
	}

	public static LabeledElement createLabeled() {
		return null;
	}

	public static LinkedElement createLinked() {
		return null;
	}

	public static NamedElement createNamed() {
		return null;
	}

	boolean getKind();

	String getType();

}
