package ralleza.office.dom.model;

import app.office.FontConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import ralleza.office.dom.field.Field2;

public class Settings extends OfdSettings {
	private boolean annotatable;
	private boolean annotationsDisabled;
	private boolean assemblable;
	private boolean backgroundTemplateHidden;
	private boolean converting;
	private boolean copyable;
	private Object dataSource;
	private FontConfig defaultColorSpace;
	private boolean editable;
	private boolean empty;
	private boolean enabled;
	private boolean exportable;
	private Field2 field;
	private byte flag;
	private boolean gridHidden;
	private List items = new ArrayList();
	private byte lengthUnit;
	private byte level;
	private int maxId;
	private long maxUnitId;
	private boolean merge;
	private int nextId;
	private byte pageType;
	private String physicalModel;
	private int printCopies;
	private boolean printScreenAllowed;
	private float ratio;
	private boolean readOnly;
	private boolean saveAsAllowed;
	private boolean secretMarked;
	private boolean shortCropMarks;
	private boolean showBrackets;
	private boolean showSpaces;
	private boolean signable;
	private boolean signatureEnabled;
	private boolean singleLine;
	private String subsetType;
	private byte unit;
	private int unitType;
	private Date validEnd;
	private Date validStart;
	private boolean visible;
	private boolean watermarkHidden;
	private boolean watermarkable;

	public Settings(Object arg0) {
	}

	public Settings() {
	}

	public void addStyle(Object arg0) {
	}

	public void advanceLength(long arg0) {
	}

	public boolean contains(Integer arg0) {
		return items.contains(arg0);
	}

	public Object getDataSource() {
		return dataSource;
	}

	public FontConfig getDefaultColorSpace() {
		return defaultColorSpace;
	}

	public byte getLengthUnit() {
		return lengthUnit;
	}

	public int getMaxId() {
		return maxId;
	}

	public void getMaxUnitId() {
	}

	public int getNextId() {
		return nextId;
	}

	public String getPhysicalModel() {
		return physicalModel;
	}

	public float getRatio() {
		return ratio;
	}

	public String getSubsetType() {
		return subsetType;
	}

	public byte getUnit() {
		return unit;
	}

	public int getUnitType() {
		return unitType;
	}

	public boolean hasSetting(Integer arg0) {
		return false;
	}

	public boolean isAnnotationsDisabled() {
		return annotationsDisabled;
	}

	public boolean isBackgroundTemplateHidden() {
		return backgroundTemplateHidden;
	}

	public boolean isEmpty() {
		return empty;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isGridHidden() {
		return gridHidden;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public boolean isSecretMarked() {
		return secretMarked;
	}

	public boolean isShortCropMarks() {
		return shortCropMarks;
	}

	public boolean isShowBrackets() {
		return showBrackets;
	}

	public boolean isShowSpaces() {
		return showSpaces;
	}

	public boolean isSignatureEnabled() {
		return signatureEnabled;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isWatermarkHidden() {
		return watermarkHidden;
	}

	public void setAnnotatable(boolean arg0) {
		this.annotatable = arg0;
	}

	public void setAssemblable(boolean arg0) {
		this.assemblable = arg0;
	}

	public void setConverting(boolean arg0) {
		this.converting = arg0;
	}

	public void setCopyable(boolean arg0) {
		this.copyable = arg0;
	}

	public void setDefaultColorSpace(Object arg0) {
		this.defaultColorSpace = (FontConfig) arg0;
	}

	public void setEditable(boolean arg0) {
		this.editable = arg0;
	}

	public void setExportable(boolean arg0) {
		this.exportable = arg0;
	}

	public void setField(Field2 arg0) {
		this.field = arg0;
	}

	public void setFlag(byte arg0) {
		this.flag = arg0;
	}

	public void setLengthUnit(byte arg0) {
		this.lengthUnit = arg0;
	}

	public void setLevel(byte arg0) {
		this.level = arg0;
	}

	public void setMaxId(long arg0) {
	}

	public void setMaxUnitId(long arg0) {
		this.maxUnitId = arg0;
	}

	public void setMerge(boolean arg0) {
		this.merge = arg0;
	}

	public void setPageType(byte arg0) {
		this.pageType = arg0;
	}

	public void setPhysicalModel(String arg0) {
		this.physicalModel = arg0;
	}

	public void setPrintCopies(int arg0) {
		this.printCopies = arg0;
	}

	public void setPrintScreenAllowed(boolean arg0) {
		this.printScreenAllowed = arg0;
	}

	public void setRatio(float arg0) {
		this.ratio = arg0;
	}

	public void setSaveAsAllowed(boolean arg0) {
		this.saveAsAllowed = arg0;
	}

	public void setSignable(boolean arg0) {
		this.signable = arg0;
	}

	public void setSingleLine(boolean arg0) {
		this.singleLine = arg0;
	}

	public void setSubsetType(String arg0) {
		this.subsetType = arg0;
	}

	public void setUnit(byte arg0) {
		this.unit = arg0;
	}

	public void setValidEnd(Date arg0) {
		this.validEnd = arg0;
	}

	public void setValidStart(Date arg0) {
		this.validStart = arg0;
	}

	public void setWatermarkable(boolean arg0) {
		this.watermarkable = arg0;
	}

}
