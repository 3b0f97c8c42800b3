/*
 * Evaluates IF. The argument text is split into exactly three strings and the first is evaluated
 * as a logical expression. Depending on that outcome, the second or third string is wrapped in the
 * result. The other methods supply catalogue text.
 */
package spreadsheet.function.logical;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.EvalContext;
import app.formula.FunctionException;
import app.formula.error.ArgumentCountException;

import java.util.List;

/**
 * 根据对指定的条件计算结果，返回不同的结果
 * 
 */

public class LogicalIf extends AbstractFunction implements Function
{

  public LogicalIf()
  {
  }

  /**
   * 根据参数计算if函数返回值
   * 
   * @param context
   *          运算环境
   * @param arguments
   *          函数参数
   * @exception FunctionException
   *              计算函数值产生的异常
   * @return 返回函数结果
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
    throws FunctionException
  {
    // 取得参数列表
    List argList = ArgumentParser.parseArguments(
      arguments, Function.ARG_SEPARATOR, "0");
    // Any count other than three, including a missing else branch, is rejected before any element
    // is read. This keeps the later get calls at indexes 0 to 2 in range.
    if (argList.size() != 3)
    {
      // 参数错误
      throw new ArgumentCountException(3, argList.size());
    }
    // 取得逻辑值
    String logicValue = (String) argList.get(0);
    // 计算逻辑表达式
    boolean result = ArgumentParser.evaluateLogical(logicValue);
    FunctionResult r = null;
    String v;
    // For =IF(9<4,...) the condition is false, so the third argument is chosen. The chosen string
    // is wrapped as it is, and the branch not taken is not evaluated here.
    if (result)
    {
      v = (String) argList.get(1);
    }
    else
    {
      v = (String) argList.get(2);
    }
    r = new FunctionResult(v, 1);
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
    return "根据对指定的条件计算结果为 TRUE 或 FALSE，" + "返回不同的结果。";
  }

  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "IF(logical_test,value_if_true,value_if_false)";
  }

  /**
   * 函数名
   * 
   * @return 函数名
   */
  @Override
  public String getName()
  {
    return "if";
  }

  /**
   * 实例
   * 
   * @return 函数使用实例
   */
  @Override
  public String getExample()
  {
    return "=IF(9<4,\"对\",\"错\")";
  }
}
