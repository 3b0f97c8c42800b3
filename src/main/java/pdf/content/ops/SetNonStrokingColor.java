package pdf.content.ops;

import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfNumber;
import java.awt.Color;
import java.util.List;
import pdf.content.ContentProcessor;
import pdf.content.Operator;

/**
 * sc / scn: set the non-stroking colour from 1 (gray), 3 (RGB) or 4 (CMYK) components; a pattern name is ignored.
 */
public class SetNonStrokingColor implements Operator
{
	public void execute(ContentProcessor processor, PdfLiteral operator, List operands) throws Exception
	{
		Color c = toColor(operands);
		if (c != null)
			processor.getGraphicsState().setFillColor(c);
	}

	/**
	 * 1 operand gray, 3 RGB, 4 CMYK (components 0..1); null for anything else (pattern names).
	 */
	static Color toColor(List operands)
	{
		int n = operands.size();
		if (n > 0 && !(operands.get(n - 1) instanceof PdfNumber))
			return null;
		float[] v = new float[n];
		for (int i = 0; i < n; i++)
			v[i] = Math.max(0f, Math.min(1f, ((PdfNumber) operands.get(i)).floatValue()));
		if (n == 1)
			return new Color(v[0], v[0], v[0]);
		if (n == 3)
			return new Color(v[0], v[1], v[2]);
		if (n == 4)
			return new Color((1 - v[0]) * (1 - v[3]), (1 - v[1]) * (1 - v[3]), (1 - v[2]) * (1 - v[3]));
		return null;
	}
}
