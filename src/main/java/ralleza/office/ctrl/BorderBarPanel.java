/*
 * Panel with a BorderLayout whose west, center and east slots each take one component. Setting a
 * slot again adds the new component, and BorderLayout lays out only the latest one for that slot.
 */
package ralleza.office.ctrl;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * <p>
 * 状态区面板：左、中、右三个位置各放一个工具条
 * </p>
 */
public class BorderBarPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public BorderBarPanel() {
		super(new BorderLayout());
	}

	public void setWest(JComponent c) {
		add(c, BorderLayout.WEST);
	}

	public void setCenter(JComponent c) {
		add(c, BorderLayout.CENTER);
	}

	public void setEast(JComponent c) {
		add(c, BorderLayout.EAST);
	}
}
