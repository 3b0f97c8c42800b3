package ccit.security.crypto.model;

/**
 * Holds the signature parameters: the alias of the signature certificate,
 * a list of certificates and a password.
 * 
 */

public class SignInfo {
	
	/**
	 * All three fields start as null, so a caller that never sets them gets null back from every
	 * getter.
	 */
	private String alias = null;
	private String[] certificates = null;
	private String password = null;
	
	public String[] getCertificates() {
		// Returns the stored array itself, so changes a caller makes to it show through this
		// object.
		return certificates;
	}
	public void setCertificates(String[] certificates) {
		this.certificates = certificates;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @return Alias of signature certificate.
	 */
	public String getAlias() {
		return alias;
	}
	/**
	 * @param alias - Alias of signature certificate.
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}
	

}
