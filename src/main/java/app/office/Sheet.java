package app.office;

/**
 * A Sheet holds named ranges, header and footer chapters, layers and rows
 */
public interface Sheet extends Titled {
	/**
	 * Get a named range
	 *
	 * @param name the range name
	 * @return The range by name
	 */
	String getNamedRange(String name);

	/**
	 * Get the width of the sheet
	 *
	 * @return the width
	 */
	float getWidth3();

	/**
	 * Get the current height of the sheet
	 *
	 * @return the height of the sheet
	 */
	float getHeight3();

	/**
	 * Get the current reference id value
	 * @return the reference id value
	 */
	float getReferenceIds();

	/**
	 * Get the current footer count
	 *
	 * @return the current footer count
	 */
	float getFooterCount();

	/**
	 * Get the header
	 *
	 * @return the current header
	 */
	ralleza.office.color.PaintSource getHeaderChapter();

	/**
	 * Get the current footer
	 * @return the current footer
	 */
	ralleza.office.color.PaintSource getFooterChapter();

	/**
	 * Add a named range for this sheet
	 *
	 * @param name  the name
	 * @param range the range
	 */
	void setRange(String name, String range);

	/**
	 * Set the header of the sheet
	 *
	 * @param header the header
	 */
	void setHeaderChapter(ralleza.office.color.PaintSource header);

	/**
	 * Set the footer of the sheet
	 *
	 * @param footer the footer
	 */
	void setFooterChapter(ralleza.office.color.PaintSource footer);

	/**
	 * Get the current layer count for this sheet
	 * @return the current layer count for this sheet
	 */
	int getLayerCount();

	/**
	 * Get a layer at a given location
	 * @param idx the index of the item to retrieve
	 * @return the layer at the given index
	 */
	Layer getLayerAt(int idx);

	/**
	 * Get a layer slot at a given location
	 * @param idx the index of the item to retrieve
	 * @return the layer at the given index
	 */
	Layer getLayerSlot(int idx);

	/**
	 * Add a Layer
	 * @param layer the layer to add
	 */
	void addLayer(Layer layer);

	/**
	 * Get the row count
	 *
	 * @return the row count
	 */
	int getRowCount();

	/**
	 * Get the mapping for a specific row offset
	 *
	 * @param rowIndex the row index
	 *
	 * @return the row mapping at the given index
	 */
	StringMapping getRowAt(int rowIndex);

	/**
	 * Get a mapping for a given column located at a column offset
	 *
	 * @param index the column offset index
	 * @return the mapping
	 */
	StringMapping getColumnAt(int index);

	/**
	 * Add a StringMapping
	 *
	 * @param rowMapping the row mapping to add
	 */
	void addRow(StringMapping rowMapping);
}
