/*
 * Handles v: the path's current point becomes the first control point, and the two operand points
 * are mapped through the CTM before the curve is appended.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;
import java.awt.geom.Point2D;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * v x2 y2 x3 y3: Bezier curve whose first control point is the current point.
 */
public class CurveToReplicateInitialPoint implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		// This point is already in device space, so it is not transformed again. On an empty path
		// it is null, p1.getX() throws, and invokeOperator logs the exception and skips the
		// operator.
		Point2D p1 = processor.getCurrentPoint();
		Point2D p2 = processor.transformPoint(num(operands, 0), num(operands, 1));
		Point2D p3 = processor.transformPoint(num(operands, 2), num(operands, 3));
		processor.getPath().curveTo((float) p1.getX(), (float) p1.getY(), (float) p2.getX(), (float) p2.getY(), (float) p3.getX(), (float) p3.getY());
	}

	static double num(List operands, int i)
	{
		return ((PdfNumber) operands.get(i)).doubleValue();
	}
}
