// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codec;

/**
 * Stand-in for JAI's TIFFField: one tag of a TIFF directory (tag number, TIFF type, count, data
 * array as in the TIFF specification).
 */
public class TIFFField {
	public static final int TIFF_BYTE = 1;
	public static final int TIFF_ASCII = 2;
	public static final int TIFF_SHORT = 3;
	public static final int TIFF_LONG = 4;
	public static final int TIFF_RATIONAL = 5;

	private final int tag;
	private final int type;
	private final int count;
	private final Object data;

	public TIFFField(int tag, int type, int count, Object data) {
		this.tag = tag;
		this.type = type;
		this.count = count;
		this.data = data;
	}

	public int getTag() {
		return tag;
	}

	public int getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	public Object getData() {
		return data;
	}
}
