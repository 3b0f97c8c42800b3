/*
 * Paints one path-based model shape into an iText PDF content stream. render picks the layer: the
 * under-content for a level above zero, the direct content otherwise. It holds the writer in a
 * field only while renderShapes runs, because gradient fills need it to create shadings.
 * renderShapes sets the line style and a Y-flipping transform inside a saved graphics state. For
 * each element of the shape's path data it writes the path through appendPath once to fill it with
 * the model's fill style and again to stroke it with the foreground colour, then restores the
 * state.
 */
package ralleza.office.io.edf.graphics;

import java.awt.Color;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPatternPainter;
import com.lowagie.text.pdf.PdfShading;
import com.lowagie.text.pdf.PdfShadingPattern;
import com.lowagie.text.pdf.PdfWriter;

import ralleza.defs.IRectangle;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.shape2.CircleShape;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.EllipseShape;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.GradientFill;
import ralleza.office.dom.shape2.LineShape;
import ralleza.office.dom.shape2.PathGradientFill;
import ralleza.office.dom.shape2.PolygonShape;
import ralleza.office.dom.shape2.RectangleShape;
import ralleza.office.dom.shape2.ShapeBase2;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.shape2.TextShape;
import ralleza.office.dom.shape2.VectorFill;
import office.util.ImageUtils;
import ralleza.util.FileTool;
import lombok.SneakyThrows;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.io.File;

/**
 * 绘制一个图形
 */
public class ShapeRenderer extends BaseRenderer {

	private PathShape model;

	public ShapeRenderer(PathShape model) {
		this.model = model;
	}

	/**
	 * Set only during render, so a direct call to renderShapes sees null and skips gradient fills.
	 */
	private PdfWriter writer;

	/**
	 * 绘制文档
	 * 
	 * @param document
	 */
	public void render(Document document, PdfWriter writer) {
		PdfContentByte cb = writer.getDirectContent();
		// Levels above zero draw into the under-content layer, beneath whatever is written to the
		// direct layer of the same page.
		if (model.getLevel() > 0) {
			cb = writer.getDirectContentUnder();
		}
		this.writer = writer;
		renderShapes(document, cb);
		this.writer = null;
	}

	@SneakyThrows
	public void renderShapes(Document document, PdfContentByte cb) {
		// Every model length below is multiplied by this static factor before it reaches the
		// content stream.
		float scale = ShapeRenderer.scale;

		float pageHeight = model.getDocument2().getHeight();
		IRectangle bounds = model.getBounds();
		// Shapes under 0.3 units in both directions are dropped before saveState, so no state is
		// left unbalanced; a 0.2 by 5 line is still drawn because only one side is small.
		if (bounds.getWidth() < 0.3 && bounds.getHeight() < 0.3)
			return;
		cb.saveState();
		PropertySet ef = model.getProperties();
		AffineTransform tx = ef.getTransform();
		float[] dash = ef.getDashPattern();
		if (dash != null) {
			for (int i = 0; i < dash.length; i++) {
				// The properties hand back a copy of the pattern, so scaling it leaves the model's
				// pattern as it was.
				dash[i] *= scale;
			}
			cb.setLineDash(dash, ef.getDashOffset() * scale);
		}
		// These style settings live inside the saved state and are undone by restoreState at the
		// end.
		cb.setLineCap(ef.getLineCap());
		cb.setLineJoin(ef.getLineStyle());
		cb.setMiterLimit(ef.getMinSpacing() * scale);
		cb.setLineWidth(ef.getLineWidth() * scale);

		boolean stroke = ef.isStroked();
		boolean fill = ef.isFilled();
		// A missing transform counts as identity, so only the flip and the placement below apply.
		if (tx == null)
			tx = new AffineTransform();
		// 转换坐标系(左上角为原点, X右正, Y下正)
		double[] mtx = new double[6];
		tx.getMatrix(mtx);
		// Negating the Y row flips the axis so the model's top-left origin with Y pointing down
		// maps onto the bottom-left PDF origin, keeping the shape transform's scale and skew.
		mtx[1] = -mtx[1];
		mtx[3] = -mtx[3];
		// The translation gets the shape's position added and is scaled, while the scale and skew
		// entries stay as they are; e.g. page height 297, bounds y 10 and no translation give (297
		// - 10 - 0) * scale for the vertical offset.
		mtx[4] = (bounds.getX() + mtx[4]) * scale;
		mtx[5] = (getCurrentPage().getHeight() - bounds.getY() - mtx[5]) * scale;
		cb.transform(new java.awt.geom.AffineTransform(mtx));

		// Each element is filled and stroked separately, one after the other, with the same fill
		// and stroke flags taken from the shape's properties.
		CompositeShape pathData = model.getPathData();
		for (int i = 0; i < pathData.getElementCount(); i++) {
			ShapeBase2 shape = pathData.getElement(i);
			// 初始化path
			GeneralPath path = null;
			{
				// For any element type not tested here, path stays null.
				if (shape instanceof CircleShape) {
					CircleShape shape2 = (CircleShape) shape;
					path = shape2.getPath();
				} else if (shape instanceof EllipseShape) {
					EllipseShape shape2 = (EllipseShape) shape;
					path = shape2.getPath();
				} else if (shape instanceof LineShape) {
					LineShape shape2 = (LineShape) shape;
					path = shape2.getPath();
				} else if (shape instanceof ralleza.office.dom.shape2.PathShape) {
					ralleza.office.dom.shape2.PathShape shape2 = (ralleza.office.dom.shape2.PathShape) shape;
					path = shape2.getPath();
				} else if (shape instanceof PolygonShape) {
					PolygonShape shape2 = (PolygonShape) shape;
					path = shape2.getPath();
				} else if (shape instanceof RectangleShape) {
					RectangleShape shape2 = (RectangleShape) shape;
					path = shape2.getPath();
				} else if (shape instanceof TextShape) {
					TextShape shape2 = (TextShape) shape;
					path = shape2.getPath();
				}
			}

			// 渲染背景
			if (fill) {
				// The path is written before its fill colour or pattern is chosen; the branches
				// below only change the fill state.
				appendPath(cb, path, scale);
				FillStyle fillStyle = model.getProperties().getEffect();
				if (fillStyle instanceof VectorFill) {
					VectorFill fill2 = (VectorFill) fillStyle;
					// The vector fill is rasterised and written to a temporary PNG, which is read
					// back as an iText image and becomes the tile of a pattern whose cell starts
					// at the scaled offset and has the scaled width and height; the temporary file
					// is deleted once the pattern is set as the fill.
					BufferedImage image = fill2.renderImage();
					File tempFile = File.createTempFile("pattern", ".png");
					ImageUtils.saveImage(image, "png", tempFile.getAbsolutePath());
					Image img = Image.getInstance(tempFile.getAbsolutePath());
					float x = fill2.getOffsetX() * scale;
					float y = fill2.getOffsetY() * scale;
					float w = fill2.getWidth() * scale;
					float h = fill2.getHeight() * scale;
					PdfPatternPainter pattern = cb.createPattern(x, y, w, h);
					pattern.addImage(img, x, 0.0f, 0.0f, y, 0.0f, 0.0f);
					cb.setPatternFill(pattern);
					FileTool.delete(tempFile);
				} else if (fillStyle instanceof GradientFill) {
					GradientFill gradientFill = (GradientFill) fillStyle;
					// Gradient points are in the shape's local units, relative to its bounds.
					float x1 = (float) gradientFill.getStartPoint().getX();
					float y1 = (float) gradientFill.getStartPoint().getY();
					float x2 = (float) gradientFill.getEndPoint().getX();
					float y2 = (float) gradientFill.getEndPoint().getY();
					// Only the first and last stops are used, which gives a two-colour axial
					// shading.
					SpreadsheetColor scol1 = gradientFill.firstStop();
					Color col1 = scol1.toAwtColor();
					SpreadsheetColor scol2 = gradientFill.lastStop();
					Color col2 = scol2.toAwtColor();
					// 添加线性渐变
					if (this.writer != null) {
						// The gradient ends are placed in page space with Y flipped, and scale
						// converts the document's unit to points, as for the path; this ignores
						// the shape transform set above.
						PdfShading shading = PdfShading.simpleAxial(this.writer,
								(x1 + bounds.getX()) * scale, (pageHeight - y1 - bounds.getY()) * scale,
								(x2 + bounds.getX()) * scale, (pageHeight - y2 - bounds.getY()) * scale,
								col1, col2);
						cb.setShadingFill(new PdfShadingPattern(shading));
					}
				} else if (fillStyle instanceof PathGradientFill) {
					PathGradientFill gradientFill = (PathGradientFill) fillStyle;
					// The center with its radius is the start circle, and the focus with the focal
					// radius is the end circle.
					float x1 = (float) gradientFill.getCenter().getX();
					float y1 = (float) gradientFill.getCenter().getY();
					float r1 = gradientFill.getRadius();
					float x2 = (float) gradientFill.getFocus().getX();
					float y2 = (float) gradientFill.getFocus().getY();
					float r2 = gradientFill.getFocalRadius();
					SpreadsheetColor scol1 = gradientFill.getFirstStop();
					Color col1 = scol1.toAwtColor();
					SpreadsheetColor scol2 = gradientFill.getLastStop();
					Color col2 = scol2.toAwtColor();
					// Tile mode decides which ends extend: odd values extend past the start circle
					// and values of 2 or more past the end, so 0 extends neither, 1 only the
					// start, 2 only the end and 3 both.
					boolean extend1 = (gradientFill.getTileMode() % 2) == 1;
					boolean extend2 = (gradientFill.getTileMode() >= 2);
					// 添加辐射渐变
					if (this.writer != null) {
						PdfShading shading = PdfShading.simpleRadial(this.writer,
								(x1 + bounds.getX()) * scale, (pageHeight - y1 - bounds.getY()) * scale,
								r1 * scale, (x2 + bounds.getX()) * scale,
								(pageHeight - y2 - bounds.getY()) * scale, r2 * scale, col1, col2, extend1,
								extend2);
						cb.setShadingFill(new PdfShadingPattern(shading));
					}
				} else if (fillStyle instanceof SolidFill) {
					SolidFill fill2 = (SolidFill) fillStyle;
					// A solid fill takes its colour from getImageCache.
					SpreadsheetColor col = fill2.getImageCache();
					cb.setColorFill(col.toAwtColor());
				} else {
					// Any other fill style, including none, falls back to the background colour.
					SpreadsheetColor col = model.getProperties().getBackgroundColor();
					cb.setColorFill(col.toAwtColor());
				}
				// fill() uses up the current path, so the stroke pass below has to rebuild the
				// same path. A path read with the even-odd rule (OFD Rule="Even-Odd") keeps it.
				if (path.getWindingRule() == PathIterator.WIND_EVEN_ODD)
					cb.eoFill();
				else
					cb.fill();
			}
			// 渲染线
			if (stroke) {
				// Stroking uses the foreground colour with the dash, width, cap and join set at
				// the top.
				appendPath(cb, path, scale);
				SpreadsheetColor col = model.getProperties().getForegroundColor();
				cb.setColorStroke(col.toAwtColor());
				cb.stroke();
			}
		}

		// Restoring drops the transform, the line settings and the colours, so later drawing on
		// the same content starts from the state before this shape.
		cb.restoreState();
	}

	/**
	 * Writes the path's segments to the content stream, scaled; the fill and the stroke both use it.
	 */
	private static void appendPath(PdfContentByte cb, GeneralPath path, float scale) {
		// Every coordinate is multiplied by scale on output, while lastX/lastY and startX/startY
		// keep unscaled values, because the quadratic conversion needs the current point in the
		// path's own units.
		double[] coords = new double[6];
		double lastX = 0, lastY = 0, startX = 0, startY = 0;
		PathIterator itr = path.getPathIterator(null);
		while (!itr.isDone()) {
			int type = itr.currentSegment(coords);
			switch (type) {
			case PathIterator.SEG_MOVETO:
				// No transform is passed to getPathIterator, so coordinates come as stored and the
				// Y flip is left to the matrix set in renderShapes.
				cb.moveTo((float) coords[0] * scale, (float) coords[1] * scale);
				startX = lastX = coords[0];
				startY = lastY = coords[1];
				break;
			case PathIterator.SEG_LINETO:
				cb.lineTo((float) coords[0] * scale, (float) coords[1] * scale);
				lastX = coords[0];
				lastY = coords[1];
				break;
			// The cubic control points lie two thirds of the way from each end toward the
			// quadratic control point: start (0,0), control (3,3) and end (6,0) give cubic
			// controls (2,2) and (4,2).
			case PathIterator.SEG_QUADTO:
				// A quadratic segment is raised to an equivalent cubic curve from the
				// current point.
				cb.curveTo((float) (lastX + 2 * (coords[0] - lastX) / 3) * scale,
						(float) (lastY + 2 * (coords[1] - lastY) / 3) * scale,
						(float) (coords[2] + 2 * (coords[0] - coords[2]) / 3) * scale,
						(float) (coords[3] + 2 * (coords[1] - coords[3]) / 3) * scale,
						(float) coords[2] * scale, (float) coords[3] * scale);
				lastX = coords[2];
				lastY = coords[3];
				break;
			case PathIterator.SEG_CUBICTO:
				cb.curveTo((float) coords[0] * scale, (float) coords[1] * scale, (float) coords[2] * scale,
						(float) coords[3] * scale, (float) coords[4] * scale, (float) coords[5] * scale);
				lastX = coords[4];
				lastY = coords[5];
				break;
			// Closing moves the current point back to the start of the subpath, so a following
			// quadratic segment starts from there.
			case PathIterator.SEG_CLOSE:
				cb.closePath();
				lastX = startX;
				lastY = startY;
				break;
			}
			itr.next();
		}
	}
}
