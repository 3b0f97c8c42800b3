package ralleza.office.dom.shape;

import ralleza.office.dom.document.MediaFile;

public class ActionLink {
	private Object anchor;
	private Object document;
	private MediaFile media;
	private Object target;
	private int type;

	public void setAnchor(Object arg0) {
		this.anchor = arg0;
	}

	public void setDocument(Object arg0) {
		this.document = arg0;
	}

	public void setMedia(MediaFile arg0) {
		this.media = arg0;
	}

	public void setTarget(Object arg0) {
		this.target = arg0;
	}

	public void setType(int arg0) {
		this.type = arg0;
	}

}
