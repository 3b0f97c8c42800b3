package ralleza.office.io.uof;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.WPUOF2Reader;
import ralleza.office.io.wp.WPUOF2Writer;

/**
 * A text document holding an image is written as a UOF 2 package (its object data set names the
 * image path as element text) and read back with the image.
 */
class UofImageRoundTripTest {

	@TempDir
	Path tmp;

	@Test
	void imageSurvivesUof2RoundTrip() throws Exception {
		File png = tmp.resolve("dot.png").toFile();
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		TextDocument doc = new TextDocument(null);
		EmbeddedImage image = new EmbeddedImage();
		image.setFormat("png");
		image.setFilePath(png.getPath());
		doc.addImage(image);

		File file = tmp.resolve("doc.uot").toFile();
		try (OutputStream out = new FileOutputStream(file)) {
			new WPUOF2Writer(doc).writeTo(out);
		}
		TextDocument back = new TextDocument(null);
		back.getDocProperties().setDocDirectory(tmp.resolve("back").toString() + File.separator);
		WPUOF2Reader reader = new WPUOF2Reader(file, back);
		assertEquals(0, reader.read(), reader.getMessage());
		List<EmbeddedImage> images = back.getImages();
		assertNotNull(images);
		assertEquals(1, images.size());
		assertEquals("png", images.get(0).getFormat());
	}
}
