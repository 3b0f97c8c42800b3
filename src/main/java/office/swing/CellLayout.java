/*
 * Scrollable single-child panel for a scroll pane. The viewport stretches the panel while the
 * viewport is larger than the panel's preferred size, and scrollbars take over once it is smaller.
 */
package office.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;

/**
 * 放在滚动面板中的单元格面板：其中的构件充满面板；构件比视口小时面板随视口伸展，
 * 比视口大时按构件的大小滚动
 */
public class CellLayout extends JPanel implements Scrollable {

	private static final long serialVersionUID = 1L;

	public CellLayout() {
		super(new BorderLayout());
	}

	@Override
	public Component add(Component comp) {
		// Every add goes to CENTER, so a later add takes over the one layout slot.
		super.add(comp, BorderLayout.CENTER);
		return comp;
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		// Arrow scrolling moves 16 pixels; a page scroll moves one full visible height or width.
		return 16;
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return orientation == javax.swing.SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
	}

	public boolean getScrollableTracksViewportWidth() {
		// Example: with a preferred width of 300 in a 500-wide viewport this is true and the panel
		// is stretched to 500; in a 200-wide viewport it stays 300 and scrolls horizontally.
		return getParent() instanceof JViewport && getParent().getWidth() > getPreferredSize().width;
	}

	public boolean getScrollableTracksViewportHeight() {
		return getParent() instanceof JViewport && getParent().getHeight() > getPreferredSize().height;
	}
}
