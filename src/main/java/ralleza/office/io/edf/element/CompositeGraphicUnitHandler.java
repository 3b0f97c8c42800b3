/*
 * Reads a CompositeGraphicUnit element into a GroupShape and writes one back out. Reading copies
 * the ID, Width and Height attributes and the Res, Thumbnail and Substitution texts onto the
 * shape. It then hands the Content child to a ContentHandler, which adds the parsed shapes as
 * group members. Writing is delegated entirely to GraphicElement, which receives the same document
 * and base path.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.layout.GroupShape;
import ralleza.office.dom.layout.ItemRegistry;
import ralleza.office.io.edf.EdfBaseParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CompositeGraphicUnitHandler extends EdfBaseParser {
	/**
	 * 图形单元组成元素：CompositeGraphicUnit
	 */
	public static final String COMPOSITE_GRAPHIC_UNIT_TAG = "CompositeGraphicUnit";
	/**
	 * 图形宽度：Width。
	 */
	public static final String WIDTH_ATTR = "Width";
	/**
	 * 图形高度：Height。
	 */
	public static final String HEIGHT_ATTR = "Height";

	/**
	 * 图形单元的资源标识：Res。 <Res>010201102311236988</Res>
	 */
	public static final String RES_TAG = "Res";
	/**
	 * 图形单元其它信息：图形的缩略说明：Thumbnail。
	 */
	public static final String THUMBNAIL_TAG = "Thumbnail";
	/**
	 * 图形单元其它信息：替代信息文本：Substitution。
	 */
	public static final String SUBSTITUTION_TAG = "Substitution";
	/**
	 * 遮罩的ID：Mask。 <Mask>10013</Mask>
	 */
	public static final String MASK_TAG = "Mask";
	/**
	 * 图形内容信息。 <Content>
	 * <Layer> ...
	 */
	public static final String CONTENT_TAG = "Content";

	private GroupShape graphicUnit = null;

	/**
	 * Registry handed on to the ContentHandler when the Content child is parsed.
	 */
	private ItemRegistry resources = null;

	public CompositeGraphicUnitHandler(GroupShape gu, ItemRegistry ip) {
		super(null);
		this.graphicUnit = gu;
		this.resources = ip;
	}

	/**
	 * The tag and child names are compared ignoring case. Width is stored through setAngle and
	 * Height through setThickness, and a non-numeric value for either throws
	 * NumberFormatException. Children with other names are skipped.
	 */
	public void readElement(Element gu) {
		if (!COMPOSITE_GRAPHIC_UNIT_TAG.equalsIgnoreCase(gu.getNodeName()))
			return;
		String id = null;
		// The ID the writer gives the unit (GraphicElement.toXml), by which page objects name it
		// as BaseRef.
		if (gu.hasAttribute("ID")) {
			id = gu.getAttribute("ID");
			graphicUnit.setName(id);
		}
		// 图形的宽度属性
		if (gu.hasAttribute(WIDTH_ATTR)) {
			String width = gu.getAttribute(WIDTH_ATTR);
			graphicUnit.setAngle(Float.valueOf(width).floatValue());
		}

		// 图形的高度
		if (gu.hasAttribute(HEIGHT_ATTR)) {
			String height = gu.getAttribute(HEIGHT_ATTR);
			graphicUnit.setThickness(Float.valueOf(height).floatValue());
		}

		// 解析图形对象
		for (Node node = gu.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element g = (Element) node;
			// 如果是资源标识
			if (g.getNodeName().equalsIgnoreCase(RES_TAG)) {
				graphicUnit.setTitle(g.getTextContent());
				continue;
			}
			// 如果是图形的缩略说明
			if (g.getNodeName().equalsIgnoreCase(THUMBNAIL_TAG)) {
				graphicUnit.setNote(g.getTextContent());
				continue;
			}
			// 如果是替换文本
			if (g.getNodeName().equalsIgnoreCase(SUBSTITUTION_TAG)) {
				graphicUnit.setTooltip(g.getTextContent());
				continue;
			}
			// 如果是内容
			if (g.getNodeName().equalsIgnoreCase(CONTENT_TAG)) {
				// The nested handler gets this handler's document and base path before reading, so
				// the layers it parses work in the same context.
				ContentHandler handler = new ContentHandler(graphicUnit, resources);
				handler.setDocument(this.getDocument());
				handler.setBasePath(getBasePath());
				handler.readElement(g);
				continue;
			}
			// 如果是遮罩
			if (g.getNodeName().equalsIgnoreCase(MASK_TAG)) {
				// 遮罩暂不处理
				continue;
			}
		}
	}

	/**
	 * No attributes are set here; GraphicElement.toXml builds the whole element under the
	 * CompositeGraphicUnit tag.
	 */
	public Element writeElement(Document doc) {
		GraphicElement ge = new GraphicElement(graphicUnit);
		ge.setDocument(this.getDocument());
		ge.setBasePath(getBasePath());
		return ge.toXml(doc, COMPOSITE_GRAPHIC_UNIT_TAG);
	}

}
