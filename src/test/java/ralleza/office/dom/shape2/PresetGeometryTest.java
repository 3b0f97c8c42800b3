package ralleza.office.dom.shape2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.Matrix;
import org.apache.pdfbox.util.PDFOperator;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import app.office.WPDocumentMaker;
import ralleza.defs.RectangleF;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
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

	/** A folded corner is its box with the lower right corner folded in, an eighth of the box by default, not cut across the box. */
	@Test
	void foldedCornerFoldsItsLowerRightCorner() {
		GeneralPath folded = path(116);
		assertEquals(new Rectangle2D.Float(-100, -50, 200, 100), folded.getBounds2D());
		assertTrue(folded.contains(50, 40));
		assertFalse(folded.contains(98, 48));
	}

	/** The painting operators of the PDF's first page, each with the fill colour set before it and its path's box on the page: "f [rg] x0 y0 x1 y1". */
	private static List<String> painted(String pdf) throws Exception {
		List<String> ops = new ArrayList<>();
		try (PDDocument doc = PDDocument.load(new File(pdf))) {
			new PDFTextStripper() {
				String fill = "";
				float[] box = null;

				@Override
				protected void processOperator(PDFOperator op, List<COSBase> args) throws java.io.IOException {
					String o = op.getOperation();
					if (o.equals("rg"))
						fill = args.toString();
					else if (o.equals("m") || o.equals("l") || o.equals("c")) {
						Matrix m = getGraphicsState().getCurrentTransformationMatrix();
						float ax = ((COSNumber) args.get(args.size() - 2)).floatValue(), ay = ((COSNumber) args.get(args.size() - 1)).floatValue();
						float x = ax * m.getValue(0, 0) + ay * m.getValue(1, 0) + m.getValue(2, 0);
						float y = ax * m.getValue(0, 1) + ay * m.getValue(1, 1) + m.getValue(2, 1);
						box = box == null ? new float[] { x, y, x, y } : new float[] { Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y) };
					} else if (o.matches("[SsfFBb]\\*?")) {
						ops.add(o + " " + fill + (box == null ? "" : String.format(" %.0f %.0f %.0f %.0f", box[0], box[1], box[2], box[3])));
						box = null;
					}
					super.processOperator(op, args);
				}
			}.getText(doc);
		}
		return ops;
	}

	/** Puts the shape, 100 x 60 pt, into a document, saves it as .uot, appends that to the maker and prints it as PDF and OFD beside it. */
	private static String printed(PresetGeometry shape, Path dir) throws Exception {
		return printed(shape, dir, 100, 60);
	}

	private static String printed(PresetGeometry shape, Path dir, float width, float height) throws Exception {
		shape.getShapeProperties().setWidth(width);
		shape.getShapeProperties().setHeight(height);
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段");
		doc.getParagraphAt(0).insertNodeAt(0, AttributeCodec.createFloatingFrame(shape, doc));
		String uot = dir.resolve(shape.getPresetName() + ".uot").toString();
		WPDocumentMaker.getInstance().setCurrDoc(doc);
		assertTrue(WPDocumentMaker.getInstance().saveAsUOF(uot));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot));
		assertTrue(maker.saveAsPDF(uot + ".pdf"));
		assertTrue(maker.saveAsOFD(uot + ".ofd"));
		maker.finishWork();
		return uot;
	}

	/** A yellow rectangle of line type none in a document, saved as .uot, appended to the maker and printed, is filled and not outlined. */
	@Test
	void filledShapeWithoutOutlinePrintsItsFillOnly(@TempDir Path dir) throws Exception {
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Rectangle");
		shape.getShapeProperties().setLineType(1);
		shape.getShapeProperties().setPattern(FillStyle.ofColor(SpreadsheetColor.YELLOW));
		String uot = printed(shape, dir);
		List<String> ops = painted(uot + ".pdf");
		assertTrue(ops.stream().anyMatch(o -> o.startsWith("f") && o.contains("COSInt{1}, COSInt{1}, COSInt{0}")), ops.toString());
		// without the fix the fill was stroked as well, a black hairline round the rectangle: "S" after the "f"
		assertTrue(ops.stream().noneMatch(o -> o.matches("[SsBb].*")), ops.toString());
		try (ZipFile ofd = new ZipFile(uot + ".ofd")) {
			String page = new String(ofd.getInputStream(ofd.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8);
			String path = page.substring(page.lastIndexOf("<ofd:PathObject", page.indexOf("255 255 0")), page.indexOf("255 255 0"));
			// a path object is stroked unless it says otherwise
			assertTrue(path.contains("Stroke=\"false\""), path);
		}
	}

	/** A yellow cube in a document, saved as .uot, appended to the maker and printed: its darker side face prints on its right side. */
	@Test
	void cubesSideFacePrintsOnTheCube(@TempDir Path dir) throws Exception {
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Cube");
		shape.getShapeProperties().setPattern(FillStyle.ofColor(SpreadsheetColor.YELLOW));
		List<String> ops = painted(printed(shape, dir) + ".pdf");
		float[] cube = box(ops.stream().filter(o -> o.contains("COSInt{1}, COSInt{1}, COSInt{0}")).findFirst().get());
		float[] face = box(ops.stream().filter(o -> o.startsWith("f") && o.contains("COSFloat{0.69804}")).findFirst().get());
		// the side face is the cube's right quarter of a 60 pt side (15 pt), its full height; without the fix it printed
		// 151.7 pt right of the cube and 110.5 pt below it
		assertEquals(cube[2], face[2], 1, ops.toString());
		assertEquals(cube[2] - 15, face[0], 1, ops.toString());
		assertEquals(cube[1], face[1], 1, ops.toString());
		assertEquals(cube[3], face[3], 1, ops.toString());
	}

	/**
	 * A yellow cube of a document appended to the maker is saved by the maker as .uot, and that .uot appended again prints
	 * the cube's side face on its right side.
	 */
	@Test
	void cubeOfADocumentIsSavedByTheMakerAsUot(@TempDir Path dir) throws Exception {
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Cube");
		shape.getShapeProperties().setPattern(FillStyle.ofColor(SpreadsheetColor.YELLOW));
		String uot = printed(shape, dir);
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot));
		// without the fix ClassCastException (Boolean to Integer) out of ShapeProperties.getStackOrder: the side face's
		// shadow flag was kept under the key of its stacking order
		assertTrue(maker.saveAsUOF(uot + ".m.uot"));
		maker.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(uot + ".m.uot"));
		assertTrue(maker.saveAsPDF(uot + ".m.uot.pdf"));
		maker.finishWork();
		List<String> ops = painted(uot + ".m.uot.pdf");
		float[] face = box(ops.stream().filter(o -> o.startsWith("f") && o.contains("COSFloat{0.69804}")).findFirst().get());
		assertEquals(15, face[2] - face[0], 1, ops.toString());
		assertEquals(60, face[3] - face[1], 1, ops.toString());
	}

	/** A yellow rectangle in a document's header and a blue one in its footer, saved as .uot, appended to the maker and printed: each prints its fill. */
	@Test
	void shapesInTheHeaderAndFooterArePrinted(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "正文");
		Section section = doc.getSection(0);
		SpreadsheetColor[] colours = { SpreadsheetColor.YELLOW, SpreadsheetColor.BLUE };
		for (int i = 0; i < 2; i++) {
			PresetGeometry shape = new PresetGeometry();
			shape.setPresetName("Rectangle");
			shape.getShapeProperties().setPattern(FillStyle.ofColor(colours[i]));
			shape.getShapeProperties().setWidth(100);
			shape.getShapeProperties().setHeight(30);
			Paragraph2 paragraph = new Paragraph2();
			Sentence text = new Sentence();
			paragraph.insertNodeAt(paragraph.childCount() - 1, text);
			text.insertString(i == 0 ? "页眉" : "页脚");
			paragraph.insertNodeAt(0, AttributeCodec.createFloatingFrame(shape, doc));
			section.getHeaderFooter(i == 0 ? 2 : 5).addPageStyle(paragraph);
		}
		section.getSectionProps().setPrintEnabled(true);
		section.getSectionProps().setExtraFlag(true);
		String uot = dir.resolve("header.uot").toString();
		WPDocumentMaker.getInstance().setCurrDoc(doc);
		assertTrue(WPDocumentMaker.getInstance().saveAsUOF(uot));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		// without the fix NullPointerException at BorderWriter.drawFrameBorders: a header's anchor had no parent view
		assertTrue(maker.appendUOF(uot));
		assertTrue(maker.saveAsPDF(uot + ".pdf"));
		maker.finishWork();
		List<String> ops = painted(uot + ".pdf");
		for (String colour : new String[] { "COSInt{1}, COSInt{1}, COSInt{0}", "COSInt{0}, COSInt{0}, COSInt{1}" }) {
			float[] fill = box(ops.stream().filter(o -> o.startsWith("f") && o.contains(colour)).findFirst().get());
			assertEquals(100, fill[2] - fill[0], 1, ops.toString());
			assertEquals(30, fill[3] - fill[1], 1, ops.toString());
		}
	}

	/** A red vertical connector, 60 pt down, with an arrow at each end, in a document saved as .uot and printed: each head points along the line. */
	@Test
	void arrowsOfAVerticalConnectorPointAlongIt(@TempDir Path dir) throws Exception {
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Straight Connector");
		ShapeProperties props = shape.getShapeProperties();
		props.setLineColor(SpreadsheetColor.RED);
		props.setLineWidth(2);
		props.setHeadArrow((byte) 1);
		props.setTailArrow((byte) 1);
		props.setHeadSize(5);
		props.setTailSize(5);
		List<String> ops = painted(printed(shape, dir, 0, 60) + ".pdf");
		float[] line = box(ops.stream().filter(o -> o.startsWith("S")).findFirst().get());
		float[] heads = box(ops.stream().filter(o -> o.startsWith("f") && o.contains("COSInt{1}, COSInt{0}, COSInt{0}")).findFirst().get());
		// both heads, 7.5 pt long, straddle the line at its ends; without the fix they were turned by 1 degree for 90 and
		// pointed sideways, right of the line (x 90 to 96.6 for a line at 90)
		assertEquals(line[0], (heads[0] + heads[2]) / 2, 0.5, ops.toString());
		assertEquals(line[1], heads[1], 0.5, ops.toString());
		assertEquals(line[3], heads[3], 0.5, ops.toString());
	}

	/** A yellow rectangle with a blue 2 pt outline drawn on screen (PresetGeometry.draw through the canvas): yellow inside, blue on its edge. */
	@Test
	void filledShapeDrawnOnScreenShowsItsFillInsideItsOutline() {
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Rectangle");
		shape.getShapeProperties().setPattern(FillStyle.ofColor(SpreadsheetColor.YELLOW));
		shape.getShapeProperties().setLineColor(SpreadsheetColor.BLUE);
		shape.getShapeProperties().setLineWidth(2);
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color.WHITE);
		g2.fillRect(0, 0, 200, 100);
		RectangleF box = new RectangleF(50, 20, 100, 60);
		shape.draw(new Graphics2DCanvas(g2), box, box);
		// without the fix the fill was stroked and the outline filled: a solid blue rectangle
		assertEquals(0xFFFF00, image.getRGB(100, 50) & 0xFFFFFF);
		assertEquals(0x0000FF, image.getRGB(50, 50) & 0xFFFFFF);
		assertEquals(0xFFFFFF, image.getRGB(40, 50) & 0xFFFFFF);
	}

	/** A yellow cube drawn on screen (PresetGeometry.draw through the canvas): its side face shows darker than its front. */
	@Test
	void cubesSideFaceDrawnOnScreenIsDarker() {
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Cube");
		shape.getShapeProperties().setPattern(FillStyle.ofColor(SpreadsheetColor.YELLOW));
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		RectangleF box = new RectangleF(50, 20, 100, 60);
		shape.draw(new Graphics2DCanvas(image.createGraphics()), box, box);
		assertEquals(0xFFFF00, image.getRGB(90, 60) & 0xFFFFFF);
		// the side face is the cube's right 15 of a 60 side; without the fix it was yellow as the front, the darker colour
		// set as a stroke colour the canvas does not paint with
		assertEquals(Color.YELLOW.darker().getRGB() & 0xFFFFFF, image.getRGB(143, 55) & 0xFFFFFF);
	}

	/** A yellow 100 x 60 rectangle turned by 90 degrees drawn on screen (PresetGeometry.draw through the canvas): upright, 60 wide and 100 high, as it prints. */
	@Test
	void rotatedShapeDrawnOnScreenTurnsByItsDegrees() {
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Rectangle");
		shape.getShapeProperties().setPattern(FillStyle.ofColor(SpreadsheetColor.YELLOW));
		shape.getShapeProperties().setRotation(90);
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		RectangleF box = new RectangleF(50, 70, 100, 60);
		shape.draw(new Graphics2DCanvas(image.createGraphics()), box, box);
		// turned about its centre (100, 100) it covers 70..130 x 50..150; without the fix it was turned by 90 radians
		// and missed these corners
		assertEquals(0xFFFF00, image.getRGB(72, 52) & 0xFFFFFF);
		assertEquals(0xFFFF00, image.getRGB(128, 148) & 0xFFFFFF);
		assertEquals(0x000000, image.getRGB(68, 100) & 0xFFFFFF);
	}

	/** a rectangle with a picture fill centred at its size (tile mode 4), drawn on screen as the page view draws it: the picture shows in its middle */
	@Test
	void pictureFillCentredInAShapeIsDrawn() {
		BufferedImage picture = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D pg = picture.createGraphics();
		pg.setColor(Color.RED);
		pg.fillRect(0, 0, 10, 10);
		pg.setColor(Color.BLUE);
		pg.fillRect(10, 0, 10, 10);
		ImageFill fill = new ImageFill(new ralleza.office.dom.document.EmbeddedImage(picture), (byte) 4);
		fill.setTileWidth(20);
		fill.setTileHeight(10);
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Rectangle");
		shape.getShapeProperties().setPattern(fill);
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		RectangleF box = new RectangleF(50, 70, 100, 60);
		shape.draw(new Graphics2DCanvas(image.createGraphics()), box, box);
		// the picture spans 90..110 x 95..105; without the fix the fill found no image and drew nothing
		assertEquals(0xFF0000, image.getRGB(95, 100) & 0xFFFFFF);
		assertEquals(0x0000FF, image.getRGB(105, 100) & 0xFFFFFF);
	}

	/** a rectangle with a picture fill stretched over it (tile mode 8, the default), drawn on screen: the picture covers the shape */
	@Test
	void pictureFillIsStretchedOverTheShape() {
		BufferedImage picture = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D pg = picture.createGraphics();
		pg.setColor(Color.RED);
		pg.fillRect(0, 0, 10, 10);
		pg.setColor(Color.BLUE);
		pg.fillRect(10, 0, 10, 10);
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Rectangle");
		shape.getShapeProperties().setPattern(new ImageFill(new ralleza.office.dom.document.EmbeddedImage(picture)));
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		RectangleF box = new RectangleF(50, 70, 100, 60);
		shape.draw(new Graphics2DCanvas(image.createGraphics()), box, box);
		// red over 50..100, blue over 100..150; without the fix the canvas took the picture's part for the
		// place and drew nothing there
		assertEquals(0xFF0000, image.getRGB(60, 80) & 0xFFFFFF);
		assertEquals(0x0000FF, image.getRGB(140, 120) & 0xFFFFFF);
	}

	/** a cube without a fill drawn on screen shows its outline, and a frame of the alternate kind without adjust points has its outline */
	@Test
	void presetsWithoutAFillOrAdjustPointsAreDrawn() {
		PresetGeometry cube = new PresetGeometry();
		cube.setPresetName("Cube");
		cube.getShapeProperties().setLineColor(SpreadsheetColor.BLUE);
		cube.getShapeProperties().setLineWidth(2);
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		RectangleF box = new RectangleF(50, 20, 100, 60);
		// without the fix the darker side face read the colour of the missing fill and drawing threw
		cube.draw(new Graphics2DCanvas(image.createGraphics()), box, box);
		assertEquals(0x0000FF, image.getRGB(50, 60) & 0xFFFFFF);

		PresetGeometry frame = new PresetGeometry();
		frame.setPresetType(521);
		frame.setAlternate(true);
		RectangleF frameBox = new RectangleF(0, 0, 200, 100);
		// without the fix the missing adjust points threw
		assertFalse(frame.createPath(frameBox, frameBox).getBounds2D().isEmpty());
	}

	/** the text of a diamond lies in the middle half of the diamond's box, wherever the box is */
	@Test
	void textOfADiamondLiesInItsMiddle() {
		PresetGeometry diamond = new PresetGeometry();
		diamond.setPresetType(14);
		// without the fix the text box took its x from the height and lost the box's place: 15, 15
		ralleza.defs.IRectangle text = diamond.adjustBounds(new RectangleF(50, 20, 100, 60));
		assertEquals("75.0 35.0 50.0 30.0", text.getX() + " " + text.getY() + " " + text.getWidth() + " " + text.getHeight());
	}

	/** gradient stops without a position are spaced between their neighbours, and two stops at one position (a hard edge) paint */
	@Test
	void gradientStopsWithoutOrWithSharedPositionsPaint() {
		GradientFill axial = new GradientFill();
		axial.setStartPoint(new java.awt.geom.Point2D.Float(0, 0));
		axial.setEndPoint(new java.awt.geom.Point2D.Float(100, 0));
		PathGradientFill radial = new PathGradientFill();
		radial.setCenter(new java.awt.geom.Point2D.Float(0, 0));
		radial.setFocus(new java.awt.geom.Point2D.Float(0, 0));
		radial.setRadius(100);
		for (float position : new float[] { 0, 0.8f, -1, -1 }) {
			axial.addStop(SpreadsheetColor.BLACK);
			axial.addOffset(position);
			radial.addStop(SpreadsheetColor.BLACK);
			radial.addPosition(position);
		}
		// without the fix the given 0.8 was dropped for even spacing: 0, 1/3, 2/3, 1
		float[] spaced = { 0, 0.8f, 0.9f, 1 };
		assertArrayEquals(spaced, ((java.awt.MultipleGradientPaint) axial.getPaint()).getFractions(), 0.001f);
		assertArrayEquals(spaced, ((java.awt.MultipleGradientPaint) radial.getPaint()).getFractions(), 0.001f);

		GradientFill edge = new GradientFill();
		edge.setStartPoint(new java.awt.geom.Point2D.Float(0, 0));
		edge.setEndPoint(new java.awt.geom.Point2D.Float(100, 0));
		for (float position : new float[] { 0, 0.5f, 0.5f, 1 }) {
			edge.addStop(SpreadsheetColor.BLACK);
			edge.addOffset(position);
		}
		// without the fix the gradient paint threw on the equal positions
		assertEquals(4, ((java.awt.MultipleGradientPaint) edge.getPaint()).getFractions().length);
	}

	private static float[] box(String painted) {
		String[] words = painted.split(" ");
		float[] box = new float[4];
		for (int i = 0; i < 4; i++)
			box[i] = Float.parseFloat(words[words.length - 4 + i]);
		return box;
	}
}
