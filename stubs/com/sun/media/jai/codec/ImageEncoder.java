package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

/**
 * Stand-in for JAI's ImageEncoder: writes an image (and, for TIFF, the extra pages of its param).
 */
public interface ImageEncoder {
	void encode(RenderedImage image) throws IOException;
}
