/*
 * Draws a check-box control (a small box, an optional check mark and a text label) and feeds its
 * settings to property tables. Each getStyle call builds a CheckBoxProps over the element's
 * attribute node. paint reads the background, colours, font, bold, italic and the selection flag
 * from those props. Table builders append element rows and then props rows to the superclass
 * model. Setters pass edits to an element handler and then a props row handler, and hint getters
 * ask the props first with the superclass as fallback.
 */
package ralleza.office.dom.shape;

import java.awt.geom.Rectangle2D;

import javax.swing.table.DefaultTableModel;

import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.DomNode;
import ralleza.office.dom.shape2.SolidFill;

public class CheckBoxElement extends ControlBase {

    public CheckBoxProps getStyle() {
        CheckBoxProps props = new CheckBoxProps(getAttributes());
        props.setListener(this);
        return props;
    }

    @Override
    public int getCellCount() {
        return 4;
    }

    @Override
    public void paint(AbstractGraphics g) {
        // The box is 10 units square, drawn 5 units from the left edge and centred vertically; for
        // a height of 30 its top is at 10.
        int checkbox_size = 10;
        CheckBoxProps style = this.getStyle();
        double height = getBounds().getHeight();

        // The background is cast to SolidFill with no null check, so painting needs a SolidFill
        // background to be set.
        g.setStrokeStyle(((SolidFill) style.getBackground()).getImageCache());
        g.drawOval(0, 0, getBounds().getWidth(), getBounds().getHeight());

        g.setFillStyle(style.getForeground());
        int size = (int) style.getFontSize();
        String family = style.getFont().getFamily();

        // The box outline is drawn in white, then a one-unit raised border is drawn at the same
        // position and size after the fill style is set to black.
        g.setStrokeStyle(SpreadsheetColor.WHITE);
        g.drawOval(checkbox_size / 2, (height - checkbox_size) / 2, checkbox_size, checkbox_size);

        g.setFillStyle(SpreadsheetColor.BLACK);
        ComponentFactory.drawRaisedBorder(g, checkbox_size / 2,
                (height - checkbox_size) / 2, checkbox_size, checkbox_size, false, 1);

        // check mark when selected
        if (style.getFillMode()) {
            // For height 30 the first rectangle starts at x 5, y 15 and is 8 by 18; the second
            // starts at x 8, y 18 and is 14 by 12. getFillMode defaults to true, so the mark shows
            // unless the flag is stored as false.
            g.fillRect(checkbox_size - 5, height / 2, checkbox_size - 2, height / 2 + 3);
            g.fillRect(checkbox_size - 2, height / 2 + 3, checkbox_size + 4, height / 2 - 3);
        }

        java.awt.Font font;
        java.awt.Font bFont;
        // The point size is truncated before and after it is scaled by Units.ratio(3, 2).
        size = (int) (size * Units.ratio(3, 2));
        font = new java.awt.Font(family, java.awt.Font.PLAIN, size);
        // bFont carries only the bold choice, and the next step rebuilds the font from it with
        // italic added. Bold plus italic gives BOLD | ITALIC; neither gives PLAIN.
        if (style.isBold()) {
            bFont = new java.awt.Font(family, java.awt.Font.BOLD, size);
        } else {
            bFont = new java.awt.Font(family, java.awt.Font.PLAIN, size);
        }
        if (style.isItalic()) {
            font = new java.awt.Font(bFont.getName(), bFont.isBold() ? java.awt.Font.BOLD | java.awt.Font.ITALIC : java.awt.Font.ITALIC, bFont.getSize());
        } else {
            font = new java.awt.Font(bFont.getName(), bFont.isBold() ? java.awt.Font.BOLD : java.awt.Font.PLAIN, bFont.getSize());
        }
        g.setFontInfo(FontInfo.fromFont(font));

        Rectangle2D r = font.getStringBounds(style.getText(), g.getFontRenderContext());

        // The label starts at x 20, twice the box size, and its y is the height minus the measured
        // text height, halved.
        g.drawString(style.getText(), checkbox_size * 2, (height - r.getHeight()) / 2);
    }

    @Override
    public void setPropertyValue(Object name, Object value) {
        this.applyEventValue(name, value);
        this.getStyle().applyBehaviorRow(name, value);
    }

    @Override
    public String getEventHint(String name) {
        String description = null;
        description = this.getStyle().getTextHint(name);
        if (description == null) {
            description = super.getEventHint(name);
        }
        return description;
    }

    @Override
    public String getPropertyHint(String name) {
        String description = null;
        description = this.getStyle().getBehaviorHint(name);
        if (description == null) {
            description = super.getPropertyHint(name);
        }
        return description;
    }

    @Override
    public void setStyleValue(Object name, Object value) {
        this.applyValue(name, value);
        this.getStyle().applyStyleRow(name, value);
    }

    @Override
    public String getDataHint(String name) {
        String description = null;
        description = this.getStyle().getStyleHint(name);
        if (description == null) {
            description = super.getDataHint(name);
        }
        return description;
    }

    @Override
    public void setEventValue(Object name, Object value) {
        this.applyDataValue(name, value);
        this.getStyle().applyTextRow(name, value);
    }

    @Override
    protected void addBaseRows(DefaultTableModel model) {
        super.addBaseRows(model);
    }

    @Override
    protected void applyEventValue(Object name, Object value) {
        super.applyEventValue(name, value);
    }

    @Override
    protected void addEmptyRows(DefaultTableModel model) {
        super.addEmptyRows(model);
    }

    @Override
    protected void addNameRows(DefaultTableModel m) {
        super.addNameRows(m);
    }

    @Override
    public DefaultTableModel getReferenceIds() {
        DefaultTableModel m = super.getReferenceIds();
        // Element name rows follow the superclass rows, and the props text rows come last.
        this.addNameRows(m);
        this.getStyle().addTextRows(m);
        return m;
    }

    @Override
    public DefaultTableModel getStyleModel() {
        DefaultTableModel m = super.getStyleModel();
        addEmptyRows(m);
        newFormatter().addEventRows(m);
        return m;
    }

    @Override
    public DefaultTableModel getDataModel() {
        DefaultTableModel m = super.getDataModel();
        this.addBaseRows(m);
        this.getStyle().addBehaviorRows(m);
        return m;
    }

    public CheckBoxElement copyElement() {
        // The copy takes id, display name, position, size and visibility directly. Its attributes
        // come from the first child of this element's attribute node, passed with a null second
        // argument.
        CheckBoxElement copy = new CheckBoxElement();
        copy.setId(this.getId());
        copy.setDisplayName(this.getDisplayName());
        copy.setX(this.getX());
        copy.setY(this.getY());
        copy.setWidth(this.getWidth());
        copy.setHeight(this.getHeight());
        copy.setVisible(this.isVisible());

        DomNode child;

        child = this.getAttributes().getFirstChild();
        copy.setAttributes(child, null);

        return copy;
    }

    @Override
    public boolean isEditable(String name) {
        // The props can veto editing a name before the superclass is asked.
        if (!this.getStyle().isAllowed(name)) {
            return false;
        }

        return super.isEditable(name);
    }

    @Override
    public DefaultTableModel getFooterModel() {
        DefaultTableModel m = super.getFooterModel();
        this.addDataRows(m);
        // Footer rows end with the props style rows, which include the Selected row from
        // CheckBoxProps.
        this.getStyle().addStyleRows(m);
        return m;
    }

    @Override
    public ControlBase copyControl() {
        return copyElement();
    }
}
