/*
 * Paints a ruler strip for a Swing component, either horizontal or vertical, and holds the pixel
 * positions of margins, indents, tab stops and column bounds that both painting and hit-testing
 * read. updateScale runs whenever the unit or zoom changes and chooses pixelsPerUnit and unitStep
 * so that numbered ticks sit at least 50 pixels apart. hitTest turns a point into a handle code 0
 * to 3, or into a tab-stop or column-bound index plus a fixed offset. getTabStopAt, setTabStop,
 * getColumnBoundAt, moveColumnBound and shiftColumnsFrom expect that same coded number. The indent
 * setters clamp into minValue..maxValue and keep the left-side indents at least 50 pixels left of
 * the right indent.
 */
package ralleza.office.ctrl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import ralleza.office.env.AppEnvironment;

/**
 * <p><strong>OfficeRulerUI</strong>这个类用于绘制OfficeRuler。</p>
 * <p><strong>OfficeRulerUI</strong>主要包括OfficeRuler的调整指示条的绘制，调整指示条的位置。</p>
 * <br>
 */
public class OfficeRulerUI extends ComponentUI
{
    /**
     *
     * OfficeRuler的背景颜色常量
     */
    public static Color backgroundColor = new Color(250, 250, 250);
    /**
     *
     * OfficeRuler调整指示条的填充颜色常量
     */
    public static Color markerFillColor = new Color(220, 230, 230);
    /**
     *
     * OfficeRuler对齐线的颜色常量
     */
    public static Color columnMarkerColor = new Color(170, 170, 170);
    /**
     *
     * OfficeRuler边界线的颜色常量
     */
    public static Color borderColor = new Color(150, 150, 150);
    /**
     *
     * OfficeRuler边距线的颜色常量
     */
    public static Color marginColor = new Color(225, 225, 225);
    /**
     *
     * OfficeRuler刻度的颜色常量
     */
    public static Color tickColor = new Color(70, 70, 70);
    /**
     *
     * OfficeRuler调整指示条大小常量
     */
    public static final int HANDLE_SIZE = 8;
    /**
     *
     * OfficeRuler调整指示条边距常量
     */
    public static final int HANDLE_MARGIN = 4;

    /**
     * OfficeRuler显示方向。可设置OfficeRuler以水平或垂直方式显示,0表示水平方式显示，1表示垂直方式显示。
     */
    private int orientation = OfficeRuler.ORIENTATION_HORIZONTAL;

    /**
     * OfficeRuler刻度单位。可设置OfficeRuler刻度的单位。默认为cm标示按厘米显示刻度。<br/>
     * 可选参数有：<br/>
     * cm 厘米；<br/>
     * mm 毫米；<br/>
     * in 英寸；<br/>
     * pt 磅；<br/>
     */
    private String unit = "cm";
    /**
     * OfficeRuler刻度每单位像素长度数。默认为cm标示按厘米显示刻度。
     */
    private int pixelsPerUnit;

    /**
     * OfficeRuler页的左边距。
     */
    private int leftMargin = 60;

    /**
     * OfficeRuler页的右边距。
     */
    private int rightMargin = 600;

    /**
     * OfficeRuler页第一行的左缩进量。
     */
    private int firstLineIndent = leftMargin;

    /**
     * OfficeRuler页的左缩进量。
     */
    private int leftIndent = leftMargin;

    /**
     * OfficeRuler页的右缩进量。
     */
    private int rightIndent = rightMargin;

    /**
     * OfficeRuler标尺的最小值。
     */
    private int minValue = 10;

    /**
     * OfficeRuler标尺的最大值。
     */
    private int maxValue = 650;

    /**
     * OfficeRuler标尺的制表位。
     */
    private int[] tabStops = null;

    /**
     * OfficeRuler标尺的制表位类型。
     */
    private int[] tabTypes = null;

    /**
     * OfficeRuler标尺的对齐线。
     */
    private int[] columnBounds = null;

    /**
     * OfficeRuler显示的缩放倍数。
     */
    private float zoom = 1.0f;

    /**
     * OfficeRuler显示的单位数。
     */
    private int unitStep = 1;

    /**
     * OfficeRuler标尺的当前选中索引。
     */
    private int selectedIndex = -1;

    /**
     * <p>创建OfficeRuler。</p>
     *
     * @param orientation int 可设置OfficeRuler以水平或垂直方式显示,0表示水平方式显示，1表示垂直方式显示。
     */
    public OfficeRulerUI(int orientation)
    {
        this.orientation = orientation;
        // Runs updateScale through setUnit. Without it pixelsPerUnit stays 0, and the tick loops
        // in paint, which step by pixelsPerUnit, would never pass their bounds.
        setUnit("cm");
    }

    /**
     * <p>绘制OfficeRuler。</p>
     *
     * @param g Graphics 所需要重绘的图形窗口。
     * @param c JComponent 所需要绘制OfficeRuler的JComponent
     */
    @Override
    public void paint(Graphics g, JComponent c)
    {
        Graphics2D g2 = (Graphics2D) g;
        Dimension rectangle = c.getSize();
        g2.setFont(new Font("SansSerif", Font.PLAIN, 10));
        //设置抗锯齿
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        if (orientation == OfficeRuler.ORIENTATION_HORIZONTAL) {
            // Horizontal
            g2.setColor(borderColor);
            // The bar spans minValue to maxValue at y 4 to 14. The margin band drawn next covers
            // it between leftMargin and rightMargin, so only the parts outside the margins keep
            // the border colour.
            g2.fillRoundRect(minValue, 4, maxValue - minValue, 10, 10, 10);
            g2.setColor(marginColor);
            g2.fillRect(leftMargin, 4, rightMargin - leftMargin, 10);
            g2.setColor(tickColor);
            // Baseline along the bottom edge of the component.
            g2.drawLine(0, rectangle.height - 1, rectangle.width, rectangle.height - 1);
            // Numbers count outward from leftMargin, so this loop walks left with labels unitStep,
            // 2*unitStep and so on. It runs while a major tick is no more than one unit before
            // minValue, and minor ticks left of minValue are skipped.
            for (int ithValue = -1; leftMargin + ithValue * pixelsPerUnit >= (minValue - pixelsPerUnit); ithValue--) {
                int vx = leftMargin + ithValue * pixelsPerUnit;
                g2.drawLine(vx, 0, vx, 19);
                g2.drawString("" + (-ithValue * unitStep), vx + 4, 13);
                // Ten minor ticks per unit sit at i*pixelsPerUnit/10, truncated; with
                // pixelsPerUnit 75 the offsets are 0, 7, 15, 22, 30, 37, 45, 52, 60, 67. The tick
                // at i = 5 marks the half unit and is 5 pixels long instead of 3.
                for (int i = 0; i < 10; i++) {
                    int tx = leftMargin + ithValue * pixelsPerUnit + (int) (i * pixelsPerUnit / 10.0);
                    if (tx >= minValue) {
                        if (i == 5) {
                            g2.drawLine(tx, 18 - 4, tx, 19);
                        } else {
                            g2.drawLine(tx, 18 - 2, tx, 19);
                        }
                    }
                }
            }
            // Walks right from leftMargin with labels 0, unitStep, 2*unitStep and so on. Major
            // ticks may reach one unit past maxValue, but minor ticks stop at maxValue.
            for (int ithValue2 = 0; leftMargin + ithValue2 * pixelsPerUnit < (maxValue + pixelsPerUnit); ithValue2++) {
                int vx = leftMargin + ithValue2 * pixelsPerUnit;
                g2.drawLine(vx, 0, vx, 19);
                g2.drawString("" + (ithValue2 * unitStep), vx + 4, 13);
                for (int i = 0; i < 10; i++) {
                    int tx = leftMargin + ithValue2 * pixelsPerUnit + (int) (i * pixelsPerUnit / 10.0);
                    if (tx <= maxValue) {
                        if (i == 5) {
                            g2.drawLine(tx, 18 - 4, tx, 19);
                        } else {
                            g2.drawLine(tx, 18 - 2, tx, 19);
                        }
                    }
                }
            }
            // Each column bound is drawn as an 8-pixel block centred on its position inside the
            // bar.
            if (columnBounds != null) {
                g2.setColor(columnMarkerColor);
                for (int i = 0; i < columnBounds.length; i++) {
                    g2.fillRect(columnBounds[i] - HANDLE_MARGIN, 4, HANDLE_SIZE, 10);
                }
            }
            // tabTypes is read with the same index, so whenever tabStops is set, tabTypes must be
            // non-null and at least as long.
            if (tabStops != null) {
                g2.setColor(tickColor);
                for (int i = 0; i < tabStops.length; i++) {
                    // The stem is 2 pixels wide and runs from y 10 to 18; a type outside 1 to 4
                    // draws only the stem.
                    g2.fillRect(tabStops[i] - 1, 11 - 1, 2, 8);
                    // 制表位类型：1 左对齐，2 右对齐，3 居中，4 带点标记
                    if (tabTypes[i] == 1) {
                        // Left-aligned foot: a 7-pixel bar that starts at the stem and runs right.
                        g2.fillRect(tabStops[i] - 1, 17 - 1, 7, 2);
                    }
                    else if (tabTypes[i] == 2) {
                        // Mirror of the left foot, ending at the stem.
                        g2.fillRect(tabStops[i] - 6, 17 - 1, 7, 2);
                    }
                    else if (tabTypes[i] == 3) {
                        // Centred foot, reaching 4 pixels to each side of the stem.
                        g2.fillRect(tabStops[i] - 4, 17 - 1, 8, 2);
                    }
                    else if (tabTypes[i] == 4) {
                        // A 2-pixel square just right of the stem.
                        g2.fillRect(tabStops[i] + 2, 16 - 1, 2, 2);
                    }
                }
            }
            // The first-line indent handle hangs from the top edge. It is 8 pixels wide with its
            // tip at (firstLineIndent, 7), and hitTest uses the same box for code 0.
            int[] xArray = new int[]{
                                    (firstLineIndent - HANDLE_MARGIN),
                                    (firstLineIndent + HANDLE_MARGIN),
                                    (firstLineIndent + HANDLE_MARGIN),
                                    (firstLineIndent),
                                    (firstLineIndent - HANDLE_MARGIN)
            };
            int[] yArray = new int[]{0, 0, HANDLE_SIZE / 2 - 1, HANDLE_SIZE - 1, HANDLE_SIZE / 2 - 1};
            g2.setColor(markerFillColor);
            // Filled before it is outlined, so the outline stays on top.
            g2.fillPolygon(xArray, yArray, 5);
            g2.setColor(tickColor);
            g2.drawPolygon(xArray, yArray, 5);
            // The left indent handle points up from y 14 to its tip at y 7, mirroring the
            // first-line handle.
            xArray = new int[]{(leftIndent - HANDLE_MARGIN), (leftIndent + HANDLE_MARGIN), (leftIndent + HANDLE_MARGIN), (leftIndent), (leftIndent - HANDLE_MARGIN)};
            int offset = 14;
            yArray = new int[]{
                                    offset,
                                    offset,
                                    offset - HANDLE_SIZE / 2 + 1,
                                    offset - HANDLE_SIZE + 1,
                                    offset - HANDLE_SIZE / 2 + 1
            };
            g2.setColor(markerFillColor);
            g2.fillPolygon(xArray, yArray, 5);
            g2.setColor(tickColor);
            g2.drawPolygon(xArray, yArray, 5);
            int offset2 = 5;
            g2.setColor(markerFillColor);
            // A box from y 14 to 19 under the left indent handle; hitTest returns 3 for it,
            // separate from the triangle's code 1.
            g2.fillRect(leftIndent - HANDLE_MARGIN, offset, HANDLE_SIZE, offset2);
            g2.setColor(tickColor);
            g2.drawRect(leftIndent - HANDLE_MARGIN, offset, HANDLE_SIZE, offset2);
            // The right indent handle has the same upward shape as the left one, but no box below
            // it.
            xArray = new int[]{(rightIndent - HANDLE_MARGIN), (rightIndent + HANDLE_MARGIN), (rightIndent + HANDLE_MARGIN), (rightIndent), (rightIndent - HANDLE_MARGIN)};
            yArray = new int[]{
                                    (offset),
                                    (offset),
                                    (offset - HANDLE_SIZE / 2 + 1),
                                    (offset - HANDLE_SIZE + 1),
                                    (offset - HANDLE_SIZE / 2 + 1)
            };
            g2.setColor(markerFillColor);
            g2.fillPolygon(xArray, yArray, 5);
            g2.setColor(tickColor);
            g2.drawPolygon(xArray, yArray, 5);
        } else {
            // Vertical
            g2.setColor(borderColor);
            // Vertical mode swaps x and y for the bar, margins, ticks and column bounds. Tab stops
            // and indent handles are drawn only in horizontal mode.
            g2.fillRoundRect(4, minValue, 10, maxValue - minValue, 10, 10);
            g2.setColor(marginColor);
            g2.fillRect(4, leftMargin, 10, rightMargin - leftMargin);
            g2.setColor(tickColor);
            g2.drawLine(rectangle.width - 1, 0, rectangle.width - 1, rectangle.height);
            // Unlike the horizontal case, this loop stops at the last major tick at or after
            // minValue. Minor ticks are kept only from minValue + pixelsPerUnit on.
            for (int ithValue3 = -1; leftMargin + ithValue3 * pixelsPerUnit >= minValue; ithValue3--) {
                int vy = leftMargin + ithValue3 * pixelsPerUnit;
                g2.drawLine(0, vy, 19, vy);
                // Moves the origin beside the tick and rotates 270 degrees so the label reads
                // bottom to top. The rotation and translation are undone in reverse order, so
                // later drawing uses the original coordinates.
                g2.translate(18 - 6, vy - 6);
                g2.rotate(Math.toRadians(270));
                g2.drawString("" + (-ithValue3 * unitStep), 0, 0);
                g2.rotate(Math.toRadians(-270));
                g2.translate(-(18 - 6), -vy + 6);
                for (int i2 = 0; i2 < 10; i2++) {
                    int ty = leftMargin + ithValue3 * pixelsPerUnit + (int) (i2 * pixelsPerUnit / 10.0);
                    if (ty >= (minValue + pixelsPerUnit)) {
                        if (i2 == 5) {
                            // Here the half-unit tick is 9 pixels long (x 10 to 19) and the other
                            // minor ticks are 3.
                            g2.drawLine(18 - 8, ty, 19, ty);
                        } else {
                            g2.drawLine(18 - 2, ty, 19, ty);
                        }
                    }
                }
            }
            // The same rightward walk as in the horizontal case, laid along the y axis.
            for (int ithValue4 = 0; leftMargin + ithValue4 * pixelsPerUnit < (maxValue + pixelsPerUnit); ithValue4++) {
                int vy2 = leftMargin + ithValue4 * pixelsPerUnit;
                g2.drawLine(0, vy2, 19, vy2);
                g2.translate(18 - 6, vy2 - 6);
                g2.rotate(Math.toRadians(270));
                g2.drawString("" + (ithValue4 * unitStep), 0, 0);
                g2.rotate(Math.toRadians(-270));
                g2.translate(-(18 - 6), -vy2 + 6);
                for (int i3 = 0; i3 < 10; i3++) {
                    int ty2 = leftMargin + ithValue4 * pixelsPerUnit + (int) (i3 * pixelsPerUnit / 10.0);
                    if (ty2 <= maxValue) {
                        if (i3 == 5) {
                            g2.drawLine(18 - 8, ty2, 19, ty2);
                        } else {
                            g2.drawLine(18 - 2, ty2, 19, ty2);
                        }
                    }
                }
            }
            if (columnBounds != null) {
                g2.setColor(columnMarkerColor);
                for (int i4 = 0; i4 < columnBounds.length; i4++) {
                    // A block 8 pixels tall centred on each bound.
                    g2.fillRect(4, columnBounds[i4] - HANDLE_MARGIN, 10, HANDLE_SIZE);
                }
            }
        }
    }

    public float getZoom()
    {
        return zoom;
    }

    public void setZoom(float z)
    {
        zoom = z;
        // Recomputes pixelsPerUnit and unitStep at once. Nothing here repaints, so the new scale
        // shows on the next paint.
        updateScale();
    }

    public String getUnit()
    {
        return unit;
    }

    private void updateScale()
    {
        // Starts with unitStep 1 and doubles it until one labelled step covers at least 50 pixels.
        // With a screen DPI of 96, zoom 1 and unit cm: step 1 gives (int)(96/2.54) = 37 and step 2
        // gives 75, so ticks are 75 pixels apart and labelled 0, 2, 4.
        pixelsPerUnit = 0;
        unitStep = 1;
        while (pixelsPerUnit < 50) {
            if ("cm".equalsIgnoreCase(unit)) {
                pixelsPerUnit = (int) (AppEnvironment.SCREEN_DPI / 2.54 * zoom * unitStep);
            } else if ("mm".equalsIgnoreCase(unit)) {
                pixelsPerUnit = (int) (AppEnvironment.SCREEN_DPI / 25.4 * zoom * unitStep);
            } else if ("in".equalsIgnoreCase(unit)) {
                pixelsPerUnit = (int) (AppEnvironment.SCREEN_DPI * zoom * unitStep);
            } else if ("pt".equalsIgnoreCase(unit)) {
                pixelsPerUnit = (int) (AppEnvironment.SCREEN_DPI / 72.0f * zoom * unitStep);
            } else {
                // Any other unit, including null since equalsIgnoreCase(null) is false, counts one
                // unit as one pixel at zoom 1. At zoom 1 this ends with pixelsPerUnit 64 and
                // unitStep 64.
                pixelsPerUnit = (int) (zoom * unitStep);
            }
            unitStep *= 2;
        }
        // unitStep is doubled after each try, so on exit it is one doubling past the step that
        // produced pixelsPerUnit; halving brings the two back in step.
        unitStep /= 2;
    }

    public void setUnit(String unit)
    {
        // Stored as given; updateScale matches it without regard to case.
        this.unit = unit;
        updateScale();
    }

    /**
     * 命中制表位时返回 536870912 + 索引，命中对齐线时返回 268435456 + 索引，未命中返回 -1。
     */
    public int hitTest(int x, int y)
    {
        // Checks run in a fixed order and the first match wins. They are: first-line handle 0 (y 0
        // to 7), left indent triangle 1 (y 7 to 14), right indent 2, left indent box 3 (y 14 to
        // 20), then tab stops, then column bounds. So y 14 on the left indent gives 1, not 3.
        int result = -1;
        if ((x >= firstLineIndent - 4) && (x <= firstLineIndent + HANDLE_MARGIN)
             && (y >= 0) && (y <= HANDLE_SIZE - 1)) {
            return 0;
        }
        if ((x >= leftIndent - 4) && (x <= leftIndent + HANDLE_MARGIN)
             && (y >= HANDLE_SIZE - 1) && (y <= 14)) {
            return 1;
        }
        if ((x >= rightIndent - 4) && (x <= rightIndent + HANDLE_MARGIN)
             && (y >= HANDLE_SIZE - 1) && (y <= 14)) {
            return 2;
        }
        if ((x >= leftIndent - 4) && (x <= leftIndent + HANDLE_MARGIN)
             && (y >= 14) && (y <= 20)) {
            return 3;
        }
        // A tab stop is hit within 4 pixels horizontally and at y 12 to 18, that is |y - 15| < 4;
        // for example, a stop at 100 is hit by (103, 15).
        if (tabStops != null) {
            for (int ithTabStop = 0; ithTabStop < tabStops.length; ithTabStop++) {
                if (Math.abs(tabStops[ithTabStop] - x) < 5
                     && Math.abs(y - 20 + 5) < HANDLE_SIZE / 2) {
                    return 536870912 + ithTabStop;
                }
            }
        }
        // Column bounds test only the coordinate along the ruler, within 4 pixels, so any point
        // across the strip matches. The indent and tab tests above use x and y in both
        // orientations.
        if (columnBounds != null) {
            if (orientation == OfficeRuler.ORIENTATION_HORIZONTAL) {
                for (int ithBound = 0; ithBound < columnBounds.length; ithBound++) {
                    if (Math.abs(columnBounds[ithBound] - x) < 5) {
                        return 268435456 + ithBound;
                    }
                }

            } else {
                for (int ithBound = 0; ithBound < columnBounds.length; ithBound++) {
                    if (Math.abs(columnBounds[ithBound] - y) < 5) {
                        return 268435456 + ithBound;
                    }
                }
            }
        }
        return result;
    }

    public void clearSelection()
    {

        // -1 is also the initial value. selectedIndex is only stored and returned; paint does not
        // read it.
        selectedIndex = -1;
    }

    public int getLeftMargin()
    {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin)
    {
        // Margins are stored without clamping, and the indents are not adjusted to them.
        this.leftMargin = leftMargin;
    }

    public int getRightMargin()
    {
        return rightMargin;
    }

    public void setRightMargin(int rightMargin)
    {
        this.rightMargin = rightMargin;
    }

    public int getMinValue()
    {
        return minValue;
    }

    public void setMinValue(int minValue)
    {
        this.minValue = minValue;
    }

    public int getMaxValue()
    {
        return maxValue;
    }

    public void setMaxValue(int maxValue)
    {
        this.maxValue = maxValue;
    }

    public int getLeftIndent()
    {
        return leftIndent;
    }

    public void setLeftIndent(int leftIndent)
    {
        // Clamps in order: into minValue..maxValue, then to at most rightIndent - 50, so the last
        // limit wins. For example, with rightIndent 600 a request of 580 becomes 550.
        if (leftIndent < getMinValue()) {
            leftIndent = getMinValue();
        }
        if (leftIndent > getMaxValue()) {
            leftIndent = getMaxValue();
        }
        if (leftIndent > rightIndent - 50) {
            leftIndent = rightIndent - 50;
        }
        this.leftIndent = leftIndent;
    }

    public int getFirstLineIndent()
    {
        return firstLineIndent;
    }

    public void setFirstLineIndent(int firstLineIndent)
    {
        // The same limits as setLeftIndent; the first-line and left indents are not tied to each
        // other here.
        if (firstLineIndent < getMinValue()) {
            firstLineIndent = getMinValue();
        }
        if (firstLineIndent > getMaxValue()) {
            firstLineIndent = getMaxValue();
        }
        if (firstLineIndent > rightIndent - 50) {
            firstLineIndent = rightIndent - 50;
        }
        this.firstLineIndent = firstLineIndent;
    }

    public int getRightIndent()
    {
        return rightIndent;
    }

    public void setRightIndent(int rightIndent)
    {
        // Clamps into minValue..maxValue, then pushes to at least 50 past the larger of leftIndent
        // and firstLineIndent, so the last rule wins. With leftIndent 60 and firstLineIndent 100,
        // a request of 120 becomes 150.
        if (rightIndent < getMinValue()) {
            rightIndent = getMinValue();
        }
        if (rightIndent > getMaxValue()) {
            rightIndent = getMaxValue();
        }
        if (rightIndent < Math.max(leftIndent, firstLineIndent) + 50) {
            rightIndent = Math.max(leftIndent, firstLineIndent) + 50;
        }
        this.rightIndent = rightIndent;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    public int[] getTabStops()
    {
        return tabStops;
    }

    public void setTabStops(int[] tabStops)
    {
        // Stored as given; setTabStop later writes into this same array.
        this.tabStops = tabStops;
    }

    public void moveLeftIndent(int left)
    {
        // Moves the left and first-line indents together, keeping their distance. The larger of
        // the two new positions is found before clamping; if it passes rightIndent - 50, left is
        // chosen so that this larger one lands exactly there.
        int oldLeft = leftIndent;
        int oldFLeft = firstLineIndent;
        int newFLeft = left + (oldFLeft - oldLeft);
        int max = Math.max(left, newFLeft);
        boolean leftIsMax = max == left;
        // Only left is clamped into minValue..maxValue. The first-line indent follows by the same
        // shift and is not clamped itself.
        if (left < getMinValue()) {
            left = getMinValue();
        }
        if (left > getMaxValue()) {
            left = getMaxValue();
        }
        if (max > rightIndent - 50) {
            if (leftIsMax) {
                left = rightIndent - 50;
            } else {
                // Here the first-line indent is the larger. For example, leftIndent 60,
                // firstLineIndent 80, rightIndent 600 and a move to 560 give left = 550 + 60 - 80
                // = 530 and firstLineIndent 550.
                left = rightIndent - 50 + leftIndent - firstLineIndent;
            }
        }
        // The shift is taken from the old leftIndent before it is overwritten; swapping these two
        // lines would make the shift zero.
        firstLineIndent += left - leftIndent;
        leftIndent = left;
    }

    /**
     * <p>设置OfficeRuler标尺的对齐线。</p>
     *
     * @param columnBounds int[] OfficeRuler标尺的对齐线的数组
     */
    public void setColumnBounds(int[] columnBounds)
    {
        this.columnBounds = columnBounds;
    }

    public int[] getColumnBounds()
    {
        return columnBounds;
    }

    public int getColumnBoundAt(int columnNum)
    {
        if (columnBounds == null) {
            return -1;
        } else {
            // Takes the coded number returned by hitTest and removes the column offset to get the
            // array index.
            return columnBounds[columnNum - 268435456];
        }
    }

    public int getTabStopAt(int stopNum)
    {
        if (tabStops == null) {
            return -1;
        } else {
            // Removes the tab offset from hitTest's coded number to get the array index.
            return tabStops[stopNum - 536870912];
        }
    }

    public void moveColumnBound(int offset, int columnNum)
    {
        if (columnBounds == null) {
            return;
        }
        columnNum = columnNum - 268435456;
        // Keeps each bound at least 20 pixels from its neighbours. With bounds {100, 200, 300},
        // moving index 1 to 290 stores 280, and moving it to 110 stores 120.
        if (columnNum < columnBounds.length - 1) {
            if (offset > columnBounds[columnNum + 1] - 20) {
                offset = columnBounds[columnNum + 1] - 20;
            }
        }
        if (columnNum > 0) {
            if (offset < columnBounds[columnNum - 1] + 20) {
                offset = columnBounds[columnNum - 1] + 20;
            }
        }
        // Writes into the array passed to setColumnBounds, which is stored as is.
        columnBounds[columnNum] = offset;
    }

    public void shiftColumnsFrom(int offset, int columnNum)
    {
        columnNum = columnNum - 268435456;
        if (columnBounds == null || columnNum < -1) {
            return;
        }
        // Shifts the chosen bound and every later one by the same amount, so the chosen one lands
        // at offset and the gaps after it are kept. For example, {100, 200, 300} with index 1
        // moved to 250 becomes {100, 250, 350}; no neighbour spacing is enforced here.
        int shift = offset - columnBounds[columnNum];
        for (int i = columnNum; i < columnBounds.length; i++) {
            columnBounds[i] += shift;
        }
    }

    public void setTabStop(int offset, int stopNum)
    {
        if (tabStops == null) {
            return;
        }
        // Stores the position as given, with no clamping or reordering, in the array from
        // setTabStops.
        tabStops[stopNum - 536870912] = offset;
    }

    public int[] getTabTypes()
    {
        return tabTypes;
    }

    public void setTabTypes(int[] tabTypes)
    {
        this.tabTypes = tabTypes;
    }
}
