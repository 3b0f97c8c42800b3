/*
 * Holds a name and a byte kind, which starts at 1, under a fixed type id; validate accepts any
 * value array.
 */
package ralleza.office.dom.model;

public class Descriptor {

	public final static String TYPE_ID = "a000012";

	private String name;

	private byte kind = 1;

	public Descriptor() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte getKind() {
		return kind;
	}

	public void setKind(byte kind) {
		this.kind = kind;
	}

	public boolean validate(Object[] values) {
		return true;
	}

}
