/*
 * Evaluates ATAN2 from two parsed Double arguments, the x coordinate first and the y coordinate
 * second. The origin is rejected, and Math.atan2 gives the angle in radians. The other methods
 * return catalogue strings.
 */
package spreadsheet.function.math;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.EvalContext;
import app.formula.util.eval.DivideByZeroException;
import app.formula.util.eval.EvaluationException;
import app.formula.error.ArgumentCountException;

import java.util.List;

/**
 * 返回参数x坐标和y坐标的反正切值，结果以弧度表示，范围为负pi到pi（不含负pi）。 
 * 该角度用X轴上的距离和Y轴上的距离来表示，其中正X表示从原点横向向右的距离，正Y表示从原点纵向向上的距离
 * 
 */

public class Atan2 extends AbstractFunction implements Function
{

  public Atan2()
  {
  }


  /**
   * 根据参数计算Atan2函数返回值
   * 
   * @param context 运算环境
   * @param arguments 函数参数
   * @exception EvaluationException
   * @exception ArgumentCountException
   * @exception DivideByZeroException
   *            参数错误
   * @return 返回函数结果
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
    throws DivideByZeroException, EvaluationException,
    ArgumentCountException
  {
    FunctionResult r = null;
    List argList = ArgumentParser.parseArguments(arguments,
      Function.ARG_SEPARATOR, Double.valueOf("0.0"));

    // Exactly two values are required. Other counts report 2 expected and the actual size.
    if (argList.size() != 2)
    {
      // 参数错误
      throw new ArgumentCountException(2, argList.size());
    }

    double x_number = ( (Double) argList.get(0)).doubleValue();
    double y_number = ( (Double) argList.get(1)).doubleValue();
    // Math.atan2 would return 0 for the origin rather than fail. So the case where both
    // coordinates are zero is reported as a DivideByZeroException instead.
    if (x_number == 0 && y_number == 0)
    {
      // 参数错误
      throw new DivideByZeroException("反正切的两个坐标都为0");

    }
    // Math.atan2 takes y first, so the arguments are swapped here. ATAN2(4,8) means x=4 and y=8,
    // giving atan2(8,4), about 1.107 radians.
    double result = Math.atan2(y_number, x_number);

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
    return "返回给定的 X 及 Y 坐标值的反正切值。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "ATAN2(x_num,y_num)";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "atan2";
  }

  /**
   * 实例
   * 
   * @return 函数使用实例
   */
  @Override
  public String getExample()
  {
    return "ATAN2(4,8)";
  }
}
