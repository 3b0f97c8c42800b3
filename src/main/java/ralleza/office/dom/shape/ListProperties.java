/*
 * Holds the properties of a list control. In setKeys it records which of three tracked properties
 * (item code, required, multi-select) have been set, so isSet can tell a set value from a default.
 * Item symbol and item code are one field: setItemSymbol("x") makes getItemCode return "x" and
 * isSet(807403584) return true. Text is not stored here but passed to the owning control's
 * wrapper.
 */
package ralleza.office.dom.shape;

import java.util.HashSet;
import java.util.Set;

public class ListProperties {
	private Object align;
	private int fillMode;
	private Object itemCode;
	private float lineWidth;
	private Object listType;
	private boolean multiSelect;
	private boolean required;
	private int revisionId;
	private byte styleCode;
	/** The list whose text setText gives, as its writers read it (newWrapper). */
	private final ControlBase control;
	/** The keys of the properties set: item symbol 807403584, required 807403585, multi-select 807403586. */
	private final Set setKeys = new HashSet();

	public ListProperties(ControlBase control) {
		this.control = control;
	}

	public Object getItemCode() {
		return itemCode;
	}

	/** The item symbol, the same property as the item code. */
	public Object getItemSymbol() {
		return itemCode;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public int getRevisionId() {
		return revisionId;
	}

	public byte getStyleCode() {
		return styleCode;
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public boolean isRequired() {
		return required;
	}

	/**
	 * Matches by Integer value. A key whose setter never ran reads false even though its field
	 * holds its default value.
	 */
	public boolean isSet(Integer key) {
		return setKeys.contains(key);
	}

	public void setAlign(Object align) {
		this.align = align;
	}

	public void setFillMode(int fillMode) {
		this.fillMode = fillMode;
	}

	public void setItemCode(Object itemCode) {
		this.itemCode = itemCode;
		setKeys.add(Integer.valueOf(807403584));
	}

	public void setItemSymbol(Object itemSymbol) {
		setItemCode(itemSymbol);
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	/**
	 * Always returns null after storing the type, and the type is not recorded in setKeys.
	 */
	public Object setListType(Object listType) {
		this.listType = listType;
		return null;
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
		setKeys.add(Integer.valueOf(807403586));
	}

	public void setRequired(boolean required) {
		this.required = required;
		setKeys.add(Integer.valueOf(807403585));
	}

	public void setText(String text) {
		control.newWrapper().setText(text);
	}

}
