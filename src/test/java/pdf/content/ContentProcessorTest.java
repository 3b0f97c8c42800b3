/*
 * Runs StandardOperatorMap over PDF content and checks what it collects: the shown text, painted
 * shapes in device space, the clip, the fill colour, the dash array and the saved-state stack.
 * Most inputs are one-page documents written in memory with the com.lowagie PDF writer and read
 * back with PdfReader; one test feeds raw operator text straight to processContent. The tests
 * cover the current matrix and q/Q nesting, a clip taking effect at the next painting operator,
 * operators the processor does not know, the end of a form XObject's clip, and a graphics state
 * dictionary.
 */
package pdf.content;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

class ContentProcessorTest {

	/**
	 * Writes an A4 page holding a red rectangle filled under the matrix 2 0 0 2 10 20 inside a
	 * saved state, a rectangle stroked after the state is restored, and two lines of Helvetica
	 * text, the second 14 units lower.
	 */
	private static PdfReader page() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document doc = new Document(PageSize.A4);
		PdfWriter writer = PdfWriter.getInstance(doc, out);
		doc.open();
		PdfContentByte cb = writer.getDirectContent();
		cb.saveState();
		cb.concatCTM(2, 0, 0, 2, 10, 20);
		cb.setRGBColorFill(255, 0, 0);
		cb.rectangle(0, 0, 50, 30);
		cb.fill();
		cb.restoreState();
		cb.rectangle(5, 5, 10, 10);
		cb.stroke();
		cb.beginText();
		cb.setFontAndSize(BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false), 12);
		cb.setTextMatrix(100, 700);
		cb.showText("Hello World");
		cb.moveText(0, -14);
		cb.showText("second line");
		cb.endText();
		doc.close();
		return new PdfReader(out.toByteArray());
	}

	@Test
	void pageContentGivesTextAndPaintedPathsInDeviceSpace() throws Exception {
		StandardOperatorMap processor = new StandardOperatorMap();
		// Page numbers passed with the PdfReader start at 1.
		processor.processPage(page(), 1);

		assertEquals("Hello World\nsecond line", processor.getText());
		assertEquals(2, processor.getPaintedShapes().size());
		// the filled rectangle went through cm 2 0 0 2 10 20
		Rectangle2D filled = ((Shape) processor.getPaintedShapes().get(0)).getBounds2D();
		// Rectangle (0,0,50,30) under 2 0 0 2 10 20 maps its corner to (0*2+10, 0*2+20) = (10,20)
		// and its size to 100 x 60.
		assertEquals(new Rectangle2D.Double(10, 20, 100, 60), filled);
		// Q restored the identity CTM before the stroked rectangle
		Rectangle2D stroked = ((Shape) processor.getPaintedShapes().get(1)).getBounds2D();
		assertEquals(new Rectangle2D.Double(5, 5, 10, 10), stroked);
		// the red fill was set inside q ... Q and is gone after it
		assertNull(processor.getGraphicsState().getFillColor());
		// An empty stack shows each q was matched by a Q.
		assertTrue(processor.getStateStack().isEmpty());
	}

	@Test
	void clipIsAppliedByTheNextPaintingOperatorAndUnknownOperatorsAreSkipped() throws Exception {
		StandardOperatorMap processor = new StandardOperatorMap();
		// 0.5 g sets a gray fill; re W n sets a clip and ends the path unpainted; 1 2 3 xx is an
		// operator the processor does not know; m l S strokes a line; 0 0 0 1 k sets a CMYK fill.
		byte[] content = "0.5 g 0 0 100 100 re W n 1 2 3 xx 20 20 m 40 20 l S 0 0 0 1 k"
				.getBytes(StandardCharsets.ISO_8859_1);
		processor.processContent(content, null);

		assertEquals(new Rectangle2D.Double(0, 0, 100, 100), processor.getClip().getBounds2D());
		// n painted nothing, S painted the line
		assertEquals(1, processor.getPaintedShapes().size());
		// CMYK 0 0 0 1 comes back as RGB black, replacing the earlier gray fill.
		assertEquals(new Color(0, 0, 0), processor.getGraphicsState().getFillColor());
	}

	@Test
	void clipOfAFormXObjectEndsWithTheForm() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document doc = new Document(PageSize.A4);
		PdfWriter writer = PdfWriter.getInstance(doc, out);
		doc.open();
		PdfContentByte cb = writer.getDirectContent();
		// The form clips to a 10 x 10 square and fills a 50 x 50 rectangle inside it; after
		// placing the form, the page fills its own rectangle at (200,200).
		PdfTemplate form = cb.createTemplate(100, 100);
		form.rectangle(0, 0, 10, 10);
		form.clip();
		form.newPath();
		form.rectangle(0, 0, 50, 50);
		form.fill();
		cb.addTemplate(form, 0, 0);
		cb.rectangle(200, 200, 20, 20);
		cb.fill();
		doc.close();
		StandardOperatorMap processor = new StandardOperatorMap();
		processor.processPage(new PdfReader(out.toByteArray()), 1);

		// One shape is painted by the form and one by the page.
		assertEquals(2, processor.getPaintedShapes().size());
		// the form's clip does not reach the page's rectangle painted after it
		assertNull(processor.getClip());
	}

	@Test
	void dashPatternOfAGraphicsStateDictionaryIsApplied() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document doc = new Document(PageSize.A4);
		PdfWriter writer = PdfWriter.getInstance(doc, out);
		doc.open();
		PdfContentByte cb = writer.getDirectContent();
		PdfGState state = new PdfGState();
		// the standard dash entry [[3 2] 0]
		PdfArray dash = new PdfArray();
		// Dash array [3 2] with phase 0, stored under the D key of the graphics state dictionary
		// that setGState refers to from the page content.
		dash.add(new PdfArray(new float[] { 3, 2 }));
		dash.add(new PdfNumber(0));
		state.put(PdfName.D, dash);
		cb.setGState(state);
		cb.moveTo(0, 0);
		cb.lineTo(100, 0);
		cb.stroke();
		doc.close();
		StandardOperatorMap processor = new StandardOperatorMap();
		processor.processPage(new PdfReader(out.toByteArray()), 1);

		assertArrayEquals(new double[] { 3, 2 }, processor.getGraphicsState().getDashArray());
	}
}
