package formula.function.text;

import calc.engine.formula.function.ArgumentParser;
import calc.engine.formula.function.AbstractFunction;
import calc.engine.formula.function.Function;
import calc.engine.formula.function.FunctionResult;
import calc.engine.formula.exception.argument.ArgumentCountException;
import calc.engine.formula.exception.evaluation.EvaluationException;
import calc.engine.formula.EvalContext;
import calc.engine.formula.FunctionException;

import java.util.List;

/**
 * Spreadsheet RIGHT: takes the last num_chars chars, defaulting to 1.
 */
public class RightFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public String getName()
  {
    return "right";
  }
  
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws FunctionException
  {
    List<String> args = ArgumentParser.split(expr, '\036', "");
    
    int paramCount = args.size();
    if (paramCount < 1) {
      throw new ArgumentCountException(1, paramCount);
    }
    if (paramCount > 2) {
      throw new ArgumentCountException(2, paramCount);
    }
    String text = (String)args.get(0);
    
    int num_chars = 1;
    if (paramCount == 2)
    {
      double v = ArgumentParser.parseNumber((String)args.get(1));
      num_chars = (int)v;
    }
    String result;
    if (num_chars < 0)
    {
      throw new EvaluationException("不接受小于0的数值");
    }
    if (num_chars < text.length()) {
      // With 0 chars the start index is the text length, so the result is empty.
      result = text.substring(text.length() - num_chars);
    } else {
      result = text;
    }
    return new FunctionResult(result, 1);
  }
}
