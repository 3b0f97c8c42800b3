package app.office;

/**
 * A book is a chapter collection
 */
public interface Book extends TextNode {
	/**
	 * Get the author
	 *
	 * @return the book author
	 */
	String getAuthor();

	/**
	 * Set the author
	 * @param author the author
	 */
	void setAuthor(String author);

	/**
	 * Get the current chapter count
	 *
	 * @return the current chapter count
	 */
	int getChapterCount();

	/**
	 * Get the chapter by chapter index
	 *
	 * @param chapter the chapter number
	 * @return the chapter at the given location
	 */
	Chapter getChapter(int chapter);

	/**
	 * Remove the chapter at a chapter index
	 *
	 * @param index chapter offset index
	 * @return the removed chapter
	 */
	Chapter removeChapter(int index);

	/**
	 * Add a chapter
	 *
	 * @param chapter the chapter to add
	 */
	void addChapter(Chapter chapter);
}
