/*
 * Evaluates ATAN. The argument text is parsed into Double values and exactly one is required.
 * Math.atan turns it into an angle in radians between -pi/2 and pi/2, and the other methods return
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
 * 返回以弧度表示的参数的反正切值，范围-pi/2,pi/2.
 * 
 */

public class Atan extends AbstractFunction implements Function
{

  public Atan()
  {
  }

  /**
   * 根据参数计算Atan函数返回值
   * 
   * @param context 运算环境
   * @param arguments 函数参数
   * @exception EvaluationException
   * @exception ArgumentCountException
   * @return 返回函数结果
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
    throws EvaluationException, ArgumentCountException
  {
    FunctionResult r = null;
    List argList = ArgumentParser.parseArguments(arguments,
      Function.ARG_SEPARATOR, Double.valueOf("0.0"));

    // Any count other than one is a count error, checked before the value is read.
    if (argList.size() != 1)
    {
      // 参数错误
      throw new ArgumentCountException(1, argList.size());
    }

    double number = ( (Double) argList.get(0)).doubleValue();
    // No range check is needed, since every finite value has an arctangent. ATAN(0.43) gives about
    // 0.406 radians, and very large inputs approach pi/2.
    double result = Math.atan(number);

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
    return "返回以弧度表示的参数的反正切值，范围为-pi/2到pi/2。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "ATAN(number)";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "atan";
  }

  /**
   * 实例
   * 
   * @return 函数使用实例
   */
  @Override
  public String getExample()
  {
    return "ATAN(0.43)";
  }

}
