/*
 * Evaluates DEGREES. The argument text is parsed into Double values and exactly one is required.
 * Math.toDegrees converts it from radians to degrees, and the other methods return catalogue
 * strings.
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
 * 将弧度转换为度。
 * 
 */

public class Degrees extends AbstractFunction implements Function
{

  public Degrees()
  {
  }


  /**
   * 根据参数计算degrees函数返回值
   * 
   * @param context 运算环境
   * @param arguments 函数参数
   * @exception EvaluationException
   * @exception ArgumentCountException
   * @return 运算结果
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
    throws EvaluationException, ArgumentCountException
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

    // Math.toDegrees scales by 180/pi, so DEGREES(1.3) gives about 74.48 and DEGREES(pi) gives
    // 180. No range check is applied, and negative radians give negative degrees.
    double result = Math.toDegrees(number);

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
    return "将弧度转换为度。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "DEGREES(angle)";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "degrees";
  }

  /**
   * 实例
   * 
   * @return 函数使用实例
   */
  @Override
  public String getExample()
  {
    return "DEGREES(1.3)";
  }
}
