/*
 * Linear gradient fill between a start and an end point, built from parallel lists of colour stops
 * and offsets. getPaint turns them into a LinearGradientPaint, taking the fractions from
 * getFractions, which fills in missing offsets and falls back to even spacing, and the colours
 * from getColors; both arrays are cached on first use. paintPath can extend the first and last
 * colours beyond the gradient's x range according to flags, clips to the start–end band when no
 * clip is set, and then paints the path.
 */
package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import app.office.AnnotationView;
import ralleza.office.color.AbstractGraphics;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint.CycleMethod;
import ralleza.office.color.SpreadsheetColor;
import ralleza.util.AWTTools;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class GradientFill extends FillStyle implements AnnotationView {

    private List stops;
    private List offsets;
    private Point2D startPoint;
    private Point2D endPoint;
    /**
     * Selects the cycle in getPaint: 1 repeats, 2 reflects, any other value does not cycle.
     */
    private byte mode = 0;
    /**
     * Bit 0x01 extends the first colour left of startPoint and bit 0x02 the last colour right of
     * endPoint in paintPath; flags 0 together with angle −1 also forces no cycling.
     */
    private byte flags = 0;
    private float angle = -1f;

    @Override
    public String getDescription() {
        return "版式轴向渐变";
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void paintRect(AbstractGraphics g, IRectangle rect) {
        g.setPaint(getPaint());
        Rectangle2D r = AWTTools.getRectangle2D(rect);
        g.drawRectangle(r);
    }

    /**
     * Filled once by getColors and not refreshed, so stops added after the first paint do not
     * appear.
     */
    private Color[] colorCache = null;

    @Override
    public void paintPath(AbstractGraphics g, GeneralPath path) {

        // Only x coordinates are used below: the colour extensions and the clip band span the full
        // height of the path bounds.
        Rectangle r = path.getBounds();//绘制的边框
        if (((getFlags() & 0x02) == 0x02)) {//扩展终止颜色至最大范围
            if (getEndPoint().getX() < r.getMaxX()) {
                SpreadsheetColor c = this.lastStop();
                g.setPaint(c.toAwtColor());
                g.drawOval(getEndPoint().getX(), r.getMinY(), r.getMaxX() - getEndPoint().getX(), r.getHeight());
            }
        }
        if ((getFlags() & 0x01) == 0x01) {//扩展开始颜色至最大范围
            if (getStartPoint().getX() > r.getMinX()) {
                SpreadsheetColor c = this.firstStop();
                g.setPaint(c.toAwtColor());
                g.drawOval(r.getMinX(), r.getMinY(), getStartPoint().getX() - r.getMinX(), r.getHeight());
            }
        }

        // With no clip, a band from start x to end x is clipped so the path is painted only there;
        // an existing clip is kept as is. setClip afterwards restores the saved clip, null
        // included.
        Shape clip = g.getClipShape();
        if (clip==null) {//没有设定剪裁则只填充设定范围 
         g.clipRectangle(new Rectangle2D.Double(this.getStartPoint().getX(), r.getMinY(), this.getEndPoint().getX() - this.getStartPoint().getX(), r.getHeight()));
        }

        g.setPaint(getPaint());
        g.drawPath(path);
        g.setClip(clip);

    }

    /**
     * Assumes stops is not null; each SpreadsheetColor is converted to an AWT Color once and the
     * array is reused.
     */
    private Color[] getColors() {
        if (this.colorCache == null) {
            this.colorCache = new Color[this.stops.size()];
            for (int i = 0; i < this.stops.size(); i++) {
                this.colorCache[i] = ((SpreadsheetColor) this.stops.get(i)).toAwtColor();
            }
        }
        return this.colorCache;
    }

    private float[] floatCache = null;

    /**
     * Works on the offsets list in place, with negative entries marking missing values. A missing
     * first becomes 0, a missing last becomes 1, and runs of missing values between two known ones
     * are spaced evenly. For example [0.2, −1, −1, 0.8] gives step (0.8−0.2)/3 = 0.2 and becomes
     * [0.2, 0.4, 0.6, 0.8].
     */
    private float[] getFractions() {
        if (floatCache == null) {//重新计算
            int lower = 0;
            float lpos = 0f;
            for (int i = 0; i < this.offsets.size(); i++) {
                float pos = ((Float) this.offsets.get(i)).floatValue();
                if (pos < 0) {// 缺失
                    // After the first entry is set to 0, pos is still negative, so the loop
                    // continues with lower 0 and lpos 0 as the anchor.
                    if (i == 0) {
                        this.offsets.set(0, 0f);
                        lower = 0;
                        lpos = 0f;
                    } else if (i == this.offsets.size() - 1) {
                        this.offsets.set(this.offsets.size() - 1, 1f);
                        pos = 1f;
                    }
                    if (pos < 0) {
                        continue;
                    }
                }
                // Rewrites indices lower to i−1 counting up from lpos; index lower gets lpos
                // itself, so the known anchor keeps its value.
                if (lower < i - 1) {//填补缺失
                    float step = (pos - lpos) / (i - lower);
                    for (int j = lower; j < i; j++) {
                        this.offsets.set(j, lpos + (j - lower) * step);
                    }
                }
                lower = i;
                lpos = pos;
            }
            // LinearGradientPaint needs strictly increasing fractions, so any decrease or repeated
            // value sends the whole list to even spacing: three offsets become 0, 0.5, 1.
            boolean ordered = true;//是否已经排序
            float lpos2 = 0f;
            for (int i = 0; i < this.offsets.size(); i++) {
                float pos = ((Float) this.offsets.get(i)).floatValue();
                if (pos < lpos2 || (i > 0 && pos == lpos2)) {
                    ordered = false;
                    break;
                }
                lpos2 = pos;
            }
            if (!ordered) {//重新计算规则百分比
                float step=1f/(this.offsets.size()-1);
                for (int i = 0; i < this.offsets.size(); i++) {
                    this.offsets.set(i, step*i);
                }
            }

            // Snapshot of the settled offsets; later addOffset calls do not change it.
            this.floatCache = new float[this.offsets.size()];
            for (int i = 0; i < this.offsets.size(); i++) {
                this.floatCache[i] = ((Float) this.offsets.get(i)).floatValue();
            }
        }
        return floatCache;
    }

    /**
     * @return the stops
     */
    public List getStops() {
        return this.stops;
    }

    /**
     * @param stop the stop to add
     */
    public void addStop(SpreadsheetColor stop) {
        if (this.stops == null) {
            this.stops = new ArrayList(2);
        }
        this.stops.add(stop);
    }

    /**
     * @return the endPoint
     */
    public Point2D getEndPoint() {
        return endPoint;
    }

    /**
     * @param endPoint the endPoint to set
     */
    public void setEndPoint(Point2D endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * @return the flags
     */
    public byte getFlags() {
        return flags;
    }

    /**
     * @param flags the flags to set
     */
    public void setFlags(byte flags) {
        this.flags = flags;
    }

    /**
     * @return the mode
     */
    public byte getMode() {
        return mode;
    }

    /**
     * @param mode the mode to set
     */
    public void setMode(byte mode) {
        this.mode = mode;
    }

    /**
     * @return the angle
     */
    public float getAngle() {
        return angle;
    }

    /**
     * @param angle the angle to set
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * @return the offsets
     */
    public List getOffsets() {
        return this.offsets;
    }

    /**
     * @param offset the offset to add
     */
    public void addOffset(float offset) {
        if (this.offsets == null) {
            this.offsets = new ArrayList(2);
        }
        this.offsets.add(new Float(offset));
    }

    /**
     * @return the startPoint
     */
    public Point2D getStartPoint() {
        return startPoint;
    }

    /**
     * @param startPoint the startPoint to set
     */
    public void setStartPoint(Point2D startPoint) {
        this.startPoint = startPoint;
    }

    /**
     * Return null when no stop was added; paintPath calls toAwtColor on the result, so the flag
     * bits need at least one stop.
     */
    public SpreadsheetColor firstStop() {
        if (stops == null)
            return null;
        return (SpreadsheetColor) this.stops.get(0);
    }

    public SpreadsheetColor lastStop() {
        if (stops == null)
            return null;
        return (SpreadsheetColor) this.stops.get(this.stops.size() - 1);
    }

    /**
     * Offsets and stops must have the same count, or LinearGradientPaint rejects the arrays;
     * startPoint and endPoint must be set before painting.
     */
    @Override
    public Paint getPaint() {
        float[] fractions = this.getFractions();
        Color[] colors = this.getColors();
        CycleMethod cycle = CycleMethod.NO_CYCLE;
        if (this.mode == 2)
            cycle = CycleMethod.REFLECT;
        if (this.mode == 1)
            cycle = CycleMethod.REPEAT;
        // The default flags 0 and angle −1 override mode and give NO_CYCLE.
        if (flags == 0 && this.angle == -1f) {
            cycle = CycleMethod.NO_CYCLE;
        }
        float x1 = (float) this.startPoint.getX();
        float y1 = (float) this.startPoint.getY();
        float x2 = (float) this.endPoint.getX();
        float y2 = (float) this.endPoint.getY();
        return new LinearGradientPaint(x1, y1, x2, y2, fractions, colors, cycle);
    }
}
