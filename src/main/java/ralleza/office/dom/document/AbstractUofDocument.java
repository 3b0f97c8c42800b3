/*
 * Holds a document's registries (bookmarks, links, elements, images, graphics, formulas, OLE
 * objects, media, fonts, signatures, templates, sections, marks, attachments, revisions and
 * versions) in lists that are mostly created on first use. Most register methods name new entries
 * through addReference, which builds a prefixed identifier from a counter kept in the document
 * properties or from the identifiers already in the matching list. Images read from files are
 * copied into the folder from getDocDirectory and shared by content digest through imageByDigest.
 * The class also keeps editing state: tracking flags, undo and history stacks, a frame stack, an
 * update nesting level and change listeners that fireEvent notifies. cleanupTempFiles deletes the
 * copied resources and that folder, and cloneDocument gives copies that start without resource
 * lists.
 */
package ralleza.office.dom.document;

import app.office.FontConfig;
import app.office.dom.DomChange;
import app.office.dom.DomChangeListener;
import app.office.dom.ElementNode;
import app.office.dom.IOleRenderer;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.RegionList;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.DataSource;
import office.util.DebugFlags;
import office.util.ImageUtils;
import office.util.AppPaths;
import ralleza.util.FileTool;
import ralleza.util.StringTool;

import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 统一文档格式文档对象
 */
public abstract class AbstractUofDocument extends AbstractUofNode implements
		UofDocument {
	/**
	 * One logger for all documents; copy and digest failures are logged here, and so are resources
	 * that addReference has no identifier scheme for.
	 */
	protected static final Log log5 = LogFactory
			.getLog(AbstractUofDocument.class);

	/**
	 * Built on first access by getDocProperties from this node's attributes; it holds the counters
	 * addReference advances (font, bookmark, link, graphic and image indices) as well as the file
	 * path, folder, current version, current template and edit mode.
	 */
	private DocumentMetadata docProperties = null;

	private List bookmarks = null;

	private List items = null;

	private List bindings = null;

	private List links = null;

	// 文档结构
	private List elements = null;

	/**
	 * Only findElementByNameOrId and findElementByTitle add to this list, when a lookup succeeds;
	 * addElement and registerElement do not, and the kind filters below scan only this list.
	 */
	private List allElements = null;

	/**
	 * Plain name-to-string pairs; cloneDocument copies this map into a new HashMap so a clone's
	 * edits stay apart from the source.
	 */
	private Map metadata = new java.util.HashMap();

	// 文档资源
	private List images = null;

	/**
	 * Maps a content digest to the image first loaded with it, so loadImageFromPath, loadResource
	 * and addImageWithFormat give back one EmbeddedImage for equal content instead of a second
	 * copy.
	 */
	Map imageByDigest = new java.util.HashMap(); // 按文件摘要索引的图片

	private List graphics = null;

	private List formulas = null;

	private List oleObjects = null;

	private List mediaList = null;

	private List fontList = null;

	/**
	 * Alias-to-font-name pairs used by findFontByAlias; clearFontAliases sets it back to null so
	 * lookups fall back to the alias itself.
	 */
	private Map fontAliases = null;

	// 文档电子签章
	private List signatures = null;

	private List templates = null;

	private List sections = null;

	// 文档变化
	private List marks = null;

	private List attachments = null;

	private List revisions = null;

	private List versions = null;

	/**
	 * Holds the DomChangeListener registrations that fireEvent walks.
	 */
	protected EventListenerList listeners = new EventListenerList();

	/**
	 * Read together with trackingSuspended in isTrackingActive, so suspending does not lose
	 * whether tracking was started.
	 */
	private boolean tracking = false;

	private boolean trackingSuspended = false;

	/**
	 * The same field backs getResourceLoader and getDataSource; cleanupTempFiles either cleans it
	 * up or releases it, based on its reference count.
	 */
	private DataSource resourceLoader;

	private OperandList undoStack = null;

	/**
	 * The last operand added, or, after a removal, the last one left on the stack.
	 */
	private Operand currentUndo = null;

	private RegionList historyStack = null;

	private RegionItem currentHistory = null;

	/**
	 * Top of a stack that is linked through each frame's parent, as pushFrame sets it.
	 */
	private Field2 currentFrame = null;

	/**
	 * Null until the first addPendingGraphic; clearPendingGraphics sets it back to null.
	 */
	private List pendingGraphics = null;

	private Map extraParts = null;

	private String password = null;

	/**
	 * Changed only through setModified; no method here sets it on its own.
	 */
	private boolean modified = false;

	@Override
	public DocumentMetadata getDocProperties() {
		if (this.docProperties == null)
			this.docProperties = new DocumentMetadata(this.getAttributes());
		return this.docProperties;
	}

	/**
	 * The count is stored in the document properties as the character count.
	 */
	public long getDocCount() {
		return this.getDocProperties().getCharCount();
	}

	public void setDocCount(long value) {
		this.getDocProperties().setCharCount(value);
	}

	@Override
	public List getBookmarks() {
		if (this.bookmarks == null)
			this.bookmarks = new java.util.ArrayList(2);
		return bookmarks;
	}

	/**
	 * Answers without creating the list, unlike getBookmarks, which allocates one on first call.
	 */
	public boolean isBookmarksEmpty() {
		if (this.bookmarks == null)
			return true;
		return (this.bookmarks.size() == 0);
	}

	@Override
	public NamedEntity addBookmark(NamedEntity newItem) {
		if (newItem.getId() == null) {
			newItem.setId(this.addReference(newItem));
		}
		this.appendBookmark(newItem);
		return newItem;
	}

	@Override
	public void appendBookmark(NamedEntity newItem) {
		if (this.bookmarks == null)
			bookmarks = new java.util.ArrayList();
		this.bookmarks.add(newItem);
	}

	@Override
	public NamedEntity findBookmarkByName(String theName) {
		if (bookmarks == null)
			return null;
		for (int i = 0; i < bookmarks.size(); i++) {
			if (theName.equals(((NamedEntity) bookmarks.get(i)).getName())) {
				return (NamedEntity) bookmarks.get(i);
			}
		}
		return null;
	}

	@Override
	public void removeBookmark(NamedEntity oldItem) {
		if (this.bookmarks == null)
			return;
		this.bookmarks.remove(oldItem);
	}

	@Override
	public NamedEntity lookupBookmark(String theName) {
		if (bookmarks == null)
			return null;
		for (int i = 0; i < bookmarks.size(); i++) {
			if (theName.equals(((NamedEntity) bookmarks.get(i)).getTitle())) {
				return (NamedEntity) bookmarks.get(i);
			}
			if (theName.equals(((NamedEntity) bookmarks.get(i)).getName())) {
				return (NamedEntity) bookmarks.get(i);
			}
		}
		return null;
	}

	@Override
	public void addItem(TemplateItem item) {
		if (this.items == null)
			this.items = new java.util.ArrayList(1);
		this.items.add(item);
	}

	@Override
	public List getItems() {
		return this.items;
	}

	@Override
	public TemplateItem findItemByName(String name) {
		if (this.items == null)
			return null;
		Iterator it = this.items.iterator();
		TemplateItem entry = null;
		while (it.hasNext()) {
			entry = (TemplateItem) it.next();
			if (entry.getId().equals(name))
				return entry;
		}
		return null;
	}

	@Override
	public TemplateItem registerItem(TemplateItem item) {
		if (this.items == null){
			this.items = new java.util.ArrayList(1);
		}
		if (!this.items.contains(item)) {
			item.setId(this.addReference(item));
			this.items.add(item);
		}
		return item;
	}

	@Override
	public void removeItem(TemplateItem item) {
		if (this.items == null)
			return;
		this.items.remove(item);
	}

	@Override
	public List getBindings() {
		if (bindings == null)
			this.bindings = new java.util.ArrayList(2);
		return this.bindings;
	}

	@Override
	public void addBinding(DataBinding binder) {
		this.getBindings().add(binder);
	}

	@Override
	public void removeBinding(DataBinding binder) {
		if (this.bindings == null)
			return;
		this.bindings.remove(binder);
	}

	/**
	 * Returns the first binding whose name equals the argument; the name must be non-null.
	 */
	public DataBinding findBinding(String name) {
		DataBinding ret = null;
		if (bindings == null)
			return ret;
		for (int i = 0; i < this.bindings.size(); i++) {
			if (name.equals(((DataBinding) this.bindings.get(i))
					.getName())) {
				ret = (DataBinding) this.bindings.get(i);
				break;
			}
		}
		return ret;
	}

	@Override
	public void addLink(Hyperlink link) {
		if (StringTool.isEmpty(link.getObjectId())
				|| StringTool.isEmpty(link.getId()))// 防止id丢失
		{
			link.setId(this.addReference(link));
		}
		this.getLinks().add(link);
	}

	@Override
	public Hyperlink registerLink(Hyperlink newItem) {
		if (this.links == null)
			this.links = new java.util.ArrayList();
		newItem.setId(this.addReference(newItem));
		this.addLink(newItem);
		return newItem;
	}

	@Override
	public Hyperlink findLinkByName(String theName) {
		if (this.links == null)
			return null;
		for (int i = 0; i < links.size(); i++) {
			if (((Hyperlink) this.links.get(i)).getId() != null)
				if (((Hyperlink) this.links.get(i)).getId()
						.equals(theName)) {
					return (Hyperlink) this.links.get(i);
				}
		}
		return null;
	}

	/** Registers a link that a shape or an outline entry of this document uses, as addLink does. */
	public void addHyperlink(ralleza.office.dom.model.Hyperlink link) {
		addLink(link);
	}

	/**
	 * The document's link (addLink, the list the link sets are written from and read into)
	 * registered under the given name, or null.
	 */
	public ralleza.office.dom.model.Hyperlink findLink(String name) {
		// Matches getName rather than the id that findLinkByName compares.
		if (name == null || this.links == null)
			return null;
		for (int i = 0; i < links.size(); i++) {
			ralleza.office.dom.model.Hyperlink link = (ralleza.office.dom.model.Hyperlink) this.links.get(i);
			if (name.equals(link.getName()))
				return link;
		}
		return null;
	}

	@Override
	public void removeLink(Hyperlink link) {
		if (this.links == null)
			return;
		this.links.remove(link);
	}

	@Override
	public List getLinks() {
		if (this.links == null)
			this.links = new java.util.ArrayList(2);
		return this.links;
	}

	@Override
	public void addElement(ElementNode elem) {
		this.getElementList();
		if (elem.getId() == null) {
			elem.setId(this.addReference(elem));
		}
		this.elements.add(elem);
	}

	@Override
	public void removeElementsByName(String name) {
		if (this.elements != null) {
			ElementNode elem = null;
			for (int i = 0; i < this.elements.size(); i++) {
				elem = (ElementNode) this.elements.get(i);
				if (elem.getId().equals(name)) {
					this.elements.remove(elem);
				}
			}
		}
		if (this.allElements != null) {
			for (int j = 0; j < this.allElements.size(); j++) {
				ElementNode element2 = (ElementNode) this.allElements
						.get(j);
				if (element2.getId().equals(name)) {
					this.allElements.remove(element2);
				}
			}
		}
	}

	@Override
	public void removeElement(ElementNode el) {
		if (this.elements != null) {
			this.elements.remove(el);
		}
		if (this.allElements != null) {
			allElements.remove(el);
		}
	}

	@Override
	public List getParagraphElements() {
		List paragraphElements = new java.util.ArrayList();
		if (allElements == null)
			return paragraphElements;
		for (int i = 0; i < allElements.size(); i++) {
			ElementNode element = (ElementNode) allElements
					.get(i);
			if (element.getKind() == 32) {
				paragraphElements.add(element);
			}
		}
		return paragraphElements;
	}

	@Override
	public List getSpanElements() {
		List spanElements = new java.util.ArrayList();
		if (allElements == null)
			return spanElements;
		for (int i = 0; i < allElements.size(); i++) {
			ElementNode element = (ElementNode) allElements
					.get(i);
			if (element.getKind() == 8) {
				spanElements.add(element);
			}
		}
		return spanElements;
	}

	@Override
	public List getPictureElements() {
		List pictureElements = new java.util.ArrayList();
		if (allElements == null)
			return pictureElements;
		for (int i = 0; i < allElements.size(); i++) {
			ElementNode element = (ElementNode) allElements
					.get(i);
			if (element.getKind() == 4)
				pictureElements.add(element);
		}
		return pictureElements;
	}

	@Override
	public List getFrameElements() {
		List frameElements = new java.util.ArrayList();
		if (allElements == null)
			return frameElements;
		for (int i = 0; i < allElements.size(); i++) {
			ElementNode element = (ElementNode) allElements
					.get(i);
			if (element.getKind() == 512) {
				frameElements.add(element);
			}
		}
		return frameElements;
	}

	@Override
	public List getParagraphElementsWithKind16() {
		List paragraphElementsWithKind16 = new java.util.ArrayList();
		if (allElements == null)
			return paragraphElementsWithKind16;
		for (int i = 0; i < allElements.size(); i++) {
			ElementNode element = (ElementNode) allElements
					.get(i);
			if (element.getKind() == 16)
				paragraphElementsWithKind16.add(element);
		}
		return paragraphElementsWithKind16;
	}

	@Override
	public List getTextElements() {
		List textElements = new java.util.ArrayList();
		if (allElements == null)
			return textElements;
		for (int i = 0; i < allElements.size(); i++) {
			ElementNode element = (ElementNode) allElements
					.get(i);
			if (element.getKind() == 1)
				textElements.add(element);
		}
		return textElements;
	}

	@Override
	public ElementNode findElementByNameOrId(String name) {
		if (name == null)
			return null;
		if (this.elements == null)
			return null;
		int i = 0;
		for (i = 0; i < elements.size(); i++) {
			if (name.equals(((ElementNode) this.elements.get(i))
					.getId())
					|| name.equals(((ElementNode) this.elements
							.get(i)).getName())) {

				if (!this.getAllElements().contains(this.elements.get(i)))
					this.getAllElements().add(this.elements.get(i));
				return (ElementNode) this.elements.get(i);
			}
		}
		return null;
	}

	@Override
	public ElementNode registerElement(ElementNode elem) {
		if (elem == null)
			return null;

		if (this.elements == null)
			this.elements = new java.util.ArrayList();
		// an element several shapes share is registered once
		if (this.elements.contains(elem))
			return elem;
		// the element it is relative to (a DrawParam's Relative) is registered before it
		if (elem.getParentStyle() != null)
			registerElement(elem.getParentStyle());

		// A new id is always assigned here, replacing any id the element had, unlike addElement.
		elem.setId(this.addReference(elem));
		this.elements.add(elem);
		return elem;
	}

	/**
	 * Returns null for a name never put; the cast assumes putMetadata stored only strings.
	 */
	public String getMetadata2(String name) {
		return (String) this.metadata.get(name);
	}

	public void putMetadata(String name, String value) {
		this.metadata.put(name, value);
	}

	/**
	 * Like findElementByNameOrId, but it compares the title instead of the id, and it also adds
	 * the found element to allElements.
	 */
	public ElementNode findElementByTitle(String theName) {
		if (theName == null)
			return null;

		if (this.elements == null)
			return null;
		int i = 0;
		for (i = 0; i < elements.size(); i++) {
			if (theName.equals(((ElementNode) this.elements.get(i))
					.getTitle())
					|| theName.equals(((ElementNode) this.elements
							.get(i)).getName())) {

				if (!this.getAllElements().contains(this.elements.get(i)))
					this.getAllElements().add(this.elements.get(i));
				return (ElementNode) this.elements.get(i);
			}
		}
		return null;
	}

	/**
	 * Created on first call; addReference relies on this so its element branch never sees a null
	 * list.
	 */
	public List getElementList() {
		if (this.elements == null)
			this.elements = new java.util.ArrayList();
		return this.elements;
	}

	/** The document's elements are the ones addElement keeps and findElementByNameOrId finds. */
	@Override
	public List getElements() {
		return getElementList();
	}

	@Override
	public List getAllElements() {
		if (this.allElements == null)
			this.allElements = new java.util.ArrayList();
		return this.allElements;
	}

	@Override
	public List getImages() {
		return this.images;
	}

	@Override
	public void addImage(EmbeddedImage im) {
		if (this.images == null)
			this.images = new java.util.ArrayList();
		im.setDocument(this);
		this.images.add(im);
	}

	@Override
	public EmbeddedImage findImageByName(String name) {
		if (this.images == null)
			return null;
		for (int i = 0; i < this.images.size(); i++) {
			EmbeddedImage imaget = (EmbeddedImage) this.images.get(i);
			if (imaget.getId().equals(name))
				return imaget;
		}
		return null;
	}

	@Override
	public void detachImage(EmbeddedImage import3) {
		if (this.images != null) {
			import3.setDocument((UofDocument) null);
			this.images.remove(import3);
		}
	}

	/** The image pages ask for their file's image under this name. */
	@Override
	public EmbeddedImage getEmbeddedImage(String path) {
		return loadImageFromPath(path);
	}

	@Override
	public EmbeddedImage loadImageFromPath(String path) {
		if (path == null)
			return null;

		// With digest checking off the digest stays null, no reuse lookup happens and nothing is
		// stored in imageByDigest at the end.
		String digest = null;
		if (this.getDocProperties().isDigestCheck()) {
			try {
				// A digest failure is logged and loading goes on without a digest.
				digest = FileTool.getDigestId(path);
			} catch (IOException e) {
				log5.error(e.getMessage(), e);
			}
			EmbeddedImage existImage = (EmbeddedImage) imageByDigest
					.get(digest);
			if (existImage != null) {
				return existImage;
			}
		}

		EmbeddedImage uofImage = new EmbeddedImage();

		uofImage.setObjectId(this.addReference(uofImage));
		// The suffix starts at the last dot; a "~$" part is cut off before typing. For "a.png~$3"
		// the suffix is ".png~$3", serIndex is 4, and the type becomes "png".
		String suffix = path.substring(path.lastIndexOf("."));
		String tempsuffix = suffix;
		// 后缀中 "~$" 之后的部分不属于扩展名
		int serIndex = suffix.indexOf("~$");
		if (serIndex > -1)
			tempsuffix = suffix.substring(0, serIndex);
		// The test looks for the lowercased suffix inside one joined string, so ".JPG" gives image
		// type "JPG" (from the uncut suffix); a suffix not found there is stored as a file type
		// instead.
		if (".tif.tiff.png.jpg.bmp.jpeg".indexOf(tempsuffix.toLowerCase()) > -1) {
			uofImage.setImageType(tempsuffix.substring(1));
		} else {
			uofImage.setFileType(tempsuffix.substring(1));
		}

		// Copying is skipped when the path already lies inside the document folder, which stops a
		// file from being copied onto itself.
		String newpath = this.getDocDirectory();
		if (this.getDocProperties().isCopyResources() && !path.contains(newpath)) {
			// All "~$" variants of one file share a single copy: the digest is cut at "~$" to form
			// the shared key, the first variant copies the file (the path up to "~$") and records
			// itself under that key, and later variants reuse its file name with their own "~$"
			// tail.
			if (serIndex > -1) {
				EmbeddedImage existingImage = null;
				String temp_digest = digest;
				if (digest != null) {
					temp_digest = digest.substring(0, digest.indexOf("~$"));
					existingImage = (EmbeddedImage) imageByDigest
							.get(temp_digest);
				}
				if (existingImage == null) {
					imageByDigest.put(temp_digest, uofImage);
					// 不存在图片复制
					try {
						FileTool.copyTo(
								path.substring(0, path.indexOf("~$")), newpath
										+ uofImage.getFileName());
					} catch (IOException e) {
						log5.error(e.getMessage(), e);
					}
					// For a folder F, new file name N and path "a.png~$2", the file "a.png" is
					// copied to F+N and the stored path becomes F+N+"~$2".
					path = newpath + uofImage.getFileName() + suffix.substring(serIndex);
				} else {
					path = newpath + existingImage.getFileName()
							+ suffix.substring(serIndex);
				}
			} else {

				// 直接复制
				try {
					// A failed copy is logged, and the path is still pointed at the target name in
					// the folder.
					FileTool.copyTo(path, newpath + uofImage.getFileName());
				} catch (IOException e) {
					log5.error(e.getMessage(), e);
				}
				path = newpath + uofImage.getFileName();
			}
		}
		uofImage.setPath(path);

		this.addImage(uofImage);
		// Storing under the full digest lets the next load of the same file return this image at
		// the reuse check.
		if (digest != null) {
			imageByDigest.put(digest, uofImage);
		}
		return uofImage;
	}

	/**
	 * 加载资源为图片
	 */
	@Override
	public EmbeddedImage loadResource(final DataSource loader, String path) {
		if (path == null)
			return null;
		InputStream stream = null;

		String digest = null;
		if (this.getDocProperties().isDigestCheck()) {

			try {
				File file = new File(path);
				if (file.exists()) {
					stream = new FileInputStream(file);
				} else {
					stream = loader.open(path);
				}
				if (stream != null) {
					digest = FileTool.getDigestId(stream);
					stream.close();
				} else {
					// A loader with no stream for the path leaves the digest null, so this
					// resource is not shared by digest.
					log5.warn(loader.getClass() + "." + path
							+ " getInputStream = null");
				}
			} catch (IOException e) {
				log5.error(e.getMessage(), e);
			}
			EmbeddedImage existImage = (EmbeddedImage) imageByDigest
					.get(digest);
			if (existImage != null) {
				return existImage;
			}
		}

		EmbeddedImage uofImage = new EmbeddedImage();

		uofImage.setObjectId(this.addReference(uofImage));
		String suffix = path.substring(path.lastIndexOf("."));
		String tempsuffix = suffix;
		int serIndex = suffix.indexOf("~$");
		if (serIndex > -1)
			tempsuffix = suffix.substring(0, serIndex);
		if (".tif.tiff.png.jpg.bmp.jpeg".indexOf(tempsuffix.toLowerCase()) > -1) {
			uofImage.setImageType(tempsuffix.substring(1));
		} else {
			uofImage.setFileType(tempsuffix.substring(1));
		}

		String newpath = this.getDocDirectory();
		// The stored path is switched to the copy only when a stream was opened and saving it did
		// not throw; otherwise the original path is kept.
		if (!path.contains(newpath)) {

			try {
				File file = new File(path);
				if (file.exists()) {
					stream = new FileInputStream(file);
				} else {
					stream = loader.open(path);
				}
				if (stream != null) {
					FileTool.saveTo(stream, newpath + uofImage.getFileName());
					stream.close();
					path = newpath + uofImage.getFileName();
				}
			} catch (IOException e) {
				log5.error(e.getMessage(), e);
			}

		}
		uofImage.setPath(path);

		this.addImage(uofImage);
		if (digest != null) {
			imageByDigest.put(digest, uofImage);
		}

		return uofImage;
	}

	@Override
	public EmbeddedImage addRenderedImage(RenderedImage image) {
		EmbeddedImage uofImage = null;
		try {
			uofImage = this.addImageWithFormat(image, "png");

		} catch (Exception e) {

		}
		return uofImage;

	}

	/**
	 * 加载图片对象
	 */
	private EmbeddedImage addImageWithFormat(RenderedImage image,
			String imageFormat) {
		if (image == null)
			return null;
		String digest = null;
		try {
			digest = ImageUtils.getDigest(image, imageFormat);
		} catch (Exception e) {

		}
		// 文件摘要重复
		EmbeddedImage existImage = (EmbeddedImage) imageByDigest.get(digest);
		if (existImage != null) {

			// With debug logging on, both the new and the stored image are written to temporary
			// files and their paths logged, so a digest match can be checked by eye.
			if (log5.isDebugEnabled()) {
				try {
					log5.debug("检测到文件摘要重复");
					File f1 = File.createTempFile("doc_degist", ".tmp");
					String path = f1.getAbsolutePath();
					RenderedImage newImage = image;
					ImageUtils.saveImage(newImage, imageFormat, path);
					log5.debug("文件1 = " + path);
					f1 = File.createTempFile("doc_degist", ".tmp");
					path = f1.getAbsolutePath();
					ImageUtils.saveImage(existImage.getImage(), imageFormat, path);
					log5.debug("文件2 = " + path);
				} catch (Exception e) {
					log5.error(e.getMessage(), e);
				}
			}
			return existImage;
		}

		// A new image takes its "image_" object id and keeps the format name as its image type.
		EmbeddedImage uofImage = new EmbeddedImage(image, imageFormat);
		uofImage.setObjectId(this.addReference(uofImage));
		uofImage.setImageType(imageFormat);

		this.addImage(uofImage);
		imageByDigest.put(digest, uofImage);
		return uofImage;
	}

	@Override
	public List getGraphics() {

		return graphics;
	}

	/**
	 * 插入矢量图形
	 */
	@Override
	public void addGraphic(ShapeBase graphicObj) {
		if (this.graphics == null)
			this.graphics = new java.util.ArrayList();
		this.graphics.add(graphicObj);
	}

	@Override
	public ShapeBase findGraphicByName(String name) {
		if (this.graphics == null)
			return null;
		for (int i = 0; i < this.graphics.size(); i++) {
			ShapeBase uofGraphic = (ShapeBase) this.graphics
					.get(i);
			// a graphic added by addShape may have no id yet
			if (name.equals(uofGraphic.getId()))
				return uofGraphic;
		}
		return null;
	}

	/**
	 * 加载矢量图形
	 */
	@Override
	public ShapeBase registerGraphic(
			ShapeBase uofGraphic) {
		if (uofGraphic == null)
		{
			return null;
		}
		uofGraphic.setObjectId(this.addReference(uofGraphic));
		this.addGraphic(uofGraphic);
		return uofGraphic;

	}

	/**
	 * 删除矢量图形
	 */
	@Override
	public void removeGraphic(ShapeBase graphic) {
		if (this.graphics != null)
			this.graphics.remove(graphic);
	}

	/**
	 * 公式
	 */
	@Override
	public List getFormulas() {

		return this.formulas;
	}

	@Override
	public void addFormula(Formula formula) {
		if (this.formulas == null)
			formulas = new java.util.ArrayList();
		this.formulas.add(formula);
	}

	@Override
	public Formula findFormulaByName(String name) {
		if (formulas == null)
			return null;
		for (int i = 0; i < this.formulas.size(); i++) {
			Formula formula = (Formula) this.formulas
					.get(i);
			if (formula.getId().equals(name))
				return formula;
		}
		return null;
	}

	/**
	 * 注册公式
	 */
	@Override
	public Formula registerFormula(Formula formula) {
		if (formula == null)
		{
			return null;
		}
		if (formulas != null) {
			if (this.formulas.contains(formula))
				return formula;
		}
		formula.setObjectId(this.addReference(formula));
		addFormula(formula);
		return formula;
	}

	/**
	 * 删除公式
	 */
	@Override
	public void removeFormula(Formula formula) {
		if (this.formulas != null)
			this.formulas.remove(formula);
	}

	/**
	 * ole对象
	 */
	@Override
	public List getOleObjects() {

		return this.oleObjects;
	}

	@Override
	public void addOleObject(OleObject object) {
		if (this.oleObjects == null)
			this.oleObjects = new java.util.ArrayList();
		object.setDocument(this);
		this.oleObjects.add(object);
	}

	@Override
	public OleObject findOleObjectByName(String name) {
		if (this.oleObjects == null)
			return null;
		for (int i = 0; i < this.oleObjects.size(); i++) {
			OleObject oleTemp = (OleObject) this.oleObjects.get(i);
			if (oleTemp.getId().equals(name))
				return oleTemp;
		}
		return null;
	}

	/**
	 * 注册ole
	 */
	@Override
	public OleObject registerOleObject(OleObject ole) {
		if (ole == null)
		{
			return null;
		}
		if (oleObjects != null) {
			if (this.oleObjects.contains(ole))
				return ole;
		}
		ole.setObjectId(this.addReference(ole));
		addOleObject(ole);
		return ole;
	}

	@Override
	public OleObject createOleObject(IOleRenderer renderer) {
		if (renderer == null)
		{
			return null;
		}

		OleObject ole = new OleObject(renderer);
		ole.setObjectId(this.addReference(ole));
		addOleObject(ole);
		return ole;
	}

	/**
	 * 删除ole对象
	 */
	@Override
	public void removeOleObject(OleObject ole) {
		if (this.oleObjects != null) {
			ole.setDocument((UofDocument) null);
			this.oleObjects.remove(ole);
		}
	}

	@Override
	public List getMediaList() {
		return mediaList;
	}

	@Override
	public void addMedia(AudioAttribute vedio) {
		if (this.mediaList == null)
			this.mediaList = new java.util.ArrayList();
		vedio.setDocument(this);
		this.mediaList.add(vedio);
	}

	@Override
	public AudioAttribute findMediaByName(String name) {
		if (this.mediaList == null)
			return null;
		for (int i = 0; i < this.mediaList.size(); i++) {
			AudioAttribute uofImage = (AudioAttribute) this.mediaList
					.get(i);
			if (uofImage.getId().equals(name))
				return uofImage;
		}
		return null;
	}

	/**
	 * 注册多媒体对象
	 */
	@Override
	public AudioAttribute registerMedia(AudioAttribute vedio) {
		if (vedio == null)
		{
			return null;
		}
		if (this.mediaList != null) {
			if (this.mediaList.contains(vedio))
				return vedio;
		}
		vedio.setObjectId(this.addReference(vedio));
		this.addMedia(vedio);
		return vedio;
	}

	/**
	 * 删除多媒体对象
	 */
	@Override
	public void removeMedia(AudioAttribute vedio) {
		if (this.mediaList != null) {
			vedio.setDocument((UofDocument) null);
			this.mediaList.remove(vedio);
		}
	}

	/**
	 * 字体
	 */
	@Override
	public void putFontAlias(String key_fontName, String fontName) {
		if (this.fontAliases == null)
			this.fontAliases = new java.util.HashMap(5);
		fontAliases.put(key_fontName, fontName);
	}

	@Override
	public void clearFontAliases() {
		if (this.fontAliases != null)
			this.fontAliases.clear();
		this.fontAliases = null;
	}

	@Override
	public FontConfig getFontByName(String fontName) {
		if (DebugFlags.enabled)
			DebugFlags.print("UOFDocument=>getFontByName(String fontName)=>");
		if (fontName == null || fontName.length() < 1)
			fontName = "宋体";
		if (this.fontList != null) {
			for (int i = 0; i < fontList.size(); i++) {
				if (fontName.equals(((FontConfig) this.fontList.get(i))
						.getFontName()))
					return (FontConfig) this.fontList.get(i);
			}
		}
		FontConfig entry = new FontConfig(fontName);
		entry.setFontId(this.addReference(entry));
		this.appendFont(entry);
		if (DebugFlags.enabled)
			DebugFlags.print("UOFDocument=>getFontByName(String fontName)=>"
					+ fontName);
		return entry;
	}

	public FontConfig getFontByName2(String fontName) {
		return getFontByName(fontName);
	}

	@Override
	public FontConfig addFont(FontConfig newItem) {
		if (newItem.isEmbedFileExists() == false)
			return getFontByName(newItem.getFontName());
		// an embedded font the document already holds (its texts each add it) keeps its ID and one entry
		if (getFontList().contains(newItem))
			return newItem;
		newItem.setFontId(this.addReference(newItem));
		this.appendFont(newItem);
		return newItem;
	}

	/**
	 * 添加字体
	 */
	public void appendFont(FontConfig newItem) {
		if (newItem == null)
			return;
		this.getFontList();
		this.fontList.add(newItem);
	}

	@Override
	public FontConfig findFontByAlias(String aliasName) {
		String fontName = aliasName;
		if (this.fontAliases != null)
			fontName = (String) fontAliases.get(aliasName);
		if (fontName == null) {
			fontName = aliasName;
		}
		if (fontList == null) {
			return null;
		}
		for (int i = 0; i < this.fontList.size(); i++) {
			if (fontName.equals(((FontConfig) this.fontList.get(i))
					.getTypeName2()))
				return (FontConfig) this.fontList.get(i);
		}
		return null;
	}

	@Override
	public List getFontList() {
		if (this.fontList == null) {
			this.fontList = new java.util.ArrayList();
		}
		return fontList;
	}

	/**
	 * 电子签章信息
	 */
	@Override
	public List getSignatures() {

		return signatures;
	}

	/**
	 * 添加电子签章信息
	 */
	@Override
	public void appendSignature(SealInfoBase signature) {
		if (this.signatures == null)
			this.signatures = new java.util.ArrayList();
		signatures.add(signature);
		if (signature.getObjectId() == null || signature.getObjectId().length() < 1)
			signature.setObjectId(this.addReference(signature));
	}

	/**
	 * 添加电子签章信息
	 */
	@Override
	public SealInfoBase addSignature(SealInfoBase newItem) {
		if (this.signatures == null)
			signatures = new java.util.ArrayList();
		if (this.signatures.indexOf(newItem) == -1) {

			this.signatures.add(newItem);
			newItem.setObjectId(addReference(newItem));
		}
		return newItem;
	}

	/**
	 * 寻找电子签章
	 */
	@Override
	public SealInfoBase findSignatureByName(String name) {
		if (signatures == null)
			return null;
		for (int i = 0; i < this.signatures.size(); i++) {
			if (((SealInfoBase) this.signatures.get(i)).getObjectId().equals(
					name))
				return (SealInfoBase) this.signatures.get(i);
		}
		return null;
	}

	/**
	 * 删除电子签章信息
	 */
	@Override
	public void removeSignature(SealInfoBase signature) {
		if (this.signatures == null)
			return;
		signatures.remove(signature);
	}

	/**
	 * 获取 模板列表
	 */
	@Override
	public List getTemplates() {
		return this.templates;
	}

	@Override
	public void addTemplate(OfficeUser template) {
		if (this.templates == null)
			this.templates = new java.util.ArrayList();
		if (this.templates.indexOf(template) == -1)
			this.templates.add(template);
	}

	@Override
	public OfficeUser findTemplateByName(String name) {
		if (this.templates == null)
			return null;
		for (int i = 0; i < this.templates.size(); i++) {
			if (((OfficeUser) this.templates.get(i))
					.getId().equals(name))
				return (OfficeUser) this.templates.get(i);
		}
		return null;

	}

	@Override
	public boolean isModeWritable(OfficeUser template) {
		if (this.getEditMode() == 0)
			return true;
		if (this.getEditMode() == 8)
			return false;
		if (this.getEditMode() == 2)
			return false;
		if (this.getEditMode() == 4)
			return true;
		return false;
	}

	/**
	 * 注册模板
	 */
	@Override
	public OfficeUser registerTemplate(OfficeUser template) {
		if (this.templates == null)
			this.templates = new java.util.ArrayList();
		if (this.templates.indexOf(template) == -1) {
			this.templates.add(template);
			template.setId(this.addReference(template));
		}
		return template;

	}

	/**
	 * 节
	 */
	@Override
	public List getSectionNodes() {
		return this.sections;
	}

	@Override
	public Section addSection(Section section) {
		if (section == null)
			return null;
		if (this.sections == null)
			this.sections = new java.util.ArrayList();
		this.sections.add(section);
		section.setDocument(this);
		return section;
	}

	@Override
	public Section getNextSection(Section section) {
		if (sections == null)
			return null;
		int index = sections.indexOf(section);
		if (index >= sections.size() - 1)
			return null;
		return (Section) this.sections.get(index + 1);

	}

	@Override
	public Section getPreviousSection(Section section) {
		if (this.sections == null)
			return null;
		int index = this.sections.indexOf(section);

		if (index < 1)
			return null;

		return (Section) this.sections.get(index - 1);

	}

	@Override
	public void removeSection(Section section) {
		if (this.sections == null)
			return;
		this.sections.remove(section);
	}

	/**
	 * 变化标识
	 */
	@Override
	public List getMarks() {
		return this.marks;
	}

	@Override
	public void addMark(ChangeMark newItem) {
		if (this.marks == null)
			this.marks = new java.util.ArrayList(2);
		this.marks.add(newItem);
		if (newItem.getId() == null) {
			newItem.setId(this.addReference(newItem));
		}
	}

	@Override
	public ChangeMark findMarkByName(String theName) {
		if (this.marks == null)
			return null;
		for (int i = 0; i < this.marks.size(); i++) {
			if (((ChangeMark) this.marks.get(i)).getId()
					.equals(theName))
				return (ChangeMark) this.marks.get(i);
		}
		return null;
	}

	@Override
	public ChangeMark registerMark(ChangeMark newItem) {
		if (this.marks == null)
			this.marks = new java.util.ArrayList(2);
		this.marks.add(newItem);
		if (newItem.getId() == null || newItem.getId() == null) {
			newItem.setId(this.addReference(newItem));
		}
		return newItem;
	}

	@Override
	public void removeMark(ChangeMark oldItem) {
		if (this.marks == null)
			return;
		this.marks.remove(oldItem);
	}

	/**
	 * 附件
	 */
	@Override
	public List getAttachments() {
		if (this.attachments == null)
			this.attachments = new java.util.ArrayList();
		return this.attachments;
	}

	@Override
	public void addAttachment(Attachment embedder) {
		this.getAttachments();
		if (embedder.getId() == null || embedder.getId().length() < 1) {
			embedder.setId(this.addReference(embedder));
		}
		embedder.setDocument(this); // 附件关联文档
		this.attachments.add(embedder);
	}

	@Override
	public Attachment findAttachmentByName(String name) {
		if (this.attachments == null)
			return null;
		for (int i = 0; i < this.attachments.size(); i++) {
			if (((Attachment) this.attachments.get(i))
					.getId().equals(name))
				return (Attachment) this.attachments.get(i);
		}
		return null;
	}

	/**
	 * Returns the first attachment, in list order, whose file name starts with the prefix.
	 */
	public Attachment findAttachmentByPrefix(String prefix) {
		if (this.attachments == null)
			return null;
		for (int i = 0; i < this.attachments.size(); i++) {
			if (((Attachment) this.attachments.get(i))
					.getFileName().startsWith(prefix))
				return (Attachment) this.attachments.get(i);
		}
		return null;
	}

	@Override
	public void removeAttachment(Attachment embedder) {
		if (this.attachments == null)
			return;
		embedder.setDocument((UofDocument) null);
		this.attachments.remove(embedder);
	}

	/**
	 * 修订
	 */
	@Override
	public List getRevisions() {
		if (this.revisions == null)
			this.revisions = new java.util.ArrayList();
		return this.revisions;
	}

	@Override
	public void addRevision(TimestampedSource revision) {
		this.addTemplate(revision.getSource());
		this.getRevisions();
		this.revisions.add(revision);
	}

	@Override
	public void clearRevisions() {
		if (this.revisions != null)
			this.revisions.clear();
	}

	@Override
	public TimestampedSource findRevisionByName(String uid) {
		if (uid == null)
			return null;
		if (this.revisions == null)
			return null;
		for (int i = 0; i < this.revisions.size(); i++) {
			if (((TimestampedSource) this.revisions.get(i))
					.getId().equals(uid))
				return (TimestampedSource) this.revisions.get(i);
		}
		return null;
	}

	/**
	 * Searches from the newest entry back, so the latest revision of that user is returned;
	 * revisions without a source are skipped.
	 */
	public TimestampedSource findRevisionByUser(String userId) {
		if (userId == null || "".equals(userId))
			return null;
		for (int i = this.getRevisions().size() - 1; i >= 0; i--) {
			TimestampedSource revesion = (TimestampedSource) this
					.getRevisions().get(i);
			if (revesion.getSource() != null) {
				if (userId.equals(revesion.getSource()
						.getId()))
					return revesion;
			}
		}
		return null;

	}

	/**
	 * When no revision matches, null is passed on and nothing is removed.
	 */
	public void removeRevisionByName(String name) {
		TimestampedSource revision = this.findRevisionByName(name);
		this.deleteRevision(revision);
	}

	@Override
	public void deleteRevision(TimestampedSource revision) {
		if (this.revisions == null)
			return;
		this.revisions.remove(revision);
	}

	@Override
	public TimestampedSource createRevision() {
		TimestampedSource carret = new TimestampedSource(this
				.getCurrentTemplate());
		String revisionId = "rev_"
				+ StringTool.get6StrValue(this.getRevisions().size());
		carret.setId(revisionId);
		this.revisions.add(carret);
		return carret;
	}

	@Override
	public TimestampedSource getLastRevision() {
		if (this.revisions == null)
			return null;
		int lastIndex = this.revisions.size();
		if (lastIndex - 1 < 0) {
			return null;
		}
		return (TimestampedSource) this.revisions.get(lastIndex - 1);
	}

	/**
	 * 版本
	 */
	@Override
	public List getVersions() {
		if (this.versions == null) {
			this.versions = new java.util.ArrayList();
		}
		return this.versions;

	}

	@Override
	public void addVersion(ValidityPeriod version) {
		this.getVersions();
		this.versions.add(version);
	}

	@Override
	public ValidityPeriod createVersion() {
		ValidityPeriod preVersion = this.getCurrentVersion();
		if (preVersion != null) {
			preVersion.setEndDate(new java.util.Date());
		}
		ValidityPeriod version = new ValidityPeriod();
		version.setStartDate(new java.util.Date());
		this.addVersion(version);
		return version;
	}

	@Override
	public ValidityPeriod getCurrentVersion() {
		ValidityPeriod version = this.getDocProperties().getCurrentVersion();
		if (version == null && versions != null && versions.size() > 0) {
			version = (ValidityPeriod) versions
					.get(versions.size() - 1);
		}
		return version;
	}

	@Override
	public void setCurrentVersion(ValidityPeriod version) {
		if (version == null)
			return;
		if (!this.getVersions().contains(version)) {
			this.versions.add(version);
		}
		this.getDocProperties().setCurrentVersion(version);
	}

	/**
	 * The first version with that name becomes current; an empty or unknown name leaves the
	 * current version as it was.
	 */
	public void selectVersionByName(String versionName) {
		if (versionName == null || "".equals(versionName)) {
			return;
		}
		List versionList = this.getVersions();
		for (int i = 0; i < versionList.size(); i++) {
			ValidityPeriod version = (ValidityPeriod) versionList
					.get(i);
			if (versionName.equals(version.getName())) {
				this.getDocProperties().setCurrentVersion(version);
				return;
			}
		}
	}

	/**
	 * 操作语义
	 */
	@Override
	public OperandList applyEdits(OperandList commands) {
		ValidityPeriod currrentVersion = this.getCurrentVersion();
		OperandList retCommands = new OperandList();
		if (currrentVersion == null) {
			for (int i = 0; i < commands.size(); i++) {
				retCommands.add(commands.get(i));
			}
			ValidityPeriod version = new ValidityPeriod();
			version.setStartDate(new java.util.Date());
			this.addVersion(version);
			return retCommands;
		}
		retCommands = currrentVersion.filterValid(commands);
		return retCommands;
	}

	@Override
	public int undoEdits(OperandList commands) {
		ValidityPeriod currrentVersion = this.getCurrentVersion();
		if (currrentVersion == null)
			return 0;
		return currrentVersion.validateAll(commands);
	}

	/**
	 * 监听器
	 */
	@Override
	public void addDocListener(DomChangeListener listener) {
		listeners.add(DomChangeListener.class, listener);
	}

	@Override
	public void removeDocListener(DomChangeListener listener) {
		listeners.remove(DomChangeListener.class, listener);
	}

	/**
	 * EventListenerList keeps class and listener entries in one array; walking it from the end
	 * with the instanceof test skips the class entries and notifies the latest listener first.
	 * Type 0 goes to onAdded, type 1 to onRemoved, and any other type to onChanged.
	 */
	protected void fireEvent(DomChange evt) {
		Object[] docListenerList = listeners.getListenerList();
		int eventType = evt.getType();
		for (int i = docListenerList.length - 1; i >= 0; i--) {
			if (!(docListenerList[i] instanceof DomChangeListener)) {
				continue;
			}
			DomChangeListener listener = (DomChangeListener) docListenerList[i];
			if (eventType == 0) {
				listener.onAdded(evt);
			} else if (eventType == 1) {
				listener.onRemoved(evt);
			} else {
				listener.onChanged(evt);
			}
		}
	}

	public Object getDocAttribute(Object key) {
		return this.getAttributes().get(key);
	}

	public void setDocAttribute(Object key, Object newItem) {
		this.getAttributes().set(key, newItem);
	}

	public void setFilePath(String path) {
		this.getDocProperties().setFilePath(path);
	}

	public String getFilePath() {
		return this.getDocProperties().getFilePath();
	}

	/**
	 * Returns the text after the last platform separator, or the whole path when there is none; an
	 * empty path gives null.
	 */
	public String getFileName() {
		String filePath = this.getFilePath();
		if (filePath == null || filePath.length() == 0)
			return null;
		return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
	}

	/**
	 * refreshFonts runs first so subclasses can reload font state. Each font's embedded file path
	 * is then set to "<folder>font<sep>FontFile_<id>.ttf", with "0" for a null id; for id X the
	 * file is FontFile_X.ttf in the font subfolder.
	 */
	public void updateFontFiles() {
		this.refreshFonts();
		String directory = this.getDocDirectory();
		String fontDirectory = directory + "font" + File.separator;
		FontConfig lTmpFont2;
		String fontName;
		for (int i = 0; i < this.getFontList().size(); i++) {
			lTmpFont2 = (FontConfig) this.fontList.get(i);
			fontName = lTmpFont2.getId();
			if (fontName == null)
				fontName = "0";
			lTmpFont2.setEmbedFilePath(fontDirectory + "FontFile_" + fontName
					+ ".ttf");

		}
	}

	/**
	 * 清除临时文件
	 */
	public void cleanupTempFiles() {
		// Only when resources were copied are the font embed files, image files and media files
		// deleted and those lists emptied, because only then do the files lie in the document
		// folder.
		if (this.getDocProperties().isCopyResources()) {
			// 清除字体文件
			List fontList = this.getFontList();
			if (fontList != null) {
				for (int i = 0; i < fontList.size(); i++) {
					FontConfig entry = (FontConfig) fontList.get(i);
					entry.deleteEmbedFile();
				}
				fontList.clear();
			}
			// 清除图片列表
			List images = this.getImages();
			if (images != null) {
				for (int i = 0; i < images.size(); i++) {
					EmbeddedImage image = (EmbeddedImage) images.get(i);
					if (image.getPath() != null) {
						File file = new File((String) image.getPath());
						FileTool.delete(file);
					}
				}
				images.clear();
			}
			// 清除多媒体列表
			List videoList = this.getMediaList();
			if (videoList != null) {
				for (int i = 0; i < videoList.size(); i++) {
					AudioAttribute video = (AudioAttribute) videoList
							.get(i);
					if (video.getPath() != null) {
						File file = new File((String) video.getPath());
						FileTool.delete(file);
					}
				}
				videoList.clear();
			}
		}

		// A loader with fewer than two references is cleaned up; otherwise this document only
		// releases its reference so other holders keep using it. A cleanup failure is printed and
		// does not stop the folder from being deleted.
		if (this.getResourceLoader() != null)
			if (this.getResourceLoader().getReferenceCount() < 2) {
				try {
					this.getResourceLoader().cleanup();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				this.getResourceLoader().release();
			}
		// The document folder is deleted whether or not resources were copied.
		File dir = new File(this.getDocDirectory());
		FileTool.delete(dir);
	}

	/**
	 * Reloads the document's font configurations before their files are written; documents whose
	 * content keeps font state (the text document) do it in their override.
	 */
	public void refreshFonts() {
	}

	/**
	 * 为文档资源分配唯一标识
	 */
	@Override
	public String addReference(Object obj) {
		int columnIndex = 0;
		if (obj instanceof FontConfig) {
			columnIndex = this.getDocProperties().getFontIndex();
			// With the font index at 2 and font_2 already present, the loop moves to 3, stores 4
			// and returns "font_3".
			while (getFontById("font_" + columnIndex) != null)
				columnIndex++;
			getDocProperties().setFontIndex(columnIndex + 1);

			return "font_" + columnIndex;
		}
		if (obj instanceof NamedEntity) {
			columnIndex = this.getDocProperties().getBookmarkIndex();
			getDocProperties().setBookmarkIndex(columnIndex + 1);
			return "bm_" + columnIndex;
		}
		// With sign_0 and sign_1 in the list, the start is the size 2 and the largest suffix found
		// is 1, so "sign_2" is returned. An id that contains the prefix must have only digits
		// after it, or Integer.valueOf throws.
		if (obj instanceof SealInfoBase || obj instanceof Seal) {
			List entries = this.getSignatures();
			if (entries != null) {
				columnIndex = entries.size();
				for (int i = 0; i < entries.size(); i++) {
					SealInfoBase entry = (SealInfoBase) entries.get(i);
					if (entry != null) {
						String id = entry.getObjectId();
						int index = -1;
						if (id != null)
							index = id.indexOf("sign_");
						if (index > -1) {
							id = id.substring(index + 5);
							columnIndex = Math.max(columnIndex, Integer.valueOf(
									id).intValue());
						}
					}
				}
			}
			return "sign_" + columnIndex;
		}
		if (obj instanceof Hyperlink) {
			columnIndex = this.getDocProperties().getLinkIndex();
			getDocProperties().setLinkIndex(columnIndex + 1);
			return "link_" + columnIndex;
		}
		// Same scan as the signature branch, using the "ole_" prefix.
		if (obj instanceof OleObject) {
			List entries = this.getOleObjects();
			if (entries != null) {
				columnIndex = entries.size();
				for (int i = 0; i < entries.size(); i++) {
					OleObject entry = (OleObject) entries.get(i);
					if (entry != null) {
						String id = entry.getObjectId();
						int index = -1;
						if (id != null)
							index = id.indexOf("ole_");
						if (index > -1) {
							id = id.substring(index + 4);
							columnIndex = Math.max(columnIndex, Integer.valueOf(
									id).intValue());
						}
					}
				}
			}
			return "ole_" + columnIndex;
		}

		// Same scan with the "fmla_" prefix; an empty or missing list gives "fmla_0".
		if (obj instanceof Formula) {
			if (this.getFormulas() != null) {
				columnIndex = this.getFormulas().size();
				for (int i = 0; i < this.getFormulas().size(); i++) {
					Formula entry = (Formula) this.getFormulas()
							.get(i);
					if (entry != null) {
						String id = entry.getObjectId();
						int index = -1;
						if (id != null)
							index = id.indexOf("fmla_");
						if (index > -1) {
							id = id.substring(index + 5);
							columnIndex = Math.max(columnIndex, Integer.valueOf(
									id).intValue());
						}
					}
				}
			}
			return "fmla_" + columnIndex;
		}
		if (obj instanceof ShapeBase) {
			columnIndex = this.getDocProperties().getGraphicIndex();
			getDocProperties().setGraphicIndex(columnIndex + 1);
			return "graf_" + columnIndex;
		}

		if (obj instanceof EmbeddedImage) {
			columnIndex = this.getDocProperties().getImageIndex();
			// Probes ids through findImageById; with the image index at 0 and image_0 present the
			// result is "image_1", and the index is then stored as 2.
			while (findImageById("image_" + columnIndex) != null)
				columnIndex++;
			getDocProperties().setImageIndex(columnIndex + 1);
			return "image_" + columnIndex;
		}
		// Same scan with the "media_" prefix.
		if (obj instanceof AudioAttribute) {
			List entries = this.getMediaList();
			if (entries != null) {
				columnIndex = entries.size();
				for (int i = 0; i < entries.size(); i++) {
					AbstractSealObject entry = (AbstractSealObject) entries
							.get(i);
					if (entry != null) {
						String id = entry.getObjectId();
						int index = -1;
						if (id != null)
							index = id.indexOf("media_");
						if (index > -1) {
							id = id.substring(index + 6);
							columnIndex = Math.max(columnIndex, Integer.valueOf(
									id).intValue());
						}
					}
				}
			}
			return "media_" + columnIndex;
		}

		// Unlike the other scans this one adds 1 to each suffix: with style_0 and style_4 held,
		// the start is 2 and the suffixes give 1 and 5, so "style_5" is returned.
		if (obj instanceof ElementNode) {
			if (this.getElementList() != null) {
				columnIndex = this.getElementList().size();
				for (int i = 0; i < this.getElementList().size(); i++) {
					ElementNode entry = (ElementNode) this
							.getElementList().get(i);
					if (entry != null) {
						String id = entry.getId();
						int index = -1;
						if (id != null)
							index = id.indexOf("style_");
						if (index > -1) {
							id = id.substring(index + 6);
							columnIndex = Math.max(columnIndex, Integer.valueOf(
									id).intValue() + 1);
						}
					}
				}
			}
			return "style_" + columnIndex;
		}
		// Same scan with the "attach_" prefix.
		if (obj instanceof Attachment) {

			if (this.getAttachments() != null) {
				columnIndex = this.getAttachments().size();
				for (int i = 0; i < this.getAttachments().size(); i++) {
					Attachment entry = (Attachment) this
							.getAttachments().get(i);
					if (entry != null) {
						String id = entry.getId();
						int index = -1;
						if (id != null)
							index = id.indexOf("attach_");
						if (index > -1) {
							id = id.substring(index + 7);
							columnIndex = Math.max(columnIndex, Integer.valueOf(
									id).intValue());
						}
					}
				}
			}
			return "attach_" + columnIndex;
		}
		log5.warn("未统一管理的资源申请唯一代码");
		return "000000";
	}

	/**
	 * Uses the properties' current template, else the last listed template. When there are no
	 * templates a default one is created, and addTemplateIfNew registers it and makes it current,
	 * so later calls find it in the properties.
	 */
	public OfficeUser getCurrentTemplate() {
		OfficeUser template = this.getDocProperties().getCurrentTemplate();
		if (template == null && getTemplates() != null && getTemplates().size() > 0) {
			template = (OfficeUser) getTemplates().get(getTemplates().size() - 1);
		} else if (template == null) {
			template = OfficeUser.createDefault();
			addTemplateIfNew(template);
		}
		return template;
	}

	/**
	 * 追踪修订
	 */
	@Override
	public void startTracking() {
		this.tracking = true;
	}

	@Override
	public void stopTracking() {
		this.tracking = false;
	}

	@Override
	public boolean isTracking() {
		return this.tracking;
	}

	/**
	 * Suspending makes isTrackingActive false while isTracking keeps its value, so resumeTracking
	 * returns to the earlier state.
	 */
	@Override
	public void suspendTracking() {
		this.trackingSuspended = true;
	}

	@Override
	public void resumeTracking() {
		this.trackingSuspended = false;
	}

	@Override
	public boolean isTrackingActive() {

		return this.tracking && !this.trackingSuspended;
	}

	/**
	 * Calls super.duplicate rather than this.duplicate, which itself leads back here. The copy
	 * drops fonts, graphics, images, media, OLE objects, formulas and elements, gets its own
	 * metadata map and settings copy, and is made its own document. The other lists are not reset
	 * here.
	 */
	public AbstractUofDocument cloneDocument() {
		AbstractUofDocument doc = (AbstractUofDocument) super.duplicate();
		doc.fontList = null;
		doc.graphics = null;
		doc.images = null;
		doc.mediaList = null;
		doc.oleObjects = null;
		doc.formulas = null;
		doc.elements = null;
		doc.metadata = new java.util.HashMap(this.metadata);
		doc.settingsData = getSettingsData().copy();
		doc.setDocument((UofDocument) doc);
		return doc;
	}

	/**
	 * A template counts as present when both id and name match; existing templates need a non-null
	 * id and the new one a non-null name. The passed template becomes current even when a matching
	 * one was already listed.
	 */
	public void addTemplateIfNew(OfficeUser newTemplate) {

		boolean contains = false;

		if (this.getTemplates() != null) {
			Iterator it = this.getTemplates().iterator();
			while (it != null && it.hasNext()) {
				OfficeUser dct = (OfficeUser) it.next();
				if (dct.getId().equals(newTemplate.getId())
						&& newTemplate.getName().equals(dct.getName())) {
					contains = true;
					break;
				}
			}
		}
		if (!contains)
			this.addTemplate(newTemplate);
		getDocProperties().setCurrentTemplate(newTemplate);

	}

	/**
	 * Read from the properties; isModeWritable interprets the values.
	 */
	public int getEditMode() {
		return getDocProperties().getEditMode();
	}

	public void setEditMode(int editmode) {
		getDocProperties().setEditMode(editmode);
	}

	public boolean isReadOnly() {
		return getDocProperties().isReadOnly();
	}

	public void setReadOnly(boolean read) {
		getDocProperties().setReadOnly(read);
	}

	@Override
	public DataSource getResourceLoader() {

		return resourceLoader;
	}

	/**
	 * Also replaces what getDataSource returns, since both use one field.
	 */
	public void setResourceLoader(DataSource loader) {
		this.resourceLoader = loader;
	}

	/** The package the document was read from, the same as the resource loader. */
	@Override
	public DataSource getDataSource() {
		return this.resourceLoader;
	}

	@Override
	public void setDataSource(DataSource loader) {
		this.resourceLoader = loader;
	}

	/**
	 * 撤销操作
	 */
	@Override
	public void addUndo(Operand operand) {
		this.getUndoStack();
		this.undoStack.add(operand);
		this.currentUndo = operand;
	}

	@Override
	public void removeUndoByName(String name) {
		if (this.undoStack == null)
			return;
		List operands = this.undoStack.getOperands();
		for (int i = 0; i < operands.size(); i++) {
			Operand operand = (Operand) operands.get(i);
			if (name.equalsIgnoreCase(operand.getName())) {
				this.undoStack.remove(operand);
				break;
			}
		}
		if (this.undoStack.size() > 0)
			this.currentUndo = this.undoStack.get(this.undoStack.size() - 1);
	}

	@Override
	public void removeUndo(Operand operand) {
		if (this.undoStack == null)
			return;
		this.undoStack.remove(operand);
		if (this.undoStack.size() > 0)
			this.currentUndo = this.undoStack.get(this.undoStack.size() - 1);
	}

	@Override
	public Operand getCurrentUndo() {
		return this.currentUndo;
	}

	@Override
	public OperandList getUndoStack() {
		if (this.undoStack == null)
			this.undoStack = new OperandList();
		return this.undoStack;
	}

	/**
	 * 历史记录
	 */
	@Override
	public void addHistory(RegionItem item) {
		this.getHistoryStack().addRegion(item);
		this.currentHistory = item;
	}

	/** The names UofDocument's callers use for addHistory and removeHistoryByName. */
	public void pushHistory(RegionItem item) { addHistory(item); }
	public void rollbackHistory(String name) { removeHistoryByName(name); }

	@Override
	public void removeHistoryByName(String name) {
		if (this.historyStack == null)
			return;
		this.historyStack.removeRegionByLabel(name);
		if (this.historyStack.getRegionCount() > 0)
			this.currentHistory = this.historyStack.getRegion(this.historyStack.getRegionCount() - 1);
		else
			this.currentHistory = null;
	}

	@Override
	public void removeHistory(RegionItem item) {
		if (this.historyStack == null)
			return;
		this.historyStack.removeRegion(item);
		if (this.historyStack.getRegionCount() > 0)
			this.currentHistory = this.historyStack.getRegion(this.historyStack.getRegionCount() - 1);
		else
			this.currentHistory = null;
	}

	@Override
	public RegionList getHistoryStack() {
		if (this.historyStack == null)
			this.historyStack = new RegionList();
		return this.historyStack;
	}

	@Override
	public RegionItem getCurrentHistory() {
		return this.currentHistory;
	}

	@Override
	public void pushFrame(Field2 frame) {
		if (this.currentFrame != null)
			frame.setParent(this.currentFrame);
		this.currentFrame = frame;
	}

	@Override
	public void popFrame() {
		if (this.currentFrame != null)
			this.currentFrame = this.currentFrame.getParent();
	}

	@Override
	public Field2 getCurrentFrame() {
		return this.currentFrame;
	}

	@Override
	public void setCurrentFrame(Field2 frame) {
		this.currentFrame = frame;
	}

	public List getPendingGraphics() {
		return this.pendingGraphics;
	}

	public void addPendingGraphic(ShapeBase graphic) {
		if (this.pendingGraphics == null)
			this.pendingGraphics = new java.util.ArrayList();
		this.pendingGraphics.add(graphic);
	}

	/**
	 * Also empties the change marks, so both are reset together.
	 */
	public void clearPendingGraphics() {
		this.pendingGraphics = null;
		if (this.marks != null)
			this.marks.clear();
	}

	@Override
	public String getDocDirectory() {
		DocumentMetadata properties = this.getDocProperties();
		String directory;
		// 尚未记录文档目录时，按文档类型生成临时目录
		if (!properties.hasAttribute(Integer.valueOf(537067551))) {
			String baseDirectory = null;
			if (this instanceof Workbook)
				baseDirectory = AppPaths.spreadsheetDir;
			if (this instanceof TextDocument)
				baseDirectory = AppPaths.wordDir;
			if (this instanceof Presentation)
				baseDirectory = AppPaths.presentationDir;
			if (this instanceof Document2)
				baseDirectory = AppPaths.rallezaDir;
			String documentId = properties.getDocumentId();
			directory = baseDirectory + documentId + File.separator;
			properties.setDocDirectory(directory);
		} else {
			directory = properties.getDocDirectory();
		}
		return directory;
	}

	@Override
	public String getTempDir() {
		return getDocDirectory();
	}

	public void putExtraPart(String name, ExtraPart part) {
		// A part put under an existing name replaces the earlier one.
		this.getExtraParts().put(name, part);
	}

	public Map getExtraParts() {
		if (this.extraParts == null)
			this.extraParts = new java.util.HashMap();
		return this.extraParts;
	}

	public void clearExtraParts() {
		if (this.extraParts != null)
			this.extraParts.clear();
	}

	/**
	 * 电子签章
	 */
	@Override
	public SealInfoBase createSealInfo(String algorithm) {
		return this.createSealInfo(algorithm, this.getPassword());
	}

	@Override
	public SealInfoBase createSealInfo(String algorithm, Object key) {
		SealInfoBase info = new SealInfoBase();
		info.setProducer("示例软件");
		info.setVersion("V1.0");
		info.setCompany("示例软件");
		info.setCreateTime(StringTool.getCurrentDateTimeString());
		return info;
	}

	public Seal createSeal() {
		return this.createSeal((Object) null);
	}

	public Seal createSeal(Object param) {
		// Both createSeal forms build the seal from fresh seal information and ignore the
		// parameter.
		SealInfoBase info = this.createSealInfo("MD5", (Object) null);
		return new Seal(info);
	}

	@Override
	public boolean verifySeal(SealInfoBase info) {
		return this.canAddSignature(info);
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return this.password;
	}

	@Override
	public void setModified(boolean modified) {

		this.modified = modified;
	}

	@Override
	public boolean isModified() {

		return modified;
	}

	@Override
	public AbstractUofNode duplicate() {

		return this.cloneDocument();
	}

	@Override
	public CellLayout deepCopy() {

		return this.cloneDocument();
	}

	@Override
	public Object clone() {

		return this.cloneDocument();
	}


	/**
	 * Backs getAnnotations, getComments and addProperties; created on first use.
	 */
	private List annotations2 = null;

	/**
	 * A public alias for addReference, with the same identifier rules.
	 */
	public String createName(Object item) {
		return addReference(item);
	}

	public List getAnnotations() {
		if (annotations2 == null)
			annotations2 = new java.util.ArrayList();
		return annotations2;
	}

	/**
	 * Adds each annotation once, judged by equals.
	 */
	public void addAnnotation(Object annotation) {
		if (annotations2 == null)
			annotations2 = new java.util.ArrayList();
		if (!annotations2.contains(annotation))
			annotations2.add(annotation);
	}

	/** The graphics of the document's object set (getGraphics). */
	public List getShapes() {
		return getGraphics();
	}

	/** A graphic joins the object set (addGraphic) once. */
	@Override
	public void addShape(Object shape) {
		if (graphics == null || !graphics.contains(shape))
			addGraphic((ShapeBase) shape);
	}

	/**
	 * Nesting depth of beginUpdate and endUpdate calls; isUpdating is true while it is above zero.
	 */
	private int updateLevel = 0;

	@Override
	public void beginUpdate() {
		updateLevel++;
	}

	@Override
	public void endUpdate() {
		if (updateLevel > 0)
			updateLevel--;
	}

	public boolean isUpdating() {
		return updateLevel > 0;
	}

	@Override
	public List getComments() {
		return getAnnotations();
	}

	/** The graphic of the object set with that id (findGraphicByName). */
	public ShapeBase findShape(String id) {
		if (id == null)
			return null;
		return findGraphicByName(id);
	}

	/**
	 * A new font without an embedded file is resolved by name, so this returns the listed font of
	 * that name, created if needed.
	 */
	public FontConfig createFont(String name) {
		return addFont(new FontConfig(name));
	}

	/*
	 * Lookups by name, answered by the document's registries.
	 */
	@Override
	public FontConfig findFont(String name) {
		return getFontByName(name);
	}

	@Override
	public EmbeddedImage findImageById(String id) {
		return findImageByName(id);
	}

	@Override
	public ElementNode findById(String id) {
		return findElementByNameOrId(id);
	}

	@Override
	public SealInfoBase findSignature(String id) {
		return findSignatureByName(id);
	}

	/**
	 * A text box's story joins the document's text containers (getSectionNodes), which give it its
	 * offsets from 100000000 on.
	 */
	public void setCurrentContainer(ralleza.office.dom.field.ContainerElement container) {
		if (this.sections == null)
			this.sections = new java.util.ArrayList();
		if (!this.sections.contains(container)) {
			this.sections.add(container);
			container.setOwner(this);
		}
	}

	/*
	 * The document-level names of the registries above.
	 */
	@Override
	public DocumentMetadata getDocInfo() {
		return getDocProperties();
	}

	@Override
	public List getImageList() {
		return getImages();
	}

	@Override
	public OfficeUser getCurrentUser() {
		return getCurrentTemplate();
	}

	/**
	 * An annotation record (of a shape) joins the document's annotations.
	 */
	@Override
	public void addProperties(ralleza.office.dom.model.DocumentProperties properties) {
		addAnnotation(properties);
	}

	private Restriction restriction = null;

	@Override
	public void setRestriction(Restriction restriction) {
		this.restriction = restriction;
	}

	@Override
	public Restriction getRestriction() {
		return restriction;
	}
	/**
	 * Uses the same kind filter, 32, as getParagraphElements over allElements, returning a new
	 * list each call.
	 */
	public List getShapeElements() {
		// the auto-numbering styles (kind 32) of all elements
		List numberingElements = new java.util.ArrayList();
		if (allElements == null)
			return numberingElements;
		for (int i = 0; i < allElements.size(); i++) {
			ElementNode element = (ElementNode) allElements.get(i);
			if (element.getKind() == 32)
				numberingElements.add(element);
		}
		return numberingElements;
	}

	/** The document's font of that name, added to its font list when not there yet. */
	public FontConfig getFontConfig(String fontName) {
		return getFontByName(fontName);
	}

	/** An image of the document loaded from that file (see loadImageFromPath). */
	public EmbeddedImage createImage(String path) {
		return loadImageFromPath(path);
	}

	/** The document's extensions (ExtensionPart and the other named items), in the order added. */
	private List extensionItems = null;

	/**
	 * Appends without a duplicate check; getExtensionParts stays null until the first call.
	 */
	public void addExtension(Object item) {
		if (this.extensionItems == null)
			this.extensionItems = new java.util.ArrayList();
		this.extensionItems.add(item);
	}

	public void addExtensionPart(ralleza.office.dom.model.ExtensionPart part) {
		addExtension(part);
	}

	public List getExtensionParts() {
		return this.extensionItems;
	}

	public String getMetadata(String name) {
		return getMetadata2(name);
	}

	/** The document's fonts (its font list). */
	public List getFonts() {
		return getFontList();
	}

	/** An image taken out of a page into a file of the document's folder (PDF to OFD), joined to its images. */
	public EmbeddedImage AddImage(String path) {
		return loadImageFromPath(path);
	}

	/** A page setting read with the document joins its elements, where its pages and the writers find it. */
	public void addPageSetup(ralleza.office.dom.model.PageSetupHolder pageSetup) {
		addElement(pageSetup);
	}

	/** The page setting that a page names. */
	public ElementNode findPageSetup(String id) {
		return findElementByNameOrId(id);
	}

	/** The user of that name (an annotation's or comment's author), added to the document's users when new. */
	public OfficeUser createAuthor(String name) {
		List users = getUsers();
		for (int i = 0; users != null && i < users.size(); i++) {
			OfficeUser user = (OfficeUser) users.get(i);
			if (name.equals(user.getName()))
				return user;
		}
		return (OfficeUser) addUser(new OfficeUser(name, name, ""));
	}

	/** The graphic of the document's object set with that identifier, which a shape takes as its path data. */
	public ralleza.office.dom.shape2.CompositeShape findElement(String name) {
		for (int i = 0; name != null && graphics != null && i < graphics.size(); i++) {
			Object shape = graphics.get(i);
			if (shape instanceof ralleza.office.dom.shape2.CompositeShape
					&& name.equals(((ShapeBase) shape).getName()))
				return (ralleza.office.dom.shape2.CompositeShape) shape;
		}
		return null;
	}

	/** Clears the document: its children, then its resources and temporary files (cleanupTempFiles). */
	public void clearAll() {
		clear((ralleza.office.text.UndoGroup) null);
		cleanupTempFiles();
	}
}
