/*
 * Static geometry helpers for table-cell rectangles, built on the project's RectangleF and
 * IRectangle types and on java.awt Rectangle and Point. They cover in-place sorting by x, clamped
 * intersection, filtering cells against an area, bounding boxes and unions, int/float conversion
 * with truncation, and point tests. They also include a subtraction that splits two rectangles
 * into up to four pieces, which addNonOverlapping and merge use to grow a set of rectangles one
 * entry at a time. Most results are new RectangleF objects. sortByX, sortByXCopy and copyRect
 * instead overwrite the values of existing ones.
 */
package office.util;

import ralleza.defs.IRectangle;
import ralleza.defs.PointF;
import ralleza.defs.RectangleF;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * 单元格矩形相关的几何计算工具
 */
public final class RectangleUtils {
    /**
     * 将水平单元格按x坐标排序
     *
     * @param rects 原始单元格RECT数组
     */
    public final static void sortByX(RectangleF[] rects) {
        // Values move between the existing objects through copyRect. The array keeps the same
        // objects in the same slots while their coordinates change, so anyone holding a reference
        // sees the new values. The strict < keeps equal x values in their original order. For x
        // values 5, 1, 3, pass 0 gives 1, 5, 3 and pass 1 gives 1, 3, 5. Arrays of length 0 or 1
        // skip the loop. A null array throws NullPointerException, and so does a null entry once
        // it is compared.
        int i, j;
        boolean stopFlag;
        int counti = rects.length;
        // A single scratch rectangle is reused for every swap.
        RectangleF temprect = new RectangleF(0.0, 0.0, 0.0, 0.0);
        for (i = 0; i < counti - 1; i++) {
            stopFlag = false;
            // Each pass runs from the tail down to i, so after pass i the smallest remaining x
            // sits at index i.
            for (j = counti - 2; j >= i; j--) {
                if (rects[j + 1].getX() < rects[j].getX()) {
                    stopFlag = true;
                    copyRect(rects[j], temprect);
                    copyRect(rects[j + 1], rects[j]);
                    copyRect(temprect, rects[j + 1]);
                }
            }
            // A pass with no swap means the array is already ordered, so later passes are skipped.
            if (!stopFlag) {
                return;
            }
        }
    }

    /**
     * 将水平单元格按x坐标排序
     *
     * @param rects 原始单元格RECT数组
     */
    public final static void sortByXCopy(RectangleF[] rects) {
        // The body is the same as sortByX: it sorts the passed array in place by overwriting
        // values and returns nothing.
        int i, j;
        boolean stopFlag;
        int counti = rects.length;
        RectangleF temprect = new RectangleF(0.0, 0.0, 0.0, 0.0);
        for (i = 0; i < counti - 1; i++) {
            stopFlag = false;
            for (j = counti - 2; j >= i; j--) {
                if (rects[j + 1].getX() < rects[j].getX()) {
                    stopFlag = true;
                    copyRect(rects[j], temprect);
                    copyRect(rects[j + 1], rects[j]);
                    copyRect(temprect, rects[j + 1]);
                }
            }
            if (!stopFlag) {
                return;
            }
        }
    }

    /**
     * Overlap of an int rectangle and a float rectangle. Negative extents are clamped to 0, so
     * disjoint inputs give a zero-size result rather than null. For example, (0,0,10,10) and
     * (5,5,10,10) give (5,5,5,5).
     */
    public final static RectangleF intersect(Rectangle rect1, RectangleF rect2) {
        if (rect1 == null || rect2 == null) {
            throw new NullPointerException();
        }
        float x1 = Math.max(rect1.x, rect2.getX());
        float y1 = Math.max(rect1.y, rect2.getY());
        // With fractional input, (0,0,10,10) and (2.5,0,20,4) give x 2.5, width 7.5 and height 4.
        float x2 = Math.min(rect1.x + rect1.width, rect2.getX() + rect2.getWidth());
        float y2 = Math.min(rect1.y + rect1.height, rect2.getY() + rect2.getHeight());
        float resultWidth = x2 - x1;
        float resultheight = y2 - y1;
        // When the inputs are disjoint, the origin is still the larger left/top. For example,
        // (0,0,10,10) and (20,0,5,5) give x=20 with width 0.
        return new RectangleF(x1, y1, resultWidth > 0 ? resultWidth : 0.0,
                resultheight > 0 ? resultheight : 0.0);
    }

    /**
     * Same clamping as the overload above, but it uses getRight/getBottom from the interface. The
     * result is always a new RectangleF.
     */
    public final static IRectangle intersect(IRectangle rect1, IRectangle rect2) {
        if (rect1 == null || rect2 == null) {
            throw new NullPointerException();
        }
        float x1 = Math.max(rect1.getX(), rect2.getX());
        float y1 = Math.max(rect1.getY(), rect2.getY());
        float x2 = Math.min(rect1.getRight(), rect2.getRight());
        float y2 = Math.min(rect1.getBottom(), rect2.getBottom());
        // (0,0,4,4) and (4,0,4,4) touch along x 4 and give width 0, the same as fully separate
        // inputs.
        float resultWidth = x2 - x1;
        float resultheight = y2 - y1;
        return new RectangleF(x1, y1, resultWidth > 0 ? resultWidth : 0.0,
                resultheight > 0 ? resultheight : 0.0);
    }

    /**
     * 过滤出与给定矩形area真实有效的交叉矩形；segIndexs中记录相交单元格的索引，并在末尾追加面积最大的交叉矩形对应的索引
     */
    public final static RectangleF[] filterIntersecting(RectangleF[] rects, Rectangle area,
                                                        ArrayList segIndexs) {
        // Converts area to float without loss and delegates to the RectangleF overload.
        return filterIntersecting(rects, new RectangleF(area.x, area.y, area.width, area.height),
                segIndexs);
    }

    /**
     * 过滤出与给定矩形area真实有效的交叉矩形；segIndexs中记录相交单元格的索引，并在末尾追加面积最大的交叉矩形对应的索引
     */
    public final static RectangleF[] filterIntersecting(RectangleF[] rects, RectangleF area,
                                                        ArrayList segIndexs) {
        // Only rects is checked here. segIndexs may be null, and then no indexes are recorded.
        if (rects == null) {
            throw new NullPointerException();
        }
        // Each cell is truncated toward zero to ints before testing, so a fractional cell edge can
        // shrink the overlap. The area keeps its float values.
        Rectangle[] tempRects = new Rectangle[rects.length];
        for (int i = 0; i < rects.length; i++) {
            tempRects[i] = new Rectangle(0, 0, 0, 0);
            // For example, a cell at x 2.7 with width 3.9 becomes x 2 and width 3, so its right
            // edge moves from 6.6 to 5.
            tempRects[i].x = (int) rects[i].getX();
            tempRects[i].y = (int) rects[i].getY();
            tempRects[i].width = (int) rects[i].getWidth();
            tempRects[i].height = (int) rects[i].getHeight();
        }
        RectangleF resultRect;
        ArrayList intersectRects = new ArrayList();
        for (int i = 0; i < tempRects.length; i++) {
            // area is passed on every call, so a null area throws NullPointerException from
            // intersect as soon as a cell is tested. Example: area (0,0,10,10) with cells
            // (8,0,5,5), (20,0,5,5) and (0,0,3,3) gives overlaps (8,0,2,5) and (0,0,3,3).
            // segIndexs receives "0" and "2", then "0" again for the largest overlap, and the
            // returned array has two entries.
            resultRect = intersect(tempRects[i], area);
            // Only overlaps with strictly positive width and height count. Cells that only touch
            // area along an edge or a corner are dropped.
            if (resultRect.getWidth() > 0 && resultRect.getHeight() > 0) {
                // Overlaps are collected in cell order, so the returned array lines up with the
                // indexes added to segIndexs during this call.
                intersectRects.add(resultRect);
                if (segIndexs != null) {
                    // Indexes are stored as decimal strings, in ascending cell order.
                    segIndexs.add(i + "");
                }
            }
        }
        // With no overlap at all, the list gets the marker "-1" and the method returns null, not
        // an empty array.
        if (intersectRects.size() == 0) {
            if (segIndexs != null) {
                segIndexs.add("-1");
            }
            return null;
        }
        RectangleF[] intersect = new RectangleF[intersectRects.size()];
        intersectRects.toArray(intersect);
        // mindex is a position within the overlap list, not a cell index.
        int mindex = largestAreaIndex(intersect);
        if (segIndexs != null) {
            // The list entry at position mindex is appended as the final element. It names the
            // original cell only when segIndexs was empty on entry, because only then do list
            // positions line up with overlap positions.
            segIndexs.add(segIndexs.get(mindex));
        }
        return intersect;
    }

    /**
     * 对给出的单元格矩形数组求出最大面积的单元格的索引
     */
    public final static int largestAreaIndex(RectangleF[] rects) {
        if (rects == null) {
            throw new NullPointerException();
        }
        // An empty array is rejected here because rects[0] seeds the search.
        if (rects.length == 0) {
            throw new InvalidParameterException("数组不能为空");
        }
        // Area is width times height, so a rectangle with both sides negative counts as positive.
        // Ties keep the earliest index because only a strictly larger area replaces the maximum;
        // areas 6, 9, 9 give 1.
        float maxArea = rects[0].getWidth() * rects[0].getHeight();
        int j = 0;
        for (int i = 1; i < rects.length; i++) {
            if (maxArea < rects[i].getWidth() * rects[i].getHeight()) {
                maxArea = rects[i].getWidth() * rects[i].getHeight();
                j = i;
            }
        }
        return j;
    }

    /**
     * 获取所有矩形的交叉矩形
     */
    public final static Rectangle intersectionOfAll(RectangleF[] rects) {
        if (rects == null) {
            throw new NullPointerException();
        }
        // rects[0] is read before the loop, so an empty array fails here with
        // ArrayIndexOutOfBoundsException. The loop then starts again at index 0, which changes
        // nothing.
        float ix1 = rects[0].getX();
        float iy1 = rects[0].getY();
        float ix2 = rects[0].getX() + rects[0].getWidth();
        float iy2 = rects[0].getY() + rects[0].getHeight();
        for (int i = 0; i < rects.length; i++) {
            if (rects[i].getX() > ix1) {
                ix1 = rects[i].getX();
            }
            if (rects[i].getY() > iy1) {
                iy1 = rects[i].getY();
            }
            if (rects[i].getX() + rects[i].getWidth() < ix2) {
                ix2 = rects[i].getX() + rects[i].getWidth();
            }
            if (rects[i].getY() + rects[i].getHeight() < iy2) {
                iy2 = rects[i].getY() + rects[i].getHeight();
            }
        }
        // Unlike intersect, the size is not clamped, and every value is truncated to int.
        // (0,0,10,10) with (4,2,10,10) gives (4,2,6,8), while the disjoint (0,0,2,2) and (5,5,1,1)
        // give x 5 with width 2 - 5 = -3.
        return new Rectangle((int) ix1, (int) iy1, (int) (ix2 - ix1), (int) (iy2 - iy1));
    }

    /**
     * 根据给定的点，产生矩形
     */
    public static RectangleF boundingBox(Point[] points) {
        // An empty array is also reported as NullPointerException, not as
        // InvalidParameterException.
        if (points == null || points.length == 0) {
            throw new NullPointerException();
        }
        int boundingLeft = 0;
        int boundingTop = 0;
        int boundingRight = 0;
        int boundingBottom = 0;
        for (int i = 0; i < points.length; i++) {
            // The first point seeds all four edges, so the box never includes the origin unless a
            // point lies there.
            if (i == 0) {
                boundingRight = points[i].x;
                boundingBottom = points[i].y;
                boundingLeft = points[i].x;
                boundingTop = points[i].y;
            } else {
                if (boundingRight < points[i].x) {
                    boundingRight = points[i].x;
                }
                if (boundingBottom < points[i].y) {
                    boundingBottom = points[i].y;
                }

                if (boundingLeft > points[i].x) {
                    boundingLeft = points[i].x;
                }
                if (boundingTop > points[i].y) {
                    boundingTop = points[i].y;
                }
            }
        }
        // Width and height are max minus min. A single point gives a zero-size box at that point.
        return new RectangleF(boundingLeft, boundingTop, boundingRight - boundingLeft,
                boundingBottom - boundingTop);
    }

    /**
     * 根据给定的点，产生矩形
     */
    public static RectangleF boundingBox(PointF[] points) {
        // Unlike the Point overload, null or empty input returns null instead of throwing. Points
        // (3,4) and (1,7) give (1,4,2,3).
        if (points == null || points.length <= 0) {
            return null;
        }
        float boundingLeft = 0;
        float boundingTop = 0;
        float boundingRight = 0;
        float boundingBottom = 0;
        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                boundingRight = points[i].getX();
                boundingBottom = points[i].getY();
                boundingLeft = points[i].getX();
                boundingTop = points[i].getY();
            } else {
                if (boundingRight < points[i].getX()) {
                    boundingRight = points[i].getX();
                }
                if (boundingBottom < points[i].getY()) {
                    boundingBottom = points[i].getY();
                }
                if (boundingLeft > points[i].getX()) {
                    boundingLeft = points[i].getX();
                }
                if (boundingTop > points[i].getY()) {
                    boundingTop = points[i].getY();
                }
            }
        }
        return new RectangleF(boundingLeft, boundingTop, boundingRight - boundingLeft,
                boundingBottom - boundingTop);
    }

    /**
     * 给出的原始矩形r,向四边扩展n个象素后的矩形
     */
    public final static RectangleF inflate(Rectangle r, int n) {
        if (r == null) {
            throw new NullPointerException();
        }
        // n is subtracted from the origin and added twice to each size, so (10,10,20,20) with n 2
        // gives (8,8,24,24). A negative n shrinks the rectangle, with no lower limit on the size.
        float x = r.x - n;
        float y = r.y - n;
        float width = r.width + 2 * n;
        float height = r.height + 2 * n;
        return new RectangleF(x, y, width, height);
    }

    /**
     * 求包含2矩形的最小矩形
     */
    public final static RectangleF union(Rectangle r1, Rectangle r2) {
        // The check throws only when both are null. A single null argument fails at the first
        // field access, also with NullPointerException.
        if (r1 == null && r2 == null) {
            throw new NullPointerException();
        }
        // Example: (0,0,2,2) and (5,1,1,3) give left 0, top 0, right 6 and bottom 4, so (0,0,6,4).
        // Any empty space between the two is included.
        float left = Math.min(r1.x, r2.x);
        float top = Math.min(r1.y, r2.y);
        float right = Math.max(r1.x + r1.width, r2.x + r2.width);
        float bottom = Math.max(r1.y + r1.height, r2.y + r2.height);
        // left <= right and top <= bottom always hold here, so abs only restates a non-negative
        // difference.
        return new RectangleF(left, top, Math.abs(left - right), Math.abs(top - bottom));
    }

    /**
     * 求包含2矩形的最小矩形
     */
    public static RectangleF union(RectangleF r1, Rectangle r2) {
        if (r1 == null && r2 == null) {
            throw new NullPointerException();
        }
        // Mixed float and int version. The Rectangle[] fold calls it with its running float result
        // as r1.
        float left = Math.min(r1.getX(), r2.x);
        float top = Math.min(r1.getY(), r2.y);
        float right = Math.max(r1.getX() + r1.getWidth(), r2.x + r2.width);
        float bottom = Math.max(r1.getY() + r1.getHeight(), r2.y + r2.height);
        return new RectangleF(left, top, Math.abs(left - right), Math.abs(top - bottom));
    }

    /**
     * 求包含2矩形的最小矩形
     */
    public static IRectangle union(IRectangle r1, IRectangle r2) {
        if (r1 == null && r2 == null) {
            throw new NullPointerException();
        }
        // The interface version takes getRight and getBottom instead of origin plus size, and it
        // always returns a RectangleF.
        float left = Math.min(r1.getX(), r2.getX());
        float top = Math.min(r1.getY(), r2.getY());
        float right = Math.max(r1.getRight(), r2.getRight());
        float bottom = Math.max(r1.getBottom(), r2.getBottom());
        return new RectangleF(left, top, Math.abs(left - right), Math.abs(top - bottom));
    }

    /**
     * 求包含所有矩形的最小矩形
     */
    public final static RectangleF union(Rectangle[] rects) {
        if (rects == null) {
            throw new NullPointerException();
        }
        if (rects.length == 0) {
            throw new InvalidParameterException("数组不能为空");
        }
        // Index 0 seeds a float copy, and each later entry is folded in with union(RectangleF,
        // Rectangle). The input rectangles are not modified.
        RectangleF result = new RectangleF(rects[0].x, rects[0].y, rects[0].width, rects[0].height);
        // Example: (0,0,1,1), (3,3,1,1) and (-2,0,1,1) fold to (0,0,4,4) and then to (-2,0,6,4).
        for (int i = 1; i < rects.length; i++) {
            result = union(result, rects[i]);
        }
        return result;
    }

    /**
     * 求包含所有矩形的最小矩形
     */
    public final static IRectangle union(IRectangle[] rects) {
        if (rects == null) {
            throw new NullPointerException();
        }
        if (rects.length == 0) {
            throw new InvalidParameterException("数组不能为空");
        }
        // Same fold as above, seeded with a fresh RectangleF copy of index 0.
        IRectangle result = new RectangleF(rects[0].getX(), rects[0].getY(), rects[0].getWidth(),
                rects[0].getHeight());
        // Each step calls union(IRectangle, IRectangle), so every intermediate result is a new
        // RectangleF.
        for (int i = 1; i < rects.length; i++) {
            result = union(result, rects[i]);
        }
        return result;
    }

    /**
     * 获取所有矩形的包围盒矩形
     */
    public final static RectangleF boundingBox(RectangleF[] rects) {
        // Null and empty arrays both throw NullPointerException. For example, (0,0,2,2) and
        // (5,-1,1,1) give left 0, top -1, right 6 and bottom 2, so (0,-1,6,3).
        if (rects == null || rects.length <= 0) {
            throw new NullPointerException();
        }
        float boundingLeft = rects[0].getX();
        float boundingTop = rects[0].getY();
        float boundingRight = rects[0].getX() + rects[0].getWidth();
        float boundingBottom = rects[0].getY() + rects[0].getHeight();
        // The loop starts at 0 and compares index 0 with itself, which changes nothing.
        for (int i = 0; i < rects.length; i++) {
            if (rects[i].getX() < boundingLeft) {
                boundingLeft = rects[i].getX();
            }
            if (rects[i].getY() < boundingTop) {
                boundingTop = rects[i].getY();
            }
            if (rects[i].getX() + rects[i].getWidth() > boundingRight) {
                boundingRight = rects[i].getX() + rects[i].getWidth();
            }
            if (rects[i].getY() + rects[i].getHeight() > boundingBottom) {
                boundingBottom = rects[i].getY() + rects[i].getHeight();
            }
        }
        return new RectangleF(boundingLeft, boundingTop, boundingRight - boundingLeft,
                boundingBottom - boundingTop);
    }

    /**
     * 获取所有矩形的包围盒矩形(使用floatRectangle)
     */
    public final static RectangleF boundingBox2(RectangleF[] rects) {
        if (rects == null) {
            throw new NullPointerException();
        }
        // The body matches boundingBox(RectangleF[]) except that there is no empty check: a
        // zero-length array fails at rects[0] with ArrayIndexOutOfBoundsException.
        float boundingLeft = rects[0].getX();
        float boundingTop = rects[0].getY();
        float boundingRight = rects[0].getX() + rects[0].getWidth();
        float boundingBottom = rects[0].getY() + rects[0].getHeight();
        for (int i = 0; i < rects.length; i++) {
            if (rects[i].getX() < boundingLeft) {
                boundingLeft = rects[i].getX();
            }
            if (rects[i].getY() < boundingTop) {
                boundingTop = rects[i].getY();
            }
            if (rects[i].getX() + rects[i].getWidth() > boundingRight) {
                boundingRight = rects[i].getX() + rects[i].getWidth();
            }
            if (rects[i].getY() + rects[i].getHeight() > boundingBottom) {
                boundingBottom = rects[i].getY() + rects[i].getHeight();
            }
        }
        return new RectangleF(boundingLeft, boundingTop, boundingRight - boundingLeft,
                boundingBottom - boundingTop);
    }

    /**
     * 获取所有点的包围盒矩形(使用floatRectangle)
     */
    public final static RectangleF boundingBox2(PointF[] points) {
        if (points == null) {
            throw new NullPointerException();
        }

        // points[0] seeds all four edges before the loop. An empty array therefore throws
        // ArrayIndexOutOfBoundsException instead of returning null as boundingBox(PointF[]) does.
        float boundingLeft = points[0].getX();
        float boundingTop = points[0].getY();
        float boundingRight = points[0].getX();
        float boundingBottom = points[0].getY();

        for (int i = 0; i < points.length; i++) {
            if (points[i].getX() < boundingLeft) {
                boundingLeft = points[i].getX();
            }
            if (points[i].getY() < boundingTop) {
                boundingTop = points[i].getY();
            }
            if (points[i].getX() > boundingRight) {
                boundingRight = points[i].getX();
            }
            if (points[i].getY() > boundingBottom) {
                boundingBottom = points[i].getY();
            }
        }
        return new RectangleF(boundingLeft, boundingTop, boundingRight - boundingLeft,
                boundingBottom - boundingTop);
    }

    /**
     * 复制一个矩形给另一个
     */
    public final static void copyRect(RectangleF src, RectangleF target) {
        if (src == null) {
            throw new InvalidParameterException("无效原区域");
        }
        if (target == null) {
            throw new InvalidParameterException("无效目标区域");
        }
        // Overwrites the four values of target in place, and src and target may be the same
        // object. sortByX relies on this to swap contents through a scratch rectangle.
        target.setX(src.getX());
        target.setY(src.getY());
        target.setWidth(src.getWidth());
        target.setHeight(src.getHeight());
    }

    /**
     * Float的类型的rectangle转为Rectangle类型
     */
    public final static Rectangle toRectangle(RectangleF rect) {
        if (rect == null) {
            throw new InvalidParameterException("空指针");
        }
        // Each value is truncated toward zero on its own, so edges can move. (1.9, -1.9, 2.5, 2.5)
        // becomes (1, -1, 2, 2), and the right edge drops from 4.4 to 3.
        int x = (int) rect.getX();
        int y = (int) rect.getY();
        int width = (int) rect.getWidth();
        int height = (int) rect.getHeight();
        return new Rectangle(x, y, width, height);
    }

    /**
     * Rectangle2D转为IRectangle类型
     */
    public final static IRectangle toRectangle(Rectangle2D rect) {
        // A null rect throws NullPointerException from getX. The returned object is a RectangleF.
        return new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * float类型的矩形数组转换成Rectangle数组
     */
    public final static Rectangle[] toRectangles(RectangleF[] rects) {
        if (rects == null) {
            throw new InvalidParameterException("空指针");
        }
        // An empty input gives an empty array. A null entry throws InvalidParameterException from
        // toRectangle.
        Rectangle[] subRects = new Rectangle[rects.length];
        for (int i = 0; i < rects.length; i++) {
            subRects[i] = toRectangle(rects[i]);
        }
        return subRects;
    }

    public final static RectangleF toRectangleF(Rectangle rect) {
        if (rect == null) {
            throw new InvalidParameterException("空指针");
        }
        // The int fields convert to float exactly as long as their magnitude stays within 2^24.
        float x = rect.x;
        float y = rect.y;
        float width = rect.width;
        float height = rect.height;
        return new RectangleF(x, y, width, height);
    }

    /**
     * Unlike toRectangles, a zero-length array is rejected here.
     */
    public final static RectangleF[] toRectangleFs(Rectangle[] rects) {
        if (rects == null) {
            throw new InvalidParameterException("空指针");
        }
        if (rects.length <= 0) {
            throw new InvalidParameterException("数组长度为0");
        }
        RectangleF[] subRects = new RectangleF[rects.length];
        for (int i = 0; i < rects.length; i++) {
            subRects[i] = toRectangleF(rects[i]);
        }
        return subRects;
    }

    /**
     * 获取两个矩形相减后的剩余区域
     */
    public static RectangleF[] subtract(RectangleF r1, RectangleF r2) {
        // A null or zero-area r1 returns r2 alone in a one-element array. Failing that, a null or
        // zero-area r2 returns r1 alone. These are the given objects, not copies.
        if ((r1 == null) || (r1.getWidth() == 0) || (r1.getHeight() == 0)) {
            return new RectangleF[]{r2};
        } else if ((r2 == null) || (r2.getWidth() == 0) || (r2.getHeight() == 0)) {
            return new RectangleF[]{r1};
        }
        RectangleF temp;
        // temp1 and temp2 are local aliases. The swap below exchanges references only and never
        // changes r1 or r2.
        RectangleF temp2 = r2;
        RectangleF temp1 = r1;
        // 调整两矩形宽度的大小，使temp1始终为较宽的那个
        if (temp1.getWidth() < temp2.getWidth()) {
            temp = temp1;
            temp1 = temp2;
            temp2 = temp;
        }
        // Slots start as zero-size placeholders. Any slot the chosen branch leaves untouched is
        // dropped by the filter at the end.
        RectangleF[] subRects = new RectangleF[4];
        subRects[0] = new RectangleF(0.0, 0.0, 0.0, 0.0);
        subRects[1] = new RectangleF(0.0, 0.0, 0.0, 0.0);
        subRects[2] = new RectangleF(0.0, 0.0, 0.0, 0.0);
        subRects[3] = new RectangleF(0.0, 0.0, 0.0, 0.0);

        // leftX holds the larger left edge and rightX the smaller one. topY and bottomY likewise
        // hold the larger and smaller top edges.
        float leftX = Math.max(temp1.getX(), temp2.getX());
        float rightX = Math.min(temp1.getX(), temp2.getX());
        float topY = Math.max(temp1.getY(), temp2.getY());
        float bottomY = Math.min(temp1.getY(), temp2.getY());

        // 统计temp2的四个顶点落在temp1内的个数
        int ss = 0;
        // The corners of temp2 are tested in the order top-left, bottom-left, top-right and
        // bottom-right. The count, together with the edge comparisons, picks one of the branches
        // below.
        if (temp1.contains(temp2.getX(), temp2.getY())) {
            ss++;
        }
        if (temp1.contains(temp2.getX(), temp2.getY() + temp2.getHeight())) {
            ss++;
        }
        if (temp1.contains(temp2.getX() + temp2.getWidth(), temp2.getY())) {
            ss++;
        }
        if (temp1.contains(temp2.getX() + temp2.getWidth(), temp2.getY() + temp2.getHeight())) {
            ss++;
        }
        // No corner of temp2 lies inside temp1. The first three cases are placements where the two
        // still cross, and they produce strips above, left, right and below.
        if (ss == 0) {
            // 没有顶点落入
            if ((leftX == temp2.getX()) && (bottomY == temp2.getY())
                    && ((temp1.getX() + temp1.getWidth()) >= (temp2.getX() + temp2.getWidth()))
                    && ((temp2.getY() + temp2.getHeight()) >= (temp1.getY() + temp1.getHeight()))) {
                // Example: temp1 (0,2,10,4) and the narrower temp2 (3,0,2,10) cross with no corner
                // inside. This branch yields (3,0,2,2) above, (0,2,3,4) to the left, (5,2,5,4) to
                // the right and (3,6,2,4) below. The shared part (3,2,2,4) appears in none of
                // them.
                subRects[0] = new RectangleF(temp2.getX(), temp2.getY(), temp2.getWidth(),
                        temp1.getY() - temp2.getY());
                subRects[1] = new RectangleF(temp1.getX(), temp1.getY(), temp2.getX()
                        - temp1.getX(), temp1.getHeight());
                subRects[2] = new RectangleF(temp2.getX() + temp2.getWidth(), temp1.getY(),
                        (temp1.getX() + temp1.getWidth()) - (temp2.getX() + temp2.getWidth()),
                        temp1.getHeight());
                subRects[3] = new RectangleF(temp2.getX(), temp1.getY() + temp1.getHeight(),
                        temp2.getWidth(), (temp2.getY() + temp2.getHeight())
                        - (temp1.getY() + temp1.getHeight()));
            } else if ((leftX == temp1.getX()) && (topY == temp1.getY())
                    && ((temp2.getY() + temp2.getHeight()) > (temp1.getY() + temp1.getHeight()))) {
                // This branch is for temp1 starting at or right of temp2's left edge and at or
                // below its top, with temp2 reaching further down. Slot 1 is the part of temp2
                // left of temp1, and slot 2 is the part of temp1 right of temp2.
                subRects[0] = new RectangleF(temp2.getX(), temp2.getY(), temp2.getWidth(),
                        temp1.getY() - temp2.getY());
                subRects[1] = new RectangleF(temp2.getX(), temp1.getY(), temp1.getX()
                        - temp2.getX(), temp1.getHeight());
                subRects[2] = new RectangleF(temp2.getX() + temp2.getWidth(), temp1.getY(),
                        (temp1.getX() + temp1.getWidth()) - (temp2.getX() + temp2.getWidth()),
                        temp1.getHeight());
                subRects[3] = new RectangleF(temp2.getX(), temp1.getY() + temp1.getHeight(),
                        temp2.getWidth(), (temp2.getY() + temp2.getHeight())
                        - (temp1.getY() + temp1.getHeight()));
            } else if ((rightX == temp1.getX()) && (topY == temp1.getY())
                    && ((temp2.getY() + temp2.getHeight()) > (temp1.getY() + temp1.getHeight()))) {
                // Mirror of the previous branch, with temp1 starting at or left of temp2. Slot 1
                // is the part of temp1 left of temp2, and slot 2 is the part of temp2 right of
                // temp1.
                subRects[0] = new RectangleF(temp2.getX(), temp2.getY(), temp2.getWidth(),
                        temp1.getY() - temp2.getY());
                subRects[1] = new RectangleF(temp1.getX(), temp1.getY(), temp2.getX()
                        - temp1.getX(), temp1.getHeight());
                subRects[2] = new RectangleF(temp1.getX() + temp1.getWidth(), temp1.getY(),
                        (temp2.getX() + temp2.getWidth()) - (temp1.getX() + temp1.getWidth()),
                        temp1.getHeight());
                subRects[3] = new RectangleF(temp2.getX(), temp1.getY() + temp1.getHeight(),
                        temp2.getWidth(), (temp2.getY() + temp2.getHeight())
                        - (temp1.getY() + temp1.getHeight()));
            } else {
                // Every other placement without a corner inside, including disjoint rectangles,
                // returns copies of both, temp1 first. (0,0,5,5) and (10,10,2,2) come back
                // unchanged.
                subRects[0] = new RectangleF(temp1.getX(), temp1.getY(), temp1.getWidth(),
                        temp1.getHeight());
                subRects[1] = new RectangleF(temp2.getX(), temp2.getY(), temp2.getWidth(),
                        temp2.getHeight());
            }
        } else if (ss == 1) {
            // 存在一个交叉点
            if ((rightX == temp2.getX()) && (bottomY == temp2.getY())) {
                // Example: temp1 (5,5,10,10) and temp2 (0,0,8,8) share only temp2's corner (8,8),
                // and temp2 lies above and to the left. This branch gives (0,0,8,5), (0,5,5,3),
                // (8,5,7,3) and (5,8,10,7). Their areas 40, 15, 21 and 70 cover both rectangles
                // except their 3 by 3 overlap.
                subRects[0] = new RectangleF(temp2.getX(), temp2.getY(), temp2.getWidth(),
                        temp1.getY() - temp2.getY());
                subRects[1] = new RectangleF(temp2.getX(), temp1.getY(), temp1.getX()
                        - temp2.getX(), (temp2.getY() + temp2.getHeight()) - temp1.getY());
                subRects[2] = new RectangleF(temp2.getX() + temp2.getWidth(), temp1.getY(),
                        (temp1.getX() + temp1.getWidth()) - (temp2.getX() + temp2.getWidth()),
                        (temp2.getY() + temp2.getHeight()) - temp1.getY());
                subRects[3] = new RectangleF(temp1.getX(), temp2.getY() + temp2.getHeight(),
                        temp1.getWidth(), (temp1.getY() + temp1.getHeight())
                        - (temp2.getY() + temp2.getHeight()));
            } else if ((rightX == temp1.getX()) && (bottomY == temp2.getY())) {
                // In this branch, temp2 starts at or right of temp1's left edge and at or above
                // its top.
                subRects[0] = new RectangleF(temp2.getX(), temp2.getY(), temp2.getWidth(),
                        temp1.getY() - temp2.getY());
                subRects[1] = new RectangleF(temp1.getX(), temp1.getY(), temp2.getX()
                        - temp1.getX(), (temp2.getY() + temp2.getHeight()) - temp1.getY());
                subRects[2] = new RectangleF(temp1.getX() + temp1.getWidth(), temp1.getY(),
                        (temp2.getX() + temp2.getWidth()) - (temp1.getX() + temp1.getWidth()),
                        (temp2.getY() + temp2.getHeight()) - temp1.getY());
                subRects[3] = new RectangleF(temp1.getX(), temp2.getY() + temp2.getHeight(),
                        temp1.getWidth(), (temp1.getY() + temp1.getHeight())
                        - (temp2.getY() + temp2.getHeight()));
            } else if ((rightX == temp1.getX()) && (bottomY == temp1.getY())) {
                // Both smaller edges belong to temp1, so temp2 hangs below and to the right of it.
                // Slot 0 is the part of temp1 above temp2, and slot 3 is the part of temp2 below
                // temp1.
                subRects[0] = new RectangleF(temp1.getX(), temp1.getY(), temp1.getWidth(),
                        temp2.getY() - temp1.getY());
                subRects[1] = new RectangleF(temp1.getX(), temp2.getY(), temp2.getX()
                        - temp1.getX(), (temp1.getY() + temp1.getHeight()) - temp2.getY());
                subRects[2] = new RectangleF(temp1.getX() + temp1.getWidth(), temp2.getY(),
                        (temp2.getX() + temp2.getWidth()) - (temp1.getX() + temp1.getWidth()),
                        (temp1.getY() + temp1.getHeight()) - temp2.getY());
                subRects[3] = new RectangleF(temp2.getX(), temp1.getY() + temp1.getHeight(),
                        temp2.getWidth(), (temp2.getY() + temp2.getHeight())
                        - (temp1.getY() + temp1.getHeight()));
            } else {
                // This is the remaining single-corner case, reached for example when temp2 starts
                // left of temp1 and below its top. Slot 1 is then the part of temp2 left of temp1.
                subRects[0] = new RectangleF(temp1.getX(), temp1.getY(), temp1.getWidth(),
                        temp2.getY() - temp1.getY());
                subRects[1] = new RectangleF(temp2.getX(), temp2.getY(), temp1.getX()
                        - temp2.getX(), (temp1.getY() + temp1.getHeight()) - temp2.getY());
                subRects[2] = new RectangleF(temp2.getX() + temp2.getWidth(), temp2.getY(),
                        (temp1.getX() + temp1.getWidth()) - (temp2.getX() + temp2.getWidth()),
                        (temp1.getY() + temp1.getHeight()) - temp2.getY());
                subRects[3] = new RectangleF(temp2.getX(), temp1.getY() + temp1.getHeight(),
                        temp2.getWidth(), (temp2.getY() + temp2.getHeight())
                        - (temp1.getY() + temp1.getHeight()));
            }
        } else if (ss == 2) {
            // 存在二个交叉点
            if ((leftX == temp2.getX()) && (bottomY == temp2.getY())
                    && ((temp1.getX() + temp1.getWidth()) >= (temp2.getX() + temp2.getWidth()))
                    && ((temp1.getY() + temp1.getHeight()) >= (temp2.getY() + temp2.getHeight()))) {
                // Here temp2 lies within temp1's columns and sticks out above it, with its two
                // bottom corners inside. Slot 0 is the part that sticks out, and slots 1 to 3 are
                // the parts of temp1 left of, right of and below temp2. For example, temp1
                // (0,0,10,10) and temp2 (2,-3,4,5) give (2,-3,4,3), (0,0,2,2), (6,0,4,2) and
                // (0,2,10,8).
                subRects[0] = new RectangleF(temp2.getX(), temp2.getY(), temp2.getWidth(),
                        temp1.getY() - temp2.getY());
                subRects[1] = new RectangleF(temp1.getX(), temp1.getY(), temp2.getX()
                        - temp1.getX(), (temp2.getY() + temp2.getHeight()) - temp1.getY());
                subRects[2] = new RectangleF(temp2.getX() + temp2.getWidth(), temp1.getY(),
                        (temp1.getX() + temp1.getWidth()) - (temp2.getX() + temp2.getWidth()),
                        (temp2.getY() + temp2.getHeight()) - temp1.getY());
                subRects[3] = new RectangleF(temp1.getX(), temp2.getY() + temp2.getHeight(),
                        temp1.getWidth(), (temp1.getY() + temp1.getHeight())
                        - (temp2.getY() + temp2.getHeight()));
            } else if ((leftX == temp2.getX()) && (topY == temp2.getY())
                    && ((temp1.getY() + temp1.getHeight()) >= (temp2.getY() + temp2.getHeight()))
                    && ((temp1.getX() + temp1.getWidth()) <= (temp2.getX() + temp2.getWidth()))) {
                // Here temp2 sticks out past temp1's right edge. Slot 2 is the part that sticks
                // out, and slots 0, 1 and 3 are the parts of temp1 above, left of and below temp2.
                subRects[0] = new RectangleF(temp1.getX(), temp1.getY(), temp1.getWidth(),
                        temp2.getY() - temp1.getY());
                subRects[1] = new RectangleF(temp1.getX(), temp2.getY(), temp2.getX()
                        - temp1.getX(), temp2.getHeight());
                subRects[2] = new RectangleF(temp1.getX() + temp1.getWidth(), temp2.getY(),
                        (temp2.getX() + temp2.getWidth()) - (temp1.getX() + temp1.getWidth()),
                        temp2.getHeight());
                subRects[3] = new RectangleF(temp1.getX(), temp2.getY() + temp2.getHeight(),
                        temp1.getWidth(), (temp1.getY() + temp1.getHeight())
                        - (temp2.getY() + temp2.getHeight()));
            } else if ((rightX == temp2.getX()) && (topY == temp2.getY())
                    && ((temp1.getX() + temp1.getWidth()) >= (temp2.getX() + temp2.getWidth()))
                    && ((temp1.getY() + temp1.getHeight()) >= (temp2.getY() + temp2.getHeight()))) {
                // Mirror image, with temp2 sticking out past temp1's left edge. Slot 1 is the part
                // that sticks out.
                subRects[0] = new RectangleF(temp1.getX(), temp1.getY(), temp1.getWidth(),
                        temp2.getY() - temp1.getY());
                subRects[1] = new RectangleF(temp2.getX(), temp2.getY(), temp1.getX()
                        - temp2.getX(), temp2.getHeight());
                subRects[2] = new RectangleF(temp2.getX() + temp2.getWidth(), temp2.getY(),
                        (temp1.getX() + temp1.getWidth()) - (temp2.getX() + temp2.getWidth()),
                        temp2.getHeight());
                subRects[3] = new RectangleF(temp1.getX(), temp2.getY() + temp2.getHeight(),
                        temp1.getWidth(), (temp1.getY() + temp1.getHeight())
                        - (temp2.getY() + temp2.getHeight()));
            } else {
                // Otherwise the formulas treat temp2 as sticking out below temp1 with its top
                // corners inside. Slot 3 is the part of temp2 below temp1.
                subRects[0] = new RectangleF(temp1.getX(), temp1.getY(), temp1.getWidth(),
                        temp2.getY() - temp1.getY());
                subRects[1] = new RectangleF(temp1.getX(), temp2.getY(), temp2.getX()
                        - temp1.getX(), (temp1.getY() + temp1.getHeight()) - temp2.getY());
                subRects[2] = new RectangleF(temp2.getX() + temp2.getWidth(), temp2.getY(),
                        (temp1.getX() + temp1.getWidth()) - (temp2.getX() + temp2.getWidth()),
                        (temp1.getY() + temp1.getHeight()) - temp2.getY());
                subRects[3] = new RectangleF(temp2.getX(), temp1.getY() + temp1.getHeight(),
                        temp2.getWidth(), (temp2.getY() + temp2.getHeight())
                        - (temp1.getY() + temp1.getHeight()));
            }
        } else if (ss == 4) {
            // 内含或完全重合
            subRects[0] = new RectangleF(temp1.getX(), temp1.getY(), temp1.getWidth(),
                    temp2.getY() - temp1.getY());
            // Example: temp1 (0,0,10,10) with temp2 (2,3,4,5) inside it gives the top strip
            // (0,0,10,3) in slot 0, the left strip (0,3,2,5) here, the right strip (6,3,4,5) in
            // slot 2 and the bottom strip (0,8,10,2) in slot 3.
            subRects[1] = new RectangleF(temp1.getX(), temp2.getY(), temp2.getX() - temp1.getX(),
                    temp2.getHeight());
            subRects[2] = new RectangleF(temp2.getX() + temp2.getWidth(), temp2.getY(),
                    (temp1.getX() + temp1.getWidth()) - (temp2.getX() + temp2.getWidth()),
                    temp2.getHeight());
            subRects[3] = new RectangleF(temp1.getX(), temp2.getY() + temp2.getHeight(),
                    temp1.getWidth(), (temp1.getY() + temp1.getHeight())
                    - (temp2.getY() + temp2.getHeight()));
        }
        // A count of 3 matches no branch. Every slot then keeps its zero-size placeholder, and the
        // method returns an empty array.
        int subcount = 0, index = 0;
        int[] subIndexs;
        RectangleF[] result;
        // Pieces with zero or negative width or height are dropped, so the result can have 0 to 4
        // entries in their fixed slot order.
        for (int i = 0; i < subRects.length; i++) {
            if ((subRects[i].getWidth() > 0) && (subRects[i].getHeight() > 0)) {
                subcount++;
            }
        }
        subIndexs = new int[subcount];
        for (int i = 0; i < subRects.length; i++) {
            if ((subRects[i].getWidth() > 0) && (subRects[i].getHeight() > 0)) {
                subIndexs[index++] = i;
            }
        }
        result = new RectangleF[subcount];
        for (int i = 0; i < subIndexs.length; i++) {
            // Fresh copies are returned, so callers never share objects with the working array.
            result[i] = new RectangleF(subRects[subIndexs[i]].getX(), subRects[subIndexs[i]].getY(),
                    subRects[subIndexs[i]].getWidth(), subRects[subIndexs[i]].getHeight());
        }
        return result;
    }

    /**
     * Adds test to the set without overlap. If test hits nothing, the array is copied with test
     * appended. Otherwise the first rectangle it hits is subtracted, and every other original
     * entry is re-added by recursion. Recursion depth grows with the number of overlaps.
     */
    public static RectangleF[] addNonOverlapping(RectangleF test, RectangleF[] rectArray) {
        if (test == null) {
            throw new InvalidParameterException("空指针,par1");
        }
        if (rectArray == null) {
            throw new InvalidParameterException("空指针,par2");
        } else if (rectArray.length == 0) {
            // An empty array yields a new one-element array. The input array itself is never
            // modified.
            return new RectangleF[]{test};
        }
        boolean intersect = false;
        int j = 0;
        int arrayCount = rectArray.length;
        for (int i = 0; i < arrayCount; i++) {
            // Only the first intersecting entry is subtracted directly, and j remembers its
            // position so the loop below can skip it.
            if (rectArray[i].intersects(test)) {
                j = i;
                intersect = true;
                break;
            }
        }
        RectangleF[] result;
        if (!intersect) {
            result = new RectangleF[arrayCount + 1];
            int i;
            for (i = 0; i < arrayCount; i++) {
                // Copies references, not values, so the returned array shares its entries with
                // rectArray.
                result[i] = rectArray[i];
            }
            result[arrayCount] = test;
        } else {
            // Example: test (0,0,10,10) with a single entry (5,5,10,10), when intersects reports
            // the overlap. The two meet with one corner inside and give (0,0,10,5), (0,5,5,5),
            // (10,5,5,5) and (5,10,10,5). The shared square (5,5,5,5) is in none of them.
            result = subtract(test, rectArray[j]);
            for (int i = 0; i < arrayCount; i++) {
                if (i != j) {
                    // Each re-added entry is tested against the pieces built so far, so it can be
                    // split again.
                    result = addNonOverlapping(rectArray[i], result);
                }
            }
        }
        return result;

    }

    /**
     * Folds each rectangle of rects2 into rects1 through addNonOverlapping. A single entry with
     * zero width counts as an empty set on either side.
     */
    public static RectangleF[] merge(RectangleF[] rects1, RectangleF[] rects2) {
        if ((rects1 == null) || (rects1.length == 0)
                || ((rects1.length == 1) && (rects1[0].getWidth() == 0))) {
            // Both empty-set checks return the other argument itself, not a copy. When both sides
            // are empty in this sense, rects2 is returned.
            return rects2;
        } else if ((rects2 == null) || (rects2.length == 0)
                || ((rects2.length == 1) && (rects2[0].getWidth() == 0))) {
            return rects1;
        }
        // 合并
        RectangleF[] result = rects1;
        // result starts as rects1 itself. addNonOverlapping returns new arrays, so nothing is
        // written into rects1.
        for (int i = 0; i < rects2.length; i++) {
            result = addNonOverlapping(rects2[i], result);
        }
        return result;
    }

    /**
     * 按给定方向判断前一个矩形是否在后一个矩形之前或与其坐标一样，是则返回TRUE
     */
    public static boolean isBefore(RectangleF r1, RectangleF r2, int columnDirection) {
        // Codes 1 and 2 compare left and right edges, and -1 and -2 compare top and bottom edges.
        // Any other value compares bottom edges first and breaks a tie by the left edge, so
        // bottoms 10 and 10 with lefts 3 and 7 return true.
        if (columnDirection == 1) {
            return r1.getX() <= r2.getX();
        } else if (columnDirection == 2) {
            return (r1.getX() + r1.getWidth()) <= (r2.getX() + r2.getWidth());
        } else if (columnDirection == -1) {
            return r1.getY() <= r2.getY();
        } else if (columnDirection == -2) {
            return (r1.getY() + r1.getHeight()) <= (r2.getY() + r2.getHeight());
        }
        if (r1.getY() + r1.getHeight() < r2.getY() + r2.getHeight()) {
            return true;
        } else if (r1.getY() + r1.getHeight() > r2.getY() + r2.getHeight()) {
            return false;
        } else {
            return r1.getX() <= r2.getX();
        }
    }

    /**
     * 判断矩形数组中是否有包含给定坐标点的矩形
     *
     * @param rects 给定矩形数组
     * @return 存在返回真
     */
    public static boolean containsPoint(Point point, RectangleF[] rects) {
        if (rects == null) {
            throw new NullPointerException();
        }
        if (rects.length == 0) {
            return false;
        }
        for (int i = 0; i < rects.length; i++) {
            // Stops at the first rectangle that contains the point. A null point throws
            // NullPointerException from the single-rectangle overload.
            if (containsPoint(point, rects[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断矩形数组中是否有包含给定坐标点的在X方向上的矩形
     *
     * @param rects 给定矩形数组
     * @return 存在返回真
     */
    public static boolean containsPointInX(Point point, RectangleF[] rects) {
        if (rects == null) {
            throw new NullPointerException();
        }
        if (rects.length == 0) {
            return false;
        }
        for (int i = 0; i < rects.length; i++) {
            // Matches on x alone; y is never compared.
            if (inHorizontalRange(point, rects[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断矩形数组中是否有包含给定坐标点的在Y方向上的矩形
     *
     * @param rects 给定矩形数组
     * @return 存在返回真
     */
    public static boolean containsPointInY(Point point, RectangleF[] rects) {
        if (rects == null) {
            throw new NullPointerException();
        }
        if (rects.length == 0) {
            return false;
        }
        for (int i = 0; i < rects.length; i++) {
            // Matches on y alone; x is never compared.
            if (inVerticalRange(point, rects[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断给定矩形是否包含给定的坐标点
     */
    public static boolean containsPoint(Point point, RectangleF rect) {
        if ((rect == null) || (point == null)) {
            throw new NullPointerException();
        }
        return rect.contains(point.x, point.y);
    }

    /**
     * 判断给定矩形是否与给定的坐标点在X方向上在同一区域
     */
    public static boolean inHorizontalRange(Point point, RectangleF rect) {
        if (rect == null) {
            throw new NullPointerException();
        }
        // The range is half-open: a rectangle at x 0 with width 10 covers point x values from 0 up
        // to but not including 10. A null point throws NullPointerException from getX.
        return (rect.getX() <= point.getX()) && ((rect.getX() + rect.getWidth()) > point.getX());
    }

    /**
     * 判断给定矩形是否与给定的坐标点在Y方向上在同一区域
     */
    public static boolean inVerticalRange(Point point, RectangleF rect) {
        if (rect == null) {
            throw new NullPointerException();
        }
        // Same half-open test on the vertical axis.
        return (rect.getY() <= point.getY()) && ((rect.getY() + rect.getHeight()) > point.getY());
    }

    /**
     * 对矩形的4边进行瘦身运算
     */
    public static Rectangle insetBy(Rectangle rect, float left, float top, float right, float bottom) {
        Rectangle result = new Rectangle(0, 0, 0, 0);
        // Offsets are truncated separately for the origin and together for the size. Left and
        // right insets of 0.6 each leave x unchanged but take (int) 1.2 = 1 from the width. A null
        // rect throws NullPointerException.
        int x = rect.x + (int) left;
        int y = rect.y + (int) top;
        int width = rect.width - (int) (left + right);
        int height = rect.height - (int) (top + bottom);

        // Clamping moves a negative origin to 0 without changing the size. (0,0,10,10) inset by
        // left -3, with the other insets 0, gives x 0 and width 13.
        result.x = (x > 0) ? x : 0;
        result.y = (y > 0) ? y : 0;
        result.width = (width > 0) ? width : 0;
        result.height = (height > 0) ? height : 0;
        return result;
    }

    /**
     * Copies the double values into a new RectangleF.
     */
    public static IRectangle fromRectangle2D(Rectangle2D rect) {
        return new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Widens the int fields through Rectangle's double getters into a new RectangleF.
     */
    public static IRectangle fromRectangle(Rectangle rect) {
        return new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }
}
