/*
 * Reads and writes the package's main entry file, whose __main root lists one DocBody per
 * document. Reading builds a Document2 for each DocBody, fills its settings from the root
 * attributes, and follows SecDescription, DocInfo and DocRoot to parse security, metadata and
 * content through helpers. Writing lays each document out in a Doc_<index> folder, writing
 * Security.xml when there are signatures and Document.xml in every case, and returns the __main
 * element that points at them. The base parser's current document is switched for each entry, so
 * every helper receives the document being processed.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.DataSource;
import ralleza.office.io.edf.EdfBaseParser;
import office.util.XmlUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 主入口文件（__main）的读写。
 */
public class RootElement extends EdfBaseParser {
	private final static String ROOT_TAG = "__main";
	private final static String VERSION_ATTR = "Version";
	private final static String PHYSICAL_MODEL_ATTR = "PhysicalModel";
	private final static String SUBSET_TYPE_ATTR = "SubsetType";
	private static final String REVISION_TRACK_TAG = "RevisionTrack";
	private static final String DOC_BODY_TAG = "DocBody";
	private static final String SEC_DESCRIPTION_TAG = "SecDescription";
	private static final String DOC_ROOT_TAG = "DocRoot";
	/**
	 * Static, so turning it on prints parse timings for every instance.
	 */
	public static boolean debugTiming = false;
	/**
	 * Holds Document2 objects: parseXml appends to it, and toXml writes them in list order.
	 */
	private List documents;
	/** Whether the DocRoot and SecDescription paths are written with a leading "./". */
	private boolean useDotPrefix = false;

	public RootElement(DataSource source) {
		super(source);
		// Paths in the main file resolve from the package root.
		super.setBasePath("/");
		documents = new ArrayList(1);
	}

	public RootElement(Document2 document) {
		super(null);
		super.setDocument(document);
		documents = new ArrayList();
		// The given document is entry 0, whose settings supply the root attributes in toXml.
		documents.add(document);
	}

	public List getDocuments() {
		return documents;
	}

	/**
	 * Each DocBody produces its own Document2 that shares the root's Version, PhysicalModel
	 * and SubsetType; missing attributes are read as empty strings.
	 */
	public void parseXml(Element element) {
		if (!ROOT_TAG.equalsIgnoreCase(element.getNodeName())) {
			return;
		}
		String version = element.getAttribute(VERSION_ATTR);
		String physicalModel = element.getAttribute(PHYSICAL_MODEL_ATTR);
		String subsetType = element.getAttribute(SUBSET_TYPE_ATTR);
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element ele = (Element) node;
			if (REVISION_TRACK_TAG.equalsIgnoreCase(ele.getNodeName())) {
				System.out.println("TODO 对比物理版本和逻辑版本的对应关系---diaamain");
			} else if (DOC_BODY_TAG.equalsIgnoreCase(ele.getNodeName())) {
				// A document set before parsing and not yet in the list is used for the first
				// DocBody; every later DocBody gets a new Document2. With no preset document, two
				// DocBody elements give two new documents.
				if (getDocument() == null || documents.contains(getDocument())) {
					super.setDocument(new Document2());
				}
				getDocument().getSettings().setVersion(version);
				getDocument().getSettings().setPhysicalModel(physicalModel);
				getDocument().getSettings().setSubsetType(subsetType);
				documents.add(getDocument());
				for (Node child = ele.getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					// ele is reused for the child; the outer loop advances through node, so this
					// does not disturb it.
					ele = (Element) child;
					if (SEC_DESCRIPTION_TAG.equalsIgnoreCase(ele.getNodeName())) {
						String security = super.resolvePath(ele.getTextContent());
						try {
							Element securityEle = XmlUtil.parseDocument(
									super.openStream(security)).getDocumentElement();
							SecuritySerializer securitySerializer = new SecuritySerializer(getDocument(),
									getSource());
							securitySerializer.setBasePath(getBase());
							securitySerializer.setDocument(getDocument());
							securitySerializer.parseSecurity(securityEle);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("DocInfo".equalsIgnoreCase(ele.getNodeName())) {
						long timer = System.currentTimeMillis();
						DocInfoHandler docInfo = new DocInfoHandler(getDocument(), getSource());
						docInfo.setBasePath(getBase());
						docInfo.setDocument(getDocument());
						docInfo.parse(ele);
						if (debugTiming)
							System.out.println("解析元数据文件耗时" + (System.currentTimeMillis() - timer) + "毫秒");
					} else if (DOC_ROOT_TAG.equalsIgnoreCase(ele.getNodeName())) {
						long timer = System.currentTimeMillis();
						String xmlUrl = super.resolvePath(ele.getTextContent());
						// The base is everything before the url's last "/", so content paths
						// resolve relative to the folder holding the DocRoot file.
						String base = xmlUrl.substring(0, xmlUrl.lastIndexOf("/"));// 用这个地址来转换
						try {
							Element rootElement = XmlUtil.parseDocument(openStream(xmlUrl))
									.getDocumentElement();
							DocumentHandler document = new DocumentHandler(getDocument(), getSource());
							document.setBasePath(base);
							document.setDocument(getDocument());
							document.parse(rootElement);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (debugTiming)
							System.out.println(this.getClass().getSimpleName() + "--解析内容文件耗时"
									+ (System.currentTimeMillis() - timer) + "毫秒");
					}
				}
			}
		}
	}

	public Element toXml(Document document) {
		if (document == null) {
			try {
				document = XmlUtil.newDocument();
			} catch (ParserConfigurationException e) {
			}
		}
		// The list must not be empty: the root attributes come from the first document.
		super.setDocument((Document2) this.documents.get(0));
		Element root = document.createElement(ROOT_TAG);
		root.setAttribute(VERSION_ATTR, getDocument().getSettings().getVersion());
		root.setAttribute(PHYSICAL_MODEL_ATTR, getDocument().getSettings().getPhysicalModel());
		root.setAttribute(SUBSET_TYPE_ATTR, getDocument().getSettings().getSubsetType());
		for (int index = 0; index < this.documents.size(); index++) {
			super.setDocument((Document2) this.documents.get(index));
			// Folders are numbered by list position from 0, and the same index names the paths
			// written below.
			new File(resolvePath("Doc_" + index)).mkdirs();
			Element doc = document.createElement(DOC_BODY_TAG);
			root.appendChild(doc);
			// Security.xml is written only when there is at least one signature.
			if (getDocument().getSignatures() != null && getDocument().getSignatures().size() > 0) {
				try {
					FileOutputStream out = new FileOutputStream(
							resolvePath("Doc_" + index + File.separator + "Security.xml"));
					BufferedOutputStream stream = new BufferedOutputStream(out);
					SecuritySerializer serializer = new SecuritySerializer(getDocument(), getSource());
					serializer.setDocument(getDocument());
					serializer.setBasePath(getBase());
					XmlUtil.writeNode(stream, serializer.buildSecurity((Document) null));
					stream.close();

				} catch (Exception e) {
				}
				Element sec = document.createElement(SEC_DESCRIPTION_TAG);
				if (useDotPrefix) {
					sec.setTextContent("./Doc_" + index + "/Security.xml");
				} else {
					sec.setTextContent("Doc_" + index + "/Security.xml");
				}
				doc.appendChild(sec);
			}
			DocInfoHandler docInfo = new DocInfoHandler(getDocument(), getSource());
			docInfo.setBasePath(getBase());
			docInfo.setDocument(getDocument());
			// DocInfo is built inline in DocBody rather than as a separate file.
			doc.appendChild(docInfo.build(document));
			DocumentHandler documentHandler = new DocumentHandler(getDocument(), getSource());
			documentHandler.setSource(super.getSource());
			documentHandler.setDocument(getDocument());
			// The content handler's base path is the document's own Doc_ folder, so its output
			// lands there.
			documentHandler.setBasePath(resolvePath("Doc_" + index));
			try {
				FileOutputStream out = new FileOutputStream(
						resolvePath("Doc_" + index + File.separator + "Document.xml"));
				BufferedOutputStream stream = new BufferedOutputStream(out);
				XmlUtil.writeNode(stream, documentHandler.build((Document) null));
				stream.close();

			} catch (Exception e) {
				// A failure writing Document.xml stops the whole write with an exception carrying
				// the Doc_ folder name.
				throw new RuntimeException("Doc_" + index, e);
			}
			// DocRoot is appended last, so DocBody lists SecDescription (when there are
			// signatures), then DocInfo, then DocRoot. parseXml follows document order, so
			// security is read before metadata and content.
			Element texts = document.createElement(DOC_ROOT_TAG);
			if (useDotPrefix) {
				texts.setTextContent("./Doc_" + index + "/Document.xml");
			} else {
				texts.setTextContent("Doc_" + index + "/Document.xml");
			}
			doc.appendChild(texts);
		}
		return root;
	}
}
