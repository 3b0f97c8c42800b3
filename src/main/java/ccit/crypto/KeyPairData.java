package ccit.crypto;

/**
 * 密钥对数据封装类
 */
public class KeyPairData {

	private byte[] publicKey;
	
	private byte[] privateKey;

	/**
	 * @return private key data
	 */
	public byte[] getPrivateKey() {
		return privateKey;
	}

	/**
	 * @param privateKey private key data
	 */
	public void setPrivateKey(byte[] privateKey) {
		this.privateKey = privateKey;
	}

	/**
	 * @return public key data
	 */
	public byte[] getPublicKey() {
		return publicKey;
	}

	/**
	 * @param publicKey public key data
	 */
	public void setPublicKey(byte[] publicKey) {
		this.publicKey = publicKey;
	}
	
	
}
