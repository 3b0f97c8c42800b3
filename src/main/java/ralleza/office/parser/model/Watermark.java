/*
 * Describes a watermark as one kind of Security.Item, with an optional image part and an optional
 * text part, each with its own placement, size and pages string. Both parts start null, so a
 * watermark may carry either part, both or neither. Text positions each axis by a PosType and adds
 * rotation, font and colour, while Image positions itself by plain coordinates.
 */
package ralleza.office.parser.model;

public class Watermark extends Security.Item {
	private Watermark.Image image;
	private Watermark.Text text;
	
	public Watermark.Image getImage() {
		return image;
	}
	public void setImage(Watermark.Image image) {
		this.image = image;
	}
	public Watermark.Text getText() {
		return text;
	}
	public void setText(Watermark.Text text) {
		this.text = text;
	}

	public static class Text {
		private String text;
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
		private String pages;
		/**
		 * Rotate is a primitive int, so an unset rotation reads as 0.
		 */
		private int rotate;
		/**
		 * Each axis has its own PosType, so x can be Center while y is Absolute.
		 */
		private PosType xPosType;
		private PosType yPosType;
		/**
		 * Unlike posX and posY in Image, x and y have no default and stay null until set, as do
		 * width, height and fontSize.
		 */
		private Float x;
		private Float y;
		private Float width;
		private Float height;
		private String fontName;
		/**
		 * The colour is stored as given; nothing here checks its format.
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
		public PosType getXPosType() {
			return xPosType;
		}
		public void setXPosType(PosType xPosType) {
			this.xPosType = xPosType;
		}
		public PosType getYPosType() {
			return yPosType;
		}
		public void setYPosType(PosType yPosType) {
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

		public static enum PosType {
			Left,
			Right,
			Center,
			Absolute
		}
	}

	public static class Image {

		private String fileLoc;
		/**
		 * posX and posY start at 0f, so an image with no position set reads as (0, 0); width,
		 * height and pages start null.
		 */
		private Float posX = 0f;
		private Float posY = 0f;
		private Float width;
		private Float height;
		private String pages;
	
		public String getFileLoc() {
			return fileLoc;
		}
		public void setFileLoc(String fileLoc) {
			this.fileLoc = fileLoc;
		}
		public Float getPosX() {
			return posX;
		}
		public void setPosX(Float posX) {
			this.posX = posX;
		}
		public Float getPosY() {
			return posY;
		}
		public void setPosY(Float posY) {
			this.posY = posY;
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
		public String getPages() {
			return pages;
		}
		public void setPages(String pages) {
			this.pages = pages;
		}

	
	}
}
