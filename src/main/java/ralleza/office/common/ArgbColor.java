package ralleza.office.common;

public class ArgbColor {
	public static final int DEFAULT_TEXT_COLOR = 2;
	public static final int MARK_COLOR = 1;

	public ArgbColor(int arg0, int arg1, int arg2, int arg3) {
	}

	public ArgbColor() {
	}

}
