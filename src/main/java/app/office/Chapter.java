package app.office;

/**
 * A chapter holds captions, notes and summaries by key
 */
public interface Chapter extends Titled {
	/**
	 * Set a caption
	 *
	 * @param key the key of the caption
	 * @param val the value
	 */
	void setCaption(String key, String val);

	/**
	 * Get a note of the chapter
	 *
	 * @param key the key of the note
	 * @return the note
	 */
	String getNote(String key);

	/**
	 * Get the chapter summary
	 *
	 * @param key the key of the summary
	 * @return the chapter summary
	 */
	String getSummary(String key);
}
