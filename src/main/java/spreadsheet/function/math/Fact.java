/*
 * Evaluates FACT. One parsed Double must lie between 0 and 170, and it is truncated to a whole
 * number. A recursive helper then multiplies down to 1. The other methods return catalogue
 * strings.
 */
package spreadsheet.function.math;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.EvalContext;
import app.formula.util.eval.EvaluationException;
import app.formula.util.eval.NumericValueException;
import app.formula.error.ArgumentCountException;

import java.util.List;

/**
 * 返回某数的阶乘。一个数的阶乘等于 1*2*3*...* 该数。该数不能小于0。若 Number 不为整数，则截尾取整。
 * 
 */

public class Fact extends AbstractFunction implements Function
{

  public Fact()
  {
  }

  /**
   * 根据参数计算Fact函数
   * 
   * @param context
   *          运算环境
   * @param arguments
   *          函数参数
   * @exception NumericValueException
   *              参数错误
   * @exception EvaluationException
   * @exception ArgumentCountException
   * @return 运算结果
   */
  @Override
  public FunctionResult evaluate(EvalContext context,
                                 String arguments)
    throws NumericValueException, EvaluationException,
    ArgumentCountException
  {

    FunctionResult r = null;
    // 取得参数列表
    List argList = ArgumentParser.parseArguments(arguments,
      Function.ARG_SEPARATOR, Double.valueOf("0.0"));

    if (argList.size() != 1)
    {
      // 判断参数个数
      throw new ArgumentCountException(1, argList.size());
    }

    double number = ( (Double) argList.get(0)).doubleValue();
    // Both bounds are checked on the untruncated value. So -0.5 is refused, and 170.5 is refused
    // even though it would truncate to 170.
    if (number < 0)
    {
      // 判断参数值
      throw new NumericValueException("无法为负数求阶乘");
    }
    // 判断阶乘数值超出范围
    if (number > 170)
    {
      // 170! is about 7.26e306, the largest factorial a double can hold; 171! would overflow to
      // infinity.
      throw new NumericValueException("无法为大于170的数求阶乘");
    }

    // Truncation happens before the recursion so the helper reaches exactly 0. FACT(7) and
    // FACT(7.9) both give 5040.
    double result = factorial(Math.floor(number));

    r = new FunctionResult(result);
    return r;
  }

  /**
   * 计算n的阶乘
   * 
   * @param n
   *          数字
   * @return n的阶乘
   */
  private double factorial(double n)
  {
    // Recurses once per step down to 0, at most 171 calls deep for 170. Since 0! is 1, FACT(0) and
    // FACT(0.5) both give 1.
    if (n == 0)
    {
      return 1;
    }
    else
    {
      return n * factorial(n - 1);
    }
  }

  /**
   * 描述函数功能
   * 
   * @return 函数功能描述
   */
  @Override
  public String getDescription()
  {
    return "返回某数的阶乘，一个数的阶乘等于 1*2*3*...* 该数。" + "该数不能小于0，并且不能大于170。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "FACT(number)";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "fact";
  }

  /**
   * 实例
   * 
   * @return 函数使用实例
   */
  @Override
  public String getExample()
  {
    return "=FACT(7)";
  }
}
