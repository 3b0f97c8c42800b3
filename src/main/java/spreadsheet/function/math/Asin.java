/*
 * Evaluates ASIN. The argument text is parsed into Double values and exactly one is required. The
 * value must lie between -1 and 1 inclusive, and Math.asin returns the angle in radians between
 * -pi/2 and pi/2. The remaining methods return catalogue strings.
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
 * 返回以弧度表示的参数的反正弦值,范围是-pi/2到pi/2.
 */

public class Asin extends AbstractFunction implements Function
{

  public Asin()
  {
  }


  /**
   * 根据参数计算Asin函数返回值
   * 
   * @param context  运算环境
   * @param arguments 函数参数
   * @exception NumericValueException
   *            参数错误
   * @exception EvaluationException
   * @exception ArgumentCountException
   * @return 函数结果
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
    throws NumericValueException, EvaluationException,
    ArgumentCountException
  {
    FunctionResult r = null;
    List argList = ArgumentParser.parseArguments(arguments,
      Function.ARG_SEPARATOR, Double.valueOf("0.0"));

    // Any count other than one is a count error, raised before the element is read.
    if (argList.size() != 1)
    {
      // 参数错误
      throw new ArgumentCountException(1, argList.size());
    }

    double number = ( (Double) argList.get(0)).doubleValue();
    // Rejects values that Math.asin would map to NaN, reporting the value in a
    // NumericValueException. The values 1 and -1 pass and give pi/2 and -pi/2.
    if (number < -1 || number > 1)
    {
      throw new NumericValueException("反正弦不接受参数:" +
        number);
    }

    // ASIN(0.43) gives about 0.4445 radians, which together with ACOS(0.43) adds up to pi/2.
    double result = Math.asin(number);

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
    return "返回以弧度表示的参数的反正弦值，范围为-pi/2到pi/2。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "ASIN(number)";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "asin";
  }

  /**
   * 实例
   * 
   * @return 函数使用实例
   */
  @Override
  public String getExample()
  {
    return "ASIN(0.43)";
  }

}
