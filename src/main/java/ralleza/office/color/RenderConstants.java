package ralleza.office.color;

/**
 * FLAG values are distinct codes, not independent bits: 5 shares a bit with 1.
 */
public interface RenderConstants {
	int FLAG_NONE = 0;
	int FLAG_STROKE = 1;
	int FLAG_FILL = 5;
	int FLAG_CLIP = 7;
	int FLAG_TEXT = 9;
	int FLAG_DASH = 11;
	int FLAG_ALPHA = 13;

	int MODE_DEFAULT = 20;

	/**
	 * Constant that specifies Cap style BUTT.
	 */
	public static final int CAP_BUTT = 1;

	/**
	 * Constant that specifies Cap style ROUND.
	 */
	public static final int CAP_ROUND = 2;

	/**
	 * Constant that specifies Cap style SQUARE.
	 */
	public static final int CAP_SQUARE = 3;

	/**
	 * Constant that specifies Join style MITER.
	 */
	public static final int JOIN_MITER = 0;

	/**
	 * Constant that specifies Join style ROUND.
	 */
	public static final int JOIN_ROUND = 1;

	/**
	 * Constant that specifies Join style BEVEL.
	 */
	public static final int JOIN_BEVEL = 2;

	public static final int RULE_NONE = 0;

	/**
	 * Single-bit masks inside one byte.
	 */
	public static final int MASK_LOW = 0x40;
	public static final int MASK_MID = 0x20;
	public static final int MASK_HIGH = 0x10;
	public static final int MASK_TOP = 0x80;
	public static final int MASK_ALL = MASK_LOW | MASK_MID | MASK_HIGH | MASK_TOP;
}
