/*
 * Renders each font-name entry of a FontComboBox as plain text in the combo box font, not in the
 * named font, coloured by the list's selection state.
 */
package office.swing;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

class FontCellRenderer extends ComboCellRenderer {

    private static final long serialVersionUID = -6218504177022749308L;
    final FontComboBox owner;

    public FontCellRenderer(FontComboBox owner, ComponentUI pUI) {
        super(pUI);
        this.owner = owner;
    }

    /**
     * Values must be Strings. The font comes from the look-and-feel key "ComboBox.font", falling
     * back to FontComboBox.defaultFont. This one component is reconfigured and returned for every
     * cell.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {

        String fontName = (String) value;

        Font defFont = UIManager.getFont("ComboBox.font");
        if (defFont == null) {
            defFont = FontComboBox.defaultFont;
        }

        setFont(defFont);
        setText(fontName);

        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());

        super.setSelectedState(isSelected);

        return this;
    }

}
