package spreadsheet.function.logical;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.EvalContext;
import app.formula.util.eval.EvaluationException;
import app.formula.error.ArgumentCountException;

import java.util.List;

/**
 * 反算 当要确保一个值不等于某一特定值时，可以使用 NOT 函数。
 * 
 */

public class LogicalNot extends AbstractFunction implements Function
{

  public LogicalNot()
  {
  }

  /**
   * 根据参数计算Not函数返回值
   * 
   * @param context
   *          运算环境
   * @param arguments
   *          函数参数
   * @return 返回函数结果
   * @exception EvaluationException
   * @exception ArgumentCountException
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
    throws EvaluationException, ArgumentCountException
  {
    // 返回对象
    FunctionResult r = null;
    // 取得参数列表
    List argList = ArgumentParser.parseLogicalArguments(arguments, Function.ARG_SEPARATOR, Boolean.valueOf(false), false);
    // NOT takes exactly one logical value; two or more are rejected instead of only the first
    // being used.
    if (argList.size() != 1)
    {
      // 参数错误
      throw new ArgumentCountException(1, argList.size());
    }
    // 取得逻辑值
    Boolean logicValue = (Boolean) argList.get(0);
    // 计算相反值
    r = new FunctionResult(!logicValue.booleanValue());
    // 根据表达式计算结果取得需要的返回值,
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
    return "对参数值求反。当要确保一个值不等于某一特定值时，" + "可以使用 NOT 函数。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "NOT(logical)";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "not";
  }

  /**
   * 实例
   * 
   * @return 函数使用例子
   */
  @Override
  public String getExample()
  {
    return "NOT(5<9)";
  }
}
