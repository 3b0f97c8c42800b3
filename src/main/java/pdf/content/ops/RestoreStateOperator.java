package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pdf.content.ContentProcessor;
import pdf.content.GraphicsState;
import pdf.content.Operator;

/**
 * Restore graphics state from stack
 */
public class RestoreStateOperator implements Operator 
{
	private static final Log log = LogFactory.getLog(RestoreStateOperator.class);
	
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) 
	{
		//pop the graphics state off the stack, if there is one to pop
		if(processor.getStateStack().size() > 0) 
		{
			// Restoring replaces the whole current state with the saved clone; an unbalanced
			// restore with an empty stack is logged and otherwise ignored.
			processor.setGraphicsState((GraphicsState)processor.getStateStack().pop());
		}
		else 
		{
			log.debug("GRestore: no graphics state left to be restored.");
		}
	}
	
}
