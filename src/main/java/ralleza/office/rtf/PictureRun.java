package ralleza.office.rtf;

/**
 * 段落中的图片：嵌入的图片数据(按编号)，或INCLUDEPICTURE域引用的外部文件。
 */
public class PictureRun extends RtfNode {

	private int id = -1;

	private byte[] data;

	private Picture picture;

	private String imagePath;

	PictureRun(String imagePath) {
		this.imagePath = imagePath;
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
}
