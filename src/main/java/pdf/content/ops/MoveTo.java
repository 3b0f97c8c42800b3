/*
 * Handles m by mapping (x, y) through the processor's transform and starting a new subpath at the
 * result in the processor's shared path.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;
import java.awt.geom.Point2D;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * m x y: begin a new subpath at (x, y).
 */
public class MoveTo implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		// The point is transformed before it is stored, so the path holds transformed coordinates
		// and a later matrix change does not move it.
		Point2D p = processor.transformPoint(num(operands, 0), num(operands, 1));
		processor.getPath().moveTo((float) p.getX(), (float) p.getY());
	}

	static double num(List operands, int i)
	{
		return ((PdfNumber) operands.get(i)).doubleValue();
	}
}
