/*
 * Keeps named layout objects in nine separate lists, one per kind, and looks them up by name. Each
 * list is created on the first add and set back to null by its clear method, so a getter can
 * return null both before any add and after a clear. Each find method scans its list in insertion
 * order and returns the first item whose getName() matches the id ignoring case, or null.
 * findElement chains those lookups across eight of the kinds, leaving out sections, and returns
 * the first hit.
 */
package ralleza.office.dom.layout;

import pdf.resource.AbstractResource;
import app.office.FontConfig;

import java.util.ArrayList;
import java.util.List;

/*
 * 注册表，按类别保存各类对象，可按名称查找
 */
public class ItemRegistry {
    public int stateIdle = 0;
    public int stateActive = 1;
    public int stateDone = 2;

	private List bookmarks;
	private List colors;
	private List sections;
	private List graphics;
	private List shapes;
	private List paragraphs;
	private List frames;
	private List tables;
	private List images;

	public List getSections() {
		return sections;
	}
	/**
	 * Empties the list before dropping it, so a caller still holding the list from getSections
	 * sees it empty too; afterwards getSections returns null, not an empty list.
	 */
	public void clearSections() {
		if (sections != null) {
			sections.clear();
		}
		sections = null;
	}
	public List getColors() {
		return colors;
	}
	public void clearColors() {
		if (colors != null) {
			colors.clear();
		}
		colors = null;
	}
	public List getGraphics() {
		return graphics;
	}
	public void clearGraphics() {
		if (graphics != null) {
			graphics.clear();
		}
		graphics = null;
	}
	public List getShapes() {
		return shapes;
	}
	public void clearShapes() {
		if (shapes != null) {
			shapes.clear();
		}
		shapes = null;
	}
	public List getBookmarks() {
		return bookmarks;
	}
	public void clearBookmarks() {
		if (bookmarks != null) {
			bookmarks.clear();
		}
		bookmarks = null;
	}
	public List getParagraphs() {
		return paragraphs;
	}
	public void clearParagraphs() {
		if (paragraphs != null) {
			paragraphs.clear();
		}
		paragraphs = null;
	}
	public List getFrames() {
		return frames;
	}
	public void clearFrames() {
		if (frames != null) {
			frames.clear();
		}
		frames = null;
	}
	public List getTables() {
		return tables;
	}
	public void clearTables() {
		if (tables != null) {
			tables.clear();
		}
		tables = null;
	}
	public List getImages() {
		return images;
	}
	public void clearImages() {
		if (images != null) {
			images.clear();
		}
		images = null;
	}
	/**
	 * A null id matches nothing, since String.equalsIgnoreCase returns false for null; when two
	 * paragraphs share a name in any mix of case, the one added first wins.
	 */
	public Paragraph2 findParagraph(String id) {
		if (paragraphs == null) {
			return null;
		}
		for (int i = 0; i < paragraphs.size(); i++) {
			Paragraph2 item = (Paragraph2)paragraphs.get(i);
			if (item.getName().equalsIgnoreCase(id)) {
				return item;
			}
		}
		return null;
	}
	public ShapeStyle findBookmark(String id) {
		if (bookmarks == null) {
			return null;
		}
		for (int i = 0; i < bookmarks.size(); i++) {
			ShapeStyle item = (ShapeStyle)bookmarks.get(i);
			if (item.getName().equalsIgnoreCase(id)) {
				return item;
			}
		}
		return null;
	}
	public ralleza.office.color.ColorSpace2 findColor(String id) {
		if (colors == null) {
			return null;
		}
		for (int i = 0; i < colors.size(); i++) {
			ralleza.office.color.ColorSpace2 item = (ralleza.office.color.ColorSpace2)colors.get(i);
			if (item.getName().equalsIgnoreCase(id)) {
				return item;
			}
		}
		return null;
	}
	public ConnectorShape findGraphic(String id) {
		if (graphics == null) {
			return null;
		}
		for (int i = 0; i < graphics.size(); i++) {
			ConnectorShape item = (ConnectorShape)graphics.get(i);
			if (item.getName().equalsIgnoreCase(id)) {
				return item;
			}
		}
		return null;
	}
	public PathShape findFrame(String id) {
		if (frames == null) {
			return null;
		}
		for (int i = 0; i < frames.size(); i++) {
			PathShape item = (PathShape)frames.get(i);
			if (item.getName().equalsIgnoreCase(id)) {
				return item;
			}
		}
		return null;
	}
	public GroupShape findTable(String id) {
		if (tables == null) {
			return null;
		}
		for (int i = 0; i < tables.size(); i++) {
			GroupShape item = (GroupShape)tables.get(i);
			if (item.getName().equalsIgnoreCase(id)) {
				return item;
			}
		}
		return null;
	}
	public BaseElement findShape(String id) {
		if (shapes == null) {
			return null;
		}
		for (int i = 0; i < shapes.size(); i++) {
			BaseElement item = (BaseElement)shapes.get(i);
			if (item.getName().equalsIgnoreCase(id)) {
				return item;
			}
		}
		return null;
	}
	public PictureShape findImage(String id) {
		if (images == null) {
			return null;
		}
		for (int i = 0; i < images.size(); i++) {
			PictureShape item = (PictureShape)images.get(i);
			if (item.getName().equalsIgnoreCase(id)) {
				return item;
			}
		}
		return null;
	}
	public void addColor(ralleza.office.color.ColorSpace2 color) {
		if (colors == null) {
			colors = new ArrayList();
		}
		colors.add(color);
	}
	/**
	 * Returns indexOf, which compares with equals, so the result is the position of the first
	 * equal entry and not always the new last slot: with A stored and B equal to A, adding B
	 * returns 0.
	 */
	public int addBookmark(ShapeStyle bookmark) {
		if (bookmarks == null) {
			bookmarks = new ArrayList();
		}
		bookmarks.add(bookmark);
		return bookmarks.indexOf(bookmark);
	}
	/**
	 * Unlike findBookmark, compares whole bookmarks through ShapeStyle.matches instead of names,
	 * returning the first stored entry that matches the given one.
	 */
	public ShapeStyle findMatchingBookmark(ShapeStyle bookmark) {
		if (bookmarks == null) {
			return null;
		}
		for (int i = 0; i < bookmarks.size(); i++) {
			if (((ShapeStyle)bookmarks.get(i)).matches(bookmark)) {
				return (ShapeStyle)bookmarks.get(i);
			}
		}
		return null;
	}
	/**
	 * Sections have no find method, so they are reached only through getSections.
	 */
	public void addSection(FontConfig section) {
		if (sections == null) {
			sections = new ArrayList();
		}
		sections.add(section);
	}

	public void addParagraph(Paragraph2 value) {
		if (paragraphs == null) {
			paragraphs = new ArrayList();
		}
		paragraphs.add(value);
	}

	public void addFrame(PathShape value) {
		if (frames == null) {
			frames = new ArrayList();
		}
		frames.add(value);
	}

	public void addImage(PictureShape value) {
		if (images == null) {
			images = new ArrayList();
		}
		images.add(value);
	}

	/**
	 * Shapes are stored as BaseElement, so findShape can return any subclass, such as BoxMetrics
	 * or StyledBox.
	 */
	public void addShape(BaseElement value) {
		if (shapes == null) {
			shapes = new ArrayList();
		}
		shapes.add(value);
	}

	public void addGraphic(ConnectorShape value) {
		if (graphics == null) {
			graphics = new ArrayList();
		}
		graphics.add(value);
	}

	public void addTable(GroupShape value) {
		if (tables == null) {
			tables = new ArrayList();
		}
		tables.add(value);
	}
	/**
	 * Search order decides the result when a name is used by several kinds: paragraphs, frames,
	 * images, tables, colors, bookmarks, graphics, then shapes. For example, if "title" names both
	 * a table and a shape, the table is returned. Each returned type must be assignable to
	 * AbstractResource for this method to compile.
	 */
	public AbstractResource findElement(String id) {
		Paragraph2 paragraph = findParagraph(id);
		if (paragraph != null) {
			return paragraph;
		}
		PathShape frame = findFrame(id);
		if (frame != null) {
			return frame;
		}
		PictureShape image = findImage(id);
		if (image != null) {
			return image;
		}
		GroupShape table = findTable(id);
		if (table != null) {
			return table;
		}
		ralleza.office.color.ColorSpace2 color = findColor(id);
		if (color != null) {
			return color;
		}
		ShapeStyle bookmark = findBookmark(id);
		if (bookmark != null) {
			return bookmark;
		}
		ConnectorShape graphic = findGraphic(id);
		if (graphic != null) {
			return graphic;
		}
		BaseElement shape = findShape(id);
		if (shape != null) {
			return shape;
		}
		return null;
	}
}
