/*
 * Represents a table row whose children are TableCell objects. Its property table begins with two
 * read-only rows, a 1-based row number and a cell count, and its other tables combine the panel's
 * rows with those of a wrapper that newWrapper creates per call. Inserting or removing a cell also
 * adds or removes that cell's controls in the container's child list, in step with what TableCell
 * does for single controls.
 */
package ralleza.office.dom.shape;

import ralleza.office.dom.document.UofNode;
import ralleza.office.text.UndoGroup;

import javax.swing.table.DefaultTableModel;

public class TableRow extends PanelBase {

    /**
     * Used both as a table label and by isEditable to refuse edits to this row.
     */
    public static final String rowNumberLabel = "行号";

    public static final String rowNumberDescription = "行号：改行在该表格中所处的位置";

    public static final String cellCountLabel = "单元格数";

    public static final String cellCountDescription = "CellCount：该行拥有的单元格数";

    public void addCell(TableCell cntlCell) {
        // Appends with no undo group, so adding a cell this way is not recorded for undo.
        this.append(cntlCell, null);
    }

    public TableCell getCell(int k) {
        // Every child is expected to be a TableCell; any other node fails the cast.
        return (TableCell) getChild(k);
    }

    public int getNumberOfCells() {
        return getChildCount();
    }

    @Override
    public int getCellCount() {
        return 25;
    }

    @Override
    public boolean isWritable() {
        return true;
    }

    @Override
    public void removeAt(int k, UndoGroup undo) {
        // The cell's controls are removed from the container's list before the cell is removed,
        // while the cell can still be reached by index.
        TableCell cell = (TableCell) getChild(k);
        for (int i = 0; i < cell.getChildCount(); i++) {
            this.getContainer().getChildren().remove(cell.getChild(i));
        }
        super.removeAt(k, undo);
    }

    @Override
    public void insert(int k, UofNode node, UndoGroup undo) {
        super.insert(k, node, undo);
        // The cell is read back by index after the insert; if none is there, the container's list
        // is left unchanged.
        TableCell cell = (TableCell) getChild(k);
        if (cell == null) {
            return;
        }
        for (int i = 0; i < cell.getChildCount(); i++) {
            this.getContainer().getChildren().add((ControlBase) cell.getChild(i));
        }
    }

    /**
     * @brief 返回某个对象关联的属性表格模型对象。
     * @return 属性表格模型对象
     */
    @Override
    public DefaultTableModel getDataModel() {
        DefaultTableModel dataModel = super.getDataModel();
        addBaseRows(dataModel);
        // The panel's rows come first, then the row number, cell count and base rows, then the
        // wrapper's behaviour rows.
        this.newWrapper().addBehaviorRows(dataModel);
        return dataModel;
    }

    /**
     * 设置属性改变方面的改变。
     * 
     * @param id
     * @param value
     */
    @Override
    public void setPropertyValue(Object id, Object value) {
        applyEventValue(id, value);
        // The edit goes to the panel first and then to a fresh wrapper.
        this.newWrapper().applyBehaviorRow(id, value);
    }

    /**
     * @brief 获取扩展属性表格模型
     * @return 扩展属性表格模型
     */
    @Override
    public DefaultTableModel getStyleModel() {
        DefaultTableModel styleModel = super.getStyleModel();
        addEmptyRows(styleModel);
        newFormatter().addEventRows(styleModel);
        return styleModel;
    }

    @Override
    public DefaultTableModel getReferenceIds() {
        DefaultTableModel styleModel = super.getReferenceIds();
        this.addNameRows(styleModel);
        this.newWrapper().addTextRows(styleModel);
        return styleModel;
    }

    /**
     * 设置一些数据值对当前节点的影响
     */
    @Override
    public void setEventValue(Object property, Object value) {
        // Data values are applied to the panel first, and then the same pair is given to the
        // wrapper's text rows.
        applyDataValue(property, value);
        newWrapper().applyTextRow(property, value);
    }

    /**
     * 增加默认的属性值
     */
    @Override
    protected void addBaseRows(DefaultTableModel dataModel) {
        // The row number is shown 1-based, so index 0 appears as 1; both rows come before the
        // parent's base rows.
        dataModel.addRow(new Object[] { rowNumberLabel, getIndex() + 1 });
        dataModel.addRow(new Object[] { cellCountLabel, getNumberOfCells() });
        super.addBaseRows(dataModel);
    }


    @Override
    protected void applyEventValue(Object property, Object value) {
        super.applyEventValue(property, value);
    }

    /**
     * 返回属性的解释（Description）。
     */
    @Override
    public String getPropertyHint(String property) {
        String hint = null;
        if (rowNumberLabel.equals(property)) {
            hint = rowNumberDescription;
        } else if (cellCountLabel.equals(property)) {
            // Returns immediately, which gives the same result as assigning the hint and returning
            // at the end.
            return cellCountDescription;
        } else {
            hint = super.getPropertyHint(property);
        }
        return hint;
    }

    /**
     * 判断对某属性（key），该类是否支持。
     */
    @Override
    public boolean isEditable(String key) {
        // Both the row number and the cell count are computed values, so they are never editable.
        if (rowNumberLabel.equals(key)) {
            return false;
        }
        if (cellCountLabel.equals(key)) {
            return false;
        }
        // Any other key must be allowed by the wrapper and editable for the panel.
        if (!newWrapper().isAllowed(key)) {
            return false;
        }
        return super.isEditable(key);
    }

    /**
     * 复制自己。
     */
    public TableRow copyRow() {
        // The new row gets this row's id, name, bounds, visibility and first attribute child.
        TableRow cntlRow = new TableRow();
        cntlRow.setId(this.getId());
        cntlRow.setDisplayName(this.getDisplayName());
        cntlRow.setX(this.getX());
        cntlRow.setY(this.getY());
        cntlRow.setWidth(this.getWidth());
        cntlRow.setHeight(this.getHeight());
        cntlRow.setVisible(this.isVisible());
        cntlRow.setAttributes(getAttributes().getFirstChild(), null);
        for (int i = 0; i < this.getChildCount(); i++) {
            TableCell cell = (TableCell) this.getChild(i);
            // Each cell is copied deeply through copyCell and appended without undo.
            cntlRow.addCell((TableCell) cell.copyCell());
        }
        return cntlRow;
    }

    /**
     * 返回某个对象关联的数据模型。
     * 
     * @return 数据模型
     */
    @Override
    public DefaultTableModel getFooterModel() {
        DefaultTableModel dataModel = super.getFooterModel();
        this.addDataRows(dataModel);
        // The footer table lists the panel's rows, then data rows, then the wrapper's style rows.
        this.newWrapper().addStyleRows(dataModel);
        return dataModel;
    }

    /**
     * 设置样式属性值。
     * 
     * @param name
     *            样式属性名称
     * @param value
     */
    @Override
    public void setStyleValue(Object name, Object value) {
        this.applyValue(name, value);
        // The edit goes to the panel first and then to a fresh wrapper's style rows.
        this.newWrapper().applyStyleRow(name, value);
    }

    @Override
    public ControlBase copyControl() {
		// Returns the result of copyRow, so a copy made as a generic control keeps its cells.
		return this.copyRow();
	}
}
