/*
 * The root of a spreadsheet document: its children are Sheets, and it also keeps styles, data
 * validations, charts and an image cache. Adding a sheet goes through insertSheet, which refuses a
 * duplicate name and sets up the default style before the first sheet. It then links the sheet's
 * attributes to that style and assigns an id from a running counter. Lookups of elements by name
 * or id are memoized, events are forwarded to a lazily created helper, and the owner and document
 * queries of the node base return the workbook itself.
 */
package ralleza.office.dom.cell;

import ralleza.office.clipboard.ClipTransferable;
import ralleza.office.clipboard.RangeClipboard;
import app.office.dom.ElementNode;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.document.Hyperlink;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.cell.SheetCommand;
import ralleza.util.FileTool;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * 电子表格<br>
 * 包含有style和sheet,以及一些必须的然后就没有了...
 */

public class Workbook extends ralleza.office.dom.document.AbstractUofDocument implements
CellElement, DatasourceNode {
	public static ViewState styleCache = new ViewState();
	/**
	 * Static, so a rename made in ensureDefaultStyle is seen by every Workbook.
	 */
	public static String defaultStyleName = "DEFSTYLE";
	/**
	 * Raised on each insert and never lowered by removeSheet, so generated ids keep counting up.
	 */
	private volatile int sheetCounter = 0;
	private SheetCommand helper;
	/**
	 * Cache for findElementByNameOrId, filled lazily; nothing here removes entries.
	 */
	private Map sheetByName;
	private boolean autoCreate = true;
	/**
	 * Keyed by absolute path in getImage and by the caller's file name in storeImage, so both
	 * share one key space.
	 */
	private Map imageCache;
	/**
	 * DataValidation objects added by setContext and searched in order by getDataValidation.
	 */
	private List charts;
	private document eventHelper;
	/**
	 * Chart ids to charts, kept sorted by id once the TreeMap is created.
	 */
	private Map chartData;

	public Workbook() {
		this(true);
	}
	/**
	 * Only stores the flag read by isAutoCreate; no sheets are made here.
	 */
	public Workbook(boolean autoCreate) {
		super();
		this.autoCreate = autoCreate;
	}

	/**
	 * Makes sheetCount sheets with names suffixed 1, 2, … and ids SHEET_1, SHEET_2, …; zero or a
	 * negative count leaves the workbook empty.
	 */
	public Workbook(int sheetCount) {
		super();
		for (int i = 1; i <= sheetCount; i++) {
			Sheet sheet = new Sheet("工作表" + i, this);
			sheet.setId("SHEET_" + i);
			addSheet(sheet);
		}
	}


	public SheetCommand getHelper() {
		if (helper == null)
			helper = new SheetCommand(this);
		return helper;
	}

	public byte getType() {
		return (byte) 1;
	}

	public List getSheets() {
		List list = new ArrayList();
		for (int i = 0; i < getChildCount(); i++) {
			// Throws ClassCastException if any child is not a Sheet.
			Sheet sheet = (Sheet) DocContainer.castNode(getChild(i), Sheet.class);
			list.add(sheet);
		}
		return list;
	}

	/**
	 * Case-insensitive; the first match in sheet order wins.
	 */
	public Sheet getSheetByName(String name) {
		if (name == null)
			return null;
		List sheets = getSheets();
		for (int i = 0; i < sheets.size(); i++) {
			Sheet sheet = (Sheet) sheets.get(i);
			if (sheet.getSheetName().equalsIgnoreCase(name))
				return sheet;
		}
		return null;
	}

	public Sheet getSheetAt(int index) {
		return (Sheet) DocContainer.castNode(getChild(index), Sheet.class);
	}

	public boolean addSheet(Sheet sheet) {
		return insertSheet(sheet, getChildCount());
	}

	public boolean insertSheet(Sheet sheet, int index) {
		// A name already present, compared ignoring case, is refused with false and nothing
		// changes.
		if (getSheetByName(sheet.getSheetName()) != null)
			return false;
		// The default style is only prepared while the workbook has no sheets.
		if (getChildCount() == 0)
			ensureDefaultStyle();
		if (sheet.getSheetAttributes().getParent() == null)
			sheet.getSheetAttributes().setParent(findElementByNameOrId(defaultStyleName));
		insert(index, sheet, null);
		// The counter rises even when the sheet already has an id. E.g. after Workbook(2) makes
		// SHEET_1 and SHEET_2, a new sheet without an id gets SHEET_3.
		sheetCounter++;
		if (sheet.getId() == null)
			sheet.setId("SHEET_" + sheetCounter);
		return true;
	}

	private void ensureDefaultStyle() {
		if (getChildCount() > 0)
			return;
		// If the default name is taken by an element whose kind is not 1, a fresh style with a
		// generated name is made and becomes the default name.
		ElementNode node = findElementByNameOrId(defaultStyleName);
		if (node == null)
			initStyle(new Style(defaultStyleName));
		else if (node.getKind() != 1) {
			Style style = new Style(null);
			// The suffix is the current element count, e.g. 4 elements give CELLSTYLE_4.
			style.setName("CELLSTYLE_" + getElementList().size());
			style.setName2(style.getName());
			initStyle(style);
			defaultStyleName = style.getName();
		}
	}


	/**
	 * Sets base fonts, a 12-point size and print settings, then registers through the superclass,
	 * so the naming step in this class's addElement is skipped.
	 */
	private void initStyle(Style style) {
		style.setLevel(2);
		FontProperties font = style.getFontProps().newRunProperty();
		font.setFont(getFontByName("Times New Roman"));
		font.setAsianFont(getFontByName("宋体"));
		font.setFontSize(12.0F);
		PrintSettings settings = style.getParagraphProps();
		settings.setPageOrder((byte) 6);
		settings.setScaleType((byte) 2);
		settings.setCopies(1);
		style.setLevel((byte) 0);
		style.setCategory("general");
		super.addElement(style);
	}

	/**
	 * Returns true for any non-null sheet, whether or not it was a child.
	 */
	public boolean removeSheet(Sheet sheet) {
		if (sheet == null)
			return false;
		remove(sheet, null);
		return true;
	}

	/**
	 * The sheet name is the text before the first '!', and every cell of the rectangle is
	 * collected row by row whatever corner order the reference uses. E.g. from row 2, column 3 to
	 * row 1, column 1 it yields rows 1 to 2 and columns 1 to 3, six cells.
	 */
	public List getRangeCells(String rangeRef) {
		if (rangeRef == null)
			throw new NullPointerException();
		if (!rangeRef.contains("!"))
			throw new IllegalArgumentException("没有sheet名称");
		String shName = rangeRef.substring(0, rangeRef.indexOf("!"));
		Sheet sh = getSheetByName(shName);
		if (sh == null)
			throw new NullPointerException();
		RangeReference ref = new RangeReference(rangeRef);
		ReferencePart start = ref.getStart();
		ReferencePart end = ref.getEnd();
		List cells = new LinkedList();
		for (int row = Math.min(end.getRow(), start.getRow()); row <= Math.max(end.getRow(),
				start.getRow()); row++)
			for (int cell = Math.min(end.getColumn(), start.getColumn()); cell <= Math.max(end
					.getColumn(), start.getColumn()); cell++)
				cells.add(sh.getCell(row, cell));
		return cells;
	}

	/**
	 * The first pass skips selected sheets and returns the first whose page-borders setting is
	 * enabled. The second pass returns any unselected sheet, and the method returns null when
	 * every sheet is selected.
	 */
	public Sheet findFirstVisible() {
		List sheets = getSheets();
		for (int i = 0; i < sheets.size(); i++) {
			Sheet sh = (Sheet) sheets.get(i);
			if (sh.isSelected())
				continue;
			if (sh.getSheetAttributes().getPageBorders().isEnabled())
				return sh;
		}

		for (int i = 0; i < sheets.size(); i++) {
			Sheet sh = (Sheet) sheets.get(i);
			if (!sh.isSelected())
				return sh;
		}
		return null;
	}

	public int getCounter() {
		return sheetCounter;
	}

	public void onReset() {
	}

	public String toString() {
		return "SSDocument[sheets:" + getChildCount() + ";counter:" + sheetCounter
				+ ";hash:" + hashCode() + "]";
	}

	/**
	 * Created on first use and reused for every later event.
	 */
	private document getEventHelper() {
		if (eventHelper == null)
			eventHelper = new document(this);
		return eventHelper;
	}

	public void fireEvent(long startable, long endable,
			ClipTransferable clipData) {
		getEventHelper().dispatch(startable, endable, clipData);
	}

	public void fireEventWithSource(long startable, long endable,
			RangeClipboard data, UndoGroup source) {
		getEventHelper().dispatchWithSource(startable, endable, data, source);
	}

	/**
	 * A workbook owns its own styles and validations.
	 */
	public DatasourceNode getOwner() {
		return this;
	}

	public Workbook getReferenceIds() {
		return this;
	}

	/**
	 * Styles without a name get CELLSTYLE_ plus the element count before being stored.
	 */
	public void addElement(ElementNode el) {
		if (el instanceof Style) {
			Style style = (Style) el;
			if (style.getName() == null) {
				style.setName("CELLSTYLE_" + getElementList().size());
				style.setName2(style.getName());
			}
		}
		super.addElement(el);
	}

	public String getTypeName() {
		return "电子表格";
	}

	/**
	 * A workbook is named by its kind, as the other spreadsheet nodes are.
	 */
	public String getName() {
		return getTypeName();
	}

	/**
	 * Built fresh on each call from getSheets, so later sheet changes don't show in it.
	 */
	public List getChildren() {
		return Collections.unmodifiableList(getSheets());
	}

	/**
	 * Returns null unless location is in the sheet-cell area and content is given. The frame takes
	 * its size from content and gets a CellAddress from the location's sheet, row and cell. It
	 * then takes the sheet's next order number and is added to the sheet under the undo group.
	 */
	public FrameElement createCellNode(DocPosition location, PresetGeometry content,
			UndoGroup source) {
		if (location == null || location.getArea() != ViewType.SHEET_CELL
				|| content == null)
			return null;
		Sheet sheet = getSheetAt(location.getSheet());
		if (sheet == null)
			throw new IllegalStateException(
			"选择了这个工作表但是它却是null,这怎么可能发生?");
		FrameElement frame = new FrameElement();
		FrameProperties properties = frame.createProperties();
		properties.setWidth(content.getLineStyle().getWidth());
		properties.setHeight(content.getLineStyle().getHeight());
		properties.setFillStyle(new CellAddress(location.getSheet(),
				location.getRow(), location.getCell()));
		properties.setAutoSize(false);
		properties.setVerticalPercent(false);
		properties.setHorizontalDistance(0.0F);
		properties.setVerticalDistance(0.0F);
		properties.setVerticalAlign((byte) 2);
		addReferenceIfPresent(content);
		frame.setContent(content);
		frame.setOrder(sheet.nextCounter());
		sheet.addObject(frame, source);
		return frame;
	}

	/**
	 * The cache is checked first, then the superclass lookup; only hits are cached, so a miss is
	 * searched again on every call.
	 */
	public ElementNode findElementByNameOrId(String key) {
		if (key == null)
			return null;
		ElementNode el = null;
		if (sheetByName != null)
			el = (ElementNode) sheetByName.get(key);
		if (el != null)
			return el;
		el = super.findElementByNameOrId(key);
		if (el == null)
			return null;
		if (sheetByName == null)
			sheetByName = new HashMap();
		sheetByName.put(key, el);
		return el;
	}

	public DocumentSettings getView() {
		// A new settings wrapper on each call.
		return new DocumentSettings(getAttributes());
	}

	protected boolean isAutoCreate() {
		return autoCreate;
	}

	/**
	 * Whatever loadImageFromPath returns is stored under the path, but a cached null is never
	 * served, because lookups only return non-null entries.
	 */
	public EmbeddedImage getImage(File imageFile) {
		if (imageCache != null) {
			EmbeddedImage image = (EmbeddedImage) imageCache
			.get(imageFile.getAbsolutePath());
			if (image != null)
				return image;
		}

		EmbeddedImage target = loadImageFromPath(imageFile.getAbsolutePath());

		if (imageCache == null)
			imageCache = new HashMap();
		imageCache.put(imageFile.getAbsolutePath(), target);
		return target;
	}

	/**
	 * Reads the file with ImageIO, writes it to a temporary JPEG and reads that copy back, so the
	 * result is the JPEG-encoded image. Any failure is printed and gives null, and the input
	 * stream is closed in every case.
	 */
	private BufferedImage loadJpeg(File file) {
		InputStream input = null;
		try {
			input = new FileInputStream(file);
			// Decoded with ImageIO; the JPEG codec classes of old JDKs are gone.
			BufferedImage image = ImageIO.read(input);
			File output = File.createTempFile("temp_pic", ".jpg");
			ImageIO.write(image, "JPEG", output);
			return ImageIO.read(output);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null)
				try {
					input.close();
				} catch (IOException e) {
				}
		}
		return null;
	}

	/**
	 * On a cache miss the stream is saved to a new PNG-suffixed temp file in the document
	 * directory and loaded from there; an IOException gives null and nothing is cached.
	 */
	public EmbeddedImage storeImage(InputStream in, String fileName) {
		if (imageCache != null) {
			EmbeddedImage image = (EmbeddedImage) imageCache.get(fileName);
			if (image != null)
				return image;
		}
		String targetFile = null;
		try {
			String doc = getDocDirectory();
			targetFile = File
			.createTempFile("Image_", ".png", new File(doc)).getAbsolutePath();

			FileTool.saveTo(in, targetFile);
		} catch (IOException ioe) {
			return null;
		}
		if (targetFile == null)
			return null;
		EmbeddedImage target = loadImageFromPath(targetFile);

		if (imageCache == null)
			imageCache = new HashMap();
		imageCache.put(fileName, target);
		return target;
	}

	/**
	 * Returns the first hyperlink whose display name matches key ignoring case, or null.
	 */
	public Hyperlink findNamedItem(String key) {
		if (key == null)
			return null;
		List hypelinks = getLinks();
		if (hypelinks == null || hypelinks.isEmpty())
			return null;
		Hyperlink target = null;
		for (int i = 0; i < hypelinks.size(); i++) {
			Hyperlink record = (Hyperlink) hypelinks.get(i);
			if (record != null
					&& record.getDisplayName().equalsIgnoreCase(key)) {
				target = record;
				break;
			}
		}
		return target;
	}

	public List getCharts() {
		if (charts == null)
			charts = new ArrayList();
		return charts;
	}

	/**
	 * Makes this workbook the validation's owner before listing it; null is ignored.
	 */
	public void setContext(DataValidation chartDoc) {
		if (chartDoc == null)
			return;
		chartDoc.setOwner(this);
		getCharts().add(chartDoc);
	}

	/**
	 * Validations are scanned in insertion order, and the first with a range containing the
	 * address is returned.
	 */
	public DataValidation getDataValidation(CellAddress address) {
		if (address == null)
			return null;
		List charts = getCharts();
		int begin = 0;
		int size = charts.size();
		while (begin < size) {
			DataValidation doc = (DataValidation) charts.get(begin++);
			List cells = doc.getRanges();
			if (cells == null)
				continue;
			int cellBegin = 0;
			int cellSize = cells.size();
			while (cellBegin < cellSize) {
				Range key = (Range) cells.get(cellBegin++);
				if (key == null || !key.containsAddress(address))
					continue;
				return doc;
			}
		}
		return null;
	}

	/**
	 * Starts at the map size and counts up to the first free id, zero-padded to five digits. E.g.
	 * with chartId00000 and chartId00002 stored, it tries chartId00002, finds it taken and returns
	 * chartId00003.
	 */
	private synchronized String nextChartId() {
		String base = "chartId";
		DecimalFormat nf = new DecimalFormat("00000");
		long count = 0;
		if (chartData != null)
			count = chartData.size();
		if (chartData == null)
			return base + nf.format(count);
		for (; chartData.containsKey(base + nf.format(count)); count++)
			;
		return base + nf.format(count);
	}

	public String registerChart(ralleza.office.dom.chart.Chart chartMode) {
		if (chartMode == null)
			return null;
		String key = nextChartId();
		putChart(key, chartMode);
		return key;
	}

	/**
	 * A non-null chart is renamed to key and stored, returning the chart it replaced. A null chart
	 * removes key and returns what was removed, or returns null without creating the map. A null
	 * key throws.
	 */
	public ralleza.office.dom.chart.Chart putChart(String key,
			ralleza.office.dom.chart.Chart chartMode) {
		if (key == null)
			throw new IllegalArgumentException();
		if (chartData == null) {
			if (chartMode == null)
				return null;
			chartData = new TreeMap();
		}
		if (chartMode != null) {
			chartMode.setName(key);
			return (ralleza.office.dom.chart.Chart) chartData.put(key,
					chartMode);
		}
		return (ralleza.office.dom.chart.Chart) chartData.remove(key);
	}

	public ralleza.office.dom.chart.Chart getChart(String key) {
		if (chartData == null || chartData.isEmpty())
			return null;
		return (ralleza.office.dom.chart.Chart) chartData.get(key);
	}

	/**
	 * A copy of the charts in id order.
	 */
	public List listCharts() {
		if (chartData == null)
			return Collections.emptyList();
		return new ArrayList(chartData.values());
	}

	public UofDocument getDocument() {
		return getReferenceIds();
	}

	/**
	 * The number of children, kept by the node base.
	 */
	@Override
	public int getChildCount() {
		return getContext();
	}
}
