package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;

import java.awt.BasicStroke;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * Line cap style
 */
public class LineCapOperator implements Operator
{
	private static final Log log = LogFactory.getLog(LineCapOperator.class);
	
    public LineCapOperator()
    {

    }
    
    public void execute(ContentProcessor processor, PdfLiteral operator, List operands) {
        try {
            // the operand is ignored; the cap style is always round
            processor.setLineCap(BasicStroke.CAP_ROUND);
        } catch (Exception e) {
            // Any failure while setting the cap is logged as a warning and swallowed, so one bad
            // operator never stops processing of the content stream.
            log.warn( e, e );
		}
    }

}
