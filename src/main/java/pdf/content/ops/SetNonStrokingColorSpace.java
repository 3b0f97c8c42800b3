package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfName;
import java.awt.Color;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * cs name: set the non-stroking colour space; the colour becomes black.
 */
public class SetNonStrokingColorSpace implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.getGraphicsState().setColorSpaceName((PdfName) operands.get(0));
		processor.getGraphicsState().setFillColor(Color.BLACK);
	}}
