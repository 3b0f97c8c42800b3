/*
 * Paints a DropDownButton2 the same way as ColorButtonUI, except that text is drawn next to an
 * icon too. A press on the right-hand arrow area shows the popup and listens to it. While the
 * popup is open the button looks selected and its own action is suppressed. Choosing an item moves
 * that item's action and its icon or text onto the button, shifts the margins so the button keeps
 * its height, and drops the item listeners again.
 */
package office.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

//有下拉菜单按钮的类
class DropButtonUI extends CustomButtonUI implements
        ActionListener, MouseListener, PopupMenuListener {

    private DropDownButton2 dropButton;
    /**
     * Height of the icon or text line shown last, used to offset the margins when new content
     * differs in height; 0 until first known.
     */
    int lastSize;

    public DropButtonUI(DropDownButton2 button) {
        this.dropButton = button;
        dropButton.addMouseListener(this);
    }

    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);

        dropButton = (DropDownButton2) c;
        ButtonModel model = dropButton.getModel();
        Dimension size = dropButton.getSize();
        FontMetrics fm = g.getFontMetrics();
        Insets ins = c.getInsets(); // compute the insetes
        Rectangle viewRect = new Rectangle(size);
        viewRect.x += ins.left;
        viewRect.y += ins.top;
        viewRect.width -= (ins.right + viewRect.x);
        viewRect.height -= (ins.bottom + viewRect.y);

        Rectangle iconRect = new Rectangle();
        Rectangle textRect = new Rectangle();

        g.setFont(c.getFont());

        // layout the text and icon
        String text = SwingUtilities.layoutCompoundLabel(c, fm, dropButton.getText(), dropButton
                .getIcon(), dropButton.getVerticalAlignment(), dropButton
                .getHorizontalAlignment(), dropButton.getVerticalTextPosition(), dropButton
                .getHorizontalTextPosition(), viewRect, iconRect, textRect,
                dropButton.getText() == null ? 0 : dropButton.getIconTextGap());

        // fill background
        g.setColor(dropButton.getBackground());
        if ((model.isArmed() && model.isPressed()) || model.isSelected()) {
            paintButtonPressed(g, dropButton);
        }

        if (dropButton.getIcon() != null) {
            // Recorded only while still unset; afterwards only actionPerformed updates it.
            if(this.lastSize<=0){
                this.lastSize = dropButton.getIcon().getIconHeight();
            }
            // Paint the Icon
            paintIcon(g, dropButton, iconRect);
            
        }

        // Text is painted even when an icon was drawn, unlike ColorButtonUI.
        if (text != null && !text.equals("")) {
            View v = (View) c.getClientProperty(BasicHTML.propertyKey);
            if (v != null) {
                v.paint(g, textRect);
            } else {
                paintText(g, dropButton, textRect, text);
            }
        }

        if (dropButton.isFocusPainted() && dropButton.hasFocus()) {
            // paint UI focus
            paintFocus(g, dropButton, viewRect, textRect, iconRect);
        }

        // draw the arrow at the right for
        // the drop down button
        g.setColor(getSeparatorColor());
//图形使用虚线
        java.awt.Stroke oldStroke = ((Graphics2D) g).getStroke();
        BasicStroke dash = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL, 0.0f, new float[]{1.0f, 1.0f}, 0.0f);
        ((Graphics2D) g).setStroke(dash);
        g.drawLine(viewRect.x + viewRect.width + 1, viewRect.y + 1, viewRect.x +
                viewRect.width + 1, viewRect.y + viewRect.height - 1);
        ((Graphics2D) g).setStroke(oldStroke);
        g.setColor(Color.black);
        int arrowX = viewRect.x + viewRect.width + 5;
        int arrowY = viewRect.y + viewRect.height / 2;
        g.fillPolygon(new int[] { arrowX - 2, arrowX + 3, arrowX }, new int[] { arrowY, arrowY, arrowY + 3 }, 3);
    }

    

  /**
 * Paints the icon of the button.
 * @param g The graphics context.
 * @param c The component to be drawn.
 * @param iconRect The bounds of the icon.
 */
protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
    AbstractButton b = (AbstractButton) c;
    ButtonModel model = b.getModel();
    Icon icon = b.getIcon();
    if (!b.isEnabled()) {
        icon = b.getDisabledIcon();
    }
    if (icon == null) {
        return ;
    }
    if ( model.isPressed() && model.isArmed() ) {
        icon.paintIcon(c, g, iconRect.x+getTextShiftOffset(), iconRect.y + getTextShiftOffset());
    }
    else {
        icon.paintIcon(c, g, iconRect.x, iconRect.y);
    }
}

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        // Ignores disabled buttons and presses left of the last 12 pixels, so only the arrow area
        // opens the menu.
        if (!dropButton.isEnabled()) {
            return;
        }

        // 只响应右侧下拉箭头区域
        if (e.getX() < dropButton.getWidth() - 12) {
            return;
        }

        if (dropButton.getPopupMenu() != null) {
            // Registered on every showing and removed again when the popup closes, so one showing
            // notifies this UI once.
            dropButton.getPopupMenu().addPopupMenuListener(this);
            dropButton.getPopupMenu().show( dropButton, 0,
                    dropButton.getHeight());
        }
    }

    public void mouseReleased(MouseEvent e) {
    }

    //PopupMenuListener interface methods
    public void popupMenuCanceled(PopupMenuEvent e) {

        // A cancel clears the rollover and selected look set when the popup opened.
        dropButton.getModel().setRollover(false);
        dropButton.getModel().setSelected(false);
        dropButton.getPopupMenu().removePopupMenuListener(this);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        // Also lifts the action suppression set in popupMenuWillBecomeVisible, so normal clicks
        // run the button's action again.
        dropButton.getModel().setRollover(false);
        dropButton.getModel().setSelected(false);
        dropButton.getPopupMenu().removePopupMenuListener(this);
        dropButton.setActionSuppressed(false);
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // While isPopupShown is true, this UI subscribes to every menu item so a choice reaches
        // actionPerformed; each sub-element must be a JMenuItem or the cast throws
        // ClassCastException.
        dropButton.getModel().setRollover(true);
        dropButton.getModel().setSelected(true);
        if(dropButton.isPopupShown()){
            MenuElement [] components = dropButton.getPopupMenu().getSubElements();
            for(int i=0; i<components.length; i++) {
                ((JMenuItem)components[i]).addActionListener(this);
            }
        }

        dropButton.setActionSuppressed(true);
    }

    //ActionListener interface
    public void actionPerformed(ActionEvent e) {
        //由事件获取相应的对象
        JMenuItem item = (JMenuItem) e.getSource();
        // The chosen item's action is enabled and becomes the button's action, and suppression
        // ends.
        Action action = item.getAction();
        Icon icon = item.getIcon();
        if (action != null) {
            action.setEnabled(true);
        }

        dropButton.setAction(action);
        dropButton.setActionSuppressed(false);


        if (icon != null) {
            dropButton.setIcon(icon);
             int newIcoSize = icon.getIconHeight();
             // Top and bottom margins each shrink by half the height change, with integer
             // division. Example: lastSize 16 and a 24-pixel icon give a difference of 8, so a
             // margin of top 6, bottom 6 becomes 2 and 2; a smaller icon gives a negative
             // difference and grows the margins.
             int difSize = newIcoSize -lastSize;
            Insets margin = dropButton.getMargin();
            margin.set(margin.top - difSize/2, margin.left, margin.bottom - difSize/2, margin.right);
            dropButton.setMargin(margin);

            lastSize = newIcoSize;
        } else {
            dropButton.setText(item.getText());
             // Uses the font height of the button's current graphics; the difference is 0 when no
             // earlier size was recorded.
             int newHeight = dropButton.getGraphics().getFontMetrics().getHeight();
             int difSize = lastSize > 0 ? newHeight -lastSize : 0;
            Insets margin = dropButton.getMargin();
            margin.set(margin.top - difSize/2, margin.left, margin.bottom - difSize/2, margin.right);
            dropButton.setMargin(margin);
            lastSize = newHeight;
        }


        // Unsubscribes from every item and clears their rollover, so items stop calling this UI
        // until the popup opens again.
        MenuElement [] components = dropButton.getPopupMenu().getSubElements();
        for(int i=0; i<components.length; i++) {
            item = (JMenuItem)components[i];
            item.getModel().setRollover(false);
            item.removeActionListener(this);
        }
    }

}
