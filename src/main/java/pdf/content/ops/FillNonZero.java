package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.awt.geom.GeneralPath;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * f / F: fill the path with the non-zero winding rule.
 */
public class FillNonZero implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.paintPath(false, true, GeneralPath.WIND_NON_ZERO);
	}}
