/*
 * Drives the options label in the NoteDialog header. Pressing it pops up a two-item menu at the
 * pointer, and entering or leaving the label swaps its icon between a rollover image and the plain
 * image.
 */
package ralleza.office.dom.element;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class MenuIconListener extends MouseAdapter
{
    final NoteDialog owner;
    
    MenuIconListener(NoteDialog dialog)
    {
        this.owner = dialog;
    }

    public void mousePressed(MouseEvent e)
    {
        // A new menu is built on every press, so nothing from an earlier popup is reused.
        JPopupMenu menu = new JPopupMenu();
        JMenuItem item1 = new JMenuItem();
        item1.setText("设置状态");
        JMenuItem item2 = new JMenuItem();
        item2.setText("属性");
        menu.add(item1);
        menu.addSeparator();
        menu.add(item2);
        // The event coordinates are in menuLabel's own space, so showing the menu relative to
        // menuLabel places it at the pointer.
        menu.show(owner.menuLabel, e.getX(), e.getY());
    }

    public void mouseExited(MouseEvent e)
    {
        // This restores the same icon that the header sets when it is built.
        owner.menuLabel.setIcon(new ImageIcon(getClass().getResource("/resources/image/pop.gif")));
    }

    public void mouseEntered(MouseEvent e)
    {
        owner.menuLabel.setIcon(new ImageIcon(getClass().getResource("/resources/image/popRollover.gif")));
    }
}
