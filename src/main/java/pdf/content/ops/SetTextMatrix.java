package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * Tm a b c d e f: set the text matrix and the text line matrix.
 */
public class SetTextMatrix implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.setTextMatrix(ContentProcessor.createMatrix(operands, 0));
	}}
