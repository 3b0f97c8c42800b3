/*
 * Handles the PDF line cap operator by turning its numeric operand into the matching
 * java.awt.BasicStroke cap constant and passing that to the ContentProcessor.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;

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
            // map the PDF cap style operand (0 butt, 1 round, 2 projecting square)
            int cap = ((PdfNumber) operands.get(0)).intValue();
            if (cap == 0) {
                processor.setLineCap(BasicStroke.CAP_BUTT);
            } else if (cap == 2) {
                processor.setLineCap(BasicStroke.CAP_SQUARE);
            } else {
                processor.setLineCap(BasicStroke.CAP_ROUND);
            }
        } catch (Exception e) {
            // A missing or non-numeric operand ends up here, is logged as a warning, and leaves
            // the cap unchanged.
            log.warn( e, e );
		}
    }

}
