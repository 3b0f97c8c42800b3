/*
 * Identifies an image file and reads its header facts through the ImageIO reader registry, without
 * decoding pixels. A caller sets the input and the two options, calls check, reads the getters and
 * then calls close. check uses the first reader that ImageIO offers for the stream and records the
 * format name, the format code, and the width and height of image 0. When the options are on, it
 * also records the bit depth and the DPI derived from the standard metadata tree.
 */
package office.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 读取图片文件的格式、像素尺寸、位深和物理分辨率（不解码像素）。
 * 格式代码：0 JPEG，1 GIF，2 PNG，3 BMP，12 TIFF。
 */
public class ImageInfoReader {
	public static final int FORMAT_UNKNOWN = -1;
	public static final int FORMAT_JPEG = 0;
	public static final int FORMAT_GIF = 1;
	public static final int FORMAT_PNG = 2;
	public static final int FORMAT_BMP = 3;
	public static final int FORMAT_TIFF = 12;

	private RandomAccessFile input;
	private boolean fullScan;
	private boolean collectMetadata;

	/**
	 * Every result field starts at -1 or null and changes only inside check.
	 */
	private int format = FORMAT_UNKNOWN;
	private String formatName;
	private int width = -1;
	private int height = -1;
	private int bitsPerPixel = -1;
	private int physicalWidthDpi = -1;
	private int physicalHeightDpi = -1;

	public void setInput(RandomAccessFile input) {
		this.input = input;
	}

	/** 为 true 时读取位深 */
	public void setFullScan(boolean fullScan) {
		this.fullScan = fullScan;
	}

	/** 为 true 时从元数据读取物理分辨率 */
	public void setCollectMetadata(boolean collectMetadata) {
		this.collectMetadata = collectMetadata;
	}

	/**
	 * 读取文件头，识别成功返回 true
	 */
	public boolean check() {
		if (input == null) {
			return false;
		}
		ImageInputStream iis = null;
		ImageReader reader = null;
		try {
			// Rewinds first, so check can run again on the same file after an earlier read has
			// moved the file pointer.
			input.seek(0);
			iis = ImageIO.createImageInputStream(input);
			Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
			if (!readers.hasNext()) {
				return false;
			}
			reader = readers.next();
			// The stream is read forward only, and the reader may skip metadata unless
			// collectMetadata is on.
			reader.setInput(iis, true, !collectMetadata);
			formatName = reader.getFormatName().toUpperCase();
			// Names are matched after upper-casing, so a reader that reports "jpeg" gives
			// FORMAT_JPEG. Names outside the listed formats give FORMAT_UNKNOWN, while formatName
			// still holds the name.
			format = toFormat(formatName);
			width = reader.getWidth(0);
			height = reader.getHeight(0);
			if (fullScan) {
				// The raw type may be null. In that case the first type the reader offers is used,
				// and when it offers none the depth stays -1.
				ImageTypeSpecifier type = reader.getRawImageType(0);
				if (type == null) {
					Iterator<ImageTypeSpecifier> types = reader.getImageTypes(0);
					type = types.hasNext() ? types.next() : null;
				}
				if (type != null) {
					bitsPerPixel = type.getColorModel().getPixelSize();
				}
			}
			if (collectMetadata) {
				readDpi(reader.getImageMetadata(0));
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (reader != null) {
				// The reader is released on every path, including the early returns inside the
				// try.
				reader.dispose();
			}
		}
	}

	private static int toFormat(String name) {
		if (name.equals("JPEG") || name.equals("JPG")) {
			return FORMAT_JPEG;
		}
		if (name.equals("GIF")) {
			return FORMAT_GIF;
		}
		if (name.equals("PNG")) {
			return FORMAT_PNG;
		}
		if (name.equals("BMP")) {
			return FORMAT_BMP;
		}
		if (name.equals("TIFF") || name.equals("TIF")) {
			return FORMAT_TIFF;
		}
		return FORMAT_UNKNOWN;
	}

	private void readDpi(IIOMetadata meta) {
		if (meta == null || !meta.isStandardMetadataFormatSupported()) {
			return;
		}
		Node root = meta.getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName);
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!"Dimension".equals(n.getNodeName())) {
				continue;
			}
			for (Node d = n.getFirstChild(); d != null; d = d.getNextSibling()) {
				// Each child of a Dimension node gives millimetres per pixel in its value
				// attribute. Missing, unparsable or non-positive values are skipped.
				float mmPerPixel = valueOf(d);
				if (mmPerPixel <= 0) {
					continue;
				}
				// Converts millimetres per pixel to dots per inch. For example, 0.3528 mm gives
				// 25.4 / 0.3528, which rounds to 72.
				int dpi = Math.round(25.4f / mmPerPixel);
				// the JDK's BMP reader gives the pixel size (mm) as Horizontal/VerticalPhysicalPixelSpacing
				if ("HorizontalPixelSize".equals(d.getNodeName()) || "HorizontalPhysicalPixelSpacing".equals(d.getNodeName())) {
					physicalWidthDpi = dpi;
				} else if ("VerticalPixelSize".equals(d.getNodeName()) || "VerticalPhysicalPixelSpacing".equals(d.getNodeName())) {
					physicalHeightDpi = dpi;
				}
			}
		}
	}

	private static float valueOf(Node node) {
		NamedNodeMap attrs = node.getAttributes();
		Node v = attrs == null ? null : attrs.getNamedItem("value");
		if (v == null) {
			return -1;
		}
		try {
			return Float.parseFloat(v.getNodeValue());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public void close() {
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				// 已关闭
			}
		}
	}

	public int getFormat() {
		return format;
	}

	/** 格式名称，如 "JPEG"、"PNG" */
	public String getFormatName() {
		return formatName;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** 每像素位数，未知时为 -1 */
	public int getBitsPerPixel() {
		return bitsPerPixel;
	}

	/** 水平分辨率（DPI），未知时为 -1 */
	public int getPhysicalWidthDpi() {
		return physicalWidthDpi;
	}

	public int getPhysicalHeightDpi() {
		return physicalHeightDpi;
	}
}
