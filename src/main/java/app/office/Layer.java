package app.office;

/**
 * A layer contains a set of sheets.
 */
public interface Layer {
	/**
	 * Get the sheet count
	 *
	 * @return the sheet count
	 */
	int getCount();

	/**
	 * Get a sheet by index
	 *
	 * @param nameOrIndex the index
	 * @return The sheet at the given index
	 */
	Sheet getLayer(int nameOrIndex);

	/**
	 * Get the index of an element
	 *
	 * @param sheet the element to resolve
	 * @return The index of the element
	 */
	int indexOfLayer(ExtendedElement sheet);

	/**
	 * Get the index of a property holder
	 *
	 * @param sheetName the property holder
	 * @return The index of the property holder
	 */
	int indexOf(PropertyHolder sheetName);

	/**
	 * Add a sheet
	 *
	 * @param viewProperty the sheet to add
	 */
	void addLayer(Sheet viewProperty);
}
