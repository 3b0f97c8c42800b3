package app.office;

/**
 * An annotation holds keyed attributes, a label and a style
 */
public interface Annotation {
	/**
	 * Associate a value with a given key
	 *
	 * @param key   the key of the property to set
	 * @param value the value of the property
	 */
	void setAttribute(String key, String value);

	/**
	 *
	 * Disassociate the value with a given key
	 *
	 * @param key   the key of the property to remove
	 */
	void removeAttribute(String key);

	/**
	 * Set the label
	 * @param label the label
	 */
	void setLabel(String label);

	/**
	 * Set the style
	 * @param style the style
	 */
	void setStyle(KeyValueHolder style);

	/**
	 * Get an attribute by key
	 * @param key the key
	 * @return the value for the key
	 */
	String getAttribute(String key);

	/**
	 * Get the text
	 * @return the text
	 */
	String getText();

	/**
	 * Get the label
	 * @return the label
	 */
	String getLabel();

	/**
	 * Get the Style
	 * @return the style
	 */
	KeyValueHolder getStyle();

	/**
	 * Get the layout
	 * @return the layout 
	 */
	ElementContainer getLayout();
}
