/*
 * Builds an OFD document from HTML sources one at a time, then turns web links between those
 * sources into page jumps inside the document. appendHTML converts one source to a temporary OFD
 * through the converter pool, with retry, and validates it. It then records the source under the
 * document's current context value in uriMap and appends the file. convertLinks later walks the
 * pages from pageIndex onward, matches hyperlinks of type 2 against uriMap, and swaps each match
 * for a GoTo action built on a ShapeRef. Because pageIndex is kept between calls, a later
 * convertLinks run handles only pages that were added after the previous run.
 */
package app.office;

import ralleza.convert.pool.ConvertAction;
import ralleza.convert.pool.ConvertorPoolHolder;
import ralleza.convert.pool.PoolNotFoundException;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.parser.ParserException;
import org.apache.commons.io.FileUtils;
import ralleza.util.StringTool;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 此助手负责把HTML转换为OFD文件并进行管理，也支持对已有的文件增量转换
 */
public class HTMLToOFDMaker extends EDFDocumentMaker {

	private static final Log log = LogFactory.getLog(HTMLToOFDMaker.class);

	/**
	 * Maps a trimmed source address to a TreeMap from a Long timestamp to an Integer page offset;
	 * insertion order is kept. It stays null until addURIMap or setURIMap runs.
	 */
	private Map uriMap = null;

	/**
	 * Next page that convertLinks will examine. -1 means start from the beginning, and after a run
	 * it is left at the page count.
	 */
	private int pageIndex = -1;

	/**
	 * 增量在已有的OFD文件上添加新的HTML文件
	 * 
	 * @param srcFile
	 *            文件绝对路径
	 * @return 转换并追加成功时返回true
	 */
	public boolean appendHTML (String srcFile) {
		try {
			// Intermediate files go under a per-day subfolder of the JVM temp directory, which is
			// created on demand.
			File htmlMiddle = new File(System.getProperty("java.io.tmpdir"), "h2tmp");
			htmlMiddle = new File(htmlMiddle, StringTool.getCurrentDateString());
			if (!htmlMiddle.exists()) htmlMiddle.mkdirs();
			// The name is unique per call, so repeated appends never overwrite each other's
			// intermediate file.
			File middleFile = File.createTempFile("html_mid_", ".ofd", htmlMiddle);
			try {
				String midFile = middleFile.getAbsolutePath();
				// True only if one of the pool attempts succeeded. If both fail and one of them
				// threw, that exception propagates instead.
				boolean b = convertWithRetry(srcFile, midFile);
				if (b) {
					if (log.isDebugEnabled()) {
						log.debug("成功将" + srcFile + "转换为中间文件.");
					}
					// An invalid intermediate file stops the append before any mapping is recorded
					// or any page is appended.
					if (checkIfValidOfdFile(midFile)){
						if (log.isDebugEnabled()) {
							log.debug("中间文件'" + middleFile + "'校验通过,继续任务");
						}
					} else {
						log.warn("中间文件'" + middleFile + "'校验失败!!!");
						return false ;
					}
					// 添加一条记录
					int offset = this.getEDFDocument().getContext();
					// The key is the source address, which convertLinks looks a link's URI up by.
					addURIMap(srcFile, offset);
					// Runs only after the offset has been read, so the recorded page number
					// reflects the document before this source is added. Its result becomes the
					// method's return value.
					b = this.appendOfdFile(midFile, srcFile);
				}
				return b;
			} finally {
				// 删除临时文件
				FileUtils.deleteQuietly(middleFile);
			}
		} catch (Throwable e) {
			// Rethrows any Throwable unchanged, including checked ones, without wrapping it.
			throw rethrow(e);
		}
	}

    protected boolean convertWithRetry(String fullName, String midFile) {
        try {
			// Allows two attempts. An exception thrown by the pool is remembered and the call is
			// retried; a missing pool aborts at once as a ParserException.
			int MAXTRYTIMES = 2;
			int tryTimes = 0;
			boolean b = false;
			Exception err = null;

			while (!b && tryTimes < MAXTRYTIMES) {
				try {
					b = ConvertorPoolHolder.convert("html",
							ConvertAction.toOFD, fullName, midFile, null);
				} catch (PoolNotFoundException ne) {
					throw new ParserException(ParserException.Mask.CONVERT_POOL_NULL, ne);
				} catch (Exception e) {
					err = e;
				}
				tryTimes++;
			}
			// The remembered error may come from an earlier attempt. For example, if attempt one
			// throws and attempt two returns false, attempt one's exception is thrown.
			if (!b) {
				log.warn("重试超过 " + tryTimes + " 次都不能成功,不再尝试");
				if (err != null) {
					throw err;
				}
			}
			return b;
        } catch (Throwable e) {
            throw rethrow (e);
        }
	}

	/**
	 * Registers the uri with one entry at timestamp 0. Any earlier mapping under the same key is
	 * replaced.
	 */
	private void addURIMap(String uri, int offset) {
		if (uriMap == null) {
			uriMap = new LinkedHashMap();
		}
		// Trimmed so that surrounding whitespace cannot stop a match in convertLinks.
		uri = uri.trim();
		// Recorded as convertLinks looks a link up: without one trailing slash (a folder's page)
		if (uri.endsWith("/")) {
			// Only the last slash is removed: "docs/" becomes "docs", and "docs//" becomes
			// "docs/".
			uri = uri.substring(0, uri.lastIndexOf("/"));
		}

		// A map whose only key is 0 yields this offset for every link time in convertLinks,
		// because a link time above 0 takes the first branch and a link time of 0 takes the else
		// branch.
		Map timeMap = new TreeMap();
		uriMap.put(uri, timeMap);
		timeMap.put(0L, offset);
	}

	/**
	 * 增加uri map
	 * 
	 * @param uirMap
	 */
	public void setURIMap(Map uirMap) {
		// Merges into any existing map, and same keys replace earlier entries. Each value must be
		// a Map from Long to Integer, because convertLinks casts it that way.
		if (uriMap == null) {
			uriMap = new LinkedHashMap();
		}
		uriMap.putAll(uirMap);
	}

	/**
	 * 将页面中的URL链接转变为页面跳转动作
	 */
	public void convertLinks() {
		// Needs at least two mapped sources. With zero or one, no link changes and pageIndex does
		// not move.
		if (uriMap == null || uriMap.size() <= 1) return;

		if (log.isDebugEnabled()) {
			log.debug("开始转换链接,缓存了" + uriMap.size() + "页对应关系");
		}

		Document2 ofdDoc = super.getEDFDocument();

		int pagecount = ofdDoc.getChildCount();
		// When getConvert() is non-null, page 0 is skipped and every target offset is raised by
		// one further down.
		if (pageIndex < 0) {// 为-1的话，表示从头开始转换
			pageIndex = 0;
			if (ofdDoc.getConvert() != null) {
				pageIndex = 1;
			}
		}
		// The loop counter is the field itself, so it ends at pagecount and a later call resumes
		// from there.
		for (; pageIndex < pagecount; pageIndex++) {
			Page curPage = (Page) ofdDoc.getChild(pageIndex);
			if(log.isDebugEnabled()){
				log.debug("准备转换第" + pageIndex +"页的URL链接转换为页面跳转动作");
			}
			if (curPage == null) {
				log.error("严重错误：page=null" + "当index=" + pageIndex + "时," + "pagecount=" + pagecount
						+ ",Covered=" + (ofdDoc.getConvert() != null));
				continue;
			}

			// 获取html的timestamp属性
			String timestamp = curPage.getStyle().getWebTimeStamp();
			String weburl = curPage.getStyle().getWebUrl();

			if (log.isDebugEnabled()) {
				log.debug("提取页面的扩展属性 ： timestamp = " + timestamp + ", weburl = " + weburl);
			}

			// Only the last child layer of type 5 is scanned. A page without one, or with an empty
			// one, is skipped.
			Layer done = curPage.findLastChildOfType((byte) 5);

			if (done == null || done.getElementCount() < 1) {
				continue;
			}

			int count = done.getElementCount();
			for (int i = 0; i < count; i++) {
				ShapeElement handle = (ShapeElement) done.getChild(i);
				// Links come from the paragraph lists of BaseShape elements, and each item is cast
				// to Hyperlink.
				List linkList = handle instanceof BaseShape ? ((BaseShape) handle).getParagraphs() : null;
				if (linkList == null) continue;
				for (Iterator iterator = linkList.iterator(); iterator.hasNext();) {
					Hyperlink link = (Hyperlink) iterator.next();
					// Only links of type 2 are rewritten. The replacement gets type 0, so a later
					// pass does not process it again.
					if (link.getType() != 2) {
						continue;
					}
					String uri = link.getUri();
					if (uri == null){
						continue;
					}
					// Strips the trailing slash the same way addURIMap does, so the keys line up.
					if (uri.endsWith("/")) {
						uri = uri.substring(0, uri.lastIndexOf("/"));
					}
					// Without a timestamp, or when it fails to parse as "yyyy-MM-dd HH:mm:ss" in
					// the default time zone, the link time stays 0.
					long timeInLong = 0;
					if (timestamp != null) {
						try {
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							timeInLong = format.parse(timestamp).getTime();

						} catch (Exception e) {
							log.error("HtmlToOFDMaker.convertLinks()  " + "timestamp 格式不对 =" + timestamp, e);
						}
					}
					Map timeMap = (Map) uriMap.get(uri);
					// A local page's link stays relative ("beta.html"), a URL whose path LibreOffice
					// percent-encodes ("./%E7%AC%AC.html"): its decoded path is resolved against the
					// page's own file, the key that page was recorded under.
					if (timeMap == null && weburl != null && new File(weburl).isFile()) {
						String path = uri;
						try {
							path = new URI(uri).getPath();
						} catch (URISyntaxException e) {
							// not a URL: its text is the path
						}
						if (path != null)
							timeMap = (Map) uriMap.get(new File(weburl).toPath().resolveSibling(path).normalize().toString());
					}
					if (timeMap == null) continue;
					Integer t = null;
					// Iterates in ascending time order. An entry older than the link time is taken
					// only if it is closer than any earlier one, but an entry at or after the link
					// time always overwrites t. With {0:3, 100:7}, a link time of 150 gives 7, 50
					// gives 7, and 0 gives 7.
					long min = Long.MAX_VALUE;
					for (Iterator timeIte = timeMap.entrySet().iterator(); timeIte.hasNext();) {
						Entry e = (Entry) timeIte.next();
						long time = (Long) e.getKey();
						if (timeInLong > time) {
							if ((Math.abs(timeInLong - time)) < min) {
								min = Math.abs(timeInLong - time);
								t = (Integer) e.getValue();
							}
						} else {
							t = (Integer) e.getValue();
						}
					}
					if (t == null) {
						continue;
					}
					if (ofdDoc.getConvert() != null) {
						t++;// 如果有封面增加一面
					}

					if (log.isDebugEnabled()) {
						log.debug("找到链接 ‘" + uri + "’ 与页面 ‘" + t + "’ 的对应关系，开始GoTo转换");
					}
					// The jump goes to page t, shown at position (10,10) with scale 1 and the XYZ
					// fit. It is registered on the document through addAction before these values
					// are set.
					ShapeRef jump = new ShapeRef(t);
					ofdDoc.addAction(jump);
					jump.setPrecision(AttributeConverter.parseDestFitType("XYZ"));
					jump.setLeft(10F);
					jump.setTop(10F);
					jump.setScale(1F);
					// The new link takes the old link's slot, so its position in the paragraph
					// list is kept. set changes no list size, so the running iterator stays valid.
					int index = linkList.indexOf(link);
					Hyperlink toPageLink = new Hyperlink();
					toPageLink.setType(0);
					toPageLink.setAction(jump);
					linkList.set(index, toPageLink);
				}
			}
		}
	}

	// 不声明受检异常，直接抛出原异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets the compiler treat T as unchecked, so no throws clause is
		// needed. The RuntimeException return type lets callers write "throw rethrow(e)".
		throw (T) thrown;
	}
}
