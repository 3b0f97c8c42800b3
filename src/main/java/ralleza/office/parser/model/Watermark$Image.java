package ralleza.office.parser.model;

/**
 * Position defaults to 0,0. Width and height are null until set. Pages is kept as a raw string and
 * is not parsed here.
 */
public class Watermark$Image {

	private String fileLoc;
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
