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
 * 返回 e 的 n 次幂。 常数 e 等于 2.71828182845904，是自然对数的底数。
 * 
 */

public class Exp extends AbstractFunction implements Function
{

  public Exp()
  {
  }

  /**
   * 根据参数计算exp函数返回值
   * 
   * @param context
   *          运算环境
   * @param arguments
   *          函数参数
   * @return 返回函数结果
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
    throws EvaluationException, ArgumentCountException
  {

    FunctionResult r = null;
    // 取参数列表
    List argList = ArgumentParser.parseArguments(arguments,
      Function.ARG_SEPARATOR,
      Double.valueOf("0.0"));
    // 判断参数个数
    if (argList.size() != 1)
    {
      throw new ArgumentCountException(1, argList.size());
    }
    // 计算表达式值
    double number = Math.exp( ( (Double) argList.get(0)).doubleValue());

    // 返回运算结果
    return new FunctionResult(number);

  }

  /**
   * 描述函数功能
   * 
   * @return 函数功能描述
   */
  @Override
  public String getDescription()
  {
    return "返回 e 的 n 次幂。常数 e 等于 2.71828182845904，是自然对数的底数。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "EXP(number)";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "exp";
  }

  /**
   * 实例
   * 
   * @return 函数使用例子
   */
  @Override
  public String getExample()
  {
    return "EXP(3)";
  }
}
