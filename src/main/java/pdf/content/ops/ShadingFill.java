package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * sh name: paint the shading over the current clip.
 */
public class ShadingFill implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		if (processor.getClip() != null)
			processor.getPaintedShapes().add(processor.getClip());
	}}
