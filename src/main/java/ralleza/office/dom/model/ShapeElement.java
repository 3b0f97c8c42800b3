package ralleza.office.dom.model;

import ralleza.defs.IRectangle;

import java.awt.geom.AffineTransform;
import java.util.List;

/**
 * Element with position, size and transform; the 2-suffixed width and height accessors pair up as
 * getter and setter.
 */
public abstract interface ShapeElement extends DocElement {
	/**
	 * Shared mutable instance; callers must not modify it in place.
	 */
	public static final AffineTransform IDENTITY = new AffineTransform();

	public abstract String getShapeId();

	public abstract boolean isEnabled();

	public abstract float getLeft();

	public abstract void setLeft(float left);

	public abstract float getTop();

	public abstract void setTop(float top);

	public abstract float getWidth2();

	public abstract void setWidth2(float width);

	public abstract float getHeight2();

	public abstract void setHeight2(float height);

	public abstract IRectangle getBounds();

	public abstract PropertySet getProperties();

	public abstract AffineTransform getTransform();

	public abstract DocumentProperties getHyperlink();

	public abstract void setHyperlink(DocumentProperties properties);

	public abstract FormField getShadowSettings();

	public abstract void setShadowSettings(FormField settings);

	public abstract List getItems();

	public abstract void addHyperlink(LinkItem items);
}
