package app.office;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * 打包器: 把要转换的文档打成任务包(zip, 内含 Main.xml 和各文档), 交给 ParserFactory.parse 转换.
 * Main.xml 的根元素 FileRoot 的 Type 选择解析器(common、html、merge), Target 为目标格式;
 * DocBody 下每个 Component 是一个 File, FileLoc 为包内路径或 URL.
 */
public class PackerFactory {

	private static final PackerFactory instance = new PackerFactory();

	public static PackerFactory getInstance() {
		return instance;
	}

	private PackerFactory() {
	}

	/**
	 * 把文档打包为通用转换任务
	 * @param docs 文档(File、文件路径或 URL)
	 * @param withCover 为 true 时第一个文档作为封面
	 * @param target 目标格式, 如 "ofd"、"pdf"
	 * @return 任务包(zip 流), 出错时为 null
	 */
	public InputStream packCommon(List docs, boolean withCover, String target) {
		return pack("common", target, docs, withCover);
	}

	/**
	 * 把网页打包为 HTML 转换任务
	 * @param htmls 网页地址(URL、地址字串或本地 File)
	 */
	public InputStream packHTML(List htmls) {
		if (htmls == null) {
			return null;
		}
		List urls = new java.util.ArrayList();
		for (Object html : htmls) {
			// 本地网页以 file:/// 地址交给 HTML 解析器, 网页间的相对链接保持有效
			urls.add(html instanceof File ? "file://" + ((File) html).getAbsoluteFile().toURI().getPath() : html);
		}
		return pack("html", "ofd", urls, false);
	}

	/**
	 * 把 OFD 文档打包为合并任务
	 */
	public InputStream packMerge(List docs, boolean withCover) {
		return pack("merge", "ofd", docs, withCover);
	}

	private InputStream pack(String type, String target, List docs, boolean withCover) {
		if (docs == null) {
			return null;
		}
		ZipOutputStream zip = null;
		try {
			java.io.ByteArrayOutputStream pkg = new java.io.ByteArrayOutputStream();
			zip = new ZipOutputStream(pkg);
			StringBuilder main = new StringBuilder();
			main.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			main.append("<FileRoot Type=\"").append(type).append("\" Target=\"").append(target).append("\">\n");
			int start = 0;
			if (withCover && !docs.isEmpty()) {
				main.append("<Cover ID=\"0\">").append(component(zip, docs.get(0), 0)).append("</Cover>\n");
				start = 1;
			}
			main.append("<DocBody>\n");
			for (int i = start; i < docs.size(); i++) {
				main.append("<Component ID=\"").append(i).append("\">").append(component(zip, docs.get(i), i)).append("</Component>\n");
			}
			main.append("</DocBody>\n</FileRoot>\n");
			zip.putNextEntry(new ZipEntry("Main.xml"));
			zip.write(main.toString().getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.close();
			zip = null;
			return new java.io.ByteArrayInputStream(pkg.toByteArray());
		} catch (IOException e) {
			return null;
		} finally {
			IOUtils.closeQuietly(zip);
		}
	}

	/**
	 * 写一个文档: 文件放进包内 Doc/ 下, URL 直接作为 FileLoc
	 */
	private String component(ZipOutputStream zip, Object doc, int index) throws IOException {
		String loc;
		String name;
		if (doc instanceof URL || (doc instanceof String && ((String) doc).matches("^[a-zA-Z][a-zA-Z0-9+.-]+:/.*"))) {
			loc = doc.toString();
			name = loc.substring(loc.lastIndexOf('/') + 1);
		} else {
			File f = doc instanceof File ? (File) doc : new File(doc.toString());
			name = f.getName();
			loc = "Doc/" + index + "_" + name;
			zip.putNextEntry(new ZipEntry(loc));
			InputStream in = new FileInputStream(f);
			try {
				IOUtils.copy(in, zip);
			} finally {
				in.close();
			}
			zip.closeEntry();
		}
		String format = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.') + 1) : "";
		return "<File Format=\"" + escape(format) + "\" Title=\"" + escape(name) + "\"><FileLoc>" + escape(loc) + "</FileLoc></File>";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
