/*
 * Handles ET by calling endText, which does nothing, so the text matrices stay as they are until
 * BT resets them.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * ET: end a text object.
 */
public class EndText implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.endText();
	}}
