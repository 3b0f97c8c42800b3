/*
 * Look-and-feel delegate for PopupButton that paints like the dropdown variant and also copies the
 * chosen menu item onto the button. A press in the right 12 pixels registers this object on the
 * popup and shows it below the button. While the menu is visible the button is drawn rolled over
 * and selected, and if the button reports its popup as shown, each item gets this as action
 * listener. Choosing an item moves its action and icon or text to the button, shifts the margins
 * by the height change and detaches the listeners again.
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
import javax.swing.text.View;

class PopuButtonUI extends CustomButtonUI implements ActionListener,
		MouseListener, PopupMenuListener {

	private PopupButton button;

	/**
	 * Height of the content last shown, either an icon height or a text line height, used to keep
	 * the content centered after a choice.
	 */
	int lastIconHeight;

	public PopuButtonUI(PopupButton b) {

		button = b;
		button.addMouseListener(this);
	}

	public void paint(Graphics g, JComponent component1) {
		super.paint(g, component1);
		this.button = (PopupButton) component1;
		ButtonModel buttonmodel = button.getModel();
		Dimension dimension = this.button.getSize();
		FontMetrics fontmetrics = g.getFontMetrics();
		Insets insets = component1.getInsets();
		Rectangle r = new Rectangle(dimension);
		r.x += insets.left;
		r.y += insets.top;
		r.width -= insets.right + r.x;
		r.height -= insets.bottom + r.y;
		Rectangle r1 = new Rectangle();
		Rectangle vr = new Rectangle();
		g.setFont(component1.getFont());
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
			// Taken from the icon only while still unset, so later paints keep the value
			// actionPerformed maintains.
			if(lastIconHeight<=0){
				lastIconHeight = button.getIcon().getIconHeight();
			}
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
		if (model.isPressed() && model.isArmed()) {
			icon.paintIcon(c, g, iconRect.x + getTextShiftOffset(), iconRect.y + getTextShiftOffset());
		} else {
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
		if (e.getX() < button.getWidth() - 12)
			return;

		// Popup the menu
		if (button.getPopupMenu() != null) {
			// Added on each opening and removed when the menu hides or is canceled, so openings
			// don't pile up registrations.
			button.getPopupMenu().addPopupMenuListener(this);
			button.getPopupMenu().show(button, 0, button.getHeight());
		}
	}

	public void mouseReleased(MouseEvent e) {
	}


	public void popupMenuCanceled(PopupMenuEvent e) {
		button.getModel().setRollover(false);
		button.getModel().setSelected(false);
		button.getPopupMenu().removePopupMenuListener(this);
	}

	/**
	 * Hiding and canceling both clear rollover and selection and detach this from the menu.
	 */
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		button.getModel().setRollover(false);
		button.getModel().setSelected(false);
		button.getPopupMenu().removePopupMenuListener(this);
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		button.getModel().setRollover(true);
		button.getModel().setSelected(true);
		// Items get this listener only when the button reports its popup as shown; otherwise a
		// choice never reaches actionPerformed here.
		if (button.getPopupShown()) {
			MenuElement[] elements = button.getPopupMenu().getSubElements();
			for (int counter = 0; counter < elements.length; counter++) {
				((JMenuItem) elements[counter]).addActionListener(this);
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		JMenuItem item = (JMenuItem) e.getSource();
		Action action = item.getAction();
		Icon icon = item.getIcon();

		button.setAction(action);
		
		if (icon != null) {
			button.setIcon(icon);
			
			int iconHeight =icon.getIconHeight();
			// Half the height change comes off both top and bottom margins to keep the content
			// centered: going from a 16 to a 24 pixel icon gives pring 8, so each margin shrinks
			// by 4, and an odd change of 5 takes 2 by integer division.
			int pring = iconHeight - lastIconHeight;
			Insets margin = button.getMargin();
			margin.set(margin.top - pring / 2, margin.left, margin.bottom - pring / 2, margin.right);
			button.setMargin(margin);
			
			lastIconHeight = iconHeight;
		} else {
			button.setText(item.getText());			
			// Text has no icon height, so the font line height from the button's graphics takes
			// its place.
			int iconHeight = button.getGraphics().getFontMetrics().getHeight();
			int pring = iconHeight - lastIconHeight;
			Insets margin = button.getMargin();
			margin.set(margin.top - pring / 2, margin.left, margin.bottom - pring / 2, margin.right);
			button.setMargin(margin);

			lastIconHeight = iconHeight;
		}
		
		// Clears every item's rollover and removes this listener, so listeners come back only
		// through popupMenuWillBecomeVisible on the next opening.
		MenuElement[] elements = button.getPopupMenu().getSubElements();
		for (int counter = 0; counter < elements.length; counter++) {
			item = (JMenuItem) elements[counter];
			item.getModel().setRollover(false);
			item.removeActionListener(this);
		}
	}

}
