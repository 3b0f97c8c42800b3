package ccit.security.crypto.model;

/**
 * Holds a name together with an array of named data entries.
 *
 */

public class NamedEntries {
	private String name;
	/**
	 * The array is shared with the caller and can be null.
	 */
	private NamedData[] entries;
	
	/**
	 * @return The name of the top level.
	 */
	public String getName(){
		// Null until setName is called.
		return this.name;
	}
	
	/**
	 * Sets the name of the top level.
	 * @param o
	 */
	public void setName(String o){
		this.name = o;
	}
	
	/**
	 * Gets the array of entries.
	 * @return
	 */
	public NamedData[] getEntries(){
		return this.entries;
	}
	
	/**
	 * Sets the array of entries (name, value).
	 * @param o
	 */
	public void setEntries(NamedData[] o){
		this.entries = o;
	}
}
