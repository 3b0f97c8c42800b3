/*
 * Formats each log record as one line: timestamp, source method, source class and message,
 * separated by double dashes and ended with CRLF.
 */
package ralleza.util;

import java.util.Calendar;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter
{
    StringBuffer buf = new StringBuffer();

    @Override
    public String format(LogRecord record)
    {
        // The buffer is a field reused across records, so it is emptied first; otherwise each line
        // would carry all earlier lines.
        buf.delete(0, buf.length());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(record.getMillis());
        buf.append(StringTool.getStringFromDate(cal.getTime()));
        buf.append("--");
        buf.append(record.getSourceMethodName());
        buf.append("--");
        buf.append(record.getSourceClassName());
        buf.append("--");
        buf.append(record.getMessage());
        buf.append("\r\n");
        return buf.toString();
    }

}
