package pdf.content;

import com.lowagie.text.pdf.DocumentFont;
import com.lowagie.text.pdf.PdfName;

import org.apache.pdfbox.util.Matrix;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

/**
 * <p>The graphics state for a node in the content stream</p>
 *
 */
public class GraphicsState implements Cloneable
{

	/**
	 * The matrix that all text operations are relative to
	 */
	private Matrix textMatrix;
	
	/**
	 * The current character spacing
	 */
	private float charSpacing = 0f;
	
	/**
	 * The current word spacing
	 */
	private float wordSpacing = 0f;
	
	/**
	 * The current horizontal scaling
	 */
	private float horizontalScaling = 1f;
	
	/**
	 * The current text leading
	 */
	private float leading = 0f;
	
	/**
	 * The current text font
	 */
	private DocumentFont font = null;
	
	/**
	 * The text rise
	 */
	private float rise = 0f;
	
	/**
	 * The current text rendering mode
	 */
	private int renderMode = 0;
	
	/**
	 * The current font size
	 */
	private float fontSize = 0f;

	/**
	 * whether text knockout is enabled
	 */
	private boolean textKnockout = true;

	/**
	 * Name of the current font (in Resources)
	 */
	private PdfName fontName = null;

	/**
	 * Name of the current ColorSpace (in Resources)
	 */
	private PdfName colorSpaceName = null;

	/**
	 * Current color for fill operations
	 */
	private Color fillColor = null;

	/**
	 * Current color for stroke operations
	 */
	private Color strokeColor = null;
	
	
	/**
	 * These line-style fields start at zero or null rather than at PDF defaults, so a consumer has
	 * to treat 0 width and a null dash as "not set".
	 */
	private double lineWidth = 0.0;
	private int  lineCap = 0;
	private int  lineJoin = 0;
	private double miterLimit = 0.0;
	private double[] dashArray = null;
	private double dashPhase = 0.0;
	
	/**
	 * The path is left out of both constructors. A new state starts with no path, and the copy
	 * constructor does not carry it over either.
	 */
	private GeneralPath path;

	/**
	 * The current transformation matrix (user space to device space), saved and restored with q/Q
	 */
	private Matrix ctm = new Matrix();
	
	/**
	 * Constructs the state with all values set as required at
	 * the beginning of the page.
	 */
	public GraphicsState(){
		textMatrix = new Matrix();
		charSpacing = 0f;
		wordSpacing = 0f;
		horizontalScaling = 1f;
		leading = 0f;
		font = null;
		rise = 0f;
		renderMode = 0;
		fontSize = 0f;
		textKnockout = true;
		fontName = null;
		colorSpaceName = null;
		fillColor = null;
		strokeColor = null;
		
		lineWidth = 0.0;
		lineCap = 0;
		lineJoin = 0;
		miterLimit = 0.0;
		// dashPhase is not reset here and keeps its field initialiser of 0.
		dashArray = null;
	}
	
	/**
	 * Constructs state with same starting
	 * values as the given state
	 * @param gs
	 */
	public GraphicsState(GraphicsState gs){
		
		// The copy constructor shares textMatrix, the colours and dashArray with gs, so changing a
		// shared matrix in place affects both states. dashPhase and path are not copied and go
		// back to their defaults. Use clone when independent copies are needed.
		textMatrix = gs.textMatrix;
		charSpacing = gs.charSpacing;
		wordSpacing = gs.wordSpacing;
		horizontalScaling = gs.horizontalScaling;
		leading = gs.leading;
		font = gs.font;
		rise = gs.rise;
		renderMode = gs.renderMode;
		fontSize = gs.fontSize;
		textKnockout = gs.textKnockout;
		fontName = gs.fontName;
		colorSpaceName =gs.colorSpaceName;
		fillColor = gs.fillColor;
		strokeColor = gs.strokeColor;
		
		lineWidth = gs.lineWidth;
		lineCap = gs.lineCap;
		lineJoin = gs.lineJoin;
		miterLimit = gs.miterLimit;
		dashArray = gs.dashArray;
		ctm = gs.ctm.copy();
	}

	/**
	 * @return The matrix that all text operations are relative to
	 */
	public Matrix getTextMatrix()
	{
		return textMatrix;
	}

	/**
	 * @return The charSpacing.
	 */
	public float getCharSpacing()
	{
		return charSpacing;
	}

	/**
	 * @return The wordSpacing.
	 */
	public float getWordSpacing()
	{
		return wordSpacing;
	}

	/**
	 * @return The horizontalScaling.
	 */
	public float getHorizontalScaling()
	{
		return horizontalScaling;
	}

	/**
	 * @return The leading.
	 */
	public float getLeading()
	{
		return leading;
	}

	/**
	 * @return The font.
	 */
	public DocumentFont getFont()
	{
		return font;
	}

	/**
	 * @return The rise.
	 */
	public float getRise()
	{
		return rise;
	}

	/**
	 * @return The renderMode.
	 */
	public int getRenderMode()
	{
		return renderMode;
	}

	/**
	 * @return The fontSize.
	 */
	public float getFontSize()
	{
		return fontSize;
	}

	/**
	 * @return The textKnockout.
	 */
	public boolean isTextKnockout()
	{
		return textKnockout;
	}

	/**
	 * @return The fontName.
	 */
	public PdfName getFontName()
	{
		return fontName;
	}

	/**
	 * @return The colorSpaceName.
	 */
	public PdfName getColorSpaceName()
	{
		return colorSpaceName;
	}

	/**
	 * @return The fillColor.
	 */
	public Color getFillColor()
	{
		return fillColor;
	}

	/**
	 * @return The strokeColor.
	 */
	public Color getStrokeColor()
	{
		return strokeColor;
	}
		
	
	
	
	public double getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(double lineWidth) {
		this.lineWidth = lineWidth;
	}

	public int getLineCap() {
		return lineCap;
	}

	public void setLineCap(int lineCap) {
		this.lineCap = lineCap;
	}

	public int getLineJoin() {
		return lineJoin;
	}

	public void setLineJoin(int lineJoin) {
		this.lineJoin = lineJoin;
	}

	public double getMiterLimit() {
		return miterLimit;
	}

	public void setMiterLimit(double miterLimit) {
		this.miterLimit = miterLimit;
	}

	public double[] getDashArray() {
		return dashArray;
	}

	public void setDashArray(double[] dashArray) {
		// The array is stored by reference, so a later change to it by the caller changes this
		// state too.
		this.dashArray = dashArray;
	}

	/**
	 * @param matrix The text matrix to set.
	 */
	public void setTextMatrix(Matrix matrix)
	{
		textMatrix = matrix;
	}

	/**
	 * @param charSpacing The charSpacing to set.
	 */
	public void setCharSpacing(float charSpacing)
	{
		this.charSpacing = charSpacing;
	}

	/**
	 * @param wordSpacing The wordSpacing to set.
	 */
	public void setWordSpacing(float wordSpacing)
	{
		this.wordSpacing = wordSpacing;
	}

	/**
	 * @param horizontalScaling The horizontalScaling to set.
	 */
	public void setHorizontalScaling(float horizontalScaling)
	{
		this.horizontalScaling = horizontalScaling;
	}

	/**
	 * @param leading The leading to set.
	 */
	public void setLeading(float leading)
	{
		this.leading = leading;
	}

	/**
	 * @param font The font to set.
	 */
	public void setFont(DocumentFont font)
	{
		this.font = font;
	}

	/**
	 * @param rise The rise to set.
	 */
	public void setRise(float rise)
	{
		this.rise = rise;
	}

	/**
	 * @param renderMode The renderMode to set.
	 */
	public void setRenderMode(int renderMode)
	{
		this.renderMode = renderMode;
	}

	/**
	 * @param fontSize The fontSize to set.
	 */
	public void setFontSize(float fontSize)
	{
		this.fontSize = fontSize;
	}

	/**
	 * @param textKnockout The textKnockout to set.
	 */
	public void setTextKnockout(boolean textKnockout)
	{
		this.textKnockout = textKnockout;
	}

	/**
	 * @param fontName The fontName to set.
	 */
	public void setFontName(PdfName fontName)
	{
		this.fontName = fontName;
	}

	/**
	 * @param colorSpaceName The colorSpaceName to set.
	 */
	public void setColorSpaceName(PdfName colorSpaceName)
	{
		this.colorSpaceName = colorSpaceName;
	}

	/**
	 * @param fillColor The fillColor to set.
	 */
	public void setFillColor(Color fillColor)
	{
		this.fillColor = fillColor;
	}

	/**
	 * @param strokeColor The strokeColor to set.
	 */
	public void setStrokeColor(Color strokeColor)
	{
		this.strokeColor = strokeColor;
	}

	public void setPath(Shape shape) {
		if(shape != null){
			// An existing GeneralPath is kept as the same object, not copied. Any other Shape is
			// copied into a new path.
			if(shape instanceof GeneralPath){
				path = (GeneralPath)shape;
			}else{
				path = new GeneralPath();
				path.append(shape, false);
			}
		}else{
			path = null;
		}
	}
	
	public Shape getPath() {
		return path;
	}
	
	
	public Matrix getCTM() {
		return ctm;
	}

	public void setCTM(Matrix ctm) {
		this.ctm = ctm;
	}

	public double getDashPhase() {
		return dashPhase;
	}

	public void setDashPhase(double dashPhase) {
		this.dashPhase = dashPhase;
	}

	@Override
	public Object clone(){
		GraphicsState gs = null;
		try {
			 // The shallow clone shares dashArray, font and the names with the original. Only the
			 // matrix, colours and path are copied below.
			 gs = (GraphicsState)super.clone();
			 
			 gs.setTextMatrix(textMatrix.copy());
			 gs.ctm = ctm.copy();
			 if(strokeColor != null)
				 gs.strokeColor =  new Color(strokeColor.getRGB(), true);
			 if(fillColor != null)
				 gs.fillColor = new Color(fillColor.getRGB(), true);
			 
			 if(path != null)
			 	 gs.setPath((GeneralPath)path.clone());
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		// Returns null if cloning fails, which callers must allow for.
		return gs;
	}
}
