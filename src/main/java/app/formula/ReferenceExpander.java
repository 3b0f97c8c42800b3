package app.formula;

import app.formula.error.FormulaException;

/**
 * 把公式中的单元格引用和区间引用展开为单元格的值；{@link RangeResolver} 在电子表格上实现它。
 *
 * @param <N> 发出引用的单元格
 */
public interface ReferenceExpander<N> {

    /**
     * @return 各单元格的值，每个值以 Tokens.VALUE_PREFIX/VALUE_SUFFIX 包起来，以 U+001E 分隔
     */
    String expandReference(N node, String ref) throws FormulaException;
}
