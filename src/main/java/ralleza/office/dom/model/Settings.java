package ralleza.office.dom.model;

import app.office.FontConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import ralleza.office.dom.field.Field2;

public class Settings extends OfdSettings {
	private List items = new ArrayList();

	public Settings(Object arg0) {
		super((app.office.dom.DomNode) arg0);
	}

	public Settings() {
		super(new ralleza.office.dom.data.AttributeMap());
	}

	public void advanceLength(long arg0) {
		table.set("nextId", Long.valueOf(arg0));
	}

	public boolean contains(Integer arg0) {
		return items.contains(arg0);
	}

	public Object getDataSource() {
		return table.get("dataSource");
	}

	public FontConfig getDefaultColorSpace() {
		return (FontConfig) table.get("defaultColorSpace");
	}

	public byte getLengthUnit() {
		return getUnit();
	}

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
		return getUnit();
	}

	/** Whether the setting is kept with the document (a setting at its default is not). */
	public boolean hasSetting(Integer arg0) {
		return containsKey(arg0);
	}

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
	public void setAnnotatable(boolean arg0) {
		setSignatureVisible(arg0);
	}

	public void setAssemblable(boolean arg0) {
		setWatermarkVisible(arg0);
	}

	public void setConverting(boolean arg0) {
		table.set("converting", Boolean.valueOf(arg0));
	}

	public void setCopyable(boolean arg0) {
		setFooterVisible(arg0);
	}

	public void setDefaultColorSpace(Object arg0) {
		table.set("defaultColorSpace", arg0);
	}

	public void setEditable(boolean arg0) {
		setHeaderVisible(arg0);
	}

	public void setExportable(boolean arg0) {
		setAnnotationVisible(arg0);
	}

	public void setField(Field2 arg0) {
		table.set("field", arg0);
	}

	public void setFlag(byte arg0) {
		table.set("flag", Byte.valueOf(arg0));
	}

	public void setLengthUnit(byte arg0) {
		setUnit(arg0);
	}

	public void setLevel(byte arg0) {
		table.set("level", Byte.valueOf(arg0));
	}

	public void setMaxId(long arg0) {
		table.set("maxId", Long.valueOf(arg0));
	}

	public void setMaxUnitId(long arg0) {
		table.set("maxUnitId", Long.valueOf(arg0));
	}

	public void setMerge(boolean arg0) {
		table.set("merge", Boolean.valueOf(arg0));
	}

	public void setPageType(byte arg0) {
		table.set("pageType", Byte.valueOf(arg0));
	}

	public void setPhysicalModel(String arg0) {
		table.set("physicalModel", arg0);
	}

	public void setPrintCopies(int arg0) {
		setRotation(arg0);
	}

	public void setPrintScreenAllowed(boolean arg0) {
		setProtected(arg0);
	}

	public void setRatio(float arg0) {
		table.set("ratio", Float.valueOf(arg0));
	}

	public void setSaveAsAllowed(boolean arg0) {
		setSigned(arg0);
	}

	public void setSignable(boolean arg0) {
		setThumbnailVisible(arg0);
	}

	public void setSingleLine(boolean arg0) {
		table.set("singleLine", Boolean.valueOf(arg0));
	}

	public void setSubsetType(String arg0) {
		table.set("subsetType", arg0);
	}

	public void setUnit(byte arg0) {
		setMeasureUnit(arg0);
	}

	public void setValidEnd(Date arg0) {
		setModified(arg0);
	}

	public void setValidStart(Date arg0) {
		setCreated(arg0);
	}

	public void setWatermarkable(boolean arg0) {
		setCommentsVisible(arg0);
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
