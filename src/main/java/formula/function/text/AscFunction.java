/*
 * Implements the function registered as asc. evaluate splits the raw argument string, requires
 * exactly one argument and passes it to toHalfWidth. toHalfWidth rebuilds the text one char at a
 * time, shifting full-width ASCII forms down to their ASCII counterparts and copying every other
 * char unchanged.
 */
package formula.function.text;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.error.ArgumentCountException;
import app.formula.EvalContext;
import app.formula.FunctionException;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class AscFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public String getName()
  {
    return "asc";
  }
  
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws FunctionException
  {
    List<String> argList = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    
    int paramCount = argList.size();
    if (paramCount != 1) {
      throw new ArgumentCountException(1, paramCount);
    }
    String text = toHalfWidth(argList.get(0));
    // Returned with the same trailing 1 that the other string-returning functions in this package
    // pass.
    return new FunctionResult(text, 1);
  }
  
  private final String toHalfWidth(String source)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < source.length(); i++)
    {
      String s = "";
      byte[] buffer = null;
      try
      {
        s = source.substring(i, i + 1);
        // UnicodeLittle writes a two-byte little-endian byte-order mark and then the char's UTF-16
        // code unit, low byte first. So buffer[2] is the low byte and buffer[3] the high byte.
        buffer = s.getBytes("UnicodeLittle");
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      // U+FF01 to U+FF5E are the full-width forms of ! to ~; shift them down into the ASCII range.
      // The rest of the 0xFF block (half-width katakana, full-width signs such as the yen) stays.
      if (buffer[3] == -1 && buffer[2] > 0 && buffer[2] <= 0x5E)
      {
        // Example: full-width A, U+FF21, gives bytes FF FE 21 FF. The low byte becomes 0x41 and
        // the high byte 0, which decodes to A.
        buffer[2] = ((byte)(buffer[2] + 32));
        buffer[3] = 0;
        try
        {
          // Decoding with the same charset consumes the byte-order mark, so only the shifted char
          // is appended.
          sb.append(new String(buffer, "UnicodeLittle"));
        }
        catch (UnsupportedEncodingException e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        sb.append(s);
      }
    }
    return sb.toString();
  }
}
