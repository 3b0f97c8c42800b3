package ralleza.office.io.uof;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.WPUOF2Reader;
import ralleza.office.io.wp.WPUOF2Writer;

/**
 * A text document holding an image is written as a UOF 2 package (its object data set names the
 * image path as element text, the path of the image's data entry) and read back with the image,
 * its id and its file.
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
		// the object data set names the image by the path of its data entry in the package
		try (ZipFile zip = new ZipFile(file)) {
			String objects = new String(zip.getInputStream(zip.getEntry("objectdata.xml")).readAllBytes(), StandardCharsets.UTF_8);
			Matcher path = Pattern.compile("<对象:路径_D703>\\./(.*?)</对象:路径_D703>").matcher(objects.replace('\\', '/'));
			assertTrue(path.find(), objects);
			assertNotNull(zip.getEntry(path.group(1)), path.group(1));
		}
		TextDocument back = new TextDocument(null);
		back.getDocProperties().setDocDirectory(tmp.resolve("back").toString() + File.separator);
		WPUOF2Reader reader = new WPUOF2Reader(file, back);
		assertEquals(0, reader.read(), reader.getMessage());
		List<EmbeddedImage> images = back.getImages();
		assertNotNull(images);
		assertEquals(1, images.size());
		assertEquals("png", images.get(0).getFormat());
		// the graphics part refers to the image by the id the object data set gave it
		assertEquals(image.getId(), images.get(0).getId());
		assertNotNull(images.get(0).getFilePath());
		assertTrue(new File(images.get(0).getFilePath()).isFile());
	}
}
