/*
 * Popup under a JButton holding a ColorList, sized to the button and placed like a dropdown, which
 * updates the button once a color is picked. It listens to the list only while shown: it registers
 * as it is about to appear, if enabled, and unregisters as it hides or is cancelled. Each callback
 * hides the popup first. A chosen color, or the list's default color, then tints the button's icon
 * when it has one and otherwise becomes its text color. Placement flips above the button when the
 * screen has no room below.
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
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

class ColorPopupMenu extends JPopupMenu implements ColorListener {

	private static final long serialVersionUID = 1L;
	private static Border border = new LineBorder(Color.BLACK, 1);
	protected JButton invoker;
	protected JScrollPane scrollPane;
	protected ColorList colorList;

	ColorPopupMenu(JButton invoker) {
		this.setName("ButtonPopup.popup");
		this.invoker = invoker;
		this.setLightWeightPopupEnabled(true);
		// Creates colorList, which setEnabled and the visibility hooks all dereference.
		scrollPane = createScrollPane();
		scrollPane.setName("ButtonPopup.scrollPane");

		configureScrollPane();
		configurePopup();

	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		// The enabled state is mirrored into the list, which exists from construction on.
		colorList.setEnabled(b);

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
		if (selection.length > 0)
			invoker.repaint();
	}

	@Override
	protected void firePopupMenuWillBecomeVisible() {

		super.firePopupMenuWillBecomeVisible();
		// A disabled popup never subscribes, so list events cannot change the button while it is
		// disabled.
		if (isEnabled())
			colorList.registerListener(this);

	}
	@Override
	protected void firePopupMenuWillBecomeInvisible() {
		super.firePopupMenuWillBecomeInvisible();
		// Unregistering on both hide and cancel keeps a closed popup from reacting to later list
		// events.
		colorList.unregisterListener(this);
	}

	@Override
	protected void firePopupMenuCanceled() {
		super.firePopupMenuCanceled();
		colorList.unregisterListener(this);

	}

	protected JScrollPane createScrollPane() {
		colorList = new ColorList(invoker);

		JScrollPane scrollPane = new JScrollPane(colorList,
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
	public void colorSelected(Object sender) {
		hide();
		if (invoker != null) {
			if (invoker.getIcon() != null) {
				// The new icon is built from the button's current icon, tinted with
				// ColorList.DEFAULT_COLOR rather than a value passed in.
				invoker.setIcon(ColorPickerButton.createColoredIcon(invoker
						.getIcon(), ColorList.DEFAULT_COLOR));
			} else
				invoker.setForeground(ColorList.DEFAULT_COLOR);
		}

	}

	@Override
	public void colorChanged(Object sender, Color c) {
		hide();
		if (invoker != null) {
			if (invoker.getIcon() != null) {
				// Same as colorSelected, but with the color c reported by the list.
				invoker.setIcon(ColorPickerButton.createColoredIcon(invoker
						.getIcon(), c));
			} else
				invoker.setForeground(c);
		}
	}

	@Override
	public void colorCancelled(Object sender) {
		// Cancelling hides the popup and leaves the button unchanged.
		hide();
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
		// bounds is relative to the invoker.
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
			// Example: invoker at screen y 200, 20 high, on a 1080-high screen with no insets,
			// gives bounds.y -200 and a usable bottom of 880. 20 plus 20 fits, so y stays 20,
			// directly below the button.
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

		// Equal minimum, preferred and maximum sizes make the BoxLayout give the scroll pane
		// exactly this size.
		scrollPane.setMaximumSize(d);
		scrollPane.setPreferredSize(d);
		scrollPane.setMinimumSize(d);

		return p;
	}

}
