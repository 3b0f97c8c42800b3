/*
 * Abstract bean holding the id, title and file location shared by CFile and CData, so a Cover can
 * hold either one through this type.
 */
package ralleza.office.parser.model;

/**
 * Main.xml中的一个组件（File或Data）：标识、标题和文件位置。
 */
public abstract class CBase {
	private String id;
	private String title;
	private String fileLoc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFileLoc() {
		return fileLoc;
	}

	public void setFileLoc(String fileLoc) {
		this.fileLoc = fileLoc;
	}
}
