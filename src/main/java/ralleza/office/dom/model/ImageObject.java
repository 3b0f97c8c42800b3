/*
 * Draws a picture shape whose pixels come from the style of an attached StyledTextItem. draw
 * renders that style into the shape bounds under the shape's outline clip and transform, then
 * restores the canvas. getImage rasterizes the same style once into an ARGB bitmap and keeps it.
 * The shape reports no character positions, and joining a Document2 registers the image data there
 * as a label.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.Graphics2DCanvas;
import app.office.dom.Measurement;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.render.RenderOptions;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class ImageObject extends BaseShape {
	/**
	 * Holds the picture source. draw, getImage and toDebugString all dereference its style, so it
	 * must be set before any of them runs.
	 */
	private StyledTextItem imageData;
    /**
     * getImage fills this on first call and reuses it on every later call, so later changes to
     * bounds or image data do not reach the bitmap.
     */
    private BufferedImage cachedImage = null;
    
	@Override
	public int getKind() {
		return 4;
	}

	public StyledTextItem getImageData() {
		return imageData;
	}

	public void setImageData(StyledTextItem imageData) {
		this.imageData = imageData;
	}

	@Override
	public String toDebugString(int level) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < level; i++) {
			buffer.append("--");
		}
		buffer.append(this.getClass().getSimpleName()+":["+this.getStart()+"~"+this.getEnd()+"]"+this.getBounds());
		if (getParagraphs() != null && !getParagraphs().isEmpty()) {
			buffer.append(" with " + getParagraphs().size() + " actions ");
		}
		buffer.append("\r\n");
		if(imageData!=null)
		{
			for(int i=0; i<imageData.getStyle().getNodeCount(); i++)
			{
				UofNode fill = imageData.getStyle().getNode(i);
				String type = fill.getClass().getSimpleName();
				buffer.append(type+",");
			}
		}
		return buffer.toString();
	}

	@Override
	public void draw(AbstractGraphics g, IRectangle wrc, RenderOptions ro) {
		// Transform and clip are saved here and restored after rendering, so the shape's clip and
		// transform do not leak into whatever the caller draws next.
		AffineTransform orig = g.getTransform();
		Shape saveClp = g.getClipShape();
		Shape clp = getOutline();
		if (clp != null) {
			g.setClip(clp);
		}
		AffineTransform newxf = this.getProperties().getTransform();
		if(newxf!=null)
		{
			g.applyTransform(newxf);
		}
		imageData.getStyle().render(g, this.getBounds());
		g.setTransform(orig);
		g.setClip(saveClp);
		// The shadow is drawn after restoring, in the caller's coordinate space, and only when the
		// canvas alpha is exactly 16.
		if (getShadowSettings() != null && g.getAlpha()==16) {
			this.getShadowSettings().draw(g, wrc, ro);
		}
	}
	
	
	public BufferedImage getImage() {
		if (this.cachedImage == null) {
			float sizeInPt = this.getDocument().getPageHeight();
			// Pixel size is getTop and getLeft multiplied by the document page height. For
			// example, getTop 2, getLeft 1 and page height 72 give a 144 by 72 image, and the
			// matching scale below makes the rectangle (0,0,2,1) fill it.
			int bw = (int)(this.getTop()*sizeInPt);
			int bh = (int)(this.getLeft()*sizeInPt);
			this.cachedImage = new BufferedImage(bw, bh,
					BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2 = cachedImage.createGraphics();
			AbstractGraphics g = new Graphics2DCanvas(g2);
			g.scale(sizeInPt, sizeInPt);
			imageData.getStyle().render(g, new RectangleF(0.0, 0.0, this.getTop(), this.getLeft()));
		}
		return this.cachedImage;
	}

	@Override
	public IRectangle locate(Measurement loc) {
		return null;
	}

	@Override
	public Measurement hitTest(IRectangle pt) {
		return null;
	}

	@Override
	public int hitTestCode(float x, float y) {
		Object loc = this.hitTestParagraphs(x-getWidth2(), y-getHeight2());
		if(loc!=null)
		{
			return 98;
		}
		else
			return 13;
	}

	@Override
	public boolean setContext(UofDocument uofDocument) {
		super.setContext(uofDocument);
		if(uofDocument instanceof Document2)
		{
			Document2 owner = (Document2)uofDocument;
			owner.attachLabel(this.imageData);
		}
		return true;
	}

	@Override
	public void setScale(double scale) {
	}
}
