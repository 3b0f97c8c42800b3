package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 *  预设形状通用实现类
 */
public class PresetGeometry extends ShapeBase
{

    private static final int FULL_ANGLE = 21600;
    private static final int HALF_ANGLE = 10800;
    private static final int ANGLE_FIXED_SCALE = 0x5A0000;

    private GeneralPath path2 = null;
    private GeneralPath altPath = null;

    /**
     * Draws into path2, the same field the other curved and polygon builders fill, so whichever
     * builder runs first fixes the shape; later calls return that cached path and ignore both
     * their own geometry and any new bounds.
     */
    private GeneralPath buildCurvedLeftPath(IRectangle bounds)
    {
        if(this.path2 == null)
        {
            this.path2 = new GeneralPath();
            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(12960.0f, 19440.0f);
            }
            // Adjust values are in 21600ths of the shape size, so dividing maps them to 0..1; the
            // default 12960, 19440 gives c1c2 = 0.6 and c2c3 = 0.9.
            float c1c2 = (float)c.getX() / 21600;
            float c2c3 = (float)c.getY() / 21600;
            Point2D a = this.getPoint(1);
            if(a == null)
            {
                // Only the x of this point is read; the default 7200 gives c1c4 = 1/3, and its y
                // is never used.
                a = new Point2D.Float(7200.0f, 0x7FFFFFFF);
            }
            float c1c4 = (float)a.getX() / 21600;
            // acos needs c1c4 in -1..1, which holds for x from -21600 to 21600; outside that range
            // ang1 becomes NaN and so do the arcs and points built from it.
            float ang1 = (float)Math.acos(c1c4);
            // With the defaults the argument is (1.8 - 0.6 - 1) / (0.6 - 0.9 + 1) = 0.2 / 0.7,
            // about 0.286, so ang2 is about 0.29 rad. When c1c2 - c2c3 + 1 is zero the division
            // gives an infinity and asin returns NaN.
            float ang2 = (float)Math.asin((2*c2c3-c1c2-1.0f)/(c1c2-c2c3+1.0f));
            float c1c5 = (float)(bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*Math.sin(ang1));
            // Each arc spans twice the bounds height and (c1c2 - c2c3 + 1) times the width, 0.7
            // with the defaults. The coordinates are centred on the bounds, running from -w/2 to
            // w/2 and -h/2 to h/2.
            Arc2D.Float curve0 = new Arc2D.Float(-bounds.getWidth()/2,-bounds.getHeight()*3.0f/2.0f,bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*2.0f,bounds.getHeight()*2.0f,-90.0f,-90.0f,Arc2D.OPEN);
            Arc2D.Float curve1 = new Arc2D.Float(-bounds.getWidth()/2,-bounds.getHeight()*3.0f/2.0f,bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*2.0f,bounds.getHeight()*2.0f,(float)Math.toDegrees(ang2)-90.0f,(float)Math.toDegrees(ang1)-(float)Math.toDegrees(ang2),Arc2D.OPEN);
            Arc2D.Float curve2 = new Arc2D.Float(-(bounds.getWidth()*(1.5f-c2c3*2.0f+c1c2)),-bounds.getHeight()*3.0f/2.0f,bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*2.0f,bounds.getHeight()*2.0f,(float)Math.toDegrees(ang1)-90.0f,-(float)Math.toDegrees(ang1)-(float)Math.toDegrees(ang2),Arc2D.OPEN);
            Arc2D.Float curve3 = new Arc2D.Float(-(bounds.getWidth()*(1.5f-c2c3*2.0f+c1c2)),-bounds.getHeight()*3.0f/2.0f,bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*2.0f,bounds.getHeight()*2.0f,180.0f,90.0f-(float)Math.toDegrees(ang2),Arc2D.OPEN);

            // The append order and connect flags decide which segments join, so the outline
            // follows curve1, then the arrow head, then curve2. Reordering these calls or changing
            // true to false breaks or bridges the outline.
            this.path2.append(curve1,false);
            // The arrow head is drawn as four line segments: the near shoulder, the tip at the top
            // edge (y = -h/2), the far shoulder, and the return to the inner curve. c1c4 sets how
            // far below the top the shoulders sit.
            this.path2.lineTo(c1c5-(bounds.getWidth()*(c2c3-c1c2)/2.0f)-bounds.getWidth()*(1-c2c3),-bounds.getHeight()*(0.5f-c1c4));
            this.path2.lineTo(bounds.getWidth()*c1c2/2.0f,-bounds.getHeight()/2.0f);
            this.path2.lineTo(c1c5+(bounds.getWidth()*(1.5f*c2c3-0.5f*c1c2-1.0f))+(bounds.getWidth()*(1-c2c3)),-bounds.getHeight()*(0.5f-c1c4));
            this.path2.lineTo(c1c5+(bounds.getWidth()*(1.5f*c2c3-0.5f*c1c2-1.0f)),-bounds.getHeight()*(0.5f-c1c4));

            // curve2 is joined to the head, while curve0 starts a new subpath with no connecting
            // line, so the back band forms its own open piece.
            this.path2.append(curve2,true);
            this.path2.append(curve0,false);
            this.path2.append(curve3,true);

            // The separate moveTo draws the bottom edge of the band as a detached line segment
            // that does not close the outline.
            this.path2.moveTo(-bounds.getWidth()*(c2c3-c1c2)/2.0f, bounds.getHeight()/2.0f);
            this.path2.lineTo(bounds.getWidth()*(1.5f*c2c3-0.5f*c1c2-1.0f), bounds.getHeight()/2.0f);
        }
        return this.path2;
    }

    /**
     * Shares altPath with the other arc builders and caches it the same way, so bounds passed on
     * later calls have no effect once the path exists.
     */
    private GeneralPath buildArcLeftPath(IRectangle bounds)
    {
        if(this.altPath == null)
        {
            this.altPath = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(12960.0f, 19440.0f);
            }
            float c1c2 = (float)c.getX() / 21600;
            float c2c3 = (float)c.getY() / 21600;

            Arc2D.Float curve1 = new Arc2D.Float(-bounds.getWidth()/2,-bounds.getHeight()*3.0f/2.0f,bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*2.0f,bounds.getHeight()*2.0f,-90.0f,-90.0f,Arc2D.OPEN);
            Arc2D.Float curve2 = new Arc2D.Float(-(bounds.getWidth()*(1.5f-c2c3*2.0f+c1c2)),-bounds.getHeight()*3.0f/2.0f,bounds.getWidth()*((c1c2-c2c3+1)/2.0f)*2.0f,bounds.getHeight()*2.0f,180.0f,90.0f,Arc2D.OPEN);

            this.altPath.append(curve1, false);
            this.altPath.append(curve2, true);

            // Closing joins the end of curve2 back to the start of curve1, which fills the region
            // between the two arcs.
            this.altPath.closePath();
        }
        return this.altPath;
    }

    /**
     * This is the top-oriented version of the left builder, with the width and height roles
     * swapped, so the arrow head points to the left edge (x = -w/2) instead of the top.
     */
    private GeneralPath buildCurvedTopPath(IRectangle bounds)
    {
        if(this.path2 == null)
        {
            this.path2 = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(12960.0f, 19440.0f);
            }
            float c1c2 = (float)c.getX() / 21600;
            float c2c3 = (float)c.getY() / 21600;

            Point2D a = this.getPoint(1);
            if(a == null)
            {
                a = new Point2D.Float(7200.0f, 0x7FFFFFFF);
            }
            float c1c4 = (float)a.getX() / 21600;
            float ang1 = (float)Math.acos(c1c4);
            float ang2 = (float)Math.asin((2*c2c3-c1c2-1.0f)/(c1c2-c2c3+1.0f));
            float c1c5 = (float)(bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*Math.sin(ang1));

            Arc2D.Float curve1 = new Arc2D.Float(-bounds.getWidth()*3.0f/2.0f,-bounds.getHeight()/2,bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,0,90.0f,Arc2D.OPEN);
            Arc2D.Float curve2 = new Arc2D.Float(-bounds.getWidth()*3.0f/2.0f,-bounds.getHeight()/2,bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,-(float)Math.toDegrees(ang2),-(float)Math.toDegrees(ang1)+(float)Math.toDegrees(ang2),Arc2D.OPEN);
            Arc2D.Float curve3 = new Arc2D.Float(-bounds.getWidth()*3.0f/2.0f,-bounds.getHeight()*(1.5f-c2c3*2.0f+c1c2),bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,-(float)Math.toDegrees(ang1),(float)Math.toDegrees(ang1)+(float)Math.toDegrees(ang2),Arc2D.OPEN);
            Arc2D.Float curve4 = new Arc2D.Float(-bounds.getWidth()*3.0f/2.0f,-bounds.getHeight()*(1.5f-c2c3*2.0f+c1c2),bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,90.0f,-90.0f+(float)Math.toDegrees(ang2),Arc2D.OPEN);

            this.path2.append(curve2,false);
            this.path2.lineTo(-bounds.getWidth()*(0.5f-c1c4),c1c5-(bounds.getHeight()*(c2c3-c1c2)/2.0f)-bounds.getHeight()*(1-c2c3));
            this.path2.lineTo(-bounds.getWidth()/2,bounds.getHeight()*c1c2/2.0f);
            this.path2.lineTo(-bounds.getWidth()*(0.5f-c1c4),c1c5+(bounds.getHeight()*(1.5f*c2c3-0.5f*c1c2-1.0f))+(bounds.getHeight()*(1-c2c3)));
            this.path2.lineTo(-bounds.getWidth()*(0.5f-c1c4),c1c5+(bounds.getHeight()*(1.5f*c2c3-0.5f*c1c2-1.0f)));

            this.path2.append(curve3,true);
            this.path2.append(curve1,false);
            this.path2.append(curve4,true);

            this.path2.moveTo(bounds.getWidth()/2.0f,-bounds.getHeight()*(c2c3-c1c2)/2.0f);
            this.path2.lineTo(bounds.getWidth()/2.0f,bounds.getHeight()*(1.5f*c2c3-0.5f*c1c2-1.0f));
        }
        return this.path2;
    }

    private GeneralPath buildArcTopPath(IRectangle bounds)
    {
        if(this.altPath == null)
        {
            this.altPath = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(12960.0f, 19440.0f);
            }
            float c1c2 = (float)c.getX() / 21600;
            float c2c3 = (float)c.getY() / 21600;

            Arc2D.Float curve1 = new Arc2D.Float(-bounds.getWidth()*3.0f/2.0f,-bounds.getHeight()/2f,bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,90.0f,-90.0f,Arc2D.OPEN);
            Arc2D.Float curve2 = new Arc2D.Float(-bounds.getWidth()*3.0f/2.0f,-bounds.getHeight()*(1.5f-c2c3*2.0f+c1c2),bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,0,90.0f,Arc2D.OPEN);

            this.altPath.append(curve1, false);
            this.altPath.append(curve2, true);

            this.altPath.closePath();
        }
        return this.altPath;
    }

    /**
     * Here ang1 uses acos(1 - c1c4). The default 14400 gives c1c4 = 2/3 and acos(1/3), the same
     * angle the left and top builders get from 7200.
     */
    private GeneralPath buildCurvedRightPath(IRectangle bounds)
    {
        if(this.path2 == null)
        {
            this.path2 = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(12960.0f, 19440.0f);
            }
            float c1c2 = (float)c.getX() / 21600;
            float c2c3 = (float)c.getY() / 21600;

            Point2D a = this.getPoint(1);
            if(a == null)
            {
                a = new Point2D.Float(14400.0f, 0x7FFFFFFF);
            }
            float c1c4 = (float)a.getX() / 21600;
            float ang1 = (float)Math.acos(1-c1c4);
            float ang2 = (float)Math.asin((2*c2c3-c1c2-1.0f)/(c1c2-c2c3+1.0f));
            float c1c5 = (float)(bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*Math.sin(ang1));

            Arc2D.Float curve1 = new Arc2D.Float(-bounds.getWidth()/2f,-bounds.getHeight()/2f,bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,90.0f,90.0f+(float)Math.toDegrees(ang2),Arc2D.OPEN);
            Arc2D.Float curve2 = new Arc2D.Float(-bounds.getWidth()/2f,-bounds.getHeight()/2f,bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,180.0f+(float)Math.toDegrees(ang2),(float)Math.toDegrees(ang1)-(float)Math.toDegrees(ang2),Arc2D.OPEN);
            Arc2D.Float curve3 = new Arc2D.Float(-bounds.getWidth()/2f,-bounds.getHeight()*(1.5f-c2c3*2.0f+c1c2),bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,180.0f+(float)Math.toDegrees(ang1),-(float)Math.toDegrees(ang1),Arc2D.OPEN);
            Arc2D.Float curve4 = new Arc2D.Float(-bounds.getWidth()/2,-bounds.getHeight()*(1.5f-c2c3*2.0f+c1c2),bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,180.0f-(float)Math.toDegrees(ang2),-90.0f+(float)Math.toDegrees(ang2),Arc2D.OPEN);

            this.path2.append(curve2,false);
            this.path2.lineTo(bounds.getWidth()*(c1c4-0.5f),c1c5-(bounds.getHeight()*(c2c3-c1c2)/2.0f)-bounds.getHeight()*(1-c2c3));
            this.path2.lineTo(bounds.getWidth()/2.0f,bounds.getHeight()*c1c2/2.0f);
            this.path2.lineTo(bounds.getWidth()*(c1c4-0.5f),c1c5+(bounds.getHeight()*(1.5f*c2c3-0.5f*c1c2-1.0f))+(bounds.getHeight()*(1-c2c3)));
            this.path2.lineTo(bounds.getWidth()*(c1c4-0.5f),c1c5+(bounds.getHeight()*(1.5f*c2c3-0.5f*c1c2-1.0f)));

            this.path2.append(curve3,true);
            // This explicit line joins the end of curve3 to the start of curve1, and closePath
            // then turns the whole outline into one filled region. The left and top builders leave
            // these ends open.
            this.path2.lineTo(-bounds.getWidth()/2,-bounds.getHeight()*(c2c3-c1c2)/2.0f);
            this.path2.append(curve1,false);
            this.path2.append(curve4,true);

            this.path2.closePath();
        }
        return this.path2;
    }

    private GeneralPath buildArcCornerPath(IRectangle bounds)
    {
        if(this.altPath == null)
        {
            this.altPath = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(12960.0f, 19440.0f);
            }
            float c1c2 = (float)c.getX() / 21600;
            float c2c3 = (float)c.getY() / 21600;

            Point2D a = this.getPoint(1);
            if(a == null)
            {
                a = new Point2D.Float(14400.0f, 0x7FFFFFFF);
            }

            // ang1 is computed with the same formula as ang2, so the two angles are always equal,
            // and the point read into a is never used by this builder.
            float ang2 = (float)Math.asin((2*c2c3-c1c2-1.0f)/(c1c2-c2c3+1.0f));

            float ang1 = (float)Math.asin((2*c2c3-c1c2-1.0f)/(c1c2-c2c3+1.0f));

            Arc2D.Float curve1 = new Arc2D.Float(-bounds.getWidth()/2f,-bounds.getHeight()/2f,bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,90.0f,90.0f+(float)Math.toDegrees(ang1),Arc2D.OPEN);
            Arc2D.Float curve2 = new Arc2D.Float(-bounds.getWidth()/2,-bounds.getHeight()*(1.5f-c2c3*2.0f+c1c2),bounds.getWidth()*2.0f,bounds.getHeight()*((c1c2-c2c3+1)/2.0f)*2.0f,180.0f-(float)Math.toDegrees(ang2),-90.0f+(float)Math.toDegrees(ang2),Arc2D.OPEN);

            this.altPath.append(curve1, false);
            this.altPath.append(curve2, true);

            this.altPath.closePath();
        }
        return this.altPath;
    }

    private GeneralPath buildPolygonPath(IRectangle bounds)
    {
        if(this.path2 == null)
        {
            this.path2 = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                // With the default 9257 / 21600 (about 0.4286) and 18514 / 21600 (about 0.857),
                // c1c2 equals 2 * t2c1. That makes 1.5 - 2*c1c2 + t2c1 about 0.21, so the lower
                // step sits a little below centre.
                c = new Point2D.Float(9257, 18514);
            }
            float t2c1 = (float)c.getX() / 21600;
            float c1c2 = (float)c.getY() / 21600;
            Point2D t2 = this.getPoint(1);
            if(t2 == null)
            {
                // Only the x of this point is used, and it is applied as t1c1 to place the
                // shoulders of the head vertically. The default 7200 gives 1/3.
                t2 = new Point2D.Float(7200.0f, 0x7FFFFFFF);
            }
            float t1c1 = (float)t2.getX() / 21600;

            // The polygon starts at the left shoulder, goes through the tip at the top
            // centre-offset point, then around the stem. The nine points are in outline order, so
            // the order must not change.
            this.path2.moveTo(-bounds.getWidth()*(0.5f-t2c1),-bounds.getHeight()*(0.5f-t1c1));
            this.path2.lineTo(bounds.getWidth()*t2c1/2.0f,-bounds.getHeight()/2.0f);
            this.path2.lineTo(bounds.getWidth()/2.0f,-bounds.getHeight()*(0.5f-t1c1));
            this.path2.lineTo(bounds.getWidth()*(c1c2-0.5f),-bounds.getHeight()*(0.5f-t1c1));
            this.path2.lineTo(bounds.getWidth()*(c1c2-0.5f),bounds.getHeight()/2.0f);
            this.path2.lineTo(-bounds.getWidth()/2.0f,bounds.getHeight()/2.0f);
            this.path2.lineTo(-bounds.getWidth()/2.0f, bounds.getHeight()*(1.5f-c1c2*2.0f+t2c1));
            this.path2.lineTo(-bounds.getWidth()*(c1c2-t2c1-0.5f),bounds.getHeight()*(1.5f-c1c2*2.0f+t2c1));
            this.path2.lineTo(-bounds.getWidth()*(c1c2-t2c1-0.5f),-bounds.getHeight()*(0.5f-t1c1));

            this.path2.closePath();


        }
        return this.path2;
    }

    private GeneralPath buildStepPolygonPath(IRectangle bounds)
    {
        if(this.path2 == null)
        {
            this.path2 = new GeneralPath();

            Point2D c = this.getPoint(0);
            if(c == null)
            {
                c = new Point2D.Float(9257, 18514);
            }
            float t2c1 = (float)c.getX() / 21600;
            float c1c2 = (float)c.getY() / 21600;
            Point2D t2 = this.getPoint(1);
            if(t2 == null)
            {
                // The default here differs from the one in buildPolygonPath: 6171 / 21600 is about
                // 0.286.
                t2 = new Point2D.Float(6171.0f, 0x7FFFFFFF);
            }
            float t1c1 = (float)t2.getX() / 21600;

            this.path2.moveTo(-bounds.getWidth()*(0.5f-t2c1),-bounds.getHeight()*(0.5f-t1c1));
            this.path2.lineTo(bounds.getWidth()*t2c1/2.0f,-bounds.getHeight()/2.0f);
            this.path2.lineTo(bounds.getWidth()/2.0f,-bounds.getHeight()*(0.5f-t1c1));
            this.path2.lineTo(bounds.getWidth()*(c1c2-0.5f),-bounds.getHeight()*(0.5f-t1c1));
            // The outline uses t1c1 and t2c1 on both axes, which reflects a second arrow head onto
            // the left edge. The point at (-w/2, h*t2c1/2) is that second tip.
            this.path2.lineTo(bounds.getWidth()*(c1c2-0.5f),bounds.getHeight()*(c1c2-0.5f));
            this.path2.lineTo(-bounds.getWidth()*(0.5f-t1c1),bounds.getHeight()*(c1c2-0.5f));
            this.path2.lineTo(-bounds.getWidth()*(0.5f-t1c1),bounds.getHeight()/2.0f);
            this.path2.lineTo(-bounds.getWidth()/2.0f,bounds.getHeight()*t2c1/2.0f);
            this.path2.lineTo(-bounds.getWidth()*(0.5f-t1c1),-bounds.getHeight()*(0.5f-t2c1));
            this.path2.lineTo(-bounds.getWidth()*(0.5f-t1c1),-bounds.getHeight()*(c1c2-t2c1-0.5f));
            this.path2.lineTo(-bounds.getWidth()*(c1c2-t2c1-0.5f),-bounds.getHeight()*(c1c2-t2c1-0.5f));
            this.path2.lineTo(-bounds.getWidth()*(c1c2-t2c1-0.5f),-bounds.getHeight()*(0.5f-t1c1));

            this.path2.closePath();
        }
        return this.path2;    
    }

    private GeneralPath buildScrollPath(IRectangle bounds)
    {
        if(this.path2 == null)
        {
            this.path2 = new GeneralPath();

            // The proportions are fixed rather than read from points: ay = 0.4 sets the depth of
            // the curl and ax = 0.45 sets its width. For a width of 100, c2c3 = 100 * 0.55 / 4 =
            // 13.75.
            float ay = (float)0.4;
            float ax = (float)0.45;
            float c2c3 = bounds.getWidth()*(1-ax)/4;


            this.path2.moveTo(-bounds.getWidth()/2,bounds.getHeight()/2);
            this.path2.lineTo(-bounds.getWidth()/2,-bounds.getHeight()*(0.5f-ay));
            // Each quadTo uses the corner as its control point, which rounds the scroll top
            // without a separate arc.
            this.path2.quadTo(-bounds.getWidth()/2.0f,-bounds.getHeight()/2,-c2c3/2.0f,-bounds.getHeight()/2);
            this.path2.quadTo(bounds.getWidth()/2.0f-c2c3,-bounds.getHeight()/2,bounds.getWidth()/2.0f-c2c3,-bounds.getHeight()*(0.5f-ay));

            this.path2.lineTo(bounds.getWidth()/2.0f,-bounds.getHeight()*(0.5f-ay));

            // These lines cut a notch below the top line, reaching its lowest point at y = h*(ay -
            // 0.25), which is 0.15h.
            this.path2.lineTo(bounds.getWidth()/2.0f-c2c3*2,bounds.getHeight()*(ay-0.25f));
            this.path2.lineTo(bounds.getWidth()/2.0f-4*c2c3,-bounds.getHeight()*(0.5f-ay));
            this.path2.lineTo(c2c3-bounds.getWidth()*(0.5f-ax),-bounds.getHeight()*(0.5f-ay));
            this.path2.quadTo(c2c3-bounds.getWidth()*(0.5f-ax),-bounds.getHeight()/2.0f*ax,-c2c3/2.0f,-bounds.getHeight()/2.0f*ax);
            this.path2.quadTo(-bounds.getWidth()/2.0f+c2c3*2,-bounds.getHeight()/2.0f*ax,-bounds.getWidth()/2.0f+c2c3*2,-bounds.getHeight()*(0.5f-ay));

            this.path2.lineTo(-(bounds.getWidth()/2.0f-c2c3*2),bounds.getHeight()/2);

            this.path2.closePath();            
        }
        return this.path2;
    }
    
}
