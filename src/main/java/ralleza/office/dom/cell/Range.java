/*
 * Describes a rectangular block of cells on one sheet, from a start to an end CellAddress, and is
 * used for merged regions and cell spans. Every size and containment query compares rows and
 * columns against the two corners, counting both corners as inside. Resize, move and subRange
 * build new Range objects through the two-address constructor and leave this one unchanged. Width
 * and height totals ask the owning Sheet for effective column widths and row heights.
 */
package ralleza.office.dom.cell;

import ralleza.util.IntegerTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Range
{
    private Sheet sheet;
    private CellAddress start;
    private CellAddress end;

    /**
     * Swapping the corners when start comes after end lets callers pass them in either order.
     */
    public Range(CellAddress start, CellAddress end, Sheet sheet) {
        if ((start == null) || (end == null))
            throw new NullPointerException("参数不能为null");

        //确保起点不在终点之后
        if (start.comparePosition(end) > 0) {
            this.start = end;
            this.end = start;
        } else {
            this.start = start;
            this.end = end;
        }

        this.sheet = sheet;
    }

    /**
     * Parses the text through RangeReference; a reference that names another sheet returns early
     * and leaves start and end null. For a two-part reference the first part becomes start and the
     * second becomes end, in the order written, with no swapping.
     */
    public Range(String ref, Sheet sheet) {
        this.sheet = sheet;
        RangeReference refs = new RangeReference(ref);
        ReferencePart idRef = refs.getFirst();

        //引用中带有表名时，须与当前表名一致
        if (idRef.getSheetName() != null)
            if (!(idRef.getSheetName().equals(sheet.getName())))
                return;

        if (refs.isSingleCell()) {
            ReferencePart r = refs.getFirst();
            this.start = new CellAddress(sheet.getSheetIndex(), r.getRow(), r.getColumn());
            this.end = new CellAddress(sheet.getSheetIndex(), r.getRow(), r.getColumn());
        } else {
            ReferencePart r1 = refs.getFirst();
            ReferencePart r2 = refs.getSecond();
            this.start = new CellAddress(sheet.getSheetIndex(), r1.getRow(), r1.getColumn());
            this.end = new CellAddress(sheet.getSheetIndex(), r2.getRow(), r2.getColumn());
        }
    }

    //用于单元格跨列和跨行的属性
    protected Range(SheetCell cell, int columns, int rows, Sheet sheet) {
        if (cell == null)
            throw new NullPointerException();

        if ((columns < 0) || (rows < 0))
            throw new IllegalArgumentException("rows or columns dosn't < 0");

        this.start = cell.getCellRef();
        this.sheet = sheet;
        // The counts include the start cell: a cell at row 2, column 3 with 2 columns and 4 rows
        // ends at row 5, column 4.
        int maxC = cell.getColumnIndex() + columns - 1;
        int maxR = cell.getRowIndex() + rows - 1;
        this.end = new CellAddress(sheet.getSheetIndex(), maxR, maxC);
    }

    //合并单元区域的类型
    public byte getKind() {
        return 3;
    }

    public Sheet getSheet() {
        return sheet;
    }

    /**
     * Refuses a shrink that would leave no rows. With 3 rows, -3 gives null and -2 leaves one row;
     * only the end corner moves.
     */
    public Range resizeRows(int count) {
        if (-count >= this.getRowCount())
            return null;
        else
            return new Range(new CellAddress(start), end.offsetRow(count), sheet);
    }

    /**
     * Clamps the shift so the start row never goes below 0: start row 2 with count -5 moves by -2.
     * Both corners shift together, so the size is kept.
     */
    public Range moveRows(int count) {
        int oldRow = start.getRow();
        if ((oldRow + count) < 0)
            count = 0 - oldRow;

        return new Range(start.offsetRow(count), end.offsetRow(count), sheet);
    }

    /**
     * Applies the same rule as resizeRows to columns: a shrink that would leave no columns gives
     * null.
     */
    public Range resizeColumns(int count) {
        if (-count >= this.getColumnCount())
            return null;
        else
            return new Range(new CellAddress(start), end.offsetColumn(count), sheet);
    }

    public Range moveColumns(int count) {
        int oldCol = start.getColumn();
        if ((oldCol + count) < 0)
            count = 0 - oldCol;
        return new Range(start.offsetColumn(count), end.offsetColumn(count), sheet);
    }

    //合并区域中行数规模
    public int getRowCount() {
        // The count is inclusive, so rows 4 to 6 give 3.
        return end.getRow() - start.getRow() + 1;
    }

    public int[] getRowIndexes() {
        return IntegerTool.stepDigits(start.getRow(), end.getRow());
    }

    //合并区域中列数规模
    public int getColumnCount() {
        return end.getColumn() - start.getColumn() + 1;
    }

    public int[] getColumnIndexes() {
        return IntegerTool.stepDigits(start.getColumn(), end.getColumn());
    }

    /**
     * Sums the sheet's effective widths, so hidden columns add nothing.
     */
    public float getTotalWidth() {
        float result = 0f;
        int[] columns = getColumnIndexes();
        for (int i = 0; i < columns.length; i++) {
            result += this.getSheet().getEffectiveColumnWidth(columns[i]);
        }
        return result;
    }

    public float getTotalHeight() {
        float result = 0f;
        int[] rows = getRowIndexes();
        for (int i = 0; i < rows.length; i++) {
            result += getSheet().getEffectiveRowHeight(rows[i]);
        }

        return result;
    }

    public boolean containsCell(SheetCell cell) {
        if (cell == null)
            return false;
        // Passes row then column, in the order the method takes them.
        return containsRowColumn(cell.getRowIndex(), cell.getColumnIndex());
    }

    //两个合并单元格区域是否相交
    public boolean intersects(Range range) {
        // Walks every address of the argument, so the cost grows with its area, and stops at the
        // first address this range contains.
        for (Iterator i = range.getCells().iterator(); i.hasNext(); ) {
            CellAddress point = (CellAddress) i.next();
            if (this.containsAddress(point))
                return true;
        }
        return false;
    }

    public boolean isStart(CellAddress point) {
        if (point == null)
            return false;
        return start.equals(point);
    }

    //单元格地址是否在合并区域内
    public boolean containsAddress(CellAddress address) {
        // An address on a different sheet index never matches, even with the same row and column.
        if (this.sheet.getSheetIndex() != address.getSheet())
            return false;
        else
            return containsRowColumn(address.getRow(), address.getColumn());
    }

    //判断指定的单元格是否为合并区域的起点
    public boolean startsAt(SheetCell cell) {
        if (cell == null)
            return false;
        return start.equals(cell.getCellRef());
    }

    //是否包含rows行
    public boolean containsRow(int row) {
        return (start.getRow() <= row) && (row <= end.getRow());
    }

    //是否包含cols列
    public boolean containsColumn(int column) {
        return (start.getColumn() <= column) && (column <= end.getColumn());
    }

    //判断区域内是否包含指定row,column的单元格
    public boolean containsRowColumn(int row, int column) {
        return containsRow(row) && containsColumn(column);
    }

    //合并区域的起始单元格
    public CellAddress getStart() {
        return new CellAddress(start);
    }

    //合并区域的结束单元格
    public CellAddress getEnd() {
        return new CellAddress(end);
    }

    public SheetCell getStartCell() {
        return getSheet().getCell(getStart());
    }

    public SheetCell getEndCell() {
        return getSheet().getCell(getEnd());
    }

    //转换为不带表名的引用字符串
    public String toRefString() {
        // Leaves out the sheet name, which lets Sheet.copy re-parse the text against another
        // sheet.
        return (new RangeReference(
                new ReferencePart(start.getRow(), start.getColumn()),
                new ReferencePart(end.getRow(), end.getColumn()))).getText();
    }

    //转换为以表名开头的引用字符串
    public String toSheetString() {
        // A range without a sheet falls back to the reference text with no sheet name.
        if (sheet == null)
            return this.toRefString();

        String name = sheet.getName();
        ReferencePart start1 = new ReferencePart(name, this.start.getRow(),
                this.start.getColumn(), false, false);
        ReferencePart end1 = new ReferencePart(name, this.end.getRow(),
                this.end.getColumn(), false, false);
        RangeReference refs = new RangeReference(start1, end1);
        return refs.getText();
    }

    //是否为单个单元格
    public boolean isSingleCell() {
        return (this.start.equals(this.end));
    }

    //按偏移量调整起点和终点,起点超过终点时返回null
    public Range subRange(int startY, int startX, int endY, int endX) {
        Range result = null;

        // Each offset is added to its own corner: rows 1 to 4 with startY 1 and endY -1 give rows
        // 2 to 3. If the shifted start passes the shifted end in either direction, the result is
        // null.
        if (((this.start.getRow() + startY) <= (this.end.getRow() + endY)) &&
                ((this.start.getColumn() + startX) <= (this.end.getColumn() + endX)))
            result = new Range(this.start.offsetRow(startY).offsetColumn(startX),
                    this.end.offsetRow(endY).offsetColumn(endX),
                    this.sheet);

        return result;
    }

    //当前合并区域内的所有单元坐标
    public List getCells() {
        // Lists addresses row by row, and within each row column by column, each stamped with this
        // sheet's index.
        List result = new ArrayList();
        int referenceId = sheet.getSheetIndex();
        int[] rows = this.getRowIndexes();
        int[] columns = this.getColumnIndexes();
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < columns.length; j++) {
                result.add(new CellAddress(referenceId, rows[i], columns[j]));
            }
        }

        return result;
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        result = (PRIME * result) + ((sheet == null) ? 0 : sheet.hashCode());
        result = (PRIME * result) + ((start == null) ? 0 : start.hashCode());
        result = (PRIME * result) + ((end == null) ? 0 : end.hashCode());
        return result;
    }

    /**
     * Compares sheet, start and end with null-aware equals, the same three fields that hashCode
     * mixes.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (getClass() != obj.getClass())
            return false;

        final Range other = (Range) obj;

        if (sheet == null) {
            if (other.sheet != null)
                return false;
        } else if (!sheet.equals(other.sheet))
            return false;

        if (start == null) {
            if (other.start != null)
                return false;
        } else if (!start.equals(other.start))
            return false;

        if (end == null) {
            if (other.end != null)
                return false;
        } else if (!end.equals(other.end))
            return false;

        return true;
    }


    public String toString() {
        return "SSRange[" + start.toString() + "<--->" + end.toString() + "]";
    }

    /** Whether the cell is the first (upper left) cell of this range. */
    public boolean isFirstCell(SheetCell cell) {
        // Delegates to startsAt, which compares the cell's reference with the start corner.
        return startsAt(cell);
    }
}
