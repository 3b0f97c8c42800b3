package app.office;

/**
 * Metadata holds keyed properties and a schema, usage and file
 */
public interface Metadata extends Titled {
	/**
	 * Interface fields are implicitly public, static and final, so every implementation and caller
	 * shares these three key strings; renaming one changes the key that any code referring to it
	 * reads or writes.
	 */
	String SCHEMA = "Schema", USAGE = "Usage", FILE = "File";

	/**
	 * Set a metadata entry
	 *
	 * @param key   the key to put
	 * @param value the value
	 */
	void setProperty(String key, String value);

	/**
	 * Set the schema
	 *
	 * @param value the schema
	 */
	void setSchema(String value);

	/**
	 * Set the File, or string tied to this metadata
	 *
	 * @param value the file name
	 */
	void setFile(String value);

	/**
	 * Set the usage
	 *
	 * @param value the usage string
	 */
	void setUsage(String value);

	/**
	 * Get a metadata entry
	 *
	 * @param key the key
	 * @return The value for the key
	 */
	String getProperty(String key);

	/**
	 * Get the schema
	 *
	 * @return the schema
	 */
	String getSchema();

	/**
	 * Get the file associated with the metadata
	 *
	 * @return the file value
	 */
	String getFile();

	/**
	 * Get the usage
	 *
	 * @return usage string
	 */
	String getUsage();
}
