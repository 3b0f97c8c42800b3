package ralleza.office.common;

/**
 * A colour given by alpha, red, green and blue (0 to 255 each).
 */
public class ArgbColor {
	public static final ArgbColor DEFAULT_TEXT_COLOR = new ArgbColor(255, 0, 0, 0);
	public static final ArgbColor MARK_COLOR = new ArgbColor(255, 255, 0, 0);

	private final int argb;

	public ArgbColor(int alpha, int red, int green, int blue) {
		this.argb = ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
	}

	public ArgbColor() {
		this(255, 0, 0, 0);
	}

	public int getARGB() {
		return argb;
	}

}
