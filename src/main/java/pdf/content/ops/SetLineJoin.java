/*
 * Handles j by passing the style operand to the processor as an int.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * j style: set the line join style.
 */
public class SetLineJoin implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		// The cast truncates toward zero, so 1.9 becomes 1 and -0.5 becomes 0.
		processor.setLineJoin((int) num(operands, 0));
	}

	static double num(List operands, int i)
	{
		return ((PdfNumber) operands.get(i)).doubleValue();
	}
}
