/*
 * Opens a document in the PDF viewer from one of four parameter forms. They are checked in the
 * order filename, stream, url, svc, and the first one set wins. Streams and URLs are first copied
 * into a temporary file, and every path then goes through openPath. openPath converts non-PDF
 * files to a temporary PDF and starts a DocumentLoadThread. The thread is kept so waitLoaded can
 * join it, and fireForeignEventA passes the opened file name outward.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import ralleza.office.ctrl.OfficePanel;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.pdf.PdfDocumentWriter;
import ralleza.office.pdf.filechooser.FileChooserFactory;
import ralleza.util.StringTool;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 打开文档："type=filename"(文件路径)、"type=stream"(输入流)、"type=url"(网络地址)、
 * "type=svc"(服务名与地址)。PDF由DocumentLoadThread载入；版式文件(OFD等)先读成文档，
 * 转成PDF后载入。
 */
public class FileOpenAction extends PDAction {

	private static final long serialVersionUID = 1L;

	static final Log logger = LogFactory.getLog(FileOpenAction.class);

	/**
	 * 最近打开的文件路径，由载入线程设置
	 */
	String fileName = null;

	/**
	 * 最近一次启动的载入线程
	 */
	private Thread loader = null;

	/**
	 * 从菜单打开：选择文件后按文件名打开
	 */
	@Override
	public void doAction(ActionEvent e) {
		JFileChooser chooser = FileChooserFactory.openChooser(getPdfUi().getFrame());
		if (chooser.showOpenDialog(getPdfUi().getFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		// The parameter is removed after the call so it does not shadow a later call that uses
		// another form.
		addParameter("type=filename", chooser.getSelectedFile().getAbsolutePath());
		appAction();
		removeParameter("type=filename");
	}

	@Override
	public void appAction() {
		Object obj = getParameter("type=filename");
		if (obj != null) {
			openPath(new File(obj.toString()));
			return;
		}
		obj = getParameter("type=stream");
		if (obj != null) {
			openInput((InputStream) obj, "stream");
			return;
		}
		obj = getParameter("type=url");
		if (obj != null) {
			String url = obj.toString();
			// The last path segment of the URL is used only to name the stream in log messages.
			openInput(openURL(url), new File(url).getName());
			return;
		}
		obj = getParameter("type=svc");
		if (obj != null) {
			// The value must be a String array; a missing first or second element is treated as
			// null by resolveService.
			String[] svc = (String[]) obj;
			String url = resolveService(svc);
			openInput(openURL(url), new File(url).getName());
		}
	}

	/**
	 * 服务名登记了服务地址时，文档地址接在服务地址之后；否则其中的完整地址就是文档地址，
	 * 另一项作为参数附在地址后
	 */
	private String resolveService(String[] svc) {
		String first = svc.length > 0 ? svc[0] : null;
		String second = svc.length > 1 ? svc[1] : null;
		OfficePanel panel = getPdfUi().getOffPanel();
		// For example, if the first element names a registered service address A and the second is
		// "/a.pdf", the result is A followed by "/a.pdf". If nothing is registered, a first value
		// plus "id=1" gets "?id=1" appended, or "&id=1" when it already contains '?'.
		String addr = (panel == null || first == null) ? null : panel.getServiceAddr(first);
		if (addr != null) {
			return addr + (second == null ? "" : second);
		}
		// The check indexOf > 0 requires a scheme before "://", so a value that starts with "://"
		// is not taken as a full address.
		if (second != null && second.indexOf("://") > 0) {
			return second;
		}
		if (second == null || second.length() == 0) {
			return first;
		}
		return first + (first.indexOf('?') < 0 ? "?" : "&") + second;
	}

	/**
	 * 把输入流存入临时文件后打开
	 */
	private void openInput(InputStream input, String name) {
		if (input == null) {
			return;
		}
		try {
			File temp = File.createTempFile("open", ".tmp");
			// The copy is left for deletion at JVM exit because the load thread reads it after
			// this method returns; the input stream itself is not closed here.
			temp.deleteOnExit();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buf = new byte[8192];
				int len;
				while ((len = input.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}
			openPath(temp);
		} catch (IOException e) {
			logger.error("can not read stream " + name, e);
		}
	}

	private void openPath(File source) {
		if (!source.exists()) {
			// 不存在的文件：显示openFile的提示
			openFile(source);
			return;
		}
		File pdf = source;
		// Detection is by content, not by extension, so a PDF with any name, including the .tmp
		// copies from openInput, loads directly.
		if (!isPdf(source)) {
			pdf = convertToPdf(source);
			if (pdf == null) {
				return;
			}
		}
		// Each open replaces this reference, so waitLoaded joins only the most recent load.
		loader = new DocumentLoadThread(this, pdf);
		loader.start();
	}

	/**
	 * 版式文件读成文档后写成同名的PDF临时文件
	 */
	private File convertToPdf(File source) {
		Document2 doc = openFile(source);
		if (doc == null) {
			return null;
		}
		// PdfDocumentWriter measures in millimetres; a .uot may be in 1/200 inch
		doc.changeUnit((byte) 5);
		try {
			// createTempFile reserves a unique name, which is then made into a directory so the
			// PDF can keep the source's base name inside it.
			File dir = File.createTempFile("ofd", "");
			dir.delete();
			dir.mkdirs();
			// The regex strips only the last extension, so "a.b.ofd" becomes "a.b.pdf"; a name
			// with no dot just gets ".pdf" added.
			File pdf = new File(dir, source.getName().replaceFirst("\\.[^.]*$", "") + ".pdf");
			PdfDocumentWriter writer = new PdfDocumentWriter(doc);
			writer.build();
			writer.save(pdf.getAbsolutePath());
			pdf.deleteOnExit();
			dir.deleteOnExit();
			return pdf;
		} catch (Exception e) {
			logger.error("can not convert " + source + " to pdf", e);
		}
		return null;
	}

	/**
	 * 文件以"%PDF"开头时是PDF文件
	 */
	static boolean isPdf(File f) {
		byte[] head = new byte[4];
		try {
			InputStream in = new FileInputStream(f);
			try {
				// Files shorter than four bytes, and files that cannot be read, count as not PDF.
				if (in.read(head) < 4) {
					return false;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return false;
		}
		return head[0] == '%' && head[1] == 'P' && head[2] == 'D' && head[3] == 'F';
	}

	/**
	 * 等待最近的载入线程结束
	 */
	public void waitLoaded(long millis) throws InterruptedException {
		if (loader != null) {
			// A join of 0 waits without limit; once the thread has ended, join returns at once.
			loader.join(millis);
		}
	}

	/**
	 * 向外传递事后事件参数：打开的文件路径(Base64)
	 */
	void fireForeignEventA() {
		if (!isUiReady())
			return;
		try {
			if (fileName != null) {
				// The path is encoded as UTF-8 and then Base64, so non-ASCII paths arrive intact;
				// the "message" parameter exists only for the duration of the dispatch.
				addParameter("message", StringTool.bytesToBase64Str(fileName.getBytes("utf-8")));
				getUiManager().dispatchForeignEvent(this);
				removeParameter("message");
			}
		} catch (UnsupportedEncodingException e) {
			logger.error("向外传递参数时错误!");
		}
	}
}
