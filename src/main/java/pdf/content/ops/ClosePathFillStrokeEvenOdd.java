/*
 * Handles b* the same way as b, but the fill uses the even-odd rule, which paintPath sets on the
 * path.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.awt.geom.GeneralPath;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * b*: close, fill (even-odd) and stroke the path.
 */
public class ClosePathFillStrokeEvenOdd implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		// Closing first makes the closing segment part of the painted shape.
		processor.getPath().closePath();
		processor.paintPath(true, true, GeneralPath.WIND_EVEN_ODD);
	}}
