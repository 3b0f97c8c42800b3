/*
 * Repaints the owning SizeComboBox when an item becomes selected, and ignores the deselection
 * event that comes with each change.
 */
package office.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SizeChangeListener implements ItemListener {

    final SizeComboBox owner;

    SizeChangeListener(SizeComboBox selectedSize) {
        this.owner = selectedSize;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            owner.repaint();
        }
    }
}
