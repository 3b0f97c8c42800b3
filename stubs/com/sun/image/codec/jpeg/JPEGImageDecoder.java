// Stand-in for the JDK 6 internal com.sun.image.codec.jpeg codec (removed in JDK 7): a small working replacement on ImageIO with only the members the project calls.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for com.sun.image.codec.jpeg.JPEGImageDecoder: reads the JPEG through ImageIO.
 */
public class JPEGImageDecoder {
	private final InputStream src;

	JPEGImageDecoder(InputStream src) {
		this.src = src;
	}

	public BufferedImage decodeAsBufferedImage() throws IOException {
		return ImageIO.read(src);
	}
}
