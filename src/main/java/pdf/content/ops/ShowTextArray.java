/*
 * Handles TJ by passing the whole array operand, strings and positioning numbers together, to the
 * processor's showTextArray without unpacking it here.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfLiteral;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * TJ array: show strings with individual positioning.
 */
public class ShowTextArray implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.showTextArray((PdfArray) operands.get(0));
	}}
