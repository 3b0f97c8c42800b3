// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codec;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFTag;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * Stand-in for JAI's ImageCodec (JAI is served by no registry): decoders and encoders on ImageIO
 * (Java 17 reads and writes TIFF). Only the members the project calls.
 */
public abstract class ImageCodec {

	/**
	 * @return the format names (lower case, e.g. "tiff", "png") of the readers that recognise the
	 *         stream
	 */
	public static String[] getDecoderNames(SeekableStream src) throws IOException {
		List<String> names = new ArrayList<String>();
		// The names come from the file behind src, reopened by path, not from the stream's own
		// bytes. JAI reads the stream's own bytes to recognise the format, so this stub works only
		// with a stream backed by a file.
		ImageInputStream in = ImageIO.createImageInputStream(src.getFile());
		try {
			Iterator<ImageReader> it = ImageIO.getImageReaders(in);
			while (it.hasNext()) {
				String name = it.next().getFormatName().toLowerCase();
				if ("tif".equals(name)) {
					name = "tiff";
				} else if ("jpg".equals(name)) {
					name = "jpeg";
				}
				if (!names.contains(name)) {
					names.add(name);
				}
			}
		} finally {
			in.close();
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * This stub ignores the param and reads the file behind src by path, so the stream's position
	 * has no effect. JAI hands the param on to the codec's decoder. For a name no codec knows, JAI
	 * returns null, while this stub still returns a decoder whose calls throw IOException.
	 */
	public static ImageDecoder createImageDecoder(String name, SeekableStream src, ImageDecodeParam param) {
		return new FileDecoder(name, src.getFile());
	}

	/**
	 * This stub always returns an encoder, so an unknown format fails only when encode throws
	 * IOException. JAI instead returns null for a name no codec knows.
	 */
	public static ImageEncoder createImageEncoder(final String name, final OutputStream dst, final ImageEncodeParam param) {
		return new ImageEncoder() {
			public void encode(RenderedImage image) throws IOException {
				write(name, dst, image, param);
			}
		};
	}

	static class FileDecoder implements ImageDecoder {
		private final String name;
		private final File file;

		FileDecoder(String name, File file) {
			this.name = name;
			this.file = file;
		}

		private ImageReader open(ImageInputStream in) throws IOException {
			Iterator<ImageReader> it = ImageIO.getImageReadersByFormatName(name);
			if (!it.hasNext()) {
				throw new IOException("No ImageIO reader for " + name);
			}
			ImageReader reader = it.next();
			reader.setInput(in);
			return reader;
		}

		public int getNumPages() throws IOException {
			ImageInputStream in = ImageIO.createImageInputStream(file);
			try {
				ImageReader reader = open(in);
				int n = reader.getNumImages(true);
				reader.dispose();
				return n;
			} finally {
				in.close();
			}
		}

		public RenderedImage decodeAsRenderedImage() throws IOException {
			return decodeAsRenderedImage(0);
		}

		public RenderedImage decodeAsRenderedImage(int page) throws IOException {
			ImageInputStream in = ImageIO.createImageInputStream(file);
			try {
				ImageReader reader = open(in);
				BufferedImage image = reader.read(page);
				reader.dispose();
				return image;
			} finally {
				in.close();
			}
		}
	}

	static BufferedImage toBuffered(RenderedImage image) {
		if (image instanceof BufferedImage) {
			return (BufferedImage) image;
		}
		java.awt.image.ColorModel cm = image.getColorModel();
		java.awt.image.WritableRaster raster = cm.createCompatibleWritableRaster(image.getWidth(), image.getHeight());
		image.copyData(raster);
		return new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), null);
	}

	/**
	 * Writes the image (for TIFF also the extra pages of the param) in the named format.
	 */
	static void write(String name, OutputStream dst, RenderedImage image, ImageEncodeParam param) throws IOException {
		String format = name.toLowerCase();
		if ("tif".equals(format)) {
			format = "tiff";
		} else if ("jpg".equals(format)) {
			format = "jpeg";
		}
		Iterator<ImageWriter> it = ImageIO.getImageWritersByFormatName(format);
		if (!it.hasNext()) {
			throw new IOException("No ImageIO writer for " + name);
		}
		ImageWriter writer = it.next();
		while (it.hasNext() && !writer.getClass().getName().startsWith("com.sun.imageio.")) {
			// the JDK's own writers take javax.imageio.plugins.tiff metadata; other plug-ins on the
			// class path (jai-imageio) are used only when the JDK has none
			writer = it.next();
		}
		ImageOutputStream out = ImageIO.createImageOutputStream(dst);
		try {
			writer.setOutput(out);
			ImageWriteParam wp = writer.getDefaultWriteParam();
			List<RenderedImage> pages = new ArrayList<RenderedImage>();
			pages.add(image);
			TIFFField[] fields = null;
			if (param instanceof TIFFEncodeParam) {
				TIFFEncodeParam tp = (TIFFEncodeParam) param;
				String compression = tp.getImageIOCompression();
				if (compression != null) {
					wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
					wp.setCompressionType(compression);
				}
				if (tp.getExtraImages() != null) {
					for (Iterator i = tp.getExtraImages(); i.hasNext();) {
						pages.add((RenderedImage) i.next());
					}
				}
				fields = tp.getExtraFields();
			} else if (param instanceof JPEGEncodeParam) {
				wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				wp.setCompressionQuality(((JPEGEncodeParam) param).getQuality());
			}
			if ("jpeg".equals(format) && image.getColorModel() instanceof java.awt.image.IndexColorModel) {
				// the JPEG writer takes gray or RGB samples, not palette indexes
				BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
				rgb.createGraphics().drawRenderedImage(image, new java.awt.geom.AffineTransform());
				pages.set(0, rgb);
			}
			if (pages.size() > 1) {
				writer.prepareWriteSequence(null);
			}
			for (RenderedImage page : pages) {
				IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(page), wp);
				if (fields != null) {
					meta = addTiffFields(meta, fields);
				}
				if (param instanceof PNGEncodeParam && ((PNGEncodeParam) param).isPhysicalDimensionSet()) {
					setPngPhysicalDimension(meta, ((PNGEncodeParam) param).getPhysicalDimension());
				}
				IIOImage ii = new IIOImage(page, null, meta);
				if (pages.size() > 1) {
					writer.writeToSequence(ii, wp);
				} else {
					writer.write(null, ii, wp);
				}
			}
			if (pages.size() > 1) {
				writer.endWriteSequence();
			}
		} finally {
			writer.dispose();
			out.close();
		}
	}

	private static IIOMetadata addTiffFields(IIOMetadata meta, TIFFField[] fields) throws IOException {
		TIFFDirectory dir = TIFFDirectory.createFromMetadata(meta);
		BaselineTIFFTagSet tags = BaselineTIFFTagSet.getInstance();
		for (TIFFField f : fields) {
			TIFFTag tag = tags.getTag(f.getTag());
			if (tag == null) {
				tag = new TIFFTag("tag" + f.getTag(), f.getTag(), 1 << f.getType());
			}
			Object data = f.getData();
			if (data.getClass().isArray() && java.lang.reflect.Array.getLength(data) > f.getCount()) {
				Object trimmed = java.lang.reflect.Array.newInstance(data.getClass().getComponentType(), f.getCount());
				System.arraycopy(data, 0, trimmed, 0, f.getCount());
				data = trimmed;
			}
			dir.addTIFFField(new javax.imageio.plugins.tiff.TIFFField(tag, f.getType(), f.getCount(), data));
		}
		if ((dir.containsTIFFField(282) || dir.containsTIFFField(283)) && !hasField(fields, 296)) {
			// ImageIO's default metadata says "no unit"; a TIFF without ResolutionUnit means inches
			dir.addTIFFField(new javax.imageio.plugins.tiff.TIFFField(tags.getTag(296), BaselineTIFFTagSet.RESOLUTION_UNIT_INCH));
		}
		return dir.getAsMetadata();
	}

	private static boolean hasField(TIFFField[] fields, int tag) {
		for (TIFFField f : fields) {
			if (f.getTag() == tag) {
				return true;
			}
		}
		return false;
	}

	private static void setPngPhysicalDimension(IIOMetadata meta, int[] dim) throws IOException {
		String fmt = "javax_imageio_png_1.0";
		IIOMetadataNode root = new IIOMetadataNode(fmt);
		IIOMetadataNode phys = new IIOMetadataNode("pHYs");
		phys.setAttribute("pixelsPerUnitXAxis", Integer.toString(dim[0]));
		phys.setAttribute("pixelsPerUnitYAxis", Integer.toString(dim[1]));
		phys.setAttribute("unitSpecifier", dim[2] == 1 ? "meter" : "unknown");
		root.appendChild(phys);
		meta.mergeTree(fmt, root);
	}
}
