/*
 * Implements the function registered as lower: evaluate takes exactly one argument and returns it
 * in lower case. The describing getters return fixed help texts.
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

public class LowerFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws FunctionException
  {
    List<String> argList = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    
    int paramCount = argList.size();
    if (paramCount != 1) {
      throw new ArgumentCountException(1, paramCount);
    }
    String text = argList.get(0).toLowerCase();
    return new FunctionResult(text, 1);
  }
  
  @Override
  public String getDescription()
  {
    return "将一个文本字符串中的所有大写字母转换为小写字母。 ";
  }
  
  @Override
  public String getSyntax()
  {
    return "LOWER(text)";
  }
  
  @Override
  public String getName()
  {
    return "lower";
  }
  
  @Override
  public String getExample()
  {
    return "=LOWER(\"Miriam McGovern\")";
  }
}
