// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

/**
 * Stand-in for JAI's ImageDecoder: the pages of an image file.
 */
public interface ImageDecoder {
	int getNumPages() throws IOException;

	RenderedImage decodeAsRenderedImage() throws IOException;

	RenderedImage decodeAsRenderedImage(int page) throws IOException;
}
