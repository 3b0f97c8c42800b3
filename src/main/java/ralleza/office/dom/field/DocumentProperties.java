/*
 * Holds document metadata as plain fields with getters and setters: file name, title, subject,
 * keywords and comments, plus a style set and its name. Every field starts null except the style
 * set name, which has a fixed default string. The setters store whatever they receive, null
 * included, without checks.
 */
package ralleza.office.dom.field;

import app.office.FontConfig;
import ralleza.office.dom.document.NameDescription;

/**
 * 文档属性对应的类
 */
public class DocumentProperties extends NameDescription{
	// 排版方案名称
	private String styleSetName = "UOF/式样集/字体集";
	// 文件名
	private String fileName = null;
	// 标题
	private String title = null;
	// 主题
	private String subject = null;
	// 关键字
	private String keywords = null;
	// 备注
	private String comments = null;
	// 排版方案
	private FontConfig styleSet = null;

	/**
	 * The style set object is kept apart from styleSetName, and setting one does not change the
	 * other.
	 */
	public FontConfig getStyleSet() {
		return styleSet;
	}

	public void setStyleSet(FontConfig styleSet) {
		this.styleSet = styleSet;
	}
	
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getStyleSetName() {
		return styleSetName;
	}

	public void setStyleSetName(String styleSetName) {
		this.styleSetName = styleSetName;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
