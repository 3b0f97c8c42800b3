package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import ralleza.office.print.PrintSetting;
import office.util.XmlUtil;
import ralleza.util.StringTool;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.xml.transform.TransformerException;

/**
 * Print action; the user entry points are empty and only the private event helper carries logic.
 */
public class FilePrintAction extends PDAction {
	private static final long serialVersionUID = 1L;
	private PrintSetting printHelper = null;

	public FilePrintAction() {
	}

	@Override
	public void doAction(ActionEvent e) {
	}

	@Override
	public void appAction() {
	}
	
	/**
	 * 向外传递事后事件参数
	 */
	private void fireForeignEventA() {
		if(!isUiReady()) return;
		try {
			String message = getPrintSettings();
			if (message != null) {
				// The settings XML is sent as UTF-8 bytes in Base64, and "message" is removed
				// after firing so it does not leak into later events.
				addParameter("message", StringTool.bytesToBase64Str(message.getBytes("utf-8")));
				getUiManager().dispatchForeignEvent(this);
				removeParameter("message");
				log.info("向外传递事后事件参数-print");
			}
		} catch (Exception e) {
			log.error("向外传递参数时错误!-print" + e);
		}
	}
	
	/**
	 * Calls toXml on printHelper, which starts as null and is never assigned in this class.
	 */
	private String getPrintSettings() throws IOException, TransformerException {
		return XmlUtil.nodeToString(printHelper.toXml());
	}
}
