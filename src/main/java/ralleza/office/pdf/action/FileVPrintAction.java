/*
 * Exports the open document to another format through a conversion dialog. doAction shows the
 * dialog with this action and the stored PrinterConfig. appAction reads the chosen config from the
 * "option" parameter, where getCopyCount holds the format code. PDF output is written straight to
 * the target. For any other format, a temporary PDF is saved first, a converter from
 * ConvertorPoolHolder is run on it, and the temporary file is then deleted. Each write goes
 * through save, which keeps the reader's metadata keys out of the output.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import ralleza.convert.pool.ConvertAction;
import ralleza.convert.pool.ConvertorPoolHolder;
import ralleza.office.print.PrinterConfig;
import office.swing.FormatConversionDialog;
import office.swing.OptionDialog;

import java.awt.event.ActionEvent;
import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;

public class FileVPrintAction extends PDAction {
	private static final long serialVersionUID = 1L;
	/**
	 * Options given to the dialog each time it opens; appAction itself reads only the "option"
	 * parameter.
	 */
	private PrinterConfig printOptions = new PrinterConfig();

	public void doAction(ActionEvent e) {
		FormatConversionDialog dialog = new FormatConversionDialog(getPdfUi().getFrame());

		dialog.setAction(this);
		dialog.applySettings(printOptions);
		dialog.setVisible(true);
	}

	/**
	 * 把打开的文档按"option"(PrinterConfig)的格式写到其临时文件路径：1 图片(每页一个PNG，路径为目录)、
	 * 2 OFD、4 PDF；3 SVG、5 XPS 由登记的转换器转换
	 */
	public void appAction() {
		PrinterConfig config = (PrinterConfig) getParameter("option");
		PDDocument doc = getPdfDocument();
		if (config == null || doc == null) {
			return;
		}
		int format = config.getCopyCount();
		File target = new File(config.getTempPath());
		// Only OFD, PDF and XPS get an extension here; for image output the target path is used as
		// given.
		String ext = format == PrinterConfig.BYTE_TWO ? ".ofd" : format == PrinterConfig.BYTE_FOUR ? ".pdf" : format == PrinterConfig.BYTE_FIVE ? ".xps" : null;
		if (ext != null && target.isDirectory()) {
			// OFD、PDF、XPS 的路径为目录(默认路径、浏览所选)时写到其中，以打开的文档命名
			String name = doc.getDocumentInformation().getCustomMetadataValue("~filename");
			// The name falls back from "~filename" to the title and then to "vprint". Its folder
			// and last extension are dropped, so "/docs/a.b.pdf" exported to OFD becomes "a.b.ofd"
			// inside the target directory.
			name = name != null ? name : doc.getDocumentInformation().getTitle() != null ? doc.getDocumentInformation().getTitle() : "vprint";
			target = new File(target, new File(name).getName().replaceFirst("\\.[^.]*$", "") + ext);
		}
		try {
			if (format == PrinterConfig.BYTE_FOUR) {
				// 目标的文件夹不存在时先建立，如OFD、图片的转换器所做
				target.getAbsoluteFile().getParentFile().mkdirs();
				save(doc, target);
				return;
			}
			// The temporary copy goes in the system temp directory and is deleted in the finally
			// block, even when the conversion throws.
			File source = File.createTempFile("vprint", ".pdf");
			try {
				save(doc, source);
				boolean done;
				if (format == PrinterConfig.BYTE_ONE) {
					done = ConvertorPoolHolder.convert("sw-pdf2i", source, target, null);
				} else {
					// Formats other than OFD and XPS that reach this point, such as SVG, pass a
					// null action to the converter.
					ConvertAction action = format == PrinterConfig.BYTE_TWO ? ConvertAction.toOFD
							: format == PrinterConfig.BYTE_FIVE ? ConvertAction.toXPS : null;
					done = ConvertorPoolHolder.convert("pdf", action, source.getAbsolutePath(), target.getAbsolutePath(), null);
				}
				// A converter that returns false is reported together with the target path; an
				// exception is logged and its message is shown instead.
				if (!done) {
					OptionDialog.showMessageDialog(getPdfUi().getOffPanel(), "转换失败：" + target);
				}
			} finally {
				source.delete();
			}
		} catch (Exception e) {
			log.error("虚拟打印时错误!", e);
			OptionDialog.showMessageDialog(getPdfUi().getOffPanel(), "转换失败：" + e.getMessage());
		}
	}

	/**
	 * 写成PDF，不带阅读器自己的"~filename"、"~isedit"
	 */
	private void save(PDDocument doc, File file) throws Exception {
		PDDocumentInformation info = doc.getDocumentInformation();
		String filename = info.getCustomMetadataValue("~filename");
		String edited = info.getCustomMetadataValue("~isedit");
		// The previous values are restored in the finally block, so the open document keeps its
		// state even when the write fails.
		info.setCustomMetadataValue("~filename", null);
		info.setCustomMetadataValue("~isedit", null);
		try {
			doc.save(file.getAbsolutePath());
		} finally {
			info.setCustomMetadataValue("~filename", filename);
			info.setCustomMetadataValue("~isedit", edited);
		}
	}

}
