package ralleza.office.jni;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import org.freehep.graphicsio.emf.EMFGraphics2D;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The form readers turn a picture that Java can't show into a BMP beside it with
 * JEMFConverter.getInstance().convert2BMP; the converter's native library is not here, so an EMF picture is
 * rendered through FreeHEP.
 */
class JEMFConverterTest {

	@Test
	void emfPictureIsConvertedToBmp(@TempDir File dir) throws Exception {
		File emf = new File(dir, "pic.emf");
		try (FileOutputStream os = new FileOutputStream(emf)) {
			EMFGraphics2D g = new EMFGraphics2D(os, new Dimension(60, 30));
			g.startExport();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, 60, 30);
			g.setColor(Color.RED);
			g.fillRect(0, 0, 30, 30);
			g.endExport();
		}
		String bmp = emf.getPath() + ".bmp";

		assertTrue(JEMFConverter.getInstance().convert2BMP(emf.getPath(), bmp));

		BufferedImage image = ImageIO.read(new File(bmp));
		assertEquals(60, image.getWidth());
		assertEquals(30, image.getHeight());
		assertEquals(0xff0000, image.getRGB(10, 15) & 0xffffff);
		assertEquals(0xffffff, image.getRGB(50, 15) & 0xffffff);
	}
}
