package ralleza.office.color;

import java.awt.Color;
import java.awt.geom.Point2D;

public class MultiGradientPaint {
	public static final int DEFAULT_COLOR_SPACE = 1;

	public MultiGradientPaint(Point2D arg0, float arg1, Point2D arg2, float arg3, float arg4, float arg5, float[] arg6, Color[] arg7, CycleMode arg8, float arg9, int arg10, byte arg11) {
	}

	public MultiGradientPaint() {
	}

	public MultiGradientPaint(Double arg0, float arg1, Double arg2, float arg3, float arg4, float arg5, float[] arg6, Color[] arg7, CycleMode arg8, float arg9, int arg10, byte arg11) {
	}

}
