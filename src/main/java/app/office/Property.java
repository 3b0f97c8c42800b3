package app.office;

/**
 * A Property is a key value pair;
 */
public interface Property extends TextNode {
	/**
	 * Get the key for the property
	 *
	 * @return the key
	 */
	String getKey();

	/**
	 * Set a key
	 *
	 * @param key the key
	 */
	void setKey(String key);

	/**
	 * Get a value associated with a key
	 *
	 * @return the value for a key
	 */
	String getValue();

	/**
	 * Set the current value
	 *
	 * @param value the value
	 */
	void setValue(String value);
}
