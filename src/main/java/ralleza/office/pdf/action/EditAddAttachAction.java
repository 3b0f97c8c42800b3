package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;

/**
 * Attachment action: the chosen file is passed to appAction under the key "file".
 */
public class EditAddAttachAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		 // 打开文件选择框
		if (getDocController() == null) {
			return;
		}
		JFileChooser jfc = new JFileChooser();
	    // Cancel or close leaves the parameters untouched.
	    if (jfc.showOpenDialog(getPdfUi().getMainFrame()) == JFileChooser.APPROVE_OPTION) {
	    	this.addParameter("file", jfc.getSelectedFile());
	    	this.appAction();
	    	// Removed after use so the file does not persist into the next run.
	    	this.removeParameter("file");
	    }
	    
	}
	
	@Override
	public void appAction() {

	}
	
	
}
