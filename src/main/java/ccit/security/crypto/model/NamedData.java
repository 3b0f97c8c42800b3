package ccit.security.crypto.model;

/**
 * The structure is a representation of a name and a value given as an array of bytes.
 *
 */

public class NamedData {

	private String name;
	/**
	 * The byte array is stored by reference, so later changes by the caller show here.
	 */
	private byte[] data;
	
	/**
	 * Returns the string name.
	 * @return Name string.
	 */
	public String getName(){
		// Null until it is set.
		return this.name;
	}
	
	/**
	 * Sets the name string.
	 * @param o String name.
	 */
	public void setName(String o){
		this.name = o;
	}
	
	/**
	 * Returns the current array of data.
	 * @return Array of data.
	 */
	public byte[] getData(){
		return this.data;
	}
	
	/**
	 * Set the data for this structure.
	 * 
	 * @param o
	 */
	public void setData(byte[] o){
		this.data = o;
	}

}
