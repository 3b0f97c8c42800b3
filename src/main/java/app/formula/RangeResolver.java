/*
 * Turns a reference string from a formula into cell values. expandReference first tries the whole
 * string as a range, then as a single cell, and otherwise returns it unchanged as a literal. Both
 * reference paths pick the sheet through findTargetRange and wrap each value between the token
 * prefix and suffix, reading it on behalf of the referring node. Range values are joined with the
 * function argument separator.
 */
package app.formula;

import app.formula.core.Function;
import spreadsheet.formula.core.Tokens;
import app.formula.error.FormulaException;

import ralleza.office.dom.cell.ReferencePart;
import ralleza.office.dom.cell.RangeReference;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Workbook;

import java.util.regex.Pattern;

/**
 * 把单元格引用和区间引用展开为单元格的值
 */
public class RangeResolver implements ReferenceExpander<CellNode> {
    /**
     * Optional sheet qualifier: a bare name of word characters or letters, or a quoted name that
     * may hold spaces, followed by '!', as in Sheet1! or 'My Sheet'!.
     */
    private static final String SHEET_PREFIX = "([\\w\\p{L}]+!|'[^']+'!)?";//sheet序号或索引
    private static final String ROW_NUMBER = "\\$?[0-9]+";//行索引
    private static final String COLUMN_LETTERS = "\\$?[a-z]+";//列索引
    /**
     * One cell with optional $ anchors, such as Sheet1!$B$3; the patterns are case-insensitive, so
     * b3 matches too.
     */
    private static final String CELL_REF = (SHEET_PREFIX + COLUMN_LETTERS) + ROW_NUMBER;// 一个单元格的引用
    private static final String RANGE_SEPARATOR = "\\s*:\\s*";//区间分隔符,比如:A1:A300
    /**
     * Three range forms after an optional sheet: cell to cell (A1:C3), whole columns (A:C) and
     * whole rows (1:5), with spaces allowed around the colon.
     */
    private static final String RANGE_REF = SHEET_PREFIX + ("(" + (CELL_REF + RANGE_SEPARATOR + CELL_REF + "|") + (COLUMN_LETTERS + RANGE_SEPARATOR + COLUMN_LETTERS + "|") + (ROW_NUMBER + RANGE_SEPARATOR + ROW_NUMBER) + ")");
    private static final Pattern CELL_REF_PATTERN = Pattern.compile(CELL_REF, Pattern.CASE_INSENSITIVE);// 一个单元格的表达式,比如C3
    private static final Pattern RANGE_PATTERN = Pattern.compile(RANGE_REF, Pattern.CASE_INSENSITIVE);// 区间的表达式,不区分大小写

    /**
     * 返回引用的单元格的结果
     */
    private String wrapResult(CellNode referringNode, SheetCell referencedCell) throws FormulaException {
        String result = "_\u001a_";
        // A cell the sheet does not return still yields a wrapped placeholder rather than null.
        if (referencedCell != null) {
            result = referencedCell.getValue(referringNode);
        }
        return Tokens.VALUE_PREFIX + result + Tokens.VALUE_SUFFIX;
    }


    /**
     * 更加单元格的x坐标和y坐标,返回单元格的结果
     */
    private String formatCell(CellNode node, ReferencePart ref) throws FormulaException {
            SheetCell referencedCell = findTargetRange(node, ref).getCell(ref.getRow(), ref.getColumn());
            return wrapResult(node, referencedCell);
    }

    /**
     * 如果表达式中没有包含sheet标签,那么找到当前表格,如果表达式中包含sheet表达式,那么找到该sheet表格单元
     */
    private Sheet findTargetRange(CellNode node, ReferencePart ref) throws FormulaException {
        Workbook sheet = node.getSheet();
        String sheetName = ref.getSheetName();
        Sheet targetSheet = null;
        if (sheetName == null) {
            // Without a sheet name the reference is to the sheet holding the node's cell.
            targetSheet = node.getCell().getSheet();
        } else {
            targetSheet = sheet.getSheetByName(sheetName);
            if (targetSheet == null) {
                throw new FormulaException("没有可引用的工作表:" + sheetName);
            }
        }
        return targetSheet;
    }


    public String expandReference(CellNode node, String ref) throws FormulaException {
        //如果表达式是一个区间引用,比如a1:a10
        if (RANGE_PATTERN.matcher(ref).matches()) {
            RangeReference range = new RangeReference(ref);
            ReferencePart ulReference = range.getFirstCell();
            ReferencePart brReference = range.getLastCell();
            // The corners may be written in either order (A3:A1, B1:A3), as Workbook.getRangeCells
            // takes them; the loops run from the upper left to the lower right.
            int rowIndex1 = Math.min(ulReference.getRow(), brReference.getRow());
            short colIndex1 = (short) Math.min(ulReference.getColumn(), brReference.getColumn());
            int rowIndex2 = Math.max(ulReference.getRow(), brReference.getRow());
            int colIndex2 = Math.max(ulReference.getColumn(), brReference.getColumn());
            // The sheet is taken from the first corner's qualifier only.
            Sheet targetRange = findTargetRange(node, ulReference);
            // Clamping the far corner to the sheet's last row and column bounds the loops by the
            // sheet's extent; if the range starts beyond it, the loops do not run and an empty
            // string is returned.
            rowIndex2 = Math.min(rowIndex2, targetRange.getLastRowIndex());
            colIndex2 = Math.min(colIndex2, targetRange.getLastColumnIndex());
            StringBuffer result = new StringBuffer();
            // Row-major order: A1:B2 yields A1, B1, A2, B2, each followed by the separator.
            for (int i = rowIndex1; i <= rowIndex2; i++) {
                for (int j = colIndex1; j <= colIndex2; j++) {
                    String next = wrapResult(node, targetRange.getCell(i, j));
                    if (next != null) {
                        result.append(next).append(Function.ARG_SEPARATOR);
                    }
                }
            }
            if (result.length() > 0) {
                // Drops the trailing character so the list does not end with a separator.
                result.deleteCharAt(result.length() - 1);
            }
            return result.toString();
        }
        //如果表达式是一个单行表达式的引用,比如A1
        else if (CELL_REF_PATTERN.matcher(ref).matches()) {
            return formatCell(node, new ReferencePart(ref));
        } else {
            //It doesn't look like a reference - assume it is a literal
            return ref;
        }
    }
}
