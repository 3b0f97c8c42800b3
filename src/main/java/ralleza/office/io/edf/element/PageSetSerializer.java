/*
 * Reads and writes a set of pages. parse walks a PageSet element, opens each Page entry's BaseLoc
 * as a separate XML file, decodes it with PageCodec and adds it to the shared document, recursing
 * into nested PageSet elements. serialize does the reverse: it writes each document child to
 * Page_i/Content.xml and lists it in a new PageSet element. In both directions PageCodec gets the
 * page's own folder as its base directory.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.Watermark2;
import ralleza.office.io.DataSource;
import ralleza.office.io.edf.EdfBaseParser;
import office.util.XmlUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PageSetSerializer extends EdfBaseParser {
	public static final String PAGE_SET_TAG = "PageSet";
	private static final String COUNT_ATTR="Count";
	private static final String TEMPLATE_ATTR="Template";
	private static final String BASE_LOC_ATTR="BaseLoc";
	private static final String ID_ATTR="ID";
	
	/**
	 * Template given to every PageCodec when the PageSet has no Template attribute; it stays null
	 * unless setContext is called before parse.
	 */
	private Watermark2 context = null;

	public void setContext(Watermark2 context) {
		this.context = context;
	}

	public PageSetSerializer(DataSource source) {
		super(source);
	}


	public void parse(Element node) {
		if (!PAGE_SET_TAG.equals(node.getNodeName()))
			return;
		// A local copy keeps a Template attribute from changing the field, so the override reaches
		// only this set and the sets nested in it.
		Watermark2 context = this.context;
		if (node.hasAttribute(TEMPLATE_ATTR)) {
			String id = node.getAttribute(TEMPLATE_ATTR);
			context = getDocument().findTemplate(id);
		}
		// Count stays 0 when the attribute is absent; a non-numeric value makes Integer.valueOf
		// throw out of parse before any page is read.
		int count = 0;
		if (node.hasAttribute(COUNT_ATTR))
			count = Integer.valueOf(node.getAttribute(COUNT_ATTR));
		// Sampled before the loop so the final check compares Count with how far
		// getDocument().getContext() moved; nested sets share the document, so whatever they add
		// counts toward this set too.
		int start = getDocument().getContext();
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element ele = (Element) child;
				if ("Page".equalsIgnoreCase(ele.getNodeName())) {
					long t1 = System.currentTimeMillis();
					String loc = ele.getAttribute(BASE_LOC_ATTR);
					if (!isRelativeLocation(loc)) {
						System.err.println(getClass().getSimpleName() + "---页面位置无效:" + loc);
						continue;
					}
					String url = resolvePath(loc);
					try {
						t1 = System.currentTimeMillis();
						Document doc = XmlUtil.parseDocument(openStream(url));							
						// Base is the resolved URL up to its last slash, so
						// ".../Page_0/Content.xml" gives ".../Page_0"; a URL with no slash makes
						// substring throw, and the catch below reports it.
						String base = url.substring(0, url.lastIndexOf("/"));							
						Page page = new Page();
						if (ele.hasAttribute(ID_ATTR))
							page.setName(ele.getAttribute(ID_ATTR));
						t1 = System.currentTimeMillis();
						PageCodec codec = new PageCodec(page, getSource());
						codec.setTemplate(context);
						codec.setBaseDirectory(base);
						codec.setDocument(getDocument());
						codec.parseElement(doc.getDocumentElement());
						// The page is added only after parseElement returns, so a page that fails
						// to open or decode is left out and the Count check reports the shortfall.
						getDocument().addSection(page);
						if (RootElement.debugTiming) {
							System.out.println(url+"---获取页面文档耗时" + (System.currentTimeMillis() - t1) + "毫秒--"+getClass().getSimpleName());
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (RootElement.debugTiming) {
						System.out.println(url+"---解析页面总共耗时" + (System.currentTimeMillis() - t1) + "毫秒"+this.getClass().getSimpleName()+url);
					}
				} else if (PAGE_SET_TAG.equalsIgnoreCase(ele.getNodeName())){
					// A nested PageSet gets a fresh serializer that shares this source, base path
					// and document, and the context after any Template override.
					PageSetSerializer current=new PageSetSerializer(this.getSource());
					current.setBasePath(getBase());
					current.setDocument(getDocument());
					current.setContext(context);
					current.parse(ele);
				}
			}
		}
		if (count != getDocument().getContext() - start)
			System.err.println(getClass().getSimpleName()+"---期望读出" + count + "个页面对象,但结果不符");
	}

	/**
	 * A location passes only if it is non-empty and, once backslashes are turned into slashes,
	 * does not start with "/", has no ":" and has no ".." segment: "./Page_0/Content.xml" passes,
	 * while "../x" and "C:\x" fail.
	 */
	private static boolean isRelativeLocation(String loc) {
		if (loc == null || loc.length() == 0)
			return false;
		String p = loc.replace('\\', '/');
		if (p.startsWith("/") || p.indexOf(':') >= 0)
			return false;
		for (String seg : p.split("/")) {
			if ("..".equals(seg))
				return false;
		}
		return true;
	}


	public Element serialize(Document doc) {
		Element root = doc.createElement(PAGE_SET_TAG);
		// Count is written first; each page then gets directory Page_i holding Content.xml, and a
		// Page entry whose BaseLoc parse() resolves again. The pages are counted with getChildCount,
		// as getChild gives them: the cover, when set, first.
		root.setAttribute(COUNT_ATTR, getDocument().getChildCount() + "");
		for (int i = 0; i < getDocument().getChildCount(); i++) {
			if (source2 != null)
				source2.reportProgress(i + 1, getDocument().getChildCount(), "正在序列化第" + (i + 1) + "/" + getDocument().getChildCount() + "页....");
			// Any failure on page i, including a child that is not a Page, is rethrown labelled
			// Page_i, so serialize stops at the first bad page, whereas parse skips a bad page.
			try {
				File outFile = new File(resolvePath("Page_" + i));
				outFile.mkdirs();
				Page section = (Page) getDocument().getChild(i);
				PageCodec codec = new PageCodec(section, getSource());
				codec.setDocument(getDocument());
				codec.setBaseDirectory(outFile.getAbsolutePath());
				FileOutputStream fos = new FileOutputStream(outFile
						.getAbsolutePath()
						+ File.separator
						+ "Content.xml");				
				OutputStream bos = new BufferedOutputStream(fos);
				XmlUtil.writeNode(bos, codec.toElement(doc));
				bos.close();
				Element sectionEle = doc.createElement("Page");
				sectionEle.setAttribute(ID_ATTR, section.getName23());
				// Both BaseLoc forms pass isRelativeLocation, so parse can read either one back.
				if (enabled)
					sectionEle.setAttribute(BASE_LOC_ATTR, "./Page_" + i + "/Content.xml");
				else
					sectionEle.setAttribute(BASE_LOC_ATTR, "Page_" + i + "/Content.xml");
				root.appendChild(sectionEle);
			} catch (Exception ex) {
				throw new RuntimeException("Page_" + i, ex);
			}
			if (source2 != null)
				source2.reportProgress(i + 1, getDocument().getChildCount(), "第" + (i + 1) + "/" + getDocument().getChildCount() + "页序列化完毕!");
		}
		return root;
	}

}
