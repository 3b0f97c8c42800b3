/*
 * Look-and-feel delegate for DropdownButton that paints the icon or text over the parent's
 * background, then a dotted separator at the inner right edge and a small black arrow just past
 * it. It listens to the button's mouse presses and shows the button's popup below the button only
 * when a press lands in the rightmost 12 pixels.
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
import javax.swing.text.View;

class ListButtonUI extends CustomButtonUI implements
		MouseListener {

	private DropdownButton button;

	public ListButtonUI(DropdownButton b) {
		button = b;
		button.addMouseListener(this);
	}

	public void paint(Graphics g, JComponent component1) {
		super.paint(g, component1);
		this.button = (DropdownButton) component1;
		ButtonModel buttonmodel = button.getModel();
		Dimension dimension = this.button.getSize();
		FontMetrics fontmetrics = g.getFontMetrics();
		Insets insets = component1.getInsets();
		// r becomes the area inside the insets: a 100-wide button with 4-pixel side insets gives
		// x=4 and width=100-4-4=92, and height works the same way.
		Rectangle r = new Rectangle(dimension);
		r.x += insets.left;
		r.y += insets.top;
		r.width -= insets.right + r.x;
		r.height -= insets.bottom + r.y;
		Rectangle r1 = new Rectangle();
		Rectangle vr = new Rectangle();
		g.setFont(component1.getFont());
		// Lays out icon and text within r, writing the icon bounds into r1 and the text bounds
		// into vr; the gap is 0 when there is no text.
		String s = SwingUtilities.layoutCompoundLabel(component1, fontmetrics,
				button.getText(), button.getIcon(),
				button.getVerticalAlignment(), button.getHorizontalAlignment(),
				button.getVerticalTextPosition(),
				button.getHorizontalTextPosition(), r, r1, vr,
				button.getText() != null ? button.getIconTextGap() : 0);
		g.setColor(button.getBackground());
		if (buttonmodel.isArmed() && buttonmodel.isPressed()
				|| buttonmodel.isSelected()) {
			this.paintButtonPressed(g, button);
		}
		if (button.getIcon() != null) {
			this.paintIcon(g, button, r1);			
		} else if (s != null && !s.equals("")) {
			View v = (View) component1.getClientProperty("html");
			if (v != null) {
				v.paint(g, vr);
			} else {
				this.paintText(g, button, vr, s);			
			}
		}
		if ((button.isFocusPainted()) && button.hasFocus()) {
			this.paintFocus(g, button, r, vr, r1);
		}
		
		g.setColor(this.getSeparatorColor());
		Stroke old = ((Graphics2D) g).getStroke();
		BasicStroke stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
				 BasicStroke.JOIN_BEVEL,
				 0.0f, new float[] { 1, 1 }, 0.0f);
		
		((Graphics2D) g).setStroke(stroke); 
		// dotted separator between the button and the arrow
		g.drawLine(r.x+r.width, r.y+1, r.x+r.width, r.y+r.height-1);
		((Graphics2D) g).setStroke(old);
		
		// drop-down arrow
		g.setColor(Color.black);
		// The arrow's top edge runs from at-2 to at+3 at the vertical middle, with its tip at (at,
		// bt+3), 5 pixels right of the separator.
		int at = (r.x + r.width) + 5;
		int bt = (r.y + r.height / 2);
		int[] x = new int[] { at - 2, at + 3, at };
		int[] y = new int[] { bt, bt, bt + 3 };
		g.fillPolygon(x, y, 3);
	}
	
	protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
		AbstractButton b = (AbstractButton) c;
		ButtonModel model = b.getModel();
		Icon icon = b.getIcon();
		if (icon == null)
			return;
		// While pressed and armed the icon moves by the text shift offset, so it shifts with the
		// pressed look.
		if (model.isPressed() && model.isArmed()) {
			icon.paintIcon(c, g, iconRect.x + getTextShiftOffset(), iconRect.y + getTextShiftOffset());
		} else {
			icon.paintIcon(c, g, iconRect.x, iconRect.y);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Only the rightmost 12 pixels open the menu: on an 80-wide button, x must be 68 or more.
		if (e.getX() < button.getWidth() - 12)
			return;

		// Popup the menu
		if (button.getPopupMenu() != null) {
			button.getPopupMenu().show(button, 0, button.getHeight());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}


}
