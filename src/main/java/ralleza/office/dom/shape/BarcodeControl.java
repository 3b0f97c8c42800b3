/*
 * Stores three barcode settings (barcode type, digital mode and control value) as entries keyed by
 * integer IDs in the inherited attribute store, and exposes them to a property table. Getters
 * return a default when no entry exists. isValid accepts a value the superclass rejects only when
 * it equals that key's default. addBehaviorRows turns each setting into a display row, and
 * applyBehaviorRow parses an edited row back through the matching setter, passing unknown keys to
 * the superclass.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

public class BarcodeControl extends WidgetProperties {
	public static final int BARCODE_TYPE_ID = 807403550;
	public static final byte BARCODE_TYPE_DEFAULT = (byte) 0;
	public static final String BARCODE_TYPE_KEY = "条码类型";
	public static final String BARCODE_TYPE_DESCRIPTION = "BarcodeType：生成条码的不同标准";

	public static final int DIGITAL_MODE_ID = 807403551;
	public static final byte DIGITAL_MODE_DEFAULT = (byte) 0;
	public static final String DIGITAL_MODE_KEY = "数字方式";
	public static final String DIGITAL_MODE_DESCRIPTION = "数字方式：";

	public static final int CONTROL_VALUE_ID = 807403552;
	public static final int CONTROL_VALUE_DEFAULT = 0;
	public static final String CONTROL_VALUE_KEY = "控件数值";
	public static final String CONTROL_VALUE_DESCRIPTION = "控件数值：";

	public BarcodeControl(DomNode parent) {
		super(parent);
	}

	/**
	 * Reads the barcode type entry, whatever the method name says; a missing entry yields 0, and a
	 * stored object that is not a Byte makes the cast fail.
	 */
	public byte getFillMode() {
		Object current = getValue(Integer.valueOf(BARCODE_TYPE_ID));
		return (current == null) ? BARCODE_TYPE_DEFAULT : ((Byte) current)
				.byteValue();
	}

	/**
	 * Byte 0 is written through setValue and every other type through putValue; both paths store a
	 * Byte, so the cast in getFillMode holds.
	 */
	public void setBarcodeType(byte barcodeType) {
		if (barcodeType == BARCODE_TYPE_DEFAULT) {
			setValue(Integer.valueOf(BARCODE_TYPE_ID),
					Byte.valueOf(BARCODE_TYPE_DEFAULT));
		} else {
			putValue(Integer.valueOf(BARCODE_TYPE_ID), Byte.valueOf(barcodeType));
		}
	}

	public byte getDigitalMode() {
		Object current = getValue(Integer.valueOf(DIGITAL_MODE_ID));
		return (current == null) ? DIGITAL_MODE_DEFAULT : ((Byte) current)
				.byteValue();
	}

	public void setDigitalMode(byte digitalMode) {
		if (digitalMode == DIGITAL_MODE_DEFAULT) {
			setValue(Integer.valueOf(DIGITAL_MODE_ID),
					Byte.valueOf(DIGITAL_MODE_DEFAULT));
		} else {
			putValue(Integer.valueOf(DIGITAL_MODE_ID), Byte.valueOf(digitalMode));
		}
	}

	/**
	 * Unlike the two byte settings, this entry is stored and read as an Integer, and a missing
	 * entry reads as 0.
	 */
	public int getControlValue() {
		Object current = getValue(Integer.valueOf(CONTROL_VALUE_ID));
		return (current == null) ? CONTROL_VALUE_DEFAULT : ((Integer) current)
				.intValue();
	}

	public void setControlValue(int controlValue) {
		if (controlValue == CONTROL_VALUE_DEFAULT) {
			setValue(Integer.valueOf(CONTROL_VALUE_ID), Integer.valueOf(
					CONTROL_VALUE_DEFAULT));
		} else {
			putValue(Integer.valueOf(CONTROL_VALUE_ID), Integer.valueOf(
					controlValue));
		}
	}

	@Override
	public AttributeSet duplicate() {
		// Builds a new instance over getTable().getParent(); this method copies no entries itself.
		return new BarcodeControl(getTable().getParent());
	}

	@Override
	public boolean isValid(Object key, Object value) {
		// The type of value matters: for BARCODE_TYPE_ID an Integer 0 does not equal Byte 0 and is
		// rejected, while Byte 0 is accepted. A key whose text is not a number throws
		// NumberFormatException, and any other numeric ID falls through to false.
		boolean valid = false;
		if (super.isValid(key, value)) {
			valid = true;
		} else {
			switch (Integer.parseInt(key.toString())) {
			case BARCODE_TYPE_ID:
				valid = value.equals(Byte.valueOf(BARCODE_TYPE_DEFAULT));
				break;
			case DIGITAL_MODE_ID:
				valid = value.equals(Byte.valueOf(DIGITAL_MODE_DEFAULT));
				break;
			case CONTROL_VALUE_ID:
				valid = value.equals(Integer.valueOf(CONTROL_VALUE_DEFAULT));
				break;
			}
		}
		return valid;
	}

	@Override
	protected void addBehaviorRows(DefaultTableModel table) {
		// Superclass rows come first, then barcode type, digital mode and control value in that
		// order; the control value is shown as its decimal string.
		super.addBehaviorRows(table);
		table.addRow(new Object[] { BARCODE_TYPE_KEY,
				ValueCodec.formatBarcodeName(getFillMode()) });
		table.addRow(new Object[] { DIGITAL_MODE_KEY,
				ValueCodec.formatVerticalPosition(getDigitalMode()) });
		table.addRow(new Object[] { CONTROL_VALUE_KEY,
				String.valueOf(getControlValue()) });
	}

	@Override
	protected void applyBehaviorRow(Object key, Object value) {
		if (BARCODE_TYPE_KEY.equals(key)) {
			setBarcodeType(ValueCodec.parseBarcodeCode(value.toString()));
		} else if (DIGITAL_MODE_KEY.equals(key)) {
			setDigitalMode(ValueCodec.parseVerticalPosition(value.toString()));
		} else if (CONTROL_VALUE_KEY.equals(key)) {
			// The row text is parsed as a decimal int, so "12" stores 12, and non-numeric text
			// throws NumberFormatException.
			setControlValue(Integer.valueOf(value.toString()).intValue());
		} else {
			super.applyBehaviorRow(key, value);
		}
	}

	@Override
	public String getBehaviorHint(String key) {
		String result = null;
		if (BARCODE_TYPE_KEY.equals(key)) {
			result = BARCODE_TYPE_DESCRIPTION;
		} else if (DIGITAL_MODE_KEY.equals(key)) {
			result = DIGITAL_MODE_DESCRIPTION;
		} else if (CONTROL_VALUE_KEY.equals(key)) {
			result = CONTROL_VALUE_DESCRIPTION;
		} else {
			result = super.getBehaviorHint(key);
		}
		return result;
	}

	@Override
	protected void addEmptyRows(DefaultTableModel table) {
		super.addEmptyRows(table);
	}

	@Override
	protected void addTextRows(DefaultTableModel table) {
		super.addTextRows(table);
	}

	@Override
	public Object clone() {
		// Delegates to duplicate, so the result is built from the parent node rather than by
		// Object.clone.
		return duplicate();
	}
}
