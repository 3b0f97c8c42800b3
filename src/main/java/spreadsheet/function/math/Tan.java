/*
 * Evaluates TAN. The argument text is parsed into Double values and exactly one is required.
 * Math.tan returns the tangent of that value taken in radians. The descriptive methods come before
 * evaluate.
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
 * 返回指定角度的正切值
 * 
 */

public class Tan extends AbstractFunction implements Function
{

  public Tan()
  {
  }


  /**
   * 描述函数功能
   * 
   * @return 函数功能信息
   */
  @Override
  public String getDescription()
  {
    return "返回指定角度的正切值。";
  }


  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "TAN(number)";
  }


  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "tan";
  }


  /**
   * 实例
   * 
   * @return 函数使用实例
   */
  @Override
  public String getExample()
  {
    return "TAN(0.43)";
  }

  /**
   * 根据参数计算Tan函数返回值
   * 
   * @param context
   * @param arguments
   * @exception EvaluationException
   * @exception ArgumentCountException
   * @return 返回函数结果
   */
  @Override
  public FunctionResult evaluate(EvalContext context,
                                String arguments)
    throws EvaluationException, ArgumentCountException
  {
    List argList = ArgumentParser.parseArguments(arguments,
      Function.ARG_SEPARATOR, Double.valueOf("0.0"));

    // Any count other than one is reported as a count error with 1 expected and the actual size.
    if (argList.size() != 1)
    {
      throw new ArgumentCountException(1,
        argList.size());
    }

    // TAN(0.43) gives about 0.459. There is no check near odd multiples of pi/2, where the result
    // becomes very large in magnitude.
    double number = Math.tan(((Double) argList.get(0)).doubleValue());

    return new FunctionResult(number);
  }

}
