// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

/**
 * Stand-in for JAI's ImageEncoder: writes an image (and, for TIFF, the extra pages of its param).
 */
public interface ImageEncoder {
	void encode(RenderedImage image) throws IOException;
}
