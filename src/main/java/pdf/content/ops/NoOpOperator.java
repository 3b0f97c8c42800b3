/*
 * Implements Operator with an execute that leaves the processor untouched, so any content-stream
 * operator handled by it is accepted and has no effect.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * An operator implementation that does nothing.
 */
public class NoOpOperator implements Operator
{
    private static final Log log = LogFactory.getLog(NoOpOperator.class);
    
    /**
     * Perform no operation.
     */
    public void execute( ContentProcessor processor,
            PdfLiteral operator,
            List operands )
    {
    }

}
