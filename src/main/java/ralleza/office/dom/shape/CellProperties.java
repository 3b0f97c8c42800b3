/*
 * Extends layout properties with a table cell's row and column spans, which both default to 1, and
 * adds a border row to the style table. Each span is read as an Integer with a fallback of 1. A
 * span of 1 is written through setValue and any other span through putValue, and isValid accepts a
 * span of 1 even when the parent rejects it. Behaviour rows show the spans as strings, and
 * applyBehaviorRow parses them back. TableCell creates one of these over its attributes whenever
 * it needs a span, a table row or a hint.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

/**
 * 表格单元格的属性集合。
 */
public class CellProperties extends LayoutProperties {
    public static final int rowSpanKey = 0x3020002e;

    /**
     * A cell with no stored row span covers one row.
     */
    public static final int defaultRowSpan = 1;

    public static final String rowSpanLabel = "合并行数";

    public static final String rowSpanDescription = "RowSpan：单元格的跨行数";

    public static final int colSpanKey = 0x3020002f;

    public static final int defaultColSpan = 1;

    /**
     * The trailing space is part of the label; the equals checks in applyBehaviorRow and
     * getBehaviorHint need it to match exactly.
     */
    public static final String colSpanLabel = "合并列数 ";

    public static final String colSpanDescription = "ColSpan：单元格的跨列数 ";

    public static final String borderColorLabel = "边框颜色";

    public static final String borderWidthLabel = "边框宽度";

    public static final String borderStyleLabel = "边框样式";

    public static final String showLeftBorderLabel = "显示左边框";

    public static final String showTopBorderLabel = "显示上边框";

    public static final String showRightBorderLabel = "显示右边框";

    public static final String showBottomBorderLabel = "显示下边框";

    public static final String diagonalLeftTopLabel = "斜左上边框";

    public static final String diagonalRightTopLabel = "斜右上边框";

    public CellProperties(DomNode domNode) {
        super(domNode);
    }

    /**
     * TableCell.getRowEnd adds this value to the row index; for example, a cell in row 2 with span
     * 3 yields an end of 5.
     */
    public int getRowSpan() {
        Object obj = getValue(rowSpanKey);
        if (obj == null) {
            return defaultRowSpan;
        }
        return (Integer) obj;
    }

    /**
     * Passing 1 stores the default through setValue, while any other value, including 0 or a
     * negative one, goes through putValue unchecked.
     */
    public void setRowSpan(int span) {
        if (span == defaultRowSpan) {
            setValue(rowSpanKey, defaultRowSpan);
            return;
        }
        putValue(rowSpanKey, span);
    }

    /**
     * TableCell.getColumnEnd adds this value to the column index in the same way as the row span.
     */
    public int getColSpan() {
        Object obj = getValue(colSpanKey);
        if (obj == null) {
            return defaultColSpan;
        }
        return (Integer) obj;
    }

    public void setColSpan(int span) {
        if (span == defaultColSpan) {
            setValue(colSpanKey, defaultColSpan);
            return;
        }
        putValue(colSpanKey, span);
    }

    @Override
    public AttributeSet duplicate() {
        // Copy is a new group on a copy of the node, so spans and all other values are carried
        // over.
        return new CellProperties(getTable().getParent());
    }

    @Override
    public boolean isValid(Object key, Object value) {
        if (super.isValid(key, value)) {
            return true;
        }
        // The key's text must parse as a decimal integer; any key that is not a span key and that
        // the parent rejects is invalid.
        switch (Integer.parseInt(key.toString())) {
        case rowSpanKey:
            return value.equals(defaultRowSpan);
        case colSpanKey:
            return value.equals(defaultColSpan);
        default:
            return false;
        }
    }

    @Override
    protected void addBehaviorRows(DefaultTableModel dataModel) {
        super.addBehaviorRows(dataModel);
        // Spans are shown as strings so the editor edits them as text.
        dataModel.addRow(new Object[] { rowSpanLabel, String.valueOf(getRowSpan()) });
        dataModel.addRow(new Object[] { colSpanLabel, String.valueOf(getColSpan()) });
    }

    @Override
    protected void applyBehaviorRow(Object property, Object value) {
        if (rowSpanLabel.equals(property)) {
            // Non-numeric text throws NumberFormatException; for example, "2" becomes
            // putValue(rowSpanKey, 2), and "1" resets the span to the default.
            int span = Integer.valueOf(value.toString()).intValue();
            setRowSpan(span);
        } else if (colSpanLabel.equals(property)) {
            int span = Integer.valueOf(value.toString()).intValue();
            setColSpan(span);
        } else {
            super.applyBehaviorRow(property, value);
        }
    }

    @Override
    public String getBehaviorHint(String property) {
        String hint = null;
        if (rowSpanLabel.equals(property)) {
            hint = rowSpanDescription;
        } else if (colSpanLabel.equals(property)) {
            hint = colSpanDescription;
        } else {
            hint = super.getBehaviorHint(property);
        }
        return hint;
    }

    @Override
    protected void addEmptyRows(DefaultTableModel dataModel) {
        super.addEmptyRows(dataModel);
    }

    @Override
    protected void addTextRows(DefaultTableModel dataModel) {
        super.addTextRows(dataModel);
    }

    /**
     * @brief 单元格扩展属性表格模型
     * @param dataModel
     */
    @Override
    protected void addStyleRows(DefaultTableModel dataModel) {
        super.addStyleRows(dataModel);
        // The border row is added in every case; an empty string stands for no border and
        // applyStyleRow reads it back as null.
        if (getFrame() == null) {
            dataModel.addRow(new Object[] { "边框", "" });
        } else {
            dataModel.addRow(new Object[] { "边框", getFrame() });
        }
    }

    @Override
    protected void applyStyleRow(Object id, Object value) {
        // This literal must match the row label written in addStyleRows.
        if ("边框".equals(id)) {
            if (value != null && !"".equals(value)) {
                setFrame((Border2) value);
            } else {
                setFrame((Border2) null);
            }
        } else {
            super.applyStyleRow(id, value);
        }
    }

    /**
     * 覆盖 Object.clone()，返回一个副本。
     */
    @Override
    public Object clone() {
        return duplicate();
    }
}
