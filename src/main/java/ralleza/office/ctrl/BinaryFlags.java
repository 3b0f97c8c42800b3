/*
 * Integer on/off state constants, ON = 1 and OFF = 0; the class cannot be instantiated.
 */
package ralleza.office.ctrl;

public class BinaryFlags {

	private BinaryFlags() {
	}

	/**
	 * 状态：开
	 */
	public static final int ON = 1;

	/**
	 * 状态：关
	 */
	public static final int OFF = 0;
}
