// Stand-in for the JDK 6 internal com.sun.image.codec.jpeg codec (removed in JDK 7): a small working replacement on ImageIO with only the members the project calls.
package com.sun.image.codec.jpeg;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the JDK 6 internal com.sun.image.codec.jpeg.JPEGCodec (removed in JDK 7), on
 * ImageIO's JPEG reader and writer. Only the members the project calls.
 */
public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
		return new JPEGImageEncoder(dest);
	}

	public static JPEGImageDecoder createJPEGDecoder(InputStream src) {
		return new JPEGImageDecoder(src);
	}
}
