package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;

import java.util.List;

import pdf.content.ContentProcessor;
import pdf.content.GraphicsState;
import pdf.content.Operator;

/**
 * Save the graphics state on the stack
 */
public class SaveStateOperator implements Operator
{

	/**
	 * A clone is pushed so later changes to the live state cannot alter the saved copy that
	 * restore brings back.
	 */
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) 
	{
		//push the current graphics state onto the stack
		processor.getStateStack().push( (GraphicsState)processor.getGraphicsState().clone() );
	}
}
