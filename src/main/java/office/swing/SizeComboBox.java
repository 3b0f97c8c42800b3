/*
 * Combo box of font sizes from a FontSizeComboModel, drawn by SizeCellRenderer, repainted on
 * selection and starting at 12.
 */
package office.swing;

import javax.swing.JComboBox;

public class SizeComboBox extends JComboBox {

    private static final long serialVersionUID = -1875812355297020951L;

    public SizeComboBox() {
        super(new FontSizeComboModel());
        setRenderer(new SizeCellRenderer(this, getUI()));
        setSelectedItem(12f);

        addItemListener(new SizeChangeListener(this));
    }

    /**
     * Unboxes the selected Float, so it throws NullPointerException when nothing is selected.
     */
    public float getSelectedSize() {
        return (Float) this.getSelectedItem();
    }
}
