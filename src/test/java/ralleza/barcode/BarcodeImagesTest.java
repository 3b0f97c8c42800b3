package ralleza.barcode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;

/**
 * PDF417 images read back by ZXing's decoder.
 */
class BarcodeImagesTest {

	static String decode(BufferedImage image) throws Exception {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
		Result r = new PDF417Reader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth())))), hints);
		// byte compaction without ECI comes back as ISO-8859-1 text; the content was encoded as GBK
		return new String(r.getText().getBytes(StandardCharsets.ISO_8859_1), Charset.forName(BarcodeOptions.CHARSET));
	}

	@Test
	void documentHeaderBarcodeReadsBack() throws Exception {
		String content = new DocumentHeader().serialize();
		BufferedImage image = BarcodeImages.renderData(new BarcodeData(content), 800, 400);
		assertEquals(800, image.getWidth());
		assertEquals(content, decode(image));
	}

	@Test
	void simpleLayoutSizesFromModules() throws Exception {
		BufferedImage image = BarcodeImages.renderPdf417Default("ralleza 2010-01-29");
		// no margins and one-pixel modules: a PDF417 row is 17 * (columns + 4) + 1 modules wide,
		// and each row is three pixels high
		assertEquals(1, image.getWidth() % 17);
		assertEquals(0, image.getHeight() % 3);
		assertEquals("ralleza 2010-01-29", decode(image));
	}
}
