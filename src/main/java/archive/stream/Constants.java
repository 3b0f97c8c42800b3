/*
 * Declares package-visible constants shared by the archive stream classes: single-bit flag values,
 * four-character tag strings, size and version bytes, and reserved bytes that are all zero.
 */
package archive.stream;

/**
 * 常量定义
 */
interface Constants 
{
	/**
	 * The flags are distinct powers of two, so they can be combined and tested with a bit mask;
	 * FileEntry.open treats FLAG_TWO as the only flag that wraps entry data in an
	 * InflaterInputStream.
	 */
	public static final int FLAG_ONE  = 1;
	public static final int FLAG_TWO  = 2; // 压缩
	public static final int FLAG_FOUR = 4;
	public static final int FLAG_EIGHT= 8;
	
	public static final String HEADER_TAG = "@XDA";
	public static final byte HEADER_SIZE = 22;
	public static final byte FOOTER_SIZE = 14;
	public static final byte MAJOR_VERSION = 1;
	public static final byte MINOR_VERSION = 1;
	
	public static final byte KEY_LENGTH_CODE = 4;
	public static final byte MODE_CODE = 2;
	
	public static final String ENC_TAG  = "C.En";
	public static final String ENC_IV = "1111";
	public static final byte ENC_KEY_CODE = 4;
	public static final byte ENC_PAD_CODE = 4;
	public static final byte ENC_BLOCK_CODE = 16;
	public static final byte RESERVED_Q = 0x00;
	public static final byte RESERVED_R = 0x00;
	public static final byte RESERVED_S = 0x00;
	
	public static final String BS_TAG  = "C.BS";
	public static final byte BS_SIZE = 4;
	public static final byte BS_VERSION = 1;
	public static final byte BS_RESERVED_W = 0x00;
	public static final byte BS_RESERVED_X = 0x00;
	public static final byte BS_RESERVED_Y = 0x00;
}
