package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.awt.geom.GeneralPath;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * n: end the path without painting it (applies a pending clip).
 */
public class EndPath implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.paintPath(false, false, GeneralPath.WIND_NON_ZERO);
	}}
