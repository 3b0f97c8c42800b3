package app.office;

/**
 * A Titled object
 */
public interface Titled {
	/**
	 * Get the current name
	 *
	 * @return the name of the object
	 */
	String getName23();

	/**
	 * Set the name
	 *
	 * @param name set the name
	 */
	void setName(String name);
}
