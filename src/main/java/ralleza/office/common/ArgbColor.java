package ralleza.office.common;

/**
 * A colour given by alpha, red, green and blue (0 to 255 each).
 */
public class ArgbColor {
	public static final ArgbColor DEFAULT_TEXT_COLOR = new ArgbColor(255, 0, 0, 0);
	public static final ArgbColor MARK_COLOR = new ArgbColor(255, 255, 0, 0);

	private final int argb;

	public ArgbColor(int arg0, int arg1, int arg2, int arg3) {
		this.argb = ((arg0 & 0xFF) << 24) | ((arg1 & 0xFF) << 16) | ((arg2 & 0xFF) << 8) | (arg3 & 0xFF);
	}

	public ArgbColor() {
		this(255, 0, 0, 0);
	}

	public int getARGB() {
		return argb;
	}

}
