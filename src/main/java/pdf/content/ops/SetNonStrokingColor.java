package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.awt.Color;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * sc / scn: set the non-stroking colour from 1 (gray), 3 (RGB) or 4 (CMYK) components; a pattern name is ignored.
 */
public class SetNonStrokingColor implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		Color c = SetStrokingColor.toColor(operands);
		if (c != null)
			processor.getGraphicsState().setFillColor(c);
	}
}
