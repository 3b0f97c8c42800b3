/*
 * Turns a PDF vector path into a PathShape. build scales the path into document units, shifting
 * and rotating it first for a 90 or 270 turn, and pads its bounds by half the line width. It then
 * moves the path so the padded box starts at 0,0 and copies stroke or fill settings from the
 * inherited graphics state. setPath, setStroke and setFill come before build, and createShape
 * returns the result.
 */
package ralleza.office.io.ofd;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.FillStyle;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/*
功能:绘制PDF的路径对象
输入参数:矢量信息
输出结果:PathShape对象
*/
public class PathObjectBuilder extends GraphicsContext
{
	private GeneralPath path;

	private boolean fill = false;

	/** 是否是描边 */
	private boolean stroke2 = true;

	private PathShape pathObject = null;

	/*
	 * 构造函数
	 */
	public PathObjectBuilder(OfdNode parent, Document2 doc)
	{
		super(parent);
		this.owner = doc;
	}

	/*
	 * 定义路径对象
	 */
	public void build()
	{
		// The line width is converted to units once here and reused for the padding and the
		// stroke.
		float lineWidth = super.getLineWidth() * super.getUnitScale();		

		AffineTransform pmi = AffineTransform.getScaleInstance(super.getUnitScale(), super.getUnitScale());

		// The calls concatenate, so on each point the rotation by index acts first, then the shift
		// by getRotation, then the unit scale.
		if (index == 90 || index == 270)
		{   // 旋转90度或270度时先平移再旋转
			pmi.translate(super.getRotation(), 0);
		    pmi.rotate(Math.toRadians(index));
		}
		// GeneralPath.transform changes the path given to setPath in place, so calling build twice
		// transforms it twice.
		path.transform(pmi);
		Rectangle2D bs = path.getBounds2D();		
		// Example: bounds at (10, 20) sized 30 by 40 with line width 2 give a box at (9, 19) sized
		// 32 by 42.
		Rectangle2D b = new Rectangle2D.Double(bs.getX() - lineWidth / 2f, bs.getY() - lineWidth / 2f,
		bs.getWidth() + lineWidth, bs.getHeight() + lineWidth);
		CompositeShape compositeShape = new CompositeShape();

		pathObject = new PathShape();
		pathObject.setX((float)b.getX());
		pathObject.setY((float)b.getY());
		pathObject.setWidth((float)b.getWidth());
		pathObject.setHeight((float)b.getHeight());

		AffineTransform affinTransform = new AffineTransform();
		// Shifting by minus the box origin makes the path coordinates relative to the box.
		affinTransform.translate(-b.getX(), -b.getY());										

		path = new GeneralPath(affinTransform.createTransformedShape(path));
		compositeShape.addElement(new ralleza.office.dom.shape2.PathShape(path));
		this.owner.addPathData(compositeShape);
		pathObject.setPathData(compositeShape);
		pathObject.setName(this.owner.generateName(pathObject));
		// Visible carries the stroke flag and printable the fill flag; the text builder sets the
		// same pair from its render mode.
		pathObject.getProperties().setVisible(stroke2);
		pathObject.getProperties().setPrintable(fill);
		
		if(stroke2){// stroke
			pathObject.getProperties().setForegroundColor(super.getColor());
			pathObject.getProperties().setLineWidth(lineWidth);
			pathObject.getProperties().setLineCap(super.getLineCap());
			pathObject.getProperties().setLineStyle(super.getLineJoin());
			pathObject.getProperties().setMinSpacing(super.getMiterLimit()* super.getUnitScale());

			float[] dashArray = super.getDashArray();
			if (dashArray!=null){
				for (int i = 0; i < dashArray.length; i++) {	
					// Dash lengths and the phase are converted to units like the line width,
					// element by element in the array getDashArray returns.
					dashArray[i] *= super.getUnitScale();
				}
			}
			pathObject.getProperties().setDashPattern(dashArray);
			pathObject.getProperties().setDashOffset(super.getDashPhase()* super.getUnitScale());
		}

		if(fill){// fill
			SpreadsheetColor bg = super.getColor();
			if (bg!=null)
				pathObject.getProperties().setBackgroundColor(bg);
			FillStyle fillStyle = super.toFill();
			if(fillStyle!=null){//gradient
				pathObject.getProperties().setEffect(fillStyle);
			}
		}
		
		// Records the largest box y in the inherited scale, the same bookkeeping the image and
		// text builders do.
		float height_cur = (float)b.getY();
		if(height_cur>super.getScale())//求出PDF页面整体坐标的最大高度
			super.setScale(height_cur);
	}

	@Override
	public BaseShape createShape()
	{
		return pathObject;
	}

	/**
	 * Set the fill.
	 *
	 * @param fill The fill to set.
	 */
	public void setFill(boolean fill)
	{
		this.fill = fill;
	}

	/**
	 * Set the stroke.
	 *
	 * @param stroke The stroke to set.
	 */
	public void setStroke(boolean stroke)
	{
		this.stroke2 = stroke;
	}


	/**
	 * Set the path.
	 *
	 * @param path The path to set.
	 */
	public void setPath(GeneralPath path)
	{
		this.path = path;
	}

	/*
	 * 重置Path对象
	 */
	public void reset()
	{
		pathObject = null;
	}

}
