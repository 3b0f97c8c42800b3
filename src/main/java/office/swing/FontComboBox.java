/*
 * Combo box of font names from a FontNameListModel, drawn by FontCellRenderer with at most eight
 * visible rows and repainted on selection by FontChangeListener.
 */
package office.swing;

import java.awt.Font;

import javax.swing.JComboBox;

public class FontComboBox extends JComboBox {

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    private static final long serialVersionUID = 6996933338076646020L;

    /**
     * Fallback font that FontCellRenderer uses when the look and feel defines no combo box font.
     */
    static Font defaultFont = new Font("宋体", Font.PLAIN, 12);

    public FontComboBox() {
        // Passes STATE_TWO + STATE_ONE, that is 3, to the model, then selects the default font
        // name.
        this(STATE_TWO + STATE_ONE);
        this.setSelectedItem("宋体");
    }

    public FontComboBox(int initState) {
        super(new FontNameListModel(initState));
        setRenderer(new FontCellRenderer(this, getUI()));
        setMaximumRowCount(8);
        this.addItemListener(new FontChangeListener(this));
    }

    public String getSelectedName() {
        return (String) this.getSelectedItem();
    }
}
