package ralleza.office.layout;

import ralleza.defs.IPoint;
import ralleza.defs.IRectangle;
import ralleza.defs.ISize;
import ralleza.defs.RectangleF;

/**
 * Base for laying sub-pages onto one composite page. Subclasses fill sizes, points, columnWidths
 * and rowHeights from the sizes set through setSizes.
 */
public abstract class PageLayout
{
	/**
	 * The initial padding length on the left side of the page.
	 */
	public static final float DEFAULT_PAD_LEFT   = 5.0f;

	/**
	 * The initial padding length on the top side of the page.
	 */
	public static final float DEFAULT_PAD_TOP    = 5.0f;

	/**
	 * The initial padding length on the right side of the page.
	 */
	public static final float DEFAULT_PAD_RIGHT  = 5.0f;

	/**
	 * The initial padding length on the bottom side of the page.
	 */
	public static final float DEFAULT_PAD_BOTTOM = 5.0f;

	/**
	 * The initial gap value of the X direction in points.
	 */
	public static final float DEFAULT_GAP_X = 10.0f;

	/**
	 * The initial gap value of the Y direction in points.
	 */
	public static final float DEFAULT_GAP_Y = 10.0f;

	/**
	 * Shared default layout, created lazily and not synchronized, so concurrent first calls may
	 * build two instances.
	 */
	private static PageLayout instance = null;

	// Used to cache layout results
	private boolean laidOut = false;
	/**
	 * True only when sizes is non-null and non-empty; setSizes keeps it in step.
	 */
	private boolean hasSizes = false;

	/**
	 * The align option constant representing the start alignment.
	 */
	public static final int ALIGN_START = 0;

	/**
	 * The align option constant representing the center alignment.
	 */
	public static final int ALIGN_CENTER = 1;

	/**
	 * The align option constant representing the end alignment.
	 */
	public static final int ALIGN_END = 2;
	
	
	protected ISize[] sizes;
	protected IPoint[] points;
	protected double[] columnWidths;
	protected double[] rowHeights;
	protected int columns = 1;
	protected ISize size;
	protected int alignment = ALIGN_START;
	protected double zoomX = 1.0;
	protected double zoomY = 1.0;

	/**
	 * Not read by any code here.
	 */
	protected double halfRatio  = 0.5;
	/**
	 * The left side padding length of composed page in points.
	 */
	public double marginLeft   = DEFAULT_PAD_LEFT;

	/**
	 * The top side padding length of composed page in points.
	 */
	public double marginTop    = DEFAULT_PAD_TOP;

	/**
	 * The right side padding length of composed page in points.
	 */
	public double marginRight  = DEFAULT_PAD_RIGHT;

	/**
	 * The bottom side padding length of composed page in points.
	 */
	public double marginBottom = DEFAULT_PAD_BOTTOM;

	/**
	 * The horizontal gap length of pages on the composed page in points.
	 */
	public double gapX = DEFAULT_GAP_X;

	/**
	 * The vertical gap length of pages on the composed page in points.
	 */
	public double gapY = DEFAULT_GAP_Y;

	/**
	 * Returns a ColumnLayout on first call. setSizes must be called before the point or rectangle
	 * lookups, which read sizes directly.
	 */
	public static PageLayout getInstance()
	{
		if(instance == null)
			instance = new ColumnLayout();

		return instance;
	}

	/**
	 * The page size of the composite image in points for the initialization page layout.
	 *
	 *  @return the page size
	 */
	public abstract ISize getSize();

	/**
	 * The points of the all sub-page on the composite page in points for the initialization page layout.
	 *
	 *  @return the points
	 */
	public abstract IPoint[] getPoints();
	
	
	/**
	 * The page width of the composite image in points for the initialization page layout.
	 *
	 *  @return the page width
	 */
	public double getWidth6() {
		return getSize().getWidth();
	}

	/**
	 * The page height of the composite image in points for the initialization page layout.
	 *
	 *  @return the page height
	 */
	public double getHeight6() {
		return getSize().getHeight();
	}

	/**
	 * The bounding boxes of the all sub-page on the composite page in points for the initialization page layout.
	 *
	 *  @return the bounding boxes
	 */
	public synchronized IRectangle[] getRectangles()
	{
		IPoint p[] = getPoints();
		// Returns null when the computed points do not line up one-to-one with sizes.
		if(sizes.length != p.length)
			return null;

		IRectangle rect[] = new IRectangle[sizes.length];

		for(int i = 0; i < sizes.length; i++)
			rect[i] = new RectangleF(p[i].getX(), p[i].getY(), sizes[i].getWidth(), sizes[i].getHeight());
	
		return rect;
	}

	/**
	 * The coordinates of the specific sub-page on the composite page in points for the initialization page layout.
	 *
	 *  @param index
	 *          The zero-based index.
	 *  @return the coordinates
	 */
	public synchronized IPoint getPoint(int index)
	{
		IPoint p[] = getPoints();
		if(index < 0 || index >= p.length)
			return null;

		return p[index];
	}

	/**
	 * The bounding box of the specific sub-page on the composite page in points for the initialization page layout.
	 *
	 *  @param index
	 *          The zero-based index.
	 *  @return the bounding box
	 */
	public synchronized IRectangle getRectangle(int index)
	{
		IPoint p[] = getPoints();
		// A size/point mismatch gives null, while an out-of-range index gives an empty rectangle;
		// callers must handle both.
		if(sizes == null || sizes.length != p.length)
			return null;

		if(index < 0 || index >= p.length)
			return new RectangleF(0.0,0.0,0.0,0.0);

		return new RectangleF(p[index].getX(), p[index].getY(), sizes[index].getWidth(), sizes[index].getHeight());
	}

	/**
	 * The zero-based index of the specific sub-page on the composite page by using an absolute document point
	 * in points for the initialization page layout.
	 *
	 *  @param pt
	 *          The point.
	 *  @return the zero-based index, -1 means not hit the page
	 */
	public synchronized int indexAt(IPoint pt)
	{
		// Scans the pages in order and returns the first one whose box contains pt. Gaps and
		// margins give -1.
		int index = -1;

		IPoint p[] = getPoints();
		if(sizes.length != p.length)
			return index;

		for(int i = 0; i < sizes.length; i++)
		{
			IRectangle r = new RectangleF(p[i].getX(), p[i].getY(), sizes[i].getWidth(), sizes[i].getHeight());
			if(r.contains(pt))
				return i;
		}

		return index;
	}

	/**
	 * Forces the page layout initialization with the current number of columns.
	 *
	 *  @see #layout(int)
	 */
	public synchronized void relayout()
	{
		// Lays out again with the last stored column count and marks the cached result as current.
		layout(this.columns);
		laidOut = true;
	}

	/**
	 * Relayout the page on the composite image using the specific columns in points.
	 *
	 *  @param columns
	 *          The columns of the page layout.
	 *
	 *  @see #computeColumns(int)
	 */
	
	public abstract void layout(int columns);
	/**
	 * The computed desirable columns of the page layout on the composite image.
	 *
	 *  @param ctrlWidth
	 *          The actual view control width in points.
	 *
	 *  @return the number of columns.
	 */
	public abstract int computeColumns(int ctrlWidth);
	
	/**
	 * The computed desirable rows of the page layout on the composite image.
	 *
	 *  @param ctrlHeight
	 *          The actual view control height in points.
	 *
	 *  @return the number of rows.
	 */
	public abstract int computeRows(int ctrlHeight);
	
	/**
	 * Setting new sizes does not clear laidOut or the cached size, so callers must relayout
	 * themselves.
	 */
	public void setSizes (ISize[] sizes) {
		this.sizes = sizes;
		hasSizes = this.sizes != null && this.sizes.length != 0;
	}	
	public void setMarginLeft(double x){
		this.marginLeft=x;
	}
	public void setMarginTop(double x){
		this.marginTop=x;
	}
	public void setMarginRight(double x){
		this.marginRight=x;
	}
	public void setMarginBottom(double x){
		this.marginBottom=x;
	}
	public void setGapX(double x){
		this.gapX=x;
	}
	public void setGapY(double x){
		this.gapY=x;
	}
	public double getMarginLeft(){
		return this.marginLeft;
	}
	public double getMarginTop(){
		return this.marginTop;
	}
	public double getMarginRight(){
		return this.marginRight;
	}
	public double getMarginBottom(){
		return this.marginBottom;
	}
	public double getGapX(){
		return this.gapX;
	}
	public  double getGapY(){
		return this.gapY;
	}
	public  int getColumns() {
		return columns;
	}

    public  void setColumns(int columns) {
    	// Tests the old value, not the argument. It only prints and never rejects the new count.
    	if(this.columns != 1 && this.columns != 2)
    	{
    		System.out.println("sdfsdfdsfs");
    	}
        this.columns = columns;
    }
	public boolean isLaidOut() {
        return laidOut;
    }

    public void setLaidOut(boolean laidOut) {
        this.laidOut = laidOut;
    }
	public double[] getColumnWidths() {
		return columnWidths;
	}
	public double[] getRowHeights() {
		return rowHeights;
	}
    public boolean hasSizes() {
        return hasSizes;
    }
}
