/*
 * Evaluates ACOS. The argument text is parsed into Double values and exactly one is required. The
 * value must lie in the closed range -1 to 1, and Math.acos gives the angle in radians between 0
 * and pi. The other methods return catalogue strings.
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
 * 返回以弧度表示的参数的反余弦值，范围为0到pi。 反余弦值是指其余弦值为number的角度
 * 
 */

public class Acos extends AbstractFunction implements Function
{

  public Acos()
  {
  }

  /**
   * 根据参数计算Acos函数返回值
   * 
   * @param context
   *          运算环境
   * @param arguments
   *          函数参数
   * @return 返回函数结果
   * @exception NumericValueException
   *              参数错误
   * @exception EvaluationException
   * @exception ArgumentCountException
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
    throws NumericValueException, EvaluationException,
    ArgumentCountException
  {
    FunctionResult r = null;
    // 取得参数列表
    List argList = ArgumentParser.parseArguments(arguments,
      Function.ARG_SEPARATOR, Double.valueOf("0.0"));

    // Exactly one value is accepted. Any other count reports 1 expected and the actual size.
    if (argList.size() != 1)
    {
      // 参数错误
      throw new ArgumentCountException(1, argList.size());
    }

    double number = ( (Double) argList.get(0)).doubleValue();

    // Math.acos returns NaN outside -1 to 1, so such input becomes a NumericValueException
    // carrying the value. The bounds themselves pass: ACOS(1) gives 0 and ACOS(-1) gives pi.
    if (number < -1 || number > 1)
    {
      throw new NumericValueException("反余弦不接受参数:" +
        number);
    }

    // For ACOS(0.43) the result is about 1.126 radians.
    double result = Math.acos(number);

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
    return "返回以弧度表示的参数的反余弦值，范围为-pi/2到pi/2。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "ACOS(number)";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "acos";
  }

  /**
   * 实例
   * 
   * @return 函数使用实例
   */
  @Override
  public String getExample()
  {
    return "ACOS(0.43)";
  }

}
