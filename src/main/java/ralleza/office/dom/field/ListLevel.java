package ralleza.office.dom.field;

import ralleza.office.dom.document.AbstractSealObject;

public class ListLevel {
	private String autoFit;
	private int breakMode;
	private String bulletSymbol;
	private int currentLevel;
	private String format;
	private byte hAlign;
	private String height;
	private int indentLevel;
	private String margin;
	private int minSize;
	private int numberType;
	private CharProperties ownerStyle;
	private float pageHeight;
	private float pageWidth;
	private AbstractSealObject paper;
	private PageSetup section;
	private int startNumber;
	private String suffix;
	private byte vAlign;
	private String width;

	public ListLevel(Object arg0, Object arg1) {
	}

	public ListLevel() {
	}

	public int getBreakMode() {
		return breakMode;
	}

	public String getBulletSymbol() {
		return bulletSymbol;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public String getFormat() {
		return format;
	}

	public Object getHAlign() {
		return (Object) hAlign;
	}

	public String getHeight() {
		return height;
	}

	public int getIndentLevel() {
		return indentLevel;
	}

	public String getMargin() {
		return margin;
	}

	public int getMinSize() {
		return minSize;
	}

	public int getNumberType() {
		return numberType;
	}

	public CharProperties getOwnerStyle() {
		return ownerStyle;
	}

	public Object getPageHeight() {
		return (Object) pageHeight;
	}

	public Object getPageWidth() {
		return (Object) pageWidth;
	}

	public Object getPaper() {
		return (Object) paper;
	}

	public PageSetup getSection() {
		return section;
	}

	public int getStartNumber() {
		return startNumber;
	}

	public String getSuffix() {
		return suffix;
	}

	public Object getVAlign() {
		return (Object) vAlign;
	}

	public String getWidth() {
		return width;
	}

	public boolean hasAttribute(Integer arg0) {
		return false;
	}

	public String isAutoFit() {
		return autoFit;
	}

	public void setAutoFit(boolean arg0) {
	}

	public void setBreakMode(byte arg0) {
	}

	public void setBulletSymbol(String arg0) {
		this.bulletSymbol = arg0;
	}

	public void setCurrentLevel(int arg0) {
		this.currentLevel = arg0;
	}

	public void setFormat(String arg0) {
		this.format = arg0;
	}

	public void setHAlign(byte arg0) {
		this.hAlign = arg0;
	}

	public int setHeight(float arg0) {
		return 0;
	}

	public void setIndentLevel(byte arg0) {
	}

	public Object setMargin(float arg0) {
		return null;
	}

	public void setMinSize(float arg0) {
	}

	public void setNumberType(int arg0) {
		this.numberType = arg0;
	}

	public Object setPageHeight(float arg0) {
		this.pageHeight = arg0;
		return null;
	}

	public void setPageWidth(float arg0) {
		this.pageWidth = arg0;
	}

	public void setPaper(AbstractSealObject arg0) {
		this.paper = arg0;
	}

	public void setSection(Object arg0) {
		this.section = (PageSetup) arg0;
	}

	public void setStartNumber(int arg0) {
		this.startNumber = arg0;
	}

	public void setSuffix(String arg0) {
		this.suffix = arg0;
	}

	public void setVAlign(byte arg0) {
		this.vAlign = arg0;
	}

	public int setWidth(float arg0) {
		return 0;
	}

}
