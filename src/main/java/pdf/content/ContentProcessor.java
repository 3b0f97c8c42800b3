package pdf.content;

import com.lowagie.text.pdf.CMapAwareDocumentFont;
import com.lowagie.text.pdf.PRIndirectReference;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PRTokeniser;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfContentParser;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfLiteral;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfString;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.util.Matrix;

/**
 * <p>Runs a page content stream operator by operator. Each operator name is looked up in the table
 * filled by register(); unknown operators are skipped. The processor keeps the graphics state and
 * its save stack, the path being built (in device space), the text matrices, and records what the
 * stream paints: the painted paths and the text shown.</p>
 */
public class ContentProcessor
{
	private static final Log log = LogFactory.getLog(ContentProcessor.class);

	private final Map operators = new HashMap();

	private GraphicsState graphicsState = new GraphicsState();

	private final Stack stateStack = new Stack();

	private GeneralPath path = new GeneralPath();

	/** winding rule of a pending W or W* (applied by the next painting operator), -1 if none */
	private int pendingClip = -1;

	private Shape clip = null;

	private Matrix textLineMatrix = new Matrix();

	/** the resources of the stream being processed; form XObjects push their own */
	private final Stack resourcesStack = new Stack();

	private final List paintedShapes = new ArrayList();

	private final StringBuffer text = new StringBuffer();

	public ContentProcessor()
	{
	}

	public void register(String name, Operator operator)
	{
		operators.put(name, operator);
	}

	public Operator getOperator(String name)
	{
		return (Operator) operators.get(name);
	}

	/**
	 * Clears the state, the path, the clip and everything recorded so far.
	 */
	public void reset()
	{
		graphicsState = new GraphicsState();
		stateStack.clear();
		path = new GeneralPath();
		pendingClip = -1;
		clip = null;
		textLineMatrix = new Matrix();
		resourcesStack.clear();
		paintedShapes.clear();
		text.setLength(0);
	}

	/**
	 * Processes a content stream with the given resources (fonts, XObjects, ExtGStates).
	 */
	public void processContent(byte[] contentBytes, PdfDictionary resources) throws IOException
	{
		resourcesStack.push(resources);
		try
		{
			PdfContentParser parser = new PdfContentParser(new PRTokeniser(contentBytes));
			ArrayList operands = new ArrayList();
			while (parser.parse(operands).size() > 0)
			{
				PdfLiteral operator = (PdfLiteral) operands.get(operands.size() - 1);
				invokeOperator(operator, new ArrayList(operands.subList(0, operands.size() - 1)));
			}
		}
		finally
		{
			resourcesStack.pop();
		}
	}

	/**
	 * Processes the content of one page (1-based) of a document.
	 */
	public void processPage(PdfReader reader, int pageNumber) throws IOException
	{
		PdfDictionary page = reader.getPageN(pageNumber);
		processContent(reader.getPageContent(pageNumber), page.getAsDict(PdfName.RESOURCES));
	}

	/**
	 * Runs the operator registered for the literal. An operator that fails is logged and skipped,
	 * so one bad operator does not stop the stream.
	 */
	public void invokeOperator(PdfLiteral operator, List operands)
	{
		Operator op = getOperator(operator.toString());
		if (op == null)
		{
			log.debug("unsupported operator " + operator);
			return;
		}
		try
		{
			op.execute(this, operator, operands);
		}
		catch (Exception e)
		{
			log.warn("operator " + operator + " failed", e);
		}
	}

	public GraphicsState getGraphicsState()
	{
		return graphicsState;
	}

	public void setGraphicsState(GraphicsState state)
	{
		graphicsState = state;
	}

	public Stack getStateStack()
	{
		return stateStack;
	}

	public PdfDictionary getResources()
	{
		return resourcesStack.isEmpty() ? null : (PdfDictionary) resourcesStack.peek();
	}

	/**
	 * The named resource of the given category (Font, XObject, ExtGState, ...), or null.
	 */
	public PdfObject getResource(PdfName category, PdfName name)
	{
		PdfDictionary resources = getResources();
		if (resources == null)
			return null;
		PdfDictionary dict = resources.getAsDict(category);
		if (dict == null)
			return null;
		return PdfReader.getPdfObject(dict.get(name));
	}

	// ------------------------------------------------------------------ transformation

	public Matrix getCTM()
	{
		return graphicsState.getCTM();
	}

	/**
	 * cm: the new CTM is m x CTM
	 */
	public void concatenate(Matrix m)
	{
		graphicsState.setCTM(m.multiply(graphicsState.getCTM()));
	}

	/**
	 * Maps a user space point to device space through the CTM.
	 */
	public Point2D transformPoint(double x, double y)
	{
		AffineTransform at = getCTM().createAffineTransform();
		return at.transform(new Point2D.Double(x, y), null);
	}

	public static Matrix createMatrix(float a, float b, float c, float d, float e, float f)
	{
		Matrix m = new Matrix();
		m.setValue(0, 0, a);
		m.setValue(0, 1, b);
		m.setValue(1, 0, c);
		m.setValue(1, 1, d);
		m.setValue(2, 0, e);
		m.setValue(2, 1, f);
		return m;
	}

	public static Matrix createMatrix(List operands, int start)
	{
		float[] v = new float[6];
		for (int i = 0; i < 6; i++)
			v[i] = ((PdfNumber) operands.get(start + i)).floatValue();
		return createMatrix(v[0], v[1], v[2], v[3], v[4], v[5]);
	}

	// ------------------------------------------------------------------ line style

	public void setLineCap(int cap)
	{
		graphicsState.setLineCap(cap);
	}

	public void setLineJoin(int join)
	{
		graphicsState.setLineJoin(join);
	}

	public void setLineWidth(double width)
	{
		graphicsState.setLineWidth(width);
	}

	public void setMiterLimit(double limit)
	{
		graphicsState.setMiterLimit(limit);
	}

	// ------------------------------------------------------------------ path

	public GeneralPath getPath()
	{
		return path;
	}

	/**
	 * Current point of the path in device space, null when the path is empty.
	 */
	public Point2D getCurrentPoint()
	{
		return path.getCurrentPoint();
	}

	/**
	 * W / W*: the clip is intersected with the path when the next painting operator runs.
	 */
	public void setPendingClip(int windingRule)
	{
		pendingClip = windingRule;
	}

	public Shape getClip()
	{
		return clip;
	}

	/**
	 * Paints the current path (stroke and/or fill, with the winding rule for the fill), applies a
	 * pending clip and starts a new path. n calls this with neither stroke nor fill.
	 */
	public void paintPath(boolean stroke, boolean fill, int windingRule)
	{
		if (fill)
			path.setWindingRule(windingRule);
		if (stroke || fill)
			paintShape((GeneralPath) path.clone(), stroke, fill);
		if (pendingClip >= 0)
		{
			GeneralPath c = (GeneralPath) path.clone();
			c.setWindingRule(pendingClip);
			if (clip == null)
			{
				clip = c;
			}
			else
			{
				Area a = new Area(clip);
				a.intersect(new Area(c));
				clip = a;
			}
			pendingClip = -1;
		}
		path = new GeneralPath();
	}

	/**
	 * Records a painted shape (device space). Subclasses that render override this.
	 */
	protected void paintShape(Shape shape, boolean stroke, boolean fill)
	{
		paintedShapes.add(shape);
	}

	public List getPaintedShapes()
	{
		return paintedShapes;
	}

	// ------------------------------------------------------------------ text

	public void beginText()
	{
		graphicsState.setTextMatrix(new Matrix());
		textLineMatrix = new Matrix();
	}

	public void endText()
	{
	}

	public Matrix getTextLineMatrix()
	{
		return textLineMatrix;
	}

	/**
	 * Tm: sets the text matrix and the text line matrix.
	 */
	public void setTextMatrix(Matrix m)
	{
		textLineMatrix = m;
		graphicsState.setTextMatrix(m.copy());
		newLine();
	}

	/**
	 * Td: moves to the start of the next line, offset from the start of the current line.
	 */
	public void moveText(float tx, float ty)
	{
		textLineMatrix = createMatrix(1, 0, 0, 1, tx, ty).multiply(textLineMatrix);
		graphicsState.setTextMatrix(textLineMatrix.copy());
		if (ty != 0)
			newLine();
	}

	/**
	 * T*: moves to the next line by the leading.
	 */
	public void moveToNextLine()
	{
		moveText(0, -graphicsState.getLeading());
	}

	private void newLine()
	{
		if (text.length() > 0 && text.charAt(text.length() - 1) != '\n')
			text.append('\n');
	}

	/**
	 * Tf: selects the named font of the resources and the size.
	 */
	public void setFont(PdfName name, float size)
	{
		graphicsState.setFontName(name);
		graphicsState.setFontSize(size);
		PdfDictionary resources = getResources();
		PdfDictionary fonts = resources == null ? null : resources.getAsDict(PdfName.FONT);
		PdfObject ref = fonts == null ? null : fonts.get(name);
		if (ref instanceof PRIndirectReference)
			graphicsState.setFont(new CMapAwareDocumentFont((PRIndirectReference) ref));
		else
			graphicsState.setFont(null);
	}

	/**
	 * Tj: shows a string, records its text and advances the text matrix by its width.
	 */
	public void showText(PdfString string)
	{
		byte[] bytes = string.getBytes();
		CMapAwareDocumentFont font = (CMapAwareDocumentFont) graphicsState.getFont();
		String decoded = font == null ? string.toUnicodeString() : font.decode(bytes, 0, bytes.length);
		text.append(decoded);
		float width = 0;
		for (int i = 0; i < decoded.length(); i++)
		{
			char c = decoded.charAt(i);
			float w = font == null ? 0 : font.getWidth(c) / 1000f * graphicsState.getFontSize();
			w += graphicsState.getCharSpacing();
			if (c == ' ')
				w += graphicsState.getWordSpacing();
			width += w * graphicsState.getHorizontalScaling();
		}
		advanceText(width);
	}

	/**
	 * Moves the text matrix along the baseline (text space units, positive to the right).
	 */
	public void advanceText(float tx)
	{
		graphicsState.setTextMatrix(createMatrix(1, 0, 0, 1, tx, 0).multiply(graphicsState.getTextMatrix()));
	}

	/**
	 * TJ: strings are shown, numbers move the position back by thousandths of the font size.
	 */
	public void showTextArray(PdfArray array)
	{
		for (int i = 0; i < array.size(); i++)
		{
			PdfObject o = array.getPdfObject(i);
			if (o instanceof PdfString)
			{
				showText((PdfString) o);
			}
			else if (o instanceof PdfNumber)
			{
				float adjust = ((PdfNumber) o).floatValue();
				advanceText(-adjust / 1000f * graphicsState.getFontSize() * graphicsState.getHorizontalScaling());
			}
		}
	}

	/**
	 * The text shown so far, lines separated by '\n'.
	 */
	public String getText()
	{
		return text.toString();
	}

	// ------------------------------------------------------------------ XObjects

	/**
	 * Do: runs a form XObject's content with its own resources and matrix; the state is saved and
	 * restored around it. Images paint their unit square.
	 */
	public void invokeXObject(PdfName name) throws IOException
	{
		PdfObject obj = getResource(PdfName.XOBJECT, name);
		if (!(obj instanceof PRStream))
			return;
		PRStream stream = (PRStream) obj;
		PdfName subtype = stream.getAsName(PdfName.SUBTYPE);
		if (PdfName.IMAGE.equals(subtype))
		{
			GeneralPath unit = new GeneralPath();
			unit.append(getCTM().createAffineTransform().createTransformedShape(new java.awt.Rectangle(0, 0, 1, 1)), false);
			paintShape(unit, false, true);
			return;
		}
		if (!PdfName.FORM.equals(subtype))
			return;
		Shape savedClip = clip;
		stateStack.push(graphicsState.clone());
		try
		{
			PdfArray m = stream.getAsArray(PdfName.MATRIX);
			if (m != null)
				concatenate(createMatrix(m.getElements(), 0));
			PdfDictionary resources = stream.getAsDict(PdfName.RESOURCES);
			processContent(PdfReader.getStreamBytes(stream), resources == null ? getResources() : resources);
		}
		finally
		{
			graphicsState = (GraphicsState) stateStack.pop();
			clip = savedClip;
		}
	}
}
