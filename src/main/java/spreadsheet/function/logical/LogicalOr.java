/*
 * Evaluates OR. evaluate parses the argument text into Boolean values and rejects an empty list
 * with a count error. It then combines the values with logical or, stopping at the first true. The
 * remaining methods return fixed catalogue strings.
 */
package spreadsheet.function.logical;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.EvalContext;
import app.formula.util.eval.EvaluationException;
import app.formula.error.ArgumentCountException;

import java.util.List;

/**
 * 在其参数组中，任何一个参数逻辑值为 TRUE，即返回 TRUE；所有参数的逻辑值为 FALSE，即返回 FALSE。
 * 
 */

public class LogicalOr extends AbstractFunction implements Function
{

  public LogicalOr()
  {
  }

  /**
   * 根据参数计算or函数返回值
   * 
   * @param context
   *          计算环境
   * @param arguments
   *          参数列表
   * @return 返回函数结果
   * @exception EvaluationException
   * @exception ArgumentCountException
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
    throws EvaluationException, ArgumentCountException
  {
    boolean result;
    // 取得参数列表
    List argList = ArgumentParser.parseLogicalArguments(arguments, Function.ARG_SEPARATOR, null, false);

    // Unlike AND, null text and text that yields no values are treated the same. Both give a count
    // error with 1 expected and 0 found.
    if (argList.isEmpty())
    {
      // 参数列表为空
      throw new ArgumentCountException(1, 0);

    }

    // Seeds the result with the first value, so a single argument returns itself. For
    // OR(FALSE,TRUE,FALSE) the second value makes the result true and the loop breaks, leaving the
    // third unread.
    result = ( (Boolean) argList.get(0)).booleanValue();
    for (int i = 1; i < argList.size(); i++)
    {
      result |= ( (Boolean) argList.get(i)).booleanValue();

      if (result)
      {
        // 有一个为真,则直接返回真
        break;
      }
    }
    // 返回函数结果
    return new FunctionResult(result);
  }

  /**
   * 描述函数功能
   * 
   * @return 函数功能信息
   */
  @Override
  public String getDescription()
  {
    return "在其参数组中，任何一个参数逻辑值为 TRUE，" + "即返回 TRUE；任何一个参数的逻辑值为 FALSE，即返回 FALSE。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "OR(logical1,logical2, ...)";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "or";
  }

  /**
   * 实例
   * 
   * @return 函数使用例子
   */
  @Override
  public String getExample()
  {
    return "=OR(0,3>6,0,5>9,1)";
  }
}
