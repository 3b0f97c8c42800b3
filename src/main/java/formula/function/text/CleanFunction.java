/*
 * Implements the function registered as clean: evaluate takes exactly one argument and returns it
 * with every char at or below octal 037 removed, keeping all other chars in their order.
 */
package formula.function.text;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.error.ArgumentCountException;
import app.formula.EvalContext;
import app.formula.FunctionException;

import java.util.List;

public class CleanFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public String getName()
  {
    return "clean";
  }
  
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws FunctionException
  {
    List<String> argList = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    
    int paramCount = argList.size();
    if (paramCount != 1) {
      throw new ArgumentCountException(1, paramCount);
    }
    String text = argList.get(0);
    StringBuilder sb = new StringBuilder();
    char[] chars = text.toCharArray();
    for (char c : chars) {
      // Octal 037 is 31, so tab, newline and carriage return are dropped, while the space (32) and
      // DEL (127) stay.
      if (c > '\037') {
        sb.append(c);
      }
    }
    return new FunctionResult(sb.toString(), 1);
  }
}
