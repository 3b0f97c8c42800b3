package ralleza.office.dom.model;

import java.util.Date;

public class GComment {
	private Object author;
	private String content;
	private int flags;
	private Date modifyTime;
	private String type;

	public Object getAuthor() {
		return author;
	}

	public Object getContent() {
		return (Object) content;
	}

	public int getFlags() {
		return flags;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public String getType() {
		return type;
	}

	public void setAuthor(Object arg0) {
		this.author = arg0;
	}

	public void setContent(String arg0) {
		this.content = arg0;
	}

	public void setFlags(int arg0) {
		this.flags = arg0;
	}

	public void setModifyTime(Date arg0) {
		this.modifyTime = arg0;
	}

	public void setType(String arg0) {
		this.type = arg0;
	}

}
