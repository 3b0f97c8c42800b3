/*
 * Evaluates the spreadsheet AND function. evaluate parses the argument text into a list of Boolean
 * values and rejects an empty list, then combines the values with logical and, stopping at the
 * first false. The remaining methods return fixed name, syntax, description and example strings.
 */
package spreadsheet.function.logical;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.EvalContext;
import app.formula.util.eval.EvaluationException;
import app.formula.error.ArgumentCountException;

import java.util.Iterator;
import java.util.List;

/**
 * 若所有参数逻辑值为真返回TRUE，只要一个参数逻辑值为假即返回FALSE
 * 
 */

public class LogicalAnd extends AbstractFunction implements Function
{

  public LogicalAnd()
  {
  }

  /**
   * 根据参数计算and函数返回值
   * 
   * @param context
   *          运算环境
   * @param arguments
   *          参数
   * @return 返回函数结果
   * @exception EvaluationException
   * @exception ArgumentCountException
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
    throws EvaluationException, ArgumentCountException
  {
    List argList = ArgumentParser.parseLogicalArguments(arguments, Function.ARG_SEPARATOR, null, true);

    if (argList.isEmpty())
    {
      // An empty list can come from non-null text that gave no logical value, which is an
      // evaluation error. Only null text counts as a missing argument, reported as 1 expected and
      // 0 found.
      if (arguments != null)
      {
        throw new EvaluationException("无法获取任何逻辑值");
      }
      else
      {
        // 参数列表为空
        throw new ArgumentCountException(1, 0);
      }
    }

    // Starts from true, the identity for and, so a single argument returns its own value. For
    // AND(TRUE,FALSE,TRUE) the result turns false at the second value and the loop breaks, so the
    // third is never read.
    Boolean result = true;
    Boolean logic;
    // 判断所有的参数的逻辑
    for (Iterator it = argList.iterator(); it.hasNext();)
    {
      logic = (Boolean) it.next();
      result = result && logic.booleanValue();
      // 一旦出现一个方程式的结果为false,则结果为false
      if (!result)
      {
        break;
      }
    }
    // 返回结果
    return new FunctionResult(result.booleanValue());
  }

  /**
   * 描述函数功能
   * 
   * @return 函数功能信息
   */
  @Override
  public String getDescription()
  {
    return "所有参数的逻辑值为真时，返回 TRUE；" + "只要一个参数的逻辑值为假，即返回 FALSE。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "AND(logical1,logical2, ...)";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "and";
  }

  /**
   * 实例
   * 
   * @return 函数实例
   */
  @Override
  public String getExample()
  {
    return "=AND(63,87,96,27,89)";
  }
}
