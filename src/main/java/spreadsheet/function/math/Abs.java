/*
 * Evaluates ABS. The argument text is parsed with ArgumentParser into a list of Double values, and
 * exactly one value is required. Its absolute value is returned, and the other methods return
 * catalogue strings.
 */
package spreadsheet.function.math;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.EvalContext;
import app.formula.util.eval.EvaluationException;
import app.formula.error.ArgumentCountException;

import java.util.List;

/**
 * 返回数字的绝对值
 * 
 */

public class Abs extends AbstractFunction implements Function
{

  public Abs()
  {
  }

  /**
   * 根据参数计算abs函数返回值
   * 
   * @param context
   *          计算环境
   * @param arguments
   *          参数列表
   * @return 计算结果
   * @exception EvaluationException
   * @exception ArgumentCountException
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
    throws EvaluationException, ArgumentCountException
  {
    // 取得参数列表
    List argList = ArgumentParser.parseArguments(arguments,
      Function.ARG_SEPARATOR,
      Double.valueOf("0.0"));

    // The count is checked before the element is read. Zero or two arguments are reported as a
    // count error with 1 expected and the actual size.
    if (argList.size() != 1)
    {
      throw new ArgumentCountException(1, argList.size());
    }
    // The element is cast to Double, so the parser must yield Double entries. ABS(-84) gives 84.0.
    double number = Math.abs( ( (Double) argList.get(0)).doubleValue());

    return new FunctionResult(number);
  }

  /**
   * 描述函数功能
   * 
   * @return 函数功能信息
   */
  @Override
  public String getDescription()
  {
    return "返回数字的绝对值。" + "绝对值没有符号。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "ABS(number)";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "abs";
  }

  /**
   * 实例
   * 
   * @return 函数使用实例
   */
  @Override
  public String getExample()
  {
    return "ABS(-84)";
  }
}
