package ralleza.office.color;

public class CycleModes {
	public static final int CYCLE_MODE_1 = 6;
	public static final int CYCLE_MODE_2 = 5;
	public static final int MODE_MIRROR = 2;
	public static final int MODE_REPEAT = 3;
	public static final int MODE_STANDARD = 1;
	public static final int NO_CYCLE = 4;
}
