/*
 * Gives typed access to four combo-box settings (selected value, selected index, may-type and
 * must-input) stored in an attribute table under fixed integer ids. Each getter returns the
 * declared default when nothing is stored, and each setter routes the default through setValue and
 * any other value through putValue. isValid accepts whatever the superclass accepts and otherwise
 * accepts a value only when it equals the default for a known id. The behavior-row methods render
 * these settings as strings for a property table and parse edited cells back by matching the row
 * label.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

public class ComboBoxProperties extends TextFormat {
	/**
	 * Fixed attribute ids under which each setting is stored; getters, setters and isValid switch
	 * on them.
	 */
	public final static int SELECT_VALUE_ID = 807403571;
	public final static String SELECT_VALUE_DEFAULT = "";
	public final static String SELECT_VALUE_LABEL = "选中值";
	public final static String SELECT_VALUE_DESC = "SelectValue：选中时表示的值";
	public final static int SELECT_INDEX_ID = 807403572;
	public final static int SELECT_INDEX_DEFAULT = 0;
	public final static String SELECT_INDEX_LABEL = "索引值";
	public final static String SELECT_INDEX_DESC = "SelectIndex：索引值";
	public final static int IS_ENTER_ID = 807403573;
	public final static boolean IS_ENTER_DEFAULT = false;
	public final static String IS_ENTER_LABEL = "可输入";
	public final static String IS_ENTER_DESC = "IsEnter：可输入";
	public final static int MUST_INPUT_ID = 807403574;
	public final static boolean MUST_INPUT_DEFAULT = false;
	public final static String MUST_INPUT_LABEL = "必输项";
	public final static String MUST_INPUT_DESC = "MustInput：必须输入";
	
	public ComboBoxProperties(DomNode node) {
		super(node);
	}

	/**
	 * 选中时表示的值
	 */
	public String getFillMode() {
		Object ret = getValue(SELECT_VALUE_ID);
		if (ret == null) {
			return SELECT_VALUE_DEFAULT;
		} else {
			return (String) ret;
		}
	}

	/**
	 * 设置选中时表示的值
	 * @param selectValue 选中时表示的值
	 *  Name: SelectValue; 
	 *  DisplayName：选中值
	 */
	public void setSelectValue(String selectValue) {
		// A null value is turned into the default rather than being stored.
		if (selectValue == null) {
			setValue(SELECT_VALUE_ID, SELECT_VALUE_DEFAULT);
		} else {
			putValue(SELECT_VALUE_ID, selectValue);
		}
	}

	/**
	 * 索引值
	 * Name: SelectIndex; 
	 */
	public int getSelectIndex() {
		Object value = getValue(SELECT_INDEX_ID);
		if (value == null) {
			return SELECT_INDEX_DEFAULT;
		} else {
			// The stored value must be an Integer, or the cast throws ClassCastException.
			return ((Integer) value).intValue();
		}
	}

	/**
	 * @param index 索引值
	 */
	public void setSelectIndex(int index) {
		// Index 0 is the default, so it goes through setValue; any other index goes through
		// putValue.
		if (index == SELECT_INDEX_DEFAULT) {
			setValue(SELECT_INDEX_ID, SELECT_INDEX_DEFAULT);
		} else {
			putValue(SELECT_INDEX_ID, index);
		}
	}

	/**
	 * 是否可输入
	 * @return
	 */
	public boolean isEnter() {
		Object value = getValue(IS_ENTER_ID);
		if (value == null) {
			return IS_ENTER_DEFAULT;
		} else {
			return ((Boolean) value).booleanValue();
		}
	}

	/**
	 * Name：IsEnter；DisplayName：可输入
	 * @param enter
	 */
	public void setEnter(boolean enter) {
		// false is the default and goes through setValue; true goes through putValue.
		if (enter == IS_ENTER_DEFAULT) {
			setValue(IS_ENTER_ID, IS_ENTER_DEFAULT);
		} else {
			putValue(IS_ENTER_ID, enter);
		}
	}
	/**
	 * 是否必须输入
	 * @return
	 */
	public boolean isMustInput() {
		Object value = getValue(MUST_INPUT_ID);
		if (value == null) {
			return MUST_INPUT_DEFAULT;
		} else {
			return ((Boolean) value).booleanValue();
		}
	}
	/**
	 * Name:MustInput;DisplayName:必须输入
	 * @param mustInput
	 */
	public void setMustInput(boolean mustInput) {
		if (mustInput == MUST_INPUT_DEFAULT) {
			setValue(MUST_INPUT_ID, MUST_INPUT_DEFAULT);
		} else {
			putValue(MUST_INPUT_ID, mustInput);
		}
	}
	@Override
	public AttributeSet duplicate() {
		// Wraps the result of getTable().copy() in a new ComboBoxProperties, so the duplicate
		// keeps this subclass's accessors.
		return new ComboBoxProperties(getTable().copy());
	}
	
	@Override
	public boolean isValid(Object id, Object value) {
		if (super.isValid(id, value)) {
			return true;
		}
		// The id may arrive as any object whose toString is a number; an unknown id falls through
		// to false.
		switch (Integer.parseInt(id.toString())) {
		case SELECT_VALUE_ID:
			return value.equals(SELECT_VALUE_DEFAULT);
		case SELECT_INDEX_ID:
			// The comparison uses a boxed Integer 0, so Integer 0 matches but the String "0" does
			// not; the boolean cases likewise need Boolean.FALSE.
			return value.equals(SELECT_INDEX_DEFAULT);
		case MUST_INPUT_ID:
			return value.equals(MUST_INPUT_DEFAULT);
		case IS_ENTER_ID:
			return value.equals(IS_ENTER_DEFAULT);
		}
		return false;
	}

	@Override
	protected void addBehaviorRows(DefaultTableModel model) {
		super.addBehaviorRows(model);
		// The index is shown as a decimal string, and the flags go through ValueCodec.formatFlag;
		// applyBehaviorRow reverses both.
		model.addRow(new Object[] {SELECT_INDEX_LABEL, String.valueOf((getSelectIndex())) });
		model.addRow(new Object[] {SELECT_VALUE_LABEL, getFillMode() });
		model.addRow(new Object[] {MUST_INPUT_LABEL, ValueCodec.formatFlag(isMustInput()) });
		model.addRow(new Object[] {IS_ENTER_LABEL, ValueCodec.formatFlag(isEnter()) });
	}
	
	@Override
	protected void applyBehaviorRow(Object name, Object value) {
		if (SELECT_INDEX_LABEL.equals(name)) {
			// A non-numeric cell makes Integer.valueOf throw NumberFormatException before anything
			// is stored.
			setSelectIndex(Integer.valueOf(value.toString()).intValue());
		} else if (SELECT_VALUE_LABEL.equals(name)) {
			setSelectValue(value.toString());
		} else if (MUST_INPUT_LABEL.equals(name)) {
			setMustInput(ValueCodec.parseFlag(value.toString()).booleanValue());
		} else if (IS_ENTER_LABEL.equals(name)) {
			setEnter(ValueCodec.parseFlag(value.toString()).booleanValue());
		} else {
			super.applyBehaviorRow(name, value);
		}
	}

	@Override
	public String getBehaviorHint(String propertyName) {
		String hint = null;
		if (SELECT_INDEX_LABEL.equals(propertyName)) {
			hint = SELECT_INDEX_DESC;
		} else if (SELECT_VALUE_LABEL.equals(propertyName)) {
			hint = SELECT_VALUE_DESC;
		} else if (MUST_INPUT_LABEL.equals(propertyName)) {
			hint = MUST_INPUT_DESC;
		} else if (IS_ENTER_LABEL.equals(propertyName)) {
			hint = IS_ENTER_DESC;
		} else {
			hint = super.getBehaviorHint(propertyName);
		}
		return hint;
	}
	
	@Override
	protected void addTextRows(DefaultTableModel model) {
		// Adds no combo-specific rows; only the inherited text rows appear.
		super.addTextRows(model);
	}
	
	@Override
	protected void addStyleRows(DefaultTableModel model) {
		super.addStyleRows(model);
	}

	@Override
	public Object clone() {
		// Delegates to duplicate, so a clone is a ComboBoxProperties over copied table data.
		return duplicate();
	}
}
