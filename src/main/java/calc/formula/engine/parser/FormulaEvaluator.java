package calc.formula.engine.parser;

import app.formula.CellNode;

import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Workbook;

/**
 * 单元格的公式求值器：公式引擎的 {@link CellNode}，另记下本次求值中引用本单元格的调用者，
 * 以便发现循环引用。
 */
public class FormulaEvaluator extends CellNode {

    private final SheetCell cell;

    /**
     * The evaluator of the cell whose formula refers to this one; null at the root of an
     * evaluation.
     */
    private FormulaEvaluator caller;

    public FormulaEvaluator(SheetCell cell) {
        super(cell);
        this.cell = cell;
    }

    /**
     * 单元格所在的工作簿；单元格可能在建立求值器之后才放入工作表（如复制的单元格）
     */
    @Override
    public Workbook getSheet() {
        return this.cell.getWorkbook();
    }

    /**
     * @return 给定单元格是否已在本求值链中（本单元格或其调用者）
     */
    public boolean containsCell(SheetCell target) {
        for (FormulaEvaluator e = this; e != null; e = e.caller) {
            if (e.cell.equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设定引用本单元格的调用者；调用者依赖本单元格。没有调用者时本单元格是一次新求值的起点，
     * 之前缓存的结果（连同它所引用的单元格的结果）作废，以取用被引用单元格的新值。
     */
    public void setCaller(FormulaEvaluator caller) {
        this.caller = caller;
        if (caller == null) {
            invalidate();
        } else {
            caller.addSource(this);
        }
    }

    /**
     * 公式改变后作废缓存的结果
     */
    public void reset() {
        invalidate();
    }
}
