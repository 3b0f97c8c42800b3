/*
 * Lays out a center panel and four side panels in a BorderLayout with 4-pixel gaps and lets the
 * user resize each side by dragging in those gaps. The outer panel listens to mouse events on
 * itself and on every child. mousePressed, mouseReleased, mouseDragged and mouseMoved ignore
 * events from the children, so in practice they act only over the gap strips. mouseMoved picks the
 * side from the pointer's distance to the center panel's edges and sets the cursor; mousePressed
 * starts a drag, mouseDragged draws a temporary line, and mouseReleased turns the release point
 * into that side's new preferred size. A side counts as visible when its preferred width or height
 * exceeds MIN_PANEL_SIZE, and each side holds at most one user component.
 */
package ralleza.office.ctrl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * Panel with a center area and north, east, west and south areas whose
 * sizes can be changed by dragging their edges.
 */
public class BorderPanel extends JPanel implements MouseListener,
		MouseMotionListener {

	private static final long serialVersionUID = 3336645457662169408L;

	/**
	 * A side released below this many pixels collapses to zero, and the isXVisible methods need a
	 * size strictly above it.
	 */
	private static int MIN_PANEL_SIZE = 20;

	/**
	 * Width or height that the setXVisible methods use when showing a side whose panel holds no
	 * component.
	 */
	private static int DEFAULT_PANEL_SIZE = 100;

	private JPanel northPanel;
	private JPanel eastPanel;
	private JPanel westPanel;
	private JPanel southPanel;
	private JPanel centerPanel;

	/**
	 * Holds one of the BorderLayout constants for the edge under the pointer. It is set only by
	 * mouseMoved, which is not called while a button is held, so it stays fixed for a whole drag.
	 */
	private String hoverSide = BorderLayout.CENTER;
	/**
	 * Last x (west or east) or y (the other cases) of the drag, in this panel's coordinates;
	 * mouseDragged uses it to erase the previous line.
	 */
	private int dragPosition = 0;
	/**
	 * True from press to release on the outer panel; while it is set, mouseEntered does not reset
	 * the cursor.
	 */
	private boolean dragging = false;

	public BorderPanel() {
		super();

		setBackground(Color.GRAY);
		int gap = 4;
		// The gaps are where the outer panel itself receives mouse events, so they act as drag
		// handles; the 5-pixel tolerance in mouseMoved covers a 4-pixel gap.
		setLayout(new BorderLayout(gap, gap));

		add(getCenterPanel(), BorderLayout.CENTER);

		add(getNorthPanel(), BorderLayout.NORTH);

		add(getEastPanel(), BorderLayout.EAST);

		add(getWestPanel(), BorderLayout.WEST);

		add(getSouthPanel(), BorderLayout.SOUTH);

		// Listening on the children as well lets mouseEntered see the pointer move onto a child.
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	/**
	 * Created lazily, like the side getters, so every method always works on the same child panel
	 * whatever order the calls come in.
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new CenterLabelPanel(this);
			centerPanel.setLayout(new BorderLayout(0, 0));
			centerPanel.addMouseListener(this);
			centerPanel.addMouseMotionListener(this);
		}
		return centerPanel;
	}

	private JPanel getNorthPanel() {
		if (northPanel == null) {
			northPanel = new NorthLabelPanel(this);
			northPanel.setLayout(new BorderLayout(0, 0));
			northPanel.addMouseListener(this);
			northPanel.addMouseMotionListener(this);
			// BorderLayout takes only the preferred height of a north or south panel and stretches
			// it to the full width, so 100 is the starting height.
			northPanel.setPreferredSize(new Dimension(200, 100));

		}
		return northPanel;
	}

	private JPanel getEastPanel() {
		if (eastPanel == null) {
			eastPanel = new EastLabelPanel(this);
			eastPanel.setLayout(new BorderLayout(0, 0));
			eastPanel.addMouseListener(this);
			eastPanel.addMouseMotionListener(this);
			// For east and west, BorderLayout takes only the preferred width and stretches the
			// panel between north and south, so 100 is the starting width.
			eastPanel.setPreferredSize(new Dimension(100, 200));

		}
		return eastPanel;
	}

	private JPanel getWestPanel() {
		if (westPanel == null) {
			westPanel = new WestLabelPanel(this);
			westPanel.setLayout(new BorderLayout(0, 0));
			westPanel.addMouseListener(this);
			westPanel.addMouseMotionListener(this);
			westPanel.setPreferredSize(new Dimension(100, 200));

		}
		return westPanel;
	}

	private JPanel getSouthPanel() {
		if (southPanel == null) {
			southPanel = new SouthLabelPanel(this);
			southPanel.setLayout(new BorderLayout(0, 0));
			southPanel.setPreferredSize(new Dimension(200, 100));
			southPanel.addMouseListener(this);
			southPanel.addMouseMotionListener(this);
		}
		return southPanel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent event) {
		if (event.getSource() != this) {
			return;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent event) {
		if (event.getSource() != this) {
			return;
		}
		// West and east edges move horizontally, so x is tracked; north, south and also center
		// track y.
		if (BorderLayout.WEST.equals(hoverSide)
				|| BorderLayout.EAST.equals(hoverSide)) {
			dragPosition = event.getX();
		} else {
			dragPosition = event.getY();
		}
		dragging = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent event) {
		if (event.getSource() != this) {
			return;
		}
		// The release point sets the new size. For example, a release at x = 15 is below 20 and
		// collapses the west panel to width 0, while x = 150 gives it a width of 150. The other
		// dimension keeps its old preferred value.
		if (BorderLayout.WEST.equals(hoverSide)) {
			Dimension dim = getWestPanel().getPreferredSize();
			int width = event.getX();
			if (width < MIN_PANEL_SIZE) {
				width = 0;
			}
			getWestPanel().setPreferredSize(
					new Dimension(width, (int) dim.getHeight()));
			// revalidate makes BorderLayout lay out the children again with the new preferred
			// size.
			this.revalidate();

		} else if (BorderLayout.EAST.equals(hoverSide)) {
			Dimension dim = getEastPanel().getPreferredSize();
			// East is measured from the right edge: in a 600-pixel-wide panel, a release at x =
			// 450 gives width 150.
			int width = getWidth() - event.getX();
			if (width < MIN_PANEL_SIZE) {
				width = 0;
			}
			getEastPanel().setPreferredSize(
					new Dimension(width, (int) dim.getHeight()));
			this.revalidate();
		} else if (BorderLayout.NORTH.equals(hoverSide)) {
			Dimension dim = getNorthPanel().getPreferredSize();
			int height = event.getY();
			if (height < MIN_PANEL_SIZE) {
				height = 0;
			}
			getNorthPanel().setPreferredSize(
					new Dimension((int) dim.getWidth(), height));
			this.revalidate();
		} else if (BorderLayout.SOUTH.equals(hoverSide)) {
			Dimension dim = getSouthPanel().getPreferredSize();
			// South is measured from the bottom edge: the height is the panel height minus the
			// release y.
			int height = getHeight() - event.getY();
			if (height < MIN_PANEL_SIZE) {
				height = 0;
			}
			getSouthPanel().setPreferredSize(
					new Dimension((int) dim.getWidth(), height));
			this.revalidate();
		}
		// Cleared for every side, including center, where no size changes.
		dragging = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent event) {
		// Unlike the other handlers, this one acts only on the children. A child with no cursor of
		// its own shows its parent's, so the resize cursor set in a gap would otherwise remain
		// over the child.
		if (event.getSource() == this) {
			return;
		}
		if (!dragging) {
			this.setCursor(Cursor.getDefaultCursor());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent event) {
		if (event.getSource() != this) {
			return;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent
	 * )
	 */
	public void mouseDragged(MouseEvent event) {
		if (event.getSource() != this) {
			return;
		}
		// Draws directly with getGraphics rather than in paint, so the line is transient and
		// disappears at the next repaint of that area.
		Graphics g = getGraphics();
		Rectangle rectangle = getCenterPanel().getBounds();

		if (BorderLayout.WEST.equals(hoverSide)
				|| BorderLayout.EAST.equals(hoverSide)) {
			// Repainting a 3-pixel strip around the previous position erases the last line before
			// the new one is drawn; the strip reaches one pixel past the top and bottom of the
			// center panel, covering a line drawn from minY to maxY.
			paintImmediately(dragPosition - 1, (int) rectangle.getMinY() - 1,
					3, (int) rectangle.getHeight() + 2);
			g.drawLine(event.getX(), (int) rectangle.getMinY(), event.getX(),
					(int) rectangle.getMaxY());
			dragPosition = event.getX();
		} else {
			// The horizontal line spans the full panel width, so the erased strip does too.
			paintImmediately(0, dragPosition - 1, getWidth(), 3);
			g.drawLine(0, event.getY(), getWidth(), event.getY());
			dragPosition = event.getY();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent event) {
		if (event.getSource() != this) {
			return;
		}
		// Edges are measured against the center panel's bounds. For example, with the center
		// starting at x = 104, a pointer at x = 101 is 3 pixels away and selects WEST.
		Rectangle rectangle = getCenterPanel().getBounds();

		hoverSide = BorderLayout.CENTER;
		// The tests run west, east, north, south and stop at the first match, so near a corner the
		// west or east edge wins.
		if (Math.abs(event.getX() - rectangle.getMinX()) < 5) {
			hoverSide = BorderLayout.WEST;
		} else if (Math.abs(event.getX() - rectangle.getMaxX()) < 5) {
			hoverSide = BorderLayout.EAST;
		} else if (Math.abs(event.getY() - rectangle.getMinY()) < 5) {
			hoverSide = BorderLayout.NORTH;
		} else if (Math.abs(event.getY() - rectangle.getMaxY()) < 5) {
			hoverSide = BorderLayout.SOUTH;
		}

		if (BorderLayout.WEST.equals(hoverSide)
				|| BorderLayout.EAST.equals(hoverSide)) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		} else if (BorderLayout.NORTH.equals(hoverSide)
				|| BorderLayout.SOUTH.equals(hoverSide)) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
		} else {
			this.setCursor(Cursor.getDefaultCursor());
		}
	}

	public boolean isWestVisible() {
		// The test is strictly greater, so a side exactly 20 pixels wide or high reports false;
		// the other isXVisible methods behave the same way.
		return getWestPanel().getPreferredSize().getWidth() > MIN_PANEL_SIZE;
	}

	public boolean isEastVisible() {
		return getEastPanel().getPreferredSize().getWidth() > MIN_PANEL_SIZE;
	}

	public boolean isNorthVisible() {
		return getNorthPanel().getPreferredSize().getHeight() > MIN_PANEL_SIZE;
	}

	public boolean isSouthVisible() {
		return getSouthPanel().getPreferredSize().getHeight() > MIN_PANEL_SIZE;
	}

	/**
	 * Showing uses the first component's preferred width, or DEFAULT_PANEL_SIZE when the panel is
	 * empty, and raises anything below MIN_PANEL_SIZE to 40. Hiding sets the width to 0, and the
	 * height is kept either way.
	 */
	public void setWestVisible(boolean show) {
		Dimension dim = getWestPanel().getPreferredSize();
		double width = 0;
		if (show) {
			width = DEFAULT_PANEL_SIZE;
			if (getWestPanel().getComponentCount() > 0) {
				width = getWestPanel().getComponent(0).getPreferredSize()
						.getWidth();
			}
			if (width < MIN_PANEL_SIZE) {
				width = MIN_PANEL_SIZE * 2;
			}
		}
		getWestPanel()
				.setPreferredSize(new Dimension((int) (width), dim.height));

		this.revalidate();

	}

	/**
	 * Showing uses the first component's preferred width, or DEFAULT_PANEL_SIZE when the panel is
	 * empty, with no lower bound; hiding sets the width to 0.
	 */
	public void setEastVisible(boolean show) {
		Dimension dim = getEastPanel().getPreferredSize();
		double width = 0;
		if (show) {
			width = DEFAULT_PANEL_SIZE;
			if (getEastPanel().getComponentCount() > 0) {
				width = getEastPanel().getComponent(0).getPreferredSize()
						.getWidth();
			}
		}
		getEastPanel()
				.setPreferredSize(new Dimension((int) (width), dim.height));

		this.revalidate();

	}

	/**
	 * Applies the same rule on the height axis, keeping the width; showing has no lower bound.
	 */
	public void setNorthVisible(boolean show) {
		Dimension dim = getNorthPanel().getPreferredSize();
		double height = 0;
		if (show) {
			height = DEFAULT_PANEL_SIZE;
			if (getNorthPanel().getComponentCount() > 0) {
				height = getNorthPanel().getComponent(0).getPreferredSize()
						.getHeight();
			}
		}
		getNorthPanel().setPreferredSize(
				new Dimension(dim.width, (int) (height)));

		this.revalidate();

	}

	public void setSouthVisible(boolean show) {
		Dimension dim = getSouthPanel().getPreferredSize();
		double height = 0;
		if (show) {
			height = DEFAULT_PANEL_SIZE;
			if (getSouthPanel().getComponentCount() > 0) {
				height = getSouthPanel().getComponent(0).getPreferredSize()
						.getHeight();
			}
		}
		getSouthPanel().setPreferredSize(
				new Dimension(dim.width, (int) (height)));

		this.revalidate();
	}

	/**
	 * Returns the component set by setWestComponent, or null when none has been set; the other
	 * side getters work the same way.
	 */
	public Component getWestComponent() {
		if (getWestPanel().getComponentCount() > 0) {
			return getWestPanel().getComponent(0);
		}
		return null;
	}

	public Component getEastComponent() {
		if (getEastPanel().getComponentCount() > 0) {
			return getEastPanel().getComponent(0);
		}
		return null;
	}

	public Component getNorthComponent() {
		if (getNorthPanel().getComponentCount() > 0) {
			return getNorthPanel().getComponent(0);
		}
		return null;
	}

	public Component getSouthComponent() {
		if (getSouthPanel().getComponentCount() > 0) {
			return getSouthPanel().getComponent(0);
		}
		return null;
	}

	public Component getCenterComponent() {
		if (getCenterPanel().getComponentCount() > 0) {
			return getCenterPanel().getComponent(0);
		}
		return null;
	}

	/**
	 * Calling removeAll first keeps at most one child, which the getters and setXVisible read at
	 * index 0.
	 */
	public void setWestComponent(Component component) {
		getWestPanel().removeAll();
		getWestPanel().add(component, BorderLayout.CENTER);
		this.revalidate();
	}

	public void setEastComponent(Component component) {
		getEastPanel().removeAll();
		getEastPanel().add(component, BorderLayout.CENTER);
		this.revalidate();
	}

	public void setNorthComponent(Component component) {
		getNorthPanel().removeAll();
		getNorthPanel().add(component, BorderLayout.CENTER);
		this.revalidate();
	}

	public void setSouthComponent(Component component) {
		getSouthPanel().removeAll();
		getSouthPanel().add(component, BorderLayout.CENTER);
		this.revalidate();
	}

	public void setCenterComponent(Component component) {
		getCenterPanel().removeAll();
		getCenterPanel().add(component, BorderLayout.CENTER);
		this.revalidate();
	}

}
