/*
 * Holds one document's pages, page templates, outline sheets, labels, colour spaces, bindings,
 * property attributes and seals, and exposes them through the Workbook interface. Pages are the
 * node children. An optional convert page, when set, is shown as child 0, and every index-based
 * child override shifts by one to match. Most new ids come from a revision counter that is written
 * into the settings' maxId, so ids keep rising across reloads. The digest methods hash package
 * parts chosen by scope to build seal records, and later re-hash the same parts to check them. An
 * XML parameter string can stamp one image or text shape onto each selected page, reusing the
 * shape across pages of equal size.
 */
package ralleza.office.dom.model;

import app.office.Annotation;
import app.office.Location;
import app.office.MediaResource;
import app.office.PageModel;
import app.office.SealInfo;
import app.office.SheetNode;
import app.office.Style;
import app.office.Workbook;
import app.office.attribute;
import ralleza.office.common.ArgbColor;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.ColorSpace2;
import ralleza.office.common.UnitConverter;
import ralleza.office.custom.CustomSection;
import app.office.dom.DocumentItem;
import ralleza.office.dom.graphic.Appearance;
import ralleza.office.dom.graphic.GraphicUnit;
import ralleza.office.dom.graphic.PathGeometry;
import ralleza.office.dom.layout.ItemRegistry;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.AudioAttribute;
import ralleza.office.dom.document.Attachment;
import ralleza.office.dom.document.CustomProperty;
import ralleza.office.dom.document.DigestEntry;
import ralleza.office.dom.document.DocumentListener;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.ImageResource;
import ralleza.office.dom.document.Media;
import ralleza.office.dom.document.SharedDefinition;
import ralleza.office.dom.document.SharedResource;
import ralleza.office.dom.document.Signable;
import ralleza.office.dom.document.SignatureData;
import ralleza.office.dom.document.UofAnnotation;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import office.io.edf.ofd.OfdDigester;
import ralleza.office.text.UndoGroup;
import ralleza.office.undo.doc.DocumentUndoManager;
import office.util.ImageUtils;
import office.util.XmlUtil;
import cert.security.DefaultDigestProvider;
import ralleza.security.digest.DigestProvider;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import ralleza.util.StringTool;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Document2 extends AbstractUofDocument implements Workbook {
	/**
	 * Source of the numeric ids handed out by generateId and nextId. nextRevision writes each new
	 * value into the settings' maxId, and loadRevision reads it back from there.
	 */
	private long revision = 1;

	/**
	 * Undo manager bound to this document, created in the constructor and handed out by getCache.
	 */
	private DocumentUndoManager cache = null;

	private boolean enabled = true;

	private boolean readOnly = false;

	/**
	 * Set through setModified3; setting it to true also clears readOnly.
	 */
	private boolean modified2 = false;

	/**
	 * Holds ColorSpace2 entries, despite its name. It is created lazily by the colour-space
	 * methods and emptied by clearAll.
	 */
	private List marks2 = null;

	/**
	 * Optional page that the child overrides place at index 0, ahead of the regular pages. It is
	 * set by setConvert and dropped by clearPages.
	 */
	private Page convert = null;

	/**
	 * Watermark2 page templates, created lazily. The add methods skip a template that is already
	 * listed.
	 */
	private List templates2 = null;

	/**
	 * Top-level outline nodes (TreeNode2), also used as the Workbook's top-level sheets by
	 * createSheet and getSheetChild.
	 */
	private List sheets = null;

	/**
	 * Holds Label objects and also StyledTextItem graphics added by addGraphic; findLabel and
	 * findStyledItem search the same list.
	 */
	private List labels = null;

	/**
	 * Binding objects and document-level Hyperlink actions share this list, each appended by its
	 * own addBinding overload.
	 */
	private List bindings2 = null;

	/**
	 * DocumentEntry records added by addMetadata or addBookmark and looked up by id.
	 */
	private List entries = null;

	/**
	 * Text gathered by appendText. getText and subText treat an empty buffer as no text at all.
	 */
	private StringBuffer textBuffer = new StringBuffer();

	/**
	 * Counter moved by advanceLength and replaced by setDocCount; it is kept apart from the text
	 * buffer's own length.
	 */
	private long length;

    private ItemRegistry handler;

	/**
	 * Cached result of getPageWidth; -1 means not yet computed. Once set it is kept for the
	 * document's life. pageHeight below works the same way.
	 */
	private float pageWidth = -1;

	private float pageHeight = -1;

	/**
	 * Property attribute objects, such as OfficeProperties, created lazily and reached by index
	 * through getAttributeAt.
	 */
	private List attributes2;

	/**
	 * Page that collectDigests uses for the "current" scope.
	 */
	private Page activePage = null;

	private String activeId = null;

	/**
	 * Increments the counter and stores the new value as the settings' maxId before returning it.
	 * For example, revision 7 becomes 8 and maxId is set to 8.
	 */
	private long nextRevision() {
		revision += 1L;
		getSettings().setMaxId(revision);
		return revision;
	}

	/**
	 * Overwrites the in-memory counter with the settings' maxId and returns it, so ids handed out
	 * elsewhere through maxId are taken into account.
	 */
	public long loadRevision() {
		return revision = getSettings().getMaxId();
	}

	/** After a package's MaxUnitID is read (the settings' size), the ids handed out start above it. */
	public void refreshRevision() {
		Settings settings = getSettings();
		// Example: a size of 40 with maxId 25 raises maxId to 40, loadRevision sets the counter to
		// 40, and the next generated id is "41".
		if (settings.getSize() > settings.getMaxId())
			settings.setMaxId(settings.getSize());
		loadRevision();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setReadOnly2(boolean readOnly) {
		this.readOnly = readOnly;
	}

	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * The modification date is stamped on every call, including calls that clear the flag; only a
	 * true argument also makes the document writable again.
	 */
	public void setModified3(boolean modified) {
		this.modified2 = modified;
		if (modified)
			readOnly = false;
		getDocInfo().setModDate(StringTool.getCurrentDateString());
	}

	public boolean isModified2() {
		return modified2;
	}

	/**
	 * Returns true as soon as one element is a CustomItem; a null or empty list gives false.
	 */
	private boolean hasConvertItem(List list) {
		if (list == null)
			return false;
		for (Iterator it = list.iterator(); it.hasNext();) {
			DocumentItem item = (DocumentItem) it.next();
			if (item instanceof CustomItem)
				return true;
		}
		return false;
	}

	/**
	 * Counts as content when any custom item is a CustomItem, or when the media, image or label
	 * list has entries. The pages themselves are not checked.
	 */
	public boolean hasContent() {
		List list = getCustomItems();
		if (list != null && hasConvertItem(list))
			return true;
		List list1 = getMediaList();
		if (list1 != null && list1.size() > 0)
			return true;
		List list2 = getImageList();
		if (list2 != null && list2.size() > 0)
			return true;
		List list3 = getLabels();
		if (list3 != null && list3.size() > 0)
			return true;
		return false;
	}

	public List getEntries() {
		return entries;
	}

	/**
	 * The entry is appended first and then given a generated id only if it has none, so existing
	 * ids are kept.
	 */
	public void addMetadata(DocumentEntry entry) {
		if (entries == null)
			entries = new ArrayList(2);
		entries.add(entry);
		if (entry.getId() == null)
			entry.setId(generateId(entry));
	}

	/**
	 * Linear search returning the first entry with an equal id. Every stored entry needs a
	 * non-null id, because getId().equals is called on each one.
	 */
	public DocumentEntry findEntry(String id) {
		if (entries == null)
			return null;
		for (int i = 0; i < entries.size(); i++)
			if (((DocumentEntry) entries.get(i)).getId()
					.equals(id))
				return (DocumentEntry) entries.get(i);
		return null;
	}

	/**
	 * Same as addMetadata but returns the entry, so a caller can chain on it; an id is generated
	 * only when missing.
	 */
	public DocumentEntry addBookmark(DocumentEntry entry) {
		if (entries == null)
			entries = new ArrayList(2);
		entries.add(entry);
		if (entry.getId() == null)
			if (entry.getId() == null)
				entry.setId(generateId(entry));
		return entry;
	}

	/**
	 * Searches each page's last layer of type 5 and returns the first shape with that id; pages
	 * without such a layer are skipped. The id must not be null, since id.equals is called.
	 */
	public BaseShape findMark(String id) {
		for (int i = 0; i < getChildCount(); i++) {
			Layer layer = ((Page) getChild(i)).findLastChildOfType((byte) 5);
			if (layer == null)
				continue;
			for (int j = 0; j < layer.getChildCount(); j++) {
				BaseShape mark = (BaseShape) layer.getChild(
						j);
				if (id.equals(mark.getId()))
					return mark;
			}
		}
		return null;
	}

	/** The annotation (a shape's comment) that a comment reference names: see findComment. */
	public DocumentProperties findAnnotation(String ref) {
		return findComment(ref);
	}

	/**
	 * The comment of a shape on a page's annotation layer that a shape's comment reference names:
	 * its name (UOF 2) or its description, the id of the shape that shows it (UOF drawing).
	 */
	public DocumentProperties findComment(String ref) {
		// A null reference ends the loop at once, so null is returned. The layer check in the
		// inner loop skips pages without a type-5 layer.
		for (int i = 0; ref != null && i < getChildCount(); i++) {
			Layer layer = ((Page) getChild(i)).findLastChildOfType((byte) 5);
			for (int j = 0; layer != null && j < layer.getChildCount(); j++) {
				DocumentProperties comment = ((ShapeElement) layer.getChild(j)).getHyperlink();
				// A comment matches on either its name or its description; the first match across
				// pages in child order wins.
				if (comment != null && (ref.equals(comment.getName()) || ref.equals(comment.getDescription())))
					return comment;
			}
		}
		return null;
	}

	public void addBinding(Binding binding) {
		if (bindings2 == null)
			bindings2 = new ArrayList(1);
		bindings2.add(binding);
	}

	public List getBindings() {
		return bindings2;
	}

	public List getMarks() {
		return marks2;
	}

	/**
	 * Appends without a duplicate check, unlike addColorSpaceIfAbsent.
	 */
	public void addColorSpace(ColorSpace2 colorSpace) {
		if (marks2 == null)
			marks2 = new ArrayList();
		marks2.add(colorSpace);
	}

	/**
	 * Returns null for a null id or an empty registry; otherwise returns the first colour space
	 * whose id equals the argument.
	 */
	public ColorSpace2 findColorSpace(String id) {
		ColorSpace2 colorSpace = null;
		if (id == null)
			return colorSpace;
		if (marks2 == null) {
			return colorSpace;
		} else {
			for (int i = 0; i < marks2.size(); i++) {
				colorSpace = (ColorSpace2) marks2
						.get(i);
				if (id.equals(colorSpace.getId()))
					return colorSpace;
			}

			// no colour space has that id
			return null;
		}
	}

	/**
	 * Membership is tested with equals. A newly added space without an id gets "-1". The argument
	 * itself is returned even when an equal entry is already listed.
	 */
	public ColorSpace2 addColorSpaceIfAbsent(ColorSpace2 colorSpace) {
		if (marks2 == null)
			marks2 = new ArrayList();
		if (!marks2.contains(colorSpace)) {
			marks2.add(colorSpace);
			if (colorSpace.getId() == null)
				colorSpace.setId("-1");
		}
		return colorSpace;
	}

	public void removeColorSpace(ColorSpace2 colorSpace) {
		if (marks2 == null)
			return;
		else {
			marks2.remove(colorSpace);
			return;
		}
	}

	/**
	 * Gives fresh ids, overwriting old ones, to every CustomItem among the custom items and to
	 * every style, media item and embedded image. Items not routed to the superclass by generateId
	 * each take the next counter value. The media and image lists must hold only AudioAttribute
	 * and EmbeddedImage, or the casts throw.
	 */
	public void assignIds() {
		List list = getCustomItems();
		if (list != null) {
			for (Iterator it = list.iterator(); it.hasNext();) {
				DocumentItem item = (DocumentItem) it.next();
				if (item instanceof CustomItem)
					item.setId(generateId(item));
			}
		}
		List list1 = getStyles();
		if (list1 != null) {
			for (Iterator it1 = list1.iterator(); it1.hasNext();) {
				Style style = (Style) it1.next();
				style.setId(generateId(style));
			}
		}
		List list2 = getMediaList();
		if (list2 != null) {
			for (Iterator iterator2 = list2
					.iterator(); iterator2.hasNext();) {
				AudioAttribute media = (AudioAttribute) iterator2.next();
				media.setId(generateId(media));
			}
		}
		List list3 = getImageList();
		if (list3 != null) {
			for (Iterator iterator3 = list3
					.iterator(); iterator3.hasNext();) {
				EmbeddedImage image = (EmbeddedImage) iterator3.next();
				image.setId(generateId(image));
			}
		}
	}

	public List getLabels() {
		return labels;
	}

	/**
	 * An id is generated only when the label has none, before it is appended.
	 */
	public void addLabel(Label label) {
		if (labels == null)
			labels = new ArrayList();
		if (label.getId() == null)
			label.setId(generateId(label));
		labels
				.add(label);
	}

	/**
	 * Returns the first label whose id equals the argument. Every stored label needs a non-null
	 * id.
	 */
	public Label findLabel(String id) {
		Label label = null;
		if (labels == null)
			return label;
		for (int i = 0; i < labels
				.size(); i++) {
			label = (Label) labels.get(i);
			if (label.getId().equals(id))
				return label;
		}

		return null;
	}

	/**
	 * Unlike addLabel, this method replaces any existing id with a newly generated one.
	 */
	public Label attachLabel(Label label) {
		if (labels == null)
			labels = new ArrayList();
		label.setId(generateId(label));
		labels.add(label);
		return label;
	}

	public void removeLabel(LabelItem item) {
		if (labels == null) {
			return;
		} else {
			labels.remove(item);
			return;
		}
	}

	public DocumentUndoManager getCache() {
		return cache;
	}

	/**
	 * Binds a new undo manager to this document and gives the document info a new GUID as its doc
	 * id.
	 */
	public Document2() {
		cache = new DocumentUndoManager(
				this);
		getDocInfo()
				.setDocId(StringTool.getGuidStr());
	}

	/**
	 * Each call wraps getSettingsData() in a new Settings object; Layout and Header below wrap the
	 * same data.
	 */
	public Settings getSettings() {
		return new Settings(getSettingsData());
	}

	public Layout getLayout() {
		return new Layout(getSettingsData());
	}

	public Header getHeader() {
		return new Header(getSettingsData());
	}

	public byte getUnitType() {
		return getSettings().getUnit();
	}

	public float getScale() {
		return getSettings().getScale();
	}

	/**
	 * The source is first converted to this document's unit so its pages arrive at the target's
	 * scale. Pages are inserted from the last index to the first at the same position, which keeps
	 * their original order. For example, indexes [0,2] at index 1 insert page 2, then page 0 ahead
	 * of it. Each page's path is cleared and it is re-attached to this document.
	 */
	public void insertPagesFrom(Document2 source, int pageIndexes[], int index) {
		if (index > getChildCount())
			index = getChildCount() - 1;
		source.changeUnit(getUnitType());
		for (int i = pageIndexes.length - 1; i >= 0; i--) {
			Page page = (Page) source
					.getChild(pageIndexes[i]);
			insertChild(index, page, null);
			page.setPath((String) null);
			page.setDocument((UofDocument) this);
		}

		setModified3(true);
	}

	/**
	 * Out-of-range bounds return without change. The order of from and to does not matter. Index
	 * min is removed max-min+1 times because later pages shift down after each removal. For
	 * example, (4,2) removes the pages originally at 2, 3 and 4.
	 */
	public void removePages(int from, int to) {
		if (to >= getChildCount() || from < 0)
			return;
		int min = Math.min(from, to);
		int max = Math.max(from, to);
		for (int i = 0; i <= max - min; i++)
			removeChildAt(min, (UndoGroup) null);

		setModified3(true);
	}

	/**
	 * Units 2, 3, 5 and 6 pass through unchanged and every other value becomes 9. Through
	 * getUnitFactor, unitFactor therefore only receives 2, 3, 5, 6 or 9.
	 */
	public static int normalizeUnit(byte unit) {
		switch (unit) {
		case 2:
		case 3:
		case 5:
		case 6:
			return unit;
		}
		return 9;
	}

	/**
	 * Fixed table from unit code to factor; a code not listed yields 1.0.
	 */
	public static float unitFactor(int unit) {
		float factor = 1.0F;
		switch (unit) {
		case 1:
			factor = 1.5F;
			break;

		case 2:
			factor = 0.005F;
			break;

		case 3:
			factor = 0.36F;
			break;

		case 5:
			factor = 0.127F;
			break;

		case 6:
			factor = 0.005F;
			break;

		case 7:
			factor = 0.375F;
			break;

		case 9:
			factor = 1.0F;
			break;

		default:
			break;
		}
		return factor;
	}

	/**
	 * Example: unit 3 gives 0.36, while unit 4 is normalised to 9 and gives 1.0.
	 */
	public float getUnitFactor() {
		return unitFactor(normalizeUnit(getUnitType()));
	}

	/**
	 * Returns the end offset of the last child, or 0 for a document with no children.
	 */
	public long getEndOffset() {
		if (getChildCount() == 0)
			return 0L;
		return ((ContentNode) getChild(getChildCount() - 1)).getEnd();
	}

	public String getText() {
		if(textBuffer.length()==0) return null;
		return textBuffer.toString();
	}

	/**
	 * Returns null for an empty buffer or an end past the buffer. A bad start is left to
	 * StringBuffer.substring, which throws.
	 */
	public String subText(int start, int end) {
		if (textBuffer.length()==0)
			return null;
		if (end > textBuffer.length())
			return null;
		else
			return textBuffer.substring(start, end);
	}

	public void appendText(String text) {
		textBuffer.append(text);
	}

	public void advanceLength(long delta) {
		this.length += delta;
	}

	public long getLength() {
		return length;
	}

	@Override
	public void setDocCount(long length) {
		this.length = length;
	}

	public long getEnd() {
		return getEndOffset();
	}

	public String getTypeName4() {
		return "\u6587\u6863";
	}

	public ContentNode getParentNode() {
		return null;
	}

	public long getStart() {
		return 0L;
	}

	public int getMaxLevel() {
		return 100;
	}

	public int indexOfNode(ContentNode node) {
		return indexOfChild((UofNode) node);
	}

	@Override
	public boolean isValid() {
		return false;
	}

	/**
	 * A page named "-1" is renamed with a generated id before it is appended without an undo
	 * group.
	 */
	public void addSection(Page page) {
		if ("-1".equals(page.getName()))
			page.setName(generateId(page));
		super.append(page, (UndoGroup) null);
	}

	public void removeSection(Page page) {
		super.remove(page, (UndoGroup) null);
	}

	/** Takes the page at the index out of the page list (a page the maker sets as the cover). */
	public void insertTemplate(int index, Object undoGroup) {
		removeChildAt(index, (UndoGroup) undoGroup);
	}

	/**
	 * The convert page is dropped before super.clear, so the clear sees only the regular children.
	 * The template list is emptied as well.
	 */
	public void clearPages() {
		convert = null;
		if (templates2 != null)
			templates2.clear();
		super.clear((UndoGroup) null);
	}

	/**
	 * Offsets outside [0, end] return null. Otherwise the first child whose range contains the
	 * offset is returned; bounds are inclusive, so an offset shared by two pages goes to the
	 * earlier one.
	 */
	public PageNode findPageAt(long offset) {
		if (getStart() > offset)
			return null;
		if (getEnd() < offset) {
			return null;
		} else {
			for (int i = 0; i < getChildCount(); i++) {
				ContentNode node = (ContentNode) getChild(i);
				if (node.getStartOffset() <= offset
						&& node.getEnd() >= offset)
					return (PageNode) node;
			}

			return null;
		}
	}

	/**
	 * The page must not be null. Once it is set, every index-based child method counts it as child
	 * 0 and shifts the regular pages up by one.
	 */
	public void setConvert(Page page) {
		convert = page;
		convert.setDocument(this);
	}

	public Page getConvert() {
		return convert;
	}

	private List getTemplateList() {
		return templates2;
	}

	/**
	 * The template is added and attached to this document only if it is not already listed.
	 */
	public void addTemplate(Watermark2 template) {
		if (templates2 == null)
			templates2 = new ArrayList();
		if (!templates2.contains(template)) {
			templates2.add(template);
			template.setDocument(this);
		}
	}

	/**
	 * Inserts at the given position without attaching the document, unlike the public overload; a
	 * template already listed is skipped.
	 */
	private void addTemplate(int index, Watermark2 template) {
		if (templates2 == null)
			templates2 = new ArrayList();
		if (!templates2.contains(template))
			templates2.add(index, template);
	}

	// The convert page, when set, is exposed as child 0 in front of the regular children.
	@Override
	public void insertChild(int index, UofNode node, UndoGroup undoGroup) {
		if (getConvert() != null)
			index--;
		super.insertChild(index, node, undoGroup);
	}

	@Override
	public void removeChildAt(int index, UndoGroup undoGroup) {
		if (getConvert() != null)
			index--;
		super.removeChildAt(index, undoGroup);
	}

	@Override
	public int indexOfChild(UofNode node) {
		if (getConvert() != null
				&& getConvert() == node)
			return 0;
		else if (getConvert() != null && super.indexOfChild(node) >= 0)
			return super.indexOfChild(node) + 1;
		else
			return super.indexOfChild(node);
	}

	@Override
	public int getChildCount() {
		if (getConvert() == null)
			return super.getChildCount();
		else
			return super.getChildCount() + 1;
	}

	@Override
	public UofNode getChild(int index) {
		if (getConvert() == null)
			return super.getChild(index);
		if (index == 0)
			return getConvert();
		else
			return super.getChild(index - 1);
	}

	/**
	 * Returns null for a null id or no templates; otherwise returns the first template whose id or
	 * watermark name equals the argument.
	 */
	public Watermark2 findTemplate(String id) {
		if (templates2 == null)
			return null;
		if (id == null)
		{
			return null;
		} else {
			for (Iterator iterator = templates2
					.iterator(); iterator.hasNext();) {
				Watermark2 template = (Watermark2) iterator.next();
				if (id.equals(template.getId())
						|| id.equals(template.getWatermarkName()))
					return template;
			}

			return null;
		}
	}

	public void removeTemplate(Watermark2 template) {
		if (templates2 != null)
			templates2.remove(template);
	}

	public int getTemplateCount() {
		if (templates2 == null)
			return 0;
		else
			return templates2.size();
	}

	/**
	 * An index outside the list throws from ArrayList.get.
	 */
	public Watermark2 getTemplate(int index) {
		if (templates2 == null) {
			return null;
		} else {
			return (Watermark2) templates2.get(index);
		}
	}

	/**
	 * Compares against each page's getId, not its name. The scan runs over getChild, so the
	 * convert page is checked too.
	 */
	public Page findPageByName(String id) {
		if (id == null)
			return null;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			Page page = (Page) getChild(i);
			if (id.equals(page.getId()))
				return page;
		}

		return null;
	}

	public TreeNode2 getSheet2(int index) {
		if (sheets == null)
			return null;
		else
			return (TreeNode2) sheets.get(index);
	}

	public int getSheetCount2() {
		if (sheets == null)
			return 0;
		else
			return sheets.size();
	}

	public void addSheet(TreeNode2 sheet) {
		if (sheets == null)
			sheets = new ArrayList();
		sheets.add(sheet);
	}

	/** A top-level outline entry read with the document joins its outline (its sheets). */
	public void addOutline(TreeNode2 node) {
		addSheet(node);
	}

	public void addOutlineNode(TreeNode2 node) {
		addOutline(node);
	}

	/** A heading's outline entry that the word processor's conversion puts at the top level. */
	@Override
	public void addNode(TreeNode2 node) {
		addOutline(node);
	}

	/** The outline entry with that name, at any depth; the last one wins. */
	public TreeNode2 findSheet(String name) {
		if (sheets == null)
			return null;
		for (int i = sheets.size() - 1; i > -1; i--) {
			TreeNode2 sheet = ((TreeNode2) sheets.get(
					i)).findNodeByName(name);
			if (sheet != null)
				return sheet;
		}
		return null;
	}

	public boolean isSpecial() {
		return false;
	}

	/**
	 * Order: styles are updated first, then each child page, then the templates, then the convert
	 * page. Templates are cast to Page for the refresh.
	 */
	@Override
	public void updateAll() {
		for (int i = 0; i < getStyles()
				.size(); i++)
			((Style) getStyles().get(i))
					.update();

		for (int i = 0; i < getChildCount(); i++)
			((Page) getChild(i)).refreshChildren();

		if (templates2 != null) {
			for (int i = 0; i < templates2
					.size(); i++)
				((Page) templates2.get(
						i)).refreshChildren();

		}
		if (convert != null)
			convert.refreshChildren();
	}

	@Override
	public void clearAll() {
		List list = getMarks();
		if (list != null)
			list.clear();
		super.clearAll();
		getSettingsData().clear();
	}

	public Document2 getActivePageDocument() {
		return this;
	}

	public ItemRegistry getHandler() {
		return handler;
	}

	public void setHandler(ItemRegistry r) {
		handler = r;
	}

	public void clearHandler() {
		handler = null;
	}

	/**
	 * Debug dump. Each line ends in CRLF and is indented by two dashes per depth level. It lists
	 * this node's range and container hash, the convert page's range, each image's hashes and each
	 * template's path, then recurses into the children one level deeper.
	 */
	@Override
	public String toTreeString(int depth) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < depth; i++)
			sb.append("--");

		sb.append(getClass().getSimpleName() + hashCode() + ":[" + getStart() + "~" + getEnd() + "]");
		if(getContainer()!=null) sb.append(getContainer().hashCode());
		sb.append("\r\n");
		if (getConvert() != null)
			sb.append("Convert:[" + getConvert().getStartOffset() + "~" + getConvert().getEnd()
					+ "]\r\n");
		List list = getImageList();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ImageResource image = (ImageResource) list
						.get(i);
				sb.append("Image" + i + ":" + image.hashCode() +
						"--" + image.getContent().hashCode() + "\r\n");
			}

		}
		for (int i = 0; i < getTemplateCount(); i++) {
			Page page = getTemplate(i);
			sb.append("Templat" + i + ":" + page.getPath()
					+ "\r\n");
		}

		for (int i = 0; i < getChildCount(); i++)
			sb.append(((ContentNode) getChild(i)).toTreeString(
					depth + 1));

		return sb.toString();
	}

	/**
	 * Despite its name, this method returns the first page object whose id matches, using
	 * Page.findObject page by page in child order.
	 */
	public BaseShape findStyle(String id) {
		if (id == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			BaseShape found = ((Page) getChild(i)).findObject(id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Converts a value to the document unit and divides by the scale. For example, with a ratio of
	 * 2 and a scale of 1.25, 10 becomes 16.
	 */
	public float convertToDocUnit(byte unit, float value) {
		Settings settings = getSettings();
		byte docUnit = settings.getUnit();
		float scale = settings.getScale();
		return value * UnitConverter.ratio(unit, docUnit) / scale;
	}

	/**
	 * Reverse of convertToDocUnit: multiplies by the scale and by the ratio from the document
	 * unit. Where that ratio is the reciprocal, 16 × 1.25 × 0.5 gives back 10.
	 */
	public float convertFromDocUnit(byte unit, float value) {
		Settings settings = getSettings();
		byte docUnit = settings.getUnit();
		return value * settings.getScale() * UnitConverter.ratio(docUnit, unit);
	}

	/**
	 * Direct children that are PageNode are matched first. Only then does NodeFinder search deeper
	 * inside each child in order, so a direct match wins over a nested one.
	 */
	public PageNode findNode(String id) {
		if (id == null) {
			return null;
		}
		// the document's children are its pages, not page nodes themselves: the nodes are looked for in them
		for (int i = 0; i < getChildCount(); i++) {
			UofNode child = getChild(i);
			if (child instanceof PageNode && ((PageNode) child).getId().equals(id)) {
				return (PageNode) child;
			}
		}
		for (int i = 0; i < getChildCount(); i++) {
			PageNode node = NodeFinder.find(getChild(i), id);
			if (node != null) {
				return node;
			}
		}
		return null;
	}

	private DigestEntry createRef(String algorithm,
			String path) {
		DigestEntry entry = new DigestEntry();
		entry.setPath(path);
		entry.setAlgorithm(algorithm);
		return entry;
	}

	/**
	 * Returns null, with a debug log, when the data source has no such path. Otherwise the value
	 * is the Base64 digest of that part.
	 */
	private DigestEntry loadEntry(DigestProvider provider,
			String algorithm, String path) {
		DigestEntry entry = createRef(algorithm, path);
		InputStream inputstream = getDataSource().open(entry.getPath());
		if (inputstream == null) {
			if (log.isDebugEnabled())
				log.debug("No entry " + path);
			return null;
		}
		else {
			entry.setValue(encodeStream(provider, algorithm,
					inputstream));
			return entry;
		}
	}

	/**
	 * The stream is closed in the finally block even when the digest fails; the result is the
	 * Base64 text of the raw digest bytes.
	 */
	private String encodeStream(DigestProvider provider, String algorithm,
			InputStream inputstream) {
		String encoded = null;
		try {
			byte digest[] = provider.digest(inputstream, algorithm);
			encoded = StringTool.bytesToBase64Str(digest);
		} finally {
			IOUtils.closeQuietly(inputstream);
		}

		return encoded;
	}

	/**
	 * Uses a DefaultDigestProvider built with two null arguments.
	 */
	@Override
	public SignatureData collectDigests(String algorithm, Object scope) {
		return collectDigests(new DefaultDigestProvider(null, null), algorithm,
				scope);
	}

	/**
	 * Adds to the superclass data for the scope. A null scope or "all" digests the fixed package
	 * parts, each page, the images, the media and the attachments. "current" digests the active
	 * page only. Any other scope is a page list: "1,3-5" gives {1,3,4,5}. Numbers outside 1..count
	 * are skipped, and non-numeric parts throw NumberFormatException.
	 */
	public SignatureData collectDigests(DigestProvider provider,
			String algorithm, Object scope) {
		SignatureData data = super.collectDigests(algorithm, scope);
		try {
		// IOExceptions from opening local files are rethrown as UncheckedIOException by the
		// surrounding catch.
		if (scope != null && !scope.equals("all")) {
			if (scope.equals("current")) {
				Page page = getActivePage();
				DigestEntry entry = loadEntry(provider, algorithm,
						"Doc_0/" + page.getPath());
				if (entry != null)
					data.addEntry(entry);
			} else {
				// A HashSet drops repeated page numbers; its iteration order, not the order
				// written in the scope, decides the order of the entries.
				HashSet set = new HashSet();
				String[] parts = scope.toString().split(",");
				for (int i = 0; i < parts.length; i++) {
					if (!parts[i].contains("-")) {
						set.add(Integer.parseInt(parts[i]));
					} else {
						String[] bounds = parts[i].split("-");
						int first = Integer.parseInt(bounds[0]);
						int last = Integer.parseInt(bounds[1]);
						for (int pageno = first; pageno <= last; pageno++)
							set.add(pageno);
					}
				}
				for (Iterator iterator = set.iterator(); iterator.hasNext();) {
					int pageno = ((Integer) iterator.next()).intValue();
					if (pageno <= getChildCount() && pageno >= 1) {
						// Page numbers are 1-based and go through getChild, so with a convert page
						// set, page 1 is the convert page.
						Page page = (Page) getChild(pageno - 1);
						DigestEntry entry = loadEntry(provider, algorithm,
								"Doc_0/" + page.getPath());
						if (entry != null)
							data.addEntry(entry);
					}
				}
			}
		} else {
			ArrayList arraylist = new ArrayList();
			arraylist.add("Doc_0/Document.xml");
			arraylist.add("Doc_0/PublicRes.xml");
			arraylist.add("Doc_0/DocumentRes.xml");
			arraylist.add("Doc_0/Attachments.xml");
			// The annotations part is digested only while annotations are not disabled in the
			// settings.
			if (!getSettings().isAnnotationsDisabled())
				arraylist
						.add("Doc_0/Annotations.xml");
			for (int i = 0; i < getChildCount(); i++) {
				Page page = (Page) getChild(i);
				arraylist.add("Doc_0/" + page.getPath());
			}

			for (Iterator iterator = arraylist
					.iterator(); iterator.hasNext();) {
				String path = (String) iterator.next();
				DigestEntry entry = loadEntry(provider, algorithm, path);
				if (entry != null)
					data.addEntry(entry);
			}

			// Each image is recorded under Doc_0/Res/ plus its file name only. Its bytes come from
			// the local file when it exists, otherwise from the data source by the image's stored
			// path.
			if (getImageList() != null && getImageList().size() > 0) {
				for (Iterator iterator1 = getImageList()
						.iterator(); iterator1.hasNext();) {
					EmbeddedImage image = (EmbeddedImage) iterator1.next();
					File file = new File(image.getFilePath());
					DigestEntry entry =
							createRef(algorithm, "Doc_0/Res/" + file.getName());
					InputStream inputstream;
					if (file.exists())
						inputstream = FileUtils
								.openInputStream(file);
					else
						inputstream = getDataSource().open(image.getFilePath());
					entry.setValue(encodeStream(provider, algorithm,
							inputstream));
					if (entry != null)
						data.addEntry(entry);
				}

			}
			if (getMediaList() != null
					&& getMediaList().size() > 0) {
				for (Iterator iterator2 = getMediaList().iterator(); iterator2.hasNext();) {
					AudioAttribute media = (AudioAttribute) iterator2.next();
					File file = new File(media.getSource());
					DigestEntry entry =
							createRef(algorithm, "Doc_0/Res/" + file.getName());
					InputStream inputstream;
					if (file.exists())
						inputstream = FileUtils
								.openInputStream(file);
					else
						inputstream = getDataSource().open(media.getSource());
					entry.setValue(encodeStream(provider, algorithm,
							inputstream));
					if (entry != null)
						data.addEntry(entry);
				}

			}
			List list = getAttachments();
			if (list != null && list.size() > 0) {
				for (Iterator iterator3 = list.iterator(); iterator3.hasNext();) {
					Attachment attachment = (Attachment) iterator3.next();
					String entryPath = attachment.getEntryPath();
					InputStream inputstream;
					DigestEntry entry;
					// An attachment already in the data source is digested under its own entry
					// path. Otherwise its file path, or its key when the path is null, names a
					// local file or a part under Doc_0/Attachs/.
					if (getDataSource().contains(entryPath)) {
						inputstream = getDataSource().open(entryPath);
						entry = createRef(algorithm,
								entryPath);
					} else {
						// one read with the package has no file path: its key is its FileLoc there
						String filePath = attachment.getFilePath() != null ? attachment.getFilePath() : attachment.getKey();
						File file2 = new File(filePath);
						entry = createRef(algorithm,
								"Doc_0/Attachs/" + file2.getName());
						if (file2.exists())
							inputstream = FileUtils
									.openInputStream(file2);
						else
							inputstream = getDataSource().open(entry.getPath());
					}
					entry.setValue(encodeStream(provider, algorithm,
							inputstream));
					if (entry != null)
						data.addEntry(entry);
				}

			}
		}
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		return data;
	}

	/**
	 * The algorithm argument is not read here. Each entry is re-digested with its own algorithm
	 * through a default provider. The result is false for no entries, a missing part, a missing
	 * value or a different value, and true only when every entry matches.
	 */
	public boolean setAttribute(String algorithm, SignatureData data) {
		List refs = data == null ? null : data.getEntries();
		if (refs == null || refs.isEmpty())
			return false;
		DigestProvider jdk = new DefaultDigestProvider(null, null);
		for (Iterator it = refs.iterator(); it.hasNext();) {
			DigestEntry entry = (DigestEntry) it.next();
			DigestEntry now = loadEntry(jdk, entry.getAlgorithm(), entry.getPath());
			if (now == null || now.getValue() == null || !now.getValue().equals(entry.getValue()))
				return false;
		}
		return true;
	}

	@Override
	public boolean verify(SignatureData data) {
		return setAttribute("SHA-256",data);
	}

	/**
	 * A null algorithm falls back to "MD5". The data must not be null, since its entries feed the
	 * digester.
	 */
	public String computeDigest(DigestProvider provider,
			String algorithm, SignatureData data,
			int mode) {
		if (algorithm == null)
			algorithm = "MD5";
		OfdDigester digester = new OfdDigester(data,
				this);
		digester.setMode(mode);
		return digester.digest(provider, algorithm, data.getEntries());
	}

	/**
	 * Calls computeDigest with no provider and mode 4, the same call canAddSignature makes for the
	 * signed value.
	 */
	public String computeDefaultDigest(String algorithm, SignatureData data) {
		return computeDigest(null, algorithm, data, 4);
	}

	/**
	 * A new seal record holding the digests of the package parts in scope ("all", "current" or
	 * page numbers such as "1,3-5"; null is all).
	 */
	public ralleza.office.dom.document.SealInfoBase createSealInfo(DigestProvider provider,
			String algorithm, Object scope) {
		// Builds the empty seal record through the overload with a null scope, then copies in
		// every entry that collectDigests produces for the requested scope.
		ralleza.office.dom.document.SealInfoBase info = createSealInfo(algorithm, (Object) null);
		for (Iterator it = collectDigests(provider, algorithm, scope).getEntries().iterator(); it.hasNext();)
			info.addEntry((DigestEntry) it.next());
		return info;
	}

	/**
	 * Checks a signature read with the package: every part it references still has the recorded
	 * digest, and, when the seal container carries the signer's certificate, the signed value
	 * matches the digest of those references.
	 */
	@Override
	public boolean canAddSignature(ralleza.office.dom.document.SealInfoBase sign) {
		List entries = sign.getEntries();
		if (entries.isEmpty())
			return false;
		DigestProvider jdk = new DefaultDigestProvider(null, null);
		for (Iterator it = entries.iterator(); it.hasNext();) {
			DigestEntry entry = (DigestEntry) it.next();
			DigestEntry now = loadEntry(jdk, entry.getAlgorithm(), entry.getPath());
			// Any referenced part that is missing or whose current digest differs from the
			// recorded one fails the check before any signature work is done.
			if (now == null || !now.getValue().equals(entry.getValue()))
				return false;
		}
		// Seals other than SealImageInfo are accepted on digests alone; image seals also need
		// their container and a signature value.
		if (!(sign instanceof ralleza.office.dom.document.SealImageInfo))
			return true;
		byte[] container = ((ralleza.office.dom.document.SealImageInfo) sign).getRawData();
		if (container == null || sign.getSignatureValue() == null)
			return false;
		try {
			// The certificate comes from the first entry of the seal property's certificate list
			// and is parsed as X.509.
			ralleza.ans1.seal.SealRoot root = new ralleza.ans1.io.SESReader()
					.read(new java.io.ByteArrayInputStream(container)).getRecord();
			byte[] cert = (byte[]) root.getSealInfo().getProperty().getCerts().get(0);
			java.security.cert.Certificate signer = java.security.cert.CertificateFactory.getInstance("X.509")
					.generateCertificate(new java.io.ByteArrayInputStream(cert));
			String algorithm = sign.getSignatureAlgorithm();
			// The JCA algorithm name is whatever follows the first underscore. For example, "A_B"
			// gives "B"; a name without an underscore is used whole, because indexOf returns -1.
			java.security.Signature verifier = java.security.Signature.getInstance(algorithm.substring(algorithm.indexOf('_') + 1));
			verifier.initVerify(signer.getPublicKey());
			// The signed input is the decoded digest of the references, recomputed now with the
			// seal's digest algorithm. Any GeneralSecurityException makes the check fail rather
			// than throw.
			verifier.update(StringTool.base64StrToBytes(computeDigest(null, sign.getDigestAlgorithm(), sign, 4)));
			return verifier.verify(StringTool.base64StrToBytes(sign.getSignatureValue()));
		} catch (java.security.GeneralSecurityException e) {
			return false;
		}
	}

	/**
	 * Computed once from the document unit toward unit 3 and then cached. getPageHeight below does
	 * the same toward unit 2.
	 */
	public float getPageWidth() {
		if (pageWidth < 0.0F)
			pageWidth = UnitConverter.ratio(getSettings().getUnit(),3);
		return pageWidth;
	}

	/** Points per document unit, as getPageWidth gives them: form fields divide their font size by it. */
	@Override
	public float getUnitScale() {
		return getPageWidth();
	}

	public float getPageHeight() {
		if (pageHeight < 0.0F)
			pageHeight = UnitConverter.ratio(getSettings().getUnit(),2);
		return pageHeight;
	}

	/**
	 * Gives each DocumentAwareListener a reference to this document; other listeners are left as
	 * they are. A null or empty listener list does nothing.
	 */
	public void applyListeners() {
		List list = (List) getListeners();
		if (list == null || list.size() < 1) {
			return;
		}
		for(Iterator it = list.iterator(); it.hasNext();) {
			DocumentListener listener = (DocumentListener) it.next();
			if (listener instanceof DocumentAwareListener)
				((DocumentAwareListener) listener).setDocument(this);
		}

	}

	@Override
	public String getAttribute(String name) {
		return null;
	}

    @Override
    public int getCount() {
        return getChildCount();
    }

    /**
     * A negative index returns null; any other index goes through the shifted getChild.
     */
    @Override
    public PageModel getPage(int n) {
        if (n < 0) {
            return null;
        }
        return (Page) this.getChild(n);
    }

    @Override
    public PageModel addPage(int pageno, int modelno) {
        Page page = new Page();
        page.addTemplate(this.getTemplate(modelno));
        this.insertChild(pageno, page, null);
        return page;
    }

    @Override
    public void deletePage(int n) {
        this.removeChildAt(n, (UndoGroup) null);
    }

    @Override
    public int getAnnotationCount() {
        if (super.getAnnotations() != null) {
            return super.getAnnotations().size();
        }
        return 0;
    }

    /** The pages, their content and the settings take the unit given (the merged pages take the target's unit). */
    @Override
    public void setUnitType(byte unit) {
        changeUnit(unit);
    }

    /**
     * Does nothing when the unit is unchanged. Otherwise the settings take the new unit, and each
     * child page (the convert page included), each template and each draw parameter's stroke are
     * scaled by ratio(old, new). For example, a ratio of 2 doubles every page's measures.
     */
    public void changeUnit(byte unit) {
        Settings settings = getSettings();
        byte unitType = settings.getUnit();
        if (unitType != unit) {
            double factor = UnitConverter.ratio(unitType, unit);
            settings.setUnit(unit);
            // the converted (cover) page, when set, is child 0
            for (int i = 0; i < getChildCount(); ++i) {
                ((Page) getChild(i)).scale(factor);
            }
            for (int i = 0; i < this.getTemplateCount(); ++i) {
                this.getTemplate(i).scale(factor);
            }
            // the draw parameters' line widths and dashes, as a shape's own (BaseShape.setScale)
            for (Object e : getDrawParams()) {
                PropertySet p = e instanceof LinkNode ? ((LinkNode) e).getProperties() : null;
                if (p != null)
                    BaseShape.scaleStroke(p, factor);
            }
        }
    }

    @Override
    public Annotation addAnnotation(int n) {
        PathMark pa = new PathMark();
        Rectangle2D circle = new Rectangle2D.Float(10.0f, 10.0f, 30.0f, 30.0f);
        Page page = (Page) this.getChild(n);
        GeneralPath path = new GeneralPath();
        path.append(circle, true);
        path.transform(AffineTransform.getTranslateInstance(-10.0, -10.0));
        PathGeometry ph = new PathGeometry(path);
        pa.setX((float) circle.getX());
        pa.setY((float) circle.getY());
        pa.setWidth((float) circle.getWidth() + 1.0f);
        pa.setHeight((float) circle.getHeight() + 1.0f);
        Appearance appear = new Appearance();
        appear.setGeometry(ph);
        pa.setAppearance(appear);
        pa.setColor(ArgbColor.MARK_COLOR);
        pa.setRotation(page.getAngle() / 180.0f);
        Layer as = Page.getOrCreateLayer5(page);
        MarkAnnotation annot = new MarkAnnotation();
        annot.setType(3);
        annot.setUser(this.getCurrentUser());
        annot.setDate(new Date());
        // The annotation is registered with the page, and the mark's id with the layer, before the
        // mark joins the layer, so both reference lists are filled when it appears.
        page.getAnnotationRefs().add(annot);
        as.getMarkRefs().add(pa.getMarkId());
        pa.setAnnotation(annot);
        as.addChild(pa);
        return annot;
    }

    @Override
    public void removeAnnotation(Annotation rec) {
        List marks = this.getAnnotations();
        Iterator it = marks.iterator();
        while (it.hasNext()) {
            UofAnnotation m = (UofAnnotation) it.next();
            MarkAnnotation r = (MarkAnnotation) rec;
            if (!m.getId().equals(r.getId())) continue;
            marks.remove(m);
            break;
        }
    }

    @Override
    public List listAnnotations(Location loc) {
        if (loc == null) {
            return null;
        }
        if (loc instanceof Document2) {
            if (this.getAnnotations() == null) {
                return null;
            }
            List recs = new ArrayList();
            Iterator it = this.getAnnotations().iterator();
            while (it.hasNext()) {
                UofAnnotation exa = (UofAnnotation) it.next();
                recs.add((MarkAnnotation) exa);
            }
            return recs;
        }
        if (loc instanceof Page) {
            Layer marks = ((Page) loc).findLastChildOfType((byte) 5);
            if (marks != null) {
                List recs = new ArrayList();
                for (int i = 0; i < marks.getChildCount(); ++i) {
                    BaseShape mark = (BaseShape) marks.getChild(i);
                    if (mark.getHyperlink() == null) continue;
                    recs.add(mark.getHyperlink());
                }
                return recs;
            }
        }
        return null;
    }

    @Override
    public void setProperty(String propId, String value) {
        if (propId == null) {
            return;
        }
        if ("Title".equalsIgnoreCase(propId)) {
        	this.getDocInfo().setTitle(value);
        } else if ("Author".equalsIgnoreCase(propId)) {
        	this.getDocInfo().setAuthor(value);
        } else if ("Subject".equalsIgnoreCase(propId)) {
        	this.getDocInfo().setSubject(value);
        } else if ("Abstract".equalsIgnoreCase(propId)) {
        	this.getDocInfo().setAbstract(value);
        } else if ("ModDate".equalsIgnoreCase(propId)) {
        	this.getDocInfo().setModDate(value);
        } else if ("DocUsage".equalsIgnoreCase(propId)) {
        	this.getDocInfo().setDocUsage(value);
        } else if ("Keywords".equalsIgnoreCase(propId)) {
            if (value == null) {
            	this.getDocInfo().setKeywords((String[]) null);
            } else {
                String[] vs = value.split(",| ");
               
				this.getDocInfo().setKeywords(vs);
            }
        } else {
            List props = this.getDocInfo().getCustomData();
            if (props == null) {
                props = new ArrayList();
                this.getDocInfo().setCustomData(props);
            }
            props.add(new CustomProperty(propId, "string", value));
        }
    }

    @Override
    public String getProperty(String propId) {
        String node = null;
        if ("Author".equalsIgnoreCase(propId)) {
            node = this.getDocInfo().getAuthor();
        } else if ("Title".equalsIgnoreCase(propId)) {
            node = this.getDocInfo().getTitle();
        } else if ("Subject".equalsIgnoreCase(propId)) {
            node = this.getDocInfo().getSubject();
        } else if ("Abstract".equalsIgnoreCase(propId)) {
            node = this.getDocInfo().getAbstract();
        } else if ("ModDate".equalsIgnoreCase(propId)) {
            node = this.getDocInfo().getModDate();
        } else if ("DocUsage".equalsIgnoreCase(propId)) {
            node = this.getDocInfo().getDocUsage();
        }
        return node;
    }

    @Override
    public void syncProperty(String propId) {
        if (propId == null) {
            return;
        }
        String value = null;
        if ("Author".equalsIgnoreCase(propId)) {
            value = this.getDocInfo().getAuthor();
        } else if ("Title".equalsIgnoreCase(propId)) {
            value = this.getDocInfo().getTitle();
        } else if ("Subject".equalsIgnoreCase(propId)) {
            value = this.getDocInfo().getSubject();
        } else if ("Abstract".equalsIgnoreCase(propId)) {
            value = this.getDocInfo().getAbstract();
        } else if ("ModDate".equalsIgnoreCase(propId)) {
            value = this.getDocInfo().getModDate();
        } else if ("DocUsage".equalsIgnoreCase(propId)) {
            value = this.getDocInfo().getDocUsage();
        }
        this.getDocInfo().putProperty(propId, value);
    }

    @Override
    public int getSheetChildCount(SheetNode parent) {
        if (parent == null) {
            return this.getSheetCount2();
        }
        return parent.getChildCount();
    }

    @Override
    public SheetNode createSheet(SheetNode parent, int index) {
        Sheet sheet2 = null;
        if (parent == null) {
            sheet2 = new Sheet(this.getActivePageDocument());
        }
        if (index >= 0) {
            if (this.sheets == null) {
                this.sheets = new ArrayList();
            }
            this.sheets.add(index, sheet2);
        } else {
            this.addSheet(sheet2);
        }
        return sheet2;
    }

    @Override
    public void removeSheet(SheetNode sheet) {
        this.sheets.remove(sheet);
    }

    @Override
    public SheetNode getSheetChild(SheetNode sheet, int index) {
        if (sheet == null) {
            return (Sheet) this.getSheet2(index);
        }
        return sheet.getChild(index);
    }

    public void addAttribute(attribute prop) {
        if (this.attributes2 == null) {
            this.attributes2 = new ArrayList();
        }
        this.attributes2.add(prop);
    }

    @Override
    public attribute createAttribute(String ns) {
        attribute prop = null;
        if ("http://www.officedocument.org".equals(ns)) {
            prop = new OfficeProperties();
        }
        if (prop == null) {
            return null;
        }
        if (this.attributes2 == null) {
            this.attributes2 = new ArrayList();
        }
        this.attributes2.add(prop);
        return prop;
    }

    @Override
    public void removeAttribute(attribute prop) {
        if (this.attributes2 == null) {
            return;
        }
        this.attributes2.remove(prop);
    }

    @Override
    public attribute getAttributeAt(int index) {
        if (this.attributes2 == null) {
            return null;
        }
        return (attribute) this.attributes2.get(index);
    }

    public List getAttributeList() {
        return this.attributes2;
    }

    @Override
    public int getSealCount() {
        if (this.getSignables() == null) {
            return 0;
        }
        return this.getSignables().size();
    }

    @Override
    public SealInfo getSeal(int index) {
        if (this.getSignables() == null) {
            return null;
        }
        return (Seal) this.getSignables().get(index);
    }

    @Override
    public List getSeals(Location loc) {
        List seals = new ArrayList();
        if (this.getSignables() == null) {
            return seals;
        }
        String macroId = loc.getId();
        Iterator it = this.getSignables().iterator();
        while (it.hasNext()) {
            Signable signable = (Signable) it.next();
            if (signable instanceof Seal) {
                Seal seal = (Seal) signable;
                if (!(seal.getTarget() instanceof PageNode) || !macroId.equals(((PageNode) seal.getTarget()).getId())) continue;
                seals.add(seal);
            }
        }
        return seals;
    }

    @Override
    public SealInfo addSeal(Location loc) {
        PageNode node = this.findNode(loc.getId());
        Seal seal = new Seal(node);
        this.addSignable((Signable) seal);
        return seal;
    }

    @Override
    public void removeSeal(SealInfo seal) {
        this.removeSignable((Seal) seal);
    }

    @Override
    public int getModelCount() {
        return this.getTemplateCount();
    }

    @Override
    public PageModel addModel(int id) {
        Watermark2 template = this.getTemplate(id);
        this.addTemplate(id, template);
        return template;
    }

    @Override
    public void removeModel(PageModel model) {
        this.removeTemplate((Watermark2) model);
    }

    @Override
    public PageModel getModel(int id) {
        return this.getTemplate(id);
    }

    @Override
    public int getResourceCount() {
        if (this.getMediaList() != null) {
            return this.getMediaList().size();
        }
        return 0;
    }

    @Override
    public MediaResource createResource(int parentId, int mediaType) {
        switch (mediaType) {
            case 1: {
                Media media = new Media();
                this.addMedia(media);
                return media;
            }
            case 2: {
                ImageResource image = new ImageResource();
                image.setResourceId(this.generateId(image));
                this.addImage(image);
                return image;
            }
            case 3: {
            	Media media = new Media();
                this.addMedia(media);
                return media;
            }
        }
        return null;
    }

    @Override
    public void removeResource(MediaResource resource) {
        if (resource instanceof Media) {
            Media media = (Media) resource;
            this.removeMedia(media);
        }
        if (resource instanceof ImageResource) {
            ImageResource image = (ImageResource) resource;
            this.detachImage(image);
        }
    }

    @Override
    public MediaResource getResource(int id) {
        List medias = this.getMediaList();
        if (medias != null && medias.size() > 0) {
            return (MediaResource) medias.get(id);
        }
        return null;
    }

    @Override
    public int getAttributeCount() {
        if (this.attributes2 == null) {
            return 0;
        }
        return this.attributes2.size();
    }

    /**
     * The loop does not stop at a match, so the last office-namespace attribute is used, and one
     * is created if none exists. Sections of type "zhengwen", and types starting with "fujian"
     * other than "fujianbiaoti", are merged into the first existing section of the same type. All
     * others are appended.
     */
    public void addOfficeSection(CustomSection section) {
        int i;
        attribute prop;
        OfficeProperties officeProps = null;
        for (i = 0; i < this.getAttributeCount(); ++i) {
            prop = this.getAttributeAt(i);
            if (!"http://www.officedocument.org".equals(prop.getNamespace())) continue;
            officeProps = (OfficeProperties) prop;
        }
        if (officeProps == null) {
            officeProps = (OfficeProperties) this.createAttribute("http://www.officedocument.org");
        }
        if ("zhengwen".equals(section.getType())) {
            List sectiones = officeProps.findSections(section.getType());
            if (sectiones == null || sectiones.size() <= 0) {
            	officeProps.addSection(section);
            } else {
                CustomSection v = (CustomSection) sectiones.get(0);
                v.merge(section);
            }
        } else if (section.getType().startsWith("fujian") && !section.getType().equals("fujianbiaoti")) {
            List sectiones = officeProps.findSections(section.getType());
            if (sectiones == null || sectiones.size() <= 0) {
            	officeProps.addSection(section);
            } else {
                CustomSection v = (CustomSection) sectiones.get(0);
                v.merge(section);
            }
        } else {
        	officeProps.addSection(section);
        }
    }

    /**
     * Uses the last attribute in its namespace, or one obtained from createAttribute, and appends
     * the section without merging.
     */
    public void addExtendedSection(CustomSection section) {
        int i;
        attribute prop;
        ExtendedProperties extendedProps = null;
        for (i = 0; i < this.getAttributeCount(); ++i) {
            prop = this.getAttributeAt(i);
            if (!"http://www.quanzheng.org".equals(prop.getNamespace())) continue;
            extendedProps = (ExtendedProperties) prop;
        }
        if (extendedProps == null) {
            extendedProps = (ExtendedProperties) this.createAttribute("http://www.quanzheng.org");
        }
        extendedProps.addSection(section);
    }

    /**
     * Returns the sections of the first OfficeProperties attribute, or null when there is none.
     */
    public List findSections(String type) {
        for (int i = 0; i < this.getAttributeCount(); ++i) {
            attribute prop = this.getAttributeAt(i);
            if (prop instanceof OfficeProperties) {
                return ((OfficeProperties) prop).findSections(type);
            }
        }
        return null;
    }

    @Override
    public String generateId(Object item) {
        if (item instanceof SharedDefinition) {
            return super.generateId(item);
        }
        if (item instanceof GraphicUnit) {
            return super.generateId(item);
        }
        if (item instanceof SharedResource) {
            return super.generateId(item);
        }
        if (item instanceof DocumentListener) {
            return super.generateId(item);
        }
        long revision = this.nextRevision();
        return revision + "";
    }

    public void setActivePage(Page activePage) {
        this.activePage = activePage;
    }

    public Page getActivePage() {
        return this.activePage;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getActiveId() {
        return this.activeId;
    }

    /**
     * Reads the first node of the parsed XML and its siblings, acting on elements named
     * "parameter" whose value attribute is not empty. "content" (image) and "strcont" (text) stamp
     * their watermark the moment they are met, so only parameters that come earlier apply to them.
     * Any exception is logged and ends the method.
     */
    public void setActiveIdPages(String parameters) {
        if (parameters == null || "".equals(parameters)) {
            return;
        }
        try {
            String pages = null;
            int rotate = 0;
            String xpostype = null;
            String ypostype = null;
            float x = 0.0f;
            float y = 0.0f;
            float w = 0.0f;
            float h = 0.0f;
            Node node = XmlUtil.parse(parameters).getFirstChild();
            while (node != null) {
                if (node.getNodeType() == 1) {
                    Element elem = (Element) node;
                    if ("parameter".equalsIgnoreCase(elem.getNodeName().trim())) {
                        String value = elem.getAttribute("value");
                        if (value != null && !"".equals(value)) {
                            // The "content" and "strcont" elements are handled only when they also
                            // carry a non-empty value attribute, because their test sits inside
                            // the value check.
                            if (elem.getAttribute("name").equals("pages")) {
                                pages = value;
                            } else if (elem.getAttribute("name").equals("rotate")) {
                                rotate = Integer.parseInt(value);
                            } else if (elem.getAttribute("name").equals("xpostype")) {
                                xpostype = value;
                            } else if (elem.getAttribute("name").equals("ypostype")) {
                                ypostype = value;
                            } else if (elem.getAttribute("name").equals("x")) {
                                x = Float.parseFloat(value);
                            } else if (elem.getAttribute("name").equals("y")) {
                                y = Float.parseFloat(value);
                            } else if (elem.getAttribute("name").equals("w")) {
                                w = Float.parseFloat(value);
                            } else if (elem.getAttribute("name").equals("h")) {
                                h = Float.parseFloat(value);
                            }
                            if (elem.getAttribute("name").equals("content")) {
                                String imgContent = elem.getTextContent();
                                if (imgContent == null || imgContent.equals("")) {
                                    log.error("\u5185\u5bb9\u4e3a\u7a7a\uff0c\u4e0d\u80fd\u6dfb\u52a0\u6c34\u5370!");
                                    return;
                                }
                                byte[] bytes = StringTool.base64StrToBytes(imgContent);
                                RenderedImage wimg;
                                try {
                                    wimg = ImageUtils.readImageBytes(bytes);
                                } catch (Exception e) {
                                    log.error("\u6c34\u5370\u56fe\u7247\u52a0\u8f7d\u5931\u8d25\uff0c\u4e0d\u80fd\u6dfb\u52a0!");
                                    return;
                                }
                                // An invalid or null page range falls back to every page, numbered
                                // from 1.
                                List foundPages = this.findPagesOrAll(pages);
                                HashMap<String, BaseShape> map = new HashMap<String, BaseShape>();
                                for (Integer pageno : (List<Integer>) foundPages) {
                                    Page page = (Page) this.getChild(pageno.intValue() - 1);
                                    float width = page.getWidth();
                                    float height = page.getHeight();
                                    // One shape is built per distinct "width,height" key and
                                    // reused for later pages of the same size, so those pages
                                    // share a single shape object.
                                    BaseShape wms = map.get(width + "," + height);
                                    if (wms == null) {
                                        // Centring recomputes the position from the page size. For
                                        // example, a width of 210 and w of 50 give x = 80. The new
                                        // x or y then carries over to the next page size unless
                                        // recomputed.
                                        if (xpostype.equals("center")) {
                                            x = width / 2.0f - w / 2.0f;
                                        }
                                        if (ypostype.equals("middle")) {
                                            y = height / 2.0f - h / 2.0f;
                                        }
                                        float[] _rect = new float[]{w, h};
                                        float[] _pos = new float[]{x, y};
                                        try {
                                            wms = Page.addImageNode(page, wimg, _rect, 0, 0, _pos, width, height);
                                            wms.getTransform().concatenate(AffineTransform.getRotateInstance(Math.toRadians(rotate)));
                                        } catch (Exception e) {
                                            log.error(e.getMessage());
                                        }
                                        if (wms != null) {
                                            map.put(width + "," + height, wms);
                                        }
                                    }
                                    // The shape, new or reused, is added to the page's type-5
                                    // layer, which is created if needed.
                                    Page.getOrCreateLayer5(page).addChild(wms);
                                }
                                this.setModified3(true);
                            } else if (elem.getAttribute("name").equals("strcont")) {
                                String fontfamily = elem.getAttribute("font");
                                if (fontfamily == null || fontfamily.equals("")) {
                                    fontfamily = "\u5b8b\u4f53";
                                }
                                float fontsize = Float.parseFloat(elem.getAttribute("size"));
                                String fontcolor = elem.getAttribute("color");
                                SpreadsheetColor fontColor = SpreadsheetColor.BLACK;
                                if (fontcolor != null && !fontcolor.equals("")) {
                                    // The colour is read as six hex digits RRGGBB at full alpha.
                                    // For example, "FF8000" gives r = 16×15+15 = 255, g = 128 and
                                    // b = 0.
                                    int r = 16 * this.hexDigitValue(Character.valueOf(fontcolor.charAt(0))) + this.hexDigitValue(Character.valueOf(fontcolor.charAt(1)));
                                    int g = 16 * this.hexDigitValue(Character.valueOf(fontcolor.charAt(2))) + this.hexDigitValue(Character.valueOf(fontcolor.charAt(3)));
                                    int b = 16 * this.hexDigitValue(Character.valueOf(fontcolor.charAt(4))) + this.hexDigitValue(Character.valueOf(fontcolor.charAt(5)));
                                    fontColor = new SpreadsheetColor(255, r, g, b);
                                }
                                String strcont = elem.getTextContent();
                                if (strcont == null || strcont.equals("")) {
                                    log.error("\u8981\u6dfb\u52a0\u7684\u6c34\u5370\u5185\u5bb9\u4e3a\u7a7a\uff0c\u4e0d\u80fd\u6dfb\u52a0\u4e0a!");
                                    return;
                                }
                                List foundPages = this.findPagesOrAll(pages);
                                HashMap<String, BaseShape> map = new HashMap<String, BaseShape>();
                                for (Integer pageno : (List<Integer>) foundPages) {
                                    Page page = (Page) this.getChild(pageno.intValue() - 1);
                                    float width = page.getWidth();
                                    float height = page.getHeight();
                                    BaseShape wms = map.get(width + "," + height);
                                    if (wms == null) {
                                        if (xpostype.equals("center")) {
                                            x = width / 2.0f - w / 2.0f;
                                        }
                                        if (ypostype.equals("middle")) {
                                            y = height / 2.0f - h / 2.0f;
                                        }
                                        float[] _pos = new float[]{x, y};
                                        wms = Page.createTextRun(page, strcont, fontfamily, fontsize, 0, fontColor, 0, _pos, width, height);
                                        wms.getTransform().concatenate(AffineTransform.getRotateInstance(Math.toRadians(rotate)));
                                        map.put(width + "," + height, wms);
                                    }
                                    Page.getOrCreateLayer5(page).addChild(wms);
                                }
                                this.setModified3(true);
                            }
                        }
                    }
                }
                node = node.getNextSibling();
            }
            return;
        } catch (Exception e) {
            log.error(e.getMessage());
            return;
        }
    }

    /**
     * Accepts 0-9, A-F and a-f; any other character counts as 0. For example, 'c' gives 99-97+10 =
     * 12.
     */
    private int hexDigitValue(Character ch) {
        int iVal = 0;
        if (ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'F' || ch >= 'a' && ch <= 'f') {
            if (ch >= '0' && ch <= '9') {
                iVal = ch - 48;
            } else if (ch >= 'A' && ch <= 'F') {
                iVal = ch - 65 + 10;
            } else {
                iVal = ch - 97 + 10;
            }
        }
        return iVal;
    }

    /**
     * A null range, or one that findPagesByRange rejects, yields every page number from 1 to the
     * child count.
     */
    private List findPagesOrAll(String range) {
        List found = range == null ? null : this.findPagesByRange(range);
        if (found == null) {
            found = new ArrayList<Integer>();
            for (int i = 1; i <= this.getChildCount(); ++i) {
                found.add(i);
            }
        }
        return found;
    }

    private List findPagesByRange(String range) {
        ArrayList<Integer> pages = new ArrayList<Integer>();
        // Only digits, optional "-digits" ranges and commas are accepted, with no spaces; anything
        // else returns null so the caller uses all pages.
        if (!Pattern.compile("[0-9]+(-[0-9]+){0,1}(,[0-9]+(-[0-9]+){0,1})*").matcher(range).matches()) {
            log.error("\u9875\u7801\uff1a" + range + "\u683c\u5f0f\u9519\u8bef\uff0c\u9ed8\u8ba4\u6dfb\u52a0\u5230\u6240\u6709\u9875\u9762!");
            return null;
        }
        String[] pagestr = range.split(",");
        for (int i2 = 0; i2 < pagestr.length; ++i2) {
            String r = pagestr[i2];
            if (r.contains("-")) {
                int p2;
                String[] rs = r.split("-");
                int p1 = Integer.parseInt(rs[0]);
                // A range whose start is above its end, or any page below 1 or above the child
                // count, rejects the whole list.
                if (p1 > (p2 = Integer.parseInt(rs[1]))) {
                    log.error("\u8d77\u59cb\u9875\u7801\u4e0d\u80fd\u5c0f\u4e8e\u7ed3\u675f\u9875\u7801,\u9ed8\u8ba4\u6dfb\u52a0\u5230\u6240\u6709\u9875\u9762!");
                    return null;
                }
                for (int i = p1; i <= p2; ++i) {
                    int p = i;
                    if (p <= 0 || p > this.getChildCount()) {
                        log.error("\u9875\u7801\uff1a" + range + "\u8303\u56f4\u9519\u8bef\uff0c\u9ed8\u8ba4\u6dfb\u52a0\u5230\u6240\u6709\u9875\u9762!");
                        return null;
                    }
                    // Repeated pages are dropped and first-seen order is kept. With four or more
                    // pages, "3-4,2,4" gives [3,4,2].
                    if (pages.indexOf(p) != -1) continue;
                    pages.add(p);
                }
                continue;
            }
            int p = Integer.parseInt(r);
            if (p <= 0 || p > this.getChildCount()) {
                log.error("\u9875\u7801\uff1a" + range + "\u8303\u56f4\u9519\u8bef\uff0c\u9ed8\u8ba4\u6dfb\u52a0\u5230\u6240\u6709\u9875\u9762!");
                return null;
            }
            if (pages.indexOf(p) != -1) continue;
            pages.add(p);
        }
        int[] pArr = new int[pages.size()];
        for (int i = 0; i < pages.size(); ++i) {
            pArr[i] = Integer.parseInt(pages.get(i).toString());
            if (pArr[i] <= this.getChildCount()) continue;
            log.error("\u9875\u7801\uff1a" + range + "\u8303\u56f4\u9519\u8bef\uff0c\u9ed8\u8ba4\u6dfb\u52a0\u5230\u6240\u6709\u9875\u9762!");
            return null;
        }
        return pages;
    }

    /**
     * Hands the same map to every child page in order, the convert page included.
     */
    public void applyMap(Map pages) {
        int pnum = this.getChildCount();
        for (int i = 0; i < pnum; ++i) {
            Page page = (Page) this.getChild(i);
            page.applyMap(pages);
        }
    }

	public OfficeProperties getOfficeProperties() {
		return (OfficeProperties) findAttribute("http://www.officedocument.org");
	}

	  /**
	   * Returns the first attribute in the namespace. A miss on the office namespace creates and
	   * registers an OfficeProperties; a miss on any other namespace returns null. Each listed
	   * attribute needs a non-null namespace.
	   */
	  public attribute findAttribute(String ns) {
	        attribute prop = null;
	        if (this.getAttributeCount() > 0) {
	            for (int i = 0; i < this.getAttributeCount(); ++i) {
	                attribute candidate = this.getAttributeAt(i);
	                if (!candidate.getNamespace().equals(ns)) continue;
	                prop = candidate;
	                break;
	            }
	        }
	        if (prop == null && "http://www.officedocument.org".equals(ns)) {
	            prop = new OfficeProperties();
	            if (this.attributes2 == null) {
	                this.attributes2 = new ArrayList();
	            }
	            this.attributes2.add(prop);
	        }
	        return prop;
	    }

	@Override
	public UofDocument getParentDocument() {
		return getActivePageDocument();
	}

	@Override
	public UofNode getParentNodeX() {
		return getParentNode();
	}
    

	private List customTags = null;

	public List getCustomTags() {
		return customTags;
	}

	public int getCustomTagCount() {
		return customTags == null ? 0 : customTags.size();
	}

	public app.office.CustomTag getCustomTagAt(int index) {
		return (app.office.CustomTag) customTags.get(index);
	}

	/**
	 * Schemas are compared case-insensitively, tags with a null schema are skipped, and the first
	 * match wins.
	 */
	public app.office.CustomTag getCustomTag(String schema) {
		for (int i = 0; i < getCustomTagCount(); i++) {
			app.office.CustomTag tag = getCustomTagAt(i);
			if (tag.getSchema() != null && tag.getSchema().equalsIgnoreCase(schema))
				return tag;
		}
		return null;
	}

	// The page count a package declares, known before its pages are loaded; nothing reads it.
	public void setPageCount(long count) {
	}

	// The seal information of the package this document was read from (null when unsealed).
	private ralleza.office.dom.document.SealInfoBase sealInfo = null;

	public void setSealInfo(ralleza.office.dom.document.SealInfoBase sealInfo) {
		this.sealInfo = sealInfo;
	}

	public ralleza.office.dom.document.SealInfoBase getSealInfo() {
		return sealInfo;
	}

	/**
	 * The display options of the document are kept with its settings.
	 */
	@Override
	public Settings getDisplayOptions() {
		return getSettings();
	}

	private List signables = null;

	public List getSignables() {
		return signables;
	}

	/**
	 * An equal signable already listed is not added again.
	 */
	public void addSignable(Signable signable) {
		if (signables == null)
			signables = new ArrayList();
		if (!signables.contains(signable))
			signables.add(signable);
	}

	public void removeSignable(Object signable) {
		if (signables != null)
			signables.remove(signable);
	}

	/**
	 * Device pixels per document unit of the view showing the document.
	 */
	public float getResolution() {
		return 1.0f;
	}

	public float getZoomFactor() {
		return 1.0f;
	}

	/**
	 * The mark (shape of an annotation layer) with the given id.
	 */
	public BaseShape getMark(String id) {
		return findMark(id);
	}

	// Composite graphic units and page areas of the document resources (OFD CompositeGraphicUnit,
	// PageArea) are kept with the labels (getLabels), found by their ID.
	public void addGraphic(StyledTextItem item) {
		// Shares the label list; an equal item already present is skipped.
		if (labels == null)
			labels = new ArrayList();
		if (!labels.contains(item))
			labels.add(item);
	}

	/**
	 * Matches StyledTextItem entries by getName; a null id finds nothing.
	 */
	public StyledTextItem findStyledItem(String id) {
		for (int i = 0; labels != null && i < labels.size(); i++) {
			Object item = labels.get(i);
			if (item instanceof StyledTextItem && id != null && id.equals(((StyledTextItem) item).getName()))
				return (StyledTextItem) item;
		}
		return null;
	}

	// A document-level action (OFD Document/Actions) joins the bindings.
	public void addBinding(Hyperlink action) {
		if (bindings2 == null)
			bindings2 = new ArrayList(1);
		bindings2.add(action);
	}

	// Whether resources stay unique when other documents are merged into this one (set by the merge parser).
	private boolean keepResUnique = true;

	public boolean isKeepResUnique() {
		return keepResUnique;
	}

	public void setKeepResUnique(boolean keepResUnique) {
		this.keepResUnique = keepResUnique;
	}

	/** Screen pixels per unit of the document (its measure unit), the scale that turns an image's pixel size into its page size. */
	public float getPrintableWidthScale() {
		return ralleza.office.color.Units.convert(getSettings().getUnit(), 2);
	}

	/** A new resource id: the next value of the counter kept as the settings' maxId, which the page blocks also advance. */
	@Override
	public String nextId(Class type) {
		loadRevision();
		return String.valueOf(nextRevision());
	}

	/** A page, layer or object placed in this document is named with the document's own ids (generateId), so each OFD page gets an ID of its own. */
	@Override
	public String createName(Object item) {
		return generateId(item);
	}

	/** The document font whose package ID (its type name, written and read as the Font ID) is id; null if none. */
	@Override
	public app.office.FontConfig getFontById(String id) {
		// The font list must not be null and id must not be null. A font matches when its
		// getTypeName2 equals id; the first match wins.
		List fonts = getFontList();
		for (int i = 0; i < fonts.size(); i++) {
			app.office.FontConfig font = (app.office.FontConfig) fonts.get(i);
			if (id.equals(font.getTypeName2()))
				return font;
		}
		return null;
	}

	/** The document's own entry for a standard colour space, registered on first use, as the colours read from OFD take it. */
	@Override
	public ColorSpace2 resolveColorSpace(ColorSpace2 colorSpace) {
		// Registers the colour space on first use through addColorSpaceIfAbsent and returns the
		// argument itself.
		return addColorSpaceIfAbsent(colorSpace);
	}
}
