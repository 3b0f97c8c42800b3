package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfString;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * " aw ac string: set word and character spacing, move to the next line and show a string.
 */
public class SetSpacingMoveToNextLineShowText implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.getGraphicsState().setWordSpacing((float) num(operands, 0));
		processor.getGraphicsState().setCharSpacing((float) num(operands, 1));
		processor.moveToNextLine();
		processor.showText((PdfString) operands.get(2));
	}

	static double num(List operands, int i)
	{
		return ((PdfNumber) operands.get(i)).doubleValue();
	}
}
