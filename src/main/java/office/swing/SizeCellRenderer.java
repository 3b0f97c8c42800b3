/*
 * Renders the Float font sizes of a SizeComboBox as the text FontSizeComboModel.getSizeName gives,
 * coloured by the list's selection state.
 */
package office.swing;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.ComponentUI;

class SizeCellRenderer extends ComboCellRenderer {

    private static final long serialVersionUID = 3993244967500801352L;

    final SizeComboBox owner;

    public SizeCellRenderer(SizeComboBox owner, ComponentUI pUI) {
        super(pUI);
        this.owner = owner;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {

        // Values must be Float. The same component is reconfigured and returned for every cell.
        Float fontSize = (Float) value;
        setText(FontSizeComboModel.getSizeName(fontSize));

        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        super.setSelectedState(isSelected);

        return this;
    }
}
