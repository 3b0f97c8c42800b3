/*
 * Registers the lookup and reference group under its display name. Its list is never filled, so
 * getFunctions returns the same empty, mutable list.
 */
package spreadsheet.formula.core.function.lookup;

import app.formula.core.FunctionCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找与引用函数组（尚无函数）
 */
public class LookupFunctions extends FunctionCategory {

    private List functions = new ArrayList();

    @Override
    public String getGroupName() {
        return "查找与引用";
    }

    @Override
    public List getFunctions() {
        return functions;
    }
}
