package ralleza.office.dom.document;

import app.office.FontConfig;
import app.office.dom.DomChangeListener;
import app.office.dom.ElementNode;
import app.office.dom.IOleRenderer;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.RegionList;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.io.DataSource;

import java.awt.image.RenderedImage;
import java.util.List;

/**
 * Document-level registries of elements, fonts, images, objects, marks and signatures, plus edit
 * history, tracking and a frame stack. Most resources follow the same add, find by name, register
 * and remove pattern.
 */
public interface UofDocument {
	
	
	void addDocListener(DomChangeListener domChangeListener);
	
	
	void removeDocListener(DomChangeListener changeListener);
	
	DocumentMetadata getDocProperties();
	
	List getAllElements();
	void addElement(ElementNode e);
	ElementNode findElementByNameOrId(String id);
	ElementNode registerElement(ElementNode e);
	
	
	List getShapeElements();
	List getSpanElements();
	List getParagraphElements();
	List getPictureElements();
	List getTextElements();
	List getFrameElements();
	void removeElement(ElementNode e);
	void removeElementsByName(String n);
	
	
	/**
	 * Font lookup, either by alias or by name; findFontByAlias finds the font whose identifier is
	 * registered for the alias (the UOF readers register each declared font's identifier under the
	 * file's key), and the aliases can be cleared all at once.
	 */
	FontConfig findFontByAlias(String prefix);
	FontConfig getFontByName2(String nm);
	FontConfig getFontByName(String nm);
	FontConfig addFont(FontConfig prop);
	void putFontAlias(String alias, String nm);
	void clearFontAliases();
	List getFontList();
	
	List getItems();
	void addItem(TemplateItem item);
	TemplateItem findItemByName(String name);
	TemplateItem registerItem(TemplateItem prop);
	void removeItem(TemplateItem prop);
	
	
	/**
	 * Embedded images can come from a path, a resource DataSource or an in-memory RenderedImage.
	 */
	List getImages();
	void addImage(EmbeddedImage obj);
	EmbeddedImage findImageByName(String nm);
	EmbeddedImage loadImageFromPath(String location);
	EmbeddedImage loadResource(DataSource path, String location);
	EmbeddedImage addRenderedImage(RenderedImage image);
	void detachImage(EmbeddedImage obj);
	
	List getGraphics();
	void addGraphic(ShapeBase obj);
	ShapeBase findGraphicByName(String n);
	ShapeBase registerGraphic(ShapeBase obj);
	void removeGraphic(ShapeBase graphic);
	
	List getFormulas();
	void addFormula(Formula func);
	Formula findFormulaByName(String n);
	Formula registerFormula(Formula func);
	void removeFormula(Formula func);
	
	/**
	 * createOleObject wraps a renderer; registration and removal follow the same pattern as the
	 * other registries.
	 */
	List getOleObjects();
	void addOleObject(OleObject o);
	OleObject findOleObjectByName(String n);
	OleObject registerOleObject(OleObject o);
	OleObject createOleObject(IOleRenderer renderer);
	void removeOleObject(OleObject ole);
	
	List getMediaList();
	void addMedia(AudioAttribute o);
	AudioAttribute findMediaByName(String n);
	AudioAttribute registerMedia(AudioAttribute o);
	void removeMedia(AudioAttribute atrs);
	
	List getLinks();
	void addLink(Hyperlink atrs);
	Hyperlink findLinkByName(String name);
	Hyperlink registerLink(Hyperlink atrs);
	void removeLink(Hyperlink atrs);
	
	List getBookmarks();
	void appendBookmark(NamedEntity e);
	NamedEntity addBookmark(NamedEntity e);
	NamedEntity findBookmarkByName(String nm);
	NamedEntity lookupBookmark(String mark);
	void removeBookmark(NamedEntity e);
	
	List getBindings();
	void addBinding(DataBinding n);
	void removeBinding(DataBinding binding);
	
	List getSignatures();
	void appendSignature(SealInfoBase attr);
	SealInfoBase findSignatureByName(String nm);
	SealInfoBase addSignature(SealInfoBase rec);
	void removeSignature(SealInfoBase id);
	
	List getTemplates();
	void addTemplate(OfficeUser e);
	OfficeUser findTemplateByName(String nm);
	OfficeUser registerTemplate(OfficeUser rec);
	boolean isModeWritable(OfficeUser user);
	
	List getSectionNodes();
	Section addSection(Section section);
	Section getNextSection(Section s);
	Section getPreviousSection(Section s);
	void removeSection(Section section);
	/**
	 * Revision records; createRevision and getLastRevision give access to the newest revision.
	 */
	List getRevisions();
	void addRevision(TimestampedSource source);
	TimestampedSource findRevisionByName(String prefix);
	void deleteRevision(TimestampedSource src);
	TimestampedSource createRevision();
	TimestampedSource getLastRevision();
	void clearRevisions();
	
	List getVersions();
	void addVersion(ValidityPeriod atrs);
	ValidityPeriod createVersion();
	ValidityPeriod getCurrentVersion();
	void setCurrentVersion(ValidityPeriod atrs);
	
	/**
	 * Edits are applied and undone as OperandLists; undoEdits returns an int.
	 */
	OperandList applyEdits(OperandList e);
	int undoEdits(OperandList le);
	List getMarks();
	void addMark(ChangeMark e);
	ChangeMark findMarkByName(String nm);
	ChangeMark registerMark(ChangeMark atrs);
	void removeMark(ChangeMark mark);
	List getAttachments();
	void addAttachment(Attachment att);
	Attachment findAttachmentByName(String nm);
	void removeAttachment(Attachment att);
	
	
	DataSource getResourceLoader();
	SealInfoBase createSealInfo(String s);
	SealInfoBase createSealInfo(String text, Object args);
	boolean canAddSignature(SealInfoBase seal);
	/**
	 * Tracking can be started and stopped, or suspended and resumed; isTracking and
	 * isTrackingActive report these separately.
	 */
	void startTracking();
	void stopTracking();
	boolean isTracking();
	void suspendTracking();
	void resumeTracking();
	boolean isTrackingActive();
	String addReference(Object ref);
	
	
	boolean isModified();
	void setModified(boolean modified);
	
	void addUndo(Operand e);
	void removeUndoByName(String nm);
	void removeUndo(Operand e);
	Operand getCurrentUndo();
	OperandList getUndoStack();
	
	/**
	 * History is a stack of RegionItems, and rollbackHistory works by name.
	 */
	void pushHistory(RegionItem rec);
	void rollbackHistory(String nm);
	void removeHistory(RegionItem rec);
	RegionItem getCurrentHistory();
	RegionList getHistoryStack();
	
	/**
	 * Fields form a current-frame stack; popFrame removes the current frame.
	 */
	void pushFrame(Field2 item);
	void popFrame();
	void setCurrentFrame(Field2 root2);
	Field2 getCurrentFrame();
	
	String getDocDirectory();

	


	/**
	 * A name for a new element of the document; ids are handed out by addReference.
	 */
	String createName(Object item);

	/**
	 * Annotations of the document (fixed-layout annotations, comments on shapes).
	 */
	List getAnnotations();
	void addAnnotation(Object annotation);

	/**
	 * The document's object set: drawing objects kept apart from the text flow.
	 */
	List getShapes();
	void addShape(Object shape);

	DataSource getDataSource();

	/**
	 * Comments of the document; they are kept with its annotations.
	 */
	List getComments();

	/**
	 * True between beginUpdate and the matching endUpdate.
	 */
	boolean isUpdating();

	/**
	 * A drawing object of the object set by its id.
	 */
	ShapeBase findShape(String id);

	default ShapeBase getShape(String id) {
		return findShape(id);
	}

	/**
	 * The users (editors) of the document are kept in its template registry.
	 */
	default OfficeUser getAuthor(String id) {
		return findTemplateByName(id);
	}

	FontConfig createFont(String name);

	default void registerFont(String alias, String name) {
		putFontAlias(alias, name);
	}


	/**
	 * Registers a text box's story with the document, which gives it its offsets.
	 */
	void setCurrentContainer(ralleza.office.dom.field.ContainerElement container);

	/**
	 * Same as setCurrentContainer.
	 */
	default void setContainer(ralleza.office.dom.field.ContainerElement container) {
		setCurrentContainer(container);
	}

	/**
	 * The automatic numberings (list definitions) among the document's elements.
	 */
	default List getNumberingSets() {
		List sets = new java.util.ArrayList();
		for (Object e : getAllElements()) {
			if (e instanceof ralleza.office.dom.field.ParagraphProperties)
				sets.add(e);
		}
		return sets;
	}

	/**
	 * The document's user-data restriction (editable, printable, visible); a later one replaces
	 * an earlier one.
	 */
	void setRestriction(Restriction restriction);
	Restriction getRestriction();

	/**
	 * 文档的解析上下文
	 */
	ParseContext getParseContext();
}
