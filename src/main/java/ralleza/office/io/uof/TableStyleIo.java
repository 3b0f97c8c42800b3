/*
 * Reads a 文字表式样 element into a TableRowNode, registers it with the document, and writes it back.
 * Identifier, name, type, alias and the base and next style links are handled here. The paragraph
 * properties carried by the same element are delegated to a ParagraphPropsHandler working on the
 * style's row style, both when reading and when writing.
 */
package ralleza.office.io.uof;

import java.io.Writer;

import org.xml.sax.Attributes;

import app.office.dom.ValueMapper;
import ralleza.office.dom.field.TableRowNode;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

/**
 * 文字表式样分析器
 */
public class TableStyleIo extends XmlNodeHandler implements XmlTagNames {

	/**
	 * <uof:文字表式样>
	 */
	public final static String TEXT_STYLE_TAG = "uof:文字表式样";

	/**
	 * <uof:文字表式样>的locID属性值
	 */
	public final static String LOC_ID = "u0045";

	/**
	 * <uof:文字表式样>的attrList属性值
	 */
	public final static String ATTR_LIST = "标识符 名称 类型 别名 基式样引用 后继式样引用";

	/**
	 * <字:别名>属性
	 */
	public final static String ALIAS_ATTR2 = "字:别名";

	/**
	 * <字:基式样引用>属性
	 */
	public final static String BASED_ON_ATTR = "字:基式样引用";

	/**
	 * <字:后继式样引用>属性
	 */
	public final static String NEXT_STYLE_ATTR = "字:后继式样引用";

	/**
	 * 表式样
	 */
	private TableRowNode style;

	/**
	 * 文档对象
	 */
	private UofDocument context17 = null;

	/**
	 * 构造器
	 * 
	 * @param style
	 *            文字表式样
	 * @param doc
	 *            文档对象
	 */
	public TableStyleIo(TableRowNode style, UofDocument doc) {
		this.style = style;
		this.context17 = doc;
	}

	/**
	 * XML解析开始元素
	 * 
	 * @param namespaceURI
	 * @param localName
	 * @param qName
	 * @param atts
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent(

			))
				System.out.println(getClass().getSimpleName() + "开始解析");
			// A missing style is created here, so the object registered with the document may not
			// be the one passed to the constructor.
			if (style == null) {
				style = new TableRowNode(null, null);
			}
			String identifier = atts.getValue("字:标识符");
			if (identifier != null) {
				style.setName(identifier);
			}
			String name = atts.getValue("字:名称");
			if (name != null) {
				style.setName2(name);
			}
			String type = atts.getValue("字:类型");
			if (type != null) {
				style.setLevel(ValueMapper.parseLayoutMode(type));
			}

			String alias = atts.getValue(ALIAS_ATTR2);
			if (alias != null) {
				style.setAlias(alias);
			}

			String basedOn = atts.getValue(BASED_ON_ATTR);
			if (basedOn != null) {
				// The base style is resolved through the document at this point, so it must
				// already have been registered to be found.
				style.setParentStyle(context17.findElementByNameOrId(basedOn));
			}

			String nextStyle = atts.getValue(NEXT_STYLE_ATTR);
			if (nextStyle != null) {
				// A next-style reference equal to this style's own identifier is linked directly,
				// because this style is only added to the document further down.
				if (nextStyle.equals(style.getName())) {
					style.setNextStyle(style);
				} else {
					style.setNextStyle(context17.findElementByNameOrId(nextStyle));
				}
			}

			// Registration happens before the paragraph handler starts, so later styles can
			// resolve this one by name or identifier.
			context17.addElement(style);

			// 段落属性
			ParagraphPropsHandler handler = new ParagraphPropsHandler(
					style.getRowStyle(), this.context17);
			// The child handler takes this element's name and is pushed onto the context, then
			// receives the same start event so it reads the paragraph attributes carried by this
			// element itself.
			handler.setParent(this);
			handler.setElementName(getElementName());
			this.getContext().addChild(handler);
			handler.startElement(namespaceURI, localName, qName, atts);
		}
	}

	/**
	 * 子元素解析结束
	 * 
	 * @param child
	 *            子元素解析器
	 */
	@Override
	public void finishElement(XmlNodeHandler child) {
		if (child instanceof ParagraphPropsHandler) {
			if (isIndent(

			))
				System.out.println(child.getClass().getSimpleName() + "结束解析'"
						+ child.getElementName() + "'");
			// Pops the paragraph handler pushed in startElement; this handler is then finished
			// through super.finishElement(this).
			getContext().popChild();
		}
		super.finishElement(this);
	}

	/**
	 * 写
	 * 
	 * @param out
	 * @param indent
	 *            缩进
	 */
	@Override
	public void writeIndent(Writer out, int indent) {
		writeText(out, indent, TEXT_STYLE_TAG);
		writeAttr(out, "uof:locID", LOC_ID);
		writeAttr(out, "uof:attrList", ATTR_LIST);

		// The identifier is always written, so style must be non-null here. The other attributes
		// are written only when hasAttribute reports them set, and the base and next styles are
		// written by the referenced style's getName.
		writeAttr(out, "字:标识符", style.getName());
		if (style.hasAttribute(268435459)) {
			writeAttr(out, "字:名称", style.getName2());
		}
		if (style.hasAttribute((byte) 8)) {
			writeAttr(out, "字:类型", ValueMapper.formatLayoutMode(style
					.getLevel()));
		}
		if (style.hasAttribute(268435460)) {
			writeAttr(out, ALIAS_ATTR2, style.getAlias());
		}

		if (style.hasAttribute(268435457)) {
			writeAttr(out, BASED_ON_ATTR, style.getParentStyle()
					.getName());
		}

		if (style.hasAttribute(268435458)) {
			writeAttr(out, NEXT_STYLE_ATTR, style.getNextStyle()
					.getName());
		}

		// The paragraph properties are written after the start tag is closed and before writeEmpty
		// ends the element.
		closeStartTag(out, indent);

		ParagraphPropsHandler handler = new ParagraphPropsHandler(style
				.getRowStyle(), this.context17);
		handler.setParent(this);

		handler.writeEmptyHook(out, indent);
		writeEmpty(out, indent);
	}
}
