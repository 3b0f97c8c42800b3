/*
 * Joins the text of every selected range, puts it on the system clipboard, then dispatches a
 * command event carrying the Base64 form of its UTF-8 bytes in the "message" parameter.
 */
package ralleza.office.pdf.action;

import office.pdf.control.DocumentViewer;
import office.pdf.control.HandleLayer;
import office.pdf.control.PDAction;
import ralleza.util.StringTool;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

/**
 * Copy action: the text selected in the view goes to the system clipboard and to the host;
 * doAction delegates to appAction.
 */
public class EditCopyAction extends PDAction {

	private static final long serialVersionUID = 1L;

	private String copyContent = null;
	
	@Override
	public void doAction(ActionEvent e) {
		this.appAction();
	}

	@Override
	public void appAction() {
		DocumentViewer view = getDocController();
		if (view == null) {
			return;
		}
		HandleLayer selection = view.getSelectionManager();
		StringBuffer text = new StringBuffer();
		// Ranges are appended in selection order with no separator; each gives a start and end
		// position for getTextBetween.
		for (int i = 0; i < selection.getRangeCount(); i++) {
			long[] range = selection.getRange(i);
			text.append(view.getPageLayout().getTextBetween(range[0], range[1]));
		}
		// nothing selected: the clipboard keeps what it has
		if (text.length() == 0) {
			return;
		}
		// copyContent keeps the last copied text, which fireForeignEventA reads back through
		// getCopyContent.
		copyContent = text.toString();
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(copyContent), null);
		fireForeignEventA();
	}

	private void fireForeignEventA() {
		try {
			String content = this.getCopyContent();
			if (content != null) {
				// 转换为utf,防止乱码
				this.addParameter("message",
						StringTool.bytesToBase64Str(content.getBytes("utf-8")));
				// The parameter exists only while dispatch runs, so listeners must read it during
				// that call.
				this.getUiManager().dispatchCommandEvent(this);
				this.removeParameter("message");
				log.info("向外传递事后监听事件-copy");
			}
		} catch (UnsupportedEncodingException e) {
			log.error("向外传递事后监听参数时错误!-copy");
		} 
	}

	private String getCopyContent(){
		return copyContent;
	}

}
