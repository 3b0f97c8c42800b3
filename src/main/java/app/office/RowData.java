package app.office;

/**
 * A row data set holds a count and an array of values
 */
public interface RowData {
	/**
	 * Get the value count for this row
	 *
	 * @return the value count
	 */
	int getCount();

	/**
	 * Get the values for this row
	 *
	 * @return the values for this row
	 */
	int[] getValues();

	/**
	 * Set values at a zero based position
	 *
	 * @param pos    a zero based offset within the data row
	 * @param values the values to set
	 */
	void setValuesAt(final int pos, final int[] values);
}
