/*
 * Prints the open PDF document through the Java print API. doAction opens a print settings dialog
 * with the page count and current page, then relies on the dialog calling back into this action.
 * appAction builds a Book from the chosen zero-based pages and sends it to the selected print
 * service. It also keeps the settings in printHelper and, once the job is submitted, passes them
 * to the host as Base64-encoded XML.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import ralleza.office.print.PrintSetting;
import office.swing.PrintSettingsDialog;
import office.util.XmlUtil;
import ralleza.util.StringTool;

import java.awt.event.ActionEvent;
import java.awt.print.Book;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;

import javax.xml.transform.TransformerException;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * 打印：菜单和工具条先显示打印设置，再打印打开的文档；设置留在printHelper中，并传给宿主
 */
public class FilePrintAction extends PDAction {
	private static final long serialVersionUID = 1L;
	/**
	 * Settings of the most recent print started by appAction; getPrintSettings reads them, so the
	 * foreign event can only be sent after appAction has assigned this field.
	 */
	private PrintSetting printHelper = null;

	public FilePrintAction() {
	}

	@Override
	public void doAction(ActionEvent e) {
		// With no document open there are no pages to count, so the dialog is not shown.
		if (getPdfDocument() == null) {
			return;
		}
		// 确定时对话框把设置作为"print"参数交给appAction
		PrintSettingsDialog dialog = new PrintSettingsDialog(getPdfUi().getFrame());
		dialog.setAction(this);
		dialog.setPageCount(getPdfDocument().getNumberOfPages());
		dialog.setCurrentPage(getDocController().getPageNumber());
		dialog.setVisible(true);
	}

	/**
	 * 按"print"参数的设置打印其中的页(从0起)；没有设置时按"printer"(default为默认打印机)和"copies"打印全部页
	 */
	@Override
	public void appAction() {
		PDDocument doc = getPdfDocument();
		if (doc == null) {
			return;
		}
		PrintSetting setting = (PrintSetting) getParameter("print");
		if (setting == null) {
			setting = PrintSetting.create();
			// String.valueOf turns a missing "printer" parameter into the text "null" rather than
			// a null name.
			setting.setPrinterName(String.valueOf(getParameter("printer")));
			if (getParameter("copies") != null) {
				setting.setCopies(((Integer) getParameter("copies")).intValue());
			}
			// Page indices start at zero, so a 3-page document yields the pages 0, 1 and 2.
			for (int i = 0; i < doc.getNumberOfPages(); i++) {
				setting.getPages().add(Integer.valueOf(i));
			}
		}
		printHelper = setting;
		try {
			Book book = new Book();
			for (int i = 0; i < setting.getPages().size(); i++) {
				int page = ((Integer) setting.getPages().get(i)).intValue();
				// Each page gets its own Printable and PageFormat, so pages of different sizes
				// keep their own formats.
				book.append(doc.getPrintable(page), doc.getPageFormat(page));
			}
			PrinterJob job = PrinterJob.getPrinterJob();
			job.setJobName(setting.getDocumentName());
			job.setCopies(setting.getCopies());
			job.setPrintService(setting.findPrintService());
			job.setPageable(book);
			job.print();
		} catch (PrinterException ex) {
			// A printer failure returns before the foreign event, so the host is only told about
			// jobs that print() accepted.
			log.error("错误，找不到指定的打印机[" + setting.getPrinterName() + "]", ex);
			return;
		}
		fireForeignEventA();
	}
	
	/**
	 * 向外传递事后事件参数
	 */
	private void fireForeignEventA() {
		// Nothing is dispatched until the UI is ready, and the "message" parameter exists only
		// while the event is being dispatched.
		if(!isUiReady()) return;
		try {
			String message = getPrintSettings();
			if (message != null) {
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
	 * The settings of the last print, as XML.
	 */
	private String getPrintSettings() throws IOException, TransformerException {
		return XmlUtil.nodeToString(printHelper.toXml());
	}
}
