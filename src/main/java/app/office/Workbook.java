package app.office;

import java.util.List;

/**
 * A workbook is a collection of sheets, rows, metadata, headers, templates and footers
 */
public interface Workbook {
	/**
	 * Look up a value by name
	 *
	 * @param rangeName the name of the range
	 * @return the value for the name
	 */
	String lookupName(String rangeName);

	/**
	 * Get the current sheet count
	 *
	 * @return the current sheet count
	 */
	int getSheetCount();

	/**
	 * Get the Sheet at a given location
	 *
	 * @param pos the array index position
	 * @return The sheet at the given location
	 */
	DocumentContainer getSheet(int pos);

	/**
	 * Get the range of sheets
	 *
	 * @param start the starting point
	 * @param pos   the second index
	 * @return The sheet range
	 */
	DocumentContainer getSheetRange(int start, int pos);

	/**
	 * Remove a sheet at a given location
	 *
	 * @param pos the location
	 */
	void removeSheet(int pos);

	/**
	 * Get the active sheet index
	 *
	 * @return the active sheet index
	 */
	int getActiveIndex();

	/**
	 * Get an annotation
	 *
	 * @param pos the location
	 * @return the annotation at the given location
	 */
	Annotation getAnnotation(int pos);

	/**
	 * Add an annotation
	 *
	 * @param annotation the annotation to add
	 */
	void addAnnotation(Annotation annotation);

	/**
	 * List the objects for a titled object
	 *
	 * @param titled the titled object
	 * @return a list of objects
	 */
	List listTitled(Titled titled);

	/**
	 * Set a workbook property
	 * @param property the property name
	 * @param value the value
	 */
	void setWorkbookProperty(String property, String value);

	/**
	 * Get a workbook property
	 * @param property the property name
	 * @return the named property
	 */
	String getWorkbookProperty(String property);

	/**
	 * Set a name value
	 *
	 * @param function the value
	 */
	void setName8(String function);

	/**
	 * find the index of the row
	 *
	 * @param row the row
	 * @return the index
	 */
	int indexOfRow(Row row);

	/**
	 * Shift a row by an offset
	 *
	 * @param row   the row
	 * @param shift the shift value
	 * @return The resulting row
	 */
	Row shiftRow(Row row, int shift);

	/**
	 * Remove a row
	 *
	 * @param row the row
	 */
	void removeRow(Row row);

	/**
	 * Inserts a row in to a workbook
	 *
	 * @param row   the row
	 * @param value the value
	 * @return the row inserted
	 */
	Row insertRow(Row row, int value);

	/**
	 * Get metadata by a given name
	 *
	 * @param name of a key
	 * @return The metadata
	 */
	Metadata getMetadata(String name);

	/**
	 * Add metadata
	 *
	 * @param title the metadata
	 */
	void addMetadata(Metadata title);

	/**
	 * Get a metadata element
	 *
	 * @param pos the current position
	 * @return the metadata element
	 */
	Metadata getMetadataAt(int pos);

	/**
	 * Get the current metadata version
	 *
	 * @return the current version
	 */
	int getVersion();

	/**
	 * Get a count of metadata elements
	 *
	 * @return the count of metadata elements
	 */
	int getMetadataCount();

	/**
	 * Get a header by index
	 *
	 * @param index the index
	 * @return the Header at the given index
	 */
	Header getHeader(int index);

	/**
	 * Get a list of named objects
	 *
	 * @param named to interrogate
	 * @return A list of named objects
	 */
	List listNamed(Titled named);

	/**
	 * Get a header by the caption name
	 *
	 * @param caption the caption name
	 * @return the header matched by the caption name
	 */
	Header findHeader(Titled caption);

	/**
	 * Add a header to the collector
	 *
	 * @param header the header to add
	 */
	void addHeader(Header header);

	/**
	 * Get the reference id count
	 *
	 * @return the reference id count
	 */
	int getReferenceIds();

	/**
	 * Get a template
	 * @param index the location
	 * @return The template at the given index
	 */
	DocumentContainer getTemplateAt(int index);

	/**
	 * Add a template
	 * @param template the template
	 */
	void addTemplate(DocumentContainer template);

	/**
	 * Get an footer at the given location
	 *
	 * @param n the location
	 * @return The footer at the given location
	 */
	DocumentContainer getFooterAt(int n);

	/**
	 * Get the footer count
	 * @return the footer count
	 */
	int getFooterCount();

	/**
	 * Get a cell range
	 * @param width the width
	 * @param height the height
	 * @return the cell range
	 */
	TextNode getCellRange(int width, int height);

	/**
	 * Add an footer
	 *
	 * @param footer the footer
	 */
	void addFooter(TextNode footer);

	/**
	 * Get the footer at the given index
	 *
	 * @param index the index
	 * @return the footer at the given location
	 */
	TextNode getFooter(int index);
}
