/*
 * Implements the function registered as len: evaluate takes exactly one argument and returns its
 * length.
 */
package formula.function.text;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.error.ArgumentCountException;
import app.formula.EvalContext;

import java.util.List;

public class LenFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public String getName()
  {
    return "len";
  }
  
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws ArgumentCountException
  {
    List<String> args = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    
    int paramCount = args.size();
    if (paramCount != 1) {
      throw new ArgumentCountException(1, paramCount);
    }
    String text = args.get(0);
    // length counts UTF-16 code units, so a char outside the Basic Multilingual Plane counts as 2.
    // The empty string gives 0.
    int num_chars = text.length();
    // Returned without the trailing 1 that the string-returning functions pass.
    return new FunctionResult(num_chars);
  }
}
