/*
 * Turns a shape drawn on the page view into a PDF square or circle annotation whose appearance
 * stream draws that shape, attaches it to its page, repaints the page's cached image and marks the
 * document as edited. annotate picks a builder and its colors from the tool id. Each builder maps
 * the shape's bounds from view space to page space and flips y, because PDF space starts at the
 * bottom left. It then writes fill operators before stroke operators into the appearance stream
 * and sets the annotation's rectangle and colors. mouseReleased clears the view's selection before
 * the base tool handles the release.
 */
package ralleza.office.pdf.tool;

import ralleza.imagefilter.EventDispatcher;
import ralleza.defs.IRectangle;
import ralleza.office.pdf.layout.PdfPage;
import ralleza.office.undo.doc.DocumentUndoGroup;
import office.util.RectangleUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdfviewer.PageDrawer;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.COSArrayList;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.graphics.color.PDGamma;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObjectForm;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquareCircle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;

/**
 * Abstract, and it declares no fields: getDocument, getModel, getView, createAppearance,
 * writeString, numberFormat, space and the operator fields are all inherited, so it works only on
 * state held by AnnotationTool.
 */
public abstract class ShapeAnnotator extends AnnotationTool {

	/**
	 * Builds an annotation for the shape, adds it to aPage's annotation list, redraws the page
	 * image and flags the document as edited; manager is not used here, and an unknown tool id or
	 * a builder failure leaves the page untouched.
	 */
	protected void annotate(PDPage aPage, Shape shape, int shapeToolIdentifier, DocumentUndoGroup manager) {
		// The view page is found by aPage's position in the catalog's page list, so aPage must be
		// one of this document's pages.
		List<PDPage> pages = getDocument().getDocumentCatalog().getAllPages();
		PdfPage pdfPage = getModel().getPageView(pages.indexOf(aPage));
		// Without a view page the shape cannot be mapped to page space, so nothing is added and
		// nothing is repainted.
		if (pdfPage == null) {
			return;
		}

		PDAnnotation ann = null;

		// the tool id selects the shape builder and its colors
		switch (shapeToolIdentifier) {
		// Freehand pen: buildPath strokes the shape with a color whose R is 1 and writes no fill,
		// because the interior color is null.
		case 8:
			PDGamma colorPen = new PDGamma();
			colorPen.setR(1);

			ann = buildPath(pdfPage, aPage, shape, colorPen, null);
			break;
		// A fill color is built here, but null is passed to buildPath, so this id also only
		// strokes the path, like id 8.
		case 9:
			PDGamma strokePenHighlight = new PDGamma();
			strokePenHighlight.setR(1);
			PDGamma fillPenHighlight = new PDGamma();
			fillPenHighlight.setB(1);
			ann = buildPath(pdfPage, aPage, shape, strokePenHighlight, null);
			break;
		// Rectangle: a square annotation outlined with R=1 and filled with B=1.
		case 10:
			PDGamma strokeSquare = new PDGamma();
			strokeSquare.setR(1);
			PDGamma fillSquare = new PDGamma();
			fillSquare.setB(1);
			ann = buildSquare(pdfPage, aPage, shape, strokeSquare, fillSquare);
			break;
		// Each 0..255 channel of the view's background becomes a 0..1 PDF value, e.g. 255 gives
		// 1.0 and 128 gives about 0.502; stroke and fill get the same color, so the square covers
		// its area in the background color.
		case 11:
			Color colorSquare = getView().getBackground();
			PDGamma strokeSquare2 = new PDGamma();
			strokeSquare2.setR(colorSquare.getRed() / 255.0f);
			strokeSquare2.setG(colorSquare.getGreen() / 255.0f);
			strokeSquare2.setB(colorSquare.getBlue() / 255.0f);
			PDGamma fillSquare2 = new PDGamma();
			fillSquare2.setR(colorSquare.getRed() / 255.0f);
			fillSquare2.setG(colorSquare.getGreen() / 255.0f);
			fillSquare2.setB(colorSquare.getBlue() / 255.0f);
			ann = buildSquare(pdfPage, aPage, shape, strokeSquare2, fillSquare2);
			break;
		// Ids 12 and 13 take identical paths through buildCircle; any difference comes only from
		// the shape passed in, since the ellipse is fitted to the shape's bounds.
		case 12:
			PDGamma strokeCircle = new PDGamma();
			strokeCircle.setR(1);
			PDGamma fillCircle = new PDGamma();
			fillCircle.setB(1);
			ann = buildCircle(pdfPage, aPage, shape, strokeCircle, fillCircle);
			break;
		case 13:
			PDGamma strokeOval = new PDGamma();
			strokeOval.setR(1);
			PDGamma fillOval = new PDGamma();
			fillOval.setB(1);
			ann = buildCircle(pdfPage, aPage, shape, strokeOval, fillOval);
			break;
		// Line and polyline (ids 14 and 15) are stroked through buildPath with no fill, so open
		// paths stay unfilled.
		case 14:
			PDGamma strokeLine = new PDGamma();
			strokeLine.setR(1);
			ann = buildPath(pdfPage, aPage, shape, strokeLine, null);
			break;
		case 15:
			PDGamma strokePolyline = new PDGamma();
			strokePolyline.setR(1);
			ann = buildPath(pdfPage, aPage, shape, strokePolyline, null);
			break;
		// The two colors built here are not passed on; buildSquareWithImage chooses its own colors
		// and is given a null image.
		case 20:
			PDGamma strokeSquare3 = new PDGamma();
			strokeSquare3.setR(1);
			PDGamma fillSquare3 = new PDGamma();
			fillSquare3.setB(1);
			ann = buildSquareWithImage(pdfPage, aPage, shape, null);
			break;
		}

		// ann is null for any id not matched above, and when a builder hit an IOException;
		// returning here leaves the page, the image and the metadata unchanged.
		if (ann == null) {
			return;
		}

		// attach the annotation to the page
		try {
			// A page without an annotation list gets a new COSArrayList that is set on the page
			// first, so the add below lands in a list the page holds.
			List<PDAnnotation> pageAnnots = aPage.getAnnotations();
			if (pageAnnots == null) {
				pageAnnots = new COSArrayList<PDAnnotation>();
				aPage.setAnnotations(pageAnnots);
			}

			pageAnnots.add(ann);
		} catch (Exception e) {
		}

		// The view size is truncated to whole pixels for the image, e.g. 611.8 becomes 611, while
		// the scale below uses the unrounded floats.
		int imW = (int) pdfPage.getWidth();
		int imH = (int) pdfPage.getHeight();
		// The cached raster for this page at the view size is redrawn in place; if the dispatcher
		// has none, only the repaint below runs.
		BufferedImage image = EventDispatcher.getInstance().getImage(aPage, imW, imH);
		if (image != null) {
			Graphics2D g2d = image.createGraphics();
			try {
				PDRectangle cropBox = aPage.findMediaBox();
				
				// Maps media-box units to view pixels, e.g. a 1224-pixel-wide view of a
				// 612-unit-wide page gives scaleX 2.
				float scaleX = pdfPage.getWidth() / cropBox.getWidth();
				float scaleY = pdfPage.getHeight() / cropBox.getHeight();
				
				// Clearing to white first stops pixels from the earlier render showing through
				// where the page draws nothing.
				g2d.setColor(Color.white);
				g2d.fillRect(0, 0, imW, imH);
				g2d.scale(scaleX, scaleY);
				// drawPage works in media-box units, and the scale set just before maps them onto
				// the image.
				new PageDrawer().drawPage(g2d, aPage, aPage.findMediaBox().createDimension());
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs after the try, so the graphics context is released even when drawPage throws an
			// IOException.
			g2d.dispose();
		}

		// Asks Swing to repaint the view within 100 ms, so the redrawn image is shown.
		getView().repaint(100);
		// Records "~isedit" = "true" in the document information dictionary each time an
		// annotation is added.
		getDocument().getDocumentInformation().setCustomMetadataValue("~isedit", "true");
	}

	/**
	 * Square annotation whose appearance fills and/or outlines the shape's bounding box in page
	 * space; either color may be null to skip that pass, and it returns null if the stream cannot
	 * be written.
	 */
	private PDAnnotation buildSquare(PdfPage pdfPage, PDPage page, Shape shape, PDGamma color, PDGamma interiorColor) {
		// Only the bounds are used, so any shape becomes its enclosing rectangle, converted from
		// view units to page units.
		IRectangle uiRect = RectangleUtils.fromRectangle2D(shape.getBounds2D());
		IRectangle pageRect = pdfPage.toPageRect(uiRect);

		// Page rects grow downward while PDF y grows upward, so each edge is subtracted from the
		// media-box height: with height 792, y 100 and bottom 150, lowerLeftY is 642 and
		// upperRightY is 692.
		float pageHeight = page.findMediaBox().getHeight();
		PDRectangle rect = new PDRectangle();
		rect.setLowerLeftX(pageRect.getX());
		rect.setLowerLeftY((pageHeight - pageRect.getBottom()));
		rect.setUpperRightX(pageRect.getRight());
		rect.setUpperRightY(pageHeight - pageRect.getY());

		// createAppearance ties an appearance to the annotation for rect, and its PDStream
		// receives the drawing operators below.
		PDAnnotationSquareCircle ann = new PDAnnotationSquareCircle(PDAnnotationSquareCircle.SUB_TYPE_SQUARE);
		PDStream stream = createAppearance(ann, rect).getPDStream();

		try {
			OutputStream output = stream.createOutputStream();

			// Fill is written before stroke so the outline is painted on top of the interior;
			// operands come first and each operator follows, separated by space.
			if (interiorColor != null) {
				writeString(output, numberFormat.format(interiorColor.getR()));
				writeString(output, space);
				writeString(output, numberFormat.format(interiorColor.getG()));
				writeString(output, space);
				writeString(output, numberFormat.format(interiorColor.getB()));
				writeString(output, space);
				writeString(output, fillRgbOp);
				writeString(output, space);

				// The box is written as x, y, width, height in page space, e.g. 50 642 100 50 for
				// the rect above with x 50 and width 100.
				writeString(output, numberFormat.format(rect.getLowerLeftX()));
				writeString(output, space);
				writeString(output, numberFormat.format(rect.getLowerLeftY()));
				writeString(output, space);
				writeString(output, numberFormat.format(rect.getWidth()));
				writeString(output, space);
				writeString(output, numberFormat.format(rect.getHeight()));
				writeString(output, space);
				writeString(output, rectOp);
				writeString(output, space);
				writeString(output, fillOp);
			}
			if (color != null) {
				writeString(output, numberFormat.format(color.getR()));
				writeString(output, space);
				writeString(output, numberFormat.format(color.getG()));
				writeString(output, space);
				writeString(output, numberFormat.format(color.getB()));
				writeString(output, space);
				writeString(output, strokeRgbOp);
				writeString(output, space);

				// Outline width is fixed at 2 page units for every square.
				writeString(output, numberFormat.format(2));
				writeString(output, space);
				writeString(output, lineWidthOp);
				writeString(output, space);

				writeString(output, numberFormat.format(rect.getLowerLeftX()));
				writeString(output, space);
				writeString(output, numberFormat.format(rect.getLowerLeftY()));
				writeString(output, space);
				writeString(output, numberFormat.format(rect.getWidth()));
				writeString(output, space);
				writeString(output, numberFormat.format(rect.getHeight()));
				writeString(output, space);
				writeString(output, rectOp);
				writeString(output, space);
				writeString(output, closeStrokeOp);
			}
			// Closing the stream finishes its content; an IOException from any write drops the
			// annotation by returning null.
			output.close();
		} catch (IOException e) {
			return null;
		}

		// Colors and rectangle are set after the stream is written, so a failed write leaves no
		// half-built annotation behind; a null interior color is passed on as it is.
		ann.setInteriorColour(interiorColor);
		ann.setColour(color);
		ann.setRectangle(rect);
		return ann;

	}

	/**
	 * Draws the shape's own outline, not its bounding box, into the appearance of a square-subtype
	 * annotation, with rect from the shape's bounds; a null color skips that pass, and it returns
	 * null if the stream cannot be written.
	 */
	private PDAnnotation buildPath(PdfPage pdfPage, PDPage page, Shape shape, PDGamma color, PDGamma interiorColor) {
		IRectangle uiRect = RectangleUtils.fromRectangle2D(shape.getBounds2D());
		IRectangle pageRect = pdfPage.toPageRect(uiRect);

		float pageHeight = page.findMediaBox().getHeight();

		PDRectangle rect = new PDRectangle();
		rect.setLowerLeftX(pageRect.getX());
		rect.setLowerLeftY((pageHeight - pageRect.getBottom()));
		rect.setUpperRightX(pageRect.getRight());
		rect.setUpperRightY(pageHeight - pageRect.getY());

		// flips the y axis into PDF page space
		AffineTransform transform = new AffineTransform(1, 0, 0, -1, 0, pageHeight);
		// toPagePath gives the path in page units with y still growing downward; the flip
		// transform is applied while iterating, so y becomes pageHeight - y, e.g. 100 becomes 692
		// on a 792-unit page.
		GeneralPath gp = pdfPage.toPagePath(new GeneralPath(shape));
		// Create the square annotation
		PDAnnotationSquareCircle ann = new PDAnnotationSquareCircle(PDAnnotationSquareCircle.SUB_TYPE_SQUARE);

		PDGamma color1 = new PDGamma();
		color1.setR(1);
		PDGamma interiorColor1 = new PDGamma();
		interiorColor1.setB(1);

		// The appearance is created for rect, the shape's bounds, which hold the whole path.
		PDStream stream = createAppearance(ann, rect).getPDStream();

		// Walk the shape's path segments
		PathIterator pi;
		// Six doubles hold the largest segment, a cubic's two control points and end point.
		double[] coords = new double[6];

		try {
			OutputStream output = stream.createOutputStream();

			// Fill pass: the fill color, then the whole path, then fillLegacyOp.
			if (interiorColor != null) {
				writeString(output, numberFormat.format(interiorColor.getR()));
				writeString(output, space);
				writeString(output, numberFormat.format(interiorColor.getG()));
				writeString(output, space);
				writeString(output, numberFormat.format(interiorColor.getB()));
				writeString(output, space);

				writeString(output, fillRgbOp);
				writeString(output, space);

				// A fresh iterator is needed for each pass, because a PathIterator is used up once
				// it reaches its end.
				pi = gp.getPathIterator(transform);
				while (!pi.isDone()) {
					int type = pi.currentSegment(coords);
					switch (type) {
					case PathIterator.SEG_MOVETO:
						writeString(output, numberFormat.format(coords[0]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[1]));
						writeString(output, space);
						writeString(output, moveToOp);
						break;
					case PathIterator.SEG_LINETO:
						writeString(output, numberFormat.format(coords[0]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[1]));
						writeString(output, space);
						writeString(output, lineToOp);
						break;
					// A quadratic segment is written as a cubic whose two control points both
					// equal the quadratic control point: quad (10,20) to (30,40) is written as 10
					// 20 10 20 30 40 and curveToOp.
					case PathIterator.SEG_QUADTO:
						writeString(output, numberFormat.format(coords[0]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[1]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[0]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[1]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[2]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[3]));
						writeString(output, space);
						writeString(output, curveToOp);
						writeString(output, space);
						break;
					// Cubic segments map directly: control 1, control 2, end point.
					case PathIterator.SEG_CUBICTO:
						writeString(output, numberFormat.format(coords[0]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[1]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[2]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[3]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[4]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[5]));
						writeString(output, space);
						writeString(output, curveToOp);
						writeString(output, space);
						break;
					// A close segment ends the current subpath, so closed shapes get a joined
					// corner.
					case PathIterator.SEG_CLOSE:
						writeString(output, space);
						writeString(output, closePathOp);
					}
					pi.next();
				}

				// The fill operator comes once, after every segment, so all subpaths are filled
				// together.
				writeString(output, space);
				writeString(output, fillLegacyOp);
			}

			if (color != null) {
				writeString(output, numberFormat.format(color.getR()));
				writeString(output, space);
				writeString(output, numberFormat.format(color.getG()));
				writeString(output, space);
				writeString(output, numberFormat.format(color.getB()));
				writeString(output, space);
				writeString(output, strokeRgbOp);
				writeString(output, space);

				// Stroke pass: the stroke color, width 2, then the path walked again from its
				// start.
				writeString(output, numberFormat.format(2));
				writeString(output, space);
				writeString(output, lineWidthOp);
				writeString(output, space);

				// Second walk of the same path with the same flip, so the stroke lines up exactly
				// with the fill.
				pi = gp.getPathIterator(transform);
				while (!pi.isDone()) {
					int type = pi.currentSegment(coords);
					switch (type) {
					case PathIterator.SEG_MOVETO:
						writeString(output, numberFormat.format(coords[0]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[1]));
						writeString(output, space);
						writeString(output, moveToOp);
						break;
					case PathIterator.SEG_LINETO:
						writeString(output, numberFormat.format(coords[0]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[1]));
						writeString(output, space);
						writeString(output, lineToOp);
						break;
					case PathIterator.SEG_QUADTO:
						writeString(output, numberFormat.format(coords[0]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[1]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[0]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[1]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[2]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[3]));
						writeString(output, space);
						writeString(output, curveToOp);
						writeString(output, space);
						break;
					case PathIterator.SEG_CUBICTO:
						writeString(output, numberFormat.format(coords[0]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[1]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[2]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[3]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[4]));
						writeString(output, space);
						writeString(output, numberFormat.format(coords[5]));
						writeString(output, space);
						writeString(output, curveToOp);
						writeString(output, space);
						break;
					case PathIterator.SEG_CLOSE:
						writeString(output, space);
						writeString(output, closePathOp);
					}
					pi.next();
				}

				// The plain stroke operator adds no closing segment, so open lines and polylines
				// stay open.
				writeString(output, space);
				writeString(output, strokeOp);
			}
			output.close();
		} catch (IOException e) {
			return null;
		}

		// A null interior color is stored as it is, matching the skipped fill pass.
		ann.setInteriorColour(interiorColor);
		ann.setColour(color);
		ann.setRectangle(rect);
		return ann;
	}

	/**
	 * Circle annotation drawing an ellipse inscribed in the shape's bounding box with four Bezier
	 * curves, fill then stroke; either color may be null to skip that pass, and it returns null on
	 * an IOException.
	 */
	private PDAnnotation buildCircle(PdfPage pdfPage, PDPage page, Shape shape, PDGamma color, PDGamma interiorColor) {
		IRectangle uiRect = RectangleUtils.fromRectangle2D(shape.getBounds2D());
		IRectangle pageRect = pdfPage.toPageRect(uiRect);

		float pageHeight = page.findMediaBox().getHeight();

		PDRectangle rect = new PDRectangle();
		rect.setLowerLeftX(pageRect.getX());
		rect.setLowerLeftY((pageHeight - pageRect.getBottom()));
		rect.setUpperRightX(pageRect.getRight());
		rect.setUpperRightY(pageHeight - pageRect.getY());

		// Create the circle
		PDAnnotationSquareCircle ann = new PDAnnotationSquareCircle(PDAnnotationSquareCircle.SUB_TYPE_CIRCLE);

		PDStream stream = createAppearance(ann, rect).getPDStream();

		// The ellipse is fitted to rect in page space, so a non-square rect gives an oval.
		float lowerLeftX = rect.getLowerLeftX();
		float lowerLeftY = rect.getLowerLeftY();
		float width = rect.getWidth();
		float height = rect.getHeight();

		// A magic number for drawing approximate circles with Bezier curves
		double magic = 0.5522848;

		// Control-point offsets are kappa (4(√2−1)/3, about 0.5523) times each half-axis: for
		// width 100 and height 60, xMagic is about 27.61 and yMagic about 16.57.
		double xMagic = (width * magic) / 2;
		double yMagic = (height * magic) / 2;

		try {
			OutputStream output = stream.createOutputStream();

			// The fill and stroke passes write the same four curves, so the outline follows the
			// filled area exactly.
			if (interiorColor != null) {
				writeString(output, numberFormat.format(interiorColor.getR()));
				writeString(output, space);
				writeString(output, numberFormat.format(interiorColor.getG()));
				writeString(output, space);
				writeString(output, numberFormat.format(interiorColor.getB()));
				writeString(output, space);
				writeString(output, fillRgbOp);
				writeString(output, space);

				// move to starting point
				writeString(output, numberFormat.format(lowerLeftX));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f)));
				writeString(output, space);
				writeString(output, moveToOp);
				writeString(output, space);

				// First quarter, from the left midpoint up to the top midpoint: with lowerLeft
				// (50,100), width 100 and height 60 it starts at (50,130), has controls
				// (50,146.57) and (72.39,160), and ends at (100,160).
				writeString(output, numberFormat.format(lowerLeftX));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f) + yMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX + (width / 2.0f) - xMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 1.0f)));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX + (width / 2.0f)));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 1.0f)));
				writeString(output, space);
				writeString(output, curveToOp);
				writeString(output, space);

				// Second quarter, from the top midpoint to the right midpoint, (100,160) to
				// (150,130) in the example.
				writeString(output, numberFormat.format(lowerLeftX + (width / 2.0f) + xMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 1.0f)));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX + width));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f) + yMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX + (width / 1.0f)));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f)));
				writeString(output, space);
				writeString(output, curveToOp);
				writeString(output, space);

				// Third quarter, from the right midpoint down to the bottom midpoint, (150,130) to
				// (100,100) in the example.
				writeString(output, numberFormat.format(lowerLeftX + (width / 1.0f)));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f) - yMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX + (width / 2.0f) + xMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX + (width / 2.0f)));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY));
				writeString(output, space);
				writeString(output, curveToOp);

				// Last quarter, from the bottom midpoint back to the starting left midpoint, so
				// the path ends where it began.
				writeString(output, numberFormat.format(lowerLeftX + (width / 2.0f) - xMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f) - yMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f)));
				writeString(output, space);
				writeString(output, curveToOp);
				writeString(output, space);
				// The path is closed before filling, so the four curves form one closed region.
				writeString(output, closePathOp);
				writeString(output, space);
				writeString(output, fillOp);
			}

			// Outline pass: stroke color, width 2, then the same four curves.
			if (color != null) {
				writeString(output, numberFormat.format(color.getR()));
				writeString(output, space);
				writeString(output, numberFormat.format(color.getG()));
				writeString(output, space);
				writeString(output, numberFormat.format(color.getB()));
				writeString(output, space);
				writeString(output, strokeRgbOp);
				writeString(output, space);

				writeString(output, numberFormat.format(2));
				writeString(output, space);
				writeString(output, lineWidthOp);
				writeString(output, space);

				// move to starting point
				writeString(output, numberFormat.format(lowerLeftX));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f)));
				writeString(output, space);
				writeString(output, moveToOp);
				writeString(output, space);

				writeString(output, numberFormat.format(lowerLeftX));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f) + yMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX + (width / 2.0f) - xMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 1.0f)));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX + (width / 2.0f)));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 1.0f)));
				writeString(output, space);
				writeString(output, curveToOp);
				writeString(output, space);

				writeString(output, numberFormat.format(lowerLeftX + (width / 2.0f) + xMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 1.0f)));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX + width));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f) + yMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX + (width / 1.0f)));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f)));
				writeString(output, space);
				writeString(output, curveToOp);
				writeString(output, space);

				writeString(output, numberFormat.format(lowerLeftX + (width / 1.0f)));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f) - yMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX + (width / 2.0f) + xMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX + (width / 2.0f)));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY));
				writeString(output, space);
				writeString(output, curveToOp);

				writeString(output, numberFormat.format(lowerLeftX + (width / 2.0f) - xMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f) - yMagic));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftX));
				writeString(output, space);
				writeString(output, numberFormat.format(lowerLeftY + (height / 2.0f)));
				writeString(output, space);
				writeString(output, curveToOp);
				writeString(output, space);
				writeString(output, closePathOp);
				writeString(output, space);
				// closeStrokeOp finishes the outline after the explicit close.
				writeString(output, closeStrokeOp);
			}

			// Any IOException from a write lands in the catch and the annotation is dropped.
			output.close();
		} catch (IOException e) {
			return null;
		}

		// The rectangle stored on the annotation is the same rect the ellipse was fitted to.
		ann.setInteriorColour(interiorColor);
		ann.setColour(color);
		ann.setRectangle(rect);
		return ann;

	}

	// Builds a square annotation with default colors
	private PDAnnotation buildSquareWithImage(PdfPage pdfPage, PDPage page, Shape shape, BufferedImage image) {

		// Both colors are created here without setting any component, so they are never null and
		// both the fill pass and the stroke pass always run with these values.
		PDGamma colorPointer = new PDGamma();
		PDGamma interiorColor = new PDGamma();

		// The bounds are mapped and flipped exactly as in buildSquare.
		IRectangle uiRect = RectangleUtils.fromRectangle2D(shape.getBounds2D());
		IRectangle pageRect = pdfPage.toPageRect(uiRect);

		float pageHeight = page.findMediaBox().getHeight();
		PDRectangle rect = new PDRectangle();
		rect.setLowerLeftX(pageRect.getX());
		rect.setLowerLeftY((pageHeight - pageRect.getBottom()));
		rect.setUpperRightX(pageRect.getRight());
		rect.setUpperRightY(pageHeight - pageRect.getY());

		GeneralPath gp = new GeneralPath(shape);
		// Create the square
		PDAnnotationSquareCircle ann = new PDAnnotationSquareCircle(PDAnnotationSquareCircle.SUB_TYPE_SQUARE);

		PDGamma color = new PDGamma();
		color.setR(1);
		PDGamma interiorColor1 = new PDGamma();
		interiorColor1.setB(1);

		// Unlike the other builders, the appearance is built here as a form XObject on a new
		// document stream, with rect as its bounding box and form type 1, instead of through
		// createAppearance.
		PDStream stream = new PDStream(getDocument());
		PDXObjectForm form = new PDXObjectForm(stream);
		form.setBBox(rect);
		form.setFormType(1);

		try {
			OutputStream output = stream.createOutputStream();

			// This branch is always taken, because interiorColor was just created.
			if (interiorColor != null) {
				writeString(output, numberFormat.format(interiorColor.getR()));
				writeString(output, space);
				writeString(output, numberFormat.format(interiorColor.getG()));
				writeString(output, space);
				writeString(output, numberFormat.format(interiorColor.getB()));
				writeString(output, space);
				writeString(output, fillRgbOp);
				writeString(output, space);

				writeString(output, numberFormat.format(rect.getLowerLeftX()));
				writeString(output, space);
				writeString(output, numberFormat.format(rect.getLowerLeftY()));
				writeString(output, space);
				writeString(output, numberFormat.format(rect.getWidth()));
				writeString(output, space);
				writeString(output, numberFormat.format(rect.getHeight()));
				writeString(output, space);
				writeString(output, rectOp);
				writeString(output, space);
				writeString(output, fillOp);
			}

			if (colorPointer != null) {
				writeString(output, numberFormat.format(colorPointer.getR()));
				writeString(output, space);
				writeString(output, numberFormat.format(colorPointer.getG()));
				writeString(output, space);
				writeString(output, numberFormat.format(colorPointer.getB()));
				writeString(output, space);
				writeString(output, strokeRgbOp);
				writeString(output, space);

				writeString(output, numberFormat.format(2));
				writeString(output, space);
				writeString(output, lineWidthOp);
				writeString(output, space);

				// The outline repeats the fill rectangle with line width 2, so fill and border
				// share the same box.
				writeString(output, numberFormat.format(rect.getLowerLeftX()));
				writeString(output, space);
				writeString(output, numberFormat.format(rect.getLowerLeftY()));
				writeString(output, space);
				writeString(output, numberFormat.format(rect.getWidth()));
				writeString(output, space);
				writeString(output, numberFormat.format(rect.getHeight()));
				writeString(output, space);
				writeString(output, rectOp);
				writeString(output, space);
				writeString(output, closeStrokeOp);
			}

			// Writing ends here; on IOException null is returned and annotate adds nothing.
			output.close();
		} catch (IOException e) {
			return null;
		}

		// Add the appearance to the annotation
		PDAppearanceDictionary ap = new PDAppearanceDictionary(new COSDictionary());
		// The appearance dictionary is created here and its normal appearance wraps the form's COS
		// stream, which now holds the operators written above.
		ann.setAppearance(ap);
		ap.setNormalAppearance(new PDAppearanceStream(form.getCOSStream()));
		// The annotation's colors are the same unset colors used in the stream, and its rectangle
		// is the form's bounding box.
		ann.setInteriorColour(interiorColor);
		ann.setColour(colorPointer);
		ann.setRectangle(rect);
		return ann;

	}

	/**
	 * Clears the view's selection outline and repaints before the base tool handles the release,
	 * so the drag preview does not stay on screen.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		getView().setSelection((Shape) null);
		getView().repaint();

		super.mouseReleased(e);
	}
}
