/*
 * Paints a ColorPickerButton: the look's background through CustomButtonUI, then the icon or text,
 * the focus mark, a dotted separator and a small black down arrow at the right edge. The same
 * object is the UI delegate and a mouse listener on the button it is built with. A press in the
 * rightmost 12 pixels shows the button's popup menu under the button.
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

/**
 * 带下拉箭头的颜色按钮UI
 */
class ColorButtonUI extends CustomButtonUI implements MouseListener {

    /**
     * Set by the constructor and reset from the component in paint; mousePressed acts on it.
     */
    private ColorPickerButton colorButton;

    public ColorButtonUI(ColorPickerButton button) {
      this.colorButton = button;
      colorButton.addMouseListener(this);
    }
    
    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);

        colorButton = (ColorPickerButton) c;
        ButtonModel model = colorButton.getModel();
        Dimension size = colorButton.getSize();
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
        String text = SwingUtilities.layoutCompoundLabel(c, fm, colorButton
                .getText(), colorButton.getIcon(), colorButton
                .getVerticalAlignment(), colorButton.getHorizontalAlignment(),
                colorButton.getVerticalTextPosition(), colorButton
                        .getHorizontalTextPosition(), viewRect, iconRect,
                textRect, colorButton.getText() == null ? 0 : colorButton
                        .getIconTextGap());

        // fill background
        g.setColor(colorButton.getBackground());
        // The pressed look is drawn while the mouse is held on an armed button, or whenever the
        // model is selected.
        if ((model.isArmed() && model.isPressed()) || model.isSelected()) {
            paintButtonPressed(g, colorButton);
        }

        // Paint the Icon
        if (colorButton.getIcon() != null) {
            // An icon takes precedence: text is painted only when there is no icon, through the
            // HTML view if the button has one.
            paintIcon(g, colorButton, iconRect);
        } else if (text != null && !text.equals("")) {
            View v = (View) c.getClientProperty(BasicHTML.propertyKey);
            if (v != null) {
                v.paint(g, textRect);
            } else {
                paintText(g, colorButton, textRect, text);
            }
        }
        if (colorButton.isFocusPainted() && colorButton.hasFocus()) {
            // paint UI focus
            paintFocus(g, colorButton, viewRect, textRect, iconRect);
        }
        // Uses the look's focus colour with a 1-on, 1-off dash; the old stroke is put back so the
        // arrow and later painting are solid.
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

  protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
        // A disabled button uses its disabled icon, and nothing is drawn if that is absent; while
        // pressed and armed the icon shifts by the text shift offset, like pressed text.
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

    public void mouseClicked(MouseEvent e){
    }

    public void mouseEntered(MouseEvent e){
    }
    public void mouseExited(MouseEvent e){
    }

    public void mousePressed(MouseEvent e){
        // Only presses on an enabled button within the last 12 pixels count: for a width of 80, x
        // must be at least 68. The menu opens at the button's bottom-left corner.
        if (!colorButton.isEnabled()) {
            return;
        }

        // 只响应右侧下拉箭头区域
        if (e.getX() < colorButton.getWidth() - 12) {
            return;
        }

    if (colorButton.getPopupMenu() != null) {
            colorButton.getPopupMenu().show( colorButton, 0,
                    colorButton.getHeight());
        }
    }

    public void mouseReleased(MouseEvent e){
    }
}
