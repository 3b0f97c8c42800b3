package ralleza.office.parser.model;

/**
 * Either image or text, or both, may be null.
 */
public class Watermark extends Security$Item {
	private Watermark$Image image;
	private Watermark$Text text;
	
	public Watermark$Image getImage() {
		return image;
	}
	public void setImage(Watermark$Image image) {
		this.image = image;
	}
	public Watermark$Text getText() {
		return text;
	}
	public void setText(Watermark$Text text) {
		this.text = text;
	}

}
