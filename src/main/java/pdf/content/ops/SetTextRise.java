/*
 * Handles Ts by storing its number, narrowed to float, as the graphics state's text rise.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * Ts rise: set the text rise.
 */
public class SetTextRise implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.getGraphicsState().setRise((float) num(operands, 0));
	}

	static double num(List operands, int i)
	{
		// A non-numeric operand fails the cast with ClassCastException.
		return ((PdfNumber) operands.get(i)).doubleValue();
	}
}
