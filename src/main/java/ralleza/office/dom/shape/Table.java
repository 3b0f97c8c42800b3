/*
 * Lays out and edits a grid whose children are TableRow nodes holding TableCell nodes with row and
 * column spans. computeLayout walks the rows to build cumulative column and row boundary arrays
 * and per-row and per-column cell sets, then clears the dirty flag. getXOffsets and getYOffsets
 * rerun it only while the table is dirty. Editing methods gather their undoable changes in one
 * ElementLayoutCommand and hand it to the page controller's execute; most then mark the table
 * dirty so the next offset read rebuilds the layout. The model, hint and value methods add rows
 * from a fresh AutoResizeProperties helper on top of the superclass behaviour.
 */
package ralleza.office.dom.shape;

import ralleza.office.text.UndoGroup;
import ralleza.office.text.shape.ColumnWidthAction;
import ralleza.office.text.shape.ElementLayoutCommand;
import ralleza.office.text.shape.RowHeightAction;
import ralleza.office.text.shape.ShapeSizeAction;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.UofNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class Table extends Panel2 {

	/**
	 * Cumulative x positions of the column boundaries, one more entry than there are columns and
	 * starting at the first boundary. Null until computeLayout first runs. resize and
	 * setColumnWidth change it in place, and insertColumn replaces it.
	 */
	private float[] columnOffsets = null;
	private float[] rowOffsets = null;

	/**
	 * Starts true so that the first offset read runs computeLayout.
	 */
	private boolean dirty = true;
	/**
	 * One ColumnSet per column and one RowSet per row, each holding every cell that covers that
	 * column or row. computeLayout rebuilds both lists, and the split and insert methods read
	 * them, so they reflect the most recent layout pass.
	 */
	private List columns = new ArrayList(1);
	private List rows = new ArrayList(1);

	public Table() {
	}

	/**
	 * Returns a new helper over the same attributes on every call, with this table set as its
	 * owner.
	 */
	public AutoResizeProperties getTableHelper() {
		AutoResizeProperties helper = new AutoResizeProperties(super.getAttributes());
		helper.setListener(this);
		return helper;
	}

	public TableRow getRow(int index) {
		return (TableRow) getChild(index);
	}

	public int getRowCount() {
		return getChildCount();
	}

	@Override
	public int getCellCount() {
		return 14;
	}

	@Override
	public boolean isWritable() {
		return true;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Each width is the gap between neighbouring boundaries, so offsets {0, 40, 100} give widths
	 * {40, 60}. Going through getXOffsets triggers a layout pass when the table is dirty.
	 */
	public float[] getColumnWidths() {
		float[] offsets = getXOffsets();
		float[] widths = new float[offsets.length - 1];
		for (int i = 0; i < widths.length; i++) {
			widths[i] = offsets[i + 1] - offsets[i];
		}
		return widths;
	}

	public int getColumnCount() {
		return getColumnWidths().length;
	}

	@Override
	public DefaultTableModel getDataModel() {
		// Rows are appended in call order: superclass rows first, then base rows, then the
		// helper's behaviour rows.
		DefaultTableModel model = super.getDataModel();
		addBaseRows(model);
		getTableHelper().addBehaviorRows(model);
		return model;
	}

	@Override
	public void setPropertyValue(Object key, Object value) {
		// Both the local handler and the helper receive every key and value pair.
		applyEventValue(key, value);
		getTableHelper().applyBehaviorRow(key, value);
	}

	@Override
	public DefaultTableModel getStyleModel() {
		DefaultTableModel model = super.getStyleModel();
		addEmptyRows(model);
		newFormatter().addEventRows(model);
		return model;
	}

	@Override
	public DefaultTableModel getReferenceIds() {
		DefaultTableModel model = super.getReferenceIds();
		addNameRows(model);
		getTableHelper().addTextRows(model);
		return model;
	}

	@Override
	public void setEventValue(Object key, Object value) {
		applyDataValue(key, value);
		getTableHelper().applyTextRow(key, value);
	}

	public float[] getXOffsets() {
		// Lazy recompute; the cached array itself is returned, so callers such as resize that
		// write into it change the table's layout state directly.
		if (isDirty()) {
			computeLayout();
		}

		return columnOffsets;
	}

	public float[] getYOffsets() {
		if (isDirty()) {
			computeLayout();
		}

		return rowOffsets;
	}

	// (re)calculates row heights, column widths, cell positions.
	// assumes rows and cells are properly assigned with spans
	private void computeLayout() {
		// first find number of columns
		TableRow t_ = (TableRow) getChild(0);
		// The column count is the sum of the first row's column spans, so cells spanning 1, 2 and
		// 1 columns give 4 columns. Cells spanning down from earlier rows cannot occupy row 0, so
		// that row has to cover every column.
		int columnCount = 0;
		for (int k = 0; k < t_.getChildCount(); k++) {
			columnCount += ((TableCell) t_.getChild(k)).getCellProperties()
					.getColSpan();
		}

		float out = 0;
		float[] rowOffs = new float[getChildCount() + 1];
		float[] colOffs = new float[columnCount + 1];
		// spanLeft[c] counts the rows for which column c is still covered by a cell that started
		// in an earlier row. It is decremented after each row, and any value at or below zero
		// frees the column.
		int[] spanLeft = new int[columnCount + 1];

		rows.clear();
		columns.clear();
		for (int k = 0; k < getChildCount(); k++)
			rows.add(new RowSet());
		for (int k = 0; k < columnCount; k++)
			columns.add(new ColumnSet());

		for (int i = 0; i < getChildCount(); i++) {
			TableRow r_ = (TableRow) getChild(i);
			TableCell c_ = null;
			float h_ = 0;

			// find height of table row
			for (int j = 0; j < r_.getChildCount(); j++) {
				c_ = (TableCell) r_.getChild(j);
				if (c_.getCellProperties().getRowSpan() == 1)
					break;
			}
			h_ = c_.getHeight();
			if (c_.getCellProperties().getRowSpan() > 1) {
				for (int k = 1; k < c_.getCellProperties().getRowSpan(); k++)
					h_ -= ((TableRow) getChild(i + k)).getHeight();
			}
			r_.setHeight(h_);
			out += h_;
			rowOffs[i + 1] = out;

			// head is the column where the next cell starts. The while loop skips columns still
			// held by cells spanning down from above.
			int head = 0;
			for (int j = 0; j < r_.getChildCount(); j++) {
				TableCell c1_ = (TableCell) r_.getChild(j);
				while (spanLeft[head] > 0)
					head++;

				float w0_ = colOffs[head];

				// add cell to each row set and column set that it spans
				c1_.setColumnIndex(head);
				for (int k = 0; k < c1_.getCellProperties().getRowSpan(); k++) {
					if (i + k < rows.size())
						((RowSet) rows.get(i + k)).addCell(c1_);
				}
				for (int k = 0; k < c1_.getCellProperties().getColSpan(); k++) {
					if (head + k < columns.size())
						((ColumnSet) columns.get(head + k)).addCell(c1_);
				}

				// now update column offsets
				for (int k = 0; k < c1_.getCellProperties().getColSpan(); k++)
					spanLeft[head++] = c1_.getCellProperties().getRowSpan();
				// The first cell to end at a boundary fixes that boundary as its left edge plus
				// its width. Later cells ending there are moved and resized to fit it. Example:
				// row 0 sets boundary 1 at 40, so a later cell at column 0 that is 45 wide becomes
				// 40 wide.
				if (colOffs[head] == 0)
					colOffs[head] = w0_ + c1_.getWidth();
				else {
					c1_.getBounds().setX(w0_);
					c1_.setWidth(colOffs[head] - w0_);
				}
			}

			// one row of the remaining row spans is used up
			for (int k = 0; k < spanLeft.length; k++)
				spanLeft[k]--;
		}
		// Makes the boundaries non-decreasing by raising any boundary below its predecessor. {0,
		// 40, 0, 90} becomes {0, 40, 40, 90}, so a boundary that no cell set becomes a zero-width
		// column.
		out = colOffs[0];
		for (int k = 1; k < colOffs.length; k++) {
			if (colOffs[k] < out)
				colOffs[k] = out;
			else
				out = colOffs[k];
		}

		columnOffsets = colOffs;
		rowOffsets = rowOffs;

		// now set row set and column set dimensions
		for (int k = 0; k < rowOffs.length - 1; k++) {
			((RowSet) rows.get(k)).setWidth(rowOffs[k + 1] - rowOffs[k]);
		}
		for (int k = 0; k < colOffs.length - 1; k++) {
			((ColumnSet) columns.get(k)).setWidth(colOffs[k + 1] - colOffs[k]);
		}

		// Cleared before resolveSpans, because resolveSpans may set the flag again to force
		// another pass on the next offset read.
		setDirty(false);
		resolveSpans();
	}

	// reduces the column spans of a column set's cells when every cell
	// spans more columns than it needs
	private void resolveSpans() {
		// For each column, k1 is how many columns each covering cell still spans from this column
		// onward: its span minus the earlier column sets that contain it. min is the smallest such
		// value.
		for (int i = 0; i < this.getColumnList().size(); i++) {
			ColumnSet c = (ColumnSet) this.getColumnList().get(i);
			int min = c.getCell(0).getCellProperties().getColSpan();
			for (int j = 0; j < c.getCellCount(); j++) {
				TableCell c2 = c.getCell(j);
				int k1 = c2.getCellProperties().getColSpan();
				for (int l = 0; l < i; l++)
					if (((ColumnSet) this.getColumnList().get(l))
							.containsCell(c2))
						k1--;
				if (k1 < min)
					min = k1;
				if (min == 1)
					break;
			}
			// When min exceeds 1, every cell covering this column also covers the next one, so no
			// cell uses the boundary between them. Each of those cells loses min - 1 columns of
			// span. Example: min 3 turns a span of 4 into 2.
			if (min > 1) {
				for (int j = 0; j < c.getCellCount(); j++) {
					TableCell c2 = c.getCell(j);
					c2.getCellProperties().setColSpan(
							c2.getCellProperties().getColSpan() - min + 1);
				}
				setDirty(true);
			}
		}
	}

	/**
	 * Sets each row's height and each cell's size from the cached boundary arrays, using the
	 * cell's start and end row and column indices. Both arrays must already be filled by a layout
	 * pass.
	 */
	private void applyCellSizes() {
		float last = 0;
		for (int i = 0; i < getChildCount(); i++) {
			TableRow r = (TableRow) getChild(i);
			r.setHeight(rowOffsets[i + 1] - last);
			for (int j = 0; j < r.getChildCount(); j++) {
				TableCell c = (TableCell) r.getChild(j);
				int col1 = c.getColumnIndex();
				int col2 = c.getColumnEnd();
				int row1 = c.getRowIndex();
				int row2 = c.getRowEnd();
				c.setWidth(columnOffsets[col2] - columnOffsets[col1]);
				c.setHeight(rowOffsets[row2] - rowOffsets[row1]);
				// Child controls are shrunk to the cell size minus its margins but never grown.
				// Example: a cell 100 wide with margins of 5 and 5 caps a child's width at 90.
				for (int k = 0; k < c.getChildCount(); k++) {
					ControlBase b_ = (ControlBase) c.getChild(k);
					float padX = c.getWidth()
							- c.getCellProperties().getMarginLeft()
							- c.getCellProperties().getMarginRight();
					float padY = c.getHeight()
							- c.getCellProperties().getMarginTop()
							- c.getCellProperties().getMarginBottom();
					if (b_.getWidth() > padX)
						b_.setWidth(padX);
					if (b_.getHeight() > padY)
						b_.setHeight(padY);
				}
			}
			last = rowOffsets[i + 1];
		}
	}

	public void resize(float w, float h) {
		ElementLayoutCommand cmd = new ElementLayoutCommand(getPage());
		// The size action is created before any change, so it records the table's old width and
		// height.
		ShapeSizeAction ss = new ShapeSizeAction(this, getWidth(), getHeight());
		float[] cols = getXOffsets();
		float[] rows = getYOffsets();
		// Every boundary is scaled by the ratio of the new size to the last offset and rounded.
		// Width 150 over offsets {0, 50, 100} gives a ratio of 1.5 and offsets {0, 75, 150}.
		float wr = w / cols[cols.length - 1];
		float hr = h / rows[rows.length - 1];
		for (int i = 0; i < cols.length; i++) {
			cols[i] = Math.round(cols[i] * wr);
		}
		for (int i = 0; i < rows.length; i++) {
			rows[i] = Math.round(rows[i] * hr);
		}
		applyCellSizes();
		setWidthTracked(w, cmd);
		setHeightTracked(h, cmd);
		cmd.addCommand(ss);
		getPage().getController().execute(cmd);
	}

	public void setColumnWidth(int index, float width) {
		ElementLayoutCommand cmd = new ElementLayoutCommand(getPage());
		// The action receives the new value and the old boundary at index, read before the
		// boundary is overwritten with the given value.
		ColumnWidthAction act = new ColumnWidthAction(this, index, width,
				columnOffsets[index]);
		columnOffsets[index] = width;
		applyCellSizes();
		cmd.addCommand(act);
		getPage().getController().execute(cmd);
	}

	public void setRowHeight(int index, float height) {
		ElementLayoutCommand cmd = new ElementLayoutCommand(getPage());
		RowHeightAction act = new RowHeightAction(this, index, height,
				rowOffsets[index]);
		// Boundary index and all later boundaries shift by the same amount, so later rows keep
		// their heights. Offsets {0, 20, 50} with index 1 and value 30 give dh 10 and {0, 30, 60}.
		float dh = height - rowOffsets[index];
		for (int i = index; i < rowOffsets.length; i++)
			rowOffsets[i] += dh;
		applyCellSizes();
		cmd.addCommand(act);
		getPage().getController().execute(cmd);
	}

	public void mergeCells(List cells) {
		// merging is only allowed if cells span to enclose a rectangular area
		int minRow = 100, maxRow = 0, minCol = 100, maxCol = 0;
		// Finds the bounding rectangle of the selected cells from their start indices and
		// exclusive end indices.
		for (int i = 0; i < cells.size(); i++) {
			TableCell c_ = (TableCell) cells.get(i);
			if (c_.getRowIndex() < minRow)
				minRow = c_.getRowIndex();
			if (c_.getRowEnd() > maxRow)
				maxRow = c_.getRowEnd();
			if (c_.getColumnIndex() < minCol)
				minCol = c_.getColumnIndex();
			if (c_.getColumnEnd() > maxCol)
				maxCol = c_.getColumnEnd();
		}
		// Marks every grid slot covered by a selected cell. Any unmarked slot in the rectangle
		// ends the method with no change. Example: cells at (0,0) and (1,1) leave two of the four
		// slots empty.
		boolean[][] map = new boolean[maxRow - minRow][maxCol - minCol];
		for (int i = 0; i < cells.size(); i++) {
			TableCell c_ = (TableCell) cells.get(i);
			for (int j = c_.getRowIndex() - minRow; j < c_.getRowEnd() - minRow; j++)
				for (int k = c_.getColumnIndex() - minCol; k < c_.getColumnEnd()
						- minCol; k++) {
					map[j][k] = true;
				}
		}
		boolean ok = true;
		for (int i = 0; i < maxRow - minRow; i++) {
			for (int j = 0; j < maxCol - minCol; j++) {
				ok &= map[i][j];
				if (!ok)
					break;
			}
			if (!ok)
				break;
		}
		if (!ok)
			return;
		ElementLayoutCommand cmd = new ElementLayoutCommand(getPage());
		float h = 0, w = 0;
		// The merged height is the sum of the heights of the cells starting in the left column,
		// and the merged width is the sum of the widths of the cells starting in the top row.
		for (int i = 0; i < cells.size(); i++) {
			TableCell c_ = (TableCell) cells.get(i);
			if (c_.getColumnIndex() == minCol)
				h += c_.getHeight();
			if (c_.getRowIndex() == minRow)
				w += c_.getWidth();
		}
		for (int i = 0; i < cells.size(); i++) {
			TableCell c_ = (TableCell) cells.get(i);
			// The top-left cell takes the merged size and spans through attributes recorded in
			// cmd. Every other selected cell is removed from its row.
			if (c_.getColumnIndex() == minCol && c_.getRowIndex() == minRow) {
				c_.setWidthTracked(w, cmd);
				c_.setHeightTracked(h, cmd);
				AttributeMap m = new AttributeMap();
				CellProperties cp = new CellProperties(m);
				cp.setFallbackEnabled(false);
				cp.setColSpan(maxCol - minCol);
				cp.setRowSpan(maxRow - minRow);
				c_.applyAttributes(m, cmd);
			} else {
				c_.getParent().remove2(c_, cmd);
			}
		}

		// Rows are scanned bottom-up so that removing an emptied row does not shift rows not yet
		// checked. Each cell in an earlier row that reached past a removed row loses one row of
		// span.
		for (int i = maxRow - 1; i >= minRow; i--) {
			TableRow r_ = (TableRow) getChild(i);
			if (r_.getChildCount() == 0) {
				remove(r_, cmd);
				for (int j = 0; j < i; j++) {
					TableRow r0_ = (TableRow) getChild(j);
					for (int k = 0; k < r0_.getChildCount(); k++) {
						TableCell c_ = (TableCell) r0_.getChild(k);
						if (c_.getRowEnd() > i) {
							AttributeMap m = new AttributeMap();
							CellProperties cp = new CellProperties(m);
							cp.setFallbackEnabled(false);
							cp.setRowSpan(c_.getCellProperties().getRowSpan() - 1);
							c_.applyAttributes(m, cmd);
						}
					}
				}
			}
		}
		getPage().getController().execute(cmd);
		// The layout is rebuilt at once, then marked dirty so the next offset read rebuilds it
		// again.
		computeLayout();
		setDirty(true);
	}

	public void removeRowRange(int rangeStart, int rangeEnd) {
		ElementLayoutCommand cmd = new ElementLayoutCommand(getPage());
		// Deletes the column range [rangeStart, rangeEnd) by comparing column indices. Cells fully
		// inside are removed, with j stepped back to stay on the next cell. Overlapping cells have
		// their span cut by the overlap: with range [2,4), a cell over columns 1 to 5 goes from
		// span 4 to 2, 0 to 3 from 3 to 2, and 3 to 6 from 3 to 2.
		for (int i = 0; i < getChildCount(); i++) {
			TableRow r_ = (TableRow) getChild(i);
			for (int j = 0; j < r_.getChildCount(); j++) {
				TableCell c_ = (TableCell) r_.getChild(j);
				if (c_.getColumnEnd() > rangeStart) {
					if (c_.getColumnIndex() < rangeEnd) {
						if (c_.getColumnIndex() >= rangeStart
								&& c_.getColumnEnd() <= rangeEnd) {
							r_.removeAt(j, cmd);
							j--;
						} else if (c_.getColumnIndex() <= rangeStart
								&& c_.getColumnEnd() >= rangeEnd) {
							int span = c_.getCellProperties().getColSpan();
							AttributeMap map = new AttributeMap();
							CellProperties p_ = new CellProperties(map);
							p_.setFallbackEnabled(false);
							p_.setColSpan(span - (rangeEnd - rangeStart));
							c_.applyAttributes(map, cmd);
						} else if (c_.getColumnIndex() < rangeStart) {
							int span = c_.getCellProperties().getColSpan();
							AttributeMap map = new AttributeMap();
							CellProperties p_ = new CellProperties(map);
							p_.setFallbackEnabled(false);
							p_.setColSpan(span - (c_.getColumnEnd() - rangeStart));
							c_.applyAttributes(map, cmd);
						} else {
							int span = c_.getCellProperties().getColSpan();
							AttributeMap map = new AttributeMap();
							CellProperties p_ = new CellProperties(map);
							p_.setFallbackEnabled(false);
							p_.setColSpan(span + c_.getColumnIndex() - rangeEnd);
							c_.applyAttributes(map, cmd);
						}
					} else {
						// Cells sit in column order, so the first cell starting at or after
						// rangeEnd ends the scan of that row.
						break;
					}
				}
			}
			// A row left with no cells is removed, and i is stepped back to stay on the next row.
			// If no rows remain, the table removes itself from its parent in the same command.
			if (r_.getChildCount() == 0) {
				removeAt(i--, cmd);
			}
		}
		FormDocument doc = getPage();
		if (getChildCount() == 0)
			getParent().remove2(this, cmd);
		doc.getController().execute(cmd);
		setDirty(true);
	}

	public void insertRows(int startPos, int endPos) {
		ElementLayoutCommand cmd = new ElementLayoutCommand(getPage());
		// Cells in rows above startPos that reach past it lose endPos - startPos rows of span.
		// Example: range 2 to 4 turns a three-row cell starting at row 1 into a one-row cell.
		for (int i = 0; i < startPos; i++) {
			TableRow r_ = (TableRow) getChild(i);
			for (int j = 0; j < r_.getChildCount(); j++) {
				TableCell t1_ = (TableCell) r_.getChild(j);
				if (t1_.getRowEnd() > startPos) {
					int span = t1_.getCellProperties().getRowSpan();
					AttributeMap m0 = new AttributeMap();
					CellProperties cls = new CellProperties(m0);
					cls.setFallbackEnabled(false);
					cls.setRowSpan(span - endPos + startPos);
					t1_.applyAttributes(m0, cmd);
				}
			}
		}

		// The row at startPos is removed endPos - startPos times. Before each removal, a cell
		// spanning more rows than remain to remove has its span cut. It is then moved into the row
		// at index endPos, after the cell whose column end equals its column start, or first in
		// that row if there is none.
		for (int i = endPos - startPos; i > 0; i--) {
			TableRow r_ = (TableRow) getChild(startPos);
			for (int j = 0; j < r_.getChildCount(); j++) {
				TableCell t1_ = (TableCell) r_.getChild(j);
				int span = t1_.getCellProperties().getRowSpan();
				if (span > i) {
					AttributeMap m0 = new AttributeMap();
					CellProperties cls = new CellProperties(m0);
					cls.setFallbackEnabled(false);
					cls.setRowSpan(span - endPos + startPos);
					t1_.applyAttributes(m0, cmd);

					TableRow r0_ = (TableRow) getChild(endPos);
					int index = -1;
					for (int k = 0; k < r0_.getChildCount(); k++) {
						TableCell c_ = (TableCell) r0_.getChild(k);
						if (c_.getColumnEnd() == t1_.getColumnIndex()) {
							index = k;
							break;
						}
					}
					r_.detachChild(t1_, cmd);
					j--;
					r0_.insert(index + 1, t1_, cmd);
				}
			}
			removeAt(startPos, cmd);
		}
		FormDocument doc = getPage();
		if (getChildCount() == 0)
			getParent().remove2(this, cmd);
		doc.getController().execute(cmd);
		setDirty(true);
	}

	@Override
	public void removeAt(int index, UndoGroup cmd0) {
		// The container keeps a flat list of the controls inside cells. A row's controls are taken
		// out of that list before the row itself is removed.
		TableRow r_ = (TableRow) getChild(index);
		for (int i = 0; i < r_.getChildCount(); i++) {
			TableCell c_ = (TableCell) r_.getChild(i);
			for (int j = 0; j < c_.getChildCount(); j++) {
				getContainer().getChildren().remove(c_.getChild(j));
			}
		}
		super.removeAt(index, cmd0);
	}

	@Override
	public void insert(int index, UofNode n_, UndoGroup cmd0) {
		// Mirror of removeAt: once the row is in place, its cells' controls are added to the
		// container's flat list.
		super.insert(index, n_, cmd0);
		TableRow r_ = (TableRow) getChild(index);
		for (int i = 0; i < r_.getChildCount(); i++) {
			TableCell c_ = (TableCell) r_.getChild(i);
			for (int j = 0; j < c_.getChildCount(); j++) {
				getContainer().getChildren().add((ControlBase) c_.getChild(j));
			}
		}
	}

	public void insertColumn(int columnIndex, float width) {
		ElementLayoutCommand cmd = new ElementLayoutCommand(getPage());
		// col is the boundary after columnIndex, capped at the last boundary. A too-narrow column
		// only prints a warning and the insert goes ahead.
		int col = columnIndex + 1;
		if (col >= columnOffsets.length)
			col = columnOffsets.length - 1;
		if (columnOffsets[col] - columnOffsets[col - 1] < width) {
			System.err.println(getClass().getSimpleName()
					+ " column is too narrow to seperate");
		}
		float[] cols = columnOffsets;
		columnOffsets = new float[columnOffsets.length + 1];
		int h = 0;
		// Copies the boundaries into an array one longer and adds a new boundary at position col.
		// It is width past the previous boundary, or width before the right edge when columnIndex
		// equals the column count. Examples: {0, 50, 100} with index 0 and width 20 gives {0, 20,
		// 50, 100}, and with index 2 gives {0, 50, 80, 100}.
		for (int i = 0; i < cols.length; i++) {
			if (h == col) {
				if (columnIndex == cols.length - 1) {
					columnOffsets[h] = cols[i] - width;
				} else {
					columnOffsets[h] = columnOffsets[h - 1] + width;
				}
				h++;
			}
			columnOffsets[h] = cols[i];
			h++;
		}
		for (int i = 0; i < getChildCount(); i++) {
			TableRow r_ = (TableRow) getChild(i);
			for (int j = 0; j < r_.getChildCount(); j++) {
				TableCell c_ = (TableCell) r_.getChild(j);
			}
			// Each row changes at most one cell. At the right edge, the last cell shrinks by width
			// and a new cell follows it. Otherwise, a cell starting at columnIndex shrinks and a
			// new cell goes before it, and a cell running across columnIndex gains one column of
			// span. Cells starting after columnIndex are left alone.
			for (int j = 0; j < r_.getChildCount(); j++) {
				TableCell c_ = (TableCell) r_.getChild(j);
				if (columnIndex == cols.length - 1) {
					if ((c_.getColumnEnd() >= columnIndex)
							&& (c_.getColumnEnd() == columnIndex)) {
						c_.setWidth(c_.getWidth() - width);
						TableCell c0_ = new TableCell();
						c0_.setWidth(width);
						c0_.setHeight(r_.getHeight());
						r_.insert(j + 1, c0_, cmd);
						break;
					}
				} else if (c_.getColumnEnd() > columnIndex) {
					if (c_.getColumnIndex() == columnIndex) {
						c_.setWidth(c_.getWidth() - width);
						TableCell c0_ = new TableCell();
						c0_.setWidth(width);
						c0_.setHeight(r_.getHeight());
						r_.insert(j, c0_, cmd);
						break;
					}
					if (c_.getColumnIndex() < columnIndex) {
						int span = c_.getCellProperties().getColSpan();
						AttributeMap map = new AttributeMap();
						CellProperties c0_ = new CellProperties(map);
						c0_.setColSpan(span + 1);
						c_.applyAttributes(map, cmd);
						break;
					}
				}
			}
		}
		getPage().getController().execute(cmd);
		setDirty(true);
	}

	public void insertRowAt(int rowIndex, float height) {
		ElementLayoutCommand cmd = new ElementLayoutCommand(getPage());
		TableRow first_ = null;
		// Cells above rowIndex that reach past it gain one row of span, so they also cover the new
		// row.
		for (int i = 0; i < rowIndex; i++) {
			TableRow r_ = (TableRow) getChild(i);
			for (int j = 0; j < r_.getChildCount(); j++) {
				TableCell cx_ = (TableCell) r_.getChild(j);
				if (cx_.getRowEnd() > rowIndex) {
					int span = cx_.getCellProperties().getRowSpan();
					AttributeMap m_ = new AttributeMap();
					CellProperties p_ = new CellProperties(m_);
					p_.setRowSpan(span + 1);
					cx_.applyAttributes(m_, cmd);
				}
			}
		}
		// The new row is placed below the preceding row, or below the first row if that lookup
		// gives null, and takes that row's x position and width.
		TableRow tr_ = (TableRow) getChild(rowIndex - 1);
		if (tr_ == null)
			tr_ = (TableRow) getChild(0);

		TableRow tr0_ = new TableRow();
		tr0_.setHeight(height);
		tr0_.setX(tr_.getX());
		tr0_.setY(tr_.getBottom());
		tr0_.setWidth(tr_.getWidth());

		// The new cells copy size, position and attributes from the RowSet of row 0, or from the
		// cells of the row above that end at rowIndex, all with a row span of 1. This reads the
		// row sets from the last layout pass, and cells spanning past the insertion point are not
		// copied because their spans were extended.
		if (rowIndex == 0) {
			for (int i = 0; i < ((RowSet) rows.get(rowIndex)).getCellCount(); i++) {
				TableCell c_ = ((RowSet) rows.get(rowIndex)).getCell(i);
				TableCell c0_ = new TableCell();
				c0_.setHeight(c_.getHeight());
				c0_.setX(c_.getX());
				c0_.setY(tr_.getY());
				c0_.setWidth(c_.getWidth());
				c0_.getAttributes().appendChild(c_.getAttributes());
				c0_.getCellProperties().setRowSpan(1);
				tr0_.append2(c0_, null);
			}
		} else {
			for (int i = 0; i < ((RowSet) rows.get(rowIndex - 1)).getCellCount(); i++) {
				TableCell c_ = ((RowSet) rows.get(rowIndex - 1)).getCell(i);
				if (rowIndex == c_.getRowEnd()) {
					TableCell c0_ = new TableCell();
					c0_.setHeight(c_.getHeight());
					c0_.setX(c_.getX());
					c0_.setY(tr_.getY());
					c0_.setWidth(c_.getWidth());
					c0_.getAttributes().appendChild(c_.getAttributes());
					c0_.getCellProperties().setRowSpan(1);
					tr0_.append2(c0_, null);
				}
			}
		}

		insert(rowIndex, tr0_, cmd);
		setHeightTracked(getHeight() + height, cmd);
		// When the table sits in a DocumentControl, the document grows to fit the sum of its children's
		// heights plus top and bottom padding.
		if (getParent() instanceof DocumentControl) {
			DocumentControl d2_ = getContainer();
			float h = 0;
			for (int i = 0; i < d2_.getChildCount(); i++) {
				ControlBase c_ = (ControlBase) d2_.getChild(i);
				h += c_.getHeight();
			}
			if (h > d2_.getHeight() - d2_.getPadding().getMarginTop() - d2_.getPadding().getMarginBottom()) {
				d2_.setHeightTracked(h + d2_.getPadding().getMarginTop() + d2_.getPadding().getMarginBottom(), cmd);
			}
		}
		getPage().getController().execute(cmd);
	}

	// split into given total columns starting at cell column
	private void splitCellColumns(TableCell cell, int total, UndoGroup cmd) {
		if (total < 2)
			return;
		List cols = new ArrayList();
		for (int i = 0; i < getColumnList().size(); i++) {
			if (((ColumnSet) getColumnList().get(i)).containsCell(cell))
				cols.add(Integer.valueOf(i));
		}
		// Case with fewer covered columns than total: the cell drops to one column, and each
		// further column it covered gets a new one-column cell of that column's width. The last
		// covered column is then cut into total - span + 1 pieces, with the final piece taking the
		// rounding remainder. Example: span 2, total 4 and a last column 90 wide give pieces 30,
		// 30 and 30.
		if (cols.size() < total) {
			// create new cell for each column, and assign cells to that
			// column
			int span = cell.getCellProperties().getColSpan();

			TableRow row_ = (TableRow) cell.getParent();

			CellProperties p_ = new CellProperties(new AttributeMap());
			p_.setFallbackEnabled(false);
			p_.setColSpan(1);
			cell.applyAttributes(p_.getTable(), cmd);

			int w0 = ((Integer) cols.get(0)).intValue(), w1 = w0;
			TableCell last = cell;
			int index = cell.getIndex();
			for (int i = 1; i < span; i++) {
				TableCell c_ = new TableCell();
				w1 = ((Integer) cols.get(i)).intValue();
				c_.setHeight(cell.getHeight());
				c_.setWidth(columnOffsets[w1 + 1] - columnOffsets[w1]);
				c_.getCellProperties().setColSpan(1);
				row_.insert(index + i, c_, cmd);
				last = c_;
			}
			float wx = (columnOffsets[w1 + 1] - columnOffsets[w1])
					/ (total - span + 1);
			float width0 = columnOffsets[w1 + 1] - columnOffsets[w1];
			cell.setWidthTracked(width0, cmd);
			last.setWidthTracked(wx, cmd);
			width0 -= wx;
			for (int i = 0; i < total - span; i++) {
				TableCell c_ = new TableCell();
				if (i == total - span - 1)
					c_.setWidth(width0);
				else
					c_.setWidth(wx);
				width0 -= wx;
				c_.setHeight(cell.getHeight());
				c_.getCellProperties().setColSpan(1);
				row_.insert(index + span + i, c_, cmd);
			}
			// reset spans of all cells in originating column span
			ColumnSet cs = (ColumnSet) getColumnList().get(
					cell.getColumnIndex() + span - 1);
			for (int i = 0; i < cs.getCellCount(); i++) {
				TableCell c_ = cs.getCell(i);
				if (c_ == cell)
					continue;
				CellProperties p1_ = new CellProperties(new AttributeMap());
				p1_.setFallbackEnabled(false);
				p1_.setColSpan(c_.getCellProperties().getColSpan() + total
						- span);
				c_.applyAttributes(p1_.getTable(), cmd);
			}
		} else {
			// Case with enough covered columns: the cell keeps its first column. New cells take
			// the next columns one each, and the final new cell absorbs what is left, span - total
			// + 1 columns, out to the cell's old right boundary. Span 5 with total 3 gives 1, 1
			// and 3 columns.
			TableRow row_ = (TableRow) cell.getParent();
			int span = cell.getCellProperties().getColSpan();
			int w0 = ((Integer) cols.get(0)).intValue();

			CellProperties p_ = new CellProperties(new AttributeMap());
			p_.setFallbackEnabled(false);
			p_.setColSpan(1);
			cell.applyAttributes(p_.getTable(), cmd);
			cell.setWidthTracked(columnOffsets[w0 + 1] - columnOffsets[w0], cmd);
			for (int i = 1; i < total; i++) {
				TableCell c_ = new TableCell();
				int index = ((Integer) cols.get(i)).intValue();
				c_.setHeight(cell.getHeight());
				if (i == total - 1) {
					c_.setWidth(columnOffsets[cell.getColumnIndex() + span]
							- columnOffsets[index]);
					c_.getCellProperties().setColSpan(span - total + 1);
				} else {
					c_.setWidth(columnOffsets[index + 1] - columnOffsets[index]);
					c_.getCellProperties().setColSpan(1);
				}
				row_.insert(cell.getIndex() + i, c_, cmd);
			}
		}
		setDirty(true);
	}

	// split into given total rows starting at cell row
	private void splitCellRows(TableCell cell, int total, UndoGroup cmd) {
		if (total < 2)
			return;
		// This local list shadows the rows field. It holds the indices of the row sets that
		// contain the cell.
		List rows = new ArrayList();
		for (int i = 0; i < getRowList().size(); i++) {
			if (((RowSet) getRowList().get(i)).containsCell(cell))
				rows.add(Integer.valueOf(i));
		}
		// Row counterpart of splitCellColumns. Each further row the cell covered gets a one-row
		// cell, placed after the cell that ends where this cell starts, or first in the row if
		// there is none. The last covered row is divided as in the column case, and each extra
		// piece gets a new row of its own with the cell's column span.
		if (rows.size() < total) {
			int span = cell.getCellProperties().getRowSpan();

			TableRow row_ = (TableRow) cell.getParent();

			CellProperties p_ = new CellProperties(new AttributeMap());
			p_.setFallbackEnabled(false);
			p_.setRowSpan(1);
			cell.applyAttributes(p_.getTable(), cmd);

			int w0 = ((Integer) rows.get(0)).intValue(), w1 = w0;
			int rIndex = row_.getIndex();
			TableCell last = cell;
			for (int i = 1; i < span; i++) {
				rIndex = row_.getIndex() + i;
				TableCell c_ = new TableCell();
				w1 = ((Integer) rows.get(i)).intValue();
				c_.setWidth(cell.getWidth());
				c_.setHeight(rowOffsets[w1 + 1] - rowOffsets[w1]);
				c_.getCellProperties().setRowSpan(1);

				TableRow tr_ = (TableRow) getChild(rIndex);
				int nCol = -1;
				for (int j = 0; j < tr_.getChildCount(); j++) {
					TableCell cj_ = (TableCell) tr_.getChild(j);
					if (cj_.getColumnEnd() == cell.getColumnIndex()) {
						nCol = j;
						break;
					}
				}

				tr_.insert(nCol + 1, c_, cmd);
				last = c_;
			}
			float hx = (rowOffsets[w1 + 1] - rowOffsets[w1]) / (total - span + 1);
			float height0 = rowOffsets[w1 + 1] - rowOffsets[w1];
			cell.setHeightTracked(height0, cmd);
			last.setHeightTracked(hx, cmd);
			height0 -= hx;
			for (int i = 0; i < total - span; i++) {
				TableCell c_ = new TableCell();
				if (i == total - span - 1)
					c_.setHeight(height0);
				else
					c_.setHeight(hx);
				height0 -= hx;
				c_.setWidth(cell.getWidth());
				c_.getCellProperties().setRowSpan(1);
				c_.getCellProperties().setColSpan(
						cell.getCellProperties().getColSpan());
				// each new cell goes into a new row inserted below
				TableRow tr_ = new TableRow();
				tr_.setHeight(c_.getHeight());
				tr_.addCell(c_);
				insert(rIndex + i + 1, tr_, cmd);
			}
			// The other cells in the last covered row gain total - span rows of span, so they stay
			// aligned with the inserted rows.
			RowSet rs = (RowSet) getRowList().get(cell.getRowIndex() + span - 1);
			for (int i = 0; i < rs.getCellCount(); i++) {
				TableCell c_ = rs.getCell(i);
				if (c_ == cell)
					continue;
				CellProperties p1_ = new CellProperties(new AttributeMap());
				p1_.setFallbackEnabled(false);
				p1_.setRowSpan(c_.getCellProperties().getRowSpan() + total - span);
				c_.applyAttributes(p1_.getTable(), cmd);
			}
		} else {
			// Case with enough covered rows: the cell keeps its first row. New cells take the next
			// rows, and the final new cell absorbs span - total + 1 rows. Each goes first in its
			// row when the cell starts at column 0, and otherwise after the cell ending at the
			// cell's start column.
			TableRow row_ = (TableRow) cell.getParent();
			int span = cell.getCellProperties().getRowSpan();
			int w0 = ((Integer) rows.get(0)).intValue();

			CellProperties p_ = new CellProperties(new AttributeMap());
			p_.setFallbackEnabled(false);
			p_.setRowSpan(1);
			cell.applyAttributes(p_.getTable(), cmd);
			cell.setHeightTracked(rowOffsets[w0 + 1] - rowOffsets[w0], cmd);
			for (int i = 1; i < total; i++) {
				TableCell c_ = new TableCell();
				int index = ((Integer) rows.get(i)).intValue();
				c_.setWidth(cell.getWidth());
				c_.getCellProperties().setColSpan(
						cell.getCellProperties().getColSpan());
				if (i == total - 1) {
					c_.setHeight(rowOffsets[cell.getRowIndex() + span]
							- rowOffsets[index]);
					c_.getCellProperties().setRowSpan(span - total + 1);
				} else {
					c_.setHeight(rowOffsets[index + 1] - rowOffsets[index]);
					c_.getCellProperties().setRowSpan(1);
				}
				TableRow tr_ = (TableRow) getChild(row_.getIndex() + i);
				int nCol = 0;
				for (int j = 0; j < tr_.getChildCount(); j++) {
					TableCell cj_ = (TableCell) tr_.getChild(j);
					if (0 == cell.getColumnIndex()) {
						nCol = -1;
						break;
					}
					if (cj_.getColumnEnd() == cell.getColumnIndex()) {
						nCol = j;
						break;
					}
				}
				tr_.insert(nCol + 1, c_, cmd);
			}
		}
		setDirty(true);
	}

	public void spanCell(TableCell cell, int rows2, int cols2) {
		ElementLayoutCommand cmd = new ElementLayoutCommand(getPage());
		// The split rows change row indices, so with more than one row the layout is rebuilt
		// before each resulting row's cell at the original column is found and split. The column
		// splits reuse the column sets from that single rebuild, and every change is executed as
		// one command.
		int row1 = cell.getRowIndex(), col1 = cell.getColumnIndex();
		splitCellRows(cell, rows2, cmd);
		if (rows2 > 1)
			computeLayout();
		for (int i = 0; i < rows2; i++) {
			TableRow r_ = getRow(row1 + i);
			for (int j = 0; j < r_.getChildCount(); j++) {
				TableCell c_ = r_.getRow(j);
				if (c_.getColumnIndex() == col1) {
					cell = c_;
					break;
				}
			}
			splitCellColumns(cell, cols2, cmd);
		}
		getPage().getController().execute(cmd);
	}

	@Override
	public String getPropertyHint(String key) {
		Object hint = null;
		// A helper hint takes precedence, with the superclass as fallback.
		hint = getTableHelper().getBehaviorHint(key);
		if (hint == null)
			hint = super.getPropertyHint(key);
		return hint == null ? null : hint.toString();
	}

	@Override
	public String getEventHint(String key) {
		Object hint = null;
		hint = getTableHelper().getTextHint(key);
		if (hint == null)
			hint = super.getEventHint(key);
		return hint == null ? null : hint.toString();
	}

	@Override
	public boolean isEditable(String itemCode) {
		// The helper can veto editing, and otherwise the superclass decides.
		if (!getTableHelper().isAllowed(itemCode))
			return false;
		return super.isEditable(itemCode);
	}

	public List getColumnList() {
		return columns;
	}

	public List getRowList() {
		return rows;
	}

	public Table copyTable() {
		// Copies identity, bounds, item code, the first attribute child and a copy of every row.
		// Rows are appended with a null undo group, and the fresh table starts dirty.
		Table t_ = new Table();
		t_.setId(getId());
		t_.setDisplayName(getDisplayName());
		t_.setX(getX());
		t_.setY(getY());
		t_.setWidth(getWidth());
		t_.setHeight(getHeight());
		t_.setItemCode(getItemCode());
		t_.setAttributes(getAttributes().getFirstChild(), null);
		for (int i_ = 0; i_ < getChildCount(); i_++) {
			TableRow tr_ = (TableRow) getChild(i_);
			t_.append2(tr_.copyRow(), null);
		}
		return t_;
	}

	@Override
	public DefaultTableModel getFooterModel() {
		DefaultTableModel model = super.getFooterModel();
		addDataRows(model);
		getTableHelper().addStyleRows(model);
		return model;
	}

	@Override
	public void applyValue(Object key, Object value) {
		// The superclass applies the value first, then the helper's style handler receives the
		// same key and value.
		super.applyValue(key, value);
		getTableHelper().applyStyleRow(key, value);
	}

	@Override
	public ControlBase copyControl() {
		return copyTable();
	}

}
