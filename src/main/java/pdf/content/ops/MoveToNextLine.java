package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * T*: move to the start of the next line.
 */
public class MoveToNextLine implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.moveToNextLine();
	}}
