/*
 * Handles Tf by passing the font resource name and the size, narrowed to float, to the processor's
 * setFont.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * Tf font size: select the font and the size.
 */
public class SetFontAndSize implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		// Operand 0 must be a name and operand 1 a number; other types throw ClassCastException.
		processor.setFont((PdfName) operands.get(0), (float) num(operands, 1));
	}

	static double num(List operands, int i)
	{
		return ((PdfNumber) operands.get(i)).doubleValue();
	}
}
