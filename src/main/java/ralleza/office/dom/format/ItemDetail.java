/*
 * Serializable holder for one item's index, code, caption and note; every accessor reads or writes
 * its field directly without checks, and nothing ties the fields together.
 */
package ralleza.office.dom.format;

import java.io.Serializable;

public class ItemDetail implements Serializable {
	private static final long serialVersionUID = 1350128452415430774L;

	private int index;

	private String code;

	private String caption;

	private String note;

	/**
	 * The index starts at 0 and all three strings start as null.
	 */
	public ItemDetail() {

	}

	public int getIndex() {
		return this.index;
	}

	public String getCode() {
		return this.code;
	}

	public String getNote() {
		return this.note;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * @return Returns the caption.
	 */
	public String getCaption() {
		return this.caption;
	}

	/**
	 * @param caption The caption to set.
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}
}
