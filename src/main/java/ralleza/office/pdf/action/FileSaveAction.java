/*
 * Saves the open document back to its own file, always in PDF format. The write itself is done by
 * FileSaveAsAction's appAction; doAction only chooses the path and passes it, with format "pdf",
 * through temporary parameters. The path comes from the "~filename" custom metadata. When that
 * value is empty, the user picks a file in a save dialog, and the chosen path is stored in the
 * metadata before writing.
 */
package ralleza.office.pdf.action;

import ralleza.office.pdf.filechooser.FileChooserFactory;
import office.util.AppPaths;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.RandomAccessFile;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class FileSaveAction extends FileSaveAsAction {
	private static final long serialVersionUID = 1L;

	/**
	 * 从新覆盖文件
	 */
	public void doAction(ActionEvent e) {
		if (!super.checkLicense()) {
			return;
		}
		if (getPdfDocument() == null) {
			return;
		}
		// The "~isedit" flag must be exactly "true" to skip the confirmation; a missing flag is
		// treated as unchanged.
		if (!"true".equals(getPdfDocument().getDocumentInformation().getCustomMetadataValue("~isedit"))) {
			if (JOptionPane.showConfirmDialog(getPdfUi().getFrame(), "文件未进行任何改动，是否继续保存？") != JOptionPane.YES_OPTION) {
				return;
			}
		}
		String path = getPdfDocument().getDocumentInformation().getCustomMetadataValue("~filename");
		boolean isNewFie = false;
		// 判断是否存在文件
		if (path == null || path.length() == 0) {
			isNewFie = true;
			JFileChooser chooser = FileChooserFactory.saveChooser(null, AppPaths.getDesktopDirectory()
					+ getPdfDocument().getDocumentInformation().getTitle() + ".pdf");
			chooser.setDialogTitle("保存");
			while (true) {
				int returnVal = chooser.showSaveDialog(getPdfUi().getFrame());
				if (returnVal != JFileChooser.APPROVE_OPTION) {
					return;
				} else {
					File f = chooser.getSelectedFile();
					// A name must have text, a dot and an extension, with no path or wildcard
					// characters, so "report" is rejected and the dialog reopens.
					if (!f.getName().matches("[^/\\\\<>*?|\"]+\\.[^/\\\\<>*?|\"]+")) {// 文件名不合法
						JOptionPane.showMessageDialog(getPdfUi().getFrame(), "文件名不合法");
						continue;
					}
					String format = chooser.getFileFilter().getDescription();// (*.uoa)或者(*.pdf)
					// The extension is cut from the filter description between the last dot and
					// the last parenthesis, so "(*.pdf)" gives "pdf".
					String postfix = format.substring(format.lastIndexOf(".") + 1, format.lastIndexOf(")"));

					if (!f.getName().endsWith(postfix)) {
						path = f.getPath() + "." + postfix;
						f = new File(path);
					}
					if (f.exists()) {// 如果文件已经存在
						if (JOptionPane.showConfirmDialog(getPdfUi().getFrame(), "文件已经存在，是否覆盖？") != JOptionPane.YES_OPTION) {
							continue;
						} else {
							try {
								// Opening the file for read-write and closing it at once checks
								// that it can be written before it is overwritten.
								RandomAccessFile raf = new RandomAccessFile(f, "rw");
								raf.close();
							} catch (Exception ex) {
								if (JOptionPane.showConfirmDialog(getPdfUi().getFrame(), "另一个程序正在使用此文件，是否重新选择？") == JOptionPane.YES_OPTION) {
									continue;
								}
								return;
							}
						}
					} else {
						try {
							if (!f.getParentFile().exists()) {
								f.getParentFile().mkdirs();
							}
						} catch (Exception ex) {
							JOptionPane.showMessageDialog(getPdfUi().getFrame(), "文件名或路径不合法，无法保存");
							return;
						}
					}
					path = f.getPath();// 文件不存在、选择覆盖、将路径赋值
					break;
				}
			}
		}
		if (path == null)
			return;
		if (isNewFie) {
			getPdfDocument().getDocumentInformation().setCustomMetadataValue("~filename", path);
		}
		String format = "pdf";// 将文件直接覆盖为PDF格式
		// These parameters exist only around the inherited appAction call, which reads
		// "type=filename" as the path to write.
		addParameter("type=filename", path);
		addParameter("format", format);
		appAction();
		removeParameter("type=filename");
		removeParameter("format");
	}

}
