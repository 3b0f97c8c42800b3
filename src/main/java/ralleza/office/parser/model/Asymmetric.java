/*
 * Public-key variant of Encrypt. It adds a user name, a key provider and a key location to the
 * validity dates it inherits, and it performs no checks.
 */
package ralleza.office.parser.model;

/**
 * 非对称加密：用户名、密钥提供者和密钥(证书)位置。
 */
public class Asymmetric extends Encrypt {
	private String userName;
	private String provider;
	private String keyLoc;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getKeyLoc() {
		return keyLoc;
	}

	public void setKeyLoc(String keyLoc) {
		this.keyLoc = keyLoc;
	}
}
