/*
 * Lays out and paints a floating anchor run. Depending on the anchor's model it draws one of three
 * things: a group frame's reference image or a red placeholder ellipse with text, a preset
 * geometry inside the box's inset rectangle, or a composite shape at the given scale. After that
 * it paints only its RotatedText and TableView2 children. Boxes are ordered through Comparable by
 * the value buildBracketPath returns, which is the content line style's z-order, or 2 for group
 * frames and non-anchor models. Hit testing reports the anchor's start position as an invalid
 * position.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.color.SpreadsheetColor;
import app.office.dom.Measurement;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.document.GroupFrameElement;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.util.AWTTools;

import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * 表示锚
 * 可能图片和其他的元素浮在上方，也可能图片和其他的元素浮在下方
 */
public class AnchorBox
        extends CharSpanRun
        implements Comparable {

    /**
     * Stored by the constructor and by setLevel, and read only by getLevel in the code here.
     */
    private int level;

    /**
     * 构造锚
     *
     * @param owner 所属的元素
     */
    public AnchorBox(PageSection owner, int level) {
        super(owner);
        this.level = level;
    }

    @Override
    public String dumpTree(int prefixLen) {
        // Each nesting level adds one "--" pair, followed by this box's text, its start~end range
        // and its identity hash in hex. Children follow on their own CRLF-separated lines through
        // describe, one level deeper.
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < prefixLen; i++) {
            text.append("--");
        }

        text.append(toString());
        text.append("[" + getStartPos()
                + "~" + getEndPos() + "]@" + Integer.toHexString(hashCode()));
        for (int i = 0; i < getChildCount(); i++) {
            text.append("\r\n");
            text.append(((Block) getChildAt(i)).describe(prefixLen + 1));
        }
        return text.toString();
    }


    @Override
    public void paint(AbstractGraphics g, float[] offset, float[] clip, float scale) {

        // Alpha 128 adds a gray fill over the inset rectangle before anything else, drawn with
        // line width 0 and mode 1. Only the fill style is saved and put back afterwards, so the
        // line width and mode stay changed.
        if (g.getAlpha() == 128) {
            //描画轮廓
            SpreadsheetColor fs = g.getFillStyle();
            g.setFillStyle(SpreadsheetColor.GRAY);
            g.setLineWidth(0);
            g.setMode(1);

            Rectangle2D pos = AWTTools.getRectangle2D(getRectAfterInset());
            //描画
            g.fillRectangle(pos);
            //还原填充样式
            g.setFillStyle(fs);
        }

        if (getModel() instanceof Anchor) {
            //锚的描画是独立的

            Anchor anchor = (Anchor) getModel();

            if (anchor.getAnchor() instanceof GroupFrameElement) {
                GroupFrameElement gf = (GroupFrameElement) anchor.getAnchor();
                // The target rectangle is the box's inset area: x and y move in by the left and
                // top insets, and width and height are the sizes after insets.
                IRectangle b = new RectangleF(0, 0, 0, 0);
                float width = this.getWidthAfterInset();
                float height = this.getHeightAfterInset();
                float x = this.getX() + this.getLeftInset();
                float y = this.getY() + this.getTopInset();
                b.setX(x);
                b.setY(y);
                b.setHeight(height);
                b.setWidth(width);

                // The reference image is drawn only when both the reference holder and its image
                // exist; otherwise a red ellipse filling the same rectangle is drawn.
                if (gf.getReferenceIds() != null && gf.getReferenceIds().getImage() != null) {
                    gf.getReferenceIds().draw(g, b);
                } else {
                    //手绘印章样式
                    g.setStrokeStyle(Graphics2DCanvas.createStroke((byte) 7));
                    g.setFillStyle(SpreadsheetColor.RED);
                    java.awt.geom.Ellipse2D ellipse2D = new java.awt.geom.Ellipse2D.Double(x, y, width, height);
                    g.setFontInfo(new FontInfo(getModel().getDocument().getFontByName("宋体")));
                    //根据字体大小来设置字符的起始位置
                    g.drawString("待复核印章", x + width / 2 - 42, y + height / 2 - 8);
                    g.fill(ellipse2D);
                }
            } else {
                ShapeBase sp = anchor.getAnchor().getContent();

                // Returning here also skips the child loop below, so no RotatedText or TableView2
                // child is painted when the graphics alpha or the shape's line opacity is 0.
                if (g.getAlpha() == 0 || sp.getLineStyle().getOpacity() == 0) {
                    return;
                }
                if (sp instanceof PresetGeometry) {
                    PresetGeometry ps = (PresetGeometry) sp;

                    IRectangle b = new RectangleF(0, 0, 0, 0);
                    float width = this.getWidthAfterInset();
                    float height = this.getHeightAfterInset();
                    float x = this.getX() + this.getLeftInset();
                    float y = this.getY() + this.getTopInset();
                    b.setX(x);
                    b.setY(y);
                    b.setHeight(height);
                    b.setWidth(width);
                    // The parent's inset rectangle is passed alongside this box's own inset
                    // rectangle.
                    ps.draw(g, b, getParent().getRectAfterInset());
                } else {
                    // Any content that is not a PresetGeometry is cast to CompositeShape, which
                    // throws ClassCastException for other ShapeBase types. It is drawn with the
                    // scale only, not with this box's position.
                    CompositeShape cp = (CompositeShape) sp;
                    cp.draw(g, scale);
                }
            }
        }

        // Only RotatedText and TableView2 children are painted; any other child box is skipped.
        for (int i = 0; i < getChildCount(); i++) {
            Box box = getChildAt(i);
            if (box instanceof RotatedText) {
                getChildAt(i).paint(g, offset, clip, scale);
            }

            if (box instanceof TableView2) {
                getChildAt(i).paint(g, offset, clip, scale);
            }
        }
    }


    @Override
    public Object clone() {
        AnchorBox result = (AnchorBox) super.clone();
        synchronized (this) {
        }

        return result;
    }

    /**
     * The path is a single rectangle built from this box's own bounds.
     */
    public GeneralPath getShapePath() {
        //交互命中目标，不深入到子方框方向。
        return new GeneralPath(AWTTools.getRectangle2D(this));
    }


    @Override
    public Measurement viewToModel(float x, float y, Measurement word) {
        if (word == null) {
            word = new WPPosition();
        }

        // The position comes back at this box's start with valid set to false on every path; the
        // anchor mode 4 check sets the same flag again.
        word.setTimestamp(getStartPos());
        PageSection owner = getModel();
        word.setValid(false);

        if (owner instanceof Anchor) {
            if (((Anchor) owner).getAnchor().getFrameProperties().getAnchorMode() == 4) {
                word.setValid(false);
            }
        }
        return word;
    }


    public int getLevel() {
        return level;

    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns the sort key used by compareByKey: 2 when the model is not an Anchor or anchors a
     * GroupFrameElement, otherwise the z-order of the content's line style.
     */
    public int buildBracketPath() {
        int delta = 2;
        if (getModel() instanceof Anchor) {
            Anchor anchor = (Anchor) getModel();
            if (anchor.getAnchor() instanceof GroupFrameElement) {
                delta = 2;
            } else {
                ShapeBase sp = anchor.getAnchor().getContent();
                delta = sp.getLineStyle().getZOrder();

            }

        }
        return delta;
    }


    /**
     * 是否是文字环绕
     */
    public boolean isTextWrapped() {
        if (getModel() instanceof Anchor) {
            // Only wrap type 7 counts as wrapped, and a model that is not an Anchor returns false.
            return ((Anchor) getModel()).getAnchor().getFrameProperties().getWrapType() == 7;
        }
        return false;
    }

    /**
     * Orders by buildBracketPath ascending, e.g. keys 1 and 2 give -1 and equal keys give 0. Each
     * key is computed twice per call.
     */
    public int compareByKey(AnchorBox other) {
        if (buildBracketPath() < other.buildBracketPath()) {
            return -1;
        }
        if (buildBracketPath() > other.buildBracketPath()) {
            return 1;
        }

        return 0;
    }

    @Override
    public int getViewType() {
        return 43;
    }

    @Override
    public int compareTo(Object o) {
        // The raw Comparable cast throws ClassCastException when this box is compared with
        // anything that is not an AnchorBox.
        return compareByKey((AnchorBox) o);
    }
}
