/*
 * Draws a button-like control and feeds its settings to property tables. Each getButtonProps call
 * builds a fresh ButtonProps over the element's attribute node, so paint and the table methods
 * read the current attributes. The table builders take the superclass model and then append
 * element rows and props rows. Each setter passes the edited name and value first to an
 * element-level apply method and then to a props row handler. Each hint getter asks the props
 * first and falls back to the superclass when the props return null.
 */
package ralleza.office.dom.shape;

import java.awt.geom.Rectangle2D;

import javax.swing.table.DefaultTableModel;

import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.Units;
import app.office.dom.DomNode;
import ralleza.office.dom.shape2.SolidFill;

public class ButtonElement extends ControlBase {

    /**
     * Nothing is cached: every call makes a new wrapper over the same attribute node and registers
     * this element as its listener.
     */
    public ButtonProps getButtonProps() {
        ButtonProps props = new ButtonProps(getAttributes());
        props.setListener(this);
        return props;
    }

    @Override
    public int getCellCount() {
        return 15;
    }

    @Override
    public void paint(AbstractGraphics g) {
        ButtonProps style = this.getButtonProps();
        // The sunken border covers the whole element. It is drawn before the background oval and
        // the text, so those later draws go over it.
        ComponentFactory.drawSunkenBorder(g, 0, 0, getWidth(),
                getHeight(), true, 3);

        g.setFillStyle(style.getForeground());
        // With no background set, the oval outline is skipped. The foreground fill style has
        // already been set either way.
        if (style.getBackground() != null) {
            g.setStrokeStyle(((SolidFill) style.getBackground()).getImageCache());
            g.drawOval(0, 0, getBounds().getWidth(), getBounds().getHeight());
        }

        //绘制文本
        int size = (int) style.getFontSize();
        String family = style.getFont().getFamily();
        // The point size is truncated to int before and after it is scaled by Units.ratio(3, 2).
        size = (int) (size * Units.ratio(3, 2));
        java.awt.Font font = new java.awt.Font(family, java.awt.Font.PLAIN, size);

        g.setFontInfo(FontInfo.fromFont(font));
        // Text is centred from its measured bounds. For a 100 by 30 element with text 40 wide and
        // 14 high, drawing starts at x 30 and y 8.
        Rectangle2D r = font.getStringBounds(style.getText(), g.getFontRenderContext());
        double strLen = r.getWidth();
        g.drawString(style.getText(), (getWidth() - strLen) / 2, (getHeight() - r.getHeight()) / 2);
    }

    /**
     * Appends five label/value rows: font size, family, foreground hex, background hex (empty when
     * unset) and enabled state. A null model adds nothing, although the props are built before the
     * null check.
     */
    public void addStyleRows(DefaultTableModel m) {
        ButtonProps style = this.getButtonProps();
        if (m == null) {
            return;
        }

        m.addRow(new String[]{"字号", String.valueOf(style.getFontSize())});
        m.addRow(new String[]{"字体", style.getFont().getFamily()});
        // Colours are shown as upper-case hex strings.
        m.addRow(new String[]{"前景色", style.getForeground().toHexString().toUpperCase()});
        // Like paint, this casts the background only when one is set.
        m.addRow(new String[]{"背景色", style.getBackground() == null ? "" : ((SolidFill) (style.getBackground())).getImageCache().toHexString().toUpperCase()});
        m.addRow(new String[]{"是否可用", String.valueOf(style.isEnabled())});
    }

    @Override
    public void setPropertyValue(Object name, Object value) {
        // An edited property goes to the element handler first and then to the props behavior
        // rows, so one name can be handled by both.
        this.applyEventValue(name, value);
        getButtonProps().applyBehaviorRow(name, value);
    }

    @Override
    public String getEventHint(String name) {
        String description = null;
        description = getButtonProps().getTextHint(name);

        if (description == null) {
            description = super.getEventHint(name);
        }
        return description;
    }

    @Override
    public String getPropertyHint(String name) {
        String description = null;
        description = getButtonProps().getBehaviorHint(name);

        if (description == null) {
            description = super.getPropertyHint(name);
        }
        return description;
    }

    @Override
    public void setStyleValue(Object name, Object value) {
        this.applyValue(name, value);
        getButtonProps().applyStyleRow(name, value);
    }

    @Override
    public String getDataHint(String name) {
        String description = null;
        description = getButtonProps().getStyleHint(name);

        if (description == null) {
            description = super.getDataHint(name);
        }
        return description;
    }

    @Override
    public void setEventValue(Object name, Object value) {
        this.applyDataValue(name, value);
        getButtonProps().applyTextRow(name, value);
    }

    @Override
    public DefaultTableModel getReferenceIds() {
        // Element name rows come right after the superclass rows, and the props text rows come
        // last.
        DefaultTableModel m = super.getReferenceIds();

        this.addNameRows(m);
        getButtonProps().addTextRows(m);
        return m;
    }

    @Override
    public DefaultTableModel getStyleModel() {
        DefaultTableModel m = super.getStyleModel();
        addEmptyRows(m);
        // These event rows come from a formatter made by newFormatter, not from the props wrapper.
        newFormatter().addEventRows(m);
        return m;
    }

    @Override
    public DefaultTableModel getDataModel() {
        DefaultTableModel m = super.getDataModel();
        this.addBaseRows(m);
        getButtonProps().addBehaviorRows(m);
        return m;
    }

    public ButtonElement copyElement() {
        // The copy takes id, display name, position, size and visibility directly. Its attributes
        // come from the first child of this element's attribute node, passed with a null second
        // argument.
        ButtonElement copy = new ButtonElement();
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
        // The props can veto editing a name; only names the props allow reach the superclass
        // check.
        if (!getButtonProps().isAllowed(name)) {
            return false;
        }

        return super.isEditable(name);
    }

    @Override
    public DefaultTableModel getFooterModel() {
        DefaultTableModel m = super.getFooterModel();
        this.addDataRows(m);
        // Footer rows end with the props style rows, which in ButtonProps include the direction
        // row.
        getButtonProps().addStyleRows(m);
        return m;
    }

    @Override
    public ControlBase copyControl() {
        // Callers holding a ControlBase receive a ButtonElement copy.
        return copyElement();
    }
}
