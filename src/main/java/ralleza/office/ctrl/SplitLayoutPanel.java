/*
 * Builds three columns above a bottom strip from three nested JSplitPanes. The vertical split
 * holds the left split on top and the bottom component below it. The left split holds the left
 * component and the right split, and the right split holds the middle and right components. The
 * panel listens to each split's dividerLocation changes. A divider within MIN_PANE_SIZE of its
 * edge hides its pane; any other position shows the pane and moves the divider to the remembered
 * leftWidth, rightWidth or bottomHeight, which change only through their setters.
 */
package ralleza.office.ctrl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * 
 * SplitLayoutPanel
 * 
 */
public class SplitLayoutPanel extends JPanel implements PropertyChangeListener {

	private static final long serialVersionUID = 3892457134903805323L;

	/**
	 * Distance in pixels from the edge within which a divider counts as closing its pane.
	 */
	public static final int MIN_PANE_SIZE = 50;

	public static final int DIVIDER_SIZE = 4;

	private JSplitPane verticalSplit;
	private JSplitPane leftSplit;
	private JSplitPane rightSplit;

	/**
	 * Sizes applied when a pane is shown; setting them moves no divider until the matching
	 * setXVisible call.
	 */
	private int leftWidth = 200;
	private int rightWidth = 200;
	private int bottomHeight = 100;

	public SplitLayoutPanel() {
		super();
		setLayout(new BorderLayout(0, 0));
		add(getVerticalSplit(), BorderLayout.CENTER);
	}

	private JSplitPane getVerticalSplit() {
		if (verticalSplit == null) {
			verticalSplit = new JSplitPane();
			// With continuous layout off, the panes are laid out again only when a divider drag
			// ends.
			verticalSplit.setContinuousLayout(false);
			verticalSplit.setDividerSize(DIVIDER_SIZE);
			verticalSplit.setBorder(null);
			verticalSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
			// In a vertical split, the left component is the top one.
			verticalSplit.setLeftComponent(getLeftSplit());
			verticalSplit.addPropertyChangeListener("dividerLocation", this);
		}
		return verticalSplit;
	}

	private JSplitPane getLeftSplit() {
		if (leftSplit == null) {
			leftSplit = new JSplitPane();
			leftSplit.setContinuousLayout(false);
			leftSplit.setBorder(null);
			leftSplit.setDividerSize(DIVIDER_SIZE);
			leftSplit.setRightComponent(getRightSplit());
			leftSplit.addPropertyChangeListener("dividerLocation", this);
		}
		return leftSplit;
	}

	private JSplitPane getRightSplit() {
		if (rightSplit == null) {
			rightSplit = new JSplitPane();
			rightSplit.setContinuousLayout(false);
			rightSplit.setBorder(null);
			rightSplit.setDividerSize(DIVIDER_SIZE);
			rightSplit.addPropertyChangeListener("dividerLocation", this);
		}
		return rightSplit;
	}

	public void setLeftComponent2(Component component) {
		getLeftSplit().setLeftComponent(component);
	}

	public Component getLeftComponent2() {
		return getLeftSplit().getLeftComponent();
	}

	public void setRightComponent2(Component component) {
		getRightSplit().setRightComponent(component);
	}

	public Component getRightComponent2() {
		return getRightSplit().getRightComponent();
	}

	public void setRightLeftComponent(Component component) {
		getRightSplit().setLeftComponent(component);
	}

	public Component getRightLeftComponent() {
		return getRightSplit().getLeftComponent();
	}

	public void setBottomComponent2(Component component) {
		getVerticalSplit().setBottomComponent(component);
	}

	public Component getBottomComponent2() {
		return getVerticalSplit().getBottomComponent();
	}

	public void setLeftWidth(int aWidth) {
		leftWidth = aWidth;
	}

	public int getLeftWidth() {
		return leftWidth;
	}

	public void setRightWidth(int aWidth) {
		rightWidth = aWidth;
	}

	public int getRightWidth() {
		return rightWidth;
	}

	public void setBottomHeight(int aHeight) {
		bottomHeight = aHeight;
	}

	public int getBottomHeight() {
		return bottomHeight;
	}

	public void setLeftVisible(boolean aVisible) {
		if (aVisible) {
			getLeftSplit().setDividerSize(DIVIDER_SIZE);
			getLeftSplit().setDividerLocation(getLeftWidth());
		} else {
			getLeftSplit().setDividerSize(0);
			getLeftSplit().setDividerLocation(0);
		}
	}

	public boolean isLeftVisible() {
		// A left divider at 50 pixels or less reports hidden.
		return (getLeftSplit().getDividerLocation() > MIN_PANE_SIZE);
	}

	public void setRightVisible(boolean aVisible) {
		// Does nothing while the split is narrower than rightWidth, for example before the first
		// layout, when its width is still 0.
		if (getRightSplit().getWidth() < getRightWidth()) {
			return;
		}
		if (aVisible) {
			getRightSplit().setDividerSize(DIVIDER_SIZE);
			// The divider goes rightWidth from the right edge: width 800 and rightWidth 200 give
			// location 600.
			getRightSplit().setDividerLocation(
					getRightSplit().getWidth() - getRightWidth());
		} else {
			getRightSplit().setDividerSize(0);
			// Hiding moves the divider to the far edge and sets its size to 0, so both the pane
			// and the handle vanish.
			getRightSplit().setDividerLocation(getRightSplit().getWidth());
		}
	}

	public boolean isRightVisible() {
		return (getRightSplit().getDividerLocation() < getRightSplit()
				.getWidth()
				- MIN_PANE_SIZE);
	}

	public void setBottomVisible(boolean aVisible) {
		// Does nothing while the split is shorter than bottomHeight; otherwise it works like
		// setRightVisible on the height axis.
		if (getVerticalSplit().getHeight() < getBottomHeight()) {
			return;
		}
		if (aVisible) {
			getVerticalSplit().setDividerSize(DIVIDER_SIZE);
			getVerticalSplit().setDividerLocation(
					getVerticalSplit().getHeight() - getBottomHeight());
		} else {
			getVerticalSplit().setDividerSize(0);
			getVerticalSplit().setDividerLocation(
					getVerticalSplit().getHeight());
		}
	}

	public boolean isBottomVisible() {
		return (getVerticalSplit().getDividerLocation() < getVerticalSplit()
				.getHeight()
				- MIN_PANE_SIZE);
	}

	/**
	 * Example: dragging the left divider to 120 fires a change. Since 120 is not below 50,
	 * setLeftVisible(true) moves the divider to leftWidth, 200. That fires a nested change at 200,
	 * which sets 200 again and fires nothing further, so the divider snaps to 200.
	 */
	public void propertyChange(PropertyChangeEvent anEvent) {
		if (anEvent.getSource() == getVerticalSplit()) {
			int maxv = getVerticalSplit().getHeight() - MIN_PANE_SIZE;
			if (Integer.valueOf(anEvent.getNewValue().toString()).intValue() > maxv) {
				setBottomVisible(false);
			} else {
				setBottomVisible(true);
			}
		} else if (anEvent.getSource() == getLeftSplit()) {
			if (Integer.valueOf(anEvent.getNewValue().toString()).intValue() < MIN_PANE_SIZE) {
				setLeftVisible(false);
			} else {
				setLeftVisible(true);
			}
		} else {
			int maxv = getRightSplit().getWidth() - MIN_PANE_SIZE;
			if (Integer.valueOf(anEvent.getNewValue().toString()).intValue() > maxv) {
				setRightVisible(false);
			} else {
				setRightVisible(true);
			}
		}
	}

}
