/*
 * Abstract node holding the state of a drawable element (geometry, position, size, fill, stroke,
 * text style, and links to its page and documents), mostly in plain fields behind getters and
 * setters. Child edits go through the inherited append, insert and remove with a null undo group,
 * while clear2 passes the caller's group on to clear. Size and position run through accessor
 * chains: getWidth reads width via getTop, getHeight reads height via getLeft, getX and
 * getPositionX read x via getWidth2, and getY and getPositionY read y via getHeight2. A subclass
 * that overrides one link therefore changes every name above it. The attribute node from
 * getAttributes backs getDomNode, getStyleSetContext, hasProperty and the cached TextStyle.
 */
package ralleza.office.dom.document;

import app.office.AnnotationHolder;
import app.office.ContentNode;
import app.office.ElementContainer;
import app.office.Report;
import app.office.Sheet;
import app.office.dom.DomNode;
import app.office.dom.Measurement;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.List;
import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.element.ShapeFormat;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.DocumentProperties;
import ralleza.office.dom.model.DomDocument;
import ralleza.office.dom.model.FormField;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.ObjectSvgRef;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.Template;
import ralleza.office.dom.model.TextStyle;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.render.RenderOptions;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;

public abstract class UofElement extends AbstractUofNode {
	private float angle;
	/**
	 * Declared as Object, but the only assignment in this class is the ArrayList made by
	 * getAnnotationRefs, which is why that getter can cast it to List.
	 */
	private Object annotationRefs;
	private List annotations;
	private DocumentProperties attachment;
	private Object boundaryHeight;
	private float boundaryWidth;
	private boolean boundaryX;
	private boolean boundaryY;
	private CharProperties charProperties;
	/**
	 * This is java.awt.Shape, not this package's Shape class, because the explicit single-type
	 * import shadows the same-package type throughout this file.
	 */
	private Shape clipPath;
	private SpreadsheetColor color;
	private Page document2;
	private DocumentProperties documentProperties;
	private DomDocument domDocument;
	private int elementType;
	private Object endArrow;
	private long endOffset;
	private String filePath;
	private boolean fill;
	private Object fillColor;
	private Object fillStyle;
	private boolean filled;
	private FontProperties fontProperties;
	private FrameProperties frameProperties;
	private CompositeShape geometry;
	private String globalName;
	private UofElement graphicState;
	/**
	 * Read back through getLeft, and so through getHeight.
	 */
	private float height;
	private Object hyperlink;
	private Object hyperlinks;
	private String id;
	private Layer items;
	private boolean laidOut;
	private Object layerType;
	private Object layout;
	private FormField link;
	private List links;
	private Object locator;
	private String name;
	private String name23;
	private String name6;
	private SpreadsheetColor nameRegistry;
	private Object node;
	private int nodeCount;
	private int nodeType;
	private int number;
	private Object opacity;
	private Document2 owner;
	private Page page;
	private Object pageArea;
	private Document2 parentDocument;
	private Page parentElement;
	private String path;
	private String pathText;
	private Object placement;
	private ShapeFormat position;
	private Object properties;
	private PropertySet propertySet;
	private float rawHeight;
	private float rawWidth;
	private String refId;
	private Object registry;
	private int rotation;
	private int rowCount;
	private Object runAttributes;
	private Shape shape;
	private int shapeName;
	private String sourcePath;
	private float spacing;
	private Object startArrow;
	private int startOffset;
	private boolean stroke;
	private Object strokeColor;
	private Object strokeStyle;
	private Object strokeWidth;
	private boolean stroked;
	private ObjectSvgRef svgRef;
	private int tableCount;
	private List tableList;
	private Template template;
	private Document2 textContent;
	private int textNodeCount;
	private TextStyle textStyle;
	private AffineTransform transform;
	private int type3;
	private String typeName3;
	private Object unitEntry;
	/**
	 * Read back through getTop, and so through getWidth.
	 */
	private float width;
	/**
	 * Written by setX and setPositionX, and read through getWidth2, getX and getPositionX.
	 */
	private float x;
	private float x3;
	/**
	 * Written by setY and setPositionY, and read through getHeight2, getY and getPositionY.
	 */
	private float y;
	private float y3;
	/**
	 * Set from a byte by setZOrder, so through this class it only takes values from -128 to 127.
	 */
	private int zOrder;

	public void addAction(Hyperlink hyperlink) {
		// Goes through addParagraph, so a subclass that overrides addParagraph also changes how
		// actions are added.
		addParagraph(hyperlink);
	}

	public void addAnnotation(Hyperlink annotation) {
	}

	public void addChild(Object child) {
		// The cast happens at the call, so a child that is not a UofNode throws ClassCastException
		// before anything is appended; the append gets a null undo group.
		append((UofNode) child, null);
	}

	public void addElement(ElementContainer container) {
		append((UofNode) container, null);
	}

	public void addLayer(Layer layer) {
		append((UofNode) layer, null);
	}

	public void addParagraph(Hyperlink hyperlink) {
		append((UofNode) hyperlink, null);
	}

	public void addShape(Object shape) {
		append((UofNode) shape, null);
	}

	public void addShape(Object shape, Object undo) {
		// The undo argument is not passed on, so this appends with a null undo group exactly like
		// the one-argument form.
		append((UofNode) shape, null);
	}

	public void appendChild(Layer layer) {
		append((UofNode) layer, null);
	}

	public void appendLayer(Layer layer) {
		append((UofNode) layer, null);
	}

	public void applyAttributes(DomNode attributes, RangeTextEdit edit) {
	}

	public void applyTransform(AffineTransform transform) {
	}

	public void attachLayer(Layer layer) {
		// Chains through appendChild, so overriding appendChild changes attachLayer too.
		appendChild(layer);
	}

	public void clear2(UndoGroup undo) {
		// Unlike the add, insert and remove methods here, this passes the caller's undo group on
		// to clear.
		clear(undo);
	}

	public void clearLayers() {
		// Makes the same call as clear2(null).
		clear(null);
	}

	public boolean contains(Measurement measurement) {
		return false;
	}

	public UofNode copyNode() {
		return null;
	}

	public AnnotationHolder createAnnotation(int index) {
		return null;
	}

	public ContentNode createChild(int index) {
		return null;
	}

	public ElementContainer createContainer(int index) {
		return null;
	}

	public Object createImage(int index) {
		return null;
	}

	public Object createPath(int index) {
		return null;
	}

	public Report createReport(int index) {
		return null;
	}

	public Object createText(int index) {
		return null;
	}

	public void detachLayer(Layer layer) {
		// Counterpart of attachLayer, removing through the inherited remove with a null undo
		// group.
		remove(layer, null);
	}

	public void draw(AbstractGraphics graphics, IRectangle clip, RenderOptions options) {
	}

	public String dump(int level) {
		return null;
	}

	public int findSelection(float x, float y) {
		// This is one link of the hit-test chain: getHitCode calls this, this calls hitCode, and
		// hitCode calls hitTestCode. Overriding a later link changes the answer of every earlier
		// name, while overriding an earlier one bypasses the later ones. With no override anywhere
		// along the chain, the result is 0.
		return hitCode(x, y);
	}

	public float getAngle() {
		return angle;
	}

	public List getAnnotationRefs() {
		// Created lazily: the first call stores a new empty ArrayList, and each later call returns
		// that same list, so callers add references by mutating it.
		if (annotationRefs == null)
			annotationRefs = new java.util.ArrayList();
		return (List) annotationRefs;
	}

	public List getAnnotations() {
		return annotations;
	}

	public Object getBoundaryHeight() {
		return boundaryHeight;
	}

	public float getBoundaryWidth() {
		return boundaryWidth;
	}

	public boolean getBoundaryX() {
		return boundaryX;
	}

	public boolean getBoundaryY() {
		return boundaryY;
	}

	public String getCell(String key) {
		return null;
	}

	public CharProperties getCharProperties() {
		return charProperties;
	}

	public ContentNode getChildAt(int index) {
		// The child is cast to ContentNode, so a child of another type throws ClassCastException.
		// getElement and getElementAt do the same with ElementContainer.
		return (ContentNode) getChild(index);
	}

	public Shape getClipPath() {
		return clipPath;
	}

	public ElementContainer getContainer(int index) {
		return null;
	}

	public Page getDocument2() {
		// Returns the document2 field, a Page kept separately from the page field used by setPage
		// and getPage.
		return document2;
	}

	public DomDocument getDomDocument() {
		return domDocument;
	}

	/**
	 * The element's own attribute node, which its property views (layer properties, style) wrap.
	 */
	public DomNode getDomNode() {
		return getAttributes();
	}

	public ElementContainer getElement(int index) {
		return (ElementContainer) getChild(index);
	}

	public ElementContainer getElementAt(int index) {
		return (ElementContainer) getChild(index);
	}

	public int getElementType() {
		return elementType;
	}

	public Object getEndArrow() {
		return endArrow;
	}

	public long getEndOffset() {
		return endOffset;
	}

	public String getFilePath() {
		return filePath;
	}

	public Object getFillColor() {
		return fillColor;
	}

	public Object getFillStyle() {
		return fillStyle;
	}

	public FontProperties getFontProperties() {
		return fontProperties;
	}

	public FrameProperties getFrameProperties() {
		return frameProperties;
	}

	public CompositeShape getGeometry() {
		return geometry;
	}

	public String getGlobalName() {
		return globalName;
	}

	/**
	 * The state (fill, stroke, rotation, transform) the element is drawn with; the element's own
	 * unless another was set.
	 */
	public UofElement getGraphicState() {
		return graphicState != null ? graphicState : this;
	}

	/** The size: the shapes keep it under getTop (width) and getLeft (height). */
	public float getHeight() {
		return getLeft();
	}

	public float getHeight2() {
		// Returns the y coordinate; getY and getPositionY read through here.
		return y;
	}

	/*
	 * Hit testing of a point: each kind of element overrides one of these names; the base
	 * versions pass the call down the chain so the override answers whichever name is called.
	 */
	public int getHitCode(float x, float y) {
		return findSelection(x, y);
	}

	public Object getHyperlinks() {
		return hyperlinks;
	}

	public String getId() {
		return id;
	}

	public Object getLayerType() {
		return layerType;
	}

	public Object getLayout() {
		return layout;
	}

	public float getLeft() {
		// Returns the height field despite the method's name, and getHeight relies on it:
		// setHeight(20f) followed by getHeight() yields 20 via this method.
		return height;
	}

	public List getLinks() {
		return links;
	}

	public Object getLocator() {
		return locator;
	}

	public String getName() {
		return name;
	}

	public String getName23() {
		return name23;
	}

	public SpreadsheetColor getNameRegistry() {
		return nameRegistry;
	}

	public Object getNode() {
		return node;
	}

	public UofNode getNode(int index) {
		// With an index this overload returns the child at that position, whereas getNode()
		// returns the stored node field.
		return getChild(index);
	}

	public int getNodeCount() {
		return nodeCount;
	}

	public int getNodeType() {
		return nodeType;
	}

	public Object getOpacity() {
		return opacity;
	}

	public Object getPageArea() {
		return pageArea;
	}

	/** A page's name is its id, which the Pages list of the package writes. */
	public String getPageName() {
		return getId();
	}

	public Page getParentElement() {
		return parentElement;
	}

	public String getPathText() {
		return pathText;
	}

	public Object getPlacement() {
		return placement;
	}

	public ShapeFormat getPosition() {
		return position;
	}

	/** The place, under the name the converters (PageConverter, BorderConverter) set and read it by. */
	public float getPositionX() {
		return getX();
	}

	public float getPositionY() {
		return getY();
	}

	public Object getProperties() {
		return properties;
	}

	public PropertySet getPropertySet() {
		return propertySet;
	}

	public float getRawHeight() {
		return rawHeight;
	}

	public float getRawWidth() {
		return rawWidth;
	}

	public Object getRegistry() {
		return registry;
	}

	/**
	 * Rotation angle and transform of the element: its graphic state.
	 */
	public UofElement getRotationInfo() {
		return getGraphicState();
	}

	public Object getRunAttributes() {
		return runAttributes;
	}

	public Shape getShape() {
		return shape;
	}

	public int getShapeName() {
		return shapeName;
	}

	public Sheet getSheet(int index) {
		return null;
	}

	public float getSpacing() {
		return spacing;
	}

	public Object getStartArrow() {
		return startArrow;
	}

	public int getStartOffset() {
		return startOffset;
	}

	public Object getStrokeColor() {
		return strokeColor;
	}

	public Object getStrokeStyle() {
		return strokeStyle;
	}

	public Object getStrokeWidth() {
		return strokeWidth;
	}

	/**
	 * The attribute node the element's character and font settings are kept in.
	 */
	public DomNode getStyleSetContext() {
		// Returns the same node as getDomNode, so style settings and property views work on one
		// attribute store.
		return getAttributes();
	}

	public int getTableCount() {
		return tableCount;
	}

	public List getTableList() {
		return tableList;
	}

	public int getTextNodeCount() {
		return textNodeCount;
	}

	public float getTop() {
		// Returns the width field, and getWidth reads through here: after setWidth(5f), both
		// getWidth() and getTop() give 5.
		return width;
	}

	/**
	 * The element's text attributes (font, colour, alignment) over its attribute node.
	 */
	public TextStyle getTextStyle() {
		// Built on the first call and reused afterwards, so it stays bound to the node that
		// getAttributes returned at that time.
		if (textStyle == null)
			textStyle = new TextStyle(getAttributes());
		return textStyle;
	}

	public int getType3() {
		return type3;
	}

	public String getTypeName3() {
		return typeName3;
	}

	public Object getUnitEntry() {
		return unitEntry;
	}

	public float getWidth() {
		return getTop();
	}

	public float getWidth2() {
		// Returns the x coordinate, which getX reads: setPositionX(12.5f) stores 12.5 in x, and
		// getPositionX returns 12.5 by way of getX and this method.
		return x;
	}

	/** The place: the shapes keep it under getWidth2/getHeight2. */
	public float getX() {
		return getWidth2();
	}

	public float getX3() {
		return x3;
	}

	public float getY() {
		return getHeight2();
	}

	public float getY3() {
		return y3;
	}

	public int getZOrder() {
		return zOrder;
	}

	/** Whether the property is set on the element itself (writers leave unset properties out). */
	public boolean hasProperty(Integer key) {
		return getAttributes().contains(key);
	}

	public int hitCode(float x, float y) {
		return hitTestCode(x, y);
	}

	public int hitTestChildren(float x, float y) {
		// This method is not part of the getHitCode chain, and the base always answers 0.
		return 0;
	}

	public int hitTestCode(float x, float y) {
		return 0;
	}

	public int indexInParent() {
		return 0;
	}

	public int indexOfChild(ImageShape child) {
		// Delegates to the inherited setSeriesProperty with the child as a UofNode and returns its
		// result; a child that is not a UofNode fails the cast.
		return setSeriesProperty((UofNode) child);
	}

	public void insertChild(int index, Layer layer) {
		insert(index, (UofNode) layer, null);
	}

	/** Puts the node in at the index (the maker puts a replacement where the image was). */
	public void insertChildAt(int index, Object child) {
		// Inserts with a null undo group, handing the index to the inherited insert unchecked, so
		// the valid range is whatever insert accepts.
		insert(index, (UofNode) child, null);
	}

	public boolean isLaidOut() {
		return laidOut;
	}

	public boolean isRelatedTo(UofDocument document) {
		return false;
	}

	public boolean isStroked() {
		return stroked;
	}

	public void removeChild(Object child) {
		remove((UofNode) child, null);
	}

	public void removeChild(ContentNode child) {
		remove((UofNode) child, null);
	}

	public void removeContainer(ElementContainer container) {
	}

	public void removeSheet(Sheet sheet) {
	}

	public void setAttachment(DocumentProperties attachment) {
		this.attachment = attachment;
	}

	public void setCell(String key, String text) {
	}

	public void setColor(SpreadsheetColor color) {
		this.color = color;
	}

	public void setDocumentProperties(DocumentProperties documentProperties) {
		this.documentProperties = documentProperties;
	}

	public void setEndArrow(Object endArrow) {
		this.endArrow = endArrow;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFill(boolean fill) {
		// Writes the fill field, which is separate from the filled field set by setFilled.
		this.fill = fill;
	}

	public void setFillColor(Object fillColor) {
		this.fillColor = fillColor;
	}

	public void setFillStyle(Object fillStyle) {
		this.fillStyle = fillStyle;
	}

	public void setFilled(boolean filled) {
		this.filled = filled;
	}

	public void setGeometry(Object geometry) {
		// A null argument is stored as is, while any value that is not a CompositeShape throws
		// ClassCastException before the assignment, leaving the old geometry in place.
		this.geometry = (CompositeShape) geometry;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setHyperlink(Object hyperlink) {
		this.hyperlink = hyperlink;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItems(Layer items) {
		this.items = items;
	}

	public void setLink(FormField link) {
		this.link = link;
	}

	public void setName6(String name6) {
		this.name6 = name6;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setOpacity(Object opacity) {
		this.opacity = opacity;
	}

	public void setOwner(Document2 owner) {
		this.owner = owner;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public void setParentDocument(Document2 parentDocument) {
		this.parentDocument = parentDocument;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPathText(String pathText) {
		this.pathText = pathText;
	}

	public void setPositionX(float x) {
		// Calls the overridable setX rather than assigning x directly, so a subclass's setX also
		// runs on position updates; setPositionY does the same through setY.
		setX(x);
	}

	public void setPositionY(float y) {
		setY(y);
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public void setStartArrow(Object startArrow) {
		this.startArrow = startArrow;
	}

	public void setStroke(boolean stroke) {
		// Writes the stroke field, not the stroked flag that isStroked reports; setStroked changes
		// that answer.
		this.stroke = stroke;
	}

	public void setStrokeColor(Object strokeColor) {
		this.strokeColor = strokeColor;
	}

	public void setStrokeStyle(Object strokeStyle) {
		this.strokeStyle = strokeStyle;
	}

	public void setStrokeWidth(Object strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public void setStroked(boolean stroked) {
		this.stroked = stroked;
	}

	public void setSvgRef(ObjectSvgRef svgRef) {
		this.svgRef = svgRef;
	}

	public void setTemplate(Template template) {
		this.template = template;
	}

	public void setTextContent(Document2 textContent) {
		this.textContent = textContent;
	}

	public void setTransform(AffineTransform transform) {
		this.transform = transform;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setZOrder(byte zOrder) {
		// The byte is widened to int with its sign kept, so a byte of -1 is stored as -1, not 255.
		this.zOrder = zOrder;
	}

	public String toDebugString(int level) {
		return null;
	}

	/** 图层所在的页(setPage设的值) */
	public Page getPage() {
		// Kept separate from getDocument2 and getParentElement, which each return their own Page
		// field.
		return page;
	}
}
