/*
 * Static factory methods that build view objects with a null element, set status 2 on each and
 * increment a per-kind static counter. The counters are private plain ints that are only
 * incremented here. Callers get a new, unattached view from every call, and the frame overloads
 * choose between two concrete run types.
 */
package ralleza.office.view.wordprocessing;

public class ViewFactory {

	public static WpPageView createLineView() {
		WpPageView v = new WpPageView(null);
		v.setStatus((byte) 2);
		tableCount++;
		return v;
	}

	public static ColumnView2 createShapeView() {
		ColumnView2 v = new ColumnView2(null);
		v.setStatus((byte) 2);
		shapeCount++;
		return v;
	}

	public static ParagraphView createResizeHandle() {
		ParagraphView v = new ParagraphView(null);
		v.setStatus((byte) 2);
		handleCount++;
		return v;
	}

	public static LineView createColumnMarker() {
		LineView v = new LineView(null);
		v.setStatus((byte) 2);
		textCount++;
		return v;
	}

	public static TableView2 createTableView() {
		TableView2 v = new TableView2(null);
		v.setStatus((byte) 2);
		tableViewCount++;
		return v;
	}

	public static ColumnView createCellView() {
		ColumnView v = new ColumnView(null);
		v.setStatus((byte) 2);
		cellCount++;
		return v;
	}

	public static TableView createTableRow() {
		TableView v = new TableView(null);
		v.setStatus((byte) 2);
		rowCount++;
		return v;
	}

	public static CharSpanRun createFrameView() {
		CharSpanRun v = new CharSpanRun(null);
		v.setStatus((byte) 2);
		frameCount++;
		return v;
	}

	public static RevisionMark createImageView() {
		RevisionMark v = new RevisionMark(null);
		v.setStatus((byte) 2);
		lineCount++;
		return v;
	}

	/**
	 * Same as the two-argument form with wrapping turned off, so it builds a plain CharSpanRun.
	 */
	public static CharSpanRun createFrameView(int e) {
		return createFrameView(e, false);
	}

	/**
	 * With allowWrapText the result is a ContentLeaf, used through its CharSpanRun type. Both
	 * branches pass e to the constructor, and both frame overloads count under frameCount.
	 */
	public static CharSpanRun createFrameView(int e, boolean allowWrapText) {
		CharSpanRun v = null;
		if (allowWrapText)
			v = new ContentLeaf(null, e);
		else
			v = new CharSpanRun(null, e);
		v.setStatus((byte) 2);
		frameCount++;
		return v;
	}

	private static int shapeCount = 0;
	private static int frameCount = 0;
	private static int textCount = 0;
	private static int tableCount = 0;
	private static int handleCount = 0;
	private static int tableViewCount = 0;
	private static int cellCount = 0;
	private static int rowCount = 0;
	private static int lineCount = 0;
}
