package app.office;

/**
 * A row holds cell values, cells and <code>zero</code> or more child rows
 */
public interface Row extends Titled {
	/**
	 * Get a value within this row
	 *
	 * @param name the key name
	 * @return the value for the given key
	 */
	String getCellValue(String name);

	/**
	 * Get the secondary name of this row
	 *
	 * @return the secondary name
	 */
	String getName3();

	/**
	 * Add a name value pair
	 *
	 * @param name  the key of the value
	 * @param value the value
	 */
	void setCellValue(String name, String value);

	/**
	 * Set the secondary name of this row
	 *
	 * @param name the secondary name
	 */
	void setName3(String name);

	/**
	 * Get the column count for this row
	 *
	 * @return the current column count
	 */
	int getColumnCount();

	/**
	 * Get a cell at the given position
	 *
	 * @param i the position
	 * @return The cell at the given position
	 */
	StringMapping getCellAt(int i);

	/**
	 * Get a cell slot at the given position
	 *
	 * @param i the position
	 * @return The cell at the given position
	 */
	StringMapping getCellSlot(int i);

	/**
	 * Add a cell
	 * @param kv the cell mapping
	 */
	void addCell(StringMapping kv);

	/**
	 * Get the current cell count for this row
	 * @return the cell count for this row
	 */
	int getCellCount();

	/**
	 * Get the sub row of this row
	 *
	 * @param i the index
	 * @return The sub row
	 */
	Row getSubRow(int i);

	/**
	 * Get a sub row at a given index
	 *
	 * @param i the index
	 * @return The sub row
	 */
	Row getSubRowAt(int i);

	/**
	 * Add a sub row to this row
	 * @param subRow the sub row
	 */
	void addSubRow(Row subRow);
}
