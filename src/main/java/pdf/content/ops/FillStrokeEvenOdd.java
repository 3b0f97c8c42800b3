/*
 * Handles B* by asking the processor to paint the current path with both stroking and filling on,
 * using the even-odd winding rule; operands are ignored.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.awt.geom.GeneralPath;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * B*: fill (even-odd) and stroke the path.
 */
public class FillStrokeEvenOdd implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.paintPath(true, true, GeneralPath.WIND_EVEN_ODD);
	}}
