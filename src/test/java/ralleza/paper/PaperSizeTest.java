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

	@Test
	void landscapePageModelPrintsLandscape() {
		// a landscape A4 model handed to a print job as a PageFormat, and the page format the
		// job then gives the painter (PagePainter.print) read back as a model
		PageModel model = PageModel.fromName("A4");
		model.setLandscape(true);
		java.awt.print.PageFormat format = model.toPageFormat();
		assertEquals(java.awt.print.PageFormat.LANDSCAPE, format.getOrientation());
		assertEquals(842, format.getWidth(), 1);
		assertEquals(595, format.getHeight(), 1);
		PageModel printed = PageModel.fromPageFormat(format);
		assertEquals(true, printed.getLandscape());
		assertEquals(16838, printed.getPrintableWidth(), 20);
		assertEquals(11906, printed.getPrintableHeight(), 20);
	}

	@Test
	void aClonedOrCopiedModelPrintsTheSizeOfItsOriginal() {
		// A4 from its name is in millimetres: 210 mm is 595 pt
		PageModel a4 = PageModel.fromName("A4");
		assertEquals(595, ((PageModel) a4.clone()).toPageFormat().getWidth(), 1);
		assertEquals(595, a4.copy().toPageFormat().getWidth(), 1);
	}

	@Test
	void aClonedOrCopiedModelTurnedToTwipsLeavesItsOriginalInMillimetres() {
		PageModel a4 = PageModel.fromName("A4");
		((PageModel) a4.clone()).changeUnit(8);
		a4.copy().changeUnit(8);
		assertEquals(210, a4.getPaperWidth(), 0.01);
		assertEquals(25, a4.getLeftMargin(), 0.01);
	}
}
