/*
 * Represents one table cell: a panel whose parent node is a row and whose grandparent is the
 * Table. Its property, style, reference and footer tables are built from the panel's own rows plus
 * a CellProperties object created anew over the cell's attributes on each call, and edits go to
 * the panel first and then to that object. The row position comes from the parent row's index, and
 * the column position comes from a cached index. When the cell is flagged as merged, the parent
 * table is marked dirty and asked for its x offsets before that cache is read. Child inserts and
 * removals are mirrored in the container's child list, and layoutCell sizes a new control to fit
 * within the cell's padding.
 */
package ralleza.office.dom.shape;

import ralleza.office.dom.document.UofNode;
import ralleza.office.text.UndoGroup;

import javax.swing.table.DefaultTableModel;

public class TableCell extends PanelBase {
    /**
     * When true, getColumnIndex involves the parent table before returning the cache;
     * setColumnIndex clears this flag.
     */
    private boolean merged;

    /**
     * The cached column position, which setColumnIndex writes; it starts at 0.
     */
    private int columnIndex = 0;

    /**
     * 创建与本单元格关联的属性对象。
     */
    public CellProperties getCellProperties() {
        // A new object is built on every call, so nothing is shared between callers; each instance
        // gets this cell as its listener.
        CellProperties prop = new CellProperties(super.getAttributes());
        prop.setListener(this);
        return prop;
    }

    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    @Override
    public int getCellCount() {
        return 26;
    }

    /**
     * @brief 返回某个对象关联的属性表格模型对象。
     * @return 属性表格模型对象
     */
    @Override
    public DefaultTableModel getDataModel() {
        // The panel's rows come first, then the base rows, then the span rows from CellProperties.
        DefaultTableModel dataModel = super.getDataModel();
        addBaseRows(dataModel);
        this.getCellProperties().addBehaviorRows(dataModel);
        return dataModel;
    }

    /**
     * 设置数据属性值。
     * 
     * @param id
     *            数据属性分类编号号
     * @param value
     *            数据属性类型
     */
    @Override
    public void setPropertyValue(Object id, Object value) {
        // The edit goes to the panel first and then to the cell properties, which hand labels they
        // don't know to their parent.
        applyEventValue(id, value);
        this.getCellProperties().applyBehaviorRow(id, value);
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

    /**
     * 获取扩展属性表格模型。
     * 
     * @return CellProperties 实现的扩展属性
     */
    @Override
    public DefaultTableModel getReferenceIds() {
        DefaultTableModel styleModel = super.getReferenceIds();
        this.addNameRows(styleModel);
        this.getCellProperties().addTextRows(styleModel);
        return styleModel;
    }

    /**
     * @brief 获取节点所处的层次结构
     * @param offset
     *            前导空格数
     */
    @Override
    public String formatPageNumber(int offset) {
        // Produces an indented tree dump with four spaces per level; for example, offset 1 on a
        // cell in row 0, column 2, with both spans 1, gives "    TableCell[0,1,2,3][w,h]子节点:n",
        // followed by each child one level deeper.
        StringBuffer sb = new StringBuffer();
        for (int i = 0 ; i < offset; i++) {
            sb.append("    ");
        }
        sb.append(this.getClass().getSimpleName() + "[" + getRowIndex() + ","
                + getRowEnd() + "," + getColumnIndex() + "," + getColumnEnd()
                + "][" + getWidth() + "," + getHeight() + "]子节点:" + getChildCount() + "\r\n");
        for (int i = 0 ; i < this.getChildCount(); i++) {
            // Every child must be a ControlBase, or the cast fails.
            sb.append(((ControlBase) this.getChild(i)).formatPageNumber(offset + 1));
        }
        return sb.toString();
    }

    /**
     * 求实际的行号
     */
    public int getRowIndex() {
        // Unlike getParentTable, this does not check for a missing parent row, so a cell with no
        // row throws NullPointerException.
        UofNode row = getParent();
        return row.getIndex();
    }

    public int getRowEnd() {
        int span = getCellProperties().getRowSpan();
        // For example, a cell in row 3 with row span 2 returns 5.
        return getRowIndex() + span;
    }

    public Table getParentTable() {
        UofNode row = getParent();
        if (row == null) {
            return null;
        }
        UofNode table = row.getParent();
        if (table == null) {
            return null;
        }
        // The grandparent node is cast to Table, so a cell must sit under a row that belongs to a
        // Table.
        return (Table) table;
    }

    /**
     * 返回单元格的实际列号。
     * 
     * @return 实际列号
     */
    public int getColumnIndex() {
        // An unmerged cell returns the cache directly.
        if (isMerged()) {
            Table table = getParentTable();
            if (table != null) {
                // The table is marked dirty and its x offsets requested before the cached index is
                // returned.
                table.setDirty(true); table.getXOffsets();
            } else {
                // A merged cell with no parent table falls back to column 0.
                columnIndex = 0;
            }
        }
        return columnIndex;
    }

    /**
     * 设置单元格的实际列号。
     * 
     * @param columnIndex
     *            列号
     */
    void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
        // Clearing the merged flag lets later reads return this value without involving the table.
        this.setMerged(false);
    }

    /**
     * 返回单元格的结束列号。
     * 
     * @return int 结束列号
     */
    public int getColumnEnd() {
        int span = getCellProperties().getColSpan();
        // For example, a cell at column 1 with column span 3 returns 4.
        return getColumnIndex() + span;
    }

    @Override
    public void removeAt(int k, UndoGroup undo) {
        // The control is fetched before super.removeAt so it can also be taken out of the
        // container's list while it is still reachable by index.
        ControlBase cntl = (ControlBase) getChild(k);
        this.getContainer().getChildren().remove(cntl);
        super.removeAt(k, undo);
    }

    /**
     * @param k
     *            结点的位置
     */
    @Override
    public void insert(int k, UofNode node, UndoGroup undo) {
        super.insert(k, node, undo);
        // After the node joins the cell, it is also added to the container's list; the node must
        // be a ControlBase.
        this.getContainer().getChildren().add((ControlBase) node);
    }

    /**
     * 自动统一单元格内的所有控件大小
     */
    @Override
    protected void layoutCell(ControlBase node, UndoGroup undo) {
        float cellWidth = this.getWidth();
        float cellHeight = this.getHeight();

        LayoutProperties prop = this.getPadding();
        // The usable size is the cell size minus both margins and one extra unit; for example, a
        // width of 100 with left and right margins of 5 gives 100 - 5 - 6 = 89.
        cellWidth = cellWidth - prop.getMarginLeft() - (prop.getMarginRight() + 1.0F);
        cellHeight = cellHeight - prop.getMarginTop() - (prop.getMarginBottom() + 1.0F);
        if (this.getChildCount() > 0) {
            ControlBase child0 = (ControlBase) this.getChild(0);
            float childWidth = child0.getWidth();
            float childHeight = child0.getHeight();
            // When the first child is wider than half the usable width plus one, the children and
            // the new node are stacked with equal heights of cellHeight / (childCount + 1); for
            // example, a height of 90 with 2 children gives 30 each. Otherwise the node copies the
            // first child's size.
            if (childWidth > (cellWidth + 1) / 2) {
                for (int i = 0; i < this.getChildCount(); i++) {
                    ((ControlBase) this.getChild(i)).setHeightTracked(cellHeight / (this.getChildCount() + 1), undo);
                }
                node.setWidth(cellWidth);
                node.setHeight(cellHeight / (this.getChildCount() + 1));
            } else {
                node.setWidth(childWidth);
                node.setHeight(childHeight);
            }
        } else {
            // In an empty cell the node takes the full usable width, and its height is only
            // reduced, never enlarged.
            node.setWidth(cellWidth);
            if (node.getHeight() > cellHeight) {
                node.setHeight(cellHeight);
            }
        }
    }

    @Override
    public String toString() {
        return "Cell[" + getRowIndex() + "," + getRowEnd() + ","
                + getColumnIndex() + "," + getColumnEnd() + "]";
    }

    /**
     * @brief 添加一些特有的属性到表格中去
     * @param grid
     */
    @Override
    public void addBaseRows(DefaultTableModel grid) {
        super.addBaseRows(grid);
    }

    /**
     * 设置属性值。
     * 
     * @param property
     *            属性
     * @param value
     *            属性值
     */
    @Override
    protected void applyEventValue(Object property, Object value) {
        super.applyEventValue(property, value);
    }

    /**
     * 返回属性的解释（Description）。
     * 
     * @param property
     *            属性
     * @return 属性解释
     */
    @Override
    public String getPropertyHint(String property) {
        String hint = null;
        // The cell's span hints take priority; the panel's hints are used only when CellProperties
        // returns null.
        hint = this.getCellProperties().getBehaviorHint(property);
        if (hint == null) {
            hint = super.getPropertyHint(property);
        }
        return hint;
    }

    /**
     * 返回属性的解释（Description）。
     * 
     * @param property
     *            属性
     * @return 属性解释
     */
    @Override
    public String getEventHint(String property) {
        String hint = null;
        // Text hints from CellProperties are tried first, then the panel's event hints.
        hint = this.getCellProperties().getTextHint(property);
        if (hint == null) {
            hint = super.getEventHint(property);
        }
        return hint;
    }

    /**
     * 判断对某属性（key），该类是否支持。
     * 
     * @param key
     *            属性分类号
     * @return 是否支持该属性
     */
    @Override
    public boolean isEditable(String key) {
        // A key must be allowed by CellProperties and editable for the panel.
        if (!this.getCellProperties().isAllowed(key)) {
            return false;
        }
        return super.isEditable(key);
    }

    /**
     * @brief 复制自己
     */
    public PanelBase copyCell() {
        // The new cell gets this cell's id, name, bounds, visibility and first attribute child,
        // and each child control is copied through copyControl; merged and the column cache keep
        // their initial values of false and 0.
        TableCell cell = new TableCell();
        cell.setId(this.getId());
        cell.setDisplayName(this.getDisplayName());
        cell.setX(this.getX());
        cell.setY(this.getY());
        cell.setWidth(this.getWidth());
        cell.setHeight(this.getHeight());
        cell.setVisible(this.isVisible());
        cell.setAttributes(getAttributes().getFirstChild(), null);
        for (int i = 0; i < this.getChildCount(); i++) {
            cell.addElement(((ControlBase) this.getChild(i)).copyControl());
        }
        return cell;
    }

    /**
     * 返回某个对象关联的数据模型。
     * 
     * @return 数据模型
     */
    @Override
    public DefaultTableModel getFooterModel() {
        DefaultTableModel dataModel = super.getFooterModel();
        // The panel's footer rows come first, then data rows, then the style rows from
        // CellProperties, which include the border row.
        addDataRows(dataModel);
        this.getCellProperties().addStyleRows(dataModel);
        return dataModel;
    }

    /**
     * 设置样式属性值。
     * 
     * @param id
     *            样式属性分类号
     * @param value
     *            样式属性类型
     */
    @Override
    public void setStyleValue(Object id, Object value) {
        // The edit goes to the panel first and then to the cell's style rows, such as the border.
        applyValue(id, value);
        this.getCellProperties().applyStyleRow(id, value);
    }

    @Override
    public ControlBase copyControl() {
		// Returns the result of copyCell, so a cell copied as a generic control is still a
		// TableCell with copied children.
		return this.copyCell();
	}
}
