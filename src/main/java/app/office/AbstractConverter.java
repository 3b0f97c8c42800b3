/*
 * Base for document converters, with static helpers, format checks, progress reporting and a trial
 * watermark. Static helpers turn raw content into Base64 and back, deflating with zlib any data
 * that is neither ZIP nor already zlib so the decoder can detect and inflate it. Static checks
 * decide whether a path or URL holds OFD or UOF content using DocFormatDetector, and for OFD also
 * a full EDFOFDReader pass. Each instance holds an overwrite flag, an entries list and an optional
 * ContentListener; every notify method forwards to the listener only when one is set. Subclasses
 * supply isCancelled, which addTrialWatermark checks before stamping randomly chosen pages.
 */
package app.office;

import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.io.DocFormatDetector;
import ralleza.office.io.edf.EDFOFDReader;
import ralleza.office.io.ContentListener;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.document.UofDocument;
import office.util.TextMetrics;
import ralleza.util.FileTool;
import ralleza.util.StringTool;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public abstract class AbstractConverter {

	/**
	 * Only stored and returned by the accessors; it starts false.
	 */
	private boolean overWrite = false;

	/**
	 * Raw list created empty by the constructor; nothing else in this class reads or fills it.
	 */
	protected List entries;
	/**
	 * While null, every notifyProgress and notifyMessage call does nothing.
	 */
	private ContentListener progressWatcher = null;

	public AbstractConverter() {
		super();
		entries = new ArrayList();
	}

	abstract protected boolean isCancelled();

	public static InputStream getRawStreamFromBase64(String base64) {
		byte[] tmp = StringTool.base64StrToBytes(base64);
		// A leading 0x78 0x9c is a zlib header, so such data is wrapped in an InflaterInputStream
		// and callers read the decompressed bytes; anything else is returned as decoded. Fewer
		// than two decoded bytes make the index access throw.
		boolean compressed = (tmp[0] == 0x78 && tmp[1] == (byte) 0x9c);
		InputStream in = new ByteArrayInputStream(tmp);
		if (compressed)
			in = new InflaterInputStream(in);
		return in;
	}

	/**
	 * Any failure, checked IOException included, leaves through sneakyThrow unwrapped, which is
	 * why no throws clause is needed.
	 */
	public static boolean saveBase64ToRawFile(String base64, String fileName) {
		try {
			InputStream in = getRawStreamFromBase64(base64);
			boolean res = FileTool.saveTo(in, fileName);
			in.close();
			return res;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns null when FileTool.saveTo reports failure; the stream is left open for the caller.
	 */
	public static String getBase64FormRawStream(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (FileTool.saveTo(in, out))
			return StringTool.bytesToBase64Str(out.toByteArray());
		else
			return null;
	}

	public static String getBase64FormRawFile(String fileName) {
		try {
			String res = "\u7a7a\u767d\u5b57\u7b26\u4e32";
			InputStream in = new BufferedInputStream(new FileInputStream(fileName));
			// The mark lets the two-byte peek be undone, so both branches copy the file from byte
			// zero.
			in.mark(1024);
			byte[] b = new byte[2];
			in.read(b);
			in.reset();
			// 0x50 0x4b starts a ZIP entry; ZIP and zlib data are encoded untouched, everything
			// else is deflated first so getRawStreamFromBase64 can later recognise and inflate it.
			if ((b[0] == 0x50 && b[1] == 0x4b) || (b[0] == 0x78 && b[1] == (byte) 0x9c)) {
				res = getBase64FormRawStream(in);
			} else {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				// The deflater is finished before bo is read here.
				DeflaterOutputStream dos = new DeflaterOutputStream(bo);
				// Only a successful copy replaces the default value of res.
				if (FileTool.saveTo(in, dos)) {
					dos.finish();
					res = getBase64FormRawStream(new ByteArrayInputStream(
							bo.toByteArray()));
				}

			}
			in.close();
			return res;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// A detector holds the last detected format between detectPath and getFormat, so each static
	// check creates its own.

	/**
	 * 检测文件是否是合法的OFD
	 * 
	 * @param path
	 * @return
	 */
	public static boolean verfyOFDFile(String path) {
		// A missing path fails at once, before any format detection.
		if (!new File(path).exists())
			return false;
		boolean res = false;
		DocFormatDetector detector = new DocFormatDetector();
		// The detector must recognise the file and name its format ofd_edf, compared without case.
		res = (detector.detectPath(path) && "ofd_edf"
				.equalsIgnoreCase(detector.getFormat()));
		if (!res)
			return res;
		res = false;
		Document2 spreadsheet = new Document2();
		EDFOFDReader reader = new EDFOFDReader(path, spreadsheet);
		// Level 5 here against level 3 in checkIfValidOfdFile; read returns 0 on success and any
		// other code fails the check.
		reader.setLevel(5);
		if (reader.read() != 0)
			return false;
		List list = spreadsheet.getSignatures();
		// A file with no signatures is rejected, so only signed OFD content passes.
		if (list == null || list.isEmpty()) {
			return false;
		}
		Iterator it = list.iterator();
		// Every signature must pass canAddSignature; the first false or exception returns false.
		while (it.hasNext()) {
			SealInfoBase sign = (SealInfoBase) it.next();
			try {
				if (!spreadsheet.canAddSignature(sign))
					return false;
			} catch (Exception e) {
				return false;
			}
		}
		res = true;
		return res;
	}

	/**
	 * 检查文件是否是合法的OFD文件
	 * 
	 * @param path
	 * @return
	 */
	public static boolean checkIfValidOfdFile(String path) {
		if (!new File(path).exists())
			return false;
		DocFormatDetector detector = new DocFormatDetector();
		boolean res = (detector.detectPath(path) && "ofd_edf"
				.equalsIgnoreCase(detector.getFormat()));
		boolean valid = false;
		Document2 doc = new Document2();
		EDFOFDReader reader = new EDFOFDReader(path, doc);
		// The result depends only on read returning 0; doc.clearAll runs on both outcomes before
		// returning.
		reader.setLevel(3);
		if (reader.read() == 0) {
			valid = true;
		}
		doc.clearAll();
		return valid;
	}

	/**
	 * 检查文件是否是合法的UOF文件
	 * 
	 * @param path
	 * @return
	 */
	public static boolean checkIfValidUofFile(String path) {
		DocFormatDetector detector = new DocFormatDetector();
		// Accepts both uof_edf and uof2_edf; there is no existence check, so the outcome rests on
		// detectPath.
		return (detector.detectPath(path) && ("uof_edf"
				.equalsIgnoreCase(detector.getFormat()) || "uof2_edf"
				.equalsIgnoreCase(detector.getFormat())));
	}

	/**
	 * 检查文件是否是合法的OFD文件
	 * 
	 * @param ftpPath
	 * @return
	 */
	public static boolean checkIfValidOfdFtpFile(String ftpPath) {
		DocFormatDetector detector = new DocFormatDetector();
		boolean res = false;
		try {
			// Any scheme URLConnection supports is read; a malformed URL or I/O failure yields
			// false.
			URL url = new URL(ftpPath);
			URLConnection connection = url.openConnection();
			InputStream in = connection.getInputStream();
			res = detector.detectStream(in);
			in.close();
			res = (res && ("ofd_edf".equalsIgnoreCase(detector.getFormat())));
		} catch (Exception e) {
			res = false;
		}
		return res;
	}

	/**
	 * 检查文件是否是合法的UOF文件
	 * 
	 * @param ftpPath
	 * @return
	 */
	public static boolean checkIfValidUofFtpFile(String ftpPath) {
		DocFormatDetector detector = new DocFormatDetector();
		boolean res = false;
		try {
			URL url = new URL(ftpPath);
			URLConnection connection = url.openConnection();
			InputStream in = connection.getInputStream();
			res = detector.detectStream(in);
			in.close();
			res = (res && ("uof_edf".equalsIgnoreCase(detector.getFormat()) || "uof2_edf"
					.equalsIgnoreCase(detector.getFormat())));
		} catch (Exception e) {
			res = false;
		}
		return res;
	}

	public void setProgressWatcher(ContentListener aWatcher) {
		this.progressWatcher = aWatcher;
	}

	public ContentListener getProgressWatcher() {
		return this.progressWatcher;
	}

	public void setOverWrite(boolean aOverWrite) {
		this.overWrite = aOverWrite;
	}

	public boolean isOverWrite() {
		return this.overWrite;
	}

	protected void notifyProgress(String msg) {
		if (this.progressWatcher != null) {
			this.progressWatcher.onPartStart(msg);
		}
	}

	protected void notifyProgress(String msg, UofDocument node) {
		if (this.progressWatcher != null) {
			this.progressWatcher.onPartStartWithNode(msg, node);
		}
	}

	/**
	 * Range variants pass start and end through unchanged to the listener's onRangeStart methods.
	 */
	protected void notifyProgress(int start, int end, String msg) {
		if (this.progressWatcher != null) {
			this.progressWatcher.onRangeStart(start, end, msg);
		}
	}
	
	protected void notifyProgress(int start, int end, String msg, UofDocument node) {
		if (this.progressWatcher != null) {
			this.progressWatcher.onRangeStartWithNode(start, end, msg, node);
		}
	}

	/**
	 * Messages map to the listener's part-end callbacks, while notifyProgress maps to part-start
	 * ones.
	 */
	protected void notifyMessage(String msg) {
		if (this.progressWatcher != null) {
			this.progressWatcher.onPartEnd(msg);
		}
	}
	
	protected void notifyMessage(String msg, UofDocument node) {
		if (this.progressWatcher != null) {
			this.progressWatcher.onPartEndWithNode(msg, node);
		}
	}
	
	protected void addTrialWatermark(Document2 doc) {
		if (isCancelled())
			return;
		final float fontSize = 20;
		char[] values = {'E', 'X', 'A', 'M', 'P', 'L', 'E', ' ', 'T', 'R', 'I', 'A', 'L'};
		String str = new String(values);
		FontConfig cf = doc.getFontConfig("Arial");
		// getContext is used as the page count; children 0 to count-1 are cast to Page.
		int count = doc.getContext();
		Random r = new Random();
		for (int i = 0; i < count; i++) {
			// Each page is stamped independently with a one-in-two chance.
			if (!r.nextBoolean())
				continue;
			Page page = (Page) doc.getChild(i);
			float height = page.getHeight();
			float width = page.getWidth();
			// The text is added to the page's last child of type 2.
			Layer layer = page.findLastChildOfType((byte) 2);
			TextObject text = new TextObject();
			FontProperties f = text.getFontSet();
			f.setAsianFont(cf);
			f.setFont(cf);
			f.setFontSize(fontSize);
			PropertySet props = text.getProperties();
			props.setBackgroundColor(SpreadsheetColor.BLACK);
			props.setPrintable(true);
			props.setVisible(false);
			// Font size as a fraction of the document page width, e.g. 20 / 210 ≈ 0.095; it also
			// serves as line height and as the run's extra width.
			float fs = fontSize / doc.getPageWidth();
			float[] xPositions = TextMetrics.charPositions(cf, 0, false, str, fs);
			// Empty metrics end the whole method, so later pages get no watermark.
			if (xPositions == null || xPositions.length == 0)
				return;
			TextRun run = new TextRun();
			float xStart = 0.0f;
			float yStart = fs + 0.2f;//防止英文字符出沿
			// Run width is the last character position plus fs, e.g. 5.0 + 0.095 = 5.095.
			run.setWidth(xPositions[xPositions.length - 1] + fs);
			run.setLineHeight(fs);
			run.setTitle(str);
			float[] yPositions = new float[xPositions.length];
			// Positions are shifted by xStart, which is 0, and every glyph shares the same
			// baseline yStart.
			for (int j = 0; j < xPositions.length; j++) {
				xPositions[j] = xStart + xPositions[j];
				yPositions[j] = yStart;
			}
			run.setXPositions(xPositions);
			run.setYPositions(yPositions);
			text.addRun(run);
			text.setWidth(run.getWidth());
			text.setHeight(run.getLineHeight() + 0.5f);
			// X is drawn from the height and Y from the width: with height 297 and getTop 0 the
			// bound is (int)267.3 = 267, giving X from 14.85 to 280.85. A bound of zero or less
			// makes nextInt throw.
			text.setX(r.nextInt((int) (height - text.getTop() - height / 10.0f)) + height / 20.0f);
			text.setY(r.nextInt((int) (width - text.getLeft() - width / 10.0f)) + width / 20.0f);
			layer.addChild((ShapeElement) text);
		}
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the compiler demands no throws
		// clause; the erased cast rethrows the original throwable as it is, and the declared
		// return type lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}

}
