package ralleza.paper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class PaperSizeTest {

	@Test
	void lookupsByNameCodeAndSize() {
		assertSame(PaperSize.A4, PaperSize.findByName("A4"));
		assertSame(PaperSize.PRC_16K, PaperSize.findByCode("PRC-16K"));
		// sizes are in twips: A4 is 210 x 297 mm = 11906 x 16838 twips, matched within 2 mm
		assertSame(PaperSize.A4, PaperSize.findBySize(11906, 16838));
		assertSame(PaperSize.A4, PaperSize.findBySize(11906 + 100, 16838));
		assertEquals("custom", PaperSize.nameOf(11906, 11906));
		// at 96 dpi A5 (148 x 210 mm) is 559 x 794 pixels
		assertSame(PaperSize.A5, PaperSize.findBySizeWithDpi(559, 794, 96));
		assertNull(PaperSize.findByCode(null));
		assertEquals(11906, PaperSize.A4.getWidth(), 1);
	}
}
