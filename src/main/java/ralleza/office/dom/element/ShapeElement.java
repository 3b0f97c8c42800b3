/*
 * Drawing element backed by a FrameElement. Position and size are read from the frame's properties
 * at construction. Each geometry change then updates the inherited fields, builds a new
 * FrameProperties holding the changed values, and writes its table onto the frame through
 * setParent. copy duplicates both the frame and this element's attributes.
 */
package ralleza.office.dom.element;

import java.awt.geom.Rectangle2D;

import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;

public class ShapeElement extends AbstractGraphic
{
    /**
     * This must be set, through the one-argument constructor or setSource, before translate,
     * scale, setBounds2, setParent or copy, because they all go through getDisplayName().
     */
    private FrameElement source;
    private FrameProperties data;

    public int getType5()
    {
        return DrawingElement.ELEMENT_TYPE_7;
    }
    
    public ShapeElement(FrameElement section)
    {
        super();
        source = section;
        // Geometry is taken from the frame's properties, which map the horizontal and vertical
        // distances to x and y.
        data = section.createProperties();
        this.setX(data.getHorizontalDistance());
        this.setY(data.getVerticalDistance());
        this.setWidth(data.getWidth());
        this.setHeight(data.getHeight());
    }

    public ShapeElement()
    {
        super();
    }
    
    public FrameElement getDisplayName()
    {
        return source;
    }
    
    /**
     * Shifts the element by begin[0] and begin[1], so the array needs at least two entries; e.g.
     * x=10 with begin={5,-2} gives x=15 and lowers y by 2. The properties written back carry only
     * the two distances.
     */
    public void translate(double[] begin)
    {
        this.setX(this.getX()+(float)begin[0]);
        this.setY(this.getY()+(float)begin[1]);
        data = new FrameProperties(new AttributeMap());
        data.setHorizontalDistance(this.getX());
        data.setVerticalDistance(this.getY());
        this.setParent(data);
    }
    
    /**
     * Sets width and height to origin[0] and origin[1] as absolute sizes; e.g. {120,80} gives 120
     * by 80. Position is not written back.
     */
    public void scale(double[] origin)
    {
        this.setWidth((float)origin[0]);
        this.setHeight((float)origin[1]);
        data = new FrameProperties(new AttributeMap());
        data.setWidth((float)origin[0]);
        data.setHeight((float)origin[1]);
        this.setParent(data);
    }
    
    public void setSource(FrameElement source)
    {
        this.source = source;
    }

    /**
     * Writes the table of the given properties onto the source frame, passing null as the second
     * argument.
     */
    public void setParent(FrameProperties data)
    {
        this.getDisplayName().setAttributes(data.getTable(), null);
    }

    /**
     * Stores the new bounds first, then writes all four values, so the frame receives position and
     * size together.
     */
    public void setBounds2(Rectangle2D bounds)
    {
        this.setBounds(bounds);
        data = new FrameProperties(new AttributeMap());
        data.setWidth(this.getWidth());
        data.setHeight(this.getHeight());
        data.setHorizontalDistance(this.getX());
        data.setVerticalDistance(this.getY());
        this.setParent(data);
    }

    /**
     * Returns a new rectangle on each call, so changing it leaves the element unchanged.
     */
    public Rectangle2D getBounds2D()
    {
        return new Rectangle2D.Double(this.getX(), this.getY(),
            this.getWidth(), this.getHeight());
    }

    /**
     * The one-argument constructor reads geometry from the copied frame; a copy of this element's
     * attributes is then applied over it.
     */
    public DrawingElement copy()
    {
        ShapeElement clone = new ShapeElement(this.getDisplayName().copy());
        clone.setAttributes(this.getAttributes().copy(), null);
        return clone;
    }
}
