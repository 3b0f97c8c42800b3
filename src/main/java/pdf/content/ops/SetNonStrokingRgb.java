/*
 * Handles rg by building a colour from the operands with SetStrokingColor.toColor, which clamps
 * each component to 0..1, and storing it as the fill colour.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * rg r g b: set the non-stroking colour.
 */
public class SetNonStrokingRgb implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.getGraphicsState().setFillColor(SetStrokingColor.toColor(operands));
	}
}
