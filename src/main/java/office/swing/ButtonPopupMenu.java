/*
 * Shows a scrolling list in a lightweight popup attached to a JButton. The popup takes the
 * button's own size and sits just under the button, or just above it when the usable screen area
 * has no room below. The constructor builds the scroll pane first and then configures it and the
 * popup, since both configuration steps use the scrollPane field. show() runs computeLocation,
 * which fixes the scroll pane's sizes before the popup appears at the returned point. hide()
 * clears the shared menu selection only when this popup is on the selected path.
 */
package office.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

class ButtonPopupMenu extends JPopupMenu {

	private static Border border = new LineBorder(Color.BLACK, 1);
	protected JButton invoker;
	protected JScrollPane scrollPane;
	protected JList list;

	ButtonPopupMenu(JButton invoker) {
		this.setName("ButtonPopup.popup");
		this.invoker = invoker;
		this.setLightWeightPopupEnabled(true);
		// createScrollPane must run before configureScrollPane and configurePopup, which both
		// dereference scrollPane; it also fills the list field as a side effect.
		scrollPane = createScrollPane();
		scrollPane.setName("ButtonPopup.scrollPane");

		configureScrollPane();
		configurePopup();
	}

	@Override
	public void show() {
		Point p = computeLocation();
		show(invoker, p.x, p.y);
	}

	@Override
	public void hide() {
		MenuSelectionManager manager = MenuSelectionManager.defaultManager();
		MenuElement[] selection = manager.getSelectedPath();
		// Other popups on the shared selection path are left alone; the path is cleared only if
		// this popup is part of it.
		for (int i = 0; i < selection.length; i++) {
			if (selection[i] == this) {
				manager.clearSelectedPath();
				break;
			}
		}
		// Any non-empty path, even one without this popup, triggers a repaint of the invoker.
		if (selection.length > 0)
			invoker.repaint();
	}

	protected JScrollPane createScrollPane() {
		list = new JList(new String[] { "选择1", "选择2", "选择3" });
		JScrollPane scrollPane = new JScrollPane(list,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Removing the bar outright, on top of the NEVER policy, leaves the pane with no
		// horizontal scroll bar component at all.
		scrollPane.setHorizontalScrollBar(null);
		return scrollPane;
	}

	protected void configureScrollPane() {
		scrollPane.setFocusable(false);
		scrollPane.getVerticalScrollBar().setFocusable(false);
		scrollPane.setBorder(null);
	}

	protected void configurePopup() {
		BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
		setLayout(layout);
		setBorderPainted(true);
		setBorder(border);
		setOpaque(false);

		add(scrollPane);
		setDoubleBuffered(true);
		setFocusable(false);
	}

	@Override
	public boolean isFocusTraversable() {
		return true;
	}

	protected Rectangle computeBounds(int x, int y, int w, int h) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		GraphicsConfiguration graphConf = invoker.getGraphicsConfiguration();
		Point location = new Point();
		// Converting the screen origin gives the screen's position in invoker coordinates, so
		// bounds ends up relative to the invoker, like y and h.
		SwingUtilities.convertPointFromScreen(location, invoker);
		Rectangle bounds;
		if (graphConf != null) {
			Insets insets = toolkit.getScreenInsets(graphConf);
			bounds = graphConf.getBounds();
			bounds.width -= (insets.left + insets.right);
			bounds.height -= (insets.top + insets.bottom);
			bounds.x += (location.x + insets.left);
			bounds.y += (location.y + insets.top);
		} else {
			bounds = new Rectangle(location, toolkit.getScreenSize());
		}
		Rectangle result = new Rectangle(x, y, w, h);
		// open above the invoker when there is no room below it
		if (y + h > bounds.y + bounds.height && h < bounds.height) {
			// Example: invoker at screen y 1030, 20 high, on a 1080-high screen with a 40-pixel
			// bottom inset, gives bounds.y -1030 and a usable bottom of 10. y 20 plus h 20 exceeds
			// it, so result.y becomes -20, flush above the button.
			result.y = -result.height;
		}
		return result;
	}

	private Point computeLocation() {
		// compute preferred/maximum height
		Dimension d = invoker.getSize();
		// The popup takes the button's width and height and starts at its bottom edge.
		Rectangle r = computeBounds(0, invoker.getBounds().height, d.width,
				d.height);
		d = r.getSize();
		Point p = r.getLocation();

		// Setting minimum, preferred and maximum alike makes the BoxLayout give the scroll pane
		// exactly the computed size.
		scrollPane.setMaximumSize(d);
		scrollPane.setPreferredSize(d);
		scrollPane.setMinimumSize(d);

		return p;
	}

}
