/*
 * Handles Do by passing its first operand, cast to a name, to the processor's XObject painter; an
 * operand that is not a name throws ClassCastException.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfName;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * Do name: paint the named XObject.
 */
public class InvokeXObject implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.invokeXObject((PdfName) operands.get(0));
	}}
