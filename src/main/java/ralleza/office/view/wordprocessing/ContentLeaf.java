/*
 * Paints a text leaf over a light-gray background band and adjusts hit testing for field text. The
 * band spans this leaf's width and its parent line's full height. It is drawn first, so the text
 * painted by the superclass lands on top. The band is left out when the graphics alpha is 64 or
 * when the run's extra data is a marked GongWenField. For an unmarked field, a click resolves to
 * the leaf's start or end instead of a character inside it. A replacement string set through
 * setText overrides the text and, for type 8 fields, the reported stamp.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import app.office.dom.Measurement;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.GongWenField;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.dom.shape2.FillStyle;

/**
 * 对内容子叶的描画，包括获取填充底色，用于解决填充色覆盖数据的问题
 */
public class ContentLeaf
        extends CharSpanRun {

    /**
     * One static fill shared by every instance of this class.
     */
    private static FillStyle borderPainter
            = FillStyle.ofColor(SpreadsheetColor.LIGHT_GRAY);

    public ContentLeaf(PageSection owner, int depth) {
        super(owner, depth);
    }

    @Override
    public void paint(AbstractGraphics scene, float[] offset, float[] limit, float itself) {
        if (getTextOwner() == null) {
            //无内容可画
            return;
        }

        CharProperties feature = getTextOwner().getCharProperties();

        if (scene.getAlpha() != 64) {
            // The vertical extent comes from the parent, not from this leaf, so the band fills the
            // whole line even when the leaf itself is shorter.
            IRectangle pos = new RectangleF(0, 0, 0, 0);
            pos.setX(getX());
            pos.setY(getParent().getY());
            pos.setWidth(getWidth());
            pos.setHeight(getParent().getHeight());
            if (!(feature.getExtraData() instanceof GongWenField)) {//非宏字段才画底色
                borderPainter.paintRect(scene, pos);
            } else {//宏字段为脱敏字段的时候，不画底色
                if (!((GongWenField) feature.getExtraData()).isMarked()) {
                    borderPainter.paintRect(scene, pos);
                }
            }
        }
        //填充色在下层，否则下层不透明会覆盖上层
        super.paint(scene, offset, limit, itself);
    }

    @Override
    public Measurement viewToModel(float x, float y, Measurement position) {
        if (getTextOwner() == null) {
            return super.viewToModel(x, y, position);
        }
        Field2 field = getTextOwner().getCharProperties()
                .getExtraData();
        if (field == null) {
            return super.viewToModel(x, y, position);
        }
        // Runs without extra data and marked fields keep the superclass's character-level mapping.
        if (field.isMarked()) {
            return super.viewToModel(x, y, position);
        }
        if (position == null) {
            position = new WPPosition();
        }
        // A point left of this leaf's right edge maps to the start as an invalid position; a point
        // at or past that edge maps to the end as valid. E.g. with left 100 and width 40, x=120
        // gives the start and x=140 gives the end.
        if (x < getLeft() + getWidth()) {
            position.setTimestamp(getStartPos());
            position.setValid(false);
        } else {
            position.setTimestamp(getEndPos());
            position.setValid(true);
        }
        return position;

    }

    //宏字段的文字需要替换掉,添加了一个属性以存放宏字段的文字
    private String text2;

    @Override
    public String getText() {
        // A null replacement falls back to the owner's text, so setText(null) brings back the
        // original text.
        if (text2 == null) {
            return super.getText();
        } else {
            return text2;
        }
    }

    public void setText(String s) {
        text2 = s;
    }

    @Override
    public long getStamp() {
        if (getTextOwner() == null) {
            return super.getStamp();
        }
        CharProperties feature = getTextOwner().getCharProperties();
        if (feature.getExtraData() == null) {
            return super.getStamp();
        }
        //如果是宏字段的话，且是文本型
        if (feature.getExtraData().getType() == 8) {
            // Type 8 fields report the length of the replacement text, or of the owner's text
            // when none is set.
            return text2 == null ? super.getStamp() : text2.length();
        } else {
            return super.getStamp();
        }
    }

}
