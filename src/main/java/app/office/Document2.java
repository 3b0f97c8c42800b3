package app.office;

/**
 * A Document is a collection of workbooks
 */
public interface Document2 {
	/**
	 * Get a Document from a name
	 *
	 * @param name      the name of the document to get
	 * @param rowOffset the row offset
	 *
	 * @return The Document by name
	 */
	Document2 withLimit(String name, int rowOffset);

	/**
	 * Clear the document
	 */
	void clear();

	/**
	 * Set the document label for this collection item
	 *
	 * @param objectValue the object value
	 */
	void setLabel(String objectValue);

	/**
	 * Get the workbook count
	 *
	 * @return the current count of workbooks
	 */
	int getCount();

	/**
	 * Get the workbook at a given index
	 *
	 * @param index the index of the workbook to return
	 * @return the workbook at the given index
	 */
	Workbook getWorkbook(int index);

	/**
	 * Get the workbook at a given index
	 *
	 * @param index the index of the document
	 * @return The workbook at the given index
	 */
	Workbook getWorkbookAt(int index);

	/**
	 * Add a workbook to the given document holder
	 *
	 * @param document the workbook to add
	 */
	void addWorkbook(Workbook document);
}
