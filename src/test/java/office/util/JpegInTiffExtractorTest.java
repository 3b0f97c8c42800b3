package office.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;


/**
 * The extractor's main on an old-style JPEG-in-TIFF file holding two JFIF streams, built in the
 * test.
 */
class JpegInTiffExtractorTest {

	static byte[] jpeg(int rgb) throws Exception {
		BufferedImage img = new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			img.setRGB(x, x % 8, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpeg", out);
		return out.toByteArray();
	}

	@Test
	void extractsEachEmbeddedJpeg(@TempDir Path dir) throws Exception {
		byte[] a = jpeg(0xff0000);
		byte[] b = jpeg(0x00ff00);
		// little-endian TIFF header, one IFD with JPEGInterchangeFormat (513) and its length (514),
		// then the two JPEG streams
		ByteBuffer tiff = ByteBuffer.allocate(8 + 2 + 2 * 12 + 4 + a.length + b.length).order(ByteOrder.LITTLE_ENDIAN);
		tiff.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8);
		int data = 8 + 2 + 2 * 12 + 4;
		tiff.putShort((short) 2);
		tiff.putShort((short) 513).putShort((short) 4).putInt(1).putInt(data);
		tiff.putShort((short) 514).putShort((short) 4).putInt(1).putInt(a.length);
		tiff.putInt(0);
		tiff.put(a).put(b);
		// main reads "D:\\tiff\\four pages.tif" and writes "D:/out/jpg-N.jpg"; away from Windows both
		// are paths relative to the working directory, so it runs in a process started in dir
		Files.write(dir.resolve("D:\\tiff\\four pages.tif"), tiff.array());
		Files.createDirectories(dir.resolve("D:").resolve("out"));
		Process p = new ProcessBuilder(ProcessHandle.current().info().command().get(), "-cp", System.getProperty("java.class.path"),
				JpegInTiffExtractor.class.getName()).directory(dir.toFile()).redirectErrorStream(true).start();
		String output = new String(p.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(0, p.waitFor());
		assertEquals("true", output.trim());

		File first = dir.resolve("D:/out/jpg-0.jpg").toFile();
		File second = dir.resolve("D:/out/jpg-1.jpg").toFile();
		// each stream runs from its FF D8 up to and including its closing FF D9
		assertEquals(a.length, first.length());
		assertEquals(b.length, second.length());
		byte[] got = Files.readAllBytes(second.toPath());
		assertEquals((byte) 0xFF, got[0]);
		assertEquals((byte) 0xD8, got[1]);
		assertEquals((byte) 0xFF, got[got.length - 2]);
		assertEquals((byte) 0xD9, got[got.length - 1]);
	}
}
