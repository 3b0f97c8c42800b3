/*
 * Parses and writes one sentence style as a CharStyle. The own start tag creates the style if
 * needed, copies identifier, name, type, alias, base and next-style references from attributes,
 * and registers it with the document. Any other tag reaching this handler goes to a new
 * CharPropertiesParser pushed on the context. writeIndent writes the identifier and only those
 * other attributes the style marks as set, followed by its character properties.
 */
package ralleza.office.io.border;

import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.CharStyle;
import ralleza.office.dom.document.UofDocument;
import app.office.dom.ValueMapper;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 一个句式样定义信息。
 */
public class StyleElement extends AbstractPart implements XmlTagNames {

	/**
	 * 句式样集：式样:句式样集_990F。
	 */
	public static final String styleSetTag = "式样:句式样集_990F";

	/**
	 * 句式样：式样:句式样_9910。
	 */
	public static final String styleTag = "式样:句式样_9910";

	/**
	 * 标识符：标识符_4100。
	 */
	public static final String identifierAttr = "标识符_4100";

	/**
	 * 式样的名称：名称_4101。
	 */
	public static final String nameAttr = "名称_4101";

	/**
	 * 式样的类型：类型_4102。
	 */
	public static final String typeAttr = "类型_4102";

	/**
	 * 式样的别名：别名_4103。
	 */
	public static final String aliasAttr = "别名_4103";

	/**
	 * 基式样的引用：基式样引用_4104。
	 */
	public static final String basedOnAttr = "基式样引用_4104";

	/**
	 * 后继式样的引用：后继式样引用_4105。
	 */
	public static final String nextStyleAttr = "后继式样引用_4105";

	/**
	 * Used to resolve the base and next style references and to register the parsed style.
	 */
	private UofDocument document = null;

	private CharStyle style = null;

	public StyleElement(CharStyle style, UofDocument document) {
		this.style = style;
		this.document = document;
	}

	public void startElement(String uri, String localName, String qname,
			Attributes attributes) {
		// Exact-case match on the element name set by the parent.
		if (getElementName().equals(qname)) {

			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ this.getElementName() + "'");
			}

			if (style == null) {
				style = new CharStyle(null, null);
			}

			String tmp = attributes.getValue(identifierAttr);
			if (tmp != null) {
				// The identifier goes to setName and the display name to setName2; writeIndent
				// reads the identifier back through getId.
				style.setName(tmp);
			}
			tmp = attributes.getValue(nameAttr);
			if (tmp != null) {
				style.setName2(tmp);
			}
			tmp = attributes.getValue(typeAttr);
			if (tmp != null) {
				style.setLevel(ValueMapper.parseLayoutMode(tmp));
			}
			tmp = attributes.getValue(aliasAttr);
			if (tmp != null) {
				style.setAlias(tmp);
			}

			// The base style is looked up by name or id in the document as it stands at this
			// point.
			tmp = attributes.getValue(basedOnAttr);
			if (tmp != null) {
				style.setParentStyle(document
						.findElementByNameOrId(tmp));
			}

			tmp = attributes.getValue(nextStyleAttr);
			if (tmp != null) {
				// A style naming itself as successor is linked directly, because it is only added
				// to the document after these lookups.
				if (tmp.equals(style.getId())) {
					style.setNextStyle(style);
				} else {

					style.setNextStyle(document
							.findElementByNameOrId(tmp));
				}
			}
			// Registered only after every attribute has been applied.
			document.addElement(style);
		} else {

			// Each such tag gets a fresh properties object from the style and its own parser,
			// which takes this element's name and the forwarded start tag.
			CharProperties cp = style.newCharProperties();
			CharPropertiesParser cpp = new CharPropertiesParser(cp, document);
			cpp.setParent(this);
			cpp.setElementName(this.getElementName());
			this.getContext().pushHandler(cpp);
			cpp.startElement(uri, localName, qname, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler q1) {
		// The finished properties parser is popped off the context here.
		if (q1 instanceof CharPropertiesParser) {
			this.getContext().popHandler();
			if (isIndent()) {
				System.out.println(q1.getClass().getSimpleName() + "结束解析'"
						+ q1.getElementName() + "'");
			}
		}
		super.finishElement(this);
	}

	@Override
	public void writeIndent(Writer w, int indent) {
		writeText(w, indent, styleTag);
		writeStringAttr(w, identifierAttr, this.style.getId());
		// 只写出已设置的属性
		if (this.style.hasAttribute(268435459)) {
			writeStringAttr(w, nameAttr, this.style.getName2());
		}
		if (this.style.hasAttribute(268435461)) {
			String typeStr = ValueMapper.formatLayoutMode(this.style.getLevel());
			writeStringAttr(w, typeAttr, typeStr);
		}
		if (this.style.hasAttribute(268435460)) {
			writeStringAttr(w, aliasAttr, this.style.getAlias());
		}

		if (this.style.hasAttribute(268435457)) {
			// Base and next style are written by their ids, so both objects must exist whenever
			// their attribute flags are set.
			writeStringAttr(w, basedOnAttr, this.style.getParentStyle()
					.getId());
		}
		if (this.style.hasAttribute(268435458)) {
			writeStringAttr(w, nextStyleAttr, this.style.getNextStyle()
					.getId());
		}

		closeStartTag(w, indent);
		// Character properties follow the closed start tag, written by a parser in omitted mode.
		CharProperties cp = this.style.newCharProperties();
		CharPropertiesParser cpp = new CharPropertiesParser(cp, document);
		cpp.setOmitted(true);
		cpp.writeIndent(w, indent + 1);
		writeEmpty(w, indent);
	}

}
