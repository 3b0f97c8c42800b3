package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * g gray: set the non-stroking colour to a gray level.
 */
public class SetNonStrokingGray implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.getGraphicsState().setFillColor(SetStrokingColor.toColor(operands));
	}
}
