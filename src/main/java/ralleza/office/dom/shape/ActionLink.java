/*
 * Describes what a link does: its type code, target, anchor, linked document and media file, each
 * stored through its own setter.
 */
package ralleza.office.dom.shape;

import ralleza.office.dom.document.MediaFile;

public class ActionLink {
	private Object anchor;
	private Object document;
	private MediaFile media;
	private Object target;
	private int type;

	public void setAnchor(Object anchor) {
		this.anchor = anchor;
	}

	public void setDocument(Object document) {
		this.document = document;
	}

	public void setMedia(MediaFile media) {
		this.media = media;
	}

	public void setTarget(Object target) {
		this.target = target;
	}

	public void setType(int type) {
		this.type = type;
	}

}
