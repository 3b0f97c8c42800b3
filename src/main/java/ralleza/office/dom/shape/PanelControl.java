/*
 * Serves as the base for container controls. It reads margins through a LayoutProperties wrapper
 * that is rebuilt over the control's attributes on each getPadding call. The inner width and
 * height subtract those margins from the outer size, so a width of 200 with margins of 10 and 15
 * gives 175. Hints and editability consult the padding first, and addElement appends a child with
 * a null undo group.
 */
package ralleza.office.dom.shape;

import ralleza.office.dom.document.UofNode;

import javax.swing.table.DefaultTableModel;

/**
 * 表单中的面板控件
 */
public abstract class PanelControl extends ControlBase {

	@Override
	public int getCellCount() {
		return 21;
	}

	@Override
	public boolean isWritable() {
		return true;
	}

	/**
	 * 添加子元素，最底层实现，不进行控件检查和生成唯一id操作
	 * @param element 子元素
	 */
	public void addElement(ControlBase element) {
		// Passes a null undo group, so this append is not recorded for undo.
		append((UofNode) element, null);
	}
	
	/**
	 * 页边距（Padding属性）
	 */
	public LayoutProperties getPadding() {
		// A new wrapper is built on every call and no padding object is cached; the listener is
		// this control.
		LayoutProperties padding = new LayoutProperties(super.getAttributes());
		padding.setListener(this);
		return padding;
	}
	/**
	 * 控件所画区域的宽度，已去除左右页边距
	 * @return
	 */
	public float getInnerWidth() {
		return getWidth() - getPadding().getMarginLeft() - getPadding().getMarginRight();
	}
	/**
	 * 控件所画区域的高度，已去除上下页边距
	 * @return
	 */
	public float getInnerHeight() {
		return getHeight() - getPadding().getMarginTop() - getPadding().getMarginBottom();
	}
	
	@Override
	protected void addBaseRows(DefaultTableModel model) {
		super.addBaseRows(model);
	}
	
	@Override
	protected void applyEventValue(Object name, Object value) {
		super.applyEventValue(name, value);
	}
	
	@Override
	public String getPropertyHint(String propertyName) {
		String hint = null;
		hint = getPadding().getBehaviorHint(propertyName);
		if (hint == null) {
			hint = super.getPropertyHint(propertyName);
		}
		return hint;
	}
	
	@Override
	public String getEventHint(String propertyName) {
		String hint = null;
		hint = getPadding().getTextHint(propertyName);
		if (hint == null) {
			hint = super.getEventHint(propertyName);
		}
		return hint;
	}
	
	@Override
	public boolean isEditable(String name) {
		if (!getPadding().isAllowed(name)) {
			return false;
		}
		return super.isEditable(name);
	}
}
