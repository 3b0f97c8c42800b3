package ralleza.convert.pool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralleza.convert.ConvertorPool;
import ralleza.convert.IConvertObject;

/**
 * 转换器池登记处: 按文件类型(扩展名或插件名)和转换动作找到转换器池并执行转换.
 * <p>
 * 登记的转换器: Office 文档和 HTML 由 LibreOffice(无界面)转为 PDF, HTML 再由 PDF 转 OFD 的池转为 OFD;
 * "pdf" 转 OFD 为 ralleza.office.convert.pdf.PDFConvertorPool; "sw-pdf2i" 由 PDFBox 把 PDF 各页转为图片;
 * "yz-dcs" 由 LibreOffice 把文档转为 UOF; "cwrd" 没有可用的程序转换, 其池给不出转换器.
 * 没有登记的类型和动作抛出 PoolNotFoundException, 池给不出转换器时抛出 NoConvertorException.
 */
public class ConvertorPoolHolder {

	private static final Log log = LogFactory.getLog(ConvertorPoolHolder.class);

	/**
	 * 键为 "类型:动作", 值为转换器池或其类名(有静态 getInstance 方法)
	 */
	private static final Map<String, Object> pools = new HashMap<String, Object>();

	private static final String[] OFFICE_TYPES = { "doc", "docx", "dot", "dotx", "rtf", "odt", "wps", "wpt", "xls", "xlsx", "ods", "et", "csv",
			"ppt", "pptx", "odp", "dps", "uot", "uos", "uop", "uof" };

	static {
		// Office documents to OFD go through the maker's own path (toPDF here, then its PDF reader)
		for (String type : OFFICE_TYPES) {
			register(type, ConvertAction.toPDF, new OfficeConvertorPool("pdf"));
		}
		register("html", ConvertAction.toOFD, new ChainConvertorPool("html"));
		register("htm", ConvertAction.toOFD, new ChainConvertorPool("htm"));
		// HTML is opened as a Writer document: LibreOffice's Writer/Web PDF export leaves out the links
		register("html", ConvertAction.toPDF, new OfficeConvertorPool("pdf", "HTML (StarWriter)"));
		register("htm", ConvertAction.toPDF, new OfficeConvertorPool("pdf", "HTML (StarWriter)"));
		pools.put(key("pdf", ConvertAction.toOFD), "ralleza.office.convert.pdf.PDFConvertorPool");
		register("sw-pdf2i", null, new PdfImageConvertorPool());
		register("yz-dcs", null, new OfficeConvertorPool("uof:UOF text"));
		register("cwrd", ConvertAction.toEDF, new UnsupportedConvertorPool("CWRD"));
	}

	private static String key(String type, ConvertAction action) {
		String t = type == null ? "" : type.trim().toLowerCase();
		if (t.startsWith(".")) {
			t = t.substring(1);
		}
		return t + ":" + (action == null ? "" : action.name());
	}

	/**
	 * 登记转换器池, 替换同类型同动作的旧池
	 */
	public static synchronized void register(String type, ConvertAction action, ConvertorPool pool) {
		pools.put(key(type, action), pool);
	}

	/**
	 * 取转换器池
	 * @param type 类型, 如 "doc"、".pdf"、"sw-pdf2i"
	 * @param action 动作, 插件类型可为 null
	 */
	public static synchronized ConvertorPool getPool(String type, ConvertAction action) throws PoolNotFoundException {
		String k = key(type, action);
		Object p = pools.get(k);
		if (p instanceof String) {
			try {
				p = Class.forName((String) p).getMethod("getInstance").invoke(null);
				pools.put(k, p);
			} catch (Throwable e) {
				throw new PoolNotFoundException("Convertor pool " + p + " for " + k + " can't be loaded: " + e);
			}
		}
		if (p == null) {
			throw new PoolNotFoundException("No convertor pool for " + k);
		}
		return (ConvertorPool) p;
	}

	/**
	 * 转换一个文件
	 * @return true 成功，false 失败
	 */
	public static boolean convert(String type, ConvertAction action, String source, String target, Map params) throws PoolNotFoundException, NoConvertorException {
		ConvertorPool pool = getPool(type, action);
		IConvertObject cv = pool.getConvertor();
		if (cv == null) {
			throw new NoConvertorException(pool + " can't give a convertor for " + key(type, action));
		}
		try {
			if (log.isDebugEnabled()) {
				log.debug(cv + " converts " + source + " to " + target);
			}
			return cv.convert(source, target, params);
		} finally {
			pool.releaseConvertor(cv);
		}
	}

	/**
	 * 用插件转换(插件只有一种动作)
	 */
	public static boolean convert(String type, String source, String target, Map params) throws PoolNotFoundException, NoConvertorException {
		return convert(type, (ConvertAction) null, source, target, params);
	}

	public static boolean convert(String type, File source, File target, Map params) throws PoolNotFoundException, NoConvertorException {
		return convert(type, (ConvertAction) null, source.getAbsolutePath(), target.getAbsolutePath(), params);
	}

	/**
	 * 转换流: 输入写入临时文件, 转换结果写到输出流(输出流不关闭)
	 */
	public static boolean convert(String type, ConvertAction action, InputStream in, OutputStream out, Map params) throws PoolNotFoundException, NoConvertorException, IOException {
		getPool(type, action);
		String ext = key(type, null);
		ext = ext.substring(0, ext.length() - 1);
		File src = File.createTempFile("pool_in_", "." + ext);
		File dst = File.createTempFile("pool_out_", ".tmp");
		try {
			Files.copy(in, src.toPath(), StandardCopyOption.REPLACE_EXISTING);
			boolean rst = convert(type, action, src.getAbsolutePath(), dst.getAbsolutePath(), params);
			if (rst) {
				Files.copy(dst.toPath(), out);
			}
			return rst;
		} finally {
			src.delete();
			dst.delete();
		}
	}
}
