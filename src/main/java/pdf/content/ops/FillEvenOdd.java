/*
 * Handles f* by asking the processor to paint the current path with stroking off, filling on and
 * the even-odd winding rule; operands are ignored.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.awt.geom.GeneralPath;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * f*: fill the path with the even-odd rule.
 */
public class FillEvenOdd implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.paintPath(false, true, GeneralPath.WIND_EVEN_ODD);
	}}
