/*
 * Handles Tc by reading the first operand as a number and storing it, narrowed to float, as the
 * graphics state's character spacing.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * Tc spacing: set the character spacing.
 */
public class SetCharSpacing implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.getGraphicsState().setCharSpacing((float) num(operands, 0));
	}

	/**
	 * A non-numeric operand fails the cast with ClassCastException.
	 */
	static double num(List operands, int i)
	{
		return ((PdfNumber) operands.get(i)).doubleValue();
	}
}
