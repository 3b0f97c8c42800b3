/*
 * Plain holder for one picture's geometry as the parser reads it: native and goal size, four crop
 * values, anchors and shape bounds, wrap settings, a hidden flag, and a map of other shape
 * properties by name. Every numeric field starts at 0 and hidden at false, so a picture that never
 * received size words reports 0 by 0 bounds, which PictureRun relies on for linked files. No value
 * is checked or converted; each is stored as given.
 */
package ralleza.office.rtf;

/**
 * 图片的尺寸、目标尺寸、裁剪、定位(shp组)和环绕设置。
 */
public class Picture {

	/**
	 * Raw map from names to values; only setProperty writes it, and only with String values.
	 */
	private final java.util.Map properties = new java.util.HashMap();

	private int width;

	private int height;

	private int goalWidth;

	private int goalHeight;

	private int cropLeft;

	private int cropRight;

	private int cropTop;

	private int cropBottom;

	private int horizontalAnchor;

	private int verticalAnchor;

	private int shapeLeft;

	private int shapeTop;

	private int shapeRight;

	private int shapeBottom;

	/**
	 * wrap, wrapSide and belowText are kept as raw integers, and no codes are validated here.
	 */
	private int wrap;

	private int wrapSide;

	private int belowText;

	private boolean hidden;

	Picture() {
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getGoalWidth() {
		return goalWidth;
	}

	public void setGoalWidth(int goalWidth) {
		this.goalWidth = goalWidth;
	}

	public int getGoalHeight() {
		return goalHeight;
	}

	public void setGoalHeight(int goalHeight) {
		this.goalHeight = goalHeight;
	}

	public int getCropLeft() {
		return cropLeft;
	}

	public void setCropLeft(int cropLeft) {
		this.cropLeft = cropLeft;
	}

	public int getCropRight() {
		return cropRight;
	}

	public void setCropRight(int cropRight) {
		this.cropRight = cropRight;
	}

	public int getCropTop() {
		return cropTop;
	}

	public void setCropTop(int cropTop) {
		this.cropTop = cropTop;
	}

	public int getCropBottom() {
		return cropBottom;
	}

	public void setCropBottom(int cropBottom) {
		this.cropBottom = cropBottom;
	}

	public int getHorizontalAnchor() {
		return horizontalAnchor;
	}

	public void setHorizontalAnchor(int horizontalAnchor) {
		this.horizontalAnchor = horizontalAnchor;
	}

	public int getVerticalAnchor() {
		return verticalAnchor;
	}

	public void setVerticalAnchor(int verticalAnchor) {
		this.verticalAnchor = verticalAnchor;
	}

	public int getShapeLeft() {
		return shapeLeft;
	}

	public void setShapeLeft(int shapeLeft) {
		this.shapeLeft = shapeLeft;
	}

	public int getShapeTop() {
		return shapeTop;
	}

	public void setShapeTop(int shapeTop) {
		this.shapeTop = shapeTop;
	}

	public int getShapeRight() {
		return shapeRight;
	}

	public void setShapeRight(int shapeRight) {
		this.shapeRight = shapeRight;
	}

	public int getShapeBottom() {
		return shapeBottom;
	}

	public void setShapeBottom(int shapeBottom) {
		this.shapeBottom = shapeBottom;
	}

	public int getWrap() {
		return wrap;
	}

	public void setWrap(int wrap) {
		this.wrap = wrap;
	}

	public int getWrapSide() {
		return wrapSide;
	}

	public void setWrapSide(int wrapSide) {
		this.wrapSide = wrapSide;
	}

	public int getBelowText() {
		return belowText;
	}

	public void setBelowText(int belowText) {
		this.belowText = belowText;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/** 其他图形属性(sp组中的名字和值) */
	public void setProperty(String name, String value) {
		// A repeated name replaces the earlier value; the HashMap also accepts a null name or
		// value.
		properties.put(name, value);
	}

	public String getProperty(String name) {
		// Null when the name was never set; the cast cannot fail because only Strings are stored.
		return (String) properties.get(name);
	}
}
