/*
 * Paints a section break as two dashed gray lines across the view. When the view is wider than 90,
 * a centered 90x20 image is added, labelled by the break kind read from the section's page type.
 * The image is built once and cached in markImage.
 */
package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.SectionBreak;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class SectionBreakMark extends CharSpanRun {

    public Image markImage;

    private SectionBreak getSection() {
        return (SectionBreak) this.getModel();
    }

    private int getBreakType() {
        return this.getSection().getSection().getSectionProps().getPageType();
    }

    public Image buildBracketPath() {
        Object word = null;
        String word1;
        // Types 0, 2 and 3 get their own labels; 1 and any unknown value share the default label.
        switch (this.getBreakType()) {
            case 0:
                word1 = "分节符(连续)";
                break;
            case 1:
            default:
                word1 = "分节符(下一页)";
                break;
            case 2:
                word1 = "分节符(奇数页)";
                break;
            case 3:
                word1 = "分节符(偶数页)";
        }

        // The label is fixed at the first call, so a later change of break type does not redraw
        // the cached image.
        if (this.markImage == null) {
            this.markImage = new BufferedImage(90, 20, 1);
            Graphics newg = this.markImage.getGraphics();
            newg.setColor(Color.white);
            newg.fillRect(0, 0, 90, 20);
            newg.setColor(Color.gray);
            newg.drawString(word1, 5, 16);
            newg.dispose();
        }

        return this.markImage;
    }

    public SectionBreakMark(PageSection parent) {
        super(parent);
        this.markImage = null;
        this.setStartOffset(0);
    }

    @Override
    public void paint(AbstractGraphics g, float[] infot, float[] per, float tot) {
        // Nothing is drawn when the graphics alpha is 64.
        if (g.getAlpha() != 64) {
            g.setFillStyle(SpreadsheetColor.GRAY);
            g.setLineWidth(1.0F);

            // Draws 2-unit dashes every 6 units, at y+8 and y+12.
            for (int offset = 2; offset < this.getWidthAfterInset(); offset += 6) {
                g.fillRect((double) ((float) offset + this.getX()), (double) (this.getY() + 8.0F), (double) ((float) offset + this.getX() + 2.0F), (double) (this.getY() + 8.0F));
                g.fillRect((double) ((float) offset + this.getX()), (double) (this.getY() + 12.0F), (double) ((float) offset + this.getX() + 2.0F), (double) (this.getY() + 12.0F));
            }

            if (this.getWidth() > 90.0F) {
                // Centers the image: a 150-wide view places it 30 from the left.
                g.drawImageAt(this.buildBracketPath(), (int) (this.getLeft() + (this.getWidth() - 90.0F) / 2.0F), (int) (this.getTop() + (this.getHeight() - 20.0F) / 2.0F));
            }

        }
    }

    @Override
    public Object clone() {
        TabMarker view = (TabMarker) super.clone();
        synchronized (this) {
        }
        return view;
    }

    /**
     * Only page type 0 counts as no page break.
     */
    public boolean getBreakTypeIsPageBreak() {
        return this.getBreakType() != 0;
    }

    @Override
    public boolean isBreakable() {
        return true;
    }
}
