/*
 * Groups child shapes (ShapeBase2 elements) into one shape that draws them in order and reports
 * their union as its size. draw paints each element in its own offset frame under this shape's
 * line style. When a pattern of type 5 is stored, draw instead stretches a rendered bitmap of the
 * element over its path bounds. computeBounds works out the union box lazily and caches it in
 * bounds; clearElements and scale drop that cache. copy, clone and getFooterCount all return
 * copyComposite.
 */
package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import pdf.resource.AbstractResource;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompositeShape extends ShapeBase
{
  private String reference = null;
  private boolean flag = false;
  /**
   * Created by the first addElement or insertElement; while it is null the shape counts as having
   * no elements.
   */
  private List elements = null;
  /**
   * Cached union of the element boxes. computeBounds fills it, and clearElements and scale reset
   * it to null.
   */
  private IRectangle bounds = null;

  public CompositeShape()
  {
  }

  /**
   * Wraps the path as the shape's single element.
   */
  public CompositeShape(GeneralPath pathe) {
    addElement(new PathShape(pathe));
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }

  public boolean isFlag() {
    return this.flag;
  }

  public String getReference() {
    return this.reference;
  }

  public void setReference(String ref) {
    this.reference = ref;
  }

  public void draw(AbstractGraphics g, float blur) {
    ShapeBase2 se = null;
    Rectangle r = null;
    BufferedImage permission = null;

    // Each element is drawn in its own frame: translate by the element's x and y, paint, then
    // translate back. This way the transform ends where it began before the next element.
    for (int i = 0; i < getElementCount(); i++) {
      se = getElement(i);

      g.translate(se.getX(), se.getY());

      // Without a stored pattern key, the element paints straight from the line style. The pattern
      // object is read only once the key is present.
      if (!getLineStyle().containsKey(Integer.valueOf(537133058)))
      {
        se.paint(g, blur, getLineStyle());
      } else if (getLineStyle().getPattern().getType() == 5)
      {
        // Pattern fill: the element is rendered to an image and stretched over its bounds.
        r = se.getPath().getBounds();
        // The bitmap is rendered at the graphics' horizontal scale, and the scale call then maps
        // it onto the path bounds. For example, bounds of 200 by 100 and an image of 400 by 200
        // give a scale of 0.5 by 0.5.
        permission = se.toImage((float)g.getScaleX(), blur, getLineStyle());

        g.translate(r.getX(), r.getY());
        g.scale(r.getWidth() / permission.getWidth(), 
          r.getHeight() / permission.getHeight());

        g.drawImageAt(permission, 0, 0);
        // The inverse scale and then the inverse translation are applied in reverse order. This
        // returns the transform to the element's frame before the closing translate runs.
        g.scale(permission.getWidth() / r.getWidth(), 
          permission.getHeight() / r.getHeight());
        g.translate(-r.getX(), -r.getY());
      }
      else {
        se.paint(g, blur, getLineStyle());
      }
      g.translate(-se.getX(), -se.getY());
    }
  }

  @Override
  public boolean isTextBox()
  {
    return false;
  }

  @Override
  public boolean isStroked()
  {
    return true;
  }

  /**
   * super.copy copies the line and text-frame tables. The cached bounds object is the same
   * instance in both shapes.
   */
  public CompositeShape copyComposite() {
    CompositeShape instance = (CompositeShape)super.copy();
    instance.reference = this.reference;
    instance.flag = this.flag;
    instance.bounds = this.bounds;

    return instance;
  }

  /**
   * Runs only while bounds is null. It takes the minimum x and y and the maximum x+width and
   * y+height over all elements. For example, (10,20, 30x40) and (5,50, 10x10) give RectangleF(5,
   * 20, 35, 40). With no elements the starting sentinels stay, so width and height come out
   * negative.
   */
  private void computeBounds()
  {
    ShapeBase2 se;
    if (this.bounds == null) {
      double left = 2147483647.0D;
      double right = -2147483648.0D;
      double bottom = 2147483647.0D;
      double top = -2147483648.0D;

      for (int i = 0; i < getElementCount(); i++) {
        se = getElement(i);
        if (left > se.getX()) {
          left = se.getX();
        }
        if (bottom > se.getY()) {
          bottom = se.getY();
        }
        if (right < se.getX() + se.getWidth()) {
          right = se.getX() + se.getWidth();
        }
        if (top < se.getY() + se.getHeight()) {
          top = se.getY() + se.getHeight();
        }
      }
      this.bounds = new RectangleF(left, bottom, right - left, top - bottom);
    }
  }

  @Override
  public float getHeight()
  {
    computeBounds();
    return this.bounds.getHeight();
  }

  @Override
  public IRectangle adjustBounds(IRectangle val)
  {
    // A free shape's text takes the whole box it is laid out in.
    return new RectangleF(val);
  }

  @Override
  public float getWidth()
  {
    computeBounds();
    return this.bounds.getWidth();
  }

  public float getBoundsX()
  {
    computeBounds();
    return this.bounds.getX();
  }

  public float getBoundsY()
  {
    computeBounds();
    return this.bounds.getY();
  }

  public IRectangle getBoundingBox()
  {
    computeBounds();
    return this.bounds;
  }

  @Override
  public boolean isClosed()
  {
    return false;
  }

  public void addElement(ShapeBase2 shap) {
    if (this.elements == null) {
      this.elements = new ArrayList();
    }
    this.elements.add(shap);
  }

  public void insertElement(int index, ShapeBase2 shap) {
    if (this.elements == null) {
      this.elements = new ArrayList();
    }
    this.elements.add(index, shap);
  }

  public int getElementCount() {
    if (this.elements == null) {
      return 0;
    }
    return this.elements.size();
  }

  /**
   * Returns null only when no element was ever added. Otherwise ArrayList.get throws for an index
   * outside 0..size-1.
   */
  public ShapeBase2 getElement(int index) {
    if (this.elements == null) {
      return null;
    }
    return (ShapeBase2)this.elements.get(index);
  }

  public void clearElements()
  {
    if (this.elements == null) {
      return;
    }
    this.elements.clear();
    this.bounds = null;
  }

  // the kind of graphic (PresetGeometry's is "Graph"); its name is the one the object set gives it
  @Override
  public String getTypeName5()
  {
    return "compositeGu";
  }

  @Override
  public String getFormat()
  {
    return "svg";
  }

  /**
   * Scales every element in place, then drops the cached box so the next size query recomputes it.
   */
  public void scale(double scale)
  {
    if (this.elements == null) {
      return;
    }
    ShapeBase2 se;
    for (Iterator iterator = this.elements.iterator(); iterator.hasNext(); ) { se = (ShapeBase2)iterator.next();
      se.scale(scale);
    }
    this.bounds = null;
  }

  /**
   * copy, getFooterCount and clone all route here. ShapeBase.copy reaches AbstractSealObject's
   * getFooterCount through super, not this override.
   */
  @Override
  public ShapeBase copy()
  {
    return copyComposite();
  }

  @Override
  public AbstractResource getFooterCount() {
    return copyComposite();
  }

  @Override
  public Object clone() {
    return copyComposite();
  }

  // The path shape whose geometry this composite holds.
  private ralleza.office.dom.model.PathShape ownerShape = null;

  public void setOwner(ralleza.office.dom.model.PathShape owner) {
    this.ownerShape = owner;
  }

  public ralleza.office.dom.model.PathShape getOwnerShape() {
    return ownerShape;
  }
}
