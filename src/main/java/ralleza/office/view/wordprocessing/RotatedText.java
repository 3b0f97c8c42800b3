/*
 * A paragraph-level view whose children are painted under a rotation taken from the model's
 * "rotate" attribute. The graphics transform is saved before and restored after, so the rotation
 * does not carry into later painting. Bounds and position mapping return placeholders, as in the
 * other simple views.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import app.office.dom.Measurement;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.WPPosition;

import java.awt.geom.AffineTransform;

/**
 * 旋转的文本.
 */
public class RotatedText extends ParagraphView2 implements Cloneable {

	/**
	 * Kept through the accessors and clone, but paint does not read it; the drawing angle comes
	 * from the model attribute instead.
	 */
	private String rotateAngle = null;
	/** 缩放比例,0为未缩放 */
	private int zoom = 0;

	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public void resetZoom() {
		this.zoom = 0;
	}

	public RotatedText(PageSection section) {
		super(section);
	}

	@Override
	public int getViewType() {
		return 10;
	}

	@Override
	public void paint(AbstractGraphics g, float[] xOffset, float[] yOffset, float scale) {
		// Saved here so that setTransform can put it back after the children are drawn, whatever
		// rotate and translate did in between.
		AffineTransform transform = g.getTransform();
		Object rotateValue = getModel().getAttributes().get("rotate");
		if(rotateValue!=null){
			// The attribute's text is parsed as an int, so a non-integer value throws
			// NumberFormatException. Its units are whatever AbstractGraphics.rotate expects.
			g.rotate((double) Integer.parseInt(rotateValue.toString()));
			// After rotating, the origin is shifted left by the full inset width and down by half
			// the inset height.
			g.translate(-getWidthAfterInset(), getHeightAfterInset()/2.0F);
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).paint(g, xOffset, yOffset, scale);
		}
		if(rotateValue!=null){
			g.rotate(45.0);
			g.translate(-getWidthAfterInset()/2.0F, -getHeightAfterInset()/2.0F);
			// Restoring the saved transform undoes both rotations and translations at once, so
			// only this call decides the final state.
			g.setTransform(transform);
		}
	}
	
	public IRectangle computeBounds(Measurement lb, boolean[] inArea, IRectangle rect) {
		if (rect == null) {
			rect = new RectangleF(-1.0, -1.0, -1.0, -1.0);
		}
		return rect;
	}

	@Override
	public Measurement viewToModel(float x, float y, Measurement lb) {
		if (lb == null) {
			lb = new WPPosition();
		}
		return lb;
	}
	
	public String getRotateAngle() {
		return rotateAngle;
	}
	
	public void setRotateAngle(String rotateAngle) {
		this.rotateAngle = rotateAngle;
	}
	
	@Override
	public IRectangle modelToView(Measurement lb, IRectangle rect) {
		return null;
	}
	
	@Override
	public Object clone() {
		// Only rotateAngle is copied explicitly; zoom and the children are carried over by
		// whatever super.clone does.
		RotatedText rot = (RotatedText) super.clone();
		synchronized (this) {
			if (rot != null)
				rot.rotateAngle = rotateAngle;
		}
		return rot;
	}

	@Override
	public long getStartPos() {
		return getModel().getStartOffset();
	}

}
