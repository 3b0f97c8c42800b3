/*
 * Turns one PDF glyph position into a TextObject. build picks the font, converted by the parent
 * DocumentObjectMaker or a named fallback when the glyph has none. It then sets size, color,
 * opacity and the stroke and fill flags from the render mode. buildText writes the run text, an
 * optional transform and the start offset inside the box given to setBounds. setTextPosition,
 * setBounds, setPageHeight and the inherited matrix must be set before build; createShape returns
 * the result.
 */
package ralleza.office.io.ofd;

import app.office.FontConfig;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PageIndex;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.dom.document.FontProperties;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.util.Matrix;
import org.apache.pdfbox.util.TextPosition;

/*
功能:绘制PDF的文字
输入参数:一个TextPosition对象
输出结果:TextObject对象
 */
public class TextObjectBuilder extends GraphicsContext {
    private TextObject textObject = null;
    private TextPosition textPosition;//文字当前坐标
    private Rectangle2D bounds;
    private float pageHeight;//页面高度(PDF点)
    /**
     * Defaults to 0, which takes the fill-only default branch of build.
     */
    private int renderMode = 0;

    /*
     * 构造函数
     */
    public TextObjectBuilder(OfdNode parent, Document2 doc) {
        super(parent);
        this.owner = doc;
    }

    /*
     * 定义文字对象
     */
    public void build() {
        textObject = new TextObject();
        boolean isBold = false;
        FontConfig fc = null;
        if(textPosition.getFont()!=null)
        {
            // A glyph with a font needs the parent node to be a DocumentObjectMaker; the cast
            // fails otherwise.
            DocumentObjectMaker docObjectMaker = (DocumentObjectMaker) getParentNode();
            fc = docObjectMaker.convertFont(textPosition.getFont(),textPosition.getCharacter());
            int mode = fc.getRenderMode();
            // Font render mode 2 sends the text through the bold branch of buildText, which stores
            // code points instead of the characters.
            if(mode==2) isBold = true;
        }else
        {
            assistant.warn("this text has no font! use SimSun instead");
            fc = owner.getFontConfig("SimSun");
        }
        FontProperties fontSet = textObject
                .getFontSet();
        fontSet.setAsianFont(fc);
        // The font size is the Y scale of the text matrix at this position.
        fontSet.setFontSize(textPosition.getTextPos().getYScale());
        CharProperties styleSet = textObject.getStyleSet();
        float dir = textPosition.getDir();
        // A nonzero dir is truncated to an int, so 90.0 gives 90 and 0.5 gives 0.
        if (Math.abs(dir) > 0.0f) {
            styleSet.setVerticalOffsetIndex((int) dir);
        }
        PropertySet properties = textObject.getProperties();
        properties.setBackgroundColor(super.getColor());
        properties.setOpacity(super.getAlpha3());
        // 根据字体的渲染模式设置边框
        switch (renderMode) {
            // Modes 1 and 2 stroke with the current color, or black when none is set; the stroke
            // width grows with the font size, so size 36 gives 0.353 and size 12 about 0.118.
            case 1: {
                properties.setVisible(true);
                SpreadsheetColor stroking = super.getColor();
                if (stroking == null) {
                    stroking = SpreadsheetColor.BLACK;
                }
                properties.setForegroundColor(stroking);
                // 描边线宽随字号调整
                properties.setLineWidth(0.353f * fontSet.getFontSize() / 36f);
                // Printable off makes mode 1 a stroke without fill, while mode 2 below keeps both,
                // matching PathObjectBuilder where visible follows stroke and printable follows
                // fill.
                properties.setPrintable(false);
                break;
            }

            case 2: {
                properties.setVisible(true);
                SpreadsheetColor stroking = super.getColor();
                if (stroking == null) {
                    stroking = SpreadsheetColor.BLACK;
                }
                properties.setForegroundColor(stroking);
                // 描边线宽随字号调整
                properties.setLineWidth(0.353f * fontSet.getFontSize() / 36f);
                properties.setPrintable(true);
                break;
            }

            // Mode 3 sets neither flag, so the text is neither stroked nor filled.
            case 3:
                properties.setVisible(false);
                properties.setPrintable(false);
                break;

            // Every other mode, including the default 0, fills without a stroke.
            default:
                properties.setVisible(false);
                properties.setPrintable(true);
                break;
        }
        // 构造文字对象
        buildText(isBold, properties);
        // Records the largest box y in the inherited scale, as the image and path builders do.
        float y = (float) bounds.getY() * super.getUnitScale();
        if (y > super.getScale())
            // 求出PDF页面整体坐标的最大高度
            super.setScale(y);

    }

    /**
     * Builds the single run and places it. The run holds either the characters or, for bold, one
     * placeholder per code point, with the code points kept in a PageIndex. The text matrix,
     * stripped of translation, becomes the object's transform when needed, and the start point is
     * computed relative to the box.
     */
    protected void buildText(boolean isBold, PropertySet properties) {
        String unicode = textPosition.getCharacter();
        TextRun textRun = new TextRun();
        this.textObject.addRun(textRun);
        this.textObject.setName(this.owner.generateName(this.textObject));
        if (!isBold) {
            textRun.setText(unicode);
            // For a multi-character string, a PageIndex lists one value per char index, starting
            // at 0 with a step equal to the count; for example, "fi" gives [102, 105] and step 2.
            // A single character gets no span.
            if (unicode.length() > 1) {
                int len = unicode.length();
                List valueList = new ArrayList(len);
                for (int i = 0; i < len; i++) {
                    valueList.add(Integer.valueOf(unicode.codePointAt(i)));
                }
                PageIndex pageIndexes = new PageIndex();
                pageIndexes.setIndex(0);
                pageIndexes.setStep(valueList.size());
                pageIndexes.setValues(valueList);
                textRun.addSpan(pageIndexes);
            }
        } else {
            int len = unicode.length();
            StringBuffer sb = new StringBuffer(len);
            List valueList = new ArrayList(len);
            for (int i = 0; i < len; i += Character.charCount(unicode.codePointAt(i))) {
                valueList.add(Integer.valueOf(unicode.codePointAt(i)));
                sb.append('\u00A4');
            }
            textRun.setText(sb.toString());
            PageIndex pageIndexes = new PageIndex();
            pageIndexes.setIndex(0);
            pageIndexes.setStep(valueList.size());
            pageIndexes.setValues(valueList);
            textRun.addSpan(pageIndexes);
        }
        // Works on a copy, so the inherited matrix stays unchanged.
        Matrix matrix = this.matrix.copy();

        // x、y方向缩放是否相同
        boolean xyScaleSame = true;
        float xScale = Math.abs(matrix.getXScale());
        float yScale = Math.abs(matrix.getYScale());
        // Scales within 0.0001 of each other count as equal.
        if (Math.abs(xScale - yScale) > 0.0001)
            xyScaleSame = false;

        // 更改矩阵的错切矩阵
        matrix.setValue(2, 0, 0f);
        matrix.setValue(2, 1, 0f);
        // Negating both off-diagonal terms gives the same matrix seen with the y axis flipped, the
        // same flip the offset below uses with pageHeight minus the PDF y.
        matrix.setValue(0, 1, -1f * matrix.getValue(0, 1));
        matrix.setValue(1, 0, -1f * matrix.getValue(1, 0));

        // 去除平移后按y方向缩放归一化
        AffineTransform affine = matrix.createAffineTransform();
        // An axis-aligned matrix with equal scales needs no transform, since the font size already
        // carries the scale. Otherwise dividing by yScale leaves y to the font size and the rest
        // to the transform; for example, an x scale of 12 with a y scale of 6 becomes a transform
        // stretching x by 2.
        if (isAxisAligned()) {
            // 如果没有缩放，则不需要修改
            if (!xyScaleSame) {
                affine.scale(1 / yScale, 1 / yScale);
                properties.setTransform(affine);
            }
        } else {
            affine.scale(1 / yScale, 1 / yScale);
            properties.setTransform(affine);
        }
        // 计算文字起点相对于外框的偏移：起点取页面不旋转时的坐标，与外框和页面相同(getX、getY随页面旋转)
        double x = textPosition.getTextPos().getXPosition() - bounds.getX();
        // Example: page height 842, a PDF baseline y of 800 and a box y of 30 give an offset of 12
        // below the box top.
        double y = pageHeight - textPosition.getTextPos().getYPosition() - bounds.getY();
        PropertySet out = this.textObject.getProperties();
        AffineTransform traInvert = out.getTransform();
        // When a transform is present, the offset is mapped back through its inverse into the
        // object's untransformed space; a singular transform leaves the offset as computed.
        if (traInvert != null) {
            double[] xyDes = new double[2];
            try {
                // 有变换时先做逆变换
                traInvert.createInverse().transform(new double[]{x, y}, 0,
                        xyDes, 0, 1);
                x = xyDes[0];
                y = xyDes[1];
            } catch (NoninvertibleTransformException e) {

            }
        }

        float unitScale = super.getUnitScale();

        // Conversion to units happens only here, after the inverse transform has worked in PDF
        // units.
        textRun.setStartX((float) x * unitScale);
        textRun.setBaseline((float) y * unitScale);
        textObject.setX((float) (bounds.getX() * unitScale));
        textObject.setY((float) (bounds.getY() * unitScale));
        textObject.setWidth((float) (bounds.getWidth() * unitScale));
        // 文字边框高度略微增大
        textObject.setHeight((float) (bounds.getHeight() * unitScale) + 0.5F);
    }

    /**
     * Variant of buildText that takes the offset from getX and getY, which follow page rotation,
     * instead of pageHeight minus the text matrix position. It sets a transform only when
     * wordSpacing is 0, lets NoninvertibleTransformException propagate, and does not enlarge the
     * box height.
     */
    protected void buildSpacedText(boolean isBold, float wordSpacing,
                                   PropertySet properties)
            throws NoninvertibleTransformException {
        Matrix matrix = (Matrix) this.matrix.clone();
        float xScale = matrix.getXScale();
        float yScale = matrix.getYScale();
        // In text mode 6 the scales are taken as absolute values; in any other mode a negative
        // scale keeps its sign in the 1/yScale factor below.
        if (getTextMode() == 6) {
            xScale = Math.abs(matrix.getXScale());
            yScale = Math.abs(matrix.getYScale());
        }

        matrix.setValue(2, 0, 0f);
        matrix.setValue(2, 1, 0f);
        matrix.setValue(0, 1, -1f * matrix.getValue(0, 1));
        matrix.setValue(1, 0, -1f * matrix.getValue(1, 0));

        if (wordSpacing == 0) {
            if (!isAxisAligned()) {
                AffineTransform affine = matrix.createAffineTransform();
                affine.scale(1 / yScale, 1 / yScale);
                properties.setTransform(affine);
            } else if (Math.abs(xScale - yScale) > 0.0001) {
                AffineTransform affine = matrix.createAffineTransform();
                affine.scale(1 / yScale, 1 / yScale);
                properties.setTransform(affine);
            }
        }
        TextRun textRun = new TextRun();
        this.textObject.addRun(textRun);
        this.textObject.setName(this.owner.generateName(this.textObject));
        if (!isBold) {
            textRun.setText(this.textPosition.getCharacter());
        } else {
            int len = this.textPosition.getCharacter().length();
            StringBuffer sb = new StringBuffer(len);
            List valueList = new ArrayList(len);
            for (int i = 0; i < len; i++) {
                valueList.add(Integer.valueOf(this.textPosition.getCharacter()
                        .codePointAt(i)));
                sb.append('\u00A4');
            }
            textRun.setText(sb.toString());
            PageIndex pageIndexes = new PageIndex();
            pageIndexes.setIndex(0);
            pageIndexes.setStep(valueList.size());
            pageIndexes.setValues(valueList);
            textRun.addSpan(pageIndexes);
        }
        // 计算文字起点相对于外框的偏移
        double x = this.textPosition.getX() - this.bounds.getX();
        double y = this.textPosition.getY() - this.bounds.getY();
        AffineTransform traInvert = this.textObject.getProperties().getTransform();
        if (traInvert != null) {
            double[] xyDes = new double[2];
            traInvert.createInverse().transform(new double[]{x, y}, 0, xyDes,
                    0, 1);
            x = xyDes[0];
            y = xyDes[1];
        }

        textRun.setStartX((float) x * super.getUnitScale());
            textRun.setBaseline((float) y * super.getUnitScale());

        this.textObject.setX((float) this.bounds.getX()
                * super.getUnitScale());
        this.textObject.setY((float) this.bounds.getY()
                * super.getUnitScale());
        this.textObject.setWidth((float) this.bounds.getWidth()
                * super.getUnitScale());
        this.textObject.setHeight((float) this.bounds.getHeight()
                * super.getUnitScale());

    }

    @Override
    public BaseShape createShape() {
        return this.textObject;
    }


    public void setTextPosition(TextPosition textPosition) {
        this.textPosition = textPosition;
    }

    public void setBounds(Rectangle2D bounds)
    {
        this.bounds = bounds;
    }

    public void setPageHeight(float pageHeight)
    {
        this.pageHeight = pageHeight;
    }

    /*
     * 设置文字模式
     */
    public void setRenderMode(int renderMode)
    {
        this.renderMode = renderMode;
    }

    /**
     * Only the built object is cleared; the text position, bounds, page height and render mode
     * stay set for the next build.
     */
    public void reset() {
        this.textObject = null;
    }
}
