// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codecimpl;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.TIFFEncodeParam;

/**
 * Stand-in for JAI's TIFFImageEncoder: writes the TIFF (compression, extra pages and fields)
 * through ImageIO.
 */
public class TIFFImageEncoder implements ImageEncoder {
	private final ImageEncoder encoder;

	public TIFFImageEncoder(OutputStream output, TIFFEncodeParam param) {
		this.encoder = ImageCodec.createImageEncoder("tiff", output, param);
	}

	public void encode(RenderedImage image) throws IOException {
		encoder.encode(image);
	}
}
