package ralleza.office.dom.element;

/**
 * Base of a presentation effect's geometry: a motion path, or a labeled, linked or named element.
 * Each kind reports its own code through getKind or getType.
 */
public abstract class ShapeGeometry {
	/**
	 * A path effect of the given kind (3 entrance, 4 exit, 5 emphasis, 6 motion path).
	 */
	public static PathShape create(byte kind) {
		return new PathShape(kind);
	}

	public static LabeledElement createLabeled() {
		return new LabeledElement();
	}

	public static LinkedElement createLinked() {
		return new LinkedElement();
	}

	public static NamedElement createNamed() {
		return new NamedElement();
	}

	public int getKind() {
		return getType();
	}

	public int getType() {
		return getKind();
	}

}
