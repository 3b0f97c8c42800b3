/*
 * Repaints the owning FontComboBox when an item becomes selected, and ignores the deselection
 * event that Swing also sends on each change.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FontChangeListener implements ItemListener {

    final FontComboBox owner;

    FontChangeListener(FontComboBox font) {
        this.owner = font;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            owner.repaint();
        }
    }

}
