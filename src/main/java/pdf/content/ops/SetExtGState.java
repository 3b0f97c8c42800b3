/*
 * Handles gs by looking up the named entry among the ExtGState resources and, when it is a
 * dictionary, applying its parameters to the current graphics state.
 */
package pdf.content.ops;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.ExtGState;
import pdf.content.Operator;

/**
 * gs name: apply the named graphics state parameter dictionary.
 */
public class SetExtGState implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		PdfObject dict = processor.getResource(PdfName.EXTGSTATE, (PdfName) operands.get(0));
		// A missing entry or a value that is not a dictionary is skipped without error.
		if (dict instanceof PdfDictionary)
			new ExtGState((PdfDictionary) dict).applyTo(processor.getGraphicsState());
	}}
