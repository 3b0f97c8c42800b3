package ralleza.office.dom.shape2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFOperator;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import app.office.WPDocumentMaker;
import ralleza.defs.RectangleF;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.TextDocument;

/**
 * Outlines of preset shapes, built around the centre of a 200 x 100 box.
 */
class PresetGeometryTest {

	private static GeneralPath path(int type) {
		PresetGeometry geometry = new PresetGeometry();
		geometry.setPresetType(type);
		RectangleF box = new RectangleF(0, 0, 200, 100);
		return geometry.createPath(box, box);
	}

	@Test
	void presetShapesHaveTheirOutlines() {
		for (int type : new int[] { 11, 14, 17, 19, 110 })
			assertEquals(new Rectangle2D.Float(-100, -50, 200, 100), path(type).getBounds2D(), "type " + type);

		GeneralPath diamond = path(14);
		assertTrue(diamond.contains(0, 0));
		assertFalse(diamond.contains(90, 40));

		GeneralPath triangle = path(17);
		assertTrue(triangle.contains(0, -40));
		assertTrue(triangle.contains(-90, 45));
		assertFalse(triangle.contains(-90, -40));

		GeneralPath ellipse = path(19);
		assertTrue(ellipse.contains(0, 45));
		assertFalse(ellipse.contains(95, 45));

		GeneralPath hexagon = path(110);
		assertTrue(hexagon.contains(-95, 0));
		assertFalse(hexagon.contains(-95, -45));
		assertTrue(hexagon.contains(-45, -45));
	}

	/** The painting operators of the PDF's first page, each with the fill colour set before it. */
	private static List<String> painted(String pdf) throws Exception {
		List<String> ops = new ArrayList<>();
		try (PDDocument doc = PDDocument.load(new File(pdf))) {
			new PDFTextStripper() {
				String fill = "";

				@Override
				protected void processOperator(PDFOperator op, List<COSBase> args) throws java.io.IOException {
					String o = op.getOperation();
					if (o.equals("rg"))
						fill = args.toString();
					else if (o.matches("[SsfFBb]\\*?"))
						ops.add(o + " " + fill);
					super.processOperator(op, args);
				}
			}.getText(doc);
		}
		return ops;
	}

	/** A yellow rectangle of line type none in a document, saved as .uot, appended to the maker and printed, is filled and not outlined. */
	@Test
	void filledShapeWithoutOutlinePrintsItsFillOnly(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段");
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Rectangle");
		shape.getShapeProperties().setWidth(100);
		shape.getShapeProperties().setHeight(60);
		shape.getShapeProperties().setLineType(1);
		shape.getShapeProperties().setPattern(FillStyle.ofColor(SpreadsheetColor.YELLOW));
		doc.getParagraphAt(0).insertNodeAt(0, AttributeCodec.createFloatingFrame(shape, doc));
		String uot = dir.resolve("filled.uot").toString();
		WPDocumentMaker.getInstance().setCurrDoc(doc);
		assertTrue(WPDocumentMaker.getInstance().saveAsUOF(uot));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot));
		assertTrue(maker.saveAsPDF(uot + ".pdf"));
		assertTrue(maker.saveAsOFD(uot + ".ofd"));
		maker.finishWork();
		List<String> ops = painted(uot + ".pdf");
		assertTrue(ops.stream().anyMatch(o -> o.startsWith("f") && o.contains("COSInt{1}, COSInt{1}, COSInt{0}")), ops.toString());
		// without the mend the fill was stroked as well, a black hairline round the rectangle: "S" after the "f"
		assertTrue(ops.stream().noneMatch(o -> o.matches("[SsBb].*")), ops.toString());
		try (ZipFile ofd = new ZipFile(uot + ".ofd")) {
			String page = new String(ofd.getInputStream(ofd.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8);
			String path = page.substring(page.lastIndexOf("<ofd:PathObject", page.indexOf("255 255 0")), page.indexOf("255 255 0"));
			// a path object is stroked unless it says otherwise
			assertTrue(path.contains("Stroke=\"false\""), path);
		}
	}
}
