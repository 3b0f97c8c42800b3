/*
 * Holds a digest, version, verified flag and raw key, the same fields as SealData without the
 * signature; each is set and read directly.
 */
package ccit.security.crypto.model;

/**
 * 
 * Holds a digest, a version, a verification flag and a raw key.
 * 
 */

public class SealHeader {

	private byte[] digest;
	private int version;
	/**
	 * Starts false, so it reads as unverified until setVerified(true) is called.
	 */
	private boolean verified;
	private byte[] rawKey;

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
}
