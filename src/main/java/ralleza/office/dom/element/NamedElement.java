/*
 * Shape holder for a name, a flag and a byte kind value; the stored kind is read through
 * getKindValue, kept apart from getKind, which returns 2 whatever the stored kind is.
 */
package ralleza.office.dom.element;

/**
 * 命名元素
 * 
 */
public class NamedElement extends ShapeGeometry {

	public NamedElement() {
		super();
		kind = 0;
	}

	private byte kind;
	private String name;
	private boolean flagged;

	@Override
	public int getKind() {
		return 2;
	}

	public void setKind(byte kind) {
		this.kind = kind;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public byte getKindValue() {
		return kind;
	}

	public String getName() {
		return name;
	}

	public boolean isFlagged() {
		return flagged;
	}

}
