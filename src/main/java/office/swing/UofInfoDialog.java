/*
 * Modal dialog that shows an info label above a scroll pane holding a `PreviewPanel`, which is
 * given this dialog. It stores an `AbstractSealObject` through `setNode` and `getNode`; the node
 * and the label and panel fields are package-visible to code in this package. Each resize
 * re-centres the dialog on the owner's screen, 100 pixels to the right of centre, and a close
 * event hides it.
 */
package office.swing;

import ralleza.office.dom.document.AbstractSealObject;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class UofInfoDialog extends JDialog {
	private static final long serialVersionUID = -7606683306859966318L;

	private JComponent owner = null;
	AbstractSealObject node = null;
	JLabel infoLabel;
	private JScrollPane scrollPane;
	JPanel contentPanel;

	public UofInfoDialog(JComponent owner, String title) {
		super(BaseDialog.getParentFrame(owner));
		this.owner = owner;
		setTitle(title);
		// Because the dialog is modal, `setVisible(true)` blocks the caller until the dialog is
		// hidden.
		setModal(true);
		initialize();
		addWindowListener(new HideOnCloseListener(this));
	}

	private void initialize() {
		this.getContentPane().setLayout(new BorderLayout());
		int frameHeight = 320;
		setSize(350, frameHeight);
		this.getContentPane().add(getInfoLabel(), BorderLayout.NORTH);
		this.getContentPane().add(getScrollPane(), BorderLayout.CENTER);
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		if (owner != null) {
			// These are the bounds of the owner's screen; with a 1920x1080 screen and the 350x320
			// default size, the dialog is placed at (885, 380).
			Rectangle ownerBounds = owner.getGraphicsConfiguration()
					.getBounds();
			this.setLocation(ownerBounds.x + ownerBounds.width / 2 - width / 2
					+ 100, ownerBounds.y + ownerBounds.height / 2 - height / 2);
		}
	}
	
	public void setNode(AbstractSealObject node){
		this.node = node;
	}
	
	public AbstractSealObject getNode(){
		return this.node;
	}

	private JLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new JLabel("info");
		}
		return infoLabel;

	}

	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getContentPanel());
		}
		return scrollPane;
	}

	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// The panel is built once and reused, so its contents must be refreshed through the
			// dialog, not by rebuilding it.
			contentPanel = new PreviewPanel(this);
		}
		return contentPanel;
	}
}
