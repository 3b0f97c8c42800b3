/*
 * Handles S by asking the processor to paint the current path with stroking on, filling off and
 * the non-zero winding rule.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.awt.geom.GeneralPath;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * S: stroke the path.
 */
public class StrokePath implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.paintPath(true, false, GeneralPath.WIND_NON_ZERO);
	}}
