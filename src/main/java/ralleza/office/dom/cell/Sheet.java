/*
 * Models one worksheet of a workbook: its name, id, default sizes, the cell, row and column table,
 * merged ranges, drawn objects, page breaks, formats by type, and cells with hyperlinks. Cell, row
 * and column reads and writes go to the Table in rowColumns. The size and visibility setters add a
 * Row or Outline2 only when a value departs from the default or a row or column is hidden. Merges
 * live in the MergeList, and addRange makes sure the start cell exists before handing a range
 * over. Copies start from createEmptyCopy, then bring over cells, merges re-parsed from reference
 * text with no sheet name, and objects anchored to the new sheet index.
 */
package ralleza.office.dom.cell;

import ralleza.defs.WeakHashSet;
import ralleza.office.dom.chart.Chart;
import ralleza.office.dom.field.FooterNode;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.OleObject;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.cell.AnchorAction;
import ralleza.office.text.cell.NamedRangeAction;
import ralleza.office.text.cell.SheetRangeCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Sheet extends DocContainer implements SheetElements {

    private Workbook workbook;
    private boolean selected;
    private String name;
    private String id;
    /**
     * Read by getRowHeight and setRowHeight as the fallback for rows without their own height.
     */
    private float defaultColumnWidth = 14.25f;
    /**
     * Read by getColumnWidth and setColumnWidth as the fallback for columns without their own
     * width.
     */
    private float defaultRowHeight = 54f;
    /**
     * Drawn objects, created on the first addObject; null means none, and readers get a read-only
     * view.
     */
    private List objects;
    /**
     * Created on the first addPageBreak; never holds two breaks that are equal under
     * PageBreak.equals.
     */
    private List pageBreaks;
    /**
     * Formats keyed by boxed Byte type, created with room for 6 entries on the first accepted
     * setFormat.
     */
    private Map formatsByType;
    /**
     * Handed out by nextCounter, starting at 0.
     */
    private volatile int counter = 0;
    /**
     * Cells that have a hyperlink, kept up to date by registerCell; null until the first such
     * cell.
     */
    private Set weakCells;
    /**
     * Holds this sheet's cells, rows and column info; most cell, row and column methods delegate
     * here.
     */
    private final Table rowColumns = new Table(this);
    /**
     * Merged ranges of this sheet; addRange, removeRange, setCornerMark and the copy methods go
     * through it.
     */
    private final MergeList mergeRegions = new MergeList(this);


    public Sheet(String name, Workbook workbook) {
        this.name = name;
        this.workbook = workbook;
        initDefaults();
    }

    /**
     * Needs a non-null workbook, because it looks up the workbook's default style by name or id
     * and makes it the parent of the sheet attributes.
     */
    private void initDefaults() {
        SheetAttributes attrs = getSheetAttributes();
        //表格使用工作簿的默认样式
        attrs.setParent(workbook.findElementByNameOrId(Workbook.defaultStyleName));
    }

    /**
     * The workbook this sheet was created for.
     */
    @Override
    public Workbook getWorkbook() {
        return this.workbook;
    }

    /**
     * The sheet's name and its position in the workbook, under the names the cells and readers
     * use.
     */
    @Override
    public String getSheetName() {
        return this.name;
    }

    @Override
    public void setSheetName(String name) {
        setName(name);
    }

    @Override
    public int getSheetIndex() {
        // CellAddress sheet numbers are checked against this index in getCell and
        // Range.containsAddress.
        return getIndex();
    }

    public Table getRowCols() {
        return this.rowColumns;
    }

    @Override
    public byte getType() {
        return 2;
    }

    public SheetAttributes getSheetAttributes() {
        // Makes a new SheetAttributes over the attribute node on each call.
        return new SheetAttributes(getAttributes());
    }

    public List getRowsList() {
        return getRowCols().getAllStyles();
    }

    /**
     * Never returns null: it gives an empty list before any object is added, otherwise a read-only
     * view. Use addObject and removeObject to change it.
     */
    public List getObjects() {
        if (objects == null)
            return Collections.emptyList();
        return Collections.unmodifiableList(objects);
    }

    public List getPageBreaks() {
        if (pageBreaks == null)
            return Collections.emptyList();
        return Collections.unmodifiableList(pageBreaks);
    }

    public List getMergedRanges() {
        return mergeRegions.getMerges();
    }


    /**
     * Searches the list in order, matching the kind by reference and the value exactly; returns
     * null when nothing matches.
     */
    public PageBreak findPageBreak(BreakKind type, int value) {
        for (Iterator i = this.getPageBreaks().iterator(); i.hasNext(); ) {
            PageBreak shape = (PageBreak) i.next();
            if ((shape.getType() == type) && (shape.getValue() == value))
                return shape;
        }
        return null;
    }

    public SheetCell getCell(int row, int column) {
        return this.getRowCols().getSpan(row, column);
    }

    /**
     * A null address gives null; an address whose sheet index differs from this sheet's throws
     * IllegalArgumentException.
     */
    public SheetCell getCell(CellAddress cellRef) {
        if (cellRef == null)
            return null;
        if (this.getSheetIndex() != cellRef.getSheet())
            throw new IllegalArgumentException();

        return getCell(cellRef.getRow(), cellRef.getColumn());
    }

    /**
     * Creates and stores an empty cell under the group only when none exists; an existing cell is
     * returned unchanged.
     */
    public SheetCell getOrCreateCell(int row, int column, UndoGroup group) {
        SheetCell result = getCell(row, column);
        if (result == null) {
            result = new SheetCell();
            putCell(row, column, result, group);
        }
        return result;
    }

    public Row putRow(int row, Row current, UndoGroup group) {
        return this.getRowCols().swapCell(row, current, group);
    }

    public SheetCell putCell(int row, int column, SheetCell current,UndoGroup group) {
        return getRowCols().swapSpan(row, column, current, group);
    }

    public void clearCell(int row, int column, UndoGroup group) {
        this.getRowCols().clearCell(row, column, group);
    }


    public Row getRow(int rows) {
        return this.getRowCols().getCell(rows);
    }

    public int getRowLevel(int rows) {
        return this.getRowCols().getRowWidth(rows);
    }

    protected List getRowCells(int rows) {
        return getRowCols().getRowCells(rows);
    }


    /**
     * A row with no Row object, or with a negative height, reports getDefaultColumnWidth. Hidden
     * rows still report their height here, unlike in getEffectiveRowHeight.
     */
    public float getRowHeight(int rows) {
        Row row = getRow(rows);
        if (row == null)
            return this.getDefaultColumnWidth();

        float height = row.getHeight();
        if (height < 0f)
            return this.getDefaultColumnWidth();
        return height;
    }

    /**
     * Hidden rows count as 0, and Range.getTotalHeight sums these values.
     */
    public float getEffectiveRowHeight(int rows) {
        if (this.isRowHidden(rows))
            return 0f;

        return getRowHeight(rows);
    }


    public Outline2 getColumnInfo(int columns) {
        return this.getRowCols().getStyle(columns);
    }


    protected List getColumnCells(int columns) {
        return this.getRowCols().getColumnCells(columns);
    }


    /**
     * Negative indexes throw; missing column info or a negative stored width falls back to
     * getDefaultRowHeight.
     */
    public float getColumnWidth(int columns) {
        if (columns < 0)
            throw new IllegalArgumentException();
        float result;
        Outline2 info = getColumnInfo(columns);
        if ((info != null) && ((result = info.getValue()) >= 0f))
            return result;
        return this.getDefaultRowHeight();
    }

    public float getEffectiveColumnWidth(int columns) {
        if (this.isColumnHidden(columns))
            return 0f;
        return getColumnWidth(columns);
    }

    public void setColumnWidth(int columns, float width, UndoGroup group) {
        // A column without its own width needs none for a width within 1 of that default; a
        // column set to another width is given the default back.
        Outline2 info = getColumnInfo(columns);
        if (info == null && Math.abs(width - getDefaultRowHeight()) < 1f)
            return;
        if (info == null) {
            info = new Outline2();
            // A new Outline2 is changed without undo, and only its setting in place goes into the group.
            info.applyShift(width, null);
            this.setColumnInfo(columns, info, group);
        } else {
            info.applyShift(width, group);
        }

    }

    /**
     * Columns without column info count as visible.
     */
    public boolean isColumnHidden(int columns) {
        if (columns < 0)
            throw new IllegalArgumentException();

        Outline2 info = getColumnInfo(columns);
        if (info != null)
            return info.isHidden();

        return false;
    }

    /**
     * Returns early when the column is already in the requested state; new column info is created
     * only to hide a column.
     */
    public void setColumnHidden(int columns, boolean hidden, UndoGroup group) {
        if (hidden == isColumnHidden(columns))
            return;
        Outline2 info = getColumnInfo(columns);
        if (info == null) {
            if (hidden) {
                info = new Outline2();
                info.setHidden(hidden, null);
                this.setColumnInfo(columns, info, group);
            }
        } else {
            info.setHidden(hidden, group);
        }
    }

    /**
     * One past the last used row index reported by the table, so a last index of 9 gives 10.
     */
    public int getRowCount() {
        return getLastRowIndex() + 1;
    }

    public int getColumnCount() {
        return getLastColumnIndex() + 1;
    }

    /**
     * Adds the merge without undo and returns null when the merge list rejects it. Its readers
     * give the rows first.
     */
    public Range createRange(SheetCell source, int rows, int columns) {
        Range result = null;
        // The span constructor takes the column count before the row count, so the arguments
        // change places here.
        result = new Range(source, columns, rows, this);
        if (this.addRange(result, (UndoGroup)null))
            return result;
        else
            return null;
    }


    /**
     * A null range gives false. A missing start cell is created first under the group, and that
     * cell stays even when tryAddMerge returns false.
     */
    public boolean addRange(Range range, UndoGroup group) {
        if (range == null)
            return false;
        CellAddress start = range.getStart();
        SheetCell tmp = getCell(start);
        //起始单元格不存在时先创建并填充
        if (tmp == null) {
            tmp = new SheetCell();
            this.putCell(start.getRow(), start.getColumn(), tmp, group);
        }

        return mergeRegions.tryAddMerge(range, group);
    }

    public void setRow(int rows, Row row, UndoGroup group) {
        getRowCols().setCell(rows, row, group);
    }

    public void setColumn(int column, Outline2 outline2, UndoGroup group) {
        getRowCols().setStyle(column, outline2, group);
    }

    public void setColumnInfo(int columns, Outline2 info, UndoGroup group) {
        getRowCols().swapStyle(columns, info, group);
    }

    /**
     * Does nothing when the row is already in that state. A Row is created only to hide a row that
     * has none; it is set hidden without undo and then stored under the group.
     */
    public void setRowHidden(int rows, boolean hidden, UndoGroup group) {
        if (hidden == this.isRowHidden(rows))
            return;
        Row row = getRow(rows);
        if (row == null) {
            if (hidden) {
                row = new Row();
                row.setHidden(true, null);
                this.putRow(rows, row, group);
            }
        } else {
            row.setHidden(hidden, group);
        }
    }

    public void setRowHeight(int rows, float height, UndoGroup group) {
        // A row without its own height needs none for a height within 1 of the default column
        // width field; a row set to another height is given the default back.
        Row row = getRow(rows);
        if (row == null && Math.abs(height - getDefaultColumnWidth()) < 1f)
            return;
        if (row == null) {
            row = new Row();
            row.setHeight(height, null);
            this.putRow(rows, row, group);
        } else {
            row.setHeight(height, group);
        }
    }

    /**
     * Rows without a Row object count as visible.
     */
    public boolean isRowHidden(int rows) {

        Row row = getRow(rows);
        if (row == null)
            return false;
        return row.isHidden();
    }


    public void removeRange(Range range, UndoGroup group) {
        if (range == null)
            return;

        mergeRegions.removeMerge(range, group);
    }

    private void clearRanges(UndoGroup group) {
        mergeRegions.clearMerges(group);
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public float getDefaultColumnWidth() {
        return defaultColumnWidth;
    }

    public void setDefaultColumnWidth(float width) {
        defaultColumnWidth = width;
    }

    public float getDefaultRowHeight() {
        return defaultRowHeight;
    }

    public void setDefaultRowHeight(float height) {
        this.defaultRowHeight = height;
    }

    public int getLastRowIndex() {
        return this.getRowCols().getMaxRow();
    }

    public int getLastColumnIndex() {
        return this.getRowCols().getMaxCol();
    }


    @Override
    public boolean equals(Object obj) {
        // Two sheets are equal when they have the same owner object and names that match ignoring
        // case.
        if (obj instanceof Sheet) {
            if (this == obj) return true;
            Sheet sheet = (Sheet) obj;
            if (sheet.getOwner() != this.getOwner()) return false;
            return (this.getName().equalsIgnoreCase(sheet.getName()));
        } else
            return false;
    }

    @Override
    public int hashCode() {
        // Mixes the owner and name hashes with a multiplier of 31; both must be non-null.
        int hashCode = 17;
        hashCode *= 31;
        hashCode += this.getOwner().hashCode();
        hashCode *= 31;
        hashCode += this.getName().hashCode();
        return hashCode;
    }

    /**
     * Activating enables this sheet's page-border view and disables it on every other sheet from
     * getReferenceIds(); deactivating only disables this sheet's view.
     */
    public void setActive(boolean active) {
        SheetAttributes attributes = getSheetAttributes();
        SheetView view = attributes.getPageBorders();

        if (active) {
            for (Iterator i = getReferenceIds().getSheets().iterator(); i.hasNext(); ) {
                Sheet sheet = (Sheet) i.next();
                if (sheet == this)
                    view.setEnabled(true);
                else
                    sheet.getSheetAttributes().getPageBorders().setEnabled(false);
            }
        } else
            view.setEnabled(false);


    }


    public boolean isActive() {
        // True only when this sheet is the very object returned by findFirstVisible.
        return (this == this.getReferenceIds().findFirstVisible());
    }

    /**
     * When selected, a range command for the corner area serves as the undo group; otherwise null
     * is passed. In both cases every merge is cleared, and then all table contents are cleared.
     */
    public void setCornerMark(boolean selected) {
        SheetRangeCommand command = null;
        if (selected == true) {
            DocPosition position = new DocPosition();
            position.setArea(ViewType.CORNER);
            command = getReferenceIds().getHelper().createRangeCommand(position, position);
        }

        this.clearRanges(command);
        this.getRowCols().clearAll(command);
    }


    @Override
    public String toString() {
        return "SSSheet[name:" + name + ";id:" + id + "]";
    }

    public Sheet copy() {
        // Builds the empty copy, then holds this sheet's monitor while reading defaults, cells,
        // merges and objects.
        Sheet result = createEmptyCopy();
        synchronized (this) {
            result.defaultRowHeight = this.defaultRowHeight;
            result.defaultColumnWidth = this.defaultColumnWidth;
            result.selected = this.selected;

            //复制所有单元格
            rowColumns.copyTo(result.rowColumns);

            //复制所有合并区域
            if (!mergeRegions.isEmpty()) {
                result.clearRanges(null);
                for (Iterator i = getMergedRanges().iterator(); i.hasNext(); ) {
                    Range range = (Range) i.next();
                    // Each merge is rebuilt from reference text with no sheet name against result,
                    // so its addresses take the new sheet's index.
                    result.addRange(new Range(range.toRefString(), result), null);
                }
            }

            //复制所有对象
            if (objects != null) {
                result.objects = null;
                for (Iterator i = getObjects().iterator(); i.hasNext(); ) {
                    // copyObject moves each object's anchor cell onto result's sheet index.
                    result.copyObject((FrameElement) i.next(), null);
                }
            }
        }
        return result;
    }

    /**
     * Replaces this sheet's objects and merges with those of the argument, without undo. Cells are
     * copied into this table, and the argument's attributes are appended to this sheet's
     * attributes.
     */
    public void copyFrom(Sheet sheet) {
        this.defaultColumnWidth = sheet.defaultColumnWidth;
        this.defaultRowHeight = sheet.defaultRowHeight;
        this.selected = sheet.selected;

        this.getAttributes().appendChild(sheet.getAttributes());
        this.objects = null;
        this.mergeRegions.clearMerges(null);


        sheet.rowColumns.copyTo(this.rowColumns);
        for (Iterator i = sheet.getMergedRanges().iterator(); i.hasNext(); ) {
            Range range = (Range) i.next();
            this.addRange(new Range(range.toRefString(), this), null);
        }

        for (Iterator i = sheet.getObjects().iterator(); i.hasNext(); ) {
            this.copyObject((FrameElement) i.next(), null);
        }
    }

    public List getRowElements() {
        return getRowCols().getAllCells();
    }


    public Range getMergeRange(int row, int column) {
        return mergeRegions.getMergeAt(row, column);
    }

    public Range getMergeRange(CellAddress cellRef) {
        if (cellRef == null)
            return null;
        else
            return mergeRegions.getMerge(cellRef);
    }

    /**
     * Builds a new frame with the same content and appended attributes. An anchor address keeps
     * its row and column but takes this sheet's index, and the frame is then added under the
     * group.
     */
    public FrameElement copyObject(FrameElement obj, UndoGroup group) {
        if (obj == null)
            return null;

        FrameElement result = new FrameElement();
        result.setContent(obj.getContent());
        result.getAttributes().appendChild(obj.getAttributes());
        CellAddress cellRef = obj.createProperties().getFillStyle();
        if (cellRef != null) {
            result.createProperties().setFillStyle(new CellAddress(getSheetIndex(), cellRef.getRow(),
                    cellRef.getColumn()));
        }

        this.addObject(result, group);
        return result;
    }

    /**
     * Ignores a null format or a type not found in FormatNames.sortedByteRange(), which
     * binarySearch needs in sorted order. The format gets this sheet as its frame and is stored,
     * replacing any earlier format for the same type.
     */
    public void setFormat(byte type, FooterNode format) {
        if (format == null)
            return;
        if (Arrays.binarySearch(FormatNames.sortedByteRange(), type) < 0)
            return;

        if (formatsByType == null)
            formatsByType = new HashMap(6);

        format.setFrameInfo(this);
        this.formatsByType.put(type, format);
    }

    /**
     * The byte is boxed to Byte just as in setFormat, so the keys match. Returns null when there
     * are no formats or none for this type.
     */
    public FooterNode getFormat(byte type) {
        if (!hasFormats())
            return null;
        return (FooterNode) formatsByType.get(type);
    }

    public boolean hasFormats() {
        return (formatsByType != null) && (!formatsByType.isEmpty());
    }

    /**
     * Returns the current value and then increments it, so the first call gives 0.
     */
    public int nextCounter() {
        return counter++;
    }


    /**
     * Keeps the set in step with the cell's hyperlink. A cell without one is dropped, and a cell
     * with one is added, creating the set when first needed.
     */
    protected void registerCell(SheetCell cell) {
        if (cell == null) return;
        if (cell.getHyperlink() == null) {
            if (weakCells != null)
                weakCells.remove(cell);
        } else {
            if (weakCells == null)
                weakCells = new WeakHashSet();
            weakCells.add(cell);
        }
    }

    public Set getWeakCells() {
        if (weakCells == null)
            return Collections.emptySet();
        return Collections.unmodifiableSet(weakCells);
    }


    /**
     * Sheet does not support the generic child and sibling node operations; this method and each
     * override after it, down to isValid, throws UnsupportedOperationException.
     */
    @Override
    public boolean hasChildren() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void append2(UofNode node, UndoGroup group) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void insert(int index, UofNode node, UndoGroup group) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void remove2(UofNode node, UndoGroup group) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear2(UndoGroup group) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int setSeriesProperty(UofNode child) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasPrevious() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        throw new UnsupportedOperationException();
    }

    @Override
    public UofNode getPrevious() {
        throw new UnsupportedOperationException();
    }

    @Override
    public UofNode getNext() {
        throw new UnsupportedOperationException();
    }

    @Override
    public UofNode getChild(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isFirstChild(UofNode node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isLastChild(UofNode node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UofNode getFirstChild2() {
        throw new UnsupportedOperationException();
    }

    @Override
    public UofNode getLastChild() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getContext() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Enumeration elements() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isWritable() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isValid() {
        throw new UnsupportedOperationException();
    }


    //收集表中对象所引用的工作簿图表
    public List getFormulaRefs() {
        // For each object whose content has a parent, adds the workbook chart named by that
        // parent's display name. Objects without content or parent, or whose name finds no chart,
        // add nothing, and two objects naming the same chart add it twice.
        if (this.objects == null)
            return Collections.emptyList();

        List fields = new ArrayList();
        FrameElement frame;
        for (Iterator i = objects.iterator(); i.hasNext(); ) {

            frame = (FrameElement) i.next();

            ShapeBase shape = frame.getContent();
            if (shape == null)
                continue;
            AbstractSealObject target = shape.getParent();
            if (target == null)
                continue;
            String moniker = target.getDisplayName();

            Chart chart = this.workbook.getChart(moniker);
            if (chart != null)
                fields.add(chart);
        }

        return fields;
    }

    @Override
    public Sheet deepCopy() {
        return copy();
    }

    @Override
    public Object shallowCopy() {
        return createEmptyCopy();
    }


    /**
     * Returns false for a null object and records nothing. Otherwise an add action is recorded
     * first when a group is given, and the object's parent is set to this sheet before it joins
     * the list.
     */
    public Boolean addObject(FrameElement object, UndoGroup group) {
        if (object == null) return false;
        if (group != null)
            group.addCommand(new AnchorAction(this,object,true));
        if (objects == null) objects = new ArrayList();

        object.setParent(this);
        return this.objects.add(object);
    }


    /**
     * Returns false for null and for a break equal to one already listed.
     */
    public boolean addPageBreak(PageBreak pageBreak) {
        if (pageBreak == null) return false;
        if (this.pageBreaks == null) this.pageBreaks = new ArrayList();
        if (this.pageBreaks.contains(pageBreak))
            return false;
        return this.pageBreaks.add(pageBreak);
    }

    /**
     * Does nothing for a null object or an empty sheet. For a chart OLE object, the workbook chart
     * of that name is set to null, and whatever putChart returns goes into a NamedRangeAction in
     * the group.
     */
    public void removeObject(FrameElement object, UndoGroup group) {
        if (object == null) return;
        if (objects == null) return;
        if (group != null)
            group.addCommand(new AnchorAction(this,object,false));

        // 如果原对象是OLE对象，那么连带的删除工作簿上的图表数据
        ShapeBase shape = object.getContent();
        // An object with no content has no chart data to remove, as in getFormulaRefs.
        AbstractSealObject target = shape == null ? null : shape.getParent();
        if (target instanceof OleObject){
            OleObject ole =  (OleObject)target;
            if (ole.isChartObject()){
                String name = ole.getDisplayName();
                // 从工作簿中移除该图表
                Chart chart = this.workbook.putChart(name, (Chart) null);
                if (group != null)
					group.addCommand(new NamedRangeAction(workbook, name, chart));
            }
        }

        // The object leaves the list only after its undo actions are recorded.
        objects.remove(object);
    }


    public void removePageBreak(PageBreak pageBreak) {
        if (this.pageBreaks != null)
            this.pageBreaks.remove(pageBreak);
    }

    public void deleteRow(int row, UndoGroup group) {
        getRowCols().clearRow(row, group);
    }

    public void deleteColumn(int column, UndoGroup group) {
        getRowCols().clearColumn(column, group);
    }

    public void setCell(int row, int column, SheetCell cell, UndoGroup group) {
        getRowCols().setSpan(row, column, cell, group);
    }


    /**
     * Copies the name, workbook, id and attributes, but no cells, merges, objects, page breaks or
     * formats. The constructor first points the new sheet's attributes at the default style.
     */
    public Sheet createEmptyCopy() {
        Sheet result = new Sheet(name, workbook);
        result.setId(this.id);
        result.getAttributes().appendChild(this.getAttributes());

        return result;
    }
}
