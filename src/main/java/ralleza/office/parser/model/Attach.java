/*
 * Plain bean for one attachment: a title, whether it is to be converted, its file location and a
 * type string, with no validation. convert stays false until it is set.
 */
package ralleza.office.parser.model;

/**
 * 附件：标题、是否转换、文件位置和逻辑类型(LogicType)。
 */
public class Attach {
	private String title;
	private boolean convert;
	private String fileLoc;
	private String type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isConvert() {
		return convert;
	}

	public void setConvert(boolean convert) {
		this.convert = convert;
	}

	public String getFileLoc() {
		return fileLoc;
	}

	public void setFileLoc(String fileLoc) {
		this.fileLoc = fileLoc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
