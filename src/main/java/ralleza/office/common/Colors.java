package ralleza.office.common;

public class Colors {
	public static final int WHITE = 1;
}
