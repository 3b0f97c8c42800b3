/*
 * Resolves application resources (XML, icons, images) by path, preferring a copy under the ralleza
 * temp directory and otherwise extracting the classpath resource there. Paths not starting with
 * /resources get the static basePath as a prefix; while basePath is unset that prefix is the text
 * null. basePath is set by setBasePath or by an imagepath attribute met in parseDocument, so loads
 * made earlier resolve differently. Icons and images are cached in static maps keyed by the
 * requested name, and names that failed are remembered so later lookups return null without
 * touching disk.
 */
package app.office;

import office.util.AppPaths;
import office.util.XmlUtil;
import ralleza.util.FileTool;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ResourceLoader {
	private static final Log logger = LogFactory.getLog(ResourceLoader.class);

	/**
	 * 图片资源包基准路径
	 */
	private static String basePath;

	/**
	 * Keyed by the name passed to loadImage, not the resolved path; no code here removes entries.
	 */
	private static Map imageCache = new HashMap();

	/**
	 * Names that failed every lookup; loadImage returns null for them from then on, even if the
	 * file appears later.
	 */
	private static java.util.List missingImages = new ArrayList();

	/**
	 * Same scheme as imageCache and missingImages, used by loadIcon.
	 */
	private static Map iconCache = new HashMap();

	private static java.util.List missingIcons = new ArrayList();

	/**
	 * 缓存文档
	 */
	private static Map documentCache = new HashMap();

	/**
	 * 获取JAR包内的资源URL，字符串参数形式必须以“/”开头
	 * 
	 * @param path
	 * @return
	 */
	private static URL getResourceUrl(String path) {
		// Same prefix rule as the other lookups, so a path already prefixed with a basePath
		// starting with /resources is not prefixed twice.
		if (!path.startsWith("/resources")) {
			path = basePath + path;
		}
		return ResourceLoader.class.getResource(path);
	}

	/**
	 * 获取指定资源文件基于本地应用的路径，如果是本地文件则返回判定文件路径是否存在。<br/>
	 * 如果是相对路径则寻找以基地址{@code #basePath}为参照，同时判定该文件是否存在。<br/>
	 * 如果不存在还是会去尝试获取Java工程内包含的资源。
	 * 
	 * @param path
	 * @return
	 */
	public static String getLocalPath(String path) {
		if (path == null) {
			return null;
		}
		if (!path.startsWith("/resources")) {
			path = basePath + path;
		}
		// A local copy under the ralleza temp directory takes priority over the copy inside the jar.
		String tempDir = AppPaths.ensureDirectory("ralleza");
		File file = new File(tempDir + path);
		// Drops one separator where both sides have it, e.g. /tmp/ralleza/ plus /resources/a.png
		// gives /tmp/ralleza/resources/a.png.
		if (tempDir.endsWith(File.separator) && path.startsWith(File.separator)) {
			file = new File(tempDir + path.substring(1));
		}
		if (file.exists()) {
			return file.getAbsolutePath();
		} else {
			URL url = getResourceUrl(path);
			if (url != null) {
				// The jar copy is written to the same local file, so the next call returns it from
				// the exists branch.
				logger.debug("load resource jar and save as temp file = "+tempDir);
				try {
					FileTool.fromUrlToLocal(url, file.getAbsolutePath());
				} catch (IOException e) {
					logger.error("\u4e0b\u8f7d\u8fdc\u7a0b\u6587\u4ef6\u5931\u8d25", e);
					return null;
				}
				return file.getAbsolutePath();
			}
		}
		return null;
	}

	/**
	 * Unlike getLocalPath, it skips the local check and always copies; a failed copy is only
	 * logged and the path is still returned.
	 */
	private static String downloadResource(String path) {
		if (!path.startsWith("/resources")) {
			path = basePath + path;
		}
		String tempDir = AppPaths.ensureDirectory("ralleza");
		File file = new File(tempDir + path);
		URL url = getResourceUrl(path);
		if (url != null) {
			try {
				FileTool.fromUrlToLocal(url, file.getAbsolutePath());
			} catch (IOException e) {
				logger.error("\u4e0b\u8f7d\u8fdc\u7a0b\u6587\u4ef6\u5931\u8d25", e);
			}
			return file.getAbsolutePath();
		}
		return null;
	}

	/**
	 * Lookup only: it never extracts from the jar.
	 */
	private static String findLocalFile(String path) {
		if (!path.startsWith("/resources")) {
			path = basePath + path;
		}
		String tempDir = AppPaths.ensureDirectory("ralleza");
		File file = new File(tempDir + path);
		if (tempDir.endsWith(File.separator) && path.startsWith(File.separator)) {
			file = new File(tempDir + path.substring(1));
		}
		if (file.exists()) {
			return file.getAbsolutePath();
		}
		return null;
	}

	/**
	 * 打开资源文件对应的流，该方法返回资源流将会使用后进行关闭，如果未关闭可能会导致文件不能删除而产生占用。
	 * 
	 * @param path
	 * @return
	 */
	public static InputStream openResourceStream(String path) {
		// The caller owns the returned stream and must close it.
		String res = getLocalPath(path);
		if (res == null) {
			return null;
		}
		try {
			return new FileInputStream(res);
		} catch (FileNotFoundException e) {
			logger.error(e.getMessage());
		}
		return null;
	}

	/**
	 * 加载一个XML
	 * 
	 * @param path
	 *            文件路径，JAR包内的资源路径，也可以是相对于基地址的路径
	 * @return 文档实例
	 */
	public static Document loadXmlDocument(String path) {
		// The resource is extracted again on every call, even when a local copy exists; any parse
		// or copy error is logged and null returned.
		URL url = getResourceUrl(path);
		String res = null;
		if (url != null) {
			try {
				if (!path.startsWith("/resources")) {
					path = basePath + path;
				}
				String tempDir = AppPaths.ensureDirectory("ralleza");
				File file = new File(tempDir + path);
				logger.debug("load resource jar and save as temp file = "+tempDir);
				FileTool.fromUrlToLocal(url, file.getAbsolutePath());
				res = file.getAbsolutePath();
				return XmlUtil.parseDocument(new FileInputStream(res));
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return null;
	}

	/**
	 * 加载一个图片图标，如果不存在返回null
	 * 
	 * @param name
	 *            icon文件路径，相对于图片基地址，或以/resources/image开头的资源路径
	 * @return ImageIcon实例
	 */
	public static ImageIcon loadIcon(String name) {
		if (name == null) {
			return null;
		}
		// Known misses return before the cache and before any file access.
		if (missingIcons.contains(name)) {
			return null;
		}
		if (iconCache.get(name) != null) {
			return (ImageIcon) iconCache.get(name);
		}
		String res = name;
		if (!name.startsWith("/resources/image")) {
			res = basePath + name;
		}
		String localPath = findLocalFile(res);
		if (localPath == null && basePath != null && !name.startsWith("/resources/image")) {
			// Parent of basePath: for /resources/image/dark/ the search for a slash starts before
			// the trailing one and finds index 16, giving /resources/image/.
			String parentPath = basePath.substring(0, basePath.lastIndexOf("/", basePath.length() - 2) + 1);
			localPath = findLocalFile(parentPath + name);
		}
		// 找不到本地图片的情况下从资源URL提取
		if (localPath == null) {
			// Jar extraction is tried only after both local lookups fail, then again against the
			// parent directory.
			localPath = downloadResource(res);
		}
		// 找不到图片的情况下去判定上一级目录
		if (localPath == null && basePath != null) {
			String parentPath = basePath.substring(0, basePath.lastIndexOf("/", basePath.length() - 2) + 1);
			localPath = downloadResource(parentPath + name);
		}
		if (localPath == null) {
			missingIcons.add(name);
			return null;
		}
		// Only found icons are cached.
		ImageIcon icon = new ImageIcon(localPath);
		iconCache.put(name, icon);
		return icon;
	}

	/**
	 * 加载一个图片，如果不存在返回null
	 * 
	 * @param name
	 *            图片路径
	 * @return Image实例
	 */
	public static Image loadImage(String name) {
		if (name == null) {
			return null;
		}
		if (missingImages.contains(name)) {
			return null;
		}
		if (imageCache.get(name) != null) {
			return (Image) imageCache.get(name);
		}
		String res = name;
		if (!name.startsWith("/resources/image")) {
			res = basePath + name;
		}
		String localPath = findLocalFile(res);
		if (localPath == null && basePath != null && !name.startsWith("/resources/image")) {
			String parentPath = basePath.substring(0, basePath.lastIndexOf("/", basePath.length() - 2) + 1);
			localPath = findLocalFile(parentPath + name);
		}
		// 找不到本地图片的情况下从资源URL提取
		if (localPath == null) {
			localPath = downloadResource(res);
		}
		// 找不到图片的情况下去判定上一级目录
		if (localPath == null && basePath != null) {
			String parentPath = basePath.substring(0, basePath.lastIndexOf("/", basePath.length() - 2) + 1);
			// res is updated so the error message shows the last path tried.
			res = parentPath + name;
			localPath = downloadResource(res);
		}
		if (localPath == null) {
			System.err.println("\u627e\u4e0d\u5230\u56fe\u7247" + res);
			missingImages.add(name);
			return null;
		}
		Image icon = Toolkit.getDefaultToolkit().getImage(localPath);
		imageCache.put(name, icon);
		return icon;
	}

	/**
	 * Affects only later lookups; names already cached keep the images they resolved to.
	 */
	public static void setBasePath(String path) {
		basePath = path;
	}

	/**
	 * 解析XML文档，并设置图片基地址路径
	 * 
	 * @param path
	 *            源文件相对路径
	 */
	public static void parseDocument(String path) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			// 禁止解析外部实体
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			String res = getLocalPath(path);
			// A null local path makes new File throw; like parse errors it is only logged.
			Document d = dbf.newDocumentBuilder().parse(new File(res));
			// Cached under the caller's path string, so getDocument must be given the same string.
			documentCache.put(path, d);
			scanImageAttributes(d.getDocumentElement());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

	/**
	 * 递归扫描元素属性，设置图片基地址并预加载图标
	 * 
	 * @param e
	 */
	private static void scanImageAttributes(Element e) {
		// Pre-order depth-first walk; attributes are read in NamedNodeMap order, so an icon on the
		// same element resolves against a new imagepath only if that attribute is read first, and
		// descendants see the latest basePath.
		for (int i = 0; i < e.getAttributes().getLength(); i++) {
			Attr att = (Attr) e.getAttributes().item(i);
			if ("imagepath".equals(att.getName())) {
				setBasePath(att.getValue());
			}
			if ("icon".equals(att.getName())) {
				loadIcon(att.getValue());
			}
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Element.ELEMENT_NODE) {
				scanImageAttributes((Element) n);
			}
		}
	}

	/**
	 * Null when parseDocument was never called for this path or failed before caching.
	 */
	public static Document getDocument(String sourceFile) {
		return (Document) documentCache.get(sourceFile);
	}

}
