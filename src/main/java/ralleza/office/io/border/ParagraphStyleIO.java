/*
 * Reads one paragraph style element into a TextRun and writes a TextRun back as that element. The
 * start tag fills the style's names, alias, level and its parent and next style references, which
 * are found by lookup. Every other element inside it goes to a ParagraphParser working on the
 * style's character properties. When topLevel is true the style is added to the document as its
 * start tag is read. When it is false the style is not added, and its parent is sought among the
 * presentation's styles.
 */
package ralleza.office.io.border;

import app.office.dom.ValueMapper;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.field.TextRun;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.element.Presentation;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ParagraphStyleIO extends AbstractPart implements XmlTagNames {
	public static final String styleSetTag = "式样:段落式样集_9911";
	public static final String styleTag = "式样:段落式样_9912";

	public static final String idAttr = "标识符_4100";
	public static final String nameAttr = "名称_4101";//可选
	public static final String typeAttr = "类型_4102";//可选
	public static final String aliasAttr = "别名_4103";//可选
	public static final String basedOnAttr = "基式样引用_4104";//可选
	public static final String nextStyleAttr = "后继式样引用_4105";//可选

	private UofDocument document = null;
	private TextRun style = null;
	private boolean topLevel = true;

	public ParagraphStyleIO(TextRun style, UofDocument doc) {
		this.style = style;
		this.document = doc;
	}

	public TextRun getStyle() {
		return this.style;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equalsIgnoreCase(qName)) {
			if (super.isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
			// A null style, as passed by the list reader, gets a new TextRun here, so the style
			// exists before any property element reaches the else branch.
			if (this.style == null) {
				this.style = new TextRun(null, null);
			}

			String id = attributes.getValue(idAttr);
			if (id != null) {
				this.style.setName(id);
			}

			String name = attributes.getValue(nameAttr);
			if (name != null) {
				this.style.setName2(name);
			}

			String type = attributes.getValue(typeAttr);
			if (type != null) {
				this.style.setLevel(ValueMapper.parseLayoutMode(type));
			}

			String alias = attributes.getValue(aliasAttr);
			if (alias != null) {
				this.style.setAlias(alias);
			}

			String basedOn = attributes.getValue(basedOnAttr);
			if (basedOn != null) {
				// For a top-level style the parent is found among the document's elements.
				// Otherwise only a Presentation document is searched, and for any other document
				// the reference is dropped.
				if (this.topLevel) {
					this.style.setParentStyle(this.document
							.findElementByNameOrId(basedOn));
				} else if (this.document instanceof Presentation) {
					Presentation ppt = (Presentation) this.document;
					this.style.setParentStyle(ppt.findStyle(basedOn));
				}
			}

			String nextStyle = attributes.getValue(nextStyleAttr);
			if (nextStyle != null) {
				// A style naming itself as next is linked directly, because the style is added to
				// the document only at the end of this branch and a lookup may not find it yet.
				if(nextStyle.equals(this.style.getId())) {
					this.style.setNextStyle(this.style);
				} else {
					this.style.setNextStyle(this.document
					.findElementByNameOrId(nextStyle));					
				}
			}

			if (this.topLevel) {
				this.document.addElement(this.style);
			}
		} else {
			// Any other element belongs to the style's properties: a parser over getCharProperties
			// is handed to the context and then given this start event, so the element that
			// triggered the hand-over is parsed too.
			ParagraphProperties2 paraProps = this.style.getCharProperties();
			ParagraphParser parser = new ParagraphParser(paraProps,
					this.document);

			parser.setParent(this);
			parser.setSkipping(true);
			parser.setElementName(getElementName());

			super.getContext().finishElement(parser);
			parser.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		// A finished ParagraphParser is ended in the context. In every case the inherited
		// finishElement is then called with this handler, not with the child.
		if (child instanceof ParagraphParser) {
			if (super.isDebug()) {
				System.out.println(child.getClass().getSimpleName() + "结束解析'"
						+ child.getElementName() + "'");
			}
			super.getContext().endChild();
		}
		super.finishElement(this);
	}

	/**
	 * Lombok's SneakyThrows lets IOExceptions from the writer propagate without being declared.
	 */
	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer output, int level) {
		if (this.topLevel) {
			this.writeText(output, level, styleTag);
		} else {
			this.writeText(output, level, styleTag);
		}
		this.writeStringAttr(output, idAttr, style.getId());
		// The id attribute is always written, while each optional attribute is written only when
		// hasAttribute reports its numeric key as set.
		if (style.hasAttribute(268435459)) {
			this.writeStringAttr(output, nameAttr, this.style.getName2());
		}

		if (style.hasAttribute((byte) 8)) {
			this.writeStringAttr(output, typeAttr, ValueMapper
					.formatLayoutMode(this.style.getLevel()));
		}

		if (style.hasAttribute(268435460)) {
			this.writeStringAttr(output, aliasAttr, this.style.getAlias());
		}

		if (style.hasAttribute(268435457)) {
			this.writeStringAttr(output, basedOnAttr, this.style
					.getParentStyle().getId());
		}

		if (style.hasAttribute(268435458)) {
			this.writeStringAttr(output, nextStyleAttr, this.style
					.getNextStyle().getId());
		}

		// After the start tag is closed, a fresh ParagraphParser writes the properties one level
		// deeper, before the end tag.
		this.closeStartTag(output, level);
		ParagraphProperties2 paraProps = style.getCharProperties();
		ParagraphParser parser = new ParagraphParser(paraProps, this.document);
		parser.setSkipping(true);
		parser.writeIndent(output, level + 1);

		this.writeEndTag(output, level);
	}

	public boolean isTopLevel() {
		return this.topLevel;
	}

	public void setTopLevel(boolean topLevel) {
		this.topLevel = topLevel;
	}
}
