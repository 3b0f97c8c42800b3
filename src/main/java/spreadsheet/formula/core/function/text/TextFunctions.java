/*
 * Builds the text function group. The constructor creates one instance of each of 17 text
 * functions, and getFunctions returns that same list in insertion order. Because the list is the
 * live field, changes a caller makes to it are seen by every later call on this group.
 */
package spreadsheet.formula.core.function.text;

import app.formula.core.FunctionCategory;
import formula.function.text.AscFunction;
import formula.function.text.CharFunction;
import formula.function.text.CleanFunction;
import formula.function.text.CodeFunction;
import formula.function.text.ConcatenateFunction;
import formula.function.text.ExactFunction;
import formula.function.text.FindFunction;
import formula.function.text.FixedFunction;
import formula.function.text.LeftFunction;
import formula.function.text.LenFunction;
import formula.function.text.LowerFunction;
import formula.function.text.MidFunction;
import formula.function.text.ProperFunction;
import formula.function.text.ReplaceFunction;
import formula.function.text.ReptFunction;
import formula.function.text.RightFunction;
import formula.function.text.SearchFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本函数组
 */
public class TextFunctions extends FunctionCategory {

    private List functions = new ArrayList();

    /**
     * Insertion order here is the order callers receive. A function becomes part of this group
     * only by being added in this constructor.
     */
    public TextFunctions() {
        functions.add(new AscFunction());
        functions.add(new CharFunction());
        functions.add(new CleanFunction());
        functions.add(new CodeFunction());
        functions.add(new ConcatenateFunction());
        functions.add(new ExactFunction());
        functions.add(new FindFunction());
        functions.add(new FixedFunction());
        functions.add(new LeftFunction());
        functions.add(new LenFunction());
        functions.add(new LowerFunction());
        functions.add(new MidFunction());
        functions.add(new ProperFunction());
        functions.add(new ReplaceFunction());
        functions.add(new ReptFunction());
        functions.add(new RightFunction());
        functions.add(new SearchFunction());
    }

    @Override
    public String getGroupName() {
        return "文本";
    }

    @Override
    public List getFunctions() {
        return functions;
    }
}
