/*
 * Hosts a resizable PrintPreviewPanel whose refresh and close events come back through
 * PrintPreviewListener to runAction and closeDialog. The preview document is read from and
 * replaced on that panel, which the constructor creates.
 */
package office.swing;

import ralleza.office.ctrl.OfficeAction;
import ralleza.office.print.PageableDocument;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * 打印预览对话框
 * */
public class PrintPreviewDialog extends BaseDialog {

	private static final long serialVersionUID = 1L;
	private PrintPreviewPanel previewPanel = null;
	private OfficeAction action = null;
	public PrintPreviewDialog(JComponent jcomponent) {
		super(jcomponent, true, 0);
		initComponents();
	}

	private void initComponents() {
		this.setSize(800, 700);
		this.setContentPane(getPreviewPanel());
		this.setResizable(true);
		this.setTitle("打印预览");
	}
	
	private PrintPreviewPanel getPreviewPanel() {
		if(previewPanel == null){
			previewPanel = new PrintPreviewPanel();
			previewPanel.addPreviewListener(new PrintPreviewListener(this));
		}
		return previewPanel;
	}
	
	/**
	 * A refresh re-runs the configured action with this dialog as the event source; without
	 * setAction it does nothing.
	 */
	protected void runAction() {
		if(action == null){
			return;
		}
		action.actionPerformed(new ActionEvent(this, 0, null));
	}
	
	final void closeDialog() {
		setVisible(false);
		dispose();
	}

	/**
	 * Delegates to the panel, which is already set once the constructor returns.
	 */
	public PageableDocument getPreviewDocument() {
		return previewPanel.getDocument();
	}

	public void setPreviewDocument(PageableDocument ndoc) {
		previewPanel.setDocument(ndoc);
	}
	
	public void setAction(OfficeAction a) {
		action = a;
	}
}
