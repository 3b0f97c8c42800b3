/*
 * Writes the open PDF document to a file, an output stream or an upload URL, depending on which
 * parameter is set. doAction asks for a path in a save-as dialog and calls appAction with the
 * "type=filename" and "format" parameters, removing them afterwards. Other callers, FileSaveAction
 * among them, set "type=filename", "type=stream" or "type=url" themselves. Each branch sets the
 * reader's "~filename" and "~isedit" metadata to null before writing. Afterwards it restores the
 * name and marks the document unedited. Once the write returns without throwing, the target is
 * sent to the host as a Base64 "message" foreign event.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import ralleza.office.pdf.filechooser.FileChooserFactory;
import office.util.AppPaths;
import ralleza.util.HtmlTool;
import ralleza.util.StringTool;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.pdfbox.pdmodel.PDDocument;

public class FileSaveAsAction extends PDAction {
	private static final long serialVersionUID = 1L;
	/**
	 * The last target given to appAction: a file path, the stream's toString text, or the upload
	 * URL with its fileName query. It becomes the foreign event message.
	 */
	private String filePath = null;

	/**
	 * 保存当期文档
	 */
	public void doAction(ActionEvent e) {
		if (!super.checkLicense()) {// 判断是否具有权限
			return;
		}
		String path = null;
		// This default format is replaced by the selected filter's extension as soon as a file is
		// approved.
		String formate = "uoa";

		String defaultPath = getPdfDocument().getDocumentInformation().getCustomMetadataValue("~filename");
		if (defaultPath == null || defaultPath.length() == 0) {
			// When no file name is stored, the dialog starts in the user root directory with the
			// document title plus ".pdf".
			defaultPath = AppPaths.userRoot + getPdfDocument().getDocumentInformation().getTitle() + ".pdf";
		}
		JFileChooser chooser = FileChooserFactory.saveChooser(getPdfUi().getFrame(), defaultPath);
		chooser.setDialogTitle("另存为");
		while (path == null) {
			int returnVal = chooser.showSaveDialog(getPdfUi().getFrame());
			if (returnVal != JFileChooser.APPROVE_OPTION) {
				return;
			} else {
				File f = chooser.getSelectedFile();
				// Unlike FileSaveAction, an invalid name ends the action here instead of reopening
				// the dialog.
				if (!f.getName().matches("[^/\\\\<>*?|\"]+\\.[^/\\\\<>*?|\"]+")) {// 文件名不合法
					JOptionPane.showMessageDialog(getPdfUi().getFrame(), "文件名不合法，无法保存");
					return;
				}
				String description = chooser.getFileFilter().getDescription();// (*.uoa)或者(*.pdf)
				// A filter description such as "(*.uoa)" yields "uoa", which is also passed on as
				// the "format" parameter.
				formate = description.substring(description.lastIndexOf(".") + 1, description.lastIndexOf(")"));
				// A name without the filter's extension gets it appended, so "a.txt" under the pdf
				// filter becomes "a.txt.pdf".
				if (!f.getName().endsWith(formate)) {
					path = f.getPath() + "." + formate;
					f = new File(path);
				}

				if (!f.exists()) {
					try {
						if (!f.getParentFile().exists()) {
							f.getParentFile().mkdirs();
						}
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(getPdfUi().getFrame(), "文件名或路径不合法，无法保存");
						return;
					}
				}
				// Assigning path ends the loop; an existing file is used without asking whether to
				// overwrite it.
				path = f.getPath();
			}
		}

		addParameter("type=filename", path);
		addParameter("format", formate);
		appAction();
		removeParameter("type=filename");
		removeParameter("format");
	}

	public void appAction() {
		Object obj = getParameter("type=filename");
		if (obj != null) {
			String path = obj.toString();
			filePath = path;
			boolean bool = true;
			try {
				// The host's save handler can cancel the save by returning false; if it throws an
				// IOException, the save still goes ahead.
				bool = getUiManager().getSaveHandler().beforeSave(filePath);
			} catch (IOException e1) {
				log.error(e1.getMessage());
			}
			if (bool && getPdfDocument() != null) {
				// The original values are kept so that a failed save can put both back.
				String _filename = getPdfDocument().getDocumentInformation().getCustomMetadataValue("~filename");
				String _isedit = getPdfDocument().getDocumentInformation().getCustomMetadataValue("~isedit");
				try {
					// Setting the reader's own keys to null keeps them out of the written file.
					getPdfDocument().getDocumentInformation().setCustomMetadataValue("~isedit", null);
					getPdfDocument().getDocumentInformation().setCustomMetadataValue("~filename", null);

					// The completion message is shown after save succeeds, and a save exception
					// is reported to the user.
					getPdfDocument().save(path);
					getPdfDocument().getDocumentInformation().setCustomMetadataValue("~isedit", "false");
					// After a successful save the document counts as unedited and keeps its
					// original "~filename", not the save-as path.
					getPdfDocument().getDocumentInformation().setCustomMetadataValue("~filename", _filename);
					JOptionPane.showMessageDialog(null, "文件保存完毕！");
					fireForeignEventA();
				} catch (Exception e) {
					getPdfDocument().getDocumentInformation().setCustomMetadataValue("~isedit", _isedit);
					getPdfDocument().getDocumentInformation().setCustomMetadataValue("~filename", _filename);
					JOptionPane.showMessageDialog(null, "文件保存失败！");
					log.error("保存出现错误", e);
				}
			}
			return;
		}
		// The stream branch skips the beforeSave check, flushes the stream without closing it, and
		// shows no dialog.
		obj = getParameter("type=stream");
		if (obj != null) {
			OutputStream output = (OutputStream) obj;
			filePath = output.toString();
			try {
				String _filename = getPdfDocument().getDocumentInformation().getCustomMetadataValue("~filename");
				getPdfDocument().getDocumentInformation().setCustomMetadataValue("~isedit", null);
				getPdfDocument().getDocumentInformation().setCustomMetadataValue("~filename", null);
				getPdfDocument().save(output);
				getPdfDocument().getDocumentInformation().setCustomMetadataValue("~isedit", "false");
				getPdfDocument().getDocumentInformation().setCustomMetadataValue("~filename", _filename);
				output.flush();
				fireForeignEventA();
			} catch (Exception e) {
				output = null;
			}
			return;
		}
		obj = getParameter("type=url");
		if (obj != null) {
			String url = (String) obj;
			String _filename = getPdfDocument().getDocumentInformation().getCustomMetadataValue("~filename");
			String _isedit = getPdfDocument().getDocumentInformation().getCustomMetadataValue("~isedit");
			try {

				// The query's file name comes from "~filename", so "/docs/a b.pdf" appends
				// "?fileName=a+b.pdf" to the URL.
				File f = new File(_filename);
				url += "?fileName=" + URLEncoder.encode(f.getName(), "utf-8");
			} catch (UnsupportedEncodingException e2) {
				// 不加参数
			}

			filePath = url;
			boolean bool = true;
			try {
				bool = getUiManager().getSaveHandler().beforeSave(filePath);
			} catch (IOException e1) {
				log.error(e1.getMessage());
			}
			if (bool) {
				try {
					getPdfDocument().getDocumentInformation().setCustomMetadataValue("~isedit", null);
					getPdfDocument().getDocumentInformation().setCustomMetadataValue("~filename", null);
					// httpUpload uploads a temporary copy; the status code it returns decides
					// which message is shown, and the event is sent in either case.
					int responseCode = httpUpload(new URL(url), getPdfDocument());
					getPdfDocument().getDocumentInformation().setCustomMetadataValue("~isedit", "false");
					getPdfDocument().getDocumentInformation().setCustomMetadataValue("~filename", _filename);
					if (responseCode == HttpURLConnection.HTTP_OK) {
						JOptionPane.showMessageDialog(null, "文件保存完毕！");
					} else {
						JOptionPane.showMessageDialog(null, "文件保存失败！Http返回值 = " + responseCode);
					}
					fireForeignEventA();
				} catch (Exception e) {
					getPdfDocument().getDocumentInformation().setCustomMetadataValue("~isedit", _isedit);
					getPdfDocument().getDocumentInformation().setCustomMetadataValue("~filename", _filename);
					JOptionPane.showMessageDialog(null, "文件保存失败！Http返回值 = ");
					log.error("上传出现错误", e);
				}
			}
			return;
		}

	}

	private int httpUpload(URL url, PDDocument pdfDocument) throws Exception {
		// Temporary copies go in an application directory that is created on demand; each copy is
		// deleted once the upload call returns.
		File f = new File(AppPaths.edfDir);
		if (!f.exists()) {
			f.mkdirs();
		}
		File f1 = File.createTempFile("upload", ".pdf", f);
		// If the temporary path is not a regular file, nothing is uploaded and the method still
		// returns HTTP_OK.
		int responseCode = HttpURLConnection.HTTP_OK;
		if (f1.isFile()) {
			pdfDocument.save(f1.getAbsolutePath());
			responseCode = HtmlTool.uploadFileToServlet(url, f1.getAbsolutePath());
			f1.delete();
		} else {
			log.error("未能创建临时文件：" + AppPaths.edfDir);
		}
		return responseCode;
	}

	/**
	 * 向外传递事后事件参数
	 */
	private void fireForeignEventA() {
		// No event is sent before the UI is ready, and "message" is a parameter only while the
		// event is being dispatched.
		if (!isUiReady())
			return;
		try {
			String message = getTempFile();
			if (message != null) {
				addParameter("message", StringTool.bytesToBase64Str(message.getBytes("utf-8")));
				getUiManager().dispatchForeignEvent(this);
				removeParameter("message");
			}
		} catch (UnsupportedEncodingException e) {
			System.err.println("向外传递参数时错误!");
		}
	}

	private String getTempFile() {
		return filePath;
	}
}
