package ralleza.office.dom.model;

import java.util.Date;

import ralleza.office.dom.document.OfficeUser;

/**
 * A comment read from a UOF drawing's comment set: the annotation properties (DocumentProperties)
 * of the shape that shows it, which the comment writer reads back.
 */
public class GComment extends DocumentProperties {

	public void setAuthor(Object arg0) {
		setOwner((OfficeUser) arg0);
	}

	public void setContent(String arg0) {
		setRemark(arg0);
	}

	public void setModifyTime(Date arg0) {
		setDate(arg0);
	}

	public void setType(String arg0) {
		setLabel(arg0);
	}

}
