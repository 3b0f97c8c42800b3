/*
 * Evaluates SUMSQ. parseNumbers turns each argument token into a Double, reading cell references
 * through FormulaUtils and mapping TRUE and FALSE to 1 and 0. evaluate then requires at least one
 * number and adds up their squares. The other methods return catalogue strings.
 */
package spreadsheet.function.math;

import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.EvalContext;
import app.formula.util.eval.EvaluationException;
import app.formula.error.ArgumentCountException;
import app.formula.ArgumentTokenizer;
import app.formula.FormulaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回参数的平方和
 * 
 */

public class SumSq extends AbstractFunction implements Function
{

  public SumSq()
  {
  }


  /**
   * 函数语法格式
   * 
   * @return 函数语法格式
   */
  @Override
  public String getSyntax()
  {
    return "SUMSQ(number1,number2, ...)";
  }


  /**
   * 函数功能描述
   * 
   * @return 返回参数的平方和
   */
  @Override
  public String getDescription()
  {
    return "返回参数的平方和。";
  }


  /**
   * 根据参数计算sumsq函数
   * 
   * @param context  运算环境
   * @param arguments 参数
   * @exception EvaluationException
   *            参数类型或参数缺少引起的异常
   * @exception ArgumentCountException 
   *            参数数目不匹配的异常
   * @return 运算结果
   */
  @Override
  public FunctionResult evaluate(EvalContext context, String arguments)
    throws EvaluationException, ArgumentCountException
  {
    // The list can be empty even when arguments were given, because unreadable cell references are
    // dropped. That case also raises the count error with 1 expected and 0 found.
    List numbers = parseNumbers(arguments);

    // 判断参数个数 
    if (numbers.isEmpty())
    {
      // 参数列表为空
      throw new ArgumentCountException(1, 0);
    }

    // Seeding with the first square and adding the rest gives SUMSQ(3,4) = 9 + 16 = 25.
    double sumSq = Math.pow( ((Double) numbers.get(0)).doubleValue(), 2);

    for (int i = 1; i < numbers.size(); i++)
    {
      sumSq += Math.pow( ((Double) numbers.get(i)).doubleValue(), 2);
    }

    return new FunctionResult(sumSq);
  }

  @Override
  public String getName()
  {
    return "sumsq";
  }

  @Override
  public String getExample()
  {
    return "=SUMSQ(3,4)";
  }

  /**
   * 解析字符串,取得全部数值参数
   * @param arguments 包含参数的字符串
   * @exception EvaluationException 参数有误
   * @return 数值参数列表
   */
  private List parseNumbers(String arguments)
    throws EvaluationException
  {
    List numbers = new ArrayList();
    ArgumentTokenizer tok = new ArgumentTokenizer(arguments, Function.ARG_SEPARATOR);

    while (tok.hasMoreTokens())
    {
      String argument = FormulaUtils.stripDelimiter(tok.nextToken(), '"');

      // 判断是否为单元引用地址
      if (FormulaUtils.isCellReference(argument))
      {
        // Any failure reading or converting a cell value is caught and ignored. That cell is left
        // out of the sum instead of failing the whole call.
        try
        {
          numbers.add(new Double(FormulaUtils.getCellValue(argument)));
        }
        catch (Exception ex)
        {
          /* do nothing */
        }
      }
      else
      {
        try
        {
          // Literal TRUE and FALSE, in any letter case, count as 1 and 0. SUMSQ(TRUE,3) gives 1 +
          // 9 = 10.
          if (argument.equalsIgnoreCase("FALSE"))
          {
            numbers.add(new Double(0.0));
          }
          else if (argument.equalsIgnoreCase("TRUE"))
          {
            numbers.add(new Double(1.0));
          }
          else
          {
            numbers.add(new Double(argument));
          }

        }
        catch (Exception ex)
        {
          // A literal that is not a number stops evaluation, unlike a cell reference. The parse
          // error's message and cause are wrapped in an EvaluationException.
          throw new EvaluationException(ex.getMessage(), ex);
        }
      }
    }
    return numbers;
  }

}
