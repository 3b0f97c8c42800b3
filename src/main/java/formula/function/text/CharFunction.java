/*
 * Implements the function registered as char: evaluate takes exactly one argument, parses it as a
 * whole decimal integer and returns the char with that code as a one-char string. The describing
 * getters return fixed help texts.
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

public class CharFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws FunctionException
  {
    // Unlike the other text functions here, the default passed to split is "0" rather than empty.
    List<String> argList = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "0");
    
    int paramCount = argList.size();
    if (paramCount != 1) {
      throw new ArgumentCountException(1, paramCount);
    }
    int code = 0;
    try
    {
      // Integer.valueOf rejects fractions such as 65.0 and blanks, and any parse failure is
      // rethrown as an EvaluationException that keeps the original cause.
      code = Integer.valueOf(argList.get(0)).intValue();
    }
    catch (Exception e)
    {
      throw new EvaluationException(e.getMessage(), e);
    }
    // Only codes 1 through 255 pass: 65 gives A, while 0 and 256 throw.
    if ((code <= 0) || (code > 255)) {
      throw new EvaluationException("给定数值超出(0,255]的限制:" + code);
    }
    // The cast maps the code to the char with the same UTF-16 value, so 200 gives U+00C8.
    String result = String.valueOf((char)code);
    
    return new FunctionResult(result, 1);
  }
  
  @Override
  public String getDescription()
  {
    return "根据指定的数字代码返回对应的字符。";
  }
  
  @Override
  public String getSyntax()
  {
    return "CHAR(number)";
  }
  
  @Override
  public String getName()
  {
    return "char";
  }
  
  @Override
  public String getExample()
  {
    return "=CHAR(32)";
  }
}
