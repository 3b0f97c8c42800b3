/*
 * Shows a widget shape's properties as editable tables, stacking the inherited rows with rows from
 * a BarcodeControl built over the shape's attributes. Each table getter, setter, hint lookup and
 * edit check makes a fresh editor through createEditor, so only the shared attributes carry state
 * between calls. Copies are built field by field in getFooterCount.
 */
package ralleza.office.dom.shape;

import javax.swing.table.DefaultTableModel;

public class WidgetModel extends ImageShape {

    public BarcodeControl createEditor() {
        BarcodeControl listener = new BarcodeControl(super.getAttributes());
        listener.setListener(this);
        return listener;
    }

    @Override
    public int getCellCount() {
        return 23;
    }

    @Override
    public DefaultTableModel getDataModel() {
        DefaultTableModel copy = super.getDataModel();
        addBaseRows(copy);
        createEditor().addBehaviorRows(copy);
        return copy;
    }

    @Override
    public void setPropertyValue(Object key, Object value) {
        // The inherited handler runs first and the editor second, so if both write the same
        // attribute, the editor's value is the one that stays.
        applyEventValue(key, value);
        createEditor().applyBehaviorRow(key, value);
    }

    @Override
    public DefaultTableModel getStyleModel() {
        DefaultTableModel copy = super.getStyleModel();
        addEmptyRows(copy);
        newFormatter().addEventRows(copy);
        return copy;
    }

    @Override
    public DefaultTableModel getReferenceIds() {
        DefaultTableModel copy = super.getReferenceIds();
        addNameRows(copy);
        createEditor().addTextRows(copy);
        return copy;
    }

    @Override
    public void setEventValue(Object key, Object value) {
        applyDataValue(key, value);
        createEditor().applyTextRow(key, value);
    }

    @Override
    public String getPropertyHint(String key) {
        String doc = null;
        // A null from the editor means it has no hint for this key, so the inherited hint is used
        // instead.
        doc = createEditor().getBehaviorHint(key);
        if (doc == null) {
            doc = super.getPropertyHint(key);
        }
        return doc;
    }

    @Override
    public String getEventHint(String key) {
        String doc = null;
        doc = createEditor().getTextHint(key);
        if (doc == null) {
            doc = super.getEventHint(key);
        }
        return doc;
    }

    @Override
    public boolean isEditable(String propName) {
        BarcodeControl listener = createEditor();
        // The editor can veto a property name; only names it allows go on to the inherited check.
        if (!listener.isAllowed(propName)) {
            return false;
        }
        return super.isEditable(propName);
    }

    public WidgetModel getFooterCount() {
        WidgetModel copy = new WidgetModel();
        copy.setId(getId());
        copy.setDisplayName(getDisplayName());
        copy.setX(getX());
        copy.setY(getY());
        copy.setWidth(getWidth());
        copy.setHeight(getHeight());
        copy.setVisible(isVisible());
        // The copy gets the first child of this shape's attribute node, with null as the second
        // argument.
        copy.setAttributes(getAttributes().getFirstChild(), null);
        return copy;
    }

    public ImageShape copyShape() {
        return getFooterCount();
    }

    @Override
    public ControlBase copyControl() {
        return getFooterCount();
    }
}
