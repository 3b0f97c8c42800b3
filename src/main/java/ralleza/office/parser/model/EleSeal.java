/*
 * Describes an electronic seal as one kind of Security.Item: the linked Signature, an icon path, a
 * picture name, placement and size, plus a Type for the sealing mode. Placement defaults to (0, 0)
 * and type defaults to Last, while width and height stay null until set.
 */
package ralleza.office.parser.model;

public class EleSeal extends Security.Item {
	private Signature signature;
	private String iconPath;
	private EleSeal.Type type = EleSeal.Type.Last;
	private Float posX = 0f;
	private Float posY = 0f;
	/**
	 * Width and height are boxed and start null, so unboxing either one to float before its setter
	 * is called throws NullPointerException.
	 */
	private Float width;
	private Float height;
	private String picName;
	
	public String getPicName() {
		return picName;
	}
	public void setPicName(String picName) {
		this.picName = picName;
	}
	public Signature getSignature() {
		return signature;
	}
	public void setSignature(Signature signature) {
		this.signature = signature;
	}
	public String getIconPath() {
		return iconPath;
	}
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	public EleSeal.Type getType() {
		return type;
	}
	public void setType(EleSeal.Type type) {
		this.type = type;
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
	@Override
	public String toString() {
		return "EleSeal [signature=" + signature + ", iconPath=" + iconPath + ", type=" + type + ", posX=" + posX + ", posY=" + posY + ", width=" + width + ", height=" + height + ", picName=" + picName + "]";
	}
	

	/**
	 * 盖章方式：val()是EDFDocumentWrapper.addEleSeal的类型码。
	 * 1只盖最后一页，2只盖第一页，其余每页都盖，16为骑缝章。
	 */
	public static enum Type {
		Last(1), First(2), All(3), Cross(16);

		private final int value;

		Type(int value) {
			this.value = value;
		}

		/**
		 * Returns the code given in the constant's declaration; for example, Cross.val() is 16 and
		 * Last.val() is 1.
		 */
		public int val() {
			return value;
		}
	}
}
