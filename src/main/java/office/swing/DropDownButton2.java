/*
 * A JButton that holds a popup menu, a popup-shown flag and a DropButtonUI delegate, and can mute
 * its own action events. The menu and the flag are only stored here for other code to read.
 * syncIconWithCommand copies a matching menu item's icon onto the button. While suppression is on,
 * fireActionPerformed notifies no listeners.
 */
package office.swing;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.plaf.ButtonUI;

public class DropDownButton2 extends JButton {

    private JPopupMenu popupMenu;
    private boolean popupShown;
    private ButtonUI dropUI;
    private boolean actionSuppressed;

    public DropDownButton2() {
        setUI(getUI());
    }

    public void setPopupMenu(JPopupMenu pMenu) {
        this.popupMenu = pMenu;
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * Creates one DropButtonUI per button on the first call and returns that same instance
     * afterwards. The constructor installs it through setUI.
     */
    @Override
    public ButtonUI getUI() {
        if (null == dropUI) {
            dropUI = new DropButtonUI(this);
        }
        return dropUI;
    }

    public boolean isPopupShown() {
        return popupShown;
    }

    public void setPopupShown(boolean popupState) {
        this.popupShown = popupState;
    }

    public void setDropText(String text) {
    }

    /**
     * Needs a popup menu whose sub-elements are all JMenuItems. The first item with an equal
     * action command wins, and no match leaves the icon unchanged.
     */
    public void syncIconWithCommand(String strI) {
        MenuElement packageNameEle[] = popupMenu.getSubElements();
        for (int i = 0; i < packageNameEle.length; i++) {
            JMenuItem subItem = (JMenuItem) packageNameEle[i];
            if (strI.equals(subItem.getActionCommand())) {
                setIcon(subItem.getIcon());
                break;
            }
        }
    }

    @Override
    protected void fireActionPerformed(ActionEvent e) {
        if (!actionSuppressed) {
            super.fireActionPerformed(e);
        }
    }

    public void setActionSuppressed(boolean actionSuppressed) {
        this.actionSuppressed = actionSuppressed;
    }

    @Override
    public void setActionCommand(String actionCommand) {
        super.setActionCommand(actionCommand);
    }
}
