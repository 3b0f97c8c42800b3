package ccit.security.crypto.model;

/**
 * The mapping class for key/value type.
 * 
 *
 */

public class KeyValue2 {
	
	/**
	 * Key is a string.
	 */
	private String key;
	/**
	 * The value is presented as string.
	 */
	private String value;
	
	/**
	 * Getter for key attribute.
	 * @return
	 */
	public String getKey(){
		// Both key and value can be null; nothing here enforces them.
		return key;
	}
	
	/**
	 * Setter for key attribute.
	 * @param k
	 */
	public void setKey(String k){
		// The key is stored without any check.
		this.key = k;
	}
	
	/**
	 * Getter for value.
	 * @return
	 */
	public String getValue(){
		return this.value;
	}
	
	/**
	 * Setter for value.
	 * @param v
	 */
	public void setValue(String v){
		this.value = v;
	}
	
	
}
