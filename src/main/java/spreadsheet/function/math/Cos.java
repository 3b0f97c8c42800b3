/*
 * Evaluates COS. The argument text is parsed into Double values and exactly one is required. Its
 * cosine is returned, with Math.cos taking the value as radians. The descriptive methods come
 * first and evaluate comes last.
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
 * 返回给定角度的余弦值。 如果参数number为角度，将角度乘以 PI()/180 或使用DEGREES函数将其转换为弧度。
 */

public class Cos extends AbstractFunction implements Function
{

  public Cos()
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
    return "返回给定角度的余弦值。";
  }


  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "COS(number)";
  }


  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "cos";
  }


  /**
   * 实例
   * 
   * @return 函数使用实例
   */
  @Override
  public String getExample()
  {
    return "COS(0.43)";
  }

  /**
   * 根据参数计算Cos函数返回值
   * 
   * @param context
   * @param arguments
   * @exception EvaluationException
   * @exception ArgumentCountException
   * @return 函数运算结果
   */
  @Override
  public FunctionResult evaluate(EvalContext context,
                                String arguments)
    throws EvaluationException, ArgumentCountException
  {
    FunctionResult r = null;
    List argList = ArgumentParser.parseArguments(arguments,
      Function.ARG_SEPARATOR, Double.valueOf("0.0"));

    // Any count other than one becomes a count error naming 1 expected and the actual size.
    if (argList.size() != 1)
    {
      throw new ArgumentCountException(1, argList.size());
    }

    // No range check is needed, since cosine is defined for every finite value. COS(0.43) gives
    // about 0.909. An angle in degrees must be converted first, so 60 degrees has to be passed as
    // about 1.047 radians to give 0.5.
    double number = Math.cos( ( (Double) argList.get(0)).doubleValue());

    r = new FunctionResult(number);

    return r;

  }

}
