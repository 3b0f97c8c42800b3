// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codecimpl;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.PNGEncodeParam;

/**
 * Stand-in for JAI's PNGImageEncoder: writes the PNG (with its pHYs chunk) through ImageIO.
 */
public class PNGImageEncoder implements ImageEncoder {
	private final ImageEncoder encoder;

	public PNGImageEncoder(OutputStream output, PNGEncodeParam param) {
		this.encoder = ImageCodec.createImageEncoder("png", output, param);
	}

	public void encode(RenderedImage image) throws IOException {
		encoder.encode(image);
	}
}
