/*
 * Evaluates CEILING from two parsed Double values, number and significance, which must have
 * matching signs. A zero significance yields 0. Otherwise the number is rounded up in magnitude to
 * a multiple of the significance. The other methods return catalogue strings.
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
 * 将参数 Number 向上舍入（沿绝对值增大的方向）为最接近的 significance 的倍数。
 * 
 */

public class Ceiling extends AbstractFunction implements Function
{

  public Ceiling()
  {
  }


  /**
   * 根据参数计算Ceiling函数返回值
   * 
   * @param context 运算环境
   * @param arguments 函数参数
   * @exception EvaluationException
   * @exception ArgumentCountException
   * @exception NumericValueException
   *            参数错误
   * @return 返回函数结果
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
    throws NumericValueException, EvaluationException,
    ArgumentCountException
  {
    FunctionResult r = null;
    List argList = ArgumentParser.parseArguments(arguments,
      Function.ARG_SEPARATOR, Double.valueOf("0.0"));

    if (argList.size() != 2)
    {
      // 参数错误
      throw new ArgumentCountException(2, argList.size());
    }

    double x_number = ( (Double) argList.get(0)).doubleValue();
    double y_number = ( (Double) argList.get(1)).doubleValue();
    // A negative product means the two values have opposite signs, which is refused. A zero in
    // either value gives a zero product and passes.
    if ( (x_number * y_number) < 0.0D)
    {
      throw new NumericValueException("舍入的两个参数符号不一致");

    }
    double result = 0.0D;
    // Dividing by a zero significance would give infinity or NaN, so this case returns 0 directly.
    if (y_number == 0.0D)
    {
      result = 0.0D;

      // 返回函数结果
      r = new FunctionResult(result);
      return r;
    }

    // Matching signs make the quotient non-negative, so rounding it up moves away from zero.
    // CEILING(5,3) gives ceil(1.67)*3 = 6, and CEILING(-5,-3) gives ceil(1.67)*-3 = -6.
    result = Math.ceil(x_number / y_number) * y_number;

    // 返回函数结果
    r = new FunctionResult(result);

    return r;

  }

  /**
   * 描述函数功能
   * 
   * @return 函数功能信息
   */
  @Override
  public String getDescription()
  {
    return "将参数 Number 向上舍入（沿绝对值增大的方向）为最接近的 significance 的倍数。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "CEILING(number,significance)";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "ceiling";
  }

  /**
   * 实例
   * 
   * @return 函数使用例子
   */
  @Override
  public String getExample()
  {
    return "=CEILING(5,3)";
  }
}
