package office.pdf.control;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.util.AWTTools;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

/**
 * Represents the handles for resizing a rectangular area.
 */
public class ResizeHandles 
{
    /** defines a standard style for resize handles */
    private static final Stroke handleStroke = new BasicStroke(1f,
                            BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, null, 0.0f);

    private IRectangle bounds;
    private IRectangle selection;

    private IRectangle topLeftHandle;
    private IRectangle topRightHandle;
    private IRectangle bottomRightHandle;
    private IRectangle bottomLeftHandle;
  
    public ResizeHandles(IRectangle aRectangle) 
	{
        updateHandles(aRectangle);
    }

    /**
     * Returns the handle containing the point: 1 top left, 2 top right,
     * 3 bottom right, 4 bottom left, or 0 if none does.
     */
    public int findHandle(Point aPoint) 
    {
        int handleIndex = 0;

        // Before any update, the handles are null as well as the bounds, so this early return
        // keeps the checks below from reading them.
        if (bounds == null) return handleIndex;

        // Corners are tested in a fixed order, and the first match wins if handles overlap on a
        // rectangle smaller than two handles.
        if (topLeftHandle.contains(aPoint.getX(), aPoint.getY())) handleIndex = 1;
        else if (topRightHandle.contains(aPoint.getX(), aPoint.getY())) handleIndex = 2;
        else if (bottomRightHandle.contains(aPoint.getX(), aPoint.getY())) handleIndex = 3;
        else if (bottomLeftHandle.contains(aPoint.getX(), aPoint.getY())) handleIndex = 4;

        return handleIndex;
    }

    public IRectangle getSelection() { return selection; }
    public void setSelection(IRectangle aRectangle) { selection = aRectangle; }

    public IRectangle getTopLeftHandle() { return topLeftHandle; }
    public IRectangle getTopRightHandle() { return topRightHandle; }
    public IRectangle getBottomRightHandle() { return bottomRightHandle; }
    public IRectangle getBottomLeftHandle() { return bottomLeftHandle; }
    public IRectangle getBounds() { return bounds; }

    /**
     * Updates the handles that represent the resize handles based on
     * the position of the delegate rectangle.
     */
    public void updateHandles(IRectangle aDelegateRectangle)
    {   
        int x = (int) aDelegateRectangle.getX(), y = (int) aDelegateRectangle.getY();
        // Width and height come from right minus truncated left, so a fractional left edge widens
        // the box by that fraction; for x 10.6 and right 50.2, x is 10 and w is 40.
        int w = (int) (aDelegateRectangle.getRight() - x), h = (int) (aDelegateRectangle.getBottom() - y);
        int handleWidth = 5, handleHeight = 5;

        bounds = new RectangleF(x, y, w, h);

        // The selection starts equal to the bounds but is a separate object, so setSelection can
        // replace it without moving the outline or the handles.
        selection = new RectangleF(x, y, w, h);

        topLeftHandle = new RectangleF(x, y, handleWidth, handleHeight);

        // Each corner is reached by stepping from the previous handle, so these three steps must
        // stay in this order; for x 10, width 40 and a 5-pixel handle, the right handles start at
        // 45.
        x = x + (int) aDelegateRectangle.getWidth() - handleWidth;
        topRightHandle = new RectangleF(x, y, handleWidth, handleHeight);

        y = y + (int) aDelegateRectangle.getHeight() - handleHeight;
        bottomRightHandle = new RectangleF(x, y, handleWidth, handleHeight);

        // Stepping back by the same width and handle size returns x to the left edge, so the
        // bottom-left handle lines up under the top-left one.
        x = x - (int) aDelegateRectangle.getWidth() + handleWidth;
        bottomLeftHandle = new RectangleF(x, y, handleWidth, handleHeight);
    }

    public boolean containsPoint(Point aPoint) 
    {
        if (bounds != null) {
            return bounds.contains(aPoint.getX(), aPoint.getY());
        }
        return false;
    }
    
    /* ==============================================================================
     * This method adds the ability to check the existence of the point's coordinates
     * directly without having to generate a Point object.
     */
    public boolean containsCoords(int anXCoord, int aYCoord) 
    {
        if (bounds != null) {
            return bounds.contains(anXCoord, aYCoord);
        }
        return false;             
    }

    /**
     * Paints the handles onto a java.awt.Graphics2D object.
     */
    public void paint(Graphics2D aGraphics2D) 
    {   
        // The outline is drawn with the one-pixel stroke, while the corners are filled, so they
        // show as solid squares whatever the stroke.
        aGraphics2D.setStroke(handleStroke);
        aGraphics2D.draw(AWTTools.getRectangle2D(getBounds()));
        
        aGraphics2D.fill(AWTTools.getRectangle2D(getTopLeftHandle()));
        aGraphics2D.fill(AWTTools.getRectangle2D(getTopRightHandle()));
        aGraphics2D.fill(AWTTools.getRectangle2D(getBottomRightHandle()));
        aGraphics2D.fill(AWTTools.getRectangle2D(getBottomLeftHandle()));
    }

    /**
     * Returns the point at the top left corner of the bounds, as a java.awt.Point object.
     */
    public Point getOrigin() 
    {
        // A null result means no rectangle has been set yet.
        if (bounds == null) return null;
        return new Point((int) bounds.getX(), (int) bounds.getY());
    }
}
