// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codecimpl;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.media.jai.codec.PNGDecodeParam;

/**
 * Stand-in for JAI's PNGImageDecoder: reads the PNG through ImageIO. As in JAI, the pHYs chunk is
 * given as the image properties x_pixels_per_unit, y_pixels_per_unit and pixel_units ("Meters" or
 * "Unknown"), whose names are matched ignoring case.
 */
public class PNGImageDecoder {
	private final InputStream input;
	private RenderedImage image;

	public PNGImageDecoder(InputStream input, PNGDecodeParam param) {
		this.input = input;
	}

	public RenderedImage decodeAsRenderedImage(int page) throws IOException {
		if (page != 0) {
			throw new IOException("PNG has one page");
		}
		if (image == null) {
			ImageInputStream in = ImageIO.createImageInputStream(input);
			try {
				Iterator<ImageReader> it = ImageIO.getImageReaders(in);
				if (!it.hasNext()) {
					throw new IOException("Not a PNG stream");
				}
				ImageReader reader = it.next();
				reader.setInput(in);
				BufferedImage bi = reader.read(0);
				Hashtable<String, Object> props = new Hashtable<String, Object>();
				IIOMetadata meta = reader.getImageMetadata(0);
				if (meta != null && "javax_imageio_png_1.0".equals(meta.getNativeMetadataFormatName())) {
					NodeList phys = ((Element) meta.getAsTree("javax_imageio_png_1.0")).getElementsByTagName("pHYs");
					if (phys.getLength() > 0) {
						Element e = (Element) phys.item(0);
						props.put("x_pixels_per_unit", Integer.valueOf(e.getAttribute("pixelsPerUnitXAxis")));
						props.put("y_pixels_per_unit", Integer.valueOf(e.getAttribute("pixelsPerUnitYAxis")));
						props.put("pixel_units", "meter".equals(e.getAttribute("unitSpecifier")) ? "Meters" : "Unknown");
					}
				}
				reader.dispose();
				image = new BufferedImage(bi.getColorModel(), bi.getRaster(), bi.isAlphaPremultiplied(), props) {
					@Override
					public Object getProperty(String name) {
						return super.getProperty(name.toLowerCase());
					}
				};
			} finally {
				in.close();
			}
		}
		return image;
	}
}
