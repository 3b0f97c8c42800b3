/*
 * Replaces a placeholder shape with a TextObject laid out from the field's value and text style.
 * refresh copies the bounds and font settings onto the new object. It splits multi-line values
 * into one run per line and passes single-line values to wrapText, which fits, wraps, scales or
 * truncates them to the field width. It then shifts the runs horizontally and vertically and swaps
 * the new object into the parent at the placeholder's index. Character positions come from
 * TextMetrics.charPositions, and each run stores its own x and y arrays.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import app.office.FontConfig;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.UofNode;
import ralleza.office.render.RenderOptions;
import office.util.TextMetrics;
import pdf.resource.AbstractResource;
import ralleza.util.StringTool;

import java.awt.geom.AffineTransform;
import java.util.Arrays;

/**
 * 文本框域。
 */
public class TextField extends FormField{

    /**
     * 绘制矢量图形表单域。
     * <p>
     * 仅在{@code getAlpha()}为16时绘制。
     * 
     * @param g 图形
     * @param clip 裁剪
     * @param options 选项
     */
    @Override
    public void draw( AbstractGraphics g, IRectangle clip, RenderOptions options) {
        // Only graphics passes with alpha 16 draw the red "${name}" marker; every other pass draws
        // nothing.
        if( g.getAlpha() != 16 )
            return;
        g.setFontInfo( createRenderer() );
        g.setFillStyle(SpreadsheetColor.RED);
        g.drawString("${"+getName()+"}", 1.0, 0.0);
    }

    /**
     * 刷新Dom。
     * <p>
     * 数据变化时需要以新图重置(临时)对象！
     */
    @Override
    public void refresh() {
        // Once the swap has been done, the updated flag turns later refresh calls into no-ops.
        if( isUpdated() ) return;
        ShapeElement shape = getSection();
        int index = shape.getIndex();
        // The section's document supplies the unit scale, so the section must be set and attached
        // to a document here.
        float dpm = shape.getDocument().getUnitScale();

        //刷新为图形
        TextObject res = new TextObject();
        res.setX( getX() );
        res.setY( getY() );
        res.setWidth(getWidth());
        res.setHeight(getHeight());

        TextStyle state = getState();
        FontConfig font = state.getFont();
        int weight = state.getWeight();
        float size = state.getFontSize();
        boolean italic = state.isItalic();

        //设置字体
        FontProperties set = res.getFontSet();
        set.setAsianFont(font); //亚洲字体
        set.setFont( font );
        set.setFontSize( size );
        //样式设置
        CharProperties style = res.getStyleSet();
        style.setWeight(weight);
        style.setShadow(italic);

        PropertySet props = res.getProperties();
        props.setBackgroundColor(state.getColor());
        props.setPrintable(true);
        // 表单文本域对应文本对象属性赋值：visible=false、printable=true
        props.setVisible(false);
        
        // The font size divided by the unit scale gives the line height in layout units; for
        // example, size 12 with scale 3 gives 4.
        float lineHeight = size / dpm;
        
        Object v = getValue();
        // The value must be non-null here, because its string form is taken directly.
        String value = v.toString();
        if( Math.abs(state.getSpacing()) > 1 ) {
        }
        if( value.indexOf("\r") > -1 
                || value.indexOf("\n") > -1 ){
            //构建多行文本
            value = value.replace("\r\n", "\n").replace("\r","\n");
            String[] lines = value.split("\n");
            for( int i = 0; i < lines.length; i++ ){
                // A blank line gets no run, but its index still advances the baseline, so the gap
                // stays visible.
                if( StringTool.isAllBlank(lines[i])){
                    continue;
                }
                float[] xs = TextMetrics.charPositions(font, weight, italic, lines[i], lineHeight);
                TextRun run = new TextRun();
                float x = 0;
                // Line i sits on baseline lineHeight*(i+1)+0.2; with lineHeight 4, the second line
                // (i=1) is at 8.2.
                float y = lineHeight * (i + 1) + 0.2f;
                run.setWidth(getWidth());
                run.setLineHeight(lineHeight);
                run.setTitle(lines[i]);
                float[] ys = new float[xs.length];
                for( int j = 0; j < xs.length; j++ ){
                    xs[j] = x + xs[j];
                    ys[j] = y;
                }
                run.setXPositions(xs);
                run.setYPositions(ys);
                res.addRun(run);
            }
        }
        else {
            wrapText(res, value, lineHeight);
        }

        //水平对齐处理
        //右对齐，居中对齐，左对齐
        if( state.getAlignment() == 2 ) {
            for( int i = 0; i < res.getRunCount(); i++ ) {
                TextRun run = res.getRun(i);
                float[] xs = run.getXPositions();
                // Alignment 2 centres each run. For example, object width 100 and run width 60
                // give a shift of 20 for every character.
                float deltax = (res.getWidth() - run.getWidth()) / 2;
                for( int j = 0; j < xs.length; j++ ){
                    xs[j] = xs[j] + deltax;
                }//~for
            }//~for
        }//~if
        else if( state.getAlignment() == 3 ) {
            for( int i = 0; i < res.getRunCount(); i++ ) {
                TextRun run = res.getRun(i);
                float[] xs = run.getXPositions();
                // Alignment 3 moves each run by the whole free width, so it ends at the right
                // edge; any other value leaves the runs at the left.
                float deltax = res.getWidth() - run.getWidth();
                for( int j = 0; j < xs.length; j++ ){
                    xs[j] = xs[j] + deltax;
                }//~for
            }//~for
        }
        //垂直对齐处理
        float cy = 0;
        // cy sums the line heights of the runs actually added, and the vertical shifts below are
        // based on it.
        for( int i = 0; i < res.getRunCount(); i++ ){
            TextRun run = res.getRun(i);
            cy += run.getLineHeight();
        }
        //上下居中
        if( state.getHorizontalScale() == 2 ){
            for( int i = 0; i < res.getRunCount(); i++ ) {
                float[] ys = res.getRun(i).getYPositions();
                // A value of 2 centres the block vertically; for example, height 30 and cy 12 add
                // 9 to every y.
                float delta = (res.getHeight() - cy) / 2;
                for( int j = 0; j < ys.length; j++ ){
                    ys[j] = ys[j] + delta;
                }//~for
            }//~for
        }//~if
        //底部对齐
        else if( state.getHorizontalScale() == 4 ){
            for( int i = 0; i < res.getRunCount(); i++ ) {
                float[] ys = res.getRun(i).getYPositions();
                // A value of 4 moves the block down by the full free height, so it sits at the
                // bottom.
                float delta = (res.getHeight() - cy);
                for( int j = 0; j < ys.length; j++ ){
                    ys[j] = ys[j] + delta;
                }//~for
            }//~for
        }
 
        

        // 替换形状
        UofNode parent = shape.getParent();
        // The new text object takes the placeholder's index in the same parent.
        parent.removeAt(index, null);
        parent.insert(index, res, null);

        // The flag is set and the section is repointed only after the swap, so a later restore
        // removes this TextObject.
        setUpdated(true);
        res.setLink(this);
        setSection(res);
    }

    /**
     * 包装为文本显示。
     * 
     * @param res 文本对象
     * @param value 设置的文本值
     * @param lineHeight 字体高度
     */
    private void wrapText( TextObject res, String value, float lineHeight ) {
        TextStyle state = getState();
        // A null or empty position array means no run is added, so the object stays empty.
        float[] xs = TextMetrics.charPositions(state.getFont(), state.getWeight(), state.isItalic(), value, lineHeight);
        if( xs == null || xs.length == 0 ){
            return;
        }
        // 整体放入域大小之内
        if( xs[xs.length - 1] + lineHeight <= getWidth() ) {
            TextRun run = new TextRun();
            float x = 0;
            float y = lineHeight + 0.2f;
            run.setWidth(xs[xs.length - 1] + lineHeight);
            run.setLineHeight(lineHeight);
            run.setTitle(value);
            float[] ys = new float[xs.length];
            for( int j = 0; j < xs.length; j++ ){
                xs[j] = x + xs[j];
                ys[j] = y;
            }//~for
            run.setXPositions(xs);
            run.setYPositions(ys);
            res.addRun(run);
            return;
        }
        // 1. 如果是多行显示
        if( state.isMultiline() ) {
            float x = 0;
            int offset = 0;
            int row = 0;
            boolean outOf = false;
            for( int i = 0; i < xs.length - 1; i++ ){
                if( xs[i + 1] + lineHeight - x > getWidth() ) {
                    float deltax = 0;
                    float y = lineHeight * (row + 1) + 0.2f;
                    // 小容器显示不全
                    if( y > getHeight() ) {
                        outOf = true;
                        break;
                    }//~if
                    // The run covers characters offset..i, and their x positions are rebased so
                    // the line starts at 0.
                    float[] ys = new float[i - offset + 1];
                    float[] positions = new float[i - offset + 1];
                    for( int j = 0; j < positions.length; j++ ) {
                        positions[j] = deltax + xs[offset + j] - x;
                        ys[j] = y;
                    }
                    TextRun run = new TextRun();
                    run.setTitle(value.substring(offset, i + 1));
                    run.setXPositions(positions);
                    run.setYPositions(ys);
                    run.setWidth(positions[positions.length - 1] + lineHeight);
                    run.setLineHeight(lineHeight);
                    res.addRun(run);

                    // The next line starts at character i+1, and its position becomes the new
                    // origin x.
                    x = xs[i + 1];
                    offset = i + 1;
                    row++;
                }//~if
            }//~for i
            if( !outOf && offset < xs.length ) {
                float deltax = 0;
                float y = lineHeight * (row + 1) + 0.2f;
                // The tail is kept only if its baseline is strictly above the field height, while
                // earlier rows are cut only when they exceed it.
                if( y < getHeight() ) {
                    float[] ys = new float[xs.length - offset];
                    float[] positions = new float[xs.length - offset];
                    for( int j = 0;j < ys.length; j++ ) {
                        positions[j] = deltax + xs[offset + j] - x;
                        ys[j] = y;
                    }//~for
                    TextRun run = new TextRun();
                    run.setXPositions(positions);
                    run.setYPositions(ys);
                    run.setWidth(xs[xs.length - 1] - x + lineHeight);
                    run.setLineHeight(lineHeight);
                    run.setTitle(value.substring(offset));
                    res.addRun(run);
                }//~if
            }
            return;
        }
        // 2. 单行自动缩放
        if( state.isAutoScale() ) {
            TextRun run = new TextRun();
            float x = 0;
            float y = lineHeight + 0.2f;
            run.setWidth(getWidth());
            run.setLineHeight(lineHeight);
            run.setTitle(value);
            float[] ys = new float[xs.length];
            for( int j = 0; j < xs.length; j++ ){
                xs[j] = x + xs[j];
                ys[j] = y;
            }//~for
            run.setXPositions(xs);
            run.setYPositions(ys);
            res.addRun(run);
            // The scale factor squeezes the single line horizontally to the field width; for
            // example, width 50 and text width 100 give sx 0.5.
            float sx = getWidth() / (xs[xs.length - 1] + lineHeight);
            res.getProperties().setTransform(
                    AffineTransform.getScaleInstance(sx, 1.0)
            );
            return;
        }
        // 3. 单行 充满大小 截字
        int len = -1;
        // len ends as the index of the last character whose right edge fits. It stays -1 if even
        // the first character does not fit, and then no run is added.
        for( int i = 0; i < xs.length; i++ ) {
            if( xs[i] + lineHeight > getWidth() )// 放不下
                break;
            len = i;
        }
        if( len != -1 ){
            xs = Arrays.copyOf( xs, len + 1 );
            float[] ys = new float[xs.length];
            Arrays.fill(ys, lineHeight + 0.2f);
            TextRun run = new TextRun();
            run.setXPositions(xs);
            run.setYPositions(ys);
            run.setWidth( xs[len] + lineHeight);
            run.setLineHeight(lineHeight);
            run.setTitle(value.substring(0, len + 1));
            res.addRun(run);
        }
    }

    @Override
    public void scale(double partition) {
        // The bounds are scaled first. The font size is then read from a FontInfo that
        // createRenderer builds from the text style and the section's document, so the section
        // must be set.
        super.scale(partition);
        float size = createRenderer().getSize();
        createRenderer().setSize( (float) ( size * partition) );
    }

    @Override
    public AbstractResource getFooterCount() {
        return super.copy();
    }
    @Override
    public Object clone(){ return super.copy(); }
}
