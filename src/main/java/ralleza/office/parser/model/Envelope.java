/*
 * Holds a single Encrypt, such as a Password or an Asymmetric.
 */
package ralleza.office.parser.model;

/**
 * 数字信封：它的加密方式。
 */
public class Envelope {
	private Encrypt encrypt;

	public Encrypt getEncrypt() {
		return encrypt;
	}

	public void setEncrypt(Encrypt encrypt) {
		this.encrypt = encrypt;
	}
}
