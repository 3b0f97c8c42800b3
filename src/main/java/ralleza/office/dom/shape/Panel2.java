package ralleza.office.dom.shape;

import java.util.ArrayList;
import java.util.List;
import javax.swing.table.DefaultTableModel;
import org.xml.sax.Attributes;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.field.CellProperties;
import ralleza.office.io.fm.form2.FormPanelReader;
import ralleza.office.io.fm.form2.Table;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.shape.ElementLayoutCommand;

public abstract class Panel2 {
	private Attributes attributes;
	private ControlBase bounds;
	private int cellCount;
	private int childCount;
	private float[] columnPositions;
	private Document2 container;
	private DefaultTableModel dataModel;
	private Object displayName;
	private DefaultTableModel footerModel;
	private FormDocument formDocument;
	private ComboBoxProperties formatHelper;
	private float height;
	private String id;
	private String itemCode;
	private List items = new ArrayList();
	private Object name12;
	private FormDocument page;
	private Object parent;
	private FormPanelReader parentReader;
	private DefaultTableModel referenceIds;
	private DefaultTableModel styleModel;
	private CellProperties tableProperties;
	private UndoGroup undoGroup;
	private float width;
	private int width4;
	private boolean writable;
	private double x;
	private Object x3;
	private float y;

	public void addBaseRows(DefaultTableModel arg0) {
	}

	public void addCell(TableRow arg0, Object arg1) {
	}

	public void addChild(Object arg0) {
		items.add(arg0);
	}

	public void addDataRows(DefaultTableModel arg0) {
	}

	public void addElement(Object arg0) {
		items.add(arg0);
	}

	public void addLabelElement(LabelElement arg0) {
	}

	public void addListBox(ListBox arg0) {
	}

	public void addListElement(ListElement arg0) {
	}

	public void addNameRows(DefaultTableModel arg0) {
	}

	public void addRow(TableRow arg0) {
		items.add(arg0);
	}

	public void addRow(TableRow arg0, Object arg1) {
	}

	public void addSizeRows(DefaultTableModel arg0) {
	}

	public void addTable(Table arg0) {
		items.add(arg0);
	}

	public void append2(Object arg0, Object arg1) {
	}

	public void applyDataValue(Object arg0, Object arg1) {
	}

	public void applyEventValue(Object arg0, Object arg1) {
	}

	public void applyFooterValue(Object arg0, Object arg1) {
	}

	public void applyValue(Object arg0, Object arg1) {
	}

	public ControlBase copy3() {
		return null;
	}

	public void detachChild(TableRow arg0, ElementLayoutCommand arg1) {
	}

	public void finish() {
	}

	public Attributes getAttributes() {
		return attributes;
	}

	public ControlBase getBounds() {
		return bounds;
	}

	public int getCellCount() {
		return cellCount;
	}

	public ralleza.office.dom.shape.Table getChild(int arg0) {
		return null;
	}

	public int getChildCount() {
		return childCount;
	}

	public float[] getColumnPositions() {
		return columnPositions;
	}

	public Document2 getContainer() {
		return container;
	}

	public DefaultTableModel getDataModel() {
		return dataModel;
	}

	public String getEventHint(String arg0) {
		return null;
	}

	public DefaultTableModel getFooterModel() {
		return footerModel;
	}

	public FormDocument getFormDocument() {
		return formDocument;
	}

	public ComboBoxProperties getFormatHelper() {
		return formatHelper;
	}

	public float getHeight() {
		return height;
	}

	public String getId() {
		return id;
	}

	public String getItemCode() {
		return itemCode;
	}

	public Object getName12() {
		return name12;
	}

	public FormDocument getPage() {
		return page;
	}

	public Object getParent() {
		return parent;
	}

	public String getPropertyHint(String arg0) {
		return null;
	}

	public DefaultTableModel getReferenceIds() {
		return referenceIds;
	}

	public DefaultTableModel getStyleModel() {
		return styleModel;
	}

	public CellProperties getTableProperties() {
		return tableProperties;
	}

	public float getWidth() {
		return width;
	}

	public int getWidth4() {
		return width4;
	}

	public double getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void insert(int arg0, UofNode arg1, UndoGroup arg2) {
	}

	public boolean isEditable(String arg0) {
		return false;
	}

	public boolean isWritable() {
		return writable;
	}

	public void rebuild(UndoGroup arg0) {
	}

	public void refreshLayout() {
	}

	public void removeAt(int arg0, UndoGroup arg1) {
	}

	public void removeChild(int arg0) {
	}

	public void setDisplayName(Object arg0) {
		this.displayName = arg0;
	}

	public void setEventValue(Object arg0, Object arg1) {
	}

	public void setHeight(int arg0) {
	}

	public void setHeightTracked(float arg0, ElementLayoutCommand arg1) {
	}

	public void setId(String arg0) {
		this.id = arg0;
	}

	public void setItemCode(Object arg0) {
		this.itemCode = (String) arg0;
	}

	public void setParentReader(FormPanelReader arg0) {
		this.parentReader = arg0;
	}

	public void setPropertyValue(Object arg0, Object arg1) {
	}

	public void setUndoGroup(UndoGroup arg0) {
		this.undoGroup = arg0;
	}

	public void setWidth(int arg0) {
	}

	public void setWidthTracked(float arg0, ElementLayoutCommand arg1) {
	}

	public Object setX(float arg0) {
		return null;
	}

	public void setX3(Object arg0) {
		this.x3 = arg0;
	}

	public Object setY(float arg0) {
		this.y = arg0;
		return null;
	}

	public void updateLayout() {
	}

}
