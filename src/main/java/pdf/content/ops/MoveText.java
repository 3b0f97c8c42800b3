package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * Td tx ty: move to the start of the next line.
 */
public class MoveText implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.moveText((float) num(operands, 0), (float) num(operands, 1));
	}

	static double num(List operands, int i)
	{
		return ((PdfNumber) operands.get(i)).doubleValue();
	}
}
