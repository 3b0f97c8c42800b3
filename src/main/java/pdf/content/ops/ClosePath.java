/*
 * Handles h by closing the current subpath of the device-space path; nothing is painted, and
 * operands are ignored.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * h: close the current subpath.
 */
public class ClosePath implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		processor.getPath().closePath();
	}}
