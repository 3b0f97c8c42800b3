/*
 * Holds the Latin name, local name and PANOSE bytes read from one font face. It also converts
 * PANOSE bytes to and from the hex text kept in the font cache.
 */
package office.util;

public class FontNameInfo
{
	private String localName = null;

	private String latinName = null;

	private byte[] panose = null;

	public String getLocalName() {
		return this.localName;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}

	public String getLatinName() {
		return this.latinName;
	}

	public void setLatinName(String latinName) {
		this.latinName = latinName;
	}

	public byte[] getPanose() {
		return this.panose;
	}

	public void setPanose(byte[] panose) {
		this.panose = panose;
	}

	/**
	 * Masks to 0..255 and zero-pads to two digits, e.g. (byte)-1 → "ff" and 5 → "05".
	 */
	private static String toHex(byte n)
	{
		StringBuffer bs = new StringBuffer();

		int n_ = n & 0xFF;

		String str = Integer.toHexString(n_);
		if (str.length() < 2) {
			bs.append(0);
		}
		bs.append(str);

		return bs.toString();
	}

	/**
	 * Arrays of any non-zero length are written at their own length, two digits per byte.
	 */
	public static String panoseToHex(byte[] panose) {
		if ((panose == null) || (panose.length <= 0)) {
			return "ffffffffffffffffffff";
		}

		StringBuffer bs = new StringBuffer();
		for (int i = 0; i < panose.length; i++) {
			bs.append(toHex(panose[i]));
		}

		return bs.toString();
	}

	/**
	 * Always returns 10 bytes. Text that is not exactly 20 characters long gives all zeros, and a
	 * non-hex pair throws NumberFormatException. Example: "ff" → 255 → (byte)-1.
	 */
	public static byte[] hexToPanose(String panoseStr)
	{
		byte[] ret = new byte[10];
		if ((panoseStr == null) || (panoseStr.length() != 20)) {
			return ret;
		}
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (byte) Integer.parseInt(panoseStr.substring(i * 2, i * 2 + 2), 16);
		}
		return ret;
	}
}
