/*
 * Builds an ImageShape from a transform, a file extension and an optional clip shape. The
 * transform gives the image's size and position, and, when it is turned, a bounding box and a
 * stored AffineTransform. The clip becomes a boundary path on the image. setTransform,
 * setExtension and setClipShape must be called before exportImage, which reads all three.
 * createShape then returns the element, and reset drops it.
 */
package ralleza.office.io.edf.graphics;

import org.apache.pdfbox.util.Matrix;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.ShapeGroup;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.PathElement;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.color.Units;
import office.util.ImageUtils;
import ralleza.util.AWTTools;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImageExporter extends GraphicsState {
	private static Log log = LogFactory.getLog(ImageExporter.class);

	public static float UNIT_SCALE = 1 / 72f;
	private String extension = null;
	private ImageShape element = null;
	/**
	 * PDFBox Matrix form: entries (0,0), (0,1), (1,0) and (1,1) hold the linear part, and (2,0)
	 * and (2,1) hold the translation.
	 */
	private Matrix matrix2 = new Matrix();
	private Shape clipShape = null;

	public ImageExporter(Document2 doc) {
		super();

		this.document = doc;
	}

	public void exportImage() {
		try {
			element = new ImageShape();
			Object imageBytes = null;

			String fileDir = document.getImageDir();
			if (!new File(fileDir).exists()) {
				new File(fileDir).mkdirs();
			}

			String randPicFileName = File.createTempFile("Image_", "." + extension,
					new File(fileDir)).getAbsolutePath();
			float res = 0;
			if (randPicFileName == null)
				return;

			// Without a turn, the x and y scales give the width and height and the translation
			// gives the corner, each multiplied by the state's scale.
			float width = matrix2.getXScale() * super.getScale();
			float height = matrix2.getYScale() * super.getScale();
			float x = matrix2.getXPosition() * super.getScale();
			float y = matrix2.getYPosition() * super.getScale();

			// The turn handling runs only when both (0,1) and (1,1) are nonzero; the four branches
			// below are chosen by the signs of (0,0) and (0,1).
			boolean bRotated = (matrix2.getValue(0, 1) != 0 && matrix2.getValue(1, 1) != 0);
			if (bRotated) {
				Matrix mat = (Matrix) matrix2.clone();
				mat.setValue(2, 0, 0);
				mat.setValue(2, 1, 0);

				mat.setValue(0, 0, mat.getValue(0, 0) * super.getScale());
				mat.setValue(0, 1, mat.getValue(0, 1) * super.getScale());
				mat.setValue(1, 0, mat.getValue(1, 0) * super.getScale());
				mat.setValue(1, 1, mat.getValue(1, 1) * super.getScale());

				// angle is the arccosine of the scaled (0,0) entry over the copy's x scale; each
				// branch after the first adjusts it by a quarter, a half or a full turn before
				// taking sines and cosines.
				float angle = (float) Math.acos(mat.getValue(0, 0)
						/ mat.getXScale());

				if ((mat.getValue(0, 0) > 0) && (mat.getValue(0, 1) > 0)) {
					float m0 = (float) (Math.abs(Math.cos(angle) * width));
					float m1 = (float) (Math.abs(Math.sin(angle) * width));
					float m2 = (float) (Math.abs(Math.cos(angle) * height));
					float m3 = (float) (Math.abs(Math.sin(angle) * height));

					// Width and height become the sides of the box around the turned image: at 30
					// degrees, a 10 by 20 image gives m0 = 8.66, m1 = 5, m2 = 17.32 and m3 = 10,
					// so the box is 18.66 by 22.32 and x becomes |x - 10|.
					width = m0 + m3;
					height = m1 + m2;

					x = Math.abs(x - m3);
					mat.setValue(2, 0, m3);

				} else if ((mat.getValue(0, 0) < 0) && (mat.getValue(0, 1) > 0)) {
					angle -= Math.PI / 2;

					float m0 = (float) (Math.abs(Math.cos(angle) * width));
					float m1 = (float) (Math.abs(Math.sin(angle) * width));
					float m2 = (float) (Math.abs(Math.cos(angle) * height));
					float m3 = (float) (Math.abs(Math.sin(angle) * height));

					width = m1 + m2;
					height = m0 + m3;
					x -= width;
					y -= m3;
					mat.setValue(2, 0, width);
					mat.setValue(2, 1, m3);

				} else if ((mat.getValue(0, 0) < 0) && (mat.getValue(0, 1) < 0)) {
					angle -= Math.PI;

					float m0 = (float) (Math.abs(Math.cos(angle) * width));
					float m1 = (float) (Math.abs(Math.sin(angle) * width));
					float m2 = (float) (Math.abs(Math.cos(angle) * height));
					float m3 = (float) (Math.abs(Math.sin(angle) * height));

					width = m1 + m2;
					height = m0 + m3;
					x = Math.abs(x - m1);
					y = Math.abs(y - height);
					mat.setValue(2, 0, m1);
					mat.setValue(2, 1, height);

				} else if ((mat.getValue(0, 0) > 0) && (mat.getValue(0, 1) < 0)) {
					angle = (float) (2 * Math.PI - angle);

					float m0 = (float) (Math.abs(Math.cos(angle) * width));
					float m1 = (float) (Math.abs(Math.sin(angle) * width));
					float m2 = (float) (Math.abs(Math.cos(angle) * height));
					float m3 = (float) (Math.abs(Math.sin(angle) * height));

					width = m0 + m3;
					height = m1 + m2;
					y = Math.abs(y - m1);
					mat.setValue(2, 1, m1);
				}

				AffineTransform tm = AWTTools.createAffineTransform(mat);

				element.getProperties().setTransform(tm);

			}

			// When the computed dpi is above 300, the file is rescaled to 300 times width times
			// factor pixels on each side and saved over itself.
			float factor = Units.getRatio(5, 6);
			int dpi = (int) (res / (width * factor));

			if (dpi > 300) {
				ImageUtils.saveImage(ImageUtils.scaleImage(ImageUtils.loadImage(randPicFileName),
						(int) (300 * width * factor), (int) (300 * width * factor)),
						ImageUtils.getFormatName(randPicFileName), randPicFileName);
				log.trace("Image's dpi is "+dpi+",great than 300,instead of scale image");
			}

			EmbeddedImage img = document.loadImageFromPath(randPicFileName);

			element.setImage(img);


			element.setId(document.createId(element));

			element.setWidth(width);
			element.setHeight(height);
			element.setX(x);
			element.setY(y);

			// The inherited line width is raised to y whenever y is larger, so it never falls
			// below the y of any image placed here.
			float bottom = y;
			if (bottom > getLineWidth())
				setLineWidth(bottom);

			// set clip properties
			if (clipShape != null && bRotated==false) {
				// Extract clip path bound
				PathShape path = buildBoundaryPath(x, y, width, height);
				// The clip becomes a boundary path only for unturned images; it is wrapped in a
				// ShapeGroup and added to the element's paths.
				ShapeGroup grp = new ShapeGroup();
				grp.addItem((BaseShape) path);
				element.addPath(grp);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Maps the clip into the element's own space: scaled by the state's scale, moved by -x and -y,
	 * then taken through the inverse of the element transform, or through a width by height scale
	 * when there is none. With scale 1, a clip corner at (50, 40) on a 20 by 10 image at (40, 30)
	 * lands at (0.5, 1). If the transform cannot be inverted, the stack trace is printed and the
	 * path stays in the moved space.
	 */
	private PathShape buildBoundaryPath(float x, float y, float width,
			float height) {
		CompositeShape mpath = new CompositeShape();
		PathShape shape = new PathShape();

		GeneralPath gPath = (GeneralPath) clipShape;

		float scale = super.getScale();

		AffineTransform tm = AffineTransform.getScaleInstance(scale, scale);
		gPath = new GeneralPath(tm.createTransformedShape(gPath));

		Rectangle2D r2d = gPath.getBounds2D();

		tm = AffineTransform.getTranslateInstance(-x, -y);
		gPath = new GeneralPath(tm.createTransformedShape(gPath));
		r2d = gPath.getBounds2D();

		// transform clipped area vertices to unit vector
		tm = element.getProperties().getTransform();
		if (tm == null)
			tm = AffineTransform.getScaleInstance(width, height);

		try {
			AffineTransform mat = tm.createInverse();
			gPath = new GeneralPath(mat.createTransformedShape(gPath));

		} catch (NoninvertibleTransformException e) {
			e.printStackTrace();
		}

		r2d = gPath.getBounds2D();

		shape.setX((float) r2d.getX());
		shape.setY((float) r2d.getY());
		shape.setWidth((float) r2d.getWidth());
		shape.setHeight((float) r2d.getHeight());

		// Convert gPath to CompositeShape
		PathElement pelement;
		pelement = new PathElement(gPath);
		mpath.addElement(pelement);

		// Assign CompositeShape to DOM PathShape
		document.registerPath(mpath);
		shape.setPathData(mpath);

		shape.setId(document.createId(shape));

		// setup properties
		shape.getProperties().setFilled(false);
		// Fill and stroke are both off, so the path draws nothing by itself.
		shape.getProperties().setStroked(false);

		return shape;
	}

	@Override
	public BaseShape createShape() {
		return element;
	}

	public void setTransform(AffineTransform e) {
		matrix2 = AWTTools.createMatrix(e);

	}

	public void setClipShape(Shape s) {
		clipShape = s;
	}

	public void reset() {
		element = null;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	/**
	 * Rethrows any Throwable unchanged without declaring it, since the type parameter is erased at
	 * run time; this lets checked exceptions leave exportImage unwrapped.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}

}
