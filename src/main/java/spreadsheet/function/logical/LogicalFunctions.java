/*
 * Groups the six logical functions under one category. The constructor builds each function object
 * once into a list, and getFunctions returns that same list, so a change a caller makes to it is
 * seen by later callers.
 */
package spreadsheet.function.logical;

import app.formula.core.FunctionCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 逻辑
 * 
 */

public class LogicalFunctions extends FunctionCategory
{
  private List functions;

  public LogicalFunctions()
  {
    functions = new ArrayList();

    // 逻辑值
    functions.add(new LogicalAnd());
    functions.add(new LogicalFalse());
    // 根据满足的条件做出相应的计算
    functions.add(new LogicalIf());
    // 反算
    functions.add(new LogicalNot());
    functions.add(new LogicalOr());
    functions.add(new LogicalTrue());
  }

  /**
   * 函数类别名
   * 
   * @return 函数类别名
   */
  @Override
  public String getGroupName()
  {
    return "逻辑";
  }

  /**
   * 逻辑函数包含的函数
   * 
   * @return 函数列表
   */
  @Override
  public List getFunctions()
  {
    return functions;
  }
}
