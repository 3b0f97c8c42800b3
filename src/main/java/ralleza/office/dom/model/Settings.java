/*
 * Keeps the document settings of the OFD model in two ways. Most values go into the inherited
 * table under string keys. Permissions, units, print copies, the valid period and the default page
 * path are routed onto inherited OfdSettings setters and getters instead. Every is-method goes
 * through flag, so a key that was never set reads false, and numbers read from the table come back
 * as 0 when their key is missing. A routed value shares its slot with the inherited property, so
 * writing either side changes what the other reads.
 */
package ralleza.office.dom.model;

import app.office.FontConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import ralleza.office.dom.field.Field2;

public class Settings extends OfdSettings {
	private List items = new ArrayList();

	/**
	 * The node is cast to app.office.dom.DomNode before it reaches OfdSettings, so an argument of
	 * any other type throws ClassCastException here.
	 */
	public Settings(Object node) {
		super((app.office.dom.DomNode) node);
	}

	/**
	 * Starts from an empty AttributeMap, so until a setter runs every flag reads false and every
	 * number from the table reads 0.
	 */
	public Settings() {
		super(new ralleza.office.dom.data.AttributeMap());
	}

	/**
	 * Writes the nextId key that getNextId reads. The long is stored as a Long and read back with
	 * intValue, so a length beyond the int range wraps.
	 */
	public void advanceLength(long length) {
		table.set("nextId", Long.valueOf(length));
	}

	public boolean contains(Integer id) {
		return items.contains(id);
	}

	public Object getDataSource() {
		return table.get("dataSource");
	}

	public FontConfig getDefaultColorSpace() {
		return (FontConfig) table.get("defaultColorSpace");
	}

	/**
	 * Goes through getUnit, so getLengthUnit, getUnit and getUnitType all return one value. The
	 * unit setters go the other way, through setUnit to setMeasureUnit.
	 */
	public byte getLengthUnit() {
		return getUnit();
	}

	/**
	 * setMaxId stores a Long, but this returns its intValue, so large ids wrap: 4294967297 is
	 * stored and 1 is returned. getMaxUnitId reads its value at full long width.
	 */
	public int getMaxId() {
		Object v = table.get("maxId");
		return v == null ? 0 : ((Number) v).intValue();
	}

	public long getMaxUnitId() {
		Object v = table.get("maxUnitId");
		return v == null ? 0 : ((Number) v).longValue();
	}

	public int getNextId() {
		Object v = table.get("nextId");
		return v == null ? 0 : ((Number) v).intValue();
	}

	public String getPhysicalModel() {
		return (String) table.get("physicalModel");
	}

	public float getRatio() {
		Object v = table.get("ratio");
		return v == null ? 0 : ((Number) v).floatValue();
	}

	public String getSubsetType() {
		return (String) table.get("subsetType");
	}

	/**
	 * The document's length unit, kept under the measure-unit key of the OFD settings.
	 */
	public byte getUnit() {
		return getFillMode();
	}

	/** The document's length unit (setUnit, setMeasureUnit). */
	public int getUnitType() {
		// The byte is widened with its sign, so a stored -1 comes back as -1, not 255.
		return getUnit();
	}

	/** Whether the setting is kept with the document (a setting at its default is not). */
	public boolean hasSetting(Integer key) {
		return containsKey(key);
	}

	/**
	 * True only for a stored Boolean.TRUE; a missing key, a FALSE or a value of any other type all
	 * read false.
	 */
	private boolean flag(String key) {
		return Boolean.TRUE.equals(table.get(key));
	}

	public boolean isAnnotationsDisabled() {
		return flag("annotationsDisabled");
	}

	public boolean isBackgroundTemplateHidden() {
		return flag("backgroundTemplateHidden");
	}

	public boolean isEmpty() {
		return flag("empty");
	}

	public boolean isEnabled() {
		return flag("enabled");
	}

	public boolean isGridHidden() {
		return flag("gridHidden");
	}

	public boolean isReadOnly() {
		return flag("readOnly");
	}

	public boolean isSecretMarked() {
		return flag("secretMarked");
	}

	public boolean isShortCropMarks() {
		return flag("shortCropMarks");
	}

	public boolean isShowBrackets() {
		return flag("showBrackets");
	}

	public boolean isShowSpaces() {
		return flag("showSpaces");
	}

	public boolean isSignatureEnabled() {
		return flag("signatureEnabled");
	}

	public boolean isVisible() {
		return flag("visible");
	}

	public boolean isWatermarkHidden() {
		return flag("watermarkHidden");
	}

	// The OFD permissions are kept in the flags PermissionsHandler reads and writes (Edit in the
	// header flag, Copy in the footer flag ..., the print copies in the rotation, the valid period
	// in the created and modified dates).
	public void setAnnotatable(boolean annotatable) {
		// The permission setters have no matching getters in this class. A permission is read back
		// through the inherited flag it was written to, such as the header flag for Edit.
		setSignatureVisible(annotatable);
	}

	public void setAssemblable(boolean assemblable) {
		setWatermarkVisible(assemblable);
	}

	public void setConverting(boolean converting) {
		table.set("converting", Boolean.valueOf(converting));
	}

	public void setCopyable(boolean copyable) {
		setFooterVisible(copyable);
	}

	/**
	 * getDefaultColorSpace casts this value to FontConfig, so pass a FontConfig; a value of any
	 * other type makes that getter throw ClassCastException.
	 */
	public void setDefaultColorSpace(Object colorSpace) {
		table.set("defaultColorSpace", colorSpace);
	}

	public void setEditable(boolean editable) {
		setHeaderVisible(editable);
	}

	public void setExportable(boolean exportable) {
		setAnnotationVisible(exportable);
	}

	public void setField(Field2 field) {
		table.set("field", field);
	}

	/**
	 * Stored as a Byte under its own key, as setLevel and setPageType also do for their keys.
	 */
	public void setFlag(byte flag) {
		table.set("flag", Byte.valueOf(flag));
	}

	public void setLengthUnit(byte unit) {
		setUnit(unit);
	}

	public void setLevel(byte level) {
		table.set("level", Byte.valueOf(level));
	}

	public void setMaxId(long maxId) {
		table.set("maxId", Long.valueOf(maxId));
	}

	public void setMaxUnitId(long maxUnitId) {
		table.set("maxUnitId", Long.valueOf(maxUnitId));
	}

	public void setMerge(boolean merge) {
		table.set("merge", Boolean.valueOf(merge));
	}

	public void setPageType(byte pageType) {
		table.set("pageType", Byte.valueOf(pageType));
	}

	public void setPhysicalModel(String physicalModel) {
		table.set("physicalModel", physicalModel);
	}

	/**
	 * The copy count shares the inherited rotation slot: a later setRotation replaces the copy
	 * count, and this call replaces any rotation set before it.
	 */
	public void setPrintCopies(int copies) {
		setRotation(copies);
	}

	public void setPrintScreenAllowed(boolean allowed) {
		setProtected(allowed);
	}

	public void setRatio(float ratio) {
		table.set("ratio", Float.valueOf(ratio));
	}

	public void setSaveAsAllowed(boolean allowed) {
		setSigned(allowed);
	}

	public void setSignable(boolean signable) {
		setThumbnailVisible(signable);
	}

	public void setSingleLine(boolean singleLine) {
		table.set("singleLine", Boolean.valueOf(singleLine));
	}

	public void setSubsetType(String subsetType) {
		table.set("subsetType", subsetType);
	}

	public void setUnit(byte unit) {
		setMeasureUnit(unit);
	}

	/**
	 * The end of the valid period is written as the modified date and its start as the created
	 * date, so each of these calls replaces the date it shares a slot with.
	 */
	public void setValidEnd(Date validEnd) {
		setModified(validEnd);
	}

	public void setValidStart(Date validStart) {
		setCreated(validStart);
	}

	public void setWatermarkable(boolean watermarkable) {
		setCommentsVisible(watermarkable);
	}


	// Whether annotations and forms are stored per page (AnnotLoc/FormLoc) rather than in one file,
	// and the path of the default (cover) page part.

	public boolean isPageAnnotations() {
		return flag("pageAnnotations");
	}

	public void setPageAnnotations(boolean pageAnnotations) {
		table.set("pageAnnotations", Boolean.valueOf(pageAnnotations));
	}

	public boolean isPageForms() {
		return flag("pageForms");
	}

	public void setPageForms(boolean pageForms) {
		table.set("pageForms", Boolean.valueOf(pageForms));
	}

	/** The cover's part, which the OFD reader's DocInfoHandler keeps with setAuthor. */
	public String getDefaultPagePath() {
		// Any call to setAuthor changes the path read here, and setDefaultPagePath changes the
		// author.
		return getAuthor();
	}

	public void setDefaultPagePath(String defaultPagePath) {
		setAuthor(defaultPagePath);
	}

	/*
	 * Which layer kinds the display hides: background (1), body (2), foreground (3), form (4)
	 * and annotation (5).
	 */
	public boolean isBackgroundLayerHidden() {
		return flag("backgroundLayerHidden");
	}

	public void setBackgroundLayerHidden(boolean hidden) {
		table.set("backgroundLayerHidden", Boolean.valueOf(hidden));
	}

	public boolean isBodyLayerHidden() {
		return flag("bodyLayerHidden");
	}

	public void setBodyLayerHidden(boolean hidden) {
		table.set("bodyLayerHidden", Boolean.valueOf(hidden));
	}

	public boolean isForegroundLayerHidden() {
		return flag("foregroundLayerHidden");
	}

	public void setForegroundLayerHidden(boolean hidden) {
		table.set("foregroundLayerHidden", Boolean.valueOf(hidden));
	}

	public boolean isFormLayerHidden() {
		return flag("formLayerHidden");
	}

	public void setFormLayerHidden(boolean hidden) {
		table.set("formLayerHidden", Boolean.valueOf(hidden));
	}

	public boolean isAnnotationLayerHidden() {
		return flag("annotationLayerHidden");
	}

	public void setAnnotationLayerHidden(boolean hidden) {
		table.set("annotationLayerHidden", Boolean.valueOf(hidden));
	}

	/*
	 * Display states: draft (images not drawn), print preview (paths not drawn).
	 */
	public boolean isDraft() {
		return flag("draft");
	}

	public void setDraft(boolean draft) {
		table.set("draft", Boolean.valueOf(draft));
	}

	public boolean isPrintPreview() {
		return flag("printPreview");
	}

	public void setPrintPreview(boolean preview) {
		table.set("printPreview", Boolean.valueOf(preview));
	}
}
