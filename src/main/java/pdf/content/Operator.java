package pdf.content;

import com.lowagie.text.pdf.PdfLiteral;

import java.util.List;

/**
 * A handler for one content stream operator, registered with the ContentProcessor under the
 * operator's name.
 */
public interface Operator
{
	/**
	 * @param processor the processor running the content stream
	 * @param operator the operator literal
	 * @param operands the operands that came before the operator, the operator itself not included
	 */
	void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception;
}
