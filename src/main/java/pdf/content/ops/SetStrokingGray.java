package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * G gray: set the stroking colour to a gray level.
 */
public class SetStrokingGray implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.getGraphicsState().setStrokeColor(SetStrokingColor.toColor(operands));
	}
}
