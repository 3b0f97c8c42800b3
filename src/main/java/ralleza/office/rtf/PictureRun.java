/*
 * Picture node built in one of two ways: embedded bytes with an id and a parsed Picture, or a
 * linked file path with an empty Picture. getImage decodes whichever source is present.
 */
package ralleza.office.rtf;

/**
 * 段落中的图片：嵌入的图片数据(按编号)，或INCLUDEPICTURE域引用的外部文件。
 */
public class PictureRun extends RtfNode {

	/**
	 * Stays -1 for a linked picture, because that constructor never sets it.
	 */
	private int id = -1;

	private byte[] data;

	private Picture picture;

	private String imagePath;

	PictureRun(String imagePath) {
		this.imagePath = imagePath;
		// the link gives no size or place: bounds of 0, as a \pict without \picw and \pich has
		this.picture = new Picture();
	}

	PictureRun(int id, byte[] data, Picture picture) {
		this.id = id;
		this.data = data;
		this.picture = picture;
	}

	public int getId() {
		return id;
	}

	public byte[] getData() {
		return data;
	}

	public Picture getPicture() {
		return picture;
	}

	public String getImagePath() {
		return imagePath;
	}

	/** 图片的尺寸和定位 */
	public Picture getBounds() {
		return picture;
	}

	public java.awt.image.BufferedImage getImage() {
		// 嵌入的图片数据或引用的外部文件解码成的图像；读不出时为null
		try {
			// Embedded bytes win when both sources are present; ImageIO.read also returns null for
			// a format it cannot decode.
			if (data != null)
				return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
			if (imagePath != null)
				return javax.imageio.ImageIO.read(new java.io.File(imagePath));
		} catch (java.io.IOException e) {
		}
		return null;
	}
}
