package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * K c m y k: set the stroking colour.
 */
public class SetStrokingCmyk implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.getGraphicsState().setStrokeColor(SetStrokingColor.toColor(operands));
	}
}
