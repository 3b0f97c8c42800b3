/*
 * Handles d by copying the numbers of the dash array into a double array and storing it together
 * with the phase in the graphics state.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * d array phase: set the dash pattern.
 */
public class SetLineDash implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		PdfArray array = (PdfArray) operands.get(0);
		double[] dash = new double[array.size()];
		for (int i = 0; i < dash.length; i++)
			dash[i] = array.getAsNumber(i).doubleValue();
		// An empty array is stored as null instead of a zero-length array; [3 2] 0 stores {3.0,
		// 2.0} with phase 0.
		processor.getGraphicsState().setDashArray(dash.length == 0 ? null : dash);
		processor.getGraphicsState().setDashPhase(num(operands, 1));
	}

	static double num(List operands, int i)
	{
		return ((PdfNumber) operands.get(i)).doubleValue();
	}
}
