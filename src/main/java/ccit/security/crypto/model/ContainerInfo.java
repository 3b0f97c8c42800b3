/*
 * Plain holder for a container's aliases, keys, content bytes and content type; each field has a
 * getter and setter, no checks, and stays null until set.
 */
package ccit.security.crypto.model;

/**
 * Encapsulates the information regarding the container among other information.
 * 
 */

public class ContainerInfo {

	private String[] aliases;
	private String[] keys;
	private byte[] content;
	private String contentType;

	public String[] getKeys() {
		return keys;
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}

	public String[] getAliases() {
		return aliases;
	}

	public void setAliases(String[] aliases) {
		this.aliases = aliases;
	}

	public byte[] getContent() {
		return content;
	}

	/**
	 * Stores the caller's array itself, not a copy.
	 */
	public void setContent(byte[] content) {
		this.content = content;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
