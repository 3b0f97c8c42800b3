/*
 * Bean for a file component: to CBase it adds a format string and an image DPI.
 */
package ralleza.office.parser.model;

/**
 * File组件：源文件的格式和图片分辨率(ImageDPI)。
 */
public class CFile extends CBase {
	private String format;
	/**
	 * Stays zero until it is set; nothing here checks its range.
	 */
	private int DPI;

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public int getDPI() {
		return DPI;
	}

	public void setDPI(int DPI) {
		this.DPI = DPI;
	}

	/** 格式已知(非空)时才能追加 */
	public boolean canAccept() {
		return format != null && format.length() > 0;
	}
}
