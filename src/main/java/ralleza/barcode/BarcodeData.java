/*
 * Holds one content string, set once in the constructor and returned by getContent.
 */
package ralleza.barcode;

/**
 * 条码数据: 要编码到条码中的内容.
 */
public class BarcodeData {
	private String content;

	public BarcodeData(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
