/*
 * Implements the function registered as search. evaluate checks its arguments the same way the
 * find function does, cuts the second argument at the 1-based start and runs a case-insensitive
 * regular expression that wildcardToPattern builds from the first argument. The match offset
 * inside the cut text is mapped back to a 1-based position in the whole text, and a missing match
 * throws an EvaluationException.
 */
package formula.function.text;

import app.formula.core.ArgumentParser;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.error.ArgumentCountException;
import app.formula.util.eval.EvaluationException;
import app.formula.EvalContext;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFunction
  extends AbstractFunction
  implements Function
{
  @Override
  public String getName()
  {
    return "search";
  }
  
  @Override
  public FunctionResult evaluate(EvalContext context, String expr)
    throws EvaluationException, ArgumentCountException
  {
    List<String> argList = ArgumentParser.split(expr, Function.ARG_SEPARATOR, "");
    
    int paramCount = argList.size();
    if (paramCount < 2) {
      throw new ArgumentCountException(2, paramCount);
    }
    if (paramCount > 3) {
      throw new ArgumentCountException(3, paramCount);
    }
    String find_text = argList.get(0);
    // An empty find text returns 1 before start_num is checked.
    if (find_text.equals("")) {
      return new FunctionResult(1.0D);
    }
    String within_text = argList.get(1);
    
    int start_num = 1;
    if (paramCount == 3)
    {
      double v = ArgumentParser.parseNumber(argList.get(2));
      start_num = (int)v;
    }
    if (start_num <= 0) {
      throw new EvaluationException("起始位置必须大于0");
    }
    if (start_num > within_text.length()) {
      throw new EvaluationException("起始位置大于搜索的文本长度");
    }
    // Because matching runs on this suffix, m.start counts from start_num - 1.
    String searchString = within_text.substring(start_num - 1);
    
    Matcher m = wildcardToPattern(find_text).matcher(searchString);
    if (m.find())
    {
      int p = m.start();
      // Example: searching for a in abcabc from position 4 scans abc, matches at 0 and returns 0 +
      // 4, which is 4.
      return new FunctionResult(p + start_num);
    }
    throw new EvaluationException("没有找到任何匹配");
  }
  
  private Pattern wildcardToPattern(String wildcard)
  {
    // Regex metacharacters escaped so they match literally. '?' and '*' are left out because they
    // act as wildcards, and '~' is their escape.
    char[] metaChars = { '$', '^', '[', ']', '(', ')', '{', '}', '|', '+', '.', '\\' };
    // binarySearch below needs a sorted array.
    Arrays.sort(metaChars);
    
    StringBuilder patternSb = new StringBuilder();
    
    // a preceding '~' turns the wildcards '?' and '*' into literal characters
    char lastToken = 0;
    char[] chars = wildcard.toCharArray();
    for (char c : chars) {
      if (Arrays.binarySearch(metaChars, c) >= 0)
      {
        patternSb.append("\\").append(c);
      }
      else if (c == '?')
      {
        if (lastToken != '~')
        {
          // '?' becomes ".", so it matches exactly one char.
          patternSb.append(".");
        }
        else
        {
          // Drops the '~' appended on the previous step, so ~? matches a literal question mark.
          patternSb.deleteCharAt(patternSb.length() - 1);
          patternSb.append("\\?");
        }
      }
      else if (c == '*')
      {
        if (lastToken != '~')
        {
          // Like '.', this does not match line breaks, because DOTALL is not set.
          patternSb.append(".*");
        }
        else
        {
          patternSb.deleteCharAt(patternSb.length() - 1);
          patternSb.append("\\*");
        }
      }
      else {
        // Other chars, including a '~' that is not followed by a wildcard, go in unchanged and
        // match themselves.
        patternSb.append(c);
      }
      // Records the raw char, so in ~~? the second '~' makes the '?' literal and the pattern
      // matches ~?.
      lastToken = c;
    }
    // Flag 2 is Pattern.CASE_INSENSITIVE, which without UNICODE_CASE folds only ASCII letters.
    return Pattern.compile(patternSb.toString(), 2);
  }
}
