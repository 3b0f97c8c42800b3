package spreadsheet.function.logical;

import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.EvalContext;

/**
 * 逻辑函数false
 * 
 */

public class LogicalFalse extends AbstractFunction implements Function
{
  /**
   * Stateless, so one shared instance can serve every evaluation.
   */
  public LogicalFalse()
  {
  }

  /**
   * 根据参数计算false函数返回值
   * 
   * @param context
   *          运算环境
   * @param arguments
   *          函数参数
   * @return 返回函数结果
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
  {
    // FALSE ignores its context and arguments; any text passed in is neither parsed nor counted.
    return new FunctionResult(false);
  }

  /**
   * 描述函数功能
   * 
   * @return 函数功能信息
   */
  @Override
  public String getDescription()
  {
    return "返回逻辑值 FALSE。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "FALSE()";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "false";
  }

  /**
   * 实例
   * 
   * @return 函数使用实例
   */
  @Override
  public String getExample()
  {
    return "=FALSE()";
  }
}
