/*
 * Adds a set of named numeric constants to the Controller interface and no methods. The int
 * constants written without modifiers are still public, static and final, as Java requires for
 * interface fields.
 */
package ralleza.office.view;

import ralleza.office.render.Controller;

public interface ModelBound extends Controller {
	/**
	 * These int codes share several values with the byte codes further down, namely 31, 32 and 41
	 * to 44. They are still separate constants of different types.
	 */
	int CODE_44 = 44;

	int CODE_43 = 43;

	int CODE_42 = 42;

	int CODE_41 = 41;

	int CODE_32 = 32;

	int CODE_31 = 31;

	int CODE_29 = 29;

	int CODE_28 = 28;

	int CODE_27 = 27;

	int CODE_26 = 26;

	int CODE_25 = 25;

	int CODE_24 = 24;

	int CODE_23 = 23;

	int CODE_22 = 22;

	int CODE_21 = 21;

	int CODE_16 = 16;

	int CODE_15 = 15;

	int CODE_14 = 14;

	int CODE_13 = 13;

	public static final int CODE_12 = 12;

	public static final int CODE_11 = 11;

	public static final int CODE_10 = 10;

	public static final int CODE_0 = 0;

	public static final int CODE_1 = 1;

	/**
	 * The byte codes 30 to 45 form a contiguous run. 0, 1, 2, 4 and 8 come after it, and each of
	 * 1, 2, 4 and 8 is a single bit.
	 */
	public static final byte BYTE_CODE_30 = 30;

	public static final byte BYTE_CODE_31 = 31;

	public static final byte BYTE_CODE_32 = 32;

	public static final byte BYTE_CODE_33 = 33;

	public static final byte BYTE_CODE_34 = 34;

	public static final byte BYTE_CODE_35 = 35;

	public static final byte BYTE_CODE_36 = 36;

	public static final byte BYTE_CODE_37 = 37;

	public static final byte BYTE_CODE_38 = 38;

	public static final byte BYTE_CODE_39 = 39;

	public static final byte BYTE_CODE_40 = 40;

	public static final byte BYTE_CODE_41 = 41;

	public static final byte BYTE_CODE_42 = 42;

	public static final byte BYTE_CODE_43 = 43;

	public static final byte BYTE_CODE_44 = 44;

	public static final byte BYTE_CODE_45 = 45;

	public static final byte BYTE_CODE_0 = 0;

	public static final byte BYTE_CODE_1 = 1;

	public static final byte BYTE_CODE_2 = 2;

	public static final byte BYTE_CODE_4 = 4;

	public static final byte BYTE_CODE_8 = 8;

}
