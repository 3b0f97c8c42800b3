/*
 * Reads Content or CellContent elements into one of three targets and writes them back. Each
 * constructor sets exactly one target: a Page, a ConnectorShape cell or a GroupShape. That choice
 * decides both where parsed layers go and which element is written. Every Layer child is parsed by
 * a LayerElement into a new Layer: a page keeps the layer itself, a cell receives it as data, and
 * a group takes its children as members.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.layout.BaseShape;
import ralleza.office.dom.layout.ConnectorShape;
import ralleza.office.dom.layout.GroupShape;
import ralleza.office.dom.layout.ItemRegistry;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.io.edf.EdfBaseParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 复合图形内容结构，由多个Layer对象构成。<br> 输出为Content或CellContent元素。
 * 
 */
// <!ELEMENT Content (Layer*)>
public class ContentHandler extends EdfBaseParser {
	/**
	 * 页内容结构，由多个Layer组成：Content
	 */
	public static final String CONTENT_TAG = "Content";

	private Page document4 = null;

	private ConnectorShape cellContent = null;

	private GroupShape compositeObject = null;

	private ItemRegistry resources = null;

	public ContentHandler(Page p, ItemRegistry ip) {
		super(null);
		document4 = p;
		resources = ip;
	}

	public ContentHandler(ConnectorShape cell, ItemRegistry ip) {
		super(null);
		cellContent = cell;
		resources = ip;
	}

	public ContentHandler(GroupShape cp, ItemRegistry ip) {
		super(null);
		compositeObject = cp;
		resources = ip;
	}

	public void readElement(Element c) {
		// The tag name is matched case-sensitively, while Layer children are matched ignoring
		// case; other children are skipped.
		if (!CONTENT_TAG.equals(c.getNodeName()) && !"CellContent".equals(c.getNodeName()))
			return;
		for (Node node = c.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE || !"Layer".equalsIgnoreCase(node.getNodeName()))
				continue;
			Element layer = (Element) node;
			Layer l = new Layer();
			LayerElement handler = new LayerElement(l, resources);
			handler.setBasePath(getBasePath());
			handler.setDocument(this.getDocument());
			handler.parseXml(layer);

			// The page target is checked first. With several Layer children, the cell receives
			// setData once per layer.
			if (document4 != null) {
				document4.addLayer(l);
			} else {
				// 表示作为表格的单元体
				if (cellContent != null) {
					// 将解析出的对象放入单元体中
					this.cellContent.setData(l);
					System.out.println("将解析出的对象放入底纹对象");
				} else if (compositeObject != null) {
					// 将解析出的对象放入复合对象中
					for (int i = 0; i < l.getChildCount(); i++) {
						// Each child of the layer is cast to BaseShape, so a child of any other
						// type throws ClassCastException.
						compositeObject.addMember((BaseShape) l.getChild(i));
					}
					System.out.println("将解析出的对象放入复合对象");
				}
			}

		}

	}

	/**
	 * 生成Content或CellContent元素。
	 */
	public Element writeElement(Document doc) {
		Element content = null;
		if (cellContent != null) {
			// 需要使用元素
			long cellContentID = this.getDocument().getSettings().getMaxUnitId();
			content = doc.createElement("CellContent");
			// 设置标识属性
			content.setAttribute("ID", cellContentID + "");
			// 设置单元体的宽度属性
			content.setAttribute("CellWidth", cellContent.getEndY() + "");
			// 设置单元体的高度属性
			content.setAttribute("CellHeight", cellContent.getEndX() + "");
			// 设置资源占用计数器
			this.getDocument().getSettings().setMaxUnitId(cellContentID+1);
			LayerElement le = new LayerElement(cellContent, resources);
			le.setBasePath(getBasePath());
			le.setDocument(this.getDocument());
			Element elem = le.toXml(doc);
			content.appendChild(elem);
		} else {
			Page p = document4;
			content = doc.createElement(CONTENT_TAG);
			// A handler built for a GroupShape has no page, so it writes an empty Content element.
			// Layers without children are left out.
			if (p != null) {
				for (int k = 0; k < p.getChildCount(); k++) {
					Layer l = (Layer) p.getChild(k);
					if (l.getChildCount() > 0) {
						LayerElement layer = new LayerElement(l, resources);
						layer.setBasePath(getBasePath());
						layer.setDocument(this.getDocument());
						Element elem = layer.toXml(doc);
						content.appendChild(elem);
					}
				}
			}
		}
		return content;
	}
}
