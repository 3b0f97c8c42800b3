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

	public boolean isSet(Integer arg0) {
		return setKeys.contains(arg0);
	}

	public void setAlign(Object arg0) {
		this.align = arg0;
	}

	public void setFillMode(int arg0) {
		this.fillMode = arg0;
	}

	public void setItemCode(Object arg0) {
		this.itemCode = arg0;
		setKeys.add(Integer.valueOf(807403584));
	}

	public void setItemSymbol(Object arg0) {
		setItemCode(arg0);
	}

	public void setLineWidth(float arg0) {
		this.lineWidth = arg0;
	}

	public Object setListType(Object arg0) {
		this.listType = arg0;
		return null;
	}

	public void setMultiSelect(boolean arg0) {
		this.multiSelect = arg0;
		setKeys.add(Integer.valueOf(807403586));
	}

	public void setRequired(boolean arg0) {
		this.required = arg0;
		setKeys.add(Integer.valueOf(807403585));
	}

	public void setText(String arg0) {
		control.newWrapper().setText(arg0);
	}

}
