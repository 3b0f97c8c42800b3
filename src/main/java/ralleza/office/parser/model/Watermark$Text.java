package ralleza.office.parser.model;

/**
 * Text watermark settings. Rotate is primitive and defaults to 0, while the Float fields default
 * to null and need null checks before unboxing.
 */
public class Watermark$Text {
	private String text;
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	private String pages;
	private int rotate;
	/**
	 * The position type says how x and y are meant to be read. Only Absolute clearly relies on the
	 * numeric coordinates.
	 */
	private Watermark$Text$PosType xPosType;
	private Watermark$Text$PosType yPosType;
	private Float x;
	private Float y;
	private Float width;
	private Float height;
	private String fontName;
	/**
	 * Stored as a plain string; its format is not checked here.
	 */
	private String color;
	private Float fontSize;
	
	public String getPages() {
		return pages;
	}
	public void setPages(String pages) {
		this.pages = pages;
	}
	public int getRotate() {
		return rotate;
	}
	public void setRotate(int rotate) {
		this.rotate = rotate;
	}
	/**
	 * The getter name uses XPosType, so bean property naming derives its property name from that
	 * and not from xPosType.
	 */
	public Watermark$Text$PosType getXPosType() {
		return xPosType;
	}
	public void setXPosType(Watermark$Text$PosType xPosType) {
		this.xPosType = xPosType;
	}
	public Watermark$Text$PosType getYPosType() {
		return yPosType;
	}
	public void setYPosType(Watermark$Text$PosType yPosType) {
		this.yPosType = yPosType;
	}
	public Float getX() {
		return x;
	}
	public void setX(Float x) {
		this.x = x;
	}
	public Float getY() {
		return y;
	}
	public void setY(Float y) {
		this.y = y;
	}
	public Float getWidth() {
		return width;
	}
	public void setWidth(Float width) {
		this.width = width;
	}
	public Float getHeight() {
		return height;
	}
	public void setHeight(Float height) {
		this.height = height;
	}
	public String getFontName() {
		return fontName;
	}
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public Float getFontSize() {
		return fontSize;
	}
	public void setFontSize(Float fontSize) {
		this.fontSize = fontSize;
	}
}
