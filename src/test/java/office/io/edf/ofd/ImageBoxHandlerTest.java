package office.io.edf.ofd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageField;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.io.edf.EDFOFDRoundTripTest;

/**
 * An image box of an OFD form written and read again.
 */
class ImageBoxHandlerTest {

	/** the image an image box holds is read back with it */
	@Test
	void imageBoxKeepsItsValue(@TempDir Path dir) throws Exception {
		ImageField photo = new ImageField();
		photo.setName("photo");
		photo.setValue("photo.png");

		Document2 back = EDFOFDRoundTripTest.writeAndRead(EDFOFDRoundTripTest.twoPagesWithField(photo),
				dir.resolve("photo.ofd").toFile());
		Layer forms = ((Page) back.getChild(0)).findLastChildOfType((byte) 4);
		ImageField read = (ImageField) ((ShapeElement) forms.getChild(0)).getShadowSettings();
		assertEquals("photo", read.getName());
		assertEquals("photo.png", read.getValue());
	}
}
