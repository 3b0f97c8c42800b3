/*
 * Base for actions that run inside the PDF viewer. The UI manager is cast to PdfViewer, and from
 * it the main DocumentViewer and its PDDocument are reached; the main view or document may yield
 * null. doAction simply runs appAction, and appAction, beforeAction and afterAction are all empty
 * here, so subclasses supply behaviour by overriding them. The open helpers detect a file or
 * stream format, pick a matching reader and load content into a new Document2, reporting failures
 * in a dialog and returning null.
 */
package office.pdf.control;

import ralleza.office.ctrl.OfficeAction;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.ContentListener;
import ralleza.office.io.DocFormatDetector;
import ralleza.office.io.edf.EDFOFDReader;
import ralleza.office.io.edf.EDFUOF2Reader;
import ralleza.office.io.edf.EdfReaderBase;
import ralleza.office.io.edf.EdfWriterBase;
import ralleza.office.io.edf.UofReader;
import ralleza.office.io.edf.XdaReader;
import ralleza.office.io.edf.XmlEdfReader;
import office.swing.OptionDialog;
import ralleza.util.FileTool;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * <p>
 * Title: PDF 视图的动作基类
 * </p>
 */
public abstract class PDAction extends OfficeAction {
	/**
	 * @serial
	 */
	private static final long serialVersionUID = -3270702166593009361L;

	/**
	 * @return the PDF UI
	 */
	public PdfViewer getPdfUi() {
		// Throws ClassCastException if the UI manager is not a PdfViewer.
		return (PdfViewer) super.getUiManager();
	}

	protected DocumentViewer getDocController() {
		return getPdfUi().getMainView();
	}

	protected PDDocument getPdfDocument() {
		// With no main view there is no document, so null is returned instead of failing.
		if (null == this.getDocController()) {
			return null;
		}
		return getDocController().getDocument();
	}

	@Override
	protected void beforeAction() {
	}

	@Override
	protected void afterAction() {
	}

	protected void saveFile(String filePath, String fileFormat, PDDocument doc) {
		// A null doc falls back to the viewer's current document.
		if ((doc == null)) {
			doc = getPdfDocument();
		}

		File file = new File(filePath);
		// The target path comes from the file FileTool.getWritableFile returns, rather than from
		// filePath as given.
		file = FileTool.getWritableFile(file);
		String realFilePath = file.getAbsolutePath();

		EdfWriterBase edfWriter = null;
		if ("uof".equalsIgnoreCase(fileFormat) || "uoa".equalsIgnoreCase(fileFormat) || "ofd".equalsIgnoreCase(fileFormat))
		{

		}
		// 写入文件
		if (edfWriter != null) {
			try {
				edfWriter.writeToPath(realFilePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void writeTo(OutputStream output, String fileFormat, PDDocument doc) {
		if ((doc == null)) {
			doc = getPdfDocument();
		}

		EdfWriterBase edfWriter = null;
		if ("uof".equalsIgnoreCase(fileFormat) || "uoa".equalsIgnoreCase(fileFormat) || "ofd".equalsIgnoreCase(fileFormat))
		{

		}
		// 写入文件
		if (edfWriter != null) {
			try {
				edfWriter.writeTo(output);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// The stream is closed after every write attempt, failed or not, so callers
					// must not use it again.
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected Document2 openFile(File source) {
		return this.openFileWith(source, null);
	}

	protected Document2 openFileWith(File source, ContentListener l) {
		// 检查指定的文件是否存在
		if (!source.exists()) {
			// The message names the parent directory of the missing file.
			OptionDialog.showMessageDialog(getPdfUi().getOffPanel(), "指定的文件在[" + source.getParent() + "]不存在！");
			return null;
		}

		// 识别指定的EDF文件格式
		DocFormatDetector detector = new DocFormatDetector();
		if (detector.detectFile(source)) {
			String format = detector.getFormat();
			Document2 doc = new Document2();
			// The document is created disabled and returned that way; nothing here enables it.
			doc.setEnabled(false);

			// 创建读取器
			EdfReaderBase reader = null;
			// Each _c variant shares the reader of its plain format. A detected format with no
			// reader here is rejected with its description.
			if ("uof_edf".equals(format) || "uof_edf_c".equals(format)) {
				reader = new UofReader(source, format, doc);
			} else if ("xml_edf".equals(format) || "xml_edf_c".equals(format)) {
				reader = new XmlEdfReader(source, format, doc);
			} else if ("uof2_edf".equals(format)) {
				reader = new EDFUOF2Reader(source, doc);
			} else if ("ofd_edf".equals(format)) {
				reader = new EDFOFDReader(source, doc);
			} else if ("dia_edf".equals(format)) {
				reader = new XdaReader(source, doc);
			} else {
				OptionDialog.showMessageDialog(getPdfUi().getOffPanel(), "您选择的不是版式文件![" + detector.getFormatDescription() + "]");
				return null;
			}

			// 从指定的文件中读取文档内容
			if (l != null) {
				reader.addListener(l);
			}

			// The reader is closed straight after reading, before the listener is detached.
			reader.read();
			reader.close();

			if (l != null) {
				reader.removeListener(l);
			}

			// 返回创建的文档
			return doc;
		} else {
			OptionDialog.showMessageDialog(getPdfUi().getOffPanel(), "无法识别的文件![" + detector.getErrorMessage() + "]");
		}
		return null;
	}

	protected Document2 openStream(InputStream source) {
		return this.openStreamWith(source, null);
	}

	protected Document2 openStreamWith(InputStream source, ContentListener l) {
		// Unlike openFileWith, a null stream returns null without any dialog.
		if (source == null) {
			return null;
		}

		// 识别指定的EDF文件格式
		DocFormatDetector detector = new DocFormatDetector();
		if (detector.detectStream(source)) {
			String format = detector.getFormat();
			Document2 doc = new Document2();
			doc.setEnabled(false);

			// 创建读取器
			EdfReaderBase reader = null;
			// Same format-to-reader mapping as openFileWith, tested in a different order.
			if ("uof_edf".equals(format) || "uof_edf_c".equals(format)) {
				reader = new UofReader(source, format, doc);
			} else if ("xml_edf".equals(format) || "xml_edf_c".equals(format)) {
				reader = new XmlEdfReader(source, format, doc);
			} else if ("dia_edf".equals(format)) {
				reader = new XdaReader(source, doc);
			} else if ("uof2_edf".equals(format)) {
				reader = new EDFUOF2Reader(source, doc);
			} else if ("ofd_edf".equals(format)) {
				reader = new EDFOFDReader(source, doc);
			} else {
				OptionDialog.showMessageDialog(getPdfUi().getOffPanel(), "您选择的不是版式文件!\r\n[" + detector.getFormatDescription() + "]");
				return null;
			}

			if (l != null) {
				reader.addListener(l);
			}

			// 从指定的流中读取文档内容
			reader.read();
			reader.close();

			if (l != null) {
				reader.removeListener(l);
			}

			// 返回创建的文档
			return doc;
		} else {
			OptionDialog.showMessageDialog(getPdfUi().getOffPanel(), "无法识别的文件!\r\n[" + detector.getErrorMessage() + "]");
		}

		return null;
	}

	@Override
	public void appAction() {
	}

	@Override
	public void doAction(ActionEvent e) {
		// Runs appAction directly, so overriding appAction is enough to give a subclass behaviour.
		appAction();
	}
}
