/*
 * Handles re by transforming the four rectangle corners one by one and appending them to the
 * shared path as a move, three lines and a close.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * re x y w h: append a closed rectangle subpath.
 */
public class Rectangle2 implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		double x = num(operands, 0), y = num(operands, 1), w = num(operands, 2), h = num(operands, 3);
		// For positive w and h the corners run counter-clockwise from (x, y): x=10, y=20, w=30,
		// h=5 gives (10,20), (40,20), (40,25), (10,25) before transforming, and transforming each
		// corner keeps a rotated or skewed rectangle exact.
		Point2D p0 = processor.transformPoint(x, y);
		Point2D p1 = processor.transformPoint(x + w, y);
		Point2D p2 = processor.transformPoint(x + w, y + h);
		Point2D p3 = processor.transformPoint(x, y + h);
		GeneralPath path = processor.getPath();
		path.moveTo((float) p0.getX(), (float) p0.getY());
		path.lineTo((float) p1.getX(), (float) p1.getY());
		path.lineTo((float) p2.getX(), (float) p2.getY());
		path.lineTo((float) p3.getX(), (float) p3.getY());
		// closePath adds the fourth edge back to the first corner, so the subpath is closed for
		// filling and stroking.
		path.closePath();
	}

	static double num(List operands, int i)
	{
		return ((PdfNumber) operands.get(i)).doubleValue();
	}
}
