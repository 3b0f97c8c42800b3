/*
 * Implements the function registered as concatenate: evaluate joins all its arguments in order
 * into one string after requiring at least two. The describing getters return fixed help texts.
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

public class ConcatenateFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws FunctionException
  {
    List<String> argList = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    
    int paramCount = argList.size();
    // A single argument is rejected, and there is no upper limit on the count.
    if (paramCount < 2) {
      throw new ArgumentCountException(2, paramCount);
    }
    StringBuilder sb = new StringBuilder();
    for (String s : argList)
    {
      // Arguments are appended exactly as the split list holds them, with nothing inserted between
      // them, so the parts ab and cd give abcd.
      sb.append(s);
    }
    return new FunctionResult(sb.toString(), 1);
  }
  
  @Override
  public String getDescription()
  {
    return "将多个文本字符串合并为一个文本字符串。 ";
  }
  
  @Override
  public String getSyntax()
  {
    return "CONCATENATE (text1,text2,...)";
  }
  
  @Override
  public String getName()
  {
    return "concatenate";
  }
  
  @Override
  public String getExample()
  {
    return "=CONCATENATE (\"text1\",\"text2\")";
  }
}
