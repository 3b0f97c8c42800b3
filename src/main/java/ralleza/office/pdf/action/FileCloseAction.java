/*
 * Closes the current PDF document and reports the outcome in "result". Without the "~closing"
 * marker, it first defers to the tab pane; when there are no tabs, it defers to InnerCloseAction
 * and stops with false if that action cancels. After that, it removes the document from the UI and
 * closes the PDDocument.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import office.swing.ATabbedPane;
import ralleza.office.ctrl.OfficePanel;

import java.awt.event.ActionEvent;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * 关闭当前文档。从菜单或窗口调用时关闭当前选项卡：选项卡先询问是否保存("beforclose"，
 * 取消时不关闭)，然后面板以参数"~closing"再次调用本动作，关闭文档。
 * 结果放在参数"result"中：true为已关闭，false为取消。
 */
public class FileCloseAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		this.appAction();
	}

	@Override
	public void appAction() {
		PDDocument doc = getPdfDocument();
		if (doc == null) {
			// No open document counts as already closed, so a caller reading the result sees true.
			this.addParameter("result", true);
			return;
		}
		if (getParameter("~closing") == null) {
			OfficePanel panel = getPdfUi().getOffPanel();
			ATabbedPane tabs = panel == null ? null : panel.getTabbedPane();
			if (tabs != null && tabs.getTabCount() > 0) {
				this.addParameter("result", tabs.closeSelectedTab());
				return;
			}
			PDAction inner = (PDAction) getPdfUi().getAction(InnerCloseAction.class.getName());
			inner.appAction();
			// Only an explicit false cancels; a null result from the inner action lets closing go
			// on.
			if (Boolean.FALSE.equals(inner.getParameter("result"))) {
				this.addParameter("result", false);
				return;
			}
		}
		getPdfUi().closeDocument(doc);
		try {
			doc.close();
		} catch (IOException e) {
			log.error("关闭文档时出错", e);
		}
		this.addParameter("result", true);
	}

}
