/*
 * Holds the shared origin, the numeric type codes and the painting logic for every shape kind.
 * Painting dispatches on getType() and downcasts this object to the matching subclass, so each
 * code must be returned only by its own class. paint() fills and then outlines, and toImage()
 * renders once into a cached ARGB image. copy() and clone() give shallow copies through
 * Object.clone.
 */
package ralleza.office.dom.shape2;

import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.Graphics2DCanvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

public abstract class ShapeBase2 implements Cloneable{

	/**
	 * Type codes returned by getType(); getTypeName() and the painting branches compare against
	 * these values.
	 */
	public static final int RECTANGLE = 0;
	public static final int CIRCLE = 1;
	public static final int ELLIPSE = 2;
	public static final int LINE = 3;
	public static final int POLYGON = 4;
	public static final int TEXT = 5;
	public static final int PATH=6;
	private double originX = 0;
	private double originY = 0;
	/**
	 * Rendered image kept by toImage(); nothing in this class clears it.
	 */
	private BufferedImage cachedImage=null;

	public abstract int getType();

	public ShapeBase2() {
		super();
	}

	public double getX() {
		return originX;
	}

	public void setX(double x) {
		this.originX = x;
	}

	public double getY() {
		return originY;
	}

	public void setY(double y) {
		this.originY = y;
	}
	public abstract double getWidth();
	public abstract double getHeight();
	public abstract GeneralPath getPath();
	public String getTypeName(){
		// Matches the literal values of the type codes; any code other than 0 to 5 falls through
		// to the path name.
		switch(getType()){
		case 0:
			return "矩形"; //$NON-NLS-1$
		case 1:
			return "圆形"; //$NON-NLS-1$
		case 2:
			return "椭圆形"; //$NON-NLS-1$
		case 3:
			return "线形"; //$NON-NLS-1$
		case 4:
			return "多边形"; //$NON-NLS-1$
		case 5:
			return "文本"; //$NON-NLS-1$
		default:
			return "路径"; //$NON-NLS-1$
		}
	}
	private void strokeShape(AbstractGraphics g, ShapeProperties para) {
		drawOutline(g, 1.0f, para);
	}

	private void drawOutline(AbstractGraphics g, float xScale, ShapeProperties para) {
		// An extra fill style's paint takes precedence over the plain line colour.
		FillStyle fs = para.getExtra();
		if(fs!=null){
			g.setPaint(fs.getPaint());
		}else{
			g.setFillStyle(para.getLineColor());
		}
		g.setMode(para.getLineType());
		// Stroke width is the smaller of height and line width, unless that is 1.1 or less: height
		// 10 with width 3 gives 3, height 2 with width 5 gives 2, and height 0.5 with width 3
		// gives 3.
		float minTick = (float) Math.min(getHeight(), para.getLineWidth());
		if (minTick <= 1.1) {
			minTick = para.getLineWidth();
		}
		final float fStockWeight = minTick;
		
		g.setLineWidth(fStockWeight );
		// Apart from lines, each branch draws only when fill mode is on; coordinates and sizes are
		// multiplied by xScale.
		boolean filled = para.getFillMode();
		if (getType() == ShapeBase2.RECTANGLE) {
			RectangleShape rs = (RectangleShape) this;
			if (filled) {
				g.clipRect(rs.getX() * xScale,
						rs.getY() * xScale,
						rs.getWidth() * xScale,
						rs.getHeight() * xScale
				);
			}
		} else if (getType() == CIRCLE) {
			CircleShape cs = (CircleShape) this;
			if (filled) {
				g.drawRect(cs.getX() * xScale,
						cs.getY() * xScale,
						cs.getRadius() * xScale,
						cs.getRadius() * xScale);
			}
		} else if (getType() == ELLIPSE) {
			EllipseShape ls = (EllipseShape) this;
			if (filled) {
				g.drawRect(ls.getX() * xScale,
						ls.getY() * xScale,
						ls.getRadiusX() * xScale,
						ls.getRadiusY() * xScale);
			}
		} else if (getType() == LINE) {
			LineShape ls = (LineShape) this;
			GeneralPath gp = (GeneralPath) ls.getPath().clone();
			AffineTransform af = AffineTransform.getScaleInstance(xScale, xScale);
			// Lines always fill their path, scaled uniformly by xScale on a clone so the cached
			// path is left as it is.
			g.fill(gp.createTransformedShape(af));
		} else if (getType() == POLYGON) {
			PolygonShape ls = (PolygonShape) this;
			if (filled) {
				g.fillPolygon(
						ls.getScaledXs(xScale),
						ls.getScaledYs(xScale),
						ls.getXCount()
				);
			}
		} else if (getType() == PATH) {
			PathShape ls = (PathShape) this;
			GeneralPath gp = (GeneralPath) ls.getPath().clone();
			// Any exception while filling a path is caught and reported on standard error, so
			// painting continues.
			if(filled)try {
				g.fill(gp.createTransformedShape(
						AffineTransform.
						getScaleInstance(xScale, xScale)));
			} catch (Exception e) {
				System.err.println("SVGShpae的Paint()不能绘制此形状");
			}//end of catch(...)~
		} //end if...
		// Restores a 1-unit line width for whatever draws next.
		g.setLineWidth(1);   
	}

	private void fillShape(AbstractGraphics g, ShapeProperties para) {
		// Uses the pattern fill style; when it is null nothing is drawn, and the line branch draws
		// nothing either.
		FillStyle fs = para.getPattern();

		if (getType() == RECTANGLE) {
			RectangleShape rs = (RectangleShape) this;
			if (fs != null) {
				g.setPaint(fs.getPaint());
				g.drawOval(rs.getX(),
						rs.getY(),
						rs.getWidth(),
						rs.getHeight());
			}
		} else if (getType() == CIRCLE) {
			CircleShape cs = (CircleShape) this;
			if (fs != null) {
				g.fillOval(cs.getX(),//0
						cs.getY(),//1
						cs.getRadius(),//2
						cs.getRadius());//3
			}
		} else if (getType() == ELLIPSE) {
			EllipseShape ls = (EllipseShape) this;
			if (fs != null) {
				g.setPaint(fs.getPaint());
				g.fillOval(ls.getX(),
						ls.getY(),
						ls.getRadiusX(),
						ls.getRadiusY());
			}
		} else if (getType() == LINE) {
			//用笔来作了！
		} else if (getType() == POLYGON) {
			PolygonShape ls = (PolygonShape) this;
			if (fs != null) {
				g.setPaint(fs.getPaint());
				g.drawPolygon(
						ls.getXs(),
						ls.getYs(),
						ls.getXCount()
				);
			}
		} else if (getType() == PATH) {
			PathShape ls = (PathShape) this;
			GeneralPath gp = (GeneralPath) ls.getPath().clone();
			if (fs != null) {
				g.setPaint(fs.getPaint());
				g.drawShape(gp);
			}
		}
	}

	public void paint(AbstractGraphics g, float xScale, ShapeProperties para) {
		// Fill runs first, so the outline is drawn over it.
		fillShape(g, para);
		strokeShape(g,para);
	}
	public ShapeBase2 copy(){
		try {
			// Shallow: fields such as cached paths, lists and the image are shared with the
			// original.
			return (ShapeBase2) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
	public abstract void scale(double scale);
	public BufferedImage toImage(float xScale,float scale,ShapeProperties para){
		// Built once: later calls return the first image, whatever scales they pass.
		if (cachedImage == null) {
			GeneralPath gp = this.getPath();
			Rectangle rectangle = gp.getBounds();
			// Image size is the integer path bounds times xScale: bounds of 40 by 20 at xScale 1.5
			// give 60 by 30. A zero result makes the BufferedImage constructor throw
			// IllegalArgumentException.
			int width = (int) (rectangle.getWidth() * xScale);
			int height = (int) (rectangle.getHeight() * xScale);
			BufferedImage panel = new BufferedImage(
					width,
					height,
					BufferedImage.TYPE_INT_ARGB
			);
			this.cachedImage=panel;
			Graphics2D canvasTmp = panel.createGraphics();
			RenderingHints hint = new RenderingHints(null);
			hint.put(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			hint.put(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			canvasTmp.setRenderingHints(hint);
			canvasTmp
			.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			AbstractGraphics agTmp = new Graphics2DCanvas(canvasTmp);
			// Both axis scales are xScale; the scale argument goes on as the scale passed to
			// paint.
			paintScaled(agTmp, new float[]{xScale,xScale}, scale, para);
		}
		return cachedImage;
	}
	
	private void paintScaled(AbstractGraphics g,
			float[] xScale,
			float yScale,
			ShapeProperties para
	) {
		// Without the property, or when the pattern's type is not 5, this falls back to paint();
		// with the property present, para.getPattern() must be non-null.
		if (!para.hasProperty(Integer.valueOf(537133058))) {
			this.paint(g, yScale, para);
		}else if(para.getPattern().getType()==5){
			FillStyle fs = para.getPattern();
			if (getType() == RECTANGLE) {
				RectangleShape rs = (RectangleShape) this;
				if (fs != null) {
					g.setPaint(fs.getPaint());
					g.drawOval(rs.getX(),
							rs.getY(),
							rs.getWidth(),
							rs.getHeight()
					);
				}
		   } else	if (getType() == CIRCLE) {
				CircleShape cs = (CircleShape) this;
				if (fs != null) {
					g.fillOval(cs.getX(),//0
							cs.getY(),//1
							cs.getRadius(),//2
							cs.getRadius()//3
					);
				}
			} else	if (getType() == ELLIPSE) {
				EllipseShape ls = (EllipseShape) this;
				if (fs != null) {
					g.setPaint(fs.getPaint());
					g.fillOval(ls.getX(),
							ls.getY(),
							ls.getRadiusX(),
							ls.getRadiusY()
					);
				}
			} else if (getType() == POLYGON) {
				PolygonShape ls = (PolygonShape) this;
				if (fs != null) {
					g.setPaint(fs.getPaint());
					g.drawPolygon(ls.getXs(),
							ls.getYs(),
							ls.getXCount());
				}
			} else if (getType() == PATH) {
				PathShape ls = (PathShape) this;
				GeneralPath gp = (GeneralPath) ls.getPath().clone();
				if (fs != null) {
					// Only the path branch applies the scales: it builds its paint for xScale[0]
					// and scales a clone of the path on both axes.
					g.setPaint(fs.getPaintAt(xScale[0]));
					g.drawShape(gp.createTransformedShape(AffineTransform.getScaleInstance(xScale[0],xScale[1])));
				}
			}
			// The outline follows the fill, at xScale[0].
			drawOutline(g, xScale[0], para);
		}else{
			this.paint(g, yScale, para);
		}
	}

	public Object clone(){
		return copy();
	}
}
