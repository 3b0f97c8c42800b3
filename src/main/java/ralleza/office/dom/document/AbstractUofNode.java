package ralleza.office.dom.document;

import app.office.FontConfig;
import app.office.Metadata;
import app.office.dom.DomNode;
import app.office.dom.ElementNode;
import app.office.dom.Style;
import java.util.List;
import ralleza.barcode.Pdf417Config;
import ralleza.office.clipboard.ClipTransferable;
import ralleza.office.color.ColorSpace2;
import ralleza.office.dom.element.Section;
import ralleza.office.dom.element.ShapeElement;
import ralleza.office.dom.field.BookmarkField;
import ralleza.office.dom.field.DocumentTemplate;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.model.DocumentProperties;
import ralleza.office.dom.model.DocumentSettings;
import ralleza.office.dom.model.LinkNode;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.Document2;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.io.DataSource;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.shape.ElementLayoutCommand;

public abstract class AbstractUofNode extends CellLayout {
	/** The documents' logger (Document2 logs its watermark and resource errors here). */
	protected static final org.apache.commons.logging.Log log = org.apache.commons.logging.LogFactory.getLog(AbstractUofNode.class);

	private int annotationCount;
	private int attributeCount;
	private TimestampedSource attributesSource;
	private Object breakRules;
	private Object codec;
	private Object comments;
	private Object container;
	private DocumentTemplate contentFactory;
	private String contextFolder;
	private Object currentUser;
	private int currentVersionIndex;
	private List customItems;
	private DataSource dataSource;
	private Section defaultChild;
	private TimestampedSource defaultSource;
	private Object displayOptions;
	private DocumentMetadata docInfo;
	private UofDocument document;
	private Pdf417Config documentInfo;
	private DocumentSettings documentSettings;
	private int editLevel;
	private int elementCount;
	private int elementType;
	private List elements;
	private Object externalScripts;
	private Object externalStyles;
	private List fields;
	private Object fillDirection;
	private ralleza.office.dom.field.Section firstElement;
	private Object fontConfigs;
	private List fonts;
	private String imageDir;
	private List imageList;
	private Object listeners;
	private boolean loading;
	private Metadata metadata;
	private int modelCount;
	private List namedElements;
	private NoteList noteList;
	private TextDocument operands;
	private Object options;
	private PageSetup pageSetup;
	private Object pageSetupElement;
	private Object pageSize;
	private List paragraphElementsWithKind16;
	private List paragraphs;
	private UofDocument parentDocument;
	private UofNode parentNodeX;
	private ParseContext parseContext;
	private float printableWidthScale;
	private Object properties;
	private int resourceCount;
	private String resourcePath;
	private Object resources;
	private Object revisionOwner;
	private int sealCount;
	private int sectionCount;
	private int sectionFlag;
	private Object sections;
	app.office.dom.DomNode settingsData;
	private List shapeElements;
	private Object startMark;
	private Object style;
	private List styles;
	private String tempDir;
	private int textStart;
	private float unitScale;
	private byte unitType;
	private List users;
	private Object versionSet;
	private Object viewSettings;

	public void addAction(ShapeRef action) {
	}

	public void addChild(LinkNode link) {
		addDrawParam(link);
	}

	public void addChild(UofNode child, UndoGroup undo) {
		append(child, undo);
	}

	public void addDestinationRef(ShapeRef destination) {
	}

	/** Keeps a draw param among the elements, which the UOF 2 and OFD writers write it from. */
	public void addDrawParam(Object drawParam) {
		getElements().add(drawParam);
	}

	public void addHistory(RegionItem item) {
	}

	public void addItem(TemplateItem item) {
		append((UofNode) item, null);
	}

	public void addNode(TreeNode2 node) {
		append((UofNode) node, null);
	}

	public void addPathData(CompositeShape path) {
	}

	public void addProperties(DocumentProperties properties) {
	}

	public void addReferenceIfPresent(PresetGeometry geometry) {
	}

	public ralleza.office.dom.field.Section addSection(ralleza.office.dom.field.Section section) {
		append((UofNode) section, null);
		return section;
	}

	public void addShape(Object shape) {
		append((UofNode) shape, null);
	}

	public void addShape(ShapeElement shape, Object undo) {
	}

	/**
	 * A link's target (a page and its place, as the maker's outline entries and the XDA reader's Goto
	 * make it) joins the document's bookmarks, named by its id where it has none: the link writers
	 * name the bookmark a link goes to, and the UOF 1 bookmark set writes each one with its page.
	 */
	public void addShapeRef(ShapeRef shapeRef) {
		((UofDocument) this).addBookmark(shapeRef);
		if (shapeRef.getName() == null)
			shapeRef.setName(shapeRef.getId());
	}

	public Object addSource(TimestampedSource source) {
		return null;
	}

	public Object addUser(OfficeUser user) {
		// The editors of the document's revisions; the layout colours each one's marks.
		if (users == null)
			users = new java.util.ArrayList();
		users.add(user);
		return user;
	}

	/** A new id for the object, as createId gives it. */
	public String allocateId(Object object) {
		return createId(object);
	}

	public int appendChild(UofNode child) {
		append(child, null);
		return 0;
	}

	public void applyAttributes(long start, long end, ClipTransferable clip) {
	}

	public void beginLayout() {
	}

	public void beginUpdate() {
	}

	public boolean canAddSignature(SealInfoBase seal) {
		return false;
	}

	public void checkModel() {
	}

	public void checkRange(long start, long end) {
	}

	public SignatureData collectDigests(String algorithm, Object scope) {
		// A node has no package parts of its own; documents add theirs to this.
		return new SignatureData();
	}

	/** The number of child nodes (a page section's slides and shapes). */
	public int countChildren() {
		return getContext();
	}

	/** A new id for an object (or a class of objects) of this document, the document's next id. */
	public String createId(Object object) {
		return nextId(object instanceof Class ? (Class) object : object.getClass());
	}

	/**
	 * The document takes the geometry as one of its graphics (it gets the document's graphic id and
	 * is written in the graphics part) and gives it back as the shape a frame holds.
	 */
	public ShapeBase createShape(PresetGeometry geometry) {
		return ((UofDocument) this).registerGraphic(geometry);
	}

	public void dump() {
	}

	/** A deep copy of the node and its children (the node copy of CellLayout); documents reset their own lists on it. */
	public AbstractUofNode duplicate() {
		return (AbstractUofNode) super.deepCopy();
	}

	public void endLayout() {
	}

	public void endUpdate() {
	}

	public ElementNode findById(String id) {
		return null;
	}

	public EmbeddedImage findElementById(String id) {
		return null;
	}

	public List findElementsByName(String name) {
		return null;
	}

	public List findEntries(String name) {
		return null;
	}

	public FontConfig findFont(String name) {
		return null;
	}

	public ralleza.office.dom.document.Hyperlink findHyperlink(String name) {
		return null;
	}

	public EmbeddedImage findImageById(String id) {
		return null;
	}

	public ralleza.office.dom.field.Section findSection(long offset) {
		return null;
	}

	public SealInfoBase findSignature(String id) {
		return null;
	}

	public Style findStyle(Object key) {
		return null;
	}

	public String generateId(Object item) {
		return null;
	}

	/** A new name for the object, the document's next id as createId gives it. */
	public String generateName(Object object) {
		return createId(object);
	}

	public int getAnnotationCount() {
		return annotationCount;
	}

	public int getAttributeCount() {
		return attributeCount;
	}

	public TimestampedSource getAttributesSource() {
		return attributesSource;
	}

	public Object getBreakRules() {
		return breakRules;
	}

	public int getChildCount() {
		return getContext();
	}

	public Object getCodec() {
		return codec;
	}

	public Object getComments() {
		return comments;
	}

	public Object getContainer() {
		return container;
	}

	public DocumentTemplate getContentFactory() {
		return contentFactory;
	}

	public String getContextFolder() {
		return contextFolder;
	}

	/** The number of child nodes, as the sections' loops over getChild read it. */
	public int getCount() {
		return getContext();
	}

	public Object getCurrentUser() {
		return currentUser;
	}

	public List getCustomItems() {
		if (customItems == null)
			customItems = new java.util.ArrayList();
		return customItems;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public Section getDefaultChild() {
		return defaultChild;
	}

	public TimestampedSource getDefaultSource() {
		return defaultSource;
	}

	public Object getDisplayOptions() {
		return displayOptions;
	}

	public DocumentMetadata getDocInfo() {
		return docInfo;
	}

	public Pdf417Config getDocumentInfo() {
		return documentInfo;
	}

	public DocumentSettings getDocumentSettings() {
		return documentSettings;
	}

	public List getDrawParams() {
		return getElements();
	}

	/** The draw param with this name; the last one added wins. */
	public ElementNode findDrawParam(String name) {
		ElementNode found = null;
		for (int i = 0; i < getElements().size(); i++) {
			ElementNode node = (ElementNode) getElements().get(i);
			if (name.equals(node.getName()))
				found = node;
		}
		return found;
	}

	public Object getElement(int index) {
		return getChild(index);
	}

	public int getElementCount() {
		return elementCount;
	}

	public int getElementType() {
		return elementType;
	}

	public List getElements() {
		if (elements == null)
			elements = new java.util.ArrayList();
		return elements;
	}

	public EmbeddedImage getEmbeddedImage(String path) {
		return null;
	}

	public Object getExternalScripts() {
		return externalScripts;
	}

	public Object getExternalStyles() {
		return externalStyles;
	}

	public List getFields() {
		return fields;
	}

	public Object getFillDirection() {
		return fillDirection;
	}

	public ralleza.office.dom.field.Section getFirstElement() {
		return firstElement;
	}

	public FontConfig getFontById(String id) {
		return null;
	}

	public Object getFontConfigs() {
		return fontConfigs;
	}

	public List getFonts() {
		return fonts;
	}

	public String getImageDir() {
		return imageDir;
	}

	public List getImageList() {
		return imageList;
	}

	public DocumentMetadata getInfo() {
		return getDocInfo();
	}

	public Object getListeners() {
		return listeners;
	}

	public Metadata getMetadata() {
		return metadata;
	}

	public int getModelCount() {
		return modelCount;
	}

	public List getNamedElements() {
		return namedElements;
	}

	public List getNamedElements(String name) {
		return null;
	}

	public BookmarkField getNamedEntity(String name) {
		return null;
	}

	public PageSection getNodeAt(long offset) {
		return null;
	}

	public NoteList getNoteList() {
		if (noteList == null)
			noteList = new NoteList();
		return noteList;
	}

	public PageSection getObjectAt(long offset) {
		return null;
	}

	public TextDocument getOperands() {
		return operands;
	}

	public Object getOptions() {
		return options;
	}

	public PageSection getPageItem(long offset) {
		return null;
	}

	public Object getPageSetup() {
		return pageSetup;
	}

	public Object getPageSetupElement() {
		return pageSetupElement;
	}

	public Object getPageSize() {
		return pageSize;
	}

	public List getParagraphElementsWithKind16() {
		return paragraphElementsWithKind16;
	}

	public List getParagraphs() {
		return paragraphs;
	}

	public UofDocument getParentDocument() {
		return parentDocument;
	}

	public UofNode getParentNodeX() {
		return parentNodeX;
	}

	public ParseContext getParseContext() {
		if (parseContext == null)
			parseContext = new ParseContext();
		return parseContext;
	}

	public float getPrintableWidthScale() {
		return printableWidthScale;
	}

	public Object getProperties() {
		return properties;
	}

	public String getProperty(String name) {
		return null;
	}

	public int getResourceCount() {
		return resourceCount;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public Object getResources() {
		return resources;
	}

	public Object getRevisionOwner() {
		return revisionOwner;
	}

	public int getSealCount() {
		return sealCount;
	}

	public SealInfoBase getSealInfo(String id) {
		return null;
	}

	public int getSectionCount() {
		return sectionCount;
	}

	public int getSectionFlag() {
		return sectionFlag;
	}

	public Object getSections() {
		return sections;
	}

	public app.office.dom.DomNode getSettingsData() {
		if (settingsData == null)
			settingsData = new ralleza.office.dom.data.AttributeMap();
		return settingsData;
	}

	public List getShapeElements() {
		return shapeElements;
	}

	public Object getStartMark() {
		return startMark;
	}

	public Object getStyle() {
		return style;
	}

	public List getStyles() {
		if (styles == null)
			styles = new java.util.ArrayList();
		return styles;
	}

	public String getTempDir() {
		return tempDir;
	}

	public String getText(long start, long end) {
		return null;
	}

	public int getTextStart() {
		return textStart;
	}

	public float getUnitScale() {
		return unitScale;
	}

	public List getUsers() {
		return users;
	}

	public Object getVersionSet() {
		return versionSet;
	}

	public Object getViewSettings() {
		return viewSettings;
	}

	/** An id for an object of the class that has no name of its own (a shading written without one), the document's next id. */
	public String idOf(Class type) {
		return nextId(type);
	}

	public int indexOf(UofNode node) {
		return setSeriesProperty(node);
	}

	public int indexOfChild(UofNode child) {
		return setSeriesProperty(child);
	}

	public void insertAt(long start, long end, Sentence sentence, UndoGroup undo) {
	}

	public void insertChild(int index, ralleza.office.dom.field.Section section, UndoGroup undo) {
		insert(index, (UofNode) section, undo);
	}

	public void insertChild(int index, UofNode child, UndoGroup undo) {
		insert(index, child, undo);
	}

	public void insertSentence(long start, long end, Sentence sentence, UndoGroup undo) {
	}

	public void linkObject(Object object) {
	}

	public void markModified(int flag) {
	}

	public void mergeDocument(TextDocument other) {
	}

	public String nextId(Class type) {
		return null;
	}

	/** The next id the document hands out, as a shape's or image's name. */
	public Object nextIndex(Class type) {
		return nextId(type);
	}

	public int nodeCount() {
		return getContext();
	}

	public void onChanged() {
	}

	public void refreshFonts() {
	}

	/** A font read from the resources joins the document's fonts, where text objects find it by its id. */
	public void registerFont(FontConfig font) {
		((UofDocument) this).getFontList().add(font);
	}

	public void registerGraphObject(Object graphObject) {
	}

	public void registerNode(Object node) {
	}

	/** A new id for an object (or a class of objects) of this document, as createId gives it. */
	public String registerObject(Object object) {
		return createId(object);
	}

	public void registerPath(CompositeShape path) {
	}

	public void registerPathData(Object pathData) {
	}

	public void registerProperties(DocumentProperties properties) {
	}

	/**
	 * A graphic the converters create (a path's data) joins the document's graphics (addShape), so
	 * its writers write it and the path that refers to it; a shape reference is kept by the link it makes.
	 */
	public void registerShape(Object shape) {
		if (shape instanceof ShapeBase)
			addShape(shape);
	}

	public void removeAttributesInRange(long start, long end, UndoGroup undo) {
	}

	public void removeChildAt(int index, UndoGroup undo) {
		removeAt(index, undo);
	}

	public void removeElementTracked(ControlBase control, ElementLayoutCommand command) {
	}

	public void removeHistoryByName(String name) {
	}

	public void removeSection(ralleza.office.dom.field.Section section) {
		remove((UofNode) section, null);
	}

	public void replaceNodes(long start, long end, Sentence sentence, UndoGroup undo) {
	}

	public void reset() {
	}

	public ColorSpace2 resolveColorSpace(ColorSpace2 colorSpace) {
		return null;
	}

	public OperandList resolveOperands(OperandList operands) {
		return null;
	}

	public void setCurrentVersionIndex(int currentVersionIndex) {
		this.currentVersionIndex = currentVersionIndex;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void setDocument(UofDocument document) {
		this.document = document;
	}

	public void setEditLevel(int editLevel) {
		this.editLevel = editLevel;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setProperty(String name, String value) {
	}

	public void setUnitType(byte unitType) {
		this.unitType = unitType;
	}

	public int size() {
		return getContext();
	}

	public String toTreeString(int depth) {
		return null;
	}

	public void updateAll() {
	}

	public void updateAll(boolean userTemplate) {
	}

	public void updateSlides() {
	}

	public boolean verify(SignatureData signatureData) {
		return false;
	}

	public boolean verifySeal(SealInfoBase seal) {
		return false;
	}

}
