/*
 * Paints the selection of a DocumentViewer as inverted rectangles and keeps their bounding box for
 * handle hit tests. paintLayer asks the owner's page layer for the rectangles of each selected
 * range inside the visible area, fills them in XOR mode, caches them in rm and grows handleRect
 * around them. contains and hitTest read only those cached values, so they reflect what the latest
 * paint produced.
 */
package office.pdf.control;

import ralleza.defs.IRectangle;
import ralleza.office.ctrl.RangeLayer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class HandleLayer
    extends RangeLayer
{
public HandleLayer()
{
}

/**
 * Casts the inherited owner, so the layer must be attached to a DocumentViewer; any other owner
 * type throws ClassCastException here.
 */
public DocumentViewer getOwnerView()
{
    return ((DocumentViewer) owner);
}

/**
 * Tests the rectangles of the selection, cached by the most recent paintLayer. Before the first
 * paint, after a paint that produced none, or once the selection is cleared, this returns false.
 */
@Override
public boolean contains(float x, float y)
{
    if (rm == null || isEmpty()) return false;
    for (int i = 0; i < rm.length; i++)
    {
        IRectangle r = rm[i];
        if (r.contains(x,y)) return true;
    }
    return false;
}



/**
 * Null until a paint has produced at least one rectangle.
 */
public IRectangle getHandleRect()
{
    return handleRect;
}

@Override
public boolean isEditable()
{
	return false;
}
//-10 在item的外部
//-1 item的中间
//-2 上方
//-3 下方
//-4 左侧
//-5 右侧
//-6 左上
//-7 右下
//-8 左下
//-9 右上
public int hitTest(int x, int y)
{
    // Each code comes from a 5-pixel tolerance around a handle point, and corners are tested
    // before edge midpoints, so where zones overlap the corner wins. Example: a box at left 100,
    // top 50, width 40, height 30; point (102, 53) lies within 5 of the top-left corner and gives
    // -6, while (120, 80) hits the bottom midpoint and gives -3.
    if (handleRect == null || isEmpty()) return -10;
    if (handleRect.getHeight() > 20)
    {
        if ( Math.abs(handleRect.getLeft() - x) < 5 && Math.abs(handleRect.getTop() - y) < 5 )
        {
            return -6;//左上
        }
        else if ( Math.abs(handleRect.getRight() - x) < 5 && Math.abs(handleRect.getTop() - y) < 5 )
        {
            return -9; //右上
        }
        else if ( Math.abs(handleRect.getLeft() - x) < 5 && Math.abs(handleRect.getBottom() - y) < 5 )
        {
            return -8; //左下
        }
        else if ( Math.abs(handleRect.getRight() - x) < 5 && Math.abs(handleRect.getBottom() - y) < 5 )
        {
            return -7; //右下
        }

        if (handleRect.getWidth() > 20)
        {
            if ( Math.abs(handleRect.getLeft() + handleRect.getWidth() / 2 - x) < 5 && Math.abs(handleRect.getTop() - y) < 5 )
            {
                return -2;//中上
            }
            else if ( Math.abs(handleRect.getLeft() + handleRect.getWidth() / 2 - x) < 5 && Math.abs(handleRect.getBottom() - y) < 5 )
            {
                return -3;
            }
        }
        if (handleRect.getHeight() > 20)
        {
            if ( Math.abs(handleRect.getLeft() - x) < 5 && Math.abs(handleRect.getTop() + handleRect.getHeight() / 2 - y) < 5 )
            {
                return -4;
            }
            else if ( Math.abs(handleRect.getRight() - x) < 5 && Math.abs(handleRect.getTop() + handleRect.getHeight() / 2 - y) < 5 )
            {
                return -5;
            }
        }

        if (handleRect.contains(x, y))
        {
            return -1;
        }
    }
    else
    {
        // Boxes 20 or less high, such as a single text line, offer only the left and right
        // midpoint handles before the inside test.
        if ( Math.abs(handleRect.getLeft() - x) < 5 && Math.abs(handleRect.getTop() + handleRect.getHeight() / 2 - y) < 5 )
        {
            return -4;
        }
        else if ( Math.abs(handleRect.getRight() - x) < 5 && Math.abs(handleRect.getTop() + handleRect.getHeight() / 2 - y) < 5 )
        {
            return -5;
        }

        if (handleRect.contains(x, y))
        {
            return -1;
        }
    }

    return -10;
}

/**
 * @param g Graphics
 * @param rect Rectangle
 */
@Override
public void paintLayer(Graphics g, Rectangle rect)
{
    IRectangle r;
    for (int i = 0; i < getRangeCount(); i++)
    {
        long[] range = getRange(i);
        long[] range2 = new long[]
            {
            range[0], range[1]
        };
        rm = getOwnerView().getViewerUI().getPageLayer().getRectsBetween(range2[0], range2[1],
                                                      getOwnerView().
                                                      getVisibleRect(), range2);
        // A range with no rectangles ends the whole paint here, so later ranges are not painted.
        if (rm == null) return;
        Color cr1 = g.getColor();
        // With black as the current colour the XOR colour is white, and pixels of one colour swap
        // to the other, so painting the same rectangles twice restores the page.
        g.setXORMode(new Color(cr1.getRGB() ^ 0xFFFFFF));
        for (int j = 0; j < rm.length; j++)
        {
            r = rm[j];
            g.fillRect((int) r.getX(), (int) r.getY(),
                       (int) r.getWidth(), (int) r.getHeight());
            // The handles go round all the rectangles of the selection.
            if (j == 0) handleRect = r.getBounds();
            // The box is reset at the first rectangle of each range, then unioned. Example: box
            // (10, 10, 50, 12) and r (5, 30, 40, 12) give left 5, top 10, width max(60, 45) - 5 =
            // 55, height max(22, 42) - 10 = 32.
            float left = Math.min(handleRect.getLeft(), r.getLeft()), top = Math.min(handleRect.getTop(), r.getTop());
            handleRect.setBounds(left, top, Math.max(handleRect.getRight(), r.getRight()) - left,
                                 Math.max(handleRect.getBottom(), r.getBottom()) - top);
        }
        // Returns the Graphics to normal painting so later drawing on it does not XOR.
        g.setPaintMode();
    }
}

private IRectangle[] rm;
private IRectangle handleRect;
}
