package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfString;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * ' string: move to the next line and show a string.
 */
public class MoveToNextLineShowText implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.moveToNextLine();
		processor.showText((PdfString) operands.get(0));
	}}
