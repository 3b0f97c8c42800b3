/*
 * Handles Tj by passing its one string operand to the processor's showText, the same call that '
 * and " make after moving to the next line.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfString;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * Tj string: show a string.
 */
public class ShowText implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.showText((PdfString) operands.get(0));
	}}
