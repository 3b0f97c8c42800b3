package app.office;

/**
 * A Table is a set of grid elements
 */
public interface Table extends ElementContainer {
	/**
	 * Get a cell value
	 *
	 * @param range the cell
	 * @return The cell value
	 */
	String getCell(String range);

	/**
	 * Get the current row count
	 *
	 * @return the row count
	 */
	int getRowCount();

	/**
	 * Set a cell value
	 *
	 * @param cell  the cell to set
	 *
	 * @param value the value
	 */
	void setCell(String cell, String value);

	/**
	 * Set the current row count
	 *
	 * @param count the row count
	 */
	void setRowCount(int count);
}
