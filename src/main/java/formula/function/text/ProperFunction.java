/*
 * Implements the function registered as proper: evaluate walks its single argument once. It
 * upper-cases the first ASCII letter after any char that is not a letter and lower-cases the ASCII
 * letters that follow it.
 */
package formula.function.text;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.error.ArgumentCountException;
import app.formula.EvalContext;
import app.formula.FunctionException;

import java.util.List;

public class ProperFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public String getName()
  {
    return "proper";
  }
  
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws FunctionException
  {
    List<String> args = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    int paramCount = args.size();
    if (paramCount != 1) {
      throw new ArgumentCountException(1, paramCount);
    }
    String text = args.get(0);
    StringBuilder sb = new StringBuilder();
    // True while the next ASCII letter starts a word. It is set at the start and again after every
    // char outside A-Z and a-z.
    boolean changeUpper = true;
    
    char[] chars = text.toCharArray();
    for (char ch : chars) {
      // Only ASCII letters count as letters, so digits, apostrophes and accented letters all start
      // a new word. Example: o'neil becomes O'Neil and 2nd becomes 2Nd.
      if (('a' <= ch) && (ch <= 'z'))
      {
        if (changeUpper)
        {
          sb.append(Character.toUpperCase(ch));
          changeUpper = false;
          continue;
        }
      }
      else if (('A' <= ch) && (ch <= 'Z'))
      {
        if (!changeUpper) {
          sb.append(Character.toLowerCase(ch));
          continue;
        } else {
          // An uppercase letter that already starts a word is kept and falls through to the append
          // below.
          changeUpper = false;
        }
      }
      else {
        changeUpper = true;
      }
      sb.append(ch);
    }
    return new FunctionResult(sb.toString(), 1);
  }
}
