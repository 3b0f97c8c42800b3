/*
 * Implements the function registered as code: evaluate takes exactly one argument and returns the
 * UTF-16 value of its first char. The describing getters return fixed help texts.
 */
package formula.function.text;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.error.ArgumentCountException;
import app.formula.EvalContext;

import java.util.List;

public class CodeFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws ArgumentCountException
  {
    List<String> argList = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    
    int paramCount = argList.size();
    if (paramCount != 1) {
      throw new ArgumentCountException(1, paramCount);
    }
    String text = argList.get(0);
    // An empty argument yields char zero rather than an error.
    char result = '\000';
    if (text.length() > 0)
    {
      char c = text.charAt(0);
      result = c;
    }
    // The result is the char itself, for example 67 for C, passed without the trailing 1 that the
    // string-returning functions add.
    return new FunctionResult(result);
  }
  
  @Override
  public String getDescription()
  {
    return "返回文本字符串中第一个字符的数字代码。返回的代码对应于计算机当前使用的字符集。";
  }
  
  @Override
  public String getSyntax()
  {
    return "CODE(text)";
  }
  
  @Override
  public String getName()
  {
    return "code";
  }
  
  @Override
  public String getExample()
  {
    return "=CODE(\"C\")";
  }
}
