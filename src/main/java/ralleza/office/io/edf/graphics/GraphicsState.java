/*
 * Reads the current Graphics2D state and turns it into document model pieces. Colour, fill, alpha
 * and stroke settings are taken from the graphics object passed to setGraphics, which must be set
 * before any of those getters runs. Matrix, precision, zoom, line width and unit are kept in
 * fields. toFill is the only method here that writes into the Document2: it registers new shapes
 * and a fill and saves a texture image to disk. Subclasses supply createShape.
 */
package ralleza.office.io.edf.graphics;

import org.apache.pdfbox.util.Matrix;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.shape2.VectorFill;
import ralleza.office.dom.document.EmbeddedImage;
import office.util.ImageUtils;
import office.util.TransformUtil;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/** 图形状态 */
public abstract class GraphicsState {
	/**
	 * Kept separate from the stroke width, which the getters below read from the graphics.
	 */
	private float lineWidth = 0f;
	/**
	 * Precision is the only input to getScale.
	 */
	private int precision = 9;
	protected Paint paint;
	protected BasicStroke stroke;
	protected Composite composite;
	/** 变换矩阵是否无旋转和倾斜 */
	private boolean identityMatrix = true;
	protected Graphics2D graphics;
	protected Matrix m;
	protected Document2 document;
  /** 缩放倍数 */
	private double zoom = 0;
	//单位
	protected int unit=0;

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}
	public float getLineWidth() {
		return lineWidth;
	}
	
	public void setZoom(double zoom){
		this.zoom=zoom;
	}
	public double getZoom(){
		return zoom;
	}
	
	public void setUnit(int unit) {
		this.unit=unit;
	}
	public Matrix getMatrix() {
		return m;
	}
	/**
	 * Only entries (0,1) and (1,0) are checked against 1E-5, so a matrix that only scales or
	 * translates still sets the flag; a null matrix throws here.
	 */
	public void setMatrix(Matrix m) {
		this.m = m;
		float v1 = this.m.getValue(0, 1);
		float v2 = this.m.getValue(1, 0);
		identityMatrix = Math.abs(v1) < 1E-5 && Math.abs(v2) < 1E-5;
	}
	protected boolean isIdentityMatrix() {
		return identityMatrix;
	}
	
	public int getPrecision(){
	    return precision;
	}
	 
    public void setPrecision(int precision){
        this.precision=precision;
    }

	public abstract BaseShape createShape();

	/**
	 * 获取比例
	 */
	public float getScale() {
		// Only precision is used; zoom and unit are not consulted.
		return Units.convertUnits(3, precision);
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public void setStroke(BasicStroke stroke) {
		this.stroke = stroke;
	}

	public void setComposite(Composite composite) {
		this.composite = composite;
	}

	public void setGraphics(Graphics2D g2d){
		graphics=g2d;
	}
	
	/**
	 * 获取颜色
	 */
	public SpreadsheetColor getColor() {
		// The paint comes from graphics, not from the paint field; any paint other than a plain
		// Color, such as a gradient, gives null.
		Paint paint = graphics.getPaint();
		if (paint instanceof Color) {
			return SpreadsheetColor.fromAwtColor((Color) paint);
		}
		return null;
	}

	/** 转换为填充 */
	public FillStyle toFill() {
		// A Color becomes a SolidFill; a TexturePaint becomes a VectorFill over a group holding
		// one image shape; any other paint gives null.
		Paint paint = graphics.getPaint();
		SpreadsheetColor color = null;
		if (paint instanceof Color) {
			color = SpreadsheetColor.fromAwtColor((Color) paint);
			return new SolidFill(color);
		} else if (paint instanceof TexturePaint) {
			TexturePaint tp = (TexturePaint) paint;
			Rectangle2D rect = tp.getAnchorRect();
			// save image
			BufferedImage image = tp.getImage();
			ImageShape shape = new ImageShape();
			// Each texture call registers three new references, for the image shape, the group and
			// the fill, and names each one by what addReference returns.
			String ref = document.addReference(shape);
			shape.setName(ref);
			shape.setX(0);
			shape.setY(0);
			// Size is the anchor size times getScale() times 0.61; an anchor 100 wide gives 61
			// times the scale.
			float width = (float) (rect.getWidth() * getScale() * 0.61);
			float height=(float)(rect.getHeight()*getScale()*0.61);
			shape.setWidth(width);
			shape.setHeight(height);
			AffineTransform tf=TransformUtil.createTransform(new float[]{shape.getTop(), 0, 0, shape.getLeft(), 0, 0});
			shape.getProperties().setTransform(tf);
			EmbeddedImage imgData = null;
			// The tile is written as a JPG in the document directory under the shape's name and
			// then loaded back. Any failure is swallowed, so the shape gets a null image.
			try {
				String imageUrl = document.getDocDirectory() + "Image_"
						+ shape.getName23() + ".jpg";
				ImageUtils.saveImage(image, "jpg", imageUrl);
				imgData = document.loadImageFromPath(imageUrl);
			} catch (Exception ex) {
			}
			shape.setImage(imgData);
			GroupShape group = new GroupShape();
			group.setTextContent(document);
			group.addShape(shape);
			ref = document.addReference(group);
			group.setName(ref);
			VectorFill fill = new VectorFill();
			fill.setShape(group);
			ref = document.addReference(fill);
			fill.setName(ref);
			// The fill takes both its size and its offset from the shape's top and left values.
			fill.setWidth(shape.getTop());
			fill.setHeight(shape.getLeft());
			fill.setOffsetX(shape.getTop());
			fill.setOffsetY(shape.getLeft());
			return fill;
		} else {
			return null;
		}
	}

	/** 获取透明度 */
	public float getAlpha2() {
		// Any composite that is not an AlphaComposite reports 0.
		Composite c = graphics.getComposite();
		if (c instanceof AlphaComposite) {
			return ((AlphaComposite) c).getAlpha();
		}
		return 0;
	}

	/** 获取线宽 */
	public float getStrokeWidth() {
		// Each stroke getter also caches a BasicStroke in the stroke field, replacing any value
		// from setStroke. For other Stroke types the getters return fixed fallbacks: width 1, cap
		// 0 (CAP_BUTT), join 0 (JOIN_MITER), miter limit 1, no dash array and phase 0.
		Stroke s = graphics.getStroke();
		if (s instanceof BasicStroke) {
			this.stroke = (BasicStroke) s;
			return stroke.getLineWidth();
		}
		return 1f;
	}

	/** 获取线帽 */
	public int getEndCap() {
		Stroke s = graphics.getStroke();
		if (s instanceof BasicStroke) {
			this.stroke = (BasicStroke) s;
			return stroke.getEndCap();
		}
		return 0;
	}

	/** 获取线连接方式 */
	public int getLineJoin() {
		Stroke s = graphics.getStroke();
		if (s instanceof BasicStroke) {
			this.stroke = (BasicStroke) s;
			return stroke.getLineJoin();
		}
		return 0;
	}

	/** 获取斜接限制 */
	public float getMiterLimit() {
		Stroke s = graphics.getStroke();
		if (s instanceof BasicStroke) {
			this.stroke = (BasicStroke) s;
			return stroke.getMiterLimit();
		}
		return 1f;
	}

	/** 获取虚线模式 */
	public float[] getDashArray() {
		Stroke s = graphics.getStroke();
		if (s instanceof BasicStroke) {
			this.stroke = (BasicStroke) s;
			return stroke.getDashArray();
		}
		return null;
	}

	/** 获取虚线偏移 */
	public float getDashPhase() {
		Stroke s = graphics.getStroke();
		if (s instanceof BasicStroke) {
			this.stroke = (BasicStroke) s;
			return stroke.getDashPhase();
		}
		return 0f;
	} 
}
