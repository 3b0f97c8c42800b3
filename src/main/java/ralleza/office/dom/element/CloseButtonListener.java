/*
 * Hides the owning NoteDialog when its button fires, using setVisible(false), so the dialog is
 * hidden rather than disposed.
 */
package ralleza.office.dom.element;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener
{
    final NoteDialog owner;
    
    CloseButtonListener(NoteDialog dialog)
    {
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        owner.setVisible(false);
    }
}
