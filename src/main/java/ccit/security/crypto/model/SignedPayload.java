/*
 * Pairs encrypted data with its signature as two byte arrays, both null until set and stored and
 * returned by reference, not copied.
 */
package ccit.security.crypto.model;

/**
 * Payload container class.
 *
 */

public class SignedPayload {
	private byte[] encryptedData;
	private byte[] signature;
	
	public byte[] getSignature() {
		return signature;
	}
	
	public void setSignature(byte[] signature) {
		this.signature = signature;
	}
	
	public byte[] getEncryptedData() {
		return encryptedData;
	}
	
	public void setEncryptedData(byte[] encryptedData) {
		this.encryptedData = encryptedData;
	}
}
