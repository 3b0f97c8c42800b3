/*
 * Implements the function registered as left: evaluate returns the first num_chars chars of its
 * first argument, and num_chars defaults to 1 when only one argument is given.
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

public class LeftFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public String getName()
  {
    return "left";
  }
  
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws FunctionException
  {
    List<String> args = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    
    int paramCount = args.size();
    if (paramCount < 1) {
      throw new ArgumentCountException(1, paramCount);
    }
    if (paramCount > 2) {
      throw new ArgumentCountException(2, paramCount);
    }
    String text = args.get(0);
    
    int num_chars = 1;
    if (paramCount == 2)
    {
      double v = ArgumentParser.parseNumber(args.get(1));
      // Fractions truncate toward zero, so 2.7 takes two chars.
      num_chars = (int)v;
    }
    String result;
    // Zero is allowed and gives an empty string.
    if (num_chars < 0)
    {
      throw new EvaluationException("不接受小于0的数值");
    }
    // A count equal to or beyond the length returns the whole text, so left of abc with 10 is abc
    // and the substring never goes out of range.
    if (num_chars < text.length()) {
      result = text.substring(0, num_chars);
    } else {
      result = text;
    }
    return new FunctionResult(result, 1);
  }
}
