/*
 * Handles BT by resetting the processor's text matrix and text line matrix to identity; operands
 * are ignored.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * BT: begin a text object.
 */
public class BeginText implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.beginText();
	}}
