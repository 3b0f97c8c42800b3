package ralleza.office.dom.shape;

import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.Node;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.shape.ElementLayoutCommand;

public class PanelBase extends ControlBase {
	private int cellCount2;
	private String cellProperties;
	private int childCount;
	private ControlBase control;
	private float controlHeight;
	private float controlWidth;
	private float height4;
	private float x3;

	public void addCell(TableCell arg0) {
		append((UofNode) arg0, null);
	}

	public void applyAttributes(AttributeMap arg0, ElementLayoutCommand arg1) {
	}

	public Object copy9() {
		return null;
	}

	public ControlBase copyControl() {
		return null;
	}

	public void detachChild(TableCell arg0, ElementLayoutCommand arg1) {
	}

	public int getCellCount2() {
		return cellCount2;
	}

	public String getCellProperties() {
		return cellProperties;
	}

	public int getChildCount() {
		return childCount;
	}

	public float getControlHeight() {
		return controlHeight;
	}

	public float getControlWidth() {
		return controlWidth;
	}

	public float getHeight4() {
		return height4;
	}

	public TableCell getRow(int arg0) {
		return null;
	}

	public void insert(int arg0, Node arg1, UndoGroup arg2) {
		insert(arg0, (UofNode) arg1, arg2);
	}

	public Object layoutCell(ControlBase arg0, UndoGroup arg1) {
		return null;
	}

	public void setControl(ControlBase arg0) {
		this.control = arg0;
	}

	public void setX3(float arg0) {
		this.x3 = arg0;
	}

}
