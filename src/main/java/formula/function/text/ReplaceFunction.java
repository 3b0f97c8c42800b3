/*
 * Implements the function registered as replace: evaluate takes exactly four arguments. It returns
 * the first with num_chars chars, starting at the 1-based start_num, swapped for the fourth. The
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

public class ReplaceFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws FunctionException
  {
    List<String> argList = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    
    int paramCount = argList.size();
    if (paramCount != 4) {
      throw new ArgumentCountException(4, paramCount);
    }
    String old_text = argList.get(0);
    String new_text = argList.get(3);
    double v = ArgumentParser.parseNumber(argList.get(1));
    int start_num = (int)v;
    if (start_num < 1) {
      throw new EvaluationException("开始位置最小为1");
    }
    // A start past the end appends new_text instead of failing, and in that case num_chars is
    // never parsed.
    if (start_num > old_text.length()) {
      return new FunctionResult(old_text + new_text, 1);
    }
    v = ArgumentParser.parseNumber(argList.get(2));
    int num_chars = (int)v;
    
    // Keeps the chars before the start position.
    String result = old_text.substring(0, start_num - 1);
    result = result + new_text;
    // p is the 0-based index of the first char kept after the replaced run. Example: abcdef with
    // start 3, count 2 and new text XY gives ab plus XY plus ef, which is abXYef.
    int p = start_num + num_chars - 1;
    // When the run reaches the end, nothing follows new_text. A count of 0 inserts new_text
    // without removing anything.
    if (p < old_text.length()) {
      result = result + old_text.substring(p);
    }
    return new FunctionResult(result, 1);
  }
  
  @Override
  public String getDescription()
  {
    return "使用其他文本字符串并根据所指定的字符数替换某文本字符串中的部分文本。 ";
  }
  
  @Override
  public String getSyntax()
  {
    return "REPLACE(old_text,start_num,num_chars,new_text)";
  }
  
  @Override
  public String getName()
  {
    return "replace";
  }
  
  @Override
  public String getExample()
  {
    return "=REPLACE(A3,3,2,\"10\")";
  }
}
