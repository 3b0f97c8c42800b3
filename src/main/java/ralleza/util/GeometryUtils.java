/*
 * Computes segment intersections and point-in-polygon tests on java.awt.geom shapes, all as static
 * methods with no shared state. Intersection points come from turning each segment into the
 * coefficients of a*x + b*y + c = 0 and solving the pair by Cramer's rule, once
 * Line2D.intersectsLine confirms that the segments touch; the rectangle helpers apply this to each
 * side. Containment flattens a GeneralPath to integer vertices and counts the edge crossings of a
 * horizontal ray, using isOnSegmentCoords and segmentsIntersect.
 */
package ralleza.util;

import ralleza.defs.IRectangle;

import java.awt.Polygon;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class GeometryUtils {

	public static Point2D[] intersectPath(Line2D l, GeneralPath pth) {
		return null;
	}

	public static Point2D[] intersectCubicCurve(Line2D l, CubicCurve2D curve) {
		return null;
	}

	public static Point2D[] intersectQuadCurve(Line2D l, QuadCurve2D curve) {
		return null;
	}

	/**
	 * 获取两条线段L1和L2的交叉点
	 * */
	public static Point2D intersectionPoint(Line2D l1, Line2D l2) {
		// Segments that do not touch return null here, so any result lies on both segments;
		// collinear overlapping segments pass this check but reach a zero determinant and still
		// return null.
		if (!l1.intersectsLine(l2)) {
			return null;
		}

		// Example: (0,0)-(2,2) gives -2, 2, 0 and (0,2)-(2,0) gives 2, 2, -4; the determinant is
		// -8, and x = (-8)/(-8) = 1 and y = (-8)/(-8) = 1.
		double a[] = lineCoefficients(l1);
		double b[] = lineCoefficients(l2);

		return lineIntersection(a[0], a[1], a[2], b[0], b[1], b[2]);
	}

	private static Point2D lineIntersection(double a1, double b1, double c1, double a2, double b2,
			double c2) {
		Point2D temp = null;
		// Applies Cramer's rule to a1*x + b1*y = -c1 and a2*x + b2*y = -c2; a zero determinant
		// covers coincident lines too, and null is returned instead of dividing by zero.
		double determinant = a1 * b2 - a2 * b1;
		if (determinant == 0.0) { // The lines are parallel.
			return null;
		} else {
			double x = (c2 * b1 - c1 * b2) / determinant;
			double y = (c1 * a2 - c2 * a1) / determinant;
			temp = new Point2D.Double(x, y);
			return temp;
		}

	}

	private static double[] lineCoefficients(Line2D l) {
		return lineCoefficients(l.getP1(), l.getP2());
	}

	private static double[] lineCoefficients(Point2D p1, Point2D p2) {
		double x1 = p1.getX();
		double y1 = p1.getY();
		double x2 = p2.getX();
		double y2 = p2.getY();
		double a = y2 - y1;
		double b = x1 - x2;
		double c = (x2 - x1) * y1 - (y2 - y1) * x1;
		// Negating a, b and c describes the same line, so this step only makes the form
		// independent of point order and never moves an intersection point.
		if (b < 0) { // changes sign as we switch the points, we want
			// b to be positive.
			a *= -1;
			b *= -1;
			c *= -1;
		} else if (b == 0 && a < 0) { // b==0, pick a to be positive.
			a *= -1;
			c *= -1;
		}
		return new double[] { a, b, c };
	}

	/**
	 * Sides are tested left, top, right, bottom, and hits are kept in that order, possibly none. A
	 * corner hit is added once for each side meeting there: (-1,-1)-(1,1) against a 2-by-2
	 * rectangle at (0,0) returns (0,0) twice. A segment lying along a side adds nothing for that
	 * side.
	 */
	public static Point2D[] intersectRectangle(Line2D l, Rectangle2D rct) {
		List pntlst = new ArrayList();
		// Left side (LT->LB)
		Point2D ip_left = GeometryUtils.intersectionPoint(l, new Line2D.Double(rct.getX(), rct.getY(), rct.getX(), rct.getY() + rct.getHeight()));// LT->LB

		if (ip_left != null) {
			pntlst.add(ip_left);
		}
		//Positive direction(LT->RT)
		Point2D ip_top = GeometryUtils.intersectionPoint(l, new Line2D.Double(rct.getX(), rct.getY(), rct.getX() + rct.getWidth(), rct.getY()));// LT->RT

		if (ip_top != null) {
			pntlst.add(ip_top);
		}
		
		Point2D ip_right = GeometryUtils.intersectionPoint(l, new Line2D.Double(rct.getX() + rct.getWidth(), rct.getY(), rct.getX() + rct.getWidth(), rct.getY() + rct.getHeight()));// RT->RB

		if (ip_right != null) {
			pntlst.add(ip_right);
		}
		
		Point2D ip_bottom = GeometryUtils.intersectionPoint(l, new Line2D.Double(rct.getX(), rct.getY() + rct.getHeight(), rct.getX() + rct.getWidth(), rct.getY() + rct.getHeight()));// LB->RB

		if (ip_bottom != null) {
			pntlst.add(ip_bottom);
		}
		return (Point2D[]) pntlst.toArray(new Point2D[pntlst.size()]);
	}

    public static boolean contains(Point2D p,GeneralPath path){
    	boolean yes=false;
    	
    	Polygon polygon= new Polygon();
    	double[] coords = new double[6];
    	for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
    		int type = it.currentSegment(coords);
    		if (type != PathIterator.SEG_CLOSE) {
    			// Takes each segment's end point (offset 0, 2 or 4 by type), so control points are
    			// dropped and curves become chords; every subpath joins the one polygon, and
    			// vertices are rounded to whole units.
    			int k = type == PathIterator.SEG_QUADTO ? 2 : (type == PathIterator.SEG_CUBICTO ? 4 : 0);
    			polygon.addPoint((int) Math.round(coords[k]), (int) Math.round(coords[k + 1]));
    		}
    	}
    	// Repeating the first vertex lets the neighbour-pair loop also test the closing edge.
    	if (polygon.npoints > 0) {
    		polygon.addPoint(polygon.xpoints[0], polygon.ypoints[0]);
    	}
    	int xpts[]=polygon.xpoints;
    	int ypts[]=polygon.ypoints;
    	 
         ArrayList<Double> xs = new ArrayList<Double>();
         ArrayList<Double> ys = new ArrayList<Double>();
         for (int k = 0; k < polygon.npoints; k++) {
             xs.add((double) xpts[k]);
             ys.add((double) ypts[k]);
         }
         yes= contains(p.getX(), p.getY(), xs, ys);
    	return yes;
    }
    /**
     * Edges join entries i and i+1, so the last entry must repeat the first. A point on any edge
     * counts as inside at once; otherwise an odd count of crossings with the segment from (x, y)
     * to (180, y) means inside. Example: for the square (0,0),(4,0),(4,4),(0,4),(0,0) and the
     * point (2,2), only the x = 4 edge crosses, so n = 1 and the result is true.
     */
    public static boolean contains(double x, double y, ArrayList<Double> xs,
            ArrayList<Double> ys) {
        boolean isInside = false;
        double ERR = 0.000000001;
        int n = 0;
        // horizontal ray from the point to x = 180
        double pntB_x = 180;
        double pntA_x = x;
        double pntA_y = y;
        double pntB_y = y;
        for (int i = 0; i < xs.size() - 1; i++) {
            double aX = xs.get(i);
            double aY = ys.get(i);
            double bX = xs.get(i + 1);
            double bY = ys.get(i + 1);
            if (isOnSegmentCoords(x, y, aX, aY, bX, bY)) {
                return true;
            }
            // Edges that are horizontal within 1e-9 are skipped, since they would lie along the
            // ray.
            if (Math.abs(bY - aY) > ERR) {
                // A vertex on the ray counts only for the edge where it has the larger y. A vertex
                // the boundary passes through therefore adds one crossing, a peak adds two and a
                // valley none, which keeps the parity right.
                if (isOnSegmentCoords(aX, aY, pntA_x, pntA_y, pntB_x, pntB_y)) {
                    if (aY > bY) {
                        n = n + 1;
                    }
                } else {
                    if (isOnSegmentCoords(bX, bY, pntA_x, pntA_y, pntB_x, pntB_y)) {
                        if (bY > aY) {
                            n = n + 1;
                        }
                    } else {
                        if (segmentsIntersect(aX, aY, bX, bY, pntA_x, pntA_y, pntB_x,
                                pntB_y)) {
                            n = n + 1;
                        }
                    }
                }
            }
        }
        if (n % 2 == 0) {
            isInside = false;
        } else {
            isInside = true;
        }
        return isInside;
    }

    /**
     * Returns the z part of (b - a) x (c - a), taking the first value of each pair as x; zero
     * means the three points are collinear.
     */
    public static double crossProduct(double va_lat, double va_lng, double vb_lat, double vb_lng,
            double vc_lat, double vc_lng) {
        return (vb_lat - va_lat) * (vc_lng - va_lng) - (vb_lng - va_lng) * (vc_lat - va_lat);
    }

    public static boolean isOnLine(Point2D x, Line2D l) {
        return isOnSegment(x, l.getP1(), l.getP2());
    }

    public static boolean isOnSegment(Point2D x, Point2D a, Point2D b) {
        return isOnSegmentCoords(x.getX(), x.getY(), a.getX(), a.getY(), b.getX(), b.getY());
    }

    /**
     * Requires the points to be collinear within an absolute 1e-9 on the cross product; then each
     * product being at most zero puts px and py between the end coordinates, ends included.
     * Example: (1,1) on (0,0)-(2,2) gives cp 0 and products of -1, so true; (3,3) gives a product
     * of 3, so false.
     */
    public static boolean isOnSegmentCoords(double px, double py, double ax, double ay,
            double bx, double by) {
        double ERR = 0.000000001;
        boolean on_segment = false;
        double cp = crossProduct(px, py, ax, ay, bx, by);
        if (Math.abs(cp) < ERR) {
            if ((px - ax) * (px - bx) <= 0) {
                if ((py - ay) * (py - by) <= 0) {
                    on_segment = true;
                }
            }
        }
        return on_segment;
    }

    /**
     * Solves p1 + s*d1 = p3 + t*d2; s and t both in [0, 1] means the segments meet, ends included.
     * Parallel segments, even overlapping ones, return false, and the zero test has no tolerance.
     */
    public static boolean segmentsIntersect(double x1, double y1, double x2, double y2, double x3,
            double y3, double x4, double y4) {
        double d1_lat = x2 - x1;
        double d1_lng = y2 - y1;
        double d2_lat = x4 - x3;
        double d2_lng = y4 - y3;
        double dinom = d1_lat * d2_lng - d1_lng * d2_lat;
        // lines not parallel
        if (dinom != 0) {
            double num_s = (y1 - y3) * d2_lat - (x1 - x3) * d2_lng;
            double s = num_s / dinom;
            double num_t = (y1 - y3) * d1_lat - (x1 - x3) * d1_lng;
            double t = num_t / dinom;
            if (s >= 0 && s <= 1 && t >= 0 && t <= 1) {
                return true;
            } else {
                return false;
            }

        } else { // dinom=0, // the lines are parallel and may overlap
            // but can't intersect at just one point
            return false;
        }
    }
     
    /**
     * Only segments whose y values are within 0.1 of each other are handled, at P1's y. The
     * comparisons are strict and expect getTop() < getBottom() and P1 left of P2; otherwise
     * nothing is added. Example: (0,5)-(10,5) against left 2, right 8, top 0, bottom 10 gives
     * (2,5) and then (8,5).
     */
    public static Point2D[] intersectRectangleHorizontal(Line2D lineA,ralleza.defs.IRectangle rect) {
		List pntlst = new ArrayList();
		
		//If the specified points are equal in height, and the y value of the specified point is between the top and bottom of the rectangle, then the calculation intersects
		if (Math.abs(lineA.getP1().getY() - lineA.getP2().getY()) < 0.1) {
			if (rect.getTop() < lineA.getP1().getY()
					&& lineA.getP1().getY() < rect.getBottom()) {
				if ((lineA.getP1().getX() < rect.getLeft())
						&& (rect.getLeft() < lineA.getP2().getX())) {
					pntlst.add(new Point2D.Double(rect.getLeft(), lineA.getP1()
									.getY()));
				}
				if ((lineA.getP1().getX() < rect.getRight())
						&& (rect.getRight() < lineA.getP2().getX())) {
					pntlst.add(new Point2D.Double(rect.getRight(), lineA.getP1()
									.getY()));
				}
			}
		}
		return (Point2D[]) pntlst.toArray(new Point2D[pntlst.size()]);
	}
    /**
     * Uses the same side order and corner behaviour as intersectRectangle, reading the rectangle
     * through IRectangle's getX, getY, getWidth and getHeight.
     */
    public static Point2D[] intersectRectangleEdges(Line2D l, ralleza.defs.IRectangle rct) {
		List pntlst = new ArrayList();
		// Left side (LT->LB)
		Point2D ip_left = GeometryUtils.intersectionPoint(l, new Line2D.Double(rct.getX(), rct.getY(), rct.getX(), rct.getY() + rct.getHeight()));// LT->LB
		if (ip_left != null) {
			pntlst.add(ip_left);
		}
		// Positive direction(LT->RT)
		Point2D ip_top = GeometryUtils.intersectionPoint(l, new Line2D.Double(rct.getX(), rct.getY(), rct.getX() + rct.getWidth(), rct.getY()));// LT->RT
		if (ip_top != null) {
			pntlst.add(ip_top);
		}
		// Right side (RT->RB)
		Point2D ip_right = GeometryUtils.intersectionPoint(l, new Line2D.Double(
				rct.getX() + rct.getWidth(), rct.getY(), rct.getX()
						+ rct.getWidth(), rct.getY() + rct.getHeight()));// RT->RB
		if (ip_right != null) {
			pntlst.add(ip_right);
		}
		// Bottom side (LB->RB)
		Point2D ip_bottom = GeometryUtils.intersectionPoint(l, new Line2D.Double(rct.getX(), rct.getY()
								+ rct.getHeight(),
						rct.getX() + rct.getWidth(), rct.getY() + rct.getHeight()));// LB->RB
		if (ip_bottom != null) {
			pntlst.add(ip_bottom);
		}
		return (Point2D[]) pntlst.toArray(new Point2D[pntlst.size()]);
	}
}
