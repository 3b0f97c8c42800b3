package app.office;

/**
 * Footer info
 */
public interface Footer extends TextNode {
	/**
	 * Set the footer info
	 *
	 * @param titled the text title
	 *
	 * @param mStr   the message string
	 */
	void setText(String titled, String mStr);

	/**
	 * Get text info for a given key
	 * @param titled the text title
	 *
	 * @return the text for the title
	 */
	String getText(String titled);

	/**
	 * Get the footer note
	 * @return the note
	 */
	String getNote();

	/**
	 * Get the prefix for a footer
	 * @return the prefix
	 */
	String getPrefix();
}
