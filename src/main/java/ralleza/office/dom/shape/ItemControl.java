/*
 * Control with type code 29. It paints its bounds as a solid black fill and builds each property
 * table by letting ControlBase add its own rows before an IFrame wrapper over the same attributes
 * adds the rest. Edits flow back the same way: the base class applies the keys it owns, then the
 * IFrame applies the same key. duplicate also serves as copyControl.
 */
package ralleza.office.dom.shape;

import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.util.AWTTools;

import javax.swing.table.DefaultTableModel;

/**
 * 渲染组件
 *
 */
public class ItemControl extends ControlBase {

    /**
     * A new IFrame with this control as listener is built on every call.
     */
    public IFrame newItemModel() {
        IFrame model = new IFrame(super.getAttributes());
        model.setListener(this);
        return model;
    }

    @Override
    public int getCellCount() {
        return 29;
    }

    /**
     * Replaces the base class's clip with a black fill of the bounds rectangle; this method sets
     * no clip.
     */
    @Override
    public void paint(AbstractGraphics g2d) {
        g2d.setFillStyle(SpreadsheetColor.BLACK);
        g2d.setMode(2);
        g2d.fillRectangle(AWTTools.getRectangle2D(this.getBounds()));

    }

    public void addEventRows(DefaultTableModel model) {

    }

    @Override
    public DefaultTableModel getDataModel() {
        DefaultTableModel model = super.getDataModel();
        this.addBaseRows(model);
        this.newItemModel().addBehaviorRows(model);
        return model;
    }

    @Override
    public void setPropertyValue(Object key, Object value) {
        this.applyEventValue(key, value);
        this.newItemModel().applyBehaviorRow(key, value);

    }

    /**
     * addEmptyRows adds nothing, so the table holds only the formatter's event rows.
     */
    @Override
    public DefaultTableModel getStyleModel() {
        DefaultTableModel model = super.getStyleModel();
        this.addEmptyRows(model);
        this.newFormatter().addEventRows(model);
        return model;
    }

    @Override
    public DefaultTableModel getReferenceIds() {
        DefaultTableModel model = super.getReferenceIds();
        this.addNameRows(model);
        this.newItemModel().addTextRows(model);
        return model;
    }

    @Override
    public void setEventValue(Object key, Object value) {
        this.applyDataValue(key, value);
        this.newItemModel().applyTextRow(key, value);
    }

    /**
     * Asks the IFrame first and falls back to ControlBase only on null, the reverse of the base
     * method's order.
     */
    @Override
    public String getPropertyHint(String key) {
        String Hint = null;
        Hint = this.newItemModel().getBehaviorHint(key);
        if (Hint == null) {
            Hint = super.getPropertyHint(key);
        }
        return Hint;
    }

    @Override
    public String getEventHint(String key) {
        String Hint = null;
        Hint = this.newItemModel().getTextHint(key);
        if (Hint == null) {
            Hint = super.getEventHint(key);
        }
        return Hint;
    }

    @Override
    public boolean isEditable(String key) {
        return super.isEditable(key);
    }

    /**
     * Copies id, name, geometry and item code, where the item code is the same ColumnItem object
     * and not a copy, plus the attributes' first child, passing null as the second argument.
     * Children are not copied, and the geometry setters leave the copy visible.
     */
    public ItemControl duplicate() {
        ItemControl child = new ItemControl();
        child.setId(this.getId());
        child.setDisplayName(this.getDisplayName());
        child.setX(this.getX());
        child.setY(this.getY());
        child.setWidth(this.getWidth());
        child.setHeight(this.getHeight());
        child.setItemCode(this.getItemCode());
        child.setAttributes(getAttributes().getFirstChild(), null);
        return child;

    }

    @Override
    public DefaultTableModel getFooterModel() {
        DefaultTableModel model = super.getFooterModel();
        this.addDataRows(model);
        this.newItemModel().addStyleRows(model);
        return model;
    }

    @Override
    public void setStyleValue(Object key, Object value) {
        this.applyValue(key, value);
        this.newItemModel().applyStyleRow(key, value);
    }

    @Override
    public ControlBase copyControl() {
        return this.duplicate();
    }
}
