package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * TD tx ty: set the leading to -ty and move to the next line.
 */
public class MoveTextSetLeading implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.getGraphicsState().setLeading((float) -num(operands, 1));
		processor.moveText((float) num(operands, 0), (float) num(operands, 1));
	}

	static double num(List operands, int i)
	{
		return ((PdfNumber) operands.get(i)).doubleValue();
	}
}
