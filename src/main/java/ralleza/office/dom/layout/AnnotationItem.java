/*
 * Holds one annotation: an author, content, a link, a path, an owning SealInfoBase and an int of
 * bit flags, plus string names for six annotation kinds. Five is-methods each test one flag bit: 1
 * for visible, 2 for locked, 4 for highlighted, 8 for stamped and 16 for watermark.
 */
package ralleza.office.dom.layout;

import ralleza.office.dom.document.SealInfoBase;

public class AnnotationItem {
	public static final String TEXT = "Text";

	public static final String LINK = "Link";

	public static final String PATH = "Path";

	public static final String HIGHLIGHT = "Highlight";

	public static final String STAMP = "Stamp";

	public static final String WATERMARK = "Watermark";

	private String author;

	private String content;

	private int flags;

	private String link;

	private String path;

	private SealInfoBase owner;

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Each bit is tested on its own, so several can hold at once; flags 5 makes isVisible and
	 * isHighlighted true and isLocked false.
	 */
	public boolean isVisible() {
		return (this.flags & 1) == 1;
	}

	public boolean isLocked() {
		return (this.flags & 2) == 2;
	}

	public boolean isHighlighted() {
		return (this.flags & 4) == 4;
	}

	public boolean isStamped() {
		return (this.flags & 8) == 8;
	}

	/**
	 * The watermark is bit 16, so this needs only bit 16 set. For example, flags 0x16
	 * gives true and flags 8 gives false.
	 */
	public boolean isWatermark() {
		return (this.flags & 16) == 16;
	}

	/**
	 * Replaces every bit at once, so changing a single flag means passing getFlags() with that bit
	 * altered.
	 */
	public void setFlags(int flags) {
		this.flags = flags;
	}

	public String getLink() {
		return this.link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPath() {
		return this.path;
	}

	/**
	 * Trims surrounding whitespace before storing, so a null path raises NullPointerException.
	 */
	public void setPath(String path) {
		this.path = path.trim();
	}

	public SealInfoBase getOwner() {
		return this.owner;
	}

	public void setOwner(SealInfoBase owner) {
		this.owner = owner;
	}

	/**
	 * @return Returns the author.
	 */
	public String getAuthor() {
		return this.author;
	}

	/**
	 * @param author The author to set.
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	public int getFlags() {
		return this.flags;
	}

}
