/*
 * Picks a Parser for a zipped job package and runs it. getParser reads the Type attribute of the
 * Main.xml root element, lower-cases it, and keeps the part before the first dot. It then looks
 * that key up in a static table filled when the class loads; an absent or unregistered type falls
 * back to CommonParser. Each call builds a fresh parser and hands it the shared static config map.
 * The four call overloads open the zip, or first copy a stream into a temporary zip file, and log
 * any failure, returning null or false instead of throwing.
 */
package ralleza.office.parser;

import ralleza.office.parser.impl.CommonParser;
import ralleza.office.parser.impl.GongWenParser;
import ralleza.office.parser.impl.HTMLParser;
import ralleza.office.parser.impl.MergeParser;
import ralleza.office.parser.impl.MultiDocParser;
import ralleza.office.parser.impl.PDF2IMGParser;
import ralleza.office.parser.impl.TXTParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 任务包的分派器：按Main.xml根元素FileRoot的Type属性选出解析器，再由它转换任务包。
 * Type取第一个“.”之前的部分(如“wangye.guotu”取“wangye”)；没有Type或Type未登记时用通用解析器。
 */
public final class ParseInvoker {

	private static final Log log = LogFactory.getLog(ParseInvoker.class);

	/** Type到解析器类 */
	private static final Map parsers = new HashMap();

	/** 交给每个解析器的配置 */
	private static Map config = new HashMap();

	static {
		register("common", CommonParser.class);
		register("html", HTMLParser.class);
		register("wangye", HTMLParser.class);
		register("merge", MergeParser.class);
		register("multidoc", MultiDocParser.class);
		register("pdf2img", PDF2IMGParser.class);
		register("gongwen", GongWenParser.class);
		register("txt", TXTParser.class);
	}

	private ParseInvoker() {
	}

	/** 登记一种任务包类型的解析器 */
	public static void register(String type, Class parserClass) {
		// Keys are stored lower-cased here to pair with the lower-cased lookup in getParser, so
		// "HTML" and "html" name the same entry. Registering a type again replaces its earlier
		// class.
		parsers.put(type.toLowerCase(), parserClass);
	}

	public static void setConfig(Map config) {
		// Replaces the reference only: parsers created before keep the map they were given, and
		// parsers created afterwards get this one.
		ParseInvoker.config = config;
	}

	public static Map getConfig() {
		return config;
	}

	/**
	 * 取任务包对应的解析器。
	 */
	public static Parser getParser(ZipFile jobPkg) throws Exception {
		String type = null;
		ZipArchiveEntry main = jobPkg.getEntry("Main.xml");
		// Without Main.xml the package cannot be typed, so this fails with PACKAGE_ERROR, which
		// the call overloads catch and log.
		if (main == null) {
			throw new ParseException(ralleza.convert.ParseCode.PACKAGE_ERROR);
		}
		InputStream in = jobPkg.getInputStream(main);
		try {
			// attr reads the attribute from the root element of Main.xml; a missing attribute
			// gives null, which leads to CommonParser below.
			type = new XMLHelper(in).attr("Type");
		} finally {
			IOUtils.closeQuietly(in);
		}
		Class cls = null;
		if (type != null) {
			String key = type.toLowerCase();
			int dot = key.indexOf('.');
			// The check is dot > 0, so a leading dot does not cut the key. For example,
			// "WangYe.guotu" becomes "wangye", which maps to HTMLParser.
			if (dot > 0) {
				key = key.substring(0, dot);
			}
			cls = (Class) parsers.get(key);
		}
		if (cls == null) {
			cls = CommonParser.class;
		}
		if (log.isDebugEnabled()) {
			log.debug("Package type " + type + " -> " + cls.getName());
		}
		// A new instance is made for every package. Each registered class needs an accessible
		// no-argument constructor; otherwise the reflection error reaches the caller's catch.
		Parser parser = (Parser) cls.getDeclaredConstructor().newInstance();
		parser.setConfig(config);
		return parser;
	}

	/** 转换文件形式的任务包；成功时返回生成的文件，否则返回null */
	public static File call(String ticket, File jobPkg, File target) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(jobPkg);
			// Any exception from getParser or parse becomes a logged null. The zip is closed in
			// finally right after parse returns, so the parser must finish reading it within
			// parse.
			return getParser(zip).parse(ticket, zip, target);
		} catch (Exception e) {
			log.error("Parse " + ticket + " failed", e);
			return null;
		} finally {
			ZipFile.closeQuietly(zip);
		}
	}

	/** 转换流形式的任务包 */
	public static File call(String ticket, InputStream jobPkg, File target) {
		File temp = null;
		try {
			// The zip is opened from a file, so the stream is copied to disk first; the finally
			// block deletes that copy whether parsing succeeds or fails.
			temp = saveTemp(ticket, jobPkg);
			return call(ticket, temp, target);
		} catch (IOException e) {
			log.error("Parse " + ticket + " failed", e);
			return null;
		} finally {
			if (temp != null) {
				temp.delete();
			}
		}
	}

	/** 转换文件形式的任务包到输出流；成功时返回true */
	public static boolean call(String ticket, File jobPkg, OutputStream output) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(jobPkg);
			return getParser(zip).parse(ticket, zip, output);
		} catch (Exception e) {
			log.error("Parse " + ticket + " failed", e);
			return false;
		} finally {
			ZipFile.closeQuietly(zip);
		}
	}

	/** 转换流形式的任务包到输出流 */
	public static boolean call(String ticket, InputStream jobPkg, OutputStream output) {
		File temp = null;
		try {
			temp = saveTemp(ticket, jobPkg);
			return call(ticket, temp, output);
		} catch (IOException e) {
			log.error("Parse " + ticket + " failed", e);
			return false;
		} finally {
			if (temp != null) {
				temp.delete();
			}
		}
	}

	private static File saveTemp(String ticket, InputStream in) throws IOException {
		// The ticket is used only in the temp-file prefix; "job" alone already meets the
		// three-character minimum that createTempFile requires.
		File temp = File.createTempFile("job" + ticket, ".zip");
		OutputStream out = new FileOutputStream(temp);
		try {
			IOUtils.copy(in, out);
		} finally {
			out.close();
		}
		return temp;
	}
}
