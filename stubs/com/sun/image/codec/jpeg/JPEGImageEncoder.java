// Stand-in for the JDK 6 internal com.sun.image.codec.jpeg codec (removed in JDK 7): a small working replacement on ImageIO with only the members the project calls.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder: writes the JPEG through ImageIO with the
 * density of its param in the JFIF header.
 */
public class JPEGImageEncoder {
	private final OutputStream dest;
	private JPEGEncodeParam param;

	JPEGImageEncoder(OutputStream dest) {
		this.dest = dest;
	}

	public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
		return new JPEGEncodeParam();
	}

	public void setJPEGEncodeParam(JPEGEncodeParam param) {
		this.param = param;
	}

	public void encode(BufferedImage image) throws IOException {
		Iterator<ImageWriter> it = ImageIO.getImageWritersByFormatName("jpeg");
		ImageWriter writer = it.next();
		ImageOutputStream out = ImageIO.createImageOutputStream(dest);
		try {
			writer.setOutput(out);
			IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
			if (param != null) {
				String fmt = "javax_imageio_jpeg_image_1.0";
				Element root = (Element) meta.getAsTree(fmt);
				NodeList jfif = root.getElementsByTagName("app0JFIF");
				if (jfif.getLength() > 0) {
					Element e = (Element) jfif.item(0);
					e.setAttribute("resUnits", Integer.toString(param.getDensityUnit()));
					e.setAttribute("Xdensity", Integer.toString(param.getXDensity()));
					e.setAttribute("Ydensity", Integer.toString(param.getYDensity()));
					meta.setFromTree(fmt, root);
				}
			}
			writer.write(null, new IIOImage(image, null, meta), null);
		} finally {
			writer.dispose();
			out.flush();
		}
	}
}
