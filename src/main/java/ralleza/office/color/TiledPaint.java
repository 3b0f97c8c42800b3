package ralleza.office.color;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class TiledPaint {
	public TiledPaint(BufferedImage arg0, Float arg1, float arg2, float arg3, byte arg4, AffineTransform arg5) {
	}

	public TiledPaint() {
	}

	public TiledPaint(BufferedImage arg0, Rectangle2D arg1) {
	}

	public TiledPaint(BufferedImage arg0, Rectangle arg1) {
	}

}
