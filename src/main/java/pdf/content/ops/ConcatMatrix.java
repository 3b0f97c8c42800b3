package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * cm a b c d e f: concatenate the matrix to the CTM.
 */
public class ConcatMatrix implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.concatenate(ContentProcessor.createMatrix(operands, 0));
	}}
