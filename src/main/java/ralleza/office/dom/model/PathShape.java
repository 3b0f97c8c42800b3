/*
 * Holds a vector shape as a CompositeShape of path elements, with fill, stroke and colour settings
 * stored in the shape's PropertySet through the accessors here. setContext swaps in a
 * document-registered copy of the composite. draw sets stroke and clip from the properties, fills
 * in the composite's ShapeProperties, draws it under the shape transform and restores the graphics
 * state. The path text caches the first element: setPathText rebuilds the composite from text, and
 * setScale rebuilds it when missing, scales it and drops the cache.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.PropertyHolder;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.color.SpreadsheetColor;
import app.office.dom.Measurement;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.ShapeProperties;
import ralleza.office.dom.shape2.VectorFill;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.render.RenderOptions;
import office.util.PathDataConverter;
import office.util.TransformUtil;
import ralleza.util.AWTTools;

import java.awt.AlphaComposite;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

public class PathShape extends BaseShape  implements PropertyHolder
{
	/** Composite of Shapes */
	protected CompositeShape pathData = null;

	/**
	 * Defaults to FILL_NONE; the rectangle-based subclasses set FILL_BOX, FILL_TOP or FILL_BOTTOM.
	 */
	protected byte fillRule = FILL_NONE;
	public static final byte FILL_NONE = 0;

	public static final byte FILL_BOX = 1;
	public static final byte FILL_BOTTOM=2;
	public static final byte FILL_TOP = 3;
	

	/**
	 * Cached text form of the path; null means getPathText must regenerate it from element 0.
	 */
	private String pathText=null;

	/**
	 * @return Returns the pathData.
	 */
	public CompositeShape getPathData()
	{
		return pathData;
	}

	/**
	 * @param pathData
	 *            The pathData to set.
	 */
	public void setPathData(CompositeShape pathData)
	{
		this.pathData = pathData;
	}

	/**
	 * set background color
	 * @param bk
	 */
	public void setBackgroundColor(SpreadsheetColor bk)
	{
		this.getProperties().setBackgroundColor(bk);
	}

	/**
	 * get the background color of the properties
	 * @return
	 */
	public SpreadsheetColor getForegroundColor()
	{
		return this.getProperties().getBackgroundColor();
	}

	/**
	 * set foreground color
	 * @param color
	 */
	public void setForegroundColor(SpreadsheetColor color)
	{
		this.getProperties().setForegroundColor(color);
	}
	

	/**
	 * get the foreground color of the properties
	 * @return
	 */ 
	public SpreadsheetColor getBackgroundColor()
	{
		return this.getProperties().getForegroundColor();
	}
	
	
	

	/**
	 * is shape filled
	 * @return
	 */
	public boolean isFilled()
	{
		// Filling follows the properties' printable flag, which setProperty clears for
		// "forgroundcolor".
		return getProperties().isPrintable();
	}
	/**
	 * @param brush
	 */
	public void setFillData(FillStyle brush)
	{
		this.getProperties().setEffect(brush);
	}

	/**
	 * @return
	 */
	public FillStyle getFillData()
	{
		return this.getProperties().getEffect();
	}

	/**
	 * @param brush
	 */
	public void setFillDataAlt(FillStyle brush)
	{
		this.getProperties().setReflection(brush);
	}

	/**
	 * @return
	 */
	public FillStyle getGradientData()
	{
		
		return this.getProperties().getReflection();
	}
	

	/**
	 * is shape stroked
	 * @return
	 */
	public boolean isStroked()
	{
		// Stroking follows the properties' visible flag.
		return getProperties().isVisible();
	}
	
	/**
	 * @param size
	 */
	public void setLineSize(float size)
	{
		this.getProperties().setLineWidth(size);
	}

	/**
	 * @return
	 */
	public float getLineSize()
	{
		return this.getProperties().getLineWidth();
	}

	@Override
	public boolean setContext(UofDocument dom)
	{
		super.setContext(dom);
		if(this.getPathData()!=null){
			// The composite is copied and registered with the document, and whatever registration
			// returns, cast to CompositeShape, replaces it.
			this.setPathData(( CompositeShape)dom.registerGraphic(this.getPathData().copyComposite()));
		}

		return true;
	}

	@Override
	public int getKind()
	{
		return 2;
	}

	/**
	 * @return Returns the fillRule.
	 */
	public byte getFillRule()
	{
		return fillRule;
	}

	/**
	 * @param fillRule
	 *            The fillRule to set.
	 */
	public void setFillRule(byte fillRule)
	{
		this.fillRule = fillRule;
	}
	
	/**
	 * paths of the elements, translated to the shape position
	 */
	public List getTranslatedPaths(){

		List shapes =new ArrayList();
		CompositeShape pathData = this.getPathData();
		// Throws if pathData is null. Each element's path is copied before it is translated, so
		// the shape's own paths stay where they are.
		for (int i = 0; i < pathData.getElementCount(); i++)
		{
			java.awt.geom.GeneralPath gp = (java.awt.geom.GeneralPath) pathData.getElement(i).getPath().clone();
			// Shifted by getWidth2() and getHeight2(), the position that locate reports.
			gp.transform(AffineTransform.getTranslateInstance(getWidth2(), getHeight2()));
			shapes.add(gp);
		}
		return shapes;
	}

	@Override
	public String getProperty(String name)
	{
		String v = null;
		// Only x and y yield values; every other name, including those listed below, returns null.
		if ("x".equalsIgnoreCase(name))
			v = String.valueOf(getWidth2());
		else if ("y".equalsIgnoreCase(name))
			v = String.valueOf(getHeight2());
		else if("forgroundcolor".equalsIgnoreCase(name)||"cap".equalsIgnoreCase(name)||"linesize".equalsIgnoreCase(name)){
		}
		return v;
	}

	@Override
	public void setProperty(String name, String value)
	{
		// Null names are ignored; unparseable numbers throw NumberFormatException.
		if (name == null)
			return;
		if ("x".equalsIgnoreCase(name))
			this.setX(Float.valueOf(value).floatValue());
		else if ("y".equalsIgnoreCase(name))
			this.setY(Float.valueOf(value).floatValue());
		else if("forgroundcolor".equalsIgnoreCase(name))
		{
			PropertySet ps=getProperties();		
			
			// The value is "r,g,b" with opaque alpha 255, e.g. "255,0,0" becomes
			// SpreadsheetColor(255,255,0,0). Fewer than three parts throws, and printable is
			// cleared so isFilled() then returns false.
			String[] splits=value.split(",");
			ps.setForegroundColor(new SpreadsheetColor(255,Integer.valueOf(splits[0]).intValue(),Integer.valueOf(splits[1]).intValue(),Integer.valueOf(splits[2]).intValue()));
			ps.setPrintable(false);
		}else if("cap".equalsIgnoreCase(name)){
			this.getProperties().setLineCap(Integer.valueOf(value).intValue());
		}else if("linesize".equalsIgnoreCase(name)){
			this.setLineSize(Float.valueOf(value).floatValue());
		} 
		
	}

	@Override
	public String getPathText()
	{
		if(pathText==null){
		// Only the first element is converted, and the result stays cached until setScale clears
		// it or setPathText replaces it.
		pathText=PathDataConverter.toPathText(getPathData().getElement(0).getPath());
		}
		return pathText;
	}

	@Override
	public void setPathText(String p)
	{
		if(p==null)return;
		// The text is cached as given and parsed into a new one-element composite that replaces
		// any existing path data.
		pathText=p;
		CompositeShape cd=new CompositeShape();
		this.setPathData(cd);
		ralleza.office.dom.shape2.PathShape ps=new ralleza.office.dom.shape2.PathShape();
		cd.addElement(ps);
		GeneralPath gp=new GeneralPath();
		ps.setPath(gp);
		PathDataConverter.fromPathText(p,gp);
	}

	@Override
	public void draw(AbstractGraphics g, IRectangle bounds,RenderOptions options)
	{
		// Nothing is drawn in print-preview or hidden mode.
		if(getDocument()!=null&&(getDocument().getSettings().isPrintPreview() || getDocument().getSettings().isHidden()))return ;
	
		if(g.getAlpha()==128){
			g.setDashArray(null);
			g.setFillStyle(SpreadsheetColor.BLUE);	
			g.setLineWidth(1.0f/10f);
			g.clipRect(0, 0, getTop(), getLeft());
		}

		PropertySet ps =getProperties();
		//if exists a transform,use the transform;
		AffineTransform t=ps.getTransform();
		SpreadsheetColor cr=g.getFillStyle();
		AffineTransform xf = g.getTransform();
		Shape clip = g.getClipShape();
		//set up common stroke settings
		ShapeProperties shapeInfo=getPathData().getShapeProperties();
		g.setDashArray(ps.getDashPattern());
		g.setFlatness(ps.getLineCap());
		g.setLineJoin(ps.getLineStyle());
		g.setMiterLimit(ps.getMinSpacing());
		g.setDashPhase(ps.getDashOffset());
		float size=this.getLineSize();
		double points[]=new double[6];
		// With a transform, the line width is raised to cover at least 2 device units: line size
		// 0.5, resolution 2 and decomposed value ptrans[1] of 1 give 1 < 2, so size becomes
		// 2/(2*1) = 1. Without a transform only a zero width is replaced, by 1/resolution.
		if(t!=null)
		{
			t.getMatrix(points);
			float ptrans[]=TransformUtil.decompose(t);
			if(this.getLineSize() * this.getDocument().getResolution() * ptrans[1] < 2.0f)
			{
				size=2/(this.getDocument().getResolution() * ptrans[1]);
			}
		}
		else if(size==0)
		{
			size=1.0f/this.getDocument().getResolution();
		}
		shapeInfo.setLineWidth(size);
		Shape clipPath = getClipPath();
		// A clip path narrows drawing only when the current clip exists and contains its bounds;
		// otherwise the current clip is kept. Without one, untransformed shapes larger than 10 on
		// both sides are clipped to their own extent under the same test.
		if(clipPath!=null)
		{
			boolean clipChange=(clip==null||!clip.contains(clipPath.getBounds2D()));
			if(!clipChange)
			{
				g.setClip(clipPath);
			}
		}else{
				if(getTop()>10&&getLeft()>10&&t==null){
				RectangleF rect=new RectangleF(0,0,getTop(),getLeft());
				boolean clipChange=(clip==null||!clip.contains(AWTTools.getRectangle2D(rect)));
				if(!clipChange)
				{
					g.clipRectangle(AWTTools.getRectangle2D(rect));
				}
			}
		}
		
		boolean visible = isStroked(); 
		
		shapeInfo.setVisible(visible);
		if(visible)
		{
			
			// The stroke uses the gradient data when present, else getBackgroundColor(), which
			// reads the properties' foreground colour, with the property alpha written into it.
			if(getGradientData()==null){
				SpreadsheetColor c=getBackgroundColor();
				c.alpha=ps.getAlpha();
				shapeInfo.setLineColor(c);
			}else{
				
				shapeInfo.setExtra(this.getGradientData());	
			}
			
		}
		boolean hasComposite=false;
		if( isFilled() )
		{
			// A plain fill uses getForegroundColor(), the properties' background colour. Hyperlink
			// mode 0 draws it behind existing pixels with DST_OVER, which needs g to be a
			// Graphics2DCanvas; hasComposite makes the composite reset to SRC after drawing.
			if(this.getFillData()==null){
				SpreadsheetColor c=this.getForegroundColor();
				c.alpha=ps.getAlpha();
				if(this.getHyperlink()!=null&&this.getHyperlink().getMode()==0){
					AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.DST_OVER,1.0f);
					((Graphics2DCanvas)g).getGraphics2D().setComposite(ac);
					hasComposite=true;
				}
				shapeInfo.setPattern(FillStyle.ofColor(c));
			
			}else{
				shapeInfo.setPattern(this.getFillData());
			}
		}
		if(shapeInfo.getPattern() instanceof VectorFill)
		{
			VectorFill vf=(VectorFill)shapeInfo.getPattern();
			// A mode-1 vector fill takes its scale from the bounds' x and y.
			if(vf.getMode()==1)
			{
				vf.setScaleX(bounds.getX());
				vf.setScaleY(bounds.getY());
			}
		}
		// The shape transform is applied only after all settings, just for the path drawing;
		// transform, clip and fill style are then put back as saved.
		if(t!=null){
			g.applyTransform(t);
		}
		getPathData().draw(g,0f);

		//restore the previous state
		g.setTransform(xf);
		g.setClip(clip);
		g.setFillStyle(cr);
		if(hasComposite){
			AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC,1.0f);
			((Graphics2DCanvas)g).getGraphics2D().setComposite(ac);
		}

		// Shadows are drawn only in the pass where the graphics alpha is 16.
		if (getShadowSettings() != null&&g.getAlpha()==16)
		{
			this.getShadowSettings().draw(g, bounds,options);
		}

	}

	@Override
	public IRectangle locate(Measurement ctx)
	{
		return new RectangleF(getWidth2(), getHeight2(), getTop(), getLeft());
	}

	@Override
	public int hitCode(float x, float y)
	{
		// Paragraph hits are tested relative to the shape's position and report 98; otherwise the
		// code is 11.
		if(hitTestParagraphs(x - getWidth2(), y - getHeight2())!=null) return 98;

		return 11;
	}

	@Override
	public void setScale(double ratio)
	{
		super.setScale(ratio);
		// Missing path data is rebuilt from the cached text before scaling; the cache is then
		// cleared so getPathText regenerates it from the scaled path.
		if(this.pathData==null){
			this.pathData=new CompositeShape();
			ralleza.office.dom.shape2.PathShape ps=new ralleza.office.dom.shape2.PathShape();
			pathData.addElement(ps);
			GeneralPath gp=new GeneralPath();
			ps.setPath(gp);
			PathDataConverter.fromPathText(pathText,gp);
		}
		if(pathData!=null){
			pathData.scale(ratio);
			pathText=null;
		}
	}

	@Override
	public String dump(int level)
	{
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < level; i++)
			sb.append("--");
		sb.append(getClass().getSimpleName()).append(this.hashCode()).append(": ").append(getName23())
				.append(" [").append(getStart()).append("~").append(getEnd())
				.append("] ").append("ref = Graph[").append(this.getPathData().getName23()).append("]")
				.append(this.getPathData().hashCode()).append("\r\n");
		// Vector fills held as reflection or effect append their own dump at level+1.
		FillStyle fs=getProperties().getReflection();
		if(fs instanceof VectorFill)
		{
			VectorFill vf=(VectorFill)fs;
			sb.append(vf.getShape().formatPageNumber(level+1));
		}
		 fs=getProperties().getEffect();
		if(fs instanceof VectorFill)
		{
			VectorFill vf=(VectorFill)fs;
			sb.append(vf.getShape().formatPageNumber(level+1));
		}

		return sb.toString();
	}
}
