/*
 * Builds a left-aligned row of etched status fields with fixed widths: a slot where the first
 * label and a progress bar share space as cards, then the second and third labels, a button panel
 * and the fourth label. Each part is created by its getter on first use. layoutComponents sets the
 * bar's size before creating them, so each part takes its preferred height from the bar.
 */
package ralleza.office.ctrl;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class StatusBar extends JPanel {

	private static final long serialVersionUID = 1L;

	/** The progress bar. */
	private JProgressBar progressBar = null;

	private JLabel firstLabel = null;

	private JLabel secondLabel = null;

	private JLabel thirdLabel = null;

	private JPanel firstPanel = null;

	private JLabel fourthLabel = null;

	private JPanel buttonPanel = null;

	public StatusBar() {
		super();
		layoutComponents();
	}

	private void layoutComponents() {
		// One-pixel horizontal gaps and no vertical gap keep the fields tight within the 20-pixel
		// bar.
		setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
		// Must come before the add calls: each getter reads getHeight() when it creates its part,
		// so this 20 becomes their preferred height.
		setSize(686, 20);

		add(getLabelPanel(), null);
		add(getSecondLabel(), null);
		add(getThirdLabel(), null);
		add(getButtonPanel(), null);
		add(getFourthLabel(), null);
	}

	/**
	 * Gets the progress bar.
	 * 
	 * @return The progress bar.
	 */
	public JProgressBar getProgressBar() {
		if (progressBar == null) {
			progressBar = new JProgressBar();
			progressBar.setMaximum(100);
			// The name is also the card key in the first slot, so CardLayout.show with this name
			// brings the bar forward.
			progressBar.setName("jProgressBar");
			progressBar.setValue(10);
		}
		return progressBar;
	}

	/**
	 * Sets the progress bar.
	 * 
	 * @param progressBar
	 *            The progress bar.
	 */
	public void setProgressBar(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public JLabel getFirstLabel() {
		if (firstLabel == null) {
			firstLabel = new JLabel();
			// Preferred widths are 100 here and 140, 90 and 160 for the other labels, each using
			// the bar's height.
			firstLabel.setPreferredSize(new Dimension(100, this.getHeight()));
			firstLabel.setBorder(BorderFactory.createEtchedBorder());
			firstLabel.setHorizontalAlignment(SwingConstants.CENTER);
			firstLabel.setName("jLabelFirst");
		}

		return firstLabel;
	}

	/**
	 * 消息显示在第一个标签中
	 */
	public JLabel getMessageLabel() {
		return getFirstLabel();
	}

	public JLabel getSecondLabel() {
		if (secondLabel == null) {
			secondLabel = new JLabel();
			secondLabel.setPreferredSize(new Dimension(140, this.getHeight()));
			secondLabel.setBorder(BorderFactory.createEtchedBorder());
			secondLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}

		return secondLabel;
	}

	public JLabel getThirdLabel() {
		if (thirdLabel == null) {
			thirdLabel = new JLabel();
			thirdLabel.setPreferredSize(new Dimension(90, this.getHeight()));
			thirdLabel.setBorder(BorderFactory.createEtchedBorder());
			thirdLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}

		return thirdLabel;
	}

	public JLabel getFourthLabel() {
		if (fourthLabel == null) {
			fourthLabel = new JLabel();
			fourthLabel.setPreferredSize(new Dimension(160, this.getHeight()));
			fourthLabel.setBorder(BorderFactory.createEtchedBorder());
			fourthLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}

		return fourthLabel;
	}

	private JPanel getLabelPanel() {
		if (firstPanel == null) {
			firstPanel = new JPanel();
			firstPanel.setPreferredSize(new Dimension(120, this.getHeight()));
			// The first label and the progress bar share this slot as cards
			firstPanel.setLayout(new CardLayout());
			// CardLayout shows the first card added, so the label is visible until the layout
			// switches to the progress bar.
			firstPanel.add(getFirstLabel(), getFirstLabel().getName());
			firstPanel.add(getProgressBar(), getProgressBar().getName());

		}
		return firstPanel;
	}

	public JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
			buttonPanel.setPreferredSize(new Dimension(500, this.getHeight()));
			// Children are placed in one row of equal-width cells with 2-pixel gaps across the
			// 500-pixel width; callers add buttons through getButtonPanel.
			buttonPanel.setLayout(new GridLayout(1, 4, 2, 0));
		}
		return buttonPanel;
	}

}
