/*
 * Implements the function registered as rept: evaluate repeats its first argument the number of
 * times given by the second, after truncating that count and capping the result length. The
 * describing getters return fixed help texts.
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

public class ReptFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws FunctionException
  {
    List<String> args = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    
    int paramCount = args.size();
    if (paramCount != 2) {
      throw new ArgumentCountException(2, paramCount);
    }
    String text = args.get(0);
    double v = ArgumentParser.parseNumber(args.get(1));
    int number_times = (int)v;
    // Negative counts are treated as zero and give an empty result rather than an error.
    if (number_times < 0) {
      number_times = 0;
    }
    // The product is taken as a long, so a huge count cannot wrap around int before the 32767-char
    // limit is checked. Example: a 10-char text repeated 4000 times would be 40000 chars and
    // throws.
    if ((long)text.length() * number_times > 32767L) {
      throw new EvaluationException("结果长于32767个字符");
    }
    String result = "";
    if ((number_times > 0) && (text.length() > 0))
    {
      // The builder is sized to the final length, which the check above keeps at 32767 or less.
      StringBuilder sb = new StringBuilder(text.length() * number_times);
      for (int i = 0; i < number_times; i++) {
        sb.append(text);
      }
      result = sb.toString();
    }
    return new FunctionResult(result, 1);
  }
  
  @Override
  public String getDescription()
  {
    return "按照给定的次数重复显示文本。可以通过函数 REPT 来不断地重复显示某一文本字符串，对单元格进行填充。 ";
  }
  
  @Override
  public String getSyntax()
  {
    return "REPT(text,number_times)";
  }
  
  @Override
  public String getName()
  {
    return "rept";
  }
  
  @Override
  public String getExample()
  {
    return "=REPT(\"-\",10)";
  }
}
