/*
 * Reads a Page element into a Page model and writes the model back, handing the page area to
 * PageAreaCodec, resources to ResourcesSerializer and content to ContentHandler. Each direction
 * creates one ItemRegistry per page and passes that same instance to both resource and content
 * handling. Reading loads the resource file named by the PageRes element through the data source.
 * Writing lets ContentHandler fill the registry first, then writes the registry to its own
 * resource file next to the page. A template set with setTemplate is used when the element names
 * none.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.layout.ItemRegistry;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.Watermark2;
import ralleza.office.io.DataSource;
import ralleza.office.io.edf.EdfBaseParser;
import office.util.XmlUtil;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * EDF页面节点
 */
public class PageCodec extends EdfBaseParser {

  /** 页面节点标签 */
  public static final String PAGE_TAG = "Page";

  /** 页面模板属性 */
  private static final String TEMPLATE_ATTR = "Template";

  /** 页面设置 */
  private static final String AREA_TAG = "Area";

  /** 页面资源节点 */
  private static final String PAGE_RES_TAG = "PageRes";

  /** 动作节点 */
  public static final String ACTIONS_TAG = "Actions";

  /** 页面模型 */
  private Page model;
  
  /**
   * The default template for parsing; a Template attribute replaces it for one page only.
   */
  private Watermark2 template = null;

  public void setTemplate(Watermark2 i) {
    this.template = i;
  }

  /**
   * Only stored and returned; nothing in this class reads it.
   */
  private long pageIndex;
  public long getPageIndex() {
    return pageIndex;
  }

  public void setPageIndex(long i) {
    this.pageIndex = i;
  }

  public PageCodec(Page page, DataSource source) {
    super(source);
    model = page;
  }

  /**
   * 将Page节点转换为页面模型
   * 
   * @param element
   *          page节点
   */
  public void parseElement(Element element) {
    if (!PAGE_TAG.equals(element.getNodeName())) {
      return;
    }
    // A local copy lets the attribute override the default without changing the field. If
    // findTemplate yields null, no template is added, even when a default was set.
    Watermark2 template = this.template;
    // template
    if (element.hasAttribute(TEMPLATE_ATTR)) {
      String itemId = element.getAttribute(TEMPLATE_ATTR);
      template = getDocument().findTemplate(itemId);
    }
    // a template only where the page or its page set names one that is found (the OFD reader adds one only for a Template element)
    if (template != null)
      model.addTemplate(template);
    // resources shared by page resource and content
    ItemRegistry map = new ItemRegistry();
    Node child = element.getFirstChild();
    while (child != null) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        Element e = (Element) child;
        // pageSetup
        if (AREA_TAG.equalsIgnoreCase(e.getNodeName())) {
          // Area values go straight into the model's style setup.
          PageAreaCodec codec = new PageAreaCodec(model.getStyle());
          codec.setSource(getSource());
          codec.setDocument(getDocument());
          codec.parseElement(e);
        }
        // page resource
        else if (PAGE_RES_TAG.equalsIgnoreCase(e.getNodeName())) {
          long time=System.currentTimeMillis();
          String url = e.getTextContent();
          // The path is resolved against the base path before the stream is opened from the
          // source.
          url = resolvePath(url);
          try {
            InputStream in = super.openStream(url);
            Document doc = XmlUtil.parseDocument(in);
            ResourcesSerializer codec = new ResourcesSerializer(map, getDataSource());
            codec.setSource(getSource());
            codec.setBasePath(getBase());
            codec.setDocument(getDocument());
            codec.parseResources(doc.getDocumentElement());
            if (office.util.DebugFlags.debug) {
              System.out.println(getClass().getSimpleName()+"---\u89e3\u6790\u9875\u9762\u8d44\u6e90\u8017\u65f6" + (System.currentTimeMillis() - time) + "\u6beb\u79d2");
            }
          } catch (Exception ex) {
            System.err.println(getClass().getSimpleName()+"---\u89e3\u6790\u9875\u9762\u8d44\u6e90\u53d1\u751f\u9519\u8bef");
          }
        }
        // content
        else if ("Content".equalsIgnoreCase(e.getNodeName())) {
          long time=System.currentTimeMillis();
          ContentHandler codec = new ContentHandler(model, map);
          codec.setSource(getSource());
          codec.setBasePath(getBase());
          codec.setDocument(getDocument());
          codec.readElement(e);
          if (office.util.DebugFlags.debug) {
            System.out.println(getClass().getSimpleName()+"---\u89e3\u6790\u9875\u9762\u5185\u5bb9\u8017\u65f6" + (System.currentTimeMillis() - time) + "\u6beb\u79d2");
          }
        }
      }
      child = child.getNextSibling();
    }
  }

  /**
   * 将Page模型转换为节点
   * 
   * @param doc
   *          文档对象
   * @return 根节点
   */
  public Element toElement(Document doc) {
    Element root = doc.createElement(PAGE_TAG);
    long StateID = getDocument().getSettings().getMaxId();
    int counter = 0;
    // The expression adds StateID and 0 as numbers, then converts the result to text, so the name
    // equals the current max id and counter becomes 1. Example: max id 42 gives name "42". The max
    // id itself is not raised here.
    model.setName(StateID + (counter++) + "");
    // template
    if (model.getTemplateCount() > 0) {
      // Only the first template's name is written.
      root.setAttribute(TEMPLATE_ATTR, model.getTemplate(0)
          .getName());
    }
    // pageSetup
    if (model.getStyle().containsKey(Integer.valueOf(1074003970))) {
      PageAreaCodec codec = new PageAreaCodec(model.getStyle());
      codec.setSource(getSource());
      codec.setDocument(getDocument());
      Element pgsNode = codec.buildBoxes(doc, AREA_TAG);
      root.appendChild(pgsNode);
    }
    // page resource
    Element pagerd = doc.createElement(PAGE_RES_TAG);
    // enabled is inherited; when it is true, the path gets a "./" prefix. In both cases the name
    // ends in _1.xml, matching the file written below.
    if (enabled) {
      pagerd.setTextContent("./" + PAGE_RES_TAG + "_1.xml");
    } else {
      pagerd.setTextContent(PAGE_RES_TAG + "_1.xml");
    }
    root.appendChild(pagerd);
    // resources collected while encoding the content
    ItemRegistry map = new ItemRegistry();
    if (office.util.DebugFlags.debug) {
      System.out.println(getClass().getSimpleName()+"---\u9875\u9762\u5f00\u59cb  maxid = " + getDocument().getSettings().getMaxId());
    }
    ContentHandler codec = new ContentHandler(model, map);
    codec.setSource(getSource());
    codec.setBasePath(getBase());
    codec.setDocument(getDocument());
    Element con = codec.writeElement(doc);
    root.appendChild(con);
    // counter is 1 here, so the name is PageRes_1.xml. It is written after the content so the
    // registry holds every resource that encoding added.
    String filename = PAGE_RES_TAG + "_" + (counter) + ".xml";
    try {
      // The file is written straight to the local file system at the resolved path, not through
      // the data source.
      FileOutputStream out = new FileOutputStream(resolvePath(filename));
      OutputStream bos = new BufferedOutputStream(out);
      ResourcesSerializer reser = new ResourcesSerializer(map, getDataSource());
      reser.setSource(getSource());
      reser.setBasePath(getBase());
      reser.setDocument(getDocument());
      Element pge = reser.buildResources(doc);
      XmlUtil.writeNode(bos, pge);
      bos.close();
    } catch (Exception ex) {
      // Any write failure is rethrown unchecked with the file name, which stops the page's
      // encoding.
      throw new RuntimeException(getClass().getSimpleName() + "---" + filename, ex);
    }

    return root;
  }

}
