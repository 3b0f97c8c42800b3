/*
 * Reads and writes one numbering definition, held in a ParagraphProperties, together with its
 * levels. On read, the root element's attributes fill the definition (or create it from the
 * document). Each level child is handed to a new NumberingLevel, and finishElement then stores
 * that level's PageSetup2 in the definition, keyed by its current level. On write, the
 * definition's attributes are emitted, followed by every stored level from 0 to 9.
 */
package ralleza.office.io.border;

import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class AbstractNumbering extends XmlNodeHandler implements XmlTagNames {

	public static final String AUTO_NUM_TAG = "字:自动编号_4124";

	public static final String ID_ATTR = "标识符_4100";
	public static final String NUMBERING_NAME_ATTR = "名称_4122";
	public static final String PARENT_REF_ATTR = "父编号引用_4123";
	public static final String MULTI_LEVEL_ATTR = "是否多级编号_4125";
	public static final String LEVEL_TAG = "字:级别_4112";

	/**
	 * Definition being built or written; it is supplied by the first constructor, or created in
	 * startElement from the document given to the second constructor.
	 */
	private ParagraphProperties abstractNum = null;

	private UofDocument document = null;

	public AbstractNumbering(ParagraphProperties abstractNum) {
		this.abstractNum = abstractNum;
	}

	public AbstractNumbering(UofDocument document) {
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'" + attributes.getValue(NUMBERING_NAME_ATTR));
			}
			String identifier = attributes.getValue(ID_ATTR);
			String name = attributes.getValue(NUMBERING_NAME_ATTR);
			String parentRef = attributes.getValue(PARENT_REF_ATTR);
			// Only a document-constructed handler reaches this: the name attribute and the parent
			// resolved from parentRef build the definition, setName then receives the identifier
			// attribute, and the result is registered in the document.
			if (abstractNum == null) {
				abstractNum = new ParagraphProperties(name, document
						.findElementByNameOrId(parentRef));
				abstractNum.setName(identifier);
				document.addElement(abstractNum);
			}
			String multiLevel = attributes.getValue(MULTI_LEVEL_ATTR);
			// An absent attribute leaves the flag unchanged; Boolean.valueOf yields true only for
			// "true" in any case, so "1" or "yes" become false.
			if (multiLevel != null) {
				abstractNum.setCustomTabs(
						Boolean.valueOf(multiLevel).booleanValue());
			}
		} else if (LEVEL_TAG.equalsIgnoreCase(qName)) {
			// The level handler gets the document so it can resolve references; it is added to the
			// parse context and handed this same start event so it can create its PageSetup2.
			NumberingLevel levelHandler = new NumberingLevel(document);
			levelHandler.setParent(this);
			levelHandler.setElementName(LEVEL_TAG);
			getContext().addChild(levelHandler);
			levelHandler.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		if ((child instanceof NumberingLevel)) {
			PageSetup2 pageSetup = ((NumberingLevel) child).getLevel();
			// The level's own value picks the slot, e.g. a level read with value attribute "2" is
			// stored under index 2.
			abstractNum.setTab(pageSetup.getCurrentLevel(), pageSetup);
		}

		super.finishElement(child);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, AUTO_NUM_TAG);
		writeStringAttr(writer, ID_ATTR, abstractNum.getIdentifier());
		writeStringAttr(writer, NUMBERING_NAME_ATTR, abstractNum
				.getName2());
		if (abstractNum.getParentStyle() != null) {
			writeStringAttr(writer, PARENT_REF_ATTR, abstractNum
					.getParentStyle().getIdentifier());
		}
		if (abstractNum.hasAttribute(268763137)) {
			writeStringAttr(writer, MULTI_LEVEL_ATTR, String.valueOf(abstractNum
					.hasCustomTabs()));
		}
		closeStartTag(writer, indent);

		// 级别编号为0到9
		for (int level = 0; level <= 9; level++) {
			PageSetup2 pageSetup = abstractNum.getTab(level);
			// Absent levels are skipped; each present one is wrapped in a write-side
			// NumberingLevel one indent deeper.
			if (pageSetup != null) {
				NumberingLevel levelHandler = new NumberingLevel(pageSetup);
				levelHandler.setParent(this);
				levelHandler.writeIndent(writer, indent + 1);
			}
		}
		writeEndTag(writer, indent);
	}
}
