/*
 * Decides whether a close may go ahead and reports the answer in the result parameter. The answer
 * is true when there is no controller, no document or no recorded edit; otherwise the user is
 * asked, and the document is saved, left unsaved or the close is cancelled.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import office.swing.OptionDialog;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * 关闭文档，实际工作，外部不要使用
 * 
 * 
 */
public class InnerCloseAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void appAction() {
		if (this.getDocController() == null) {
			this.addParameter("result", true);
			return;
		}
		PDDocument doc = this.getDocController().getDocument();
		if (doc == null) {
			this.addParameter("result", true);
			return;
		}
		// The edit flag is the custom metadata value ~isedit; any value other than the exact
		// string true counts as unchanged.
		if (!"true".equals(doc.getDocumentInformation().getCustomMetadataValue("~isedit"))) {
			// 没有改变
			this.addParameter("result", true);
			return;
		}
		// 保存提示
		int ret = OptionDialog.showConfirmDialog(this.getPdfUi().getWindow(), "文档已经改变，是否要保存？");
		// Answer 0 saves through the FileSaveAction registered with the UI and passes the
		// ~filename metadata; 2 or -1 set result to false; any other answer closes without saving.
		if (ret == 0) {
			// 保存
			PDAction action = (PDAction) this.getPdfUi().getAction(FileSaveAction.class.getName());
			action.addParameter("type=filename", doc.getDocumentInformation().getCustomMetadataValue("~filename"));
			action.appAction();
			// The filename parameter is removed after the save, so later uses of that action
			// instance do not see it.
			action.removeParameter("type=filename");
			this.addParameter("result", true);
		} else if (ret == 2 || ret == -1) {
			this.addParameter("result", false);

		} else {
			// 不保存
			this.addParameter("result", true);

		}

	}

}
