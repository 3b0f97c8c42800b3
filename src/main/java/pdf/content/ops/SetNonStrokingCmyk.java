package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * k c m y k: set the non-stroking colour.
 */
public class SetNonStrokingCmyk implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.getGraphicsState().setFillColor(SetStrokingColor.toColor(operands));
	}
}
