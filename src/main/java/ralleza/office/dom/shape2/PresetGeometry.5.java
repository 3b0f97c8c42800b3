package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Every builder below draws around the origin, so x runs from -width/2 to width/2 and y from
 * -height/2 to height/2. All of them share the one cached path2.
 */
public class PresetGeometry extends ShapeBase {

    private static final float UNIT = 1f;
    
    private String     description;
    private int        mode;
    private String     altText;

    private ShapeBase base;
    
    private int        presetType;
    private int        fillMode;
    
    private GeneralPath path2 = null;         //通用路径对象
    private GeneralPath altPath = null;
    private GeneralPath arcPath = null;
    
    /**
     * 左右两侧的大括号
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath leftBracket(IRectangle rectangle) {
        // The path is built only on the first call and then cached. Later calls return the same
        // path whatever rectangle is passed, so path2 must be reset to null before a new size or
        // shape takes effect.
        if (path2 == null) {
            path2 = new GeneralPath();
            Point2D p = getPoint(0);
            if (p == null) {
                // When no adjust point is set, this default is used. Only the x value is read
                // here, so the Integer.MAX_VALUE y value never reaches the geometry.
                p = new Point2D.Float(1800, 2147483647);
            }
            // The adjust value is scaled by 21600 against the shorter side. For example, with 1800
            // on a 100 x 60 box, adj = 1800/21600 * 60 = 5. Each bracket arm ends adj*2 in from
            // the edge.
            float adj = (float) ((p.getX() / 21600d) * Math.min(
                    rectangle.getHeight(), rectangle.getWidth()));
            path2.moveTo(-rectangle.getWidth() / 2 + adj * 2,
                    -rectangle.getHeight() / 2);
            path2.quadTo(-rectangle.getWidth() / 2 + adj,
                    -rectangle.getHeight() / 2, -rectangle.getWidth() / 2
                            + adj, -rectangle.getHeight() / 2 + adj);
            path2.lineTo(-rectangle.getWidth() / 2 + adj, -adj);
            path2.quadTo(-rectangle.getWidth() / 2 + adj, 0,
                    -rectangle.getWidth() / 2, 0);
            path2.quadTo(-rectangle.getWidth() / 2 + adj, 0,
                    -rectangle.getWidth() / 2 + adj, adj);
            path2.lineTo(-rectangle.getWidth() / 2 + adj, rectangle.getHeight()
                    / 2 - adj);
            path2.quadTo(
                    -rectangle.getWidth() / 2 + adj, rectangle.getHeight() / 2,
                    -rectangle.getWidth() / 2 + adj * 2,
                    rectangle.getHeight() / 2);

            // The second subpath mirrors the first across x = 0. moveTo starts a new subpath, so
            // the two brackets are not joined.
            path2.moveTo(rectangle.getWidth() / 2 - adj * 2,
                    -rectangle.getHeight() / 2);
            path2.quadTo(rectangle.getWidth() / 2 - adj,
                    -rectangle.getHeight() / 2, rectangle.getWidth()
                            / 2 - adj, -rectangle.getHeight() / 2 + adj);
            path2.lineTo(rectangle.getWidth() / 2 - adj, -adj);
            path2.quadTo(rectangle.getWidth() / 2 - adj, 0,
                    rectangle.getWidth() / 2, 0);
            path2.quadTo(rectangle.getWidth() / 2 - adj, 0,
                    rectangle.getWidth() / 2 - adj, adj);
            path2.lineTo(rectangle.getWidth() / 2 - adj, rectangle.getHeight()
                    / 2 - adj);
            path2.quadTo(
                    rectangle.getWidth() / 2 - adj, rectangle.getHeight() / 2,
                    rectangle.getWidth() / 2 - adj * 2,
                    rectangle.getHeight() / 2);
        }
        return path2;
    }

    /**
     * 左右两侧的括号
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath rightBracket(IRectangle rectangle) {
        if (path2 == null) {
            path2 = new GeneralPath();
            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(3600, 2147483647);
            }
            // The default of 3600 gives a corner radius of min(w, h)/6. For example, on a 100 x 60
            // box the radius is 10.
            float adj = (float) ((p.getX() / 21600d) *
                    Math.min(rectangle.getHeight(), rectangle.getWidth()));  

            path2.moveTo(-rectangle.getWidth() / 2 + adj,
                    -rectangle.getHeight() / 2);
            path2.quadTo(-rectangle.getWidth() / 2,
                    -rectangle.getHeight() / 2, -rectangle.getWidth() / 2,
                    -rectangle.getHeight() / 2 + adj);
            path2.lineTo(-rectangle.getWidth() / 2,
                    rectangle.getHeight() / 2 - adj);
            path2.quadTo(-rectangle.getWidth() / 2, rectangle.getHeight() / 2,
                    -rectangle.getWidth() / 2 + adj, rectangle.getHeight() / 2);

            path2.moveTo(rectangle.getWidth() / 2 - adj,
                    -rectangle.getHeight() / 2);
            path2.quadTo(rectangle.getWidth() / 2, -rectangle.getHeight() / 2,
                    rectangle.getWidth() / 2, -rectangle.getHeight() / 2
                            + adj);
            path2.lineTo(rectangle.getWidth() / 2, rectangle.getHeight() / 2
                    - adj);
            path2.quadTo(rectangle.getWidth() / 2, rectangle.getHeight() / 2,
                    rectangle.getWidth() / 2 - adj,
                    rectangle.getHeight() / 2);
        }
        return path2;
    }

    /**
     * 左大括号
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath leftBrace(IRectangle rectangle) {
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(1800, 10800);
            }

            // adj1 sets where the middle point of the brace sits, measured down from the top. adj2
            // sets the curl size. With the default (1800, 10800) and h = 120, adj1 = 60 (the
            // centre) and adj2 = 1800/10800 * 60 = 10.
            float adj1 = (float) (p.getY() / 21600 *
                    rectangle.getHeight());
            float adj2 = (float) ((p.getX() / 10800) *
                    (rectangle.getHeight() - adj1));

            path2.moveTo(-rectangle.getWidth() / 2, -rectangle.getHeight() / 2);
            path2.quadTo(0, -rectangle.getHeight() / 2,
                    0, -rectangle.getHeight() / 2 + adj2);
            path2.lineTo(0, adj1 - rectangle.getHeight() / 2 - adj2);

            // The two quads meet at the tip, at x = width/2 on the row adj1 - h/2. The second quad
            // reuses the same control point so the curve turns back symmetrically.
            path2.quadTo(0, adj1 - rectangle.getHeight() / 2,
                    rectangle.getWidth() / 2, adj1 - rectangle.getHeight() / 2);
            path2.quadTo(0, adj1 - rectangle.getHeight() / 2,
                    0, adj1 - rectangle.getHeight() / 2 + adj2);
            path2.lineTo(0, rectangle.getHeight() / 2 - adj2);
            path2.quadTo(0, rectangle.getHeight() / 2,
                    -rectangle.getWidth() / 2, rectangle.getHeight() / 2);
        }
        return path2;
    }

    /**
     * 右大括号
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath rightBrace(IRectangle rectangle) {
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(1800, 10800);
            }

            float adj1 = (float) (p.getY() / 21600 *
                    rectangle.getHeight());
            float adj2 = (float) ((p.getX() / 10800) *
                    (rectangle.getHeight() - adj1));

            // This is the leftBrace path mirrored in x. Only the signs of the outer x coordinates
            // differ.
            path2.moveTo(rectangle.getWidth() / 2, -rectangle.getHeight() / 2);
            path2.quadTo(0, -rectangle.getHeight() / 2,
                    0, -rectangle.getHeight() / 2 + adj2);
            path2.lineTo(0, adj1 - rectangle.getHeight() / 2 - adj2);

            path2.quadTo(0, adj1 - rectangle.getHeight() / 2,
                    -rectangle.getWidth() / 2, adj1 - rectangle.getHeight() / 2);
            path2.quadTo(0, adj1 - rectangle.getHeight() / 2,
                    0, adj1 - rectangle.getHeight() / 2 + adj2);
            path2.lineTo(0, rectangle.getHeight() / 2 - adj2);
            path2.quadTo(0, rectangle.getHeight() / 2,
                    rectangle.getWidth() / 2, rectangle.getHeight() / 2);
        }
        return path2;
    }

    /**
     * 左半圆形
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath leftHalfRound(IRectangle rectangle) {
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(1800, 2147483647);
            }

            // The adjust is scaled by 10800 against the height. The curves use adj/2 at each end,
            // so the default of 1800 takes h/12 from the top and from the bottom.
            float adj = (float) ((p.getX() / 10800d) *
                    rectangle.getHeight());

            path2.moveTo(-rectangle.getWidth() / 2, -rectangle.getHeight() / 2);
            path2.quadTo(rectangle.getWidth() / 2,
                    -rectangle.getHeight() / 2, rectangle.getWidth() / 2,
                    -rectangle.getHeight() / 2 + adj / 2);
            path2.lineTo(rectangle.getWidth() / 2,
                    rectangle.getHeight() / 2 - adj / 2);
            path2.quadTo(rectangle.getWidth() / 2, rectangle.getHeight() / 2,
                    -rectangle.getWidth() / 2, rectangle.getHeight() / 2);
        }
        return path2;
    }

    /**
     * 右半圆形
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath rightHalfRound(IRectangle rectangle) {
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(1800, 2147483647);
            }

            float adj = (float) ((p.getX() / 10800d) *
                    rectangle.getHeight());

            // This is the leftHalfRound path mirrored in x.
            path2.moveTo(rectangle.getWidth() / 2, -rectangle.getHeight() / 2);
            path2.quadTo(-rectangle.getWidth() / 2,
                    -rectangle.getHeight() / 2, -rectangle.getWidth() / 2,
                    -rectangle.getHeight() / 2 + adj / 2);
            path2.lineTo(-rectangle.getWidth() / 2,
                    rectangle.getHeight() / 2 - adj / 2);
            path2.quadTo(-rectangle.getWidth() / 2, rectangle.getHeight() / 2,
                    rectangle.getWidth() / 2, rectangle.getHeight() / 2);
        }
        return path2;
    }

    /**
     * 双弧线
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath doubleWave(IRectangle rectangle) {
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(18900, 2147483647);
            }

            // adj is the part of the width that the adjust does not cover. For example, 18900 on w
            // = 80 leaves adj = 80 - 70 = 10. This is the half-width of the inner arc.
            float adj = rectangle.getWidth() - (float) ((p.getX() / 21600d) *
                    rectangle.getWidth());

            // Both arcs run 180 degrees from 90, so they form left halves. The first ellipse is
            // 2*width wide and starts at -width/2, so its left half spans the whole box. The
            // second ends on the right edge.
            path2.append(new Arc2D.Float(-rectangle.getWidth() / 2,
                            -rectangle.getHeight() / 2, rectangle.getWidth() * 2, 
                            rectangle.getHeight(), 90, 180, Arc2D.OPEN), false);
            // The false flag keeps the two arcs as separate subpaths instead of joining them with
            // a line.
            path2.append(new Arc2D.Float(rectangle.getWidth() / 2 - adj,
                            -rectangle.getHeight() / 2, adj * 2, 
                            rectangle.getHeight(), 90, 180, Arc2D.OPEN), false);
        }
        return path2;
    }

    /**
     * 日光
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath sunburst(IRectangle rectangle) {
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(5400, 2147483647);
            }
            //圆形底图宽度和高度
            float a = (float) ((p.getX() / 10800d) *
                    rectangle.getWidth());
            // With the default of 5400 the disc is half the box each way, for example 50 x 30 on a
            // 100 x 60 box. The rays fill the space between the disc and the box edge.
            float b = (float) ((p.getX() / 10800d) *
                    rectangle.getHeight());
            
            path2.append(new Ellipse2D.Float(-a / 2, -b / 2, a, b), false); 
            //上射线
            path2.moveTo(-a / 6,-b / 2 - 2);
            path2.lineTo(a / 6,-b / 2 - 2);
            path2.lineTo(0,-rectangle.getHeight() / 2);
            path2.closePath();
            //下射线
            path2.moveTo(-a / 6,b / 2 + 2);
            path2.lineTo(a / 6,b / 2 + 2);
            path2.lineTo(0,rectangle.getHeight() / 2);
            path2.closePath();
            //右射线
            path2.moveTo(a / 2 + 2,-b / 6);
            path2.lineTo(a / 2 + 2,b / 6);
            path2.lineTo(rectangle.getWidth() / 2,0);
            path2.closePath();
            //左射线
            path2.moveTo(-a / 2 - 2,-b / 6);
            path2.lineTo(-a / 2 - 2,b / 6);
            path2.lineTo(-rectangle.getWidth() / 2,0);
            path2.closePath();
            //第二象限射线
            path2.moveTo((float) (-(a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 -
                                   a / 6 / Math.sqrt(2)),(float) (-(b + 3) / Math.sqrt(2) / 2 + 
                                   b / 6 / Math.sqrt(2)));
            path2.lineTo((float) (-(a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 + 
                                      a / 6 / Math.sqrt(2)),(float) (-(b + 3) / Math.sqrt(2) / 2 -
                                      b / 6 / Math.sqrt(2)));
            path2.lineTo(-rectangle.getWidth() / (float) Math.sqrt(2) / 2,
                              -rectangle.getHeight() / (float) Math.sqrt(2) / 2);
            path2.closePath();
            //第三象限射线
            path2.moveTo((float)(-(a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 -
                                   a / 6 / Math.sqrt(2)),(float)((b + 3) / Math.sqrt(2) / 2 - 
                                   b / 6 / Math.sqrt(2)));
            path2.lineTo((float)(-(a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 + 
                                      a / 6 / Math.sqrt(2)),(float)((b + 3) / Math.sqrt(2) / 2 + 
                                      b / 6 / Math.sqrt(2)));
            path2.lineTo(-rectangle.getWidth() / (float) Math.sqrt(2) / 2,
                              rectangle.getHeight() / (float) Math.sqrt(2) / 2);
            path2.closePath();
            //第四象限射线
            path2.moveTo((float)((a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 - 
                                   a / 6 / Math.sqrt(2)),(float)((b + 3) / Math.sqrt(2) / 2 + 
                                   b / 6 / Math.sqrt(2)));
            path2.lineTo((float)((a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 + 
                                      a / 6 / Math.sqrt(2)),(float)((b + 3) / Math.sqrt(2) / 2 - 
                                      b / 6 / Math.sqrt(2)));
            path2.lineTo(rectangle.getWidth() / (float) Math.sqrt(2) / 2,
                              rectangle.getHeight() / (float) Math.sqrt(2) / 2);
            path2.closePath();
            //第一象限射线
            path2.moveTo((float)((a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 - 
                                   a / 6 / Math.sqrt(2)),(float)(-(b + 3) / Math.sqrt(2) / 2 - 
                                   b / 6 / Math.sqrt(2)));
            path2.lineTo((float)((a + 2 * Math.sqrt(2)) / Math.sqrt(2) / 2 + 
                                      a / 6 / Math.sqrt(2)),(float)(-(b + 3) / Math.sqrt(2) / 2 + 
                                      b / 6 / Math.sqrt(2)));
            path2.lineTo(rectangle.getWidth() / (float) Math.sqrt(2) / 2,
                              -rectangle.getHeight() / (float) Math.sqrt(2) / 2);
            path2.closePath();
        }
        return path2;
    }
    
    /**
     * 八边形
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath octagon(IRectangle rectangle) {
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);
            if (p == null) {
                p = new Point2D.Float(3600, 2147483647);
            }

            // The default of 3600 cuts each corner by min(w, h)/3, for example 20 on a 100 x 60
            // box. An adjust above 5400 makes the cuts cross the midline.
            float adj = (float) ((p.getX() / 10800d) *
                    Math.min(rectangle.getWidth(), rectangle.getHeight()));

            path2.moveTo(-rectangle.getWidth() / 2 + adj,
                    -rectangle.getHeight() / 2);
            path2.lineTo(rectangle.getWidth() / 2 - adj,
                    -rectangle.getHeight() / 2);
            // The corner is a quad whose control point sits at the inner corner, so the cut curves
            // inward rather than forming a straight bevel.
            path2.quadTo(rectangle.getWidth() / 2 - adj,
                    -rectangle.getHeight() / 2 + adj, rectangle.getWidth()
                            / 2, -rectangle.getHeight() / 2 + adj);
            path2.lineTo(rectangle.getWidth() / 2, rectangle.getHeight() / 2
                    - adj);
            path2.quadTo(rectangle.getWidth() / 2 - adj, rectangle
                    .getHeight()
                    / 2 - adj, rectangle.getWidth() / 2 - adj, rectangle
                    .getHeight()
                    / 2);
            path2.lineTo(-rectangle.getWidth() / 2 + adj, rectangle.getHeight()
                    / 2);
            path2.quadTo(-rectangle.getWidth() / 2 + adj, rectangle.getHeight()
                    / 2 - adj, -rectangle.getWidth() / 2, rectangle.getHeight()
                    / 2 - adj);
            path2.lineTo(-rectangle.getWidth() / 2, -rectangle.getHeight() / 2
                    + adj);
            path2.quadTo(-rectangle.getWidth() / 2 + adj, -rectangle
                    .getHeight()
                    / 2 + adj, -rectangle.getWidth() / 2 + adj, -rectangle
                    .getHeight()
                    / 2);
            path2.closePath();
        }
        return path2;
    }

    /**
     * 心形
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath heart(IRectangle rectangle) {
        if (path2 == null) {
            path2 = new GeneralPath();

            // The heart takes no adjust point and is built from fixed fractions of the box. The ±1
            // keeps the side points one unit inside the edge.
            path2.moveTo(0, -rectangle.getHeight() / 3);
            path2.quadTo(rectangle.getWidth() / 2.5f, -rectangle.getHeight()/1.5f,
                      rectangle.getWidth() / 2 - 1,-rectangle.getHeight() / 4);
            path2.lineTo(0, rectangle.getHeight() / 2);
            path2.lineTo(-rectangle.getWidth() / 2 + 1,-rectangle.getHeight() / 4);
            path2.quadTo(-rectangle.getWidth() / 2.5f,-rectangle.getHeight()/1.5f,0, 
                      -rectangle.getHeight() / 3);
            path2.closePath(); 
        }
        return path2;
    }

    /**
     * 饼形
     * 
     * @param rectangle
     *            图形大小
     * @return
     */
    private GeneralPath pie(IRectangle rectangle) {
        if (path2 == null) {
            path2 = new GeneralPath();

            Point2D p = getPoint(0);  // 起止角度
            if (p == null) {
                p = new Point2D.Float(-5898240*1.0f,0);
            }

            // The stored angles use 5898240 per 90 degrees. The default (-5898240, 0) gives a
            // start of -90 and an end of 0.
            float startAngle = (float) (p.getX() * 90d / 5898240d);
            float endAngle = (float) (p.getY() * 90d / 5898240d);
                      
            p = getPoint(1);  //高度调整值
            if (p == null) {
                p = new Point2D.Float(0,21600);
            }
            // The defaults (0, 21600) and 21600 make height and width the full box height and
            // width.
            float height = (float)p.getY() * rectangle.getHeight()/21600f;
            
            p = getPoint(2);  //宽度调整值
            if (p == null) {
                p = new Point2D.Float(21600,0x7fffffff);
            }           
            float width = (float)p.getX() * rectangle.getWidth()/21600f;         
             
            double sinStartAngle = Math.sin(Math.toRadians(startAngle));
            double sinEndAngle = Math.sin(Math.toRadians(endAngle));
            double cosStartAngle = Math.cos(Math.toRadians(startAngle));
            double cosEndAngle = Math.cos(Math.toRadians(endAngle));
            
            float xBasis = 0;
            float yBasis = 0;
            float longedge = 0;
            float shortedge = 0;
            
            // The x extent depends on which sides of the y axis the two ends fall. longedge
            // becomes the ellipse half-width, and xBasis shifts the ellipse so that the visible
            // part lands inside the box.
            if ((cosStartAngle * cosEndAngle) > 0) {                        // same side of the y-axis
                longedge = width;
                if (cosStartAngle > 0) {
                    xBasis = -rectangle.getWidth() / 2 - width;
                } else {
                    xBasis = -rectangle.getWidth() / 2;
                }
            } else if ((cosStartAngle * cosEndAngle)<0){                  // opposite sides of the y-axis
                // When the arc crosses the y axis, the visible width covers only part of the
                // ellipse. Dividing by |1 - cos(end)| grows the ellipse to match.
                longedge = (float)(width / Math.abs(1-cosEndAngle));
                if (cosEndAngle >= 0) {
                    xBasis = (float)(-rectangle.getWidth() / 2 - longedge*(1+cosStartAngle));
                } else {
                    xBasis = (float)(-rectangle.getWidth() / 2 - longedge*(1+cosEndAngle));
                }
                
            } else {                                                    // an angle lies on the y-axis
                longedge = (float)(width / Math.abs(cosStartAngle-cosEndAngle));
                if (cosEndAngle >= 0) {
                    xBasis = -rectangle.getWidth() / 2 - longedge;
                } else {
                    xBasis = rectangle.getWidth() / 2 - longedge;
                }
            }
            
            // This mirrors the x logic for the vertical extent. shortedge is the ellipse
            // half-height and yBasis is its top.
            if ((sinStartAngle * sinEndAngle) > 0) {                        // same side of the x-axis
                shortedge = height;
                if (sinStartAngle <= 0) {
                    yBasis = rectangle.getHeight() / 2 - height;
                } else {
                    yBasis = -rectangle.getHeight() / 2 - height;
                }
            } else if ((sinStartAngle * sinEndAngle)<0){                    // opposite sides of the x-axis
                shortedge = (float)(height / Math.abs((sinStartAngle-sinEndAngle)));
                if (sinEndAngle > 0) {
                    yBasis = (float)(-rectangle.getHeight() / 2);
                    // When the end angle lies below the axis, yBasis is pinned to the top edge and
                    // the half-height is fixed at height/2, overriding the value just computed.
                    shortedge = height/2;
                } else {
                    if (sinStartAngle <= 0) {
                        yBasis = (float)(-rectangle.getHeight() / 2 - shortedge*(1+sinStartAngle));
                    } else {
                        yBasis = (float)(-rectangle.getHeight() / 2 - shortedge*(1+sinEndAngle));
                    }
                }
            } else {
                // When the start sine is zero and the end sine is not, neither case here applies.
                // shortedge and yBasis then stay 0, which gives a zero-height arc.
                if (sinEndAngle == 0){                                      // end angle lies on the x-axis
                    shortedge = height;
                    if (sinStartAngle <= 0) {
                        yBasis = rectangle.getHeight() / 2 - height;
                    } else {
                        yBasis = -rectangle.getHeight() / 2 - height;
                    }
                }
            }
            // The angles are negated because Arc2D measures counterclockwise, while the stored
            // angles run the other way. The extent is end - start; for the defaults this is a 90
            // degree sweep.
            Arc2D rect=new Arc2D.Float(xBasis, yBasis, longedge*2, shortedge*2, -1*startAngle, -1*(endAngle-startAngle), Arc2D.OPEN);
            path2.append(rect, false);
        }
        return path2;
    }
}
