/*
 * Registers the math and trigonometry functions as a single category. The constructor creates one
 * instance of each function class and appends it to a list, and callers read the category name and
 * that list.
 */
package spreadsheet.function.math;

import app.formula.core.FunctionCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 数学函数组。
 */
public class MathFunctionGroup extends FunctionCategory {
    /**
     * Raw List holding the function instances in insertion order; it is filled once in the
     * constructor.
     */
    private List functions = new ArrayList();

    public MathFunctionGroup() {
        functions.add(new Abs());
        functions.add(new Acos());
        functions.add(new Asin());
        functions.add(new Atan());
        functions.add(new Atan2());
        functions.add(new Ceiling());
        functions.add(new Cos());
        functions.add(new Degrees());
        functions.add(new Exp());
        functions.add(new Fact());
        functions.add(new GcdFunction());
        functions.add(new IntFunction());
        functions.add(new LnFunction());
        functions.add(new LogFunction());
        functions.add(new Log10Function());
        functions.add(new ModFunction());
        functions.add(new OddFunction());
        functions.add(new PiFunction());
        functions.add(new PowerFunction());
        functions.add(new ProductFunction());
        functions.add(new RadiansFunction());
        functions.add(new RandFunction());
        functions.add(new RandBetweenFunction());
        functions.add(new SinFunction());
        functions.add(new SumFunction());
        functions.add(new SumSq());
        functions.add(new Tan());
    }

    @Override
    public String getGroupName() {
        return "数学和三角函数";
    }

    @Override
    public List getFunctions() {
        // Returns the same list object on every call, so any change a caller makes to it is seen
        // by later callers of this group.
        return functions;
    }

}
