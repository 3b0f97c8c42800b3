/*
 * Models one document page as a tree node whose children are layers of shapes, along with its
 * background and watermark templates, its annotations and a page setup read from the node's
 * attributes. Counting children through getContext first parses the page's XML part from the
 * document's data source into layers, and only once; most traversals here use that count as their
 * loop bound. draw paints the content box, then background templates, then layers grouped by unit
 * 1 through 5, then watermark templates. Static helpers build pages from TIFF files and add text
 * runs or PNG images to a page's document.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import app.office.dom.Measurement;
import app.office.dom.ElementNode;
import app.office.DocumentContainer;
import app.office.TextNode;
import app.office.Table;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.render.RenderOptions;
import ralleza.office.io.DataSource;
import ralleza.office.io.OfdSaxHandler;
import office.io.edf.ofd.OFDPage;
import office.util.AppPaths;
import office.util.ImageUtils;
import office.util.XmlUtil;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A page takes part in the layout tree as a LayoutNode and serves as both a document container and
 * a page model, so the table and text-node methods below answer on its behalf, with layers
 * standing in for tables.
 */
public class Page extends LayoutNode implements DocumentContainer, app.office.PageModel {
	protected static final Log LOG = LogFactory.getLog(Page.class);

	/**
	 * Parallel to templateFlags: the entry at index i of each list describes the same template,
	 * and both lists are created on the first addTemplate.
	 */
	private List templates = null;
	/**
	 * Integer tag per template; 0 marks a background template drawn under the layers, and any
	 * other value a watermark drawn over them.
	 */
	private List templateFlags = null;
	private List annotations;
	private Document2 document = null;

	private String fileName = null;
	private String location = null;
	private String target = null;
	private String id = "-1";
	/**
	 * Bit 1 records that the content has been loaded and bit 2 the second state; the initial 3
	 * sets both, so a fresh page does not parse anything until bit 1 is cleared.
	 */
	private int flags2 = 3;

	/**
	 * Cached plain text of the page, filled by rebuildText or appendText and shared by getText,
	 * getSubText and getTextLength.
	 */
	private StringBuffer text = new StringBuffer();

	public boolean isFlagOne() {
		return (this.flags2 & 1) == 1;
	}

	public void setFlagOne(boolean opened) {
		if (opened) {
			this.flags2 |= 1;
		} else {
			this.flags2 = 0;
		}
	}

	public boolean isFlagTwo() {
		return (this.flags2 & 2) == 2;
	}

	public void setFlagTwo(boolean taged) {
		if (taged) {
			this.flags2 |= 2;
		} else {
			this.flags2 = 0;
		}
	}

	protected void setDocument(Document2 doc) {
		this.document = doc;
	}

	/** The readers and makers hand a page its document through the node's setDocument. */
	@Override
	public void setDocument(UofDocument doc) {
		setDocument((Document2) doc);
	}

	/**
	 * Returns null unless the name ends in .tif or .tiff (any case) and the file exists, or when
	 * the TIFF reports fewer than one page.
	 */
	public static Page[] loadTiffPages(String fileName, Document2 doc, float[] resolution) {
		String ext = fileName.toLowerCase();
		if (!(ext.endsWith(".tif") || ext.endsWith(".tiff")) || new File(fileName).exists() == false) {
			return null;
		}
		int pageNumber = ImageUtils.getTiffPageCount(fileName);
		if (pageNumber < 1) {
			return null;
		}
		Page[] pages = new Page[pageNumber];
		// A single-page file is loaded under its own name, while each page of a multi-page file
		// gets the name plus "~$" and its index, for example scan.tif~$2, which loadTiffPage and
		// the document's image lookup use to tell pages apart.
		if (pageNumber == 1) {
			pages[0] = loadTiffPage(fileName, doc, resolution);
		} else {
			for (int i = 0; i < pageNumber; i++) {
				pages[i] = loadTiffPage(fileName + "~$" + i, doc, resolution);
			}
		}
		return pages;
	}

	public static Page loadTiffPage(String fileName, Document2 doc, float[] resolution) {
		// Takes everything from the last dot onward: for scan.tif~$2 this is .tif~$2, which
		// contains "~$" past its first character, so the file opened is scan.tif; for a plain
		// scan.tif it is .tif and the whole name is used.
		String pageNumber = fileName.substring(fileName.lastIndexOf("."));
		File file = null;
		if (pageNumber.indexOf("~$") > 0) {
			file = new File(fileName.substring(0, fileName.lastIndexOf("~$")));
		} else {
			file = new File(fileName);
		}
		if (file.exists() == false) {
			return null;
		}
		Page page = new Page();
		ImageShape image = new ImageShape();
		EmbeddedImage src = doc.getEmbeddedImage(fileName);
		image.setImage(src);
		image.setX(0F);
		image.setY(0F);
		byte uofUnit = doc.getSettings().getUnit();

		// An explicit resolution sets both image and page size directly; otherwise the pixel size
		// is multiplied by the unit factor for the document's unit, so a 1000 by 1400 pixel page
		// with factor 0.75 becomes 750 by 1050.
		if (resolution != null) {
			image.setWidth(resolution[0]);
			image.setHeight(resolution[1]);
			page.getStyle().setPageWidth(resolution[0]);
			page.getStyle().setPageHeight(resolution[1]);
		} else {
			float unitPoint = Units.convertUnit(2, uofUnit);
			int width = src.getWidth();
			int height = src.getHeight();
			image.setWidth(width * unitPoint);
			image.setHeight(height * unitPoint);
			page.getStyle().setPageWidth(image.getWidth());
			page.getStyle().setPageHeight(image.getHeight());
		}
		// The transform scales the unit square to the image size, so the image is drawn over the
		// whole page starting at the origin.
		AffineTransform af = new AffineTransform(image.getWidth(), 0, 0, image.getHeight(), 0, 0);
		image.getGraphicState().setTransform(af);
		Layer root = new Layer();
		root.addShape((ShapeElement) image);
		page.appendChild(root);
		return page;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getLocation() {
		return this.location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String string) {
		target = string;
	}

	/**
	 * Width and height are chosen crosswise depending on rotation. At 0 or 180 degrees the height
	 * comes from the paper height minus the top and bottom crop. Otherwise it is the page width
	 * minus the left and right crop. Style is read from the parent page unless this page sets the
	 * attribute itself.
	 */
	public float getHeight() {
		PageSetup ps = null;
		float w;

		// The page's own setup is used when it carries this attribute; otherwise the parent page
		// setting supplies a fresh setup, and without a parent the page's own style is used
		// anyway.
		if (this.getStyle().hasAttribute(Integer.valueOf(1074003971))) {
			ps = this.getStyle();
		} else if (this.getParentPage() != null) {
			ps = this.getParentPage().newPageSetup();
		} else {
			ps = this.getStyle();
		}

		// 旋转 270, 90 页码时 ， 换算宽 高的映射关系
		if (ps.getPageRotation() != 0 && ps.getPageRotation() != 180) {
			w = ps.getPageWidth() - ps.getCropLeftMargin() - ps.getCropRightMargin();
		} else {
			// The unrotated height uses the page height only when the page sets it itself;
			// otherwise the default paper height is taken from the chosen setup.
			if (this.getStyle().hasAttribute(Integer.valueOf(1074003971))) {
				w = ps.getPageHeight();
			} else {
				w = ps.getDefaultPaperHeight();
			}
			w = w - ps.getCropTopMargin() - ps.getCropBottomMargin();
		}

		return w;
	}

	public float getWidth() {
		PageSetup ps = null;
		float h;

		// Uses a different attribute key than getHeight to decide whether the page's own setup or
		// the parent's applies.
		if (this.getStyle().hasAttribute(Integer.valueOf(1074003970))) {
			ps = this.getStyle();
		} else if (this.getParentPage() != null) {
			ps = this.getParentPage().newPageSetup();
		} else {
			ps = this.getStyle();
		}
		// Mirrors getHeight. At 90 or 270 degrees the width is the page height minus the vertical
		// crop, and otherwise it is the page width minus the horizontal crop.
		if (ps.getPageRotation() == 90 || ps.getPageRotation() == 270) {
			h = ps.getPageHeight() - ps.getCropTopMargin() - ps.getCropBottomMargin();
		} else {
			h = ps.getPageWidth() - ps.getCropLeftMargin() - ps.getCropRightMargin();
		}
		return h;
	}

	public int getPageIndex() {
		return getIndex();
	}

	@Override
	public int getContext() {
		// When the owning document reports itself disabled, the stored children are counted as
		// they are and no loading is attempted.
		if (this.findPage() != null) {
			if (this.findPage().isEnabled() == false) {
				return super.getContext();
			}
		}
		// Lazy load: the page part is resolved against the document's context folder when there is
		// one, opened through the data source and parsed by SAX into this page through an OFDPage
		// loader.
		if (!isFlagOne()) {
			if (LOG.isTraceEnabled()) {
				LOG.trace("Page[" + getIndex() + "].getChildrenCount()被调用,加载内容");
			}
			Document2 doc = findPage();
			try {
				OFDPage pageLoader = new OFDPage(doc, this);
				DataSource dataSource = doc.getDataSource();
				String contextFolder = doc.getContextFolder();
				InputStream is = null;
				if (contextFolder != null) {
					is = dataSource.open(contextFolder + "/" + this.fileName);
				} else {
					is = dataSource.open(this.fileName);
				}
				OfdSaxHandler handler = new OfdSaxHandler(pageLoader);
				// When the loader already has a context, its root node becomes the handler's root,
				// so parsed nodes attach there.
				if (pageLoader.getContext() != null) {
					handler.setRootNode(pageLoader.getContext().getRootNode());
				}
				/* Core engine to parse all document data into nodes. */
				if (is != null) {
					XmlUtil.parseSax(is, handler);
				}
			} catch (Exception e) {
				LOG.error(e);
			}
			setFlagOne(true);
		}
		if (!isFlagTwo()) {
			setFlagTwo(true);
		}
		return super.getContext();
	}

	public PageSetup getStyle() {
		// Builds a new PageSetup over this node's attributes on every call, so the setup holds no
		// state of its own beyond what it reads and writes through those attributes.
		PageSetup ps = new PageSetup(this.getAttributes());
		ps.setPage(this);
		return ps;
	}

	@Override
	public Page getDocument2() {
		return this;
	}

	@Override
	public Document2 findPage() {
		// A document set directly on the page takes precedence over the one found by walking up
		// the tree.
		if (document != null)
			return document;
		return super.findPage();
	}

	public String getText() {
		// An empty buffer yields null rather than an empty string.
		if (text.length() != 0)
			return text.toString();
		else
			return null;
	}

	public String getSubText(int startPosition, int length) {
		StringBuffer st = new StringBuffer();
		int pageLength = text.length();
		// A start past the end wraps with modulo and a request that runs past the end continues
		// from position 0, so with text "abcdef" getSubText(4, 4) gives "efab" and getSubText(8,
		// 3) gives "cde".
		if (startPosition > pageLength) {
			int start = startPosition % pageLength;
			if (start + length > pageLength) {
				int end = pageLength - start;
				st.append(text.toString().substring(start));
				st.append(getSubText(0, length - end));
			} else {
				st.append(text.toString().substring(start, start + length));
			}
		} else {
			if (startPosition + length > pageLength) {
				int end = pageLength - startPosition;
				st.append(text.toString().substring(startPosition));
				st.append(getSubText(0, length - end));
			} else
				st.append(text.toString().substring(startPosition, startPosition + length));

		}
		return st.toString();
	}

	public int getTextLength() {
		int length = text.length();

		return length;
	}

	/*
	 * When the number of text objects changed, this method should be called explicitly to regenerate
	 * page text.
	 */
	public String rebuildText() {
		// Clears the buffer and appends each layer's text in child order; counting children here
		// may trigger the lazy load first.
		text.delete(0, text.length());
		for (int i = 0; i < this.getContext(); i++) {
			Layer layer = (Layer) getChild(i);
			String str = layer.getTextContent();
			text.append(str);
		}
		return text.toString();
	}

	public void appendText(String str) {
		text.append(str);
	}

	/*
	 * Clear existed text if not desired
	 */
	public void clearText() {
		text.delete(0, text.length());
	}

	@Override
	public int getKind() {
		return 30;
	}

	public Layer findLastChildOfType(byte type) {
		Layer layer = null;
		// Scans all layers without stopping, so when several match, the last one wins.
		for (int i = 0; i < this.getContext(); i++) {
			Layer child = (Layer) getChild(i);
			if (child.getUnit() == type) {
				layer = child;
			}
		}
		return layer;
	}

	/** The page's layer of the kind (annotations 5, forms 4) that the OFD writer gives a part of its own, or null. */
	public Layer getLayer(byte type) {
		return findLastChildOfType(type);
	}

	public void addTemplate(Watermark2 obj) {
		addTemplate(obj, 0);
	}

	/**
	 * Appends to both parallel lists together so an index refers to the same template in each; the
	 * one-argument form passes 0, a background template.
	 */
	public void addTemplate(Watermark2 obj, int tag) {
		if (templates == null) {
			templates = new java.util.ArrayList();
		}
		if (templateFlags == null) {
			templateFlags = new java.util.ArrayList();
		}
		templates.add(obj);
		templateFlags.add(Integer.valueOf(tag));
	}

	public int getTemplateCount() {
		if (templates == null) {
			return 0;
		}
		return templates.size();
	}

	public Watermark2 getTemplate(int index) {
		if (templates == null || templates.size() == 0) {
			return null;
		}
		// Indexes past the end give null instead of throwing; negative indexes are passed to the
		// list.
		if (index > getTemplateCount() - 1) {
			return null;
		}
		return (Watermark2) templates.get(index);
	}

	/**
	 * Returns 0 (the background tag) when there are no flags or the index is past the end.
	 */
	public Integer getTemplateFlag(int index) {
		if (templateFlags == null) {
			return 0;
		}
		if (index > getTemplateCount() - 1) {
			return 0;
		}
		return (Integer) templateFlags.get(index);
	}

	/**
	 * Compares names exactly and returns the first template that matches; a null name or no
	 * templates give null.
	 */
	public Watermark2 findTemplateByName(String name) {
		if (name == null) {
			return null;
		}
		if (templates == null) {
			return null;
		}
		for (int i = 0; i < templates.size(); i++) {
			Watermark2 obj = (Watermark2) templates.get(i);
			String n = obj.getName();
			if (n.equals(name)) {
				return obj;
			}
		}
		return null;
	}

	public void removeTemplate(Watermark2 ws) {
		if (ws == null || this.templates == null) {
			return;
		}
		// The position is taken before removal so the matching flag can be removed from the same
		// index, keeping both lists aligned.
		int index = this.templates.indexOf(ws);
		if (index < 0) {
			return;
		}
		this.templates.remove(ws);
		this.templateFlags.remove(index);
	}

	/** The page takes the page setting (a PageSetupHolder) its readers name as its style's parent. */
	public void applyStyle(ElementNode element) {
		// Sets the given element as the parent of the style, and getParentPage later reads that
		// parent back with a cast.
		getStyle().setParent(element);
	}

	public PageSetupHolder getParentPage() {
		return (PageSetupHolder) getStyle().getParent();
	}

	public void refreshChildren() {
		for (int i = 0; i < getContext(); i++) {
			((Layer) getChild(i)).updateChildren();
		}
	}

	/**
	 * This method returns shape based on display name
	 * 
	 * @param key
	 *            - String value of display name
	 * @return "BaseShape" object if found matching result, otherwise null.
	 */
	public BaseShape setDisplayName(String key) {
		// Searches layers in child order and returns the first shape the layer's findByName
		// reports, or null for a null key or no match.
		if (key == null) {
			return null;
		}
		for (int i = 0; i < getContext(); i++) {
			Layer layer = ((Layer) getChild(i));
			BaseShape result = layer.findByName(key);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	public void addAnnotation(Hyperlink m) {
		// Null annotations are ignored; the list is created on first use and getAnnotations
		// returns null until then.
		if (m == null) {
			return;
		}
		if (annotations == null) {
			annotations = new java.util.ArrayList();
		}
		annotations.add(m);
	}

	public List getAnnotations() {
		return annotations;
	}

	@Override
	public long getLength() {
		// The page adds one position to the length of its children.
		return super.getLength() + 1;
	}

	@Override
	public String getName() {
		return id;
	}

	public void setName(String str) {
		id = str;
	}

	public String getName23() { return getName(); }

	/** The page's id is its name. */
	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String str) {
		id = str;
	}

	@Override
	public boolean setContext(UofDocument o) {
		// The page is named by the new document before the base class attaches it; each template
		// then gets the same context and, for a Document2, is registered with it, and annotations
		// are handed to the document in order.
		setName(o.createName(this));
		super.setContext(o);
		if (this.templates != null) {
			for (int i = 0; i < templates.size(); i++) {
				Watermark2 ws = (Watermark2) templates.get(i);
				ws.setContext(o);
				if (o instanceof Document2) {
					Document2 doc = (Document2) o;
					doc.addTemplate(ws);
				}
			}
		}
		if (annotations != null) {
			for (int i = 0; i < annotations.size(); i++) {
				Hyperlink m = (Hyperlink) annotations.get(i);
				o.addAnnotation(m);
			}
		}
		return true;
	}

	@Override
	public String getAttribute(String attr) {
		String value = null;
		// Only width, height and id are recognised, case-insensitively; any other name gives null.
		if ("width".equalsIgnoreCase(attr)) {
			value = String.valueOf(getStyle().getPageWidth());
		} else if ("height".equalsIgnoreCase(attr)) {
			value = String.valueOf(getStyle().getPageHeight());
		} else if ("id".equalsIgnoreCase(attr)) {
			value = String.valueOf(getName());
		}
		return value;
	}

	public void setAttribute(String attr, String value) {
		// A null value leaves the attribute unchanged; a value that is not a number makes
		// Float.valueOf throw NumberFormatException.
		if ("width".equalsIgnoreCase(attr)) {
			if (value != null)
				getStyle().setPageWidth(Float.valueOf(value).floatValue());
		} else if ("height".equalsIgnoreCase(attr)) {
			if (value != null)
				getStyle().setPageHeight(Float.valueOf(value).floatValue());
		} else if ("id".equalsIgnoreCase(attr)) {
			if (value != null)
				setName(value);
		}
	}

	@Override
	public int getTableCount() {
		// The page's layers act as its tables, so the count is the number of child layers.
		return getContext();
	}

	@Override
	public TextNode getTextNode(int textBoxID, int charIndex) {
		return null;
	}

	@Override
	public void addTextNode(TextNode t) {

	}

	@Override
	public TextNode getTextNodeAtLine(int linePos) {
		return null;
	}

	@Override
	public int getTextNodeCount() {
		return 0;
	}

	@Override
	public Layer insertTable(int index) {
		// A new empty layer is inserted at the given child index and returned for the caller to
		// fill.
		Layer layer = new Layer();
		insertChild(index, layer);
		return layer;
	}

	public void addTable(Table table) {
		add((Layer) table);
	}

	public Layer getTable(int index) {
		return (Layer) getChild(index);
	}

	@Override
	public List getTableList() {
		return null;
	}

	@Override
	public String formatPageNumber(int level) {
		// Builds an indented debug dump: two dashes per level, class name, hash, name and
		// start~end range, then one line per template with its flag, then each child at the next
		// level.
		StringBuffer child = new StringBuffer();
		for (int i = 0; i < level; i++) {
			child.append("--");
		}
		child.append(this.getClass().getSimpleName() + this.hashCode() + ": " + getName() + " ["
				+ getStart() + "~" + getEnd() + "]\r\n");
		for (int j = 0; j < getTemplateCount(); j++) {
			Page link = this.getTemplate(j);
			child.append("use template " + link.getName() + " at " + this.templateFlags.get(j) + "\r\n");
		}
		for (int i = 0; i < getContext(); i++) {
			DocElement layer = (DocElement) getChild(i);
			child.append(layer.formatPageNumber(level + 1));
		}
		return child.toString();
	}

	@Override
	public void draw(AbstractGraphics g, IRectangle clipRect, RenderOptions options) {
		Shape oldClip = g.getClipShape();

		// The drawable box is the content box cut to the default paper: with content x 50, width
		// 600 and paper width 595, the box starts at 50 and is 545 wide; negative origins are
		// clamped to 0.
		float top = this.getStyle().getContentX();
		float left = this.getStyle().getContentY();

		float width;
		float height;

		width = this.getStyle().getContentWidth();
		height = this.getStyle().getContentHeight();
		float maxWidth = this.getStyle().getDefaultPaperWidth();
		float maxHeight = this.getStyle().getDefaultPaperHeight();
		// 根据 偏移后的（top,left） 和 纸张大小，得到实际可画的矩形区域
		Rectangle2D rect = new Rectangle2D.Float((top > 0 ? top : 0F), left > 0 ? left : 0F,
				(top + width < maxWidth ? width : maxWidth - top),
				(left + height < maxHeight ? height : maxHeight - left));
		// set background
		g.fillRectFloat((float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(),
				(float) rect.getHeight());
		// Background templates (flag 0) are drawn first, with null options, unless the document's
		// settings hide background templates.
		int templateTotal = getTemplateCount();
		for (int i = 0; i < templateTotal; i++) {
			Page link = this.getTemplate(i);
			if (0 == this.getTemplateFlag(i).intValue()) {
				if (!this.findPage().getSettings().isBackgroundTemplateHidden()) {
					link.draw(g, clipRect, null);
				}
			}
		}

		// Layers are painted in five passes by unit 1, 2, 3, 4 then 5, so a higher unit always
		// covers a lower one whatever the child order; layers with other units are not drawn.
		for (int i = 0; i < getContext(); i++) {
			Layer layer = (Layer) getChild(i);
			int logicLayer = layer.getUnit();
			if (logicLayer == 1) {
				layer.draw(g, clipRect, options);
			}
		}

		for (int i = 0; i < getContext(); i++) {
			Layer layer = (Layer) getChild(i);
			int logicLayer = layer.getUnit();
			if (logicLayer == 2) {
				layer.draw(g, clipRect, options);
			}
		}

		for (int i = 0; i < getContext(); i++) {
			Layer layer = (Layer) getChild(i);
			int logicLayer = layer.getUnit();
			if (logicLayer == 3) {
				layer.draw(g, clipRect, options);
			}
		}

		for (int i = 0; i < getContext(); i++) {
			Layer layer = (Layer) getChild(i);
			int logicLayer = layer.getUnit();
			if (logicLayer == 4) {
				layer.draw(g, clipRect, options);
			}
		}

		for (int i = 0; i < getContext(); i++) {
			Layer layer = (Layer) getChild(i);
			int logicLayer = layer.getUnit();
			if (logicLayer == 5) {
				layer.draw(g, clipRect, options);
			}
		}

		// Watermark templates (any non-zero flag) are drawn after all layers unless the settings
		// hide watermarks, and the saved clip is restored at the end.
		for (int i = 0; i < templateTotal; i++) {
			Page link = this.getTemplate(i);
			// 加载水印在最后
			if (0 != this.getTemplateFlag(i).intValue()) {
				if (!this.findPage().getSettings().isWatermarkHidden()) {
					link.draw(g, clipRect, null);
				}
			}
		}
		g.setClip(oldClip);
	}

	@Override
	public int getHitCode(float x, float y) {
		// Starts at 1 and keeps the largest code any layer reports at the point.
		int code = 1;
		for (int i = 0; i < getContext(); i++) {
			Layer layer = (Layer) getChild(i);
			code = Math.max(code, layer.getHitCode(x, y));
		}
		return code;
	}

	/**
	 * 按比例放大或缩小页面（LayoutNode.scale 先缩放各图层，再调用此方法）
	 * 
	 * 
	 */
	@Override
	public void setScale(double ratio) {
		int isPrintScale = 0;
		float scale = 0f;
		PageSetup ps = this.getStyle();
		// Without either paper-size attribute the paper box is reset to the origin and sized from
		// the page times the ratio, so a 595 by 842 page at ratio 2 gets a 1190 by 1684 paper;
		// with one of them the existing paper box is scaled in place.
		if (!ps.hasAttribute(Integer.valueOf(1074003970)) && !ps.hasAttribute(Integer.valueOf(1074003971))) {
			float width = ps.getPageWidth();
			float height = ps.getPageHeight();
			if (isPrintScale == 0) {
				scale = 0f;
				ps.setDefaultPaperX(scale);
				ps.setDefaultPaperY(scale);
				ps.setDefaultPaperWidth((float) (width * ratio));
				ps.setDefaultPaperHeight((float) (height * ratio));
			} else {
				ps.setDefaultPaperX(0f);
				ps.setDefaultPaperY(0f);
				ps.setDefaultPaperWidth(width);
				ps.setDefaultPaperHeight(height);
			}
		} else {
			ps.setDefaultPaperX((float) (ps.getDefaultPaperX() * (ratio)));
			ps.setDefaultPaperY((float) (ps.getDefaultPaperY() * (ratio)));
			ps.setDefaultPaperWidth((float) (ps.getDefaultPaperWidth() * (ratio)));
			ps.setDefaultPaperHeight((float) (ps.getDefaultPaperHeight() * (ratio)));
			isPrintScale = 1;
		}

		// Without either content attribute the content box becomes the page size at the origin
		// without the ratio; otherwise the existing content box is scaled.
		if (!ps.hasAttribute(Integer.valueOf(1074003995)) && !ps.hasAttribute(Integer.valueOf(1074003994))) {
			float width = ps.getPageWidth();
			float height = ps.getPageHeight();
			if (isPrintScale == 0) {
				scale = 0f;
				ps.setContentX(scale);
				ps.setContentY(scale);
				ps.setContentWidth(width);
				ps.setContentHeight(height);
			} else {
				ps.setContentX(0f);
				ps.setContentY(0f);
				ps.setContentWidth(width);
				ps.setContentHeight(height);
			}
		} else {
			ps.setContentX((float) (ps.getContentX() * (ratio)));
			ps.setContentY((float) (ps.getContentY() * (ratio)));
			ps.setContentWidth((float) (ps.getContentWidth() * (ratio)));
			ps.setContentHeight((float) (ps.getContentHeight() * (ratio)));
		}

		// 裁剪大小
		if (ps.hasAttribute(Integer.valueOf(1074003999)) || ps.hasAttribute(Integer.valueOf(1074003998))
				|| ps.hasAttribute(Integer.valueOf(1074003996)) || ps.hasAttribute(Integer.valueOf(1074003997))) {
			ps.setCropBoxX((float) (ps.getCropBoxX() * (ratio)));
			ps.setCropBoxY((float) (ps.getCropBoxY() * (ratio)));
			ps.setCropBoxWidth((float) (ps.getCropBoxWidth() * (ratio)));
			ps.setCropBoxHeight((float) (ps.getCropBoxHeight() * (ratio)));
		}

		// 装订线大小
		if (ps.hasAttribute(Integer.valueOf(1074003978))
				|| ps.hasAttribute(Integer.valueOf(1074003979))
				|| ps.hasAttribute(Integer.valueOf(1074003977))
				|| ps.hasAttribute(Integer.valueOf(1074003976))) {
			ps.setStapleLeft((float) (ps.getStapleLeft() * (ratio)));
			ps.setStapleRight((float) (ps.getStapleRight() * (ratio)));
			ps.setStapleTop((float) (ps.getStapleTop() * (ratio)));
			ps.setStapleBottom((float) (ps.getStapleBottom() * (ratio)));
		}
	}

	public static Layer getOrCreateLayer5(Page page) {
		// Reuses the last layer of unit 5, or appends a new layer whose property flags are 5;
		// getOrCreateLayer4 does the same for 4.
		Layer layer = page.findLastChildOfType((byte) 5);
		if (layer == null) {
			layer = new Layer();
			layer.getProperties().setFlags(5);
			page.appendChild(layer);
		}
		return layer;
	}

	public static Layer getOrCreateLayer4(Page page) {
		Layer layer = page.findLastChildOfType((byte) 4);
		if (layer == null) {
			layer = new Layer();
			layer.getProperties().setFlags(4);
			page.appendChild(layer);
		}
		return layer;
	}

	/**
	 * 在当前页面创建一个新的文本节点
	 * 
	 * @param page
	 *            属于哪一页
	 * @param text
	 *            文本
	 * @param fontname
	 *            字体
	 * @param size
	 *            大小
	 * @param color
	 *            颜色
	 * @param position
	 *            位置
	 */
	public static BaseShape createTextRun(Page page, String text, String fontname, float size,
			int flag, SpreadsheetColor color, int rotate, float[] position, float pageW,
			float pageH) {
		Document2 doc = page.findPage();
		TextObject node = new TextObject();
		TextRun shape = new TextRun();
		node.addRun(shape);
		shape.setTitle(text);
		float width = 0;
		float height = 0;
		// The box assumes one size-wide cell per character, and the baseline sits at 0.87 of the
		// size: size 10 and "ABC" give width 30, height 10 and y 8.7.
		width = size * text.length();
		height = size;
		float x = 0;
		float y = size * 0.87f;
		// For rotate 1 the glyph origin shifts by half the width, the box becomes a square of
		// (width + height) * 0.707 and the text is turned 315 degrees: the example above starts at
		// x -15, y 23.7 in a 28.28 square.
		if (rotate == 1) {
			x -= (width / 2);
			y += (width / 2);

			width = (width + height) * 0.707f;
			height = width;
			AffineTransform at = AffineTransform.getRotateInstance(Math.toRadians(315));
			node.getProperties().setTransform(at);

		}

		float[] x_axis = new float[text.length()];
		float[] y_axis = new float[text.length()];
		// Every glyph shares the baseline y and advances x by one size.
		for (int i = 0; i < x_axis.length; i++) {
			x_axis[i] = x;
			y_axis[i] = y;
			x += size;
		}
		shape.setXPositions(x_axis);
		shape.setYPositions(y_axis);

		// Rotated text is centred on the page; otherwise a coordinate below 0.001 or past the page
		// is replaced by the centred value, which is also written back into the caller's position
		// array.
		if (rotate != 0) {
			node.setX(((pageW - width) / 2));
			node.setY(((pageH - height) / 2));
		} else {
			if (position[0] < 0.001F || position[0] > pageW) {
				position[0] = (pageW - width) / 2;
			}
			node.setX(position[0]);
			if (position[1] < 0.001F || position[1] > pageH) {
				position[1] = (pageH - height) / 2;
			}
			node.setY(position[1]);
		}
		node.setWidth(width);
		node.setHeight(height);
		node.getFontSet().setFont(doc.getFontByName(fontname));
		// The size is multiplied by the conversion between the document's unit type and unit 3
		// before it becomes the font size.
		node.getFontSet().setFontSize(size * Units.convert(doc.getUnitType(), 3));
		node.getFontSet().setFontColor(color);
		// The turn above and the fill are the text's properties, which the OFD and PDF writers read
		// (FillColor is the background colour), as the readers set them on a text.
		node.getProperties().setFilled(true);
		node.getProperties().setBackgroundColor(color);
		node.getProperties().setStroked(false);
		node.setName(doc.createName((Object) node));

		// Flags 1 and 3 set bold, flags 2 and 3 call setShadow; any other value leaves the style
		// untouched.
		switch (flag) {
		case 0:// Regular
			break;
		case 1:// Bolden
			node.getStyleSet().setBold(true);
			break;
		case 2:// Italic
			node.getStyleSet().setShadow(true);
			break;
		case 3:// Bolden and Italic
			node.getStyleSet().setBold(true);
			node.getStyleSet().setShadow(true);
			break;
		}
		// Each inserted node gets its own properties record with revision 4, the current user and
		// the current time, registered with the document.
		DocumentProperties prop = new DocumentProperties();
		prop.setRevision(4);
		prop.setOwner(doc.getCurrentUser());
		prop.setDate(new Date());
		doc.addProperties(prop);
		node.setDocumentProperties(prop);
		// 增加节点到单元ID映射
		node.setId(node.getName23());
		return node;
	}

	/**
	 * 添加一个图片
	 * 
	 * @param page
	 *            目标页
	 * @param image
	 *            图片
	 * @param size
	 *            大小
	 * @param rotate
	 *            旋转
	 * @param position
	 *            位置
	 */
	public static BaseShape addImageNode(Page page, RenderedImage image, float[] size, int rotate,
			int position, float[] distance, float pageW, float pageH) {
		Document2 doc = page.findPage();
		ImageShape node = new ImageShape();
		EmbeddedImage entity = new EmbeddedImage();
		// The image is written as a PNG under the document folder path, named by the next id the
		// document issues for images, and registered with the document before the node refers to
		// it.
		entity.setId(String.valueOf(doc.nextId(entity.getClass())));
		entity.setFormat("png");
		entity.setFilePath(ImageUtils.saveImage(image, "png", AppPaths.edfDir + entity.getId() + ".png"));
		doc.addImage(entity);
		float width = 0;
		float height = 0;
		int imgW = image.getWidth();
		int imgH = image.getHeight();
		// A given size is used when it has two entries, otherwise the pixel size; either side
		// below 0.001 or larger than the page falls back to half the page in that direction.
		if (size != null && size.length >= 2) {
			width = size[0];
			height = size[1];
			if (width < 0.001F || width > pageW) {
				width = pageW / 2;
			}
			if (height < 0.001F || height > pageH) {
				height = pageH / 2;
			}
		} else {

			width = imgW;
			height = imgH;

			if (width < 0.001F || width > pageW) {
				width = pageW / 2;
			}
			if (height < 0.001F || height > pageH) {
				height = pageH / 2;
			}
		}
		node.setName(String.valueOf(doc.nextId(node.getClass())));
		node.setWidth(width);
		node.setHeight(height);
		node.getProperties().setRotation(rotate);

		// Position 0 places the image at the given distance, using 0 for a missing or out-of-range
		// coordinate; 1 to 4 put it at the corners, for example x = pageW - width for 2 and 3; 5
		// centres it with negative offsets clamped to 0; any other value leaves x and y unset.
		switch (position) {
		case 0:
			if (distance == null || distance.length < 2) {
				node.setX(0);
				node.setY(0);
			} else {
				if (distance[0] < 0.001F || distance[0] > pageW) {
					node.setX(0);
				} else {
					node.setX(distance[0]);
				}
				if (distance[1] < 0.001F || distance[1] > pageH) {
					node.setY(0);
				} else {
					node.setY(distance[1]);
				}
			}
			break;
		case 1:
			node.setX(0);
			node.setY(0);
			break;
		case 2:
			node.setX(pageW - width);
			node.setY(0);
			break;
		case 3:
			node.setX(pageW - width);
			node.setY(pageH - height);
			break;
		case 4:
			node.setX(0);
			node.setY(pageH - height);
			break;
		case 5:
			float x = (pageW - width) / 2;
			if (x < 0.001F) {
				x = 0;
			}
			node.setX(x);
			float y = (pageH - height) / 2;
			if (y < 0.001F) {
				y = 0;
			}
			node.setY(y);
			break;
		}
		// The turn and the scale are the image's properties, which the OFD and PDF writers read; the
		// turn set above is applied after the scale, so the image is turned, not skewed.
		AffineTransform am = new AffineTransform(width, 0, 0, height, 0, 0);
		am.preConcatenate(node.getProperties().getTransform());
		node.getProperties().setTransform(am);
		node.setImage(entity);
		DocumentProperties prop = new DocumentProperties();
		prop.setRevision(4);
		prop.setOwner(doc.getCurrentUser());
		prop.setDate(new Date());
		doc.addProperties(prop);
		node.setDocumentProperties(prop);
		// 增加节点到单元ID映射
		node.setId(node.getName23());
		return node;
	}

	/**
	 * 添加一个图片
	 * 
	 * @param page
	 *            目标页
	 * @param pathfile
	 *            图片路径
	 * @param size
	 *            缩放大小
	 * @param rotate
	 *            旋转角度
	 * @param position
	 *            添加位置
	 * @param pageW
	 *            页宽
	 * @param pageH
	 *            页高
	 */
	public static BaseShape addImageFromPath(Page page, String pathfile, float[] size, int rotate,
			int position, float[] distance, float pageW, float pageH) {
		// Loads the file and then follows the same path as addImageNode.
		RenderedImage image = ImageUtils.loadImage(pathfile);
		return addImageNode(page, image, size, rotate, position, distance, pageW, pageH);
	}

	@Override
	public Measurement hitTest(IRectangle point) {
		// Layers of unit 1 are skipped; the first child in layer and child order that reports
		// bounds for the point gives the result.
		for (int i = 0; i < getContext(); i++) {
			Layer layer = (Layer) getChild(i);
			if (layer.getUnit() != 1) {
				for (int j = 0; j < layer.getContext(); j++) {
					LayoutNode obj = (LayoutNode) layer.getChild(j);
					Measurement bds = obj.hitTest(point);
					if (bds != null) {
						return bds;
					}
				}
			}
		}
		return null;
	}

	public ShapeElement locateShape(Measurement bounds) {
		// The timestamp packs the layer index into bits 32 to 47 and the shape start into the low
		// 32 bits: tag 0x0000000200000010 looks for start 16 in layer 2.
		long tag = bounds.getTimestamp();
		long id = tag & 0x00000000ffffffffL;
		long layer = (tag >> 32) & 0x000000000000ffffL;
		for (int i = 0; i < getContext(); i++) {
			Layer root = (Layer) getChild(i);
			if (layer == root.getIndex()) {
				for (int j = 0; j < root.getContext(); j++) {
					BaseShape obj = (BaseShape) root.getChild(j);
					if (id == obj.getStart()) {
						return obj;
					}
				}
			}
		}
		return null;
	}

	public IRectangle locateBounds(Measurement bounds) {
		long tag = bounds.getTimestamp();
		// Decodes the same packed layer and start as locateShape, then lets the matching shape
		// compute the bounds.
		long id = tag & 0x00000000ffffffffL;
		long layer = (tag >> 32) & 0x000000000000ffffL;
		for (int i = 0; i < getContext(); i++) {
			Layer root = (Layer) getChild(i);
			if (layer == root.getIndex()) {
				for (int j = 0; j < root.getContext(); j++) {
					BaseShape obj = (BaseShape) root.getChild(j);
					if (id == obj.getStart()) {
						return obj.locate(bounds);
					}
				}
			}
		}
		return null;
	}

	public void collectBounds(long start, long end, java.util.ArrayList jobs) {
		for (int i = 0; i < getContext(); i++) {
			Layer root = (Layer) getChild(i);
			for (int j = 0; j < root.getContext(); j++) {
				BaseShape obj = (BaseShape) root.getChild(j);
				// Shapes ending at or before start are skipped, and a layer stops at its first
				// shape starting at or after end, which relies on shapes within each layer being
				// ordered by start.
				if (obj.getEnd() <= start) {
					continue;
				}
				if (obj.getStart() >= end) {
					break;
				}
				obj.collectBounds(start, end, jobs);
			}
		}
	}

	@Override
	public long getEnd() {
		long max = 0;
		for (int i = 0; i < getContext(); i++) {
			Layer root = (Layer) getChild(i);
			for (int j = 0; j < root.getContext(); j++) {
				UofNode node = root.getChild(j);
				// Children that are not BaseShape are cast to GroupShape, so a layer must hold
				// only these two kinds.
				if (node instanceof BaseShape) {
					BaseShape obj = (BaseShape) node;
					max = obj.getEnd();
				} else {
					GroupShape obj = (GroupShape) node;
					max = obj.getEnd();
				}
			}
		}
		return max;
	}

	// 添加Map 还原节点参数
	public void applyMap(Map maps) {
		for (int i = 0; i < this.getContext(); i++) {
			Layer layer = (Layer) this.getChild(i);
			// Only layers of unit 4 are visited: each shape's field settings, when present, are
			// restored from the map, and the layer's property flags are then set to 3.
			if (layer.getUnit() == 4) {
				// 遍历所有节点 修改参数名
				for (int k = 0, l = layer.getContext(); k < l; k++) {
					ShapeElement shape = (ShapeElement) layer.getChild(k);
					FormField field = shape.getShadowSettings();
					if (field != null) {
						field.restore(maps);
					}
				}
				layer.getProperties().setFlags(3);
			}
		}
	}

	@Override
	public Document2 getDocument() {
		return findPage();
	}


	// Paths of the page's content, annotation and form parts inside an OFD package.
	private String baseLoc = null;
	private String annotLoc = null;
	private String formLoc = null;

	public String getBaseLoc() {
		return baseLoc;
	}

	public void setBaseLoc(String baseLoc) {
		this.baseLoc = baseLoc;
	}

	public String getAnnotLoc() {
		return annotLoc;
	}

	public void setAnnotLoc(String annotLoc) {
		this.annotLoc = annotLoc;
	}

	public String getFormLoc() {
		return formLoc;
	}

	public void setFormLoc(String formLoc) {
		this.formLoc = formLoc;
	}

	/**
	 * The page's content path inside the document folder (Doc_0).
	 */
	public String getPath() {
		// The content path is the same value as the base location, so setPath, setSourcePath and
		// setBaseLoc all write one field.
		return getBaseLoc();
	}

	@Override
	public void setPath(String path) {
		setBaseLoc(path);
	}

	/**
	 * The shape of one of the page's layers with the given id, or null.
	 */
	public BaseShape findObject(String id) {
		// Looks only at direct children of each layer, so shapes nested deeper inside a group are
		// not found, and compares ids with equals on the given id.
		for (int i = 0; i < getContext(); i++) {
			UofNode layer = getChild(i);
			for (int j = 0; j < layer.getContext(); j++) {
				UofNode node = layer.getChild(j);
				if (node instanceof BaseShape && id.equals(((BaseShape) node).getId()))
					return (BaseShape) node;
			}
		}
		return null;
	}

	// The page's path in the package it was read from; cleared when the page moves into another
	// document, so that the writer gives it a path of its own.
	@Override
	public void setSourcePath(String path) {
		setPath(path);
	}
}
