package ralleza.office.dom.model;

import java.util.Date;

import ralleza.office.dom.document.OfficeUser;

/**
 * A comment read from a UOF drawing's comment set: the annotation properties (DocumentProperties)
 * of the shape that shows it, which the comment writer reads back.
 */
public class GComment extends DocumentProperties {

	public void setAuthor(Object author) {
		setOwner((OfficeUser) author);
	}

	public void setContent(String content) {
		setRemark(content);
	}

	public void setModifyTime(Date modifyTime) {
		setDate(modifyTime);
	}

	public void setType(String type) {
		setLabel(type);
	}

}
