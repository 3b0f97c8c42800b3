/*
 * Keeps the "vnavigator" menu item in step with the divider location of the split pane it listens
 * to: above 50 the item is checked, otherwise it is unchecked and its action is run.
 */
package office.pdf.control;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenuItem;

class NavigatorToggleListener implements PropertyChangeListener {
    final PdfViewer viewer;
    NavigatorToggleListener(PdfViewer viewer)
    {
        this.viewer=viewer;
    }
    @Override
    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        JMenuItem vnavi = viewer.getMenuItem("vnavigator");
        if (vnavi == null) return;
        ActionEvent evt = new ActionEvent(vnavi, 0, null);
        // The new value is parsed from its text, so a non-numeric value throws
        // NumberFormatException; exactly 50 takes the else branch.
        if (Integer.valueOf(propertychangeevent.getNewValue().toString()).intValue() > 50)
        {
            vnavi.setSelected(true);
        }
        else
        {
            vnavi.setSelected(false);
            vnavi.getAction().actionPerformed(evt);
        }
    }
}
