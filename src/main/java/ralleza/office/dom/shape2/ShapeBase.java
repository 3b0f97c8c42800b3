package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import app.office.dom.DomNode;
import ralleza.office.dom.field.ContainerElement;
import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.Hyperlink;
import ralleza.office.dom.data.AttributeMap;
import pdf.resource.AbstractResource;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Base for drawable shapes: a point list, an origin, optional children, and one shared style node.
 */
public abstract class ShapeBase extends AbstractSealObject
{
  private AbstractSealObject parent = null;
  private List<AbstractSealObject> children = null;
  private List points = new ArrayList();
  private Point2D origin = new Point2D.Float(0.0F, 0.0F);
  private ContainerElement style = null;
  private GeneralPath path = null;

  private Hyperlink paint = null;
  private boolean visible = true;
  private DomNode styleData;

  public List getPoints()
  {
    return this.points;
  }

  /**
   * Returns null instead of throwing when the index is out of range.
   */
  public Point2D getPoint(int i) {
    if ((i < 0) || (i >= this.points.size())) {
      return null;
    }
    return (Point2D)this.points.get(i);
  }

  /**
   * The given list is kept, not copied, so the collinear pruning removes entries from the caller's
   * list.
   */
  public void setPoints(List points) {
    this.points = points;
    removeCollinearPoints();
  }

  public void insertPoint(Point2D point, int index) {
    this.points.add(index, point);
    removeCollinearPoints();
  }

  public void removePoint(Point2D point) {
    this.points.remove(point);
    removeCollinearPoints();
  }

  public void removePointAt(int index) {
    this.points.remove(index);
    removeCollinearPoints();
  }

  /**
   * Removing and then re-adding the point keeps it at the same index.
   */
  public void setPoint(int index, Point2D point)
  {
    this.points.remove(index);
    this.points.add(index, point);
    removeCollinearPoints();
  }

  // Groups the points by x and drops those lying between the lowest and highest y of their group.
  private void removeCollinearPoints()
  {
    // Points are grouped by exact double x. The range check runs once a fourth point with the
    // same x arrives: it tests the group's third and later points against the y range of its
    // first two.
    Hashtable xTable = new Hashtable();
    Object key = null;
    java.util.Stack stack = new java.util.Stack();

    List reserve = null;
    Point2D head = null; Point2D tail = null; Point2D p = null;
    double max = 0.0D; double min = 0.0D; double cur = 0.0D;

    for (int i = 0; i < this.points.size(); i++) {
      p = (Point2D)this.points.get(i);
      if (xTable.containsKey(Double.valueOf(p.getX()))) {
        reserve = (ArrayList)xTable.get(Double.valueOf(p.getX()));
        if (reserve.size() > 2) {
          reserve.add(p);
          max = ((Point2D)reserve.get(0)).getY();
          min = ((Point2D)reserve.get(1)).getY();
          if (max > min) {
            stack.push(reserve.get(1));
            stack.push(reserve.get(0));
          }
          else {
            stack.push(reserve.get(0));
            stack.push(reserve.get(1));
            double temp = max;
            max = min;
            min = temp;
          }

          for (int k = 2; k < reserve.size(); k++) {
            tail = (Point2D)reserve.get(k);
            cur = tail.getY();

            // A y value between min and max inclusive lies on the vertical segment already
            // spanned, so that point is dropped.
            if ((min <= cur) && (cur <= max)) {
              if (this.points.remove(tail)) {
                i--;
              }
              continue;
            }

            if (cur > max) {
              max = cur;
              stack.pop();
              stack.push(tail);
            }
            else {
              min = cur;
              head = (Point2D)stack.pop();
              stack.pop();
              stack.push(tail);
              stack.push(head);
            }
          }

        }
        else
        {
          reserve.add(p);
          xTable.put(Double.valueOf(p.getX()), reserve);
        }
      }
      else {
        reserve = new ArrayList();
        reserve.add(p);
        xTable.put(Double.valueOf(p.getX()), reserve);
      }
    }
  }

  public Point2D getOrigin()
  {
    return this.origin;
  }

  public void setOrigin(Point2D origin) {
    this.origin = origin;
  }

  public ContainerElement getStyle() {
    return this.style;
  }

  public ContainerElement ensureStyle() {
    if (this.style == null)
    {
      this.style = new ContainerElement();
    }

    return this.style;
  }

  public void setStyle(ContainerElement style) {
    this.style = style;
  }

  public int getStackOrder() {
    return getLineStyle().getStackOrder();
  }

  public void setStackOrder(int stack) {
    getLineStyle().setStackOrder(stack);
  }

  public AbstractSealObject getParent() {
    return this.parent;
  }

  public void setParent(AbstractSealObject r) {
    this.parent = r;
  }

  public void addPoint(Point2D point) {
    this.points.add(point);
    removeCollinearPoints();
  }

  public void addChild(AbstractSealObject r) {
    if (r != null) {
      if (this.children == null) {
        this.children = new ArrayList();
      }
      this.children.add(r);
    }
  }

  public List getChildren() {
    return this.children;
  }

  /**
   * getLineStyle and getAppearance wrap the same styleData node, created lazily. A fresh wrapper
   * is made on each call, so writes through either one are seen by both.
   */
  public ShapeProperties getLineStyle() {
    if (this.styleData == null) {
      this.styleData = new AttributeMap();
    }
    return new ShapeProperties(this.styleData);
  }

  public TextFrameProperties getAppearance() {
    if (this.styleData == null) {
      this.styleData = new AttributeMap();
    }
    return new TextFrameProperties(this.styleData);
  }

  /** The shape's text (the container its readers fill through ensureStyle), null when it has none. */
  public ContainerElement getTextBody() {
    return getStyle();
  }

  /** The margins and alignment of the shape's text, as getAppearance. */
  public TextFrameProperties getTextFrameProperties() {
    return getAppearance();
  }

  @Override
  public int getType()
  {
    // Type code 4 identifies shapes.
    return 4;
  }

  public abstract float getWidth();

  public abstract float getHeight();

  public abstract IRectangle adjustBounds(IRectangle rectangle);

  public abstract boolean isClosed();

  public abstract boolean isStroked();

  public GeneralPath getPath()
  {
    return this.path;
  }

  public void setPath(GeneralPath pathe) {
    this.path = pathe;
  }

  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  public boolean isVisible() {
    return this.visible;
  }

  public Hyperlink getPaint() {
    return this.paint;
  }

  public void setPaint(Hyperlink paint) {
    this.paint = paint;
  }

  public abstract boolean isTextBox();

  public abstract String getFormat();

  public ShapeBase copy()
  {
    ShapeBase instance = (ShapeBase)super.getFooterCount();
    instance.getLineStyle().copyFrom(getLineStyle().getTable());
    instance.getAppearance().copyFrom(getAppearance().getTable());

    return instance;
  }

  @Override
  public AbstractResource getFooterCount() {
    return copy();
  }

  @Override
  public Object clone() {
    return copy();
  }

  /** The object this shape draws (an image, an OLE object...), under the names its readers use. */
  public AbstractSealObject getDocument() {
    return getParent();
  }

  public AbstractSealObject getSealObject() {
    return getParent();
  }

  public AbstractSealObject getImageSource() {
    return getParent();
  }

  public EmbeddedImage getFillImage() {
    return getParent() instanceof EmbeddedImage ? (EmbeddedImage) getParent() : null;
  }

  public void setOleData(AbstractSealObject ole) {
    setParent(ole);
  }

  /** An image the shape shows is its parent too, so it is drawn and written as the shape's content. */
  @Override
  public Object setImage(EmbeddedImage image) {
    setParent(image);
    return null;
  }
  /** The geometry's line, which the control factory sets as its outline: the styleData wrapper of getLineStyle. */
  public ShapeProperties getOutline() {
    return getLineStyle();
  }

  public ShapeProperties getShapeProperties() {
    // The line, size and label properties under the name the form readers use: the same
    // styleData wrapper as getLineStyle (the field in AbstractSealObject is never set).
    return getLineStyle();
  }

  /**
   * The picture the shape is filled with: its fill (getPattern), which the shape's writers and painters read. Without
   * an image (a form's picture showing none) the shape keeps no fill.
   */
  public void setImageFill(EmbeddedImage image) {
    if (image != null) {
      getShapeProperties().setPattern(new ImageFill(image));
    }
  }
}
