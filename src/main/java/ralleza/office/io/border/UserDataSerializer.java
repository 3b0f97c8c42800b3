/*
 * Handles user data in two modes, chosen by the constructor. Built with a document, it reacts to
 * SAX events and stores a Restriction, read from the restriction element's attributes, in that
 * document. Built with a node, createDataElement and readDataElement convert that node to and from
 * a DOM element according to its runtime type. Each constructor sets only one of the two fields.
 * The node methods therefore need the node constructor, and the restriction branch of startElement
 * needs the document constructor. writeIndent writes a user-data element whose two attributes are
 * empty.
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.ArrayNode;
import ralleza.office.dom.document.NamedNode;
import ralleza.office.dom.document.Restriction;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UserXmlNode;

import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

public class UserDataSerializer extends ralleza.office.io.AbstractPart {

	/**
	 * Target for parsed restrictions. It is set only by the document constructor.
	 */
	private UofDocument documentContext;

	/**
	 * Node converted by the DOM methods. It is set only by the node constructor, so an instance
	 * built with a document returns null from createDataElement.
	 */
	private NamedNode userData;

	public UserDataSerializer(NamedNode userData) {
		this.userData = userData;
	}

	public UserDataSerializer(UofDocument context) {
		this.documentContext = context;
	}

	/** 用户数据 */
	public static final String USER_DATA_ELEMENT = "数据:用户数据_6301";

	/** schema */
	public static final String SCHEMA_ATTR = "schema_630E";

	/** 文件名 */
	public static final String FILE_NAME_ATTR = "文件名_630F";

	/** 关系 */
	public static final String RELATION_ELEMENT = "数据:关系_6302";

	/** 名称 */
	public static final String NAME_ATTR = "名称_630D";

	/** 限制 */
	public static final String RESTRICTION_ELEMENT = "数据:限制_6303";

	/** 可否显示 */
	public static final String VISIBLE_ATTR = "可否显示_6304";

	/** 可否编辑 */
	public static final String EDITABLE_ATTR = "可否编辑_6305";

	/** 可否打印 */
	public static final String PRINTABLE_ATTR = "可否打印_6306";

	/** 用户XML */
	public static final String USER_XML_ELEMENT = "数据:用户XML_6307";

	/** 节点路径 */
	public static final String NODE_PATH_ATTR = "节点路径_6308";

	/** UOF引用 */
	public static final String UOF_DATA_ELEMENT = "数据:UOF_6309";

	/** 用户数据引用 */
	public static final String USER_DATA_REF_ATTR = "用户数据引用_630A";

	/** 引用类型 */
	public static final String REF_TYPE_ATTR = "引用类型_630B";

	/** 占位符文字 */
	public static final String PLACEHOLDER_TEXT_ELEMENT = "数据:占位符文字_630C";

	/** 标识符 */
	public static final String IDENTIFIER_ATTR = "标识符_4169";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is switched off at every start tag, so no element text is collected by this
		// handler.
		super.setRecording(false);
		if (getTagName().equals(qName)) {
			if (isDebug())
				System.out.println(this.getClass().getSimpleName() + "开始解析'"
						+ qName + "'");
			// schema
			String name = attributes.getValue(SCHEMA_ATTR);
			if (name != null) {
			}
			// 文件名
			String fileName = attributes.getValue(FILE_NAME_ATTR);
			if (fileName != null) {
			}
		} else if (RELATION_ELEMENT.equals(qName)) {
			String name = attributes.getValue(NAME_ATTR);
			if (name != null) {
			}
		} else if (RESTRICTION_ELEMENT.equals(qName)) {
			// Boolean.valueOf(null) is false, so a missing visible, editable or printable
			// attribute becomes false rather than an error.
			Restriction restriction = new Restriction();
			restriction.setEditable(Boolean.valueOf(attributes.getValue(EDITABLE_ATTR))
					.booleanValue());
			restriction.setPrintable(Boolean.valueOf(attributes.getValue(PRINTABLE_ATTR))
					.booleanValue());
			restriction.setVisible(Boolean.valueOf(attributes.getValue(VISIBLE_ATTR))
					.booleanValue());
			// documentContext must be non-null here, which holds only for an instance built with
			// the document constructor.
			documentContext.setRestriction(restriction);
		} else if (USER_XML_ELEMENT.equals(qName)) {
			UserXmlNode userXmlNode = new UserXmlNode();
			userXmlNode.setFileName(attributes.getValue(FILE_NAME_ATTR));
			userXmlNode.setNodePath(attributes.getValue(NODE_PATH_ATTR));
			userXmlNode.setSchema(attributes.getValue(SCHEMA_ATTR));
		} else if (UOF_DATA_ELEMENT.equals(qName)) {
		} else if (PLACEHOLDER_TEXT_ELEMENT.equals(qName)) {
		}

	}

	@Override
	public void writeIndent(Writer sb, int indent) {
		writeStartTag(sb, indent, USER_DATA_ELEMENT);

		writeAttribute(sb, SCHEMA_ATTR, "");

		writeAttribute(sb, FILE_NAME_ATTR, "");

		closeStartTag(sb, indent);

		// The schema and file name are always written empty.
		writeEndTag(sb, indent);

	}

	/**
	 * 创建数据元素
	 */
	public Element createDataElement(Document doc) {
		// The type checks are independent ifs, not else-ifs. A later match replaces an earlier
		// element, and a node of none of these types gives null.
		Element userDataElement = null;
		if (userData instanceof Restriction) {
			userDataElement = doc.createElement(RESTRICTION_ELEMENT);
			userDataElement.setAttribute(EDITABLE_ATTR, String
					.valueOf(((Restriction) userData).isEditable()));
			userDataElement.setAttribute(PRINTABLE_ATTR, String
					.valueOf(((Restriction) userData).isPrintable()));
			userDataElement.setAttribute(VISIBLE_ATTR, String
					.valueOf(((Restriction) userData).isVisible()));
		}
		if (userData instanceof UserXmlNode) {
			userDataElement = doc.createElement(USER_XML_ELEMENT);
			userDataElement.setAttribute(FILE_NAME_ATTR,
					((UserXmlNode) userData).getFileName());
			userDataElement.setAttribute(NODE_PATH_ATTR,
					((UserXmlNode) userData).getNodePath());
			userDataElement.setAttribute(SCHEMA_ATTR,
					((UserXmlNode) userData).getSchema());

		}
		if (userData instanceof ArrayNode) {
			userDataElement = doc.createElement(UOF_DATA_ELEMENT);
			// The ArrayNode case uses a literal prefixed attribute name instead of one of the
			// constants above.
			userDataElement.setAttribute("uof:附加数据", ((ArrayNode) userData)
					.getExtraData());

		}
		if (userData instanceof ralleza.office.dom.document.UofInfo) {
			userDataElement = doc.createElement(UOF_DATA_ELEMENT);
			userDataElement.setAttribute(NODE_PATH_ATTR,
					((ralleza.office.dom.document.UofInfo) userData).getNodePath());

		}
		return userDataElement;
	}

	/**
	 * 从数据元素读取属性
	 */
	public void readDataElement(Element userDataElement, UofDocument context) {
		// Values are trimmed before parsing, so " true " reads as true. DOM getAttribute returns
		// an empty string for an absent attribute, which reads as false.
		if (userData instanceof Restriction) {
			((Restriction) userData).setEditable(Boolean.valueOf(
					userDataElement.getAttribute(EDITABLE_ATTR).trim())
					.booleanValue());
			((Restriction) userData).setPrintable(Boolean.valueOf(
					userDataElement.getAttribute(PRINTABLE_ATTR).trim())
					.booleanValue());
			((Restriction) userData).setVisible(Boolean.valueOf(
					userDataElement.getAttribute(VISIBLE_ATTR).trim())
					.booleanValue());
			// Returns early, so a Restriction is never tested against the later types.
			return;
		}
		// Absent attributes arrive as empty strings from getAttribute, so these setters receive ""
		// rather than null.
		if (userData instanceof UserXmlNode) {
			((UserXmlNode) userData).setFileName(userDataElement
					.getAttribute(FILE_NAME_ATTR));
			((UserXmlNode) userData).setNodePath(userDataElement
					.getAttribute(NODE_PATH_ATTR));
			((UserXmlNode) userData).setSchema(userDataElement
					.getAttribute(SCHEMA_ATTR));

		}
		if (userData instanceof ArrayNode) {
		}
		if (userData instanceof ralleza.office.dom.document.UofInfo) {
			((ralleza.office.dom.document.UofInfo) userData)
					.setNodePath(userDataElement.getAttribute(NODE_PATH_ATTR));

		}
	}

}
