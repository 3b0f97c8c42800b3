/*
 * Serializable holder of an index, a code and a caption, the same fields as ItemDetail without the
 * note, with accessors that read and write the fields directly.
 */
package ralleza.office.dom.format;

import java.io.Serializable;

public class ItemInfo implements Serializable {
	private static final long serialVersionUID = 2784771220547281794L;

	private int index;

	private String code;

	private String caption;

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCaption() {
		return this.caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
}
