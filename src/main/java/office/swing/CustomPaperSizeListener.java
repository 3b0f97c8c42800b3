package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

/**
 * Item listener on the paper-size combo of a PrintSettingsDialog that asks for a custom size when
 * the matching entry is chosen.
 */
class CustomPaperSizeListener implements ItemListener {
    CustomPaperSizeListener(PrintSettingsDialog dialog)
    {
        super();
        owner = dialog;
    }

    public void itemStateChanged(ItemEvent event)
    {
        // Fires for both deselect and select events; only a select event whose chosen item's text
        // matches shows the prompt.
        if(event.getStateChange() == ItemEvent.SELECTED
                && "\u81EA\u5B9A\u4E49".equals(owner.getPaperSizeCombo().getSelectedItem()))
        {
            owner.customPaperSize = JOptionPane.showInputDialog("\u8BF7\u8F93\u5165\u5C3A\u5BF8", "21.0cm*29.7cm");
            // A cancelled prompt returns null, so the combo falls back to index 0 rather than
            // keeping the custom entry with no size.
            if(owner.customPaperSize == null)
                owner.getPaperSizeCombo().setSelectedIndex(0);
        }
    }

    final PrintSettingsDialog owner;
}
