/*
 * Implements the function registered as exact: evaluate takes exactly two arguments and returns a
 * boolean result saying whether they match char for char. The describing getters return fixed help
 * texts.
 */
package formula.function.text;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.error.ArgumentCountException;
import app.formula.EvalContext;

import java.util.List;

public class ExactFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws ArgumentCountException
  {
    List<String> argList = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    
    int paramCount = argList.size();
    if (paramCount != 2) {
      throw new ArgumentCountException(2, paramCount);
    }
    String text1 = argList.get(0);
    String text2 = argList.get(1);
    // String.equals is case sensitive and compares every char, so word and Word give false, and
    // two empty arguments give true.
    return new FunctionResult(text1.equals(text2));
  }
  
  @Override
  public String getDescription()
  {
    return "该函数用于比较两个字符串：如果它们完全相同，则返回 TRUE；否则，返回 FALSE。 ";
  }
  
  @Override
  public String getSyntax()
  {
    return "EXACT(text1,text2)";
  }
  
  @Override
  public String getName()
  {
    return "exact";
  }
  
  @Override
  public String getExample()
  {
    return "=EXACT(\"word\",\"word\")";
  }
}
