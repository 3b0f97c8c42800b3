/*
 * Group control whose table builders and setters pass the same table or key through newWrapper or
 * newStyleWrapper, and whose copy recurses over its children.
 */
package ralleza.office.dom.shape;

import javax.swing.table.DefaultTableModel;

public class GroupElement extends PanelControl {
	@Override
	public int getCellCount() {
		return 21;
	}

	@Override
	public DefaultTableModel getDataModel() {
		DefaultTableModel table = super.getDataModel();
		addBaseRows(table);
		newWrapper().addBehaviorRows(table);
		return table;
	}

	@Override
	public void setPropertyValue(Object name, Object value) {
		applyEventValue(name, value);
		newWrapper().applyBehaviorRow(name, value);
	}

	@Override
	public DefaultTableModel getStyleModel() {
		DefaultTableModel modelStyle = super.getStyleModel();
		addEmptyRows(modelStyle);
		newStyleWrapper().addStyleRows(modelStyle);
		return modelStyle;
	}

	@Override
	public DefaultTableModel getReferenceIds() {
		DefaultTableModel table = super.getReferenceIds();
		addNameRows(table);
		newWrapper().addTextRows(table);
		return table;
	}

	@Override
	public void setEventValue(Object textKey, Object value) {
		// applyDataValue runs before the wrapper's applyTextRow, and both receive the same key.
		applyDataValue(textKey, value);
		newWrapper().applyTextRow(textKey, value);
	}

	public PanelControl copyGroup() {
		GroupElement copy = new GroupElement();
		copy.setId(getId());
		copy.setDisplayName(getDisplayName());
		copy.setX(getX());
		copy.setY(getY());
		copy.setWidth(getWidth());
		copy.setHeight(getHeight());
		copy.setVisible(isVisible());
		copy.setAttributes(getAttributes().getFirstChild(), null);
		// Each child is cast to ControlBase and copied with its own copyControl, so nested groups
		// copy their whole subtree; a child of any other type throws ClassCastException.
		for (int i = 0; i < getChildCount(); i++) {
			ControlBase control = (ControlBase) getChild(i);
			copy.addElement(control.copyControl());
		}
		return copy;
	}

	@Override
	public DefaultTableModel getFooterModel() {
		DefaultTableModel modelFont = super.getFooterModel();
		addDataRows(modelFont);
		// Footer rows come from newWrapper, while getStyleModel uses newStyleWrapper.
		newWrapper().addStyleRows(modelFont);
		return modelFont;
	}

	@Override
	public void setStyleValue(Object key, Object value) {
		applyValue(key, value);
		newWrapper().applyStyleRow(key, value);
	}

	@Override
	public ControlBase copyControl() {
		return copyGroup();
	}
}
