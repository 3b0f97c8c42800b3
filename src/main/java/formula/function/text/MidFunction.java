/*
 * Implements the function registered as mid: evaluate takes text, a 1-based start and a count, all
 * three required, and returns up to count chars beginning at that start.
 */
package formula.function.text;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.error.ArgumentCountException;
import app.formula.util.eval.EvaluationException;
import app.formula.EvalContext;
import app.formula.FunctionException;

import java.util.List;

public class MidFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public String getName()
  {
    return "mid";
  }
  
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws FunctionException
  {
    List<String> args = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    
    int paramCount = args.size();
    if (paramCount != 3) {
      throw new ArgumentCountException(3, paramCount);
    }
    String text = args.get(0);
    // Both numbers are truncated toward zero before their range checks.
    int start_num = (int)ArgumentParser.parseNumber(args.get(1));
    if (start_num < 1) {
      throw new EvaluationException("开始位置不能小于1");
    }
    int num_chars = (int)ArgumentParser.parseNumber(args.get(2));
    if (num_chars < 0) {
      throw new EvaluationException("不接受小于0的数值");
    }
    String result = "";
    // A start past the end yields an empty string rather than an error.
    if (start_num <= text.length()) {
      // If the window runs past the end, the rest of the text is taken. Example: abcdef with start
      // 3 and count 2 gives substring(2,4), which is cd. With count 10 it gives cdef.
      if (start_num + num_chars > text.length()) {
        result = text.substring(start_num - 1);
      } else {
        result = text.substring(start_num - 1, start_num + num_chars - 1);
      }
    }
    return new FunctionResult(result, 1);
  }
}
