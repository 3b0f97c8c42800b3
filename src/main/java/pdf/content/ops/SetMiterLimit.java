/*
 * Handles M by passing the limit operand, kept as a double, to the processor's setMiterLimit.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * M limit: set the miter limit.
 */
public class SetMiterLimit implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.setMiterLimit(num(operands, 0));
	}

	static double num(List operands, int i)
	{
		// A non-numeric operand fails the cast with ClassCastException.
		return ((PdfNumber) operands.get(i)).doubleValue();
	}
}
