package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.awt.geom.GeneralPath;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * W: intersect the clip with the path (non-zero) at the next painting operator.
 */
public class ClipNonZero implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.setPendingClip(GeneralPath.WIND_NON_ZERO);
	}}
