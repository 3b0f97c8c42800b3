/*
 * Holds a digest, version, verified flag, raw key and signature used for a signature check;
 * setters store values as given, arrays by reference, with no validation.
 */
package ccit.security.crypto.model;

/**
 * Encapsulates an object that contains data needed to verify signature. 
 * 
 */

public class SealData {

	private byte[] digest;
	private int version;
	/**
	 * Starts false, so an instance never passed to setVerified(true) reads as unverified.
	 */
	private boolean verified;
	private byte[] rawKey;
	private byte[] signature;

	public byte[] getDigest() {
		return digest;
	}

	public void setDigest(byte[] digest) {
		this.digest = digest;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean getVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public byte[] getRawKey() {
		return rawKey;
	}

	public void setRawKey(byte[] rawKey) {
		this.rawKey = rawKey;
	}

	public byte[] getSignature() {
		return signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

}
