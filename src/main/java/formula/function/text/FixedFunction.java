package formula.function.text;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.error.ArgumentCountException;
import app.formula.EvalContext;
import app.formula.FunctionException;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Spreadsheet FIXED: rounds a number to a given count of decimals.
 */
public class FixedFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public String getName()
  {
    return "fixed";
  }
  
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws FunctionException
  {
    List<String> args = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    int paramCount = args.size();
    if (paramCount < 1) {
      throw new ArgumentCountException(1, paramCount);
    }
    if (paramCount > 3) {
      throw new ArgumentCountException(3, paramCount);
    }
    double number = ArgumentParser.parseNumber(args.get(0));
    
    int decimals = 2;
    if (paramCount >= 2)
    {
      double v = ArgumentParser.parseNumber(args.get(1));
      decimals = (int)v;
    }
    boolean no_commas = false;
    if (paramCount == 3)
    {
      no_commas = ArgumentParser.parseBoolean(args.get(2));
    }
    // A negative decimals count rounds to the left of the point: -2 gives p = 0.01, so 1234
    // becomes 1200. Halves round away from zero on either side, as a spreadsheet rounds:
    // FIXED(-2.5,0) gives -3.
    double p = Math.pow(10.0D, decimals);
    double r = (number < 0 ? -Math.round(-number * p) : Math.round(number * p)) / p;
    // The result is text built with the default-locale DecimalFormat, showing the decimals asked
    // for (FIXED(1.5,2) gives 1.50), with thousands separators unless no_commas is true.
    DecimalFormat df = new DecimalFormat();
    df.setGroupingUsed(!no_commas);
    df.setMinimumFractionDigits(Math.max(decimals, 0));
    df.setMaximumFractionDigits(Math.max(decimals, 0));
    return new FunctionResult(df.format(r), 1);
  }
}
