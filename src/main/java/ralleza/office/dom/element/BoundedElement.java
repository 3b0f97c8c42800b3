/*
 * Adds to DrawingElement a lock query plus float getters and setters for x, y, width and height.
 */
package ralleza.office.dom.element;

public interface BoundedElement extends DrawingElement
{
    public boolean isLocked();
    
    public float getX();
    
    public void setX(float x);

    public float getY();
    
    public void setY(float y);
    
    
    public float getWidth();
    
    public void setWidth(float width);

    public float getHeight();
    
    public void setHeight(float height);
}
