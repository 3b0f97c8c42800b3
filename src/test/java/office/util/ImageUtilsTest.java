/*
 * Exercises ImageUtils on files in a JUnit temporary directory: writing, counting, sizing, loading
 * and converting multi-page TIFFs, writing dpi into JPEG, PNG, TIFF and BMP and reading it back,
 * binarizing to one bit per pixel, and rendering EMF pictures built with FreeHEP's EMF writer.
 * Each test writes its inputs with ImageIO or EMFOutputStream, hands the paths to ImageUtils and
 * checks sizes, metadata or pixel colours of what comes back. twoTone supplies the source image
 * for the dpi and binarize tests.
 */
package office.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.stream.ImageInputStream;

import org.freehep.graphicsio.emf.EMFHandleManager;
import org.freehep.graphicsio.emf.EMFOutputStream;
import org.freehep.graphicsio.emf.gdi.CreateBrushIndirect;
import org.freehep.graphicsio.emf.gdi.EMFRectangle;
import org.freehep.graphicsio.emf.gdi.EOF;
import org.freehep.graphicsio.emf.gdi.LogBrush32;
import org.freehep.graphicsio.emf.gdi.SelectObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageUtilsTest {

	/**
	 * Builds a 20 x 10 RGB image whose left ten columns are white and right ten are the gray
	 * (60,60,60), so a pixel's column decides its tone.
	 */
	static BufferedImage twoTone() {
		BufferedImage rgb = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = rgb.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 10, 10);
		g.setColor(new Color(60, 60, 60));
		g.fillRect(10, 0, 10, 10);
		return rgb;
	}

	@Test
	void multiPageTiffPages(@TempDir Path dir) {
		BufferedImage[] pages = new BufferedImage[3];
		for (int i = 0; i < pages.length; i++) {
			// Widths 100, 110 and 120 let each page be told apart by its width; the binary type
			// gives one-bit pages.
			pages[i] = new BufferedImage(100 + i * 10, 50, BufferedImage.TYPE_BYTE_BINARY);
		}
		String tif = dir.resolve("pages.tif").toString();
		ImageUtils.writeTiffPages(pages, tif);
		assertEquals(3, ImageUtils.getTiffPageCount(tif));
		// Page indexes count from zero: index 2 is the third page, 120 wide, and index 1 below is
		// the 110-wide second page.
		assertArrayEquals(new float[] { 120, 50 }, ImageUtils.getTiffPageSize(tif, 2));
		assertEquals(110, ImageUtils.loadTiffPage(tif, 1).getWidth());
		String[] jpegs = ImageUtils.convertTiffPagesToJpeg(tif);
		assertEquals(3, jpegs.length);
		// Each JPEG is written beside the TIFF, named after its base name with an underscore and
		// the zero-based page index.
		assertEquals(dir.resolve("pages_2.jpg").toString(), jpegs[2]);
		assertEquals(120, ImageUtils.loadImage(jpegs[2]).getWidth());
	}

	@Test
	void dpiIsWrittenIntoJpegPngAndTiff(@TempDir Path dir) throws Exception {
		File jpg = dir.resolve("a.jpg").toFile();
		File png = dir.resolve("a.png").toFile();
		ImageIO.write(twoTone(), "jpg", jpg);
		ImageIO.write(twoTone(), "png", png);
		String jpg150 = dir.resolve("b.jpg").toString();
		// Each setter writes a copy with the new dpi to a second path; getDpi returns the
		// horizontal and vertical values as a pair.
		ImageUtils.setJpegDpi(jpg.getPath(), jpg150, 150);
		assertArrayEquals(new int[] { 150, 150 }, ImageUtils.getDpi(jpg150));
		String png200 = dir.resolve("b.png").toString();
		ImageUtils.setPngDpi(png.getPath(), png200, 200);
		assertArrayEquals(new int[] { 200, 200 }, ImageUtils.getDpi(png200));

		File tif = dir.resolve("c.tif").toFile();
		ImageUtils.writeTiffWithDpi(png.getPath(), tif.getPath(), 300, 1);
		ImageInputStream in = ImageIO.createImageInputStream(tif);
		// the JDK's reader; jai-imageio's, also on the class path, reports the resolution in its own
		// metadata
		java.util.Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
		ImageReader reader = readers.next();
		// Skips readers until one whose class lies in the com.sun.imageio package; readers.next()
		// throws NoSuchElementException if none is offered.
		while (!reader.getClass().getName().startsWith("com.sun.imageio.")) {
			reader = readers.next();
		}
		reader.setInput(in);
		// Turns the image metadata into a TIFFDirectory so single fields can be looked up by tag
		// number.
		TIFFDirectory ifd = TIFFDirectory.createFromMetadata(reader.getImageMetadata(0));
		// Both fields hold the rational 300/1, the dpi and denominator passed to writeTiffWithDpi.
		assertArrayEquals(new long[] { 300, 1 }, ifd.getTIFFField(282).getAsRational(0));
		assertArrayEquals(new long[] { 300, 1 }, ifd.getTIFFField(283).getAsRational(0));
		in.close();
	}

	@Test
	void bmpDpiIsReadBackThroughTheJdksReader(@TempDir Path dir) throws Exception {
		File bmp = dir.resolve("a.bmp").toFile();
		ImageIO.write(twoTone(), "bmp", bmp);
		String bmp300 = dir.resolve("b.bmp").toString();
		ImageUtils.setBmpDpi(bmp.getPath(), bmp300, 300);
		// which of the two BMP readers ImageIO offers first varies from run to run: ask the JDK's,
		// as the maker's appendImage may
		javax.imageio.spi.IIORegistry registry = javax.imageio.spi.IIORegistry.getDefaultInstance();
		javax.imageio.spi.ImageReaderSpi jai = registry.getServiceProviderByClass(com.github.jaiimageio.impl.plugins.bmp.BMPImageReaderSpi.class);
		// The default registry is shared by every ImageIO user in the JVM, so the finally block
		// registers the provider again even when the assertion fails.
		registry.deregisterServiceProvider(jai);
		try {
			assertArrayEquals(new int[] { 300, 300 }, ImageUtils.getDpi(bmp300));
		} finally {
			registry.registerServiceProvider(jai);
		}
	}

	@Test
	void binarizeThresholdsTheWeightedGray() {
		RenderedImage bin = ImageUtils.binarize(twoTone());
		// A pixel size of 1 means each pixel is a single bit.
		assertEquals(1, bin.getColorModel().getPixelSize());
		Raster r = bin.getData();
		// white: 0.2*255 + 0.3*255 + 0.4*255 + 0.5 = 230 >= 128; gray 60: 54.5 < 128
		assertEquals(1, r.getSample(1, 1, 0));
		assertEquals(0, r.getSample(15, 1, 0));
	}

	@Test
	void emfIsRenderedAtItsBounds(@TempDir Path dir) throws Exception {
		File emf = dir.resolve("x.emf").toFile();
		// The picture's bounds are 80 x 40 at the origin, and only its left 40 x 40 square is
		// filled through the red brush selected before it.
		EMFOutputStream out = new EMFOutputStream(new FileOutputStream(emf), new Rectangle(0, 0, 80, 40), new EMFHandleManager(), "test", "x", new Dimension(1024, 768));
		out.writeTag(new CreateBrushIndirect(1, new LogBrush32(0, Color.RED, 0)));
		out.writeTag(new SelectObject(1));
		out.writeTag(new EMFRectangle(new Rectangle(0, 0, 40, 40)));
		out.writeTag(new EOF());
		out.close();
		BufferedImage img = ImageUtils.renderEmf(emf.getPath());
		assertEquals(80, img.getWidth());
		assertEquals(40, img.getHeight());
		// The mask drops the alpha byte; (10,10) lies inside the red square and (60,10) in the
		// unpainted right half, which reads black.
		assertEquals(0xff0000, img.getRGB(10, 10) & 0xffffff);
		assertEquals(0x000000, img.getRGB(60, 10) & 0xffffff);
	}

	/** a picture whose bounds don't start at the device origin is drawn from its bounds' corner */
	@Test
	void emfBoundsAwayFromTheOriginAreRenderedWhole(@TempDir Path dir) throws Exception {
		File emf = dir.resolve("y.emf").toFile();
		// Bounds and rectangle both start at (50,20); rendered from the bounds' corner, the red
		// square covers image columns 0 to 39, so the same pixels as in the test above are
		// checked.
		EMFOutputStream out = new EMFOutputStream(new FileOutputStream(emf), new Rectangle(50, 20, 80, 40), new EMFHandleManager(), "test", "y", new Dimension(1024, 768));
		out.writeTag(new CreateBrushIndirect(1, new LogBrush32(0, Color.RED, 0)));
		out.writeTag(new SelectObject(1));
		out.writeTag(new EMFRectangle(new Rectangle(50, 20, 40, 40)));
		out.writeTag(new EOF());
		out.close();
		BufferedImage img = ImageUtils.renderEmf(emf.getPath());
		assertEquals(80, img.getWidth());
		assertEquals(0xff0000, img.getRGB(10, 10) & 0xffffff);
		assertEquals(0x000000, img.getRGB(60, 10) & 0xffffff);
	}
}
