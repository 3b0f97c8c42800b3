package ralleza.office.dom.document;

import app.office.FontConfig;
import app.office.dom.DomChangeListener;
import app.office.dom.ElementNode;
import app.office.dom.IOleRenderer;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.RegionList;
import ralleza.office.dom.graphic.Graphic;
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
	 * Font lookup, either by alias or by name; aliases map to font names and can be cleared all at
	 * once.
	 */
	FontConfig findFontByAlias(String prefix);
	FontConfig getFontByName2(String nm);
	FontConfig getFontByName(String nm);
	FontConfig addFont(FontConfig prop);
	void putFontAlias(String alias, String nm);
	void clearFontAliases();
	List getFontList();
	
	List getItems();
	void addItem(TemplateItem prop);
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
	void addGraphic(Graphic obj);
	Graphic findGraphicByName(String n);
	Graphic registerGraphic(Graphic obj);
	void removeGraphic(Graphic graphic);
	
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
	Section addSection(Section s);
	Section getNextSection(Section s);
	Section getPreviousSection(Section s);
	void removeSection(Section s);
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
	boolean canAddSignature(SealInfoBase attr);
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

	


}
