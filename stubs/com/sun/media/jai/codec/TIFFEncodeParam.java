// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codec;

import java.util.Iterator;

/**
 * Stand-in for JAI's TIFFEncodeParam: compression (JAI's codes), extra pages and extra fields.
 */
public class TIFFEncodeParam implements ImageEncodeParam {
	private static final long serialVersionUID = 1L;

	public static final int COMPRESSION_NONE = 1;
	public static final int COMPRESSION_GROUP3_1D = 2;
	public static final int COMPRESSION_GROUP3_2D = 3;
	public static final int COMPRESSION_GROUP4 = 4;
	public static final int COMPRESSION_LZW = 5;
	public static final int COMPRESSION_JPEG_TTN2 = 7;
	public static final int COMPRESSION_PACKBITS = 32773;
	public static final int COMPRESSION_DEFLATE = 32946;

	private int compression = COMPRESSION_NONE;
	private transient Iterator extraImages;
	private TIFFField[] extraFields;

	public int getCompression() {
		return compression;
	}

	public void setCompression(int compression) {
		this.compression = compression;
	}

	public Iterator getExtraImages() {
		return extraImages;
	}

	public void setExtraImages(Iterator extraImages) {
		this.extraImages = extraImages;
	}

	public TIFFField[] getExtraFields() {
		return extraFields;
	}

	public void setExtraFields(TIFFField[] extraFields) {
		this.extraFields = extraFields;
	}

	/**
	 * @return the name of the compression for ImageIO's TIFF writer, or null for none
	 */
	String getImageIOCompression() {
		switch (compression) {
		case COMPRESSION_GROUP3_1D:
			return "CCITT RLE";
		case COMPRESSION_GROUP3_2D:
			return "CCITT T.4";
		case COMPRESSION_GROUP4:
			return "CCITT T.6";
		case COMPRESSION_LZW:
			return "LZW";
		case COMPRESSION_JPEG_TTN2:
			return "JPEG";
		case COMPRESSION_PACKBITS:
			return "PackBits";
		case COMPRESSION_DEFLATE:
			return "Deflate";
		default:
			return null;
		}
	}
}
