package app.office;

/**
 * Header information
 */
public interface Header extends Titled {
	/**
	 * Set a field
	 *
	 * @param key the key
	 * @param mStr the string
	 */
	void setField(String key, String mStr);

	/**
	 * Set the text alignment property
	 *
	 * @param key the alignment
	 */
	void setAlignment(String key);

	/**
	 * Set the text font property
	 *
	 * @param font the font
	 */
	void setFont(String font);

	/**
	 * Get a field
	 * @param key the key
	 * @return the field value
	 */
	String getField(String key);

	/**
	 * Get the current alignment
	 *
	 * @return the alignment value
	 */
	String getAlignment();

	/**
	 * Get the font
	 * @return the font
	 */
	String getFont();
}
