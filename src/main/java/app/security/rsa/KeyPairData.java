package app.security.rsa;

/**
 * 密钥对持有类
 */
public class KeyPairData {

	/**
	 * Raw PKCS#1 private key structure, without the PKCS#8 wrapper, as stored by generateKeyPair.
	 */
	private byte[] privateKey;

	/**
	 * Public key bit string taken out of SubjectPublicKeyInfo.
	 */
	private byte[] publicKey;

	/**
	 * 取回私钥
	 * 
	 * @return byte[]
	 */
	public byte[] getPrivateKey() {
		return privateKey;
	}

	/**
	 * 保存私钥
	 * 
	 * @param privateKey
	 */
	public void setPrivateKey(byte[] privateKey) {
		this.privateKey = privateKey;
	}

	/**
	 * 取回公钥
	 */
	public byte[] getPublicKey() {
		return publicKey;
	}

	/**
	 * 保存公钥
	 * 
	 * @param publicKey
	 */
	public void setPublicKey(byte[] publicKey) {
		this.publicKey = publicKey;
	}

}
