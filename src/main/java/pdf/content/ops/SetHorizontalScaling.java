/*
 * Handles Tz by turning the percentage operand into a fraction before storing it in the graphics
 * state.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * Tz scale: set the horizontal scaling, in percent.
 */
public class SetHorizontalScaling implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		// Tz 100 stores 1.0 and Tz 50 stores 0.5; the value is narrowed to float before the
		// division.
		processor.getGraphicsState().setHorizontalScaling((float) num(operands, 0) / 100f);
	}

	static double num(List operands, int i)
	{
		return ((PdfNumber) operands.get(i)).doubleValue();
	}
}
