/*
 * Builds a TextObject model element from the inherited graphics state, with its text placed
 * relative to a bounds rectangle. setBounds must be called before build, which creates the object,
 * sets its colour, opacity and hidden flag, adds a run through applyText and may then raise the
 * line width. createShape hands out the built object until release drops it. applyText and
 * applyScaledText each add a run and reassign the object's id from the document. Each also derives
 * a text transform from the current matrix m and places the run's start and baseline in that
 * transform's space.
 */
package ralleza.office.io.edf.graphics;

import org.apache.pdfbox.util.Matrix;
import app.office.FontConfig;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PageIndex;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.util.AWTTools;
import lombok.SneakyThrows;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class TextRenderer extends GraphicsState {

	/**
	 * Null before build and after release; createShape returns it as it is.
	 */
	private TextObject textShape = null;
	private Rectangle2D bounds;

	public TextRenderer(Document2 document) {
		super();
		this.document = document;
	}

	public void build() {
		this.textShape = new TextObject();
		boolean spaced = false;
		this.textShape.getFontSet().setFont((FontConfig) null);
		CharProperties props = this.textShape.getStyleSet();
		float offsetValue = 0;
		if (Math.abs(offsetValue) > 0) {
			props.setVerticalOffsetIndex((int) offsetValue);
		}
		PropertySet ef = this.textShape.getProperties();
		ef.setBackgroundColor(super.getColor());
		ef.setOpacity(super.getAlpha2());
		ef.setVisible(false);
		applyText(spaced, ef);
		// The line width is raised to the top of the bounds in output units when that is larger,
		// e.g. y 20 with scale 0.5 gives 10.
		float lw2 = (float) this.bounds.getY() * super.getScale();
		if (lw2 > getLineWidth()) {
			setLineWidth(lw2);
		}
	}

	protected void applyText(boolean spaced, PropertySet props) {
		final String text = "";
		TextRun textRun = new TextRun();
		this.textShape.addRun(textRun);
		// The id is reassigned from the document on each call, so the last call's id is the one
		// kept.
		this.textShape.setId(this.document.allocateId((Object) this.textShape));
		// Unspaced text is stored as it is; spaced text is stored as one '¤' per char, and the
		// real code points are held in a span.
		if (!spaced) {
			textRun.setText(text);
			if (text.length() > 1) {
				int length = text.length();
				// The span records the code point at each char index, starting at index 0 with a
				// step equal to their count.
				List<Integer> clusters = new ArrayList<Integer>(length);
				for (int i = 0; i < length; i++) {
					clusters.add(text.codePointAt(i));
				}
				PageIndex pageIndex = new PageIndex();
				pageIndex.setIndex(0);
				pageIndex.setStep(clusters.size());
				pageIndex.setValues(clusters);
				textRun.addSpan(pageIndex);
			}
		} else {
			int length = text.length();
			StringBuffer data = new StringBuffer(length);
			List<Integer> clusters = new ArrayList<Integer>(length);
			for (int i = 0; i < length; i++) {
				clusters.add(text.codePointAt(i));
				data.append('¤');
			}
			textRun.setText(data.toString());
			PageIndex pageIndex = new PageIndex();
			pageIndex.setIndex(0);
			pageIndex.setStep(clusters.size());
			pageIndex.setValues(clusters);
			textRun.addSpan(pageIndex);
		}

		// The copy leaves m unchanged while its translation is zeroed and its shear entries are
		// negated to match the flipped Y axis.
		Matrix matrix = this.m.copy();

		float scaleX = Math.abs(matrix.getXScale());
		float scaleY = Math.abs(matrix.getYScale());
		matrix.setValue(2, 0, 0);
		matrix.setValue(2, 1, 0);
		matrix.setValue(0, 1, -1 * matrix.getValue(0, 1));
		matrix.setValue(1, 0, -1 * matrix.getValue(1, 0));
		AffineTransform atfm = AWTTools.createAffineTransform(matrix);
		// For an identity-like matrix a transform is stored only when the two scales differ by
		// more than 0.0001; otherwise one is always stored. Dividing by the vertical scale keeps
		// only the stretch relative to the height, e.g. diagonal 24 and 12 leave a factor of 2
		// across and 1 down.
		if (isIdentityMatrix()) {
			if (Math.abs(scaleX - scaleY) > 0.0001) {
				atfm.scale((1.0f / scaleY), (1.0f / scaleY));
				props.setTransform(atfm);
			}
		} else {
			atfm.scale((1.0f / scaleY), (1.0f / scaleY));
			props.setTransform(atfm);
		}
		// The run's start point is the negated bounds origin, mapped back through the inverse of
		// the transform just stored so that it lands in the text's own coordinates; e.g. a
		// transform that scales by 2 turns -10 into -5.
		double px = -this.bounds.getX();
		double py = -this.bounds.getY();
		// 增加坐标系转换
		{
			AffineTransform es = textShape.getProperties().getTransform();
			if (es != null) {
				double[] point = new double[2];
				try {
					es.createInverse().transform(new double[] { px, py }, 0, point, 0, 1);
					px = point[0];
					py = point[1];
				} catch (NoninvertibleTransformException e) {
					// 不可逆时保留原坐标
				}
			}
		}
		float scale = super.getScale();
		textRun.setStartX((float) px * scale);
		textRun.setBaseline((float) py * scale);
		this.textShape.setX((float) (this.bounds.getX() * scale));
		this.textShape.setY((float) (this.bounds.getY() * scale));
		this.textShape.setWidth((float) (this.bounds.getWidth() * scale));
		// The height is padded by half a unit after scaling.
		this.textShape.setHeight((float) (this.bounds.getHeight() * scale) + 0.5f);
	}

	@SneakyThrows
	protected void applyScaledText(boolean spaced, float renderingLength, PropertySet props) {
		// Unlike applyText, this uses the signed scales and sets a transform only when
		// renderingLength is 0.
		Matrix matrix = (Matrix) this.m.clone();

		float scaleX = matrix.getXScale();
		float scaleY = matrix.getYScale();
		matrix.setValue(2, 0, 0);
		matrix.setValue(2, 1, 0);
		matrix.setValue(0, 1, -1 * matrix.getValue(0, 1));
		matrix.setValue(1, 0, -1 * matrix.getValue(1, 0));

		if (renderingLength == 0) {
			if (isIdentityMatrix()) {
				if (Math.abs(scaleX - scaleY) > 0.0001) {
					AffineTransform atfm = AWTTools.createAffineTransform(matrix);
					atfm.scale((1.0f / scaleY), (1.0f / scaleY));
					props.setTransform(atfm);
				}
			} else {
				AffineTransform atfm = AWTTools.createAffineTransform(matrix);
				atfm.scale((1.0f / scaleY), (1.0f / scaleY));
				props.setTransform(atfm);
			}
		}

		TextRun eq = new TextRun();
		this.textShape.addRun(eq);
		this.textShape.setId(this.document.allocateId((Object) this.textShape));
		// The spaced branch adds a run with no characters and a span with no values.
		if (spaced) {
			int length = 0;
			StringBuffer data = new StringBuffer(length);
			List<Integer> clusters = new ArrayList<Integer>(length);
			for (int i = 0; i < length; i++) {
				data.append('¤');
			}
			eq.setText(data.toString());
			PageIndex pageIndex = new PageIndex();
			pageIndex.setIndex(0);
			pageIndex.setStep(clusters.size());
			pageIndex.setValues(clusters);
			eq.addSpan(pageIndex);
		}

		double px = -this.bounds.getX();
		double py = -this.bounds.getY();
		// 增加坐标系转换
		{
			AffineTransform es = this.textShape.getProperties().getTransform();
			if (es != null) {
				double[] point = new double[2];
				// With no catch here, a non-invertible transform escapes unchecked through
				// @SneakyThrows.
				es.createInverse().transform(new double[] { px, py }, 0, point, 0, 1);
				px = point[0];
				py = point[1];
			}
		}

		eq.setStartX((float) px * super.getScale());
		eq.setBaseline((float) py * super.getScale());
		this.textShape.setX((float) this.bounds.getX() * super.getScale());
		this.textShape.setY((float) this.bounds.getY() * super.getScale());
		this.textShape.setWidth((float) this.bounds.getWidth() * super.getScale());
		this.textShape.setHeight((float) this.bounds.getHeight() * super.getScale());
	}

	@Override
	public BaseShape createShape() {
		return this.textShape;
	}

	public void setBounds(Rectangle2D bounds) {
		this.bounds = bounds;
	}

	/**
	 * Dropping the object makes createShape return null until build runs again.
	 */
	public void release() {
		this.textShape = null;
	}

}
