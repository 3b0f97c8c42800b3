/*
 * Implements the function registered as find: evaluate locates the first argument inside the
 * second with a case-sensitive literal search that starts at an optional 1-based position. It
 * returns the 1-based position of the match. Bad positions and a missing match are thrown as
 * EvaluationException rather than returned as a value.
 */
package formula.function.text;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.error.ArgumentCountException;
import app.formula.util.eval.EvaluationException;
import app.formula.EvalContext;

import java.util.List;

public class FindFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws EvaluationException, ArgumentCountException
  {
    List<String> argList = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    
    int paramCount = argList.size();
    if (paramCount < 2) {
      throw new ArgumentCountException(2, paramCount);
    }
    if (paramCount > 3) {
      throw new ArgumentCountException(3, paramCount);
    }
    String find_text = argList.get(0);
    // An empty find text returns 1 before the other arguments are checked, even when start_num
    // would be out of range.
    if (find_text.equals("")) {
      return new FunctionResult(1.0D);
    }
    String within_text = argList.get(1);
    
    int start_num = 1;
    if (paramCount == 3)
    {
      double v = ArgumentParser.parseNumber(argList.get(2));
      // The cast truncates toward zero, so 2.9 starts at 2, and 0.5 becomes 0 and is rejected
      // below.
      start_num = (int)v;
    }
    if (start_num <= 0) {
      throw new EvaluationException("起始位置必须大于0");
    }
    // An empty within_text always throws here, because start_num is at least 1 by this point.
    if (start_num > within_text.length()) {
      throw new EvaluationException("起始位置大于搜索的文本长度");
    }
    // indexOf takes a 0-based offset, so start_num is shifted down and the result shifted back up.
    // Example: FIND("M","Miriam McGovern",3) searches from index 2, finds index 7 and returns 8.
    int p = within_text.indexOf(find_text, start_num - 1);
    if (p == -1) {
      throw new EvaluationException("没有找到任何匹配");
    }
    return new FunctionResult(p + 1);
  }
  
  @Override
  public String getDescription()
  {
    return "函数 FIND 用于在第二个文本串中定位第一个文本串，并返回第一个文本串的起始位置的值，该值从第二个文本串的第一个字符算起。 ";
  }
  
  @Override
  public String getSyntax()
  {
    return "FIND(find_text,within_text,start_num)";
  }
  
  @Override
  public String getName()
  {
    return "find";
  }
  
  @Override
  public String getExample()
  {
    return "=FIND(\"M\",\"Miriam McGovern\",3)";
  }
}
