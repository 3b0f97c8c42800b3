package ralleza.office.color;

import java.awt.Color;

public class AxialGradient {
	public AxialGradient(float arg0, float arg1, float arg2, float arg3, float[] arg4, Color[] arg5, CycleMode arg6, float arg7, byte arg8) {
	}

	public AxialGradient() {
	}

}
