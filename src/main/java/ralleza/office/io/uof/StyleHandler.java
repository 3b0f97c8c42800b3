/*
 * Reads a sentence-style element into a CharStyle and writes it back. On its own opening tag, the
 * handler copies identifier, name, type, alias and the base and next style references into the
 * style, creating the style if none was given. It adds the style to the document and then starts a
 * CharacterProperties handler on the same element, so the run properties inside it land in the
 * style's CharProperties. finishElement pops that handler's state. writeIndent writes the
 * identifier and each optional attribute whose key is set, then the run properties in wrapped form
 * inside the style element.
 */
package ralleza.office.io.uof;

import app.office.dom.ValueMapper;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.CharStyle;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class StyleHandler extends XmlNodeHandler implements XmlTagNames {
	// uof:句式样
	public static final String STYLE_TAG = "uof:句式样";
	public static final String LOC_ID_VALUE = "u0043";
	public static final String ATTR_LIST_VALUE = "标识符 名称 类型 别名 基式样引用 后继式样引用";
	// 字:别名
	public static final String ALIAS_ATTR3 = "字:别名";
	// 字:基式样引用
	public static final String BASED_ON_ATTR = "字:基式样引用";
	// 字:后继式样引用
	public static final String NEXT_STYLE_ATTR = "字:后继式样引用";

	private UofDocument resources = null;
	private CharStyle style = null;

	public StyleHandler(CharStyle style, UofDocument resources) {
		this.style = style;
		this.resources = resources;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			}
			// 创建一个句式样对象
			if (style == null) {
				style = new CharStyle(null, null);
			}
			// 读取标识符数据
			String value = attributes.getValue("字:标识符");
			if (value != null) {
				style.setName(value);
			}
			// 读取名称数据
			value = attributes.getValue("字:名称");
			if (value != null) {
				style.setName2(value);
			}
			// 读取类型数据
			value = attributes.getValue("字:类型");
			if (value != null) {
				style.setLevel(ValueMapper.parseLayoutMode(value));
			}
			// 读取别名
			value = attributes.getValue(ALIAS_ATTR3);
			if (value != null) {
				style.setAlias(value);
			}
			// 读取基式样引用
			value = attributes.getValue(BASED_ON_ATTR);
			if (value != null) {
				// References are resolved at parse time through findElementByNameOrId, so the
				// result is whatever that lookup holds when this tag is read.
				style.setParentStyle(resources.findElementByNameOrId(value));
			}
			// 读取后继式样引用
			value = attributes.getValue(NEXT_STYLE_ATTR);
			if (value != null) {
				// A style naming its own identifier as successor is linked directly, because this
				// style is added to the document only below.
				if (value.equals(style.getName())) {
					style.setNextStyle(style);
				} else {
					style.setNextStyle(resources.findElementByNameOrId(value));
				}
			}
			// 添加到对象池
			resources.addElement(style);

			// The properties handler gets this element's name, so replaying the opening tag makes
			// it treat this element as its own and parse its children.
			CharProperties charProps = style.newCharProperties();
			CharacterProperties characterProps = new CharacterProperties(charProps, resources);
			characterProps.setParent(this);
			characterProps.setElementName(getElementName());
			getContext().finishElement(characterProps);
			characterProps.startElement(uri, localName, qName, attributes);
		}
	}

	/**
	 * 保存从子元素中得到的各种属性
	 */
	@Override
	public void finishElement(XmlNodeHandler node) {
		if (node instanceof CharacterProperties) {
			// Popping the state returns parsing to this handler once the nested properties handler
			// is done.
			getContext().popState();
			if (isIndent()) {
				System.out.println(node.getClass().getSimpleName() + "结束解析'" + node.getElementName() + "'");
			}
		}
		// The base handler always receives this handler, not the finished child.
		super.finishElement(this);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		this.writeText(writer, indent, STYLE_TAG);
		this.writeStringAttr(writer, "uof:locID", LOC_ID_VALUE);
		this.writeStringAttr(writer, "uof:attrList", ATTR_LIST_VALUE);
		this.writeStringAttr(writer, "字:标识符", style.getName());
		// 写入名称
		if (style.hasAttribute(268435459)) {
			this.writeStringAttr(writer, "字:名称", style.getName2());
		}
		// 写入类型
		if (style.hasAttribute((byte) 8)) {
			this.writeStringAttr(writer, "字:类型", ValueMapper.formatLayoutMode(style.getLevel()));
		}
		// 写入别名
		if (style.hasAttribute(268435460)) {
			this.writeStringAttr(writer, ALIAS_ATTR3, style.getAlias());
		}
		// 写入基式样引用
		if (style.hasAttribute(268435457)) {
			this.writeStringAttr(writer, BASED_ON_ATTR, style.getParentStyle().getName());
		}
		// 写入后继式样引用
		if (style.hasAttribute(268435458)) {
			this.writeStringAttr(writer, NEXT_STYLE_ATTR, style.getNextStyle().getName());
		}
		this.closeStartTag(writer, indent);
		CharProperties charProps = style.newCharProperties();
		CharacterProperties characterProps = new CharacterProperties(charProps, resources);
		// Wrapped mode drops the run-properties tags, so the property children sit directly under
		// the style element, one level deeper.
		characterProps.setWrapped(true);
		characterProps.writeIndent(writer, indent + 1);
		// Closes the style element opened above, after its nested properties.
		this.writeEmpty(writer, indent);
	}
}
