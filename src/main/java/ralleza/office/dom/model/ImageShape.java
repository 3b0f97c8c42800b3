/*
 * Draws an embedded image, with an optional overlay image, inside a shape, or a seal stamp when no
 * image is set. setContext reloads the images through the document. draw then takes one of three
 * routes: a pre-scaled rendering when the transform's scale matches the shape size, the image's
 * own drawing otherwise, or a thin bar for tiny transparent images. The full route can add a
 * border and a shadow, and it restores the saved transform and clip.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.Chart;
import app.office.Property;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import app.office.dom.Measurement;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.SealImageInfo;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.render.RenderOptions;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

public class ImageShape extends BaseShape implements Chart
{
	private EmbeddedImage image = null;
	private EmbeddedImage overlayImage = null;

	/**
	 * @return Returns the image.
	 */
	public EmbeddedImage getImage()
	{
		return image;
	}

	/**
	 * @param image
	 *            The image to set.
	 */
	public void setImage(EmbeddedImage image)
	{
		this.image = image;
	}
	
	/**
	 * gets the Image for overlay display
	 * @return
	 */	
	public EmbeddedImage getOverlayImage()
	{
		return overlayImage;
	}
	
	/**
	 * sets the image for overlay display
	 * @param overlayImage
	 */
	public void setOverlayImage(EmbeddedImage overlayImage)
	{
		this.overlayImage = overlayImage;
	}

	@Override
	public int getKind()
	{
		return 3;
	}

	@Override
	public boolean setContext(UofDocument doc)
	{
		super.setContext(doc);
		// Each image is replaced by the resource the document loads for its file path, so the held
		// objects change after this call.
		if(getImage()!=null)
		{
			String path=getImage().getFilePath();
			setImage(doc.loadResource(getImage().getContext().getDataSource(),path));
		}
		if(getOverlayImage()!=null)
		{
			String path=getOverlayImage().getFilePath();
			setOverlayImage(doc.loadResource(getImage().getContext().getDataSource(),path));
		}
		return true;
	}
	
	@Override
	public void draw(AbstractGraphics g, IRectangle bounds,RenderOptions options)
	{
		if(getDocument()!=null&&(getDocument().getSettings().isDraft() || getDocument().getSettings().isHidden()))return ;
		if(g.getAlpha()==128)
		{
			g.setFillStyle(SpreadsheetColor.RED);	
			g.setLineWidth(0.353f);
			g.clipRect(0, 0, getTop(), getLeft());
		}
		// The full drawing route runs unless the image is transparent and one side is below 0.5;
		// for example, getTop() 0.3 with a transparent image falls through to the small-image bar
		// at the end.
		if(!(getTop()< 0.5f || getLeft()< 0.5f)||!image.isTransparent())
		{
				
				PropertySet ps = this.getProperties();				
				int compositeRule=ps.getAlpha();
				// A property alpha below 1 means nothing further is drawn, including the border
				// and the shadow.
				if(compositeRule<1)return;
				AffineTransform xf = g.getTransform();	
				Shape clip = g.getClipShape();
				Shape curClip=getClipPath();
				// The shape's clip path replaces the current clip only when the current clip fully
				// contains its bounds; otherwise the current clip stays.
				if(curClip!=null&&clip!=null&&clip.contains(curClip.getBounds2D())){
					g.setClip(curClip);
				}

				AffineTransform shapeXf = ps.getTransform();

				if (getImage() != null){

					if (shapeXf != null){
						double a00 = shapeXf.getScaleX();
						double a11 =  shapeXf.getScaleY();
						// When both transform scale factors are within 0.1 of getTop() and
						// getLeft(), the image is pre-scaled to device resolution, e.g. scale 100
						// on a graphics x-scale of 2 asks for 200. g is then scaled by the
						// reciprocals of the two values getScaledImage writes into size.
						if(Math.abs(a00-getTop())<0.1f&&Math.abs(a11 - getLeft())<0.1f){
							double hscale = a00 * g.getScaleX();
	
							// resolve scale
							double vscale = a11 * g.getScaleY();
	
							g.applyTransform(shapeXf);
							RenderedImage im = null;
							int[] size= new int[2];
							im = getImage().getScaledImage(hscale, vscale,size,options);
							if (im != null)
							{
								g.scale(1.0/size[0], 1.0/size[1]);
								int hints= g.getDeviceWidth();
								g.setLineCap(compositeRule);
								g.drawRenderedImage(im, new AffineTransform());
								g.setLineCap(hints);
							}					
						}else{

							g.applyTransform(shapeXf);
							getImage().draw(g,options);
						}
					}else{
						// Without a transform only SubImageShape is scaled by its size; a plain
						// ImageShape draws the image in the current space.
						if(this instanceof SubImageShape){
							g.applyTransform(AffineTransform.getScaleInstance(getTop(),getLeft()));
						}
						getImage().draw(g,options);
					}
					// At graphics alpha 64 a second pass draws the overlay image, or the main
					// image again when there is none.
					if(g.getAlpha()==64)
					{

						if(getOverlayImage()!=null)
						{
							getOverlayImage().draw(g,options);
						}
						else{
							getImage().draw(g,options);
						}
					}
				
					
				}else if (getHyperlink() != null && getHyperlink().getMode() == 1){
					// no image: draw the pending stamp or the seal drawer
					if(getProperties().getDrawer() == null)
					{
						BufferedImage im = SealImageInfo.createPendingStamp();
						g.drawRenderedImage(im, AffineTransform.getScaleInstance(getTop() / im.getWidth(), getLeft() / im.getHeight()));
					}
					else{
						((SealImageInfo)getProperties().getDrawer()).drawInto(g,new RectangleF (0,0,getTop(),getLeft()));
					}
				}
				
				g.setTransform(xf);
				Border2 anchor = ps.getAnchor();
				
				if(anchor!=null)
				{

					anchor.setCornerScale(getDocument().getResolution());

					g.translate(-getWidth2(), -getHeight2());
					float border = anchor.getLineWidth();
					float borderShift=anchor.getStrokeWidth();
					float[] borderPattern=anchor.getDashPattern();
					// A border thinner than 0.001 ends drawing here after restoring transform and
					// clip, so the shadow step below is skipped too.
					if(border<0.001f){
						g.setTransform(xf);
						g.setClip(clip);
						return;
					}

					g.setLineWidth(border);
					g.setFillStyle(anchor.getColor());
					if(anchor.getRadiusX()==0&&anchor.getRadiusY()==0&&borderShift>0f)
					{
						g.setDashPhase(borderShift);
					}
					if(borderPattern!=null) g.setDashArray(borderPattern);
					g.fill(anchor.toShape(getBounds()));
					g.setDashPhase(0f);
					g.setDashArray(null);
				}
					
				
				g.setTransform(xf);
				g.setClip(clip);
				
				// Shadows are drawn only in the pass where the graphics alpha is 16.
				if (getShadowSettings() != null&&g.getAlpha()==16){
					this.getShadowSettings().draw(g, bounds,options);			
				}
			
		}else{
			// small image
			g.setFillStyle(image.getColorMode());
			// The bar fills the far half of the thin side: getTop() 0.4 fills from x 0.2 with
			// width 0.2 over the full getLeft() height.
			if(getTop()<0.5f){
				g.setLineWidth(getTop()*getDocument().getZoomFactor()/2f);
				g.fillRect(getTop()/2f, 0, getTop()/2f, getLeft());
			}else{
				g.setLineWidth(getLeft()*getDocument().getZoomFactor()/2f);

				g.fillRect(0, getLeft()/2f, getTop(), getLeft()/2f);
			}
		}
		
		
	}

	@Override
	public String dump(int level)
	{
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < level; i++)
			sb.append("--");
		// One line: a "--" per level, class name and hash, name, start~end range, then the image
		// reference, "sign" when a drawer exists, or null.
		sb.append(getClass().getSimpleName()).append(this.hashCode()).append(": ").append(getName23())
				.append(" [").append(getStart()).append("~").append(getEnd()).append("] ");

		if (getImage() != null)
			sb.append("ref Image[").append(getImage().getName23()).append("] ").append(
					getImage().hashCode()).append(":").append(
					getImage().getContext().hashCode()).append("\r\n");
		else if(getProperties().getDrawer()!=null)
		{
			sb.append("ref is sign \r\n");
		}
		else sb.append("ref is null \r\n");		
		return sb.toString();
	}

	public void setSeriesProperty(Property p)
	{
		// The property is cast to EmbeddedImage, so any other Property type throws
		// ClassCastException.
		setImage((EmbeddedImage)p);
		
	}

	public Property getSeriesProperty()
	{
		return getImage();
	}

	@Override
	public IRectangle locate(Measurement ctx)
	{
		return new RectangleF(getWidth2(), getHeight2(), getTop(), getLeft());
	}
	
	

	@Override
	public int hitCode(float x, float y)
	{
		// Paragraph hits are tested relative to the shape's position and report 98; anything else
		// counts as a hit with code 13.
		if(hitTestParagraphs(x - getWidth2(), y - getHeight2()) != null) return 98;

		return 13;
	}

	@Override
	public void setScale(double ratio)
	{
		super.setScale(ratio);
	}
}
