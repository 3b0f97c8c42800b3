/*
 * Stores a byte kind and a format code string in an attribute set attached to a parent DomNode,
 * each under its own integer key, with a fallback when unset: 0 for the kind and "general" for the
 * code. Each setter writes the key that its matching getter reads.
 */
package ralleza.office.dom.format;

import app.office.dom.DomNode;
import ralleza.office.dom.cell.CellProperties;
import ralleza.office.dom.document.AttributeSet;

public class FormatSettings extends AttributeSet implements CellProperties {

	public FormatSettings(DomNode parent) {
		super(parent);
	}

	/**
	 * Reads the key that setKind writes; a stored value must be a Byte.
	 */
	public byte getFillMode() {
		Object kind = getValue(Integer.valueOf(1610809369));
		if (kind == null) {
			return 0;
		}
		return ((Byte) kind).byteValue();
	}

	public void setKind(byte kind) {
		if (kind == 0) {
			setValue(1610809369, (byte) 0);
		} else {
			putValue(1610809369, kind);
		}
	}

	public String getFormatCode() {
		Object name = getValue(Integer.valueOf(1610809370));
		if (name == null) {
			return "general";
		}
		return (String) name;
	}

	/**
	 * A null name is stored as "general", so after this call getFormatCode returns "general"
	 * rather than null.
	 */
	public void setFormatCode(String name) {
		if (name == null) {
			setValue(1610809370, "general");
		} else {
			putValue(1610809370, name);
		}
	}

	@Override
	public AttributeSet duplicate() {
		return null;
	}

	@Override
	public boolean acceptsKey(Object key) {
		return false;
	}

	@Override
	public Object computeDefault(Object key) {
		return null;
	}

	@Override
	public boolean isValid(Object key, Object value) {
		return false;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public Object clone() {
		return this.duplicate();
	}
}
