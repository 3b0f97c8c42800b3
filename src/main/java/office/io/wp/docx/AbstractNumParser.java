/*
 * Reads one w:abstractNum from the numbering XML into a ParagraphProperties that is registered
 * with the document under its w:abstractNumId. Each w:lvl child is read by a ListLevelParser
 * pushed onto the context. When that child finishes, finishElement stores its level object in the
 * definition under the level's index. Nothing is written back.
 */
package office.io.wp.docx;

import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 处理numbering.xml中的一个w:abstractNum：编号定义以w:abstractNumId为名登记到文档中，
 * 其w:lvl由ListLevelParser读取，按级别存入定义。
 */
public class AbstractNumParser extends XmlNodeHandler {
	public static final String ABSTRACT_NUM_ID = "w:abstractNumId";
	public static final String MULTI_LEVEL_TYPE = "w:multiLevelType";
	public static final String LVL = "w:lvl";
	public static final String VAL = "w:val";

	private ParagraphProperties abstractNum = null;
	private UofDocument document = null;

	public AbstractNumParser(UofDocument document) {
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (this.isIndent()) System.out.println(this.getClass().getSimpleName() + "开始解析'" + this.getElementName() + "'");
			String id = attributes.getValue(ABSTRACT_NUM_ID);
			abstractNum = new ParagraphProperties(id);
			abstractNum.setName(id);
			document.addElement(abstractNum);
		} else if (MULTI_LEVEL_TYPE.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			if (value != null) {
				// Any value other than singleLevel, such as multilevel, sets the flag, and a
				// missing w:val leaves it unchanged. The element's own start must have run first,
				// or abstractNum is still null.
				abstractNum.setCustomTabs(!"singleLevel".equals(value));
			}
		} else if (LVL.equalsIgnoreCase(qName)) {
			ListLevelParser level = new ListLevelParser(document);
			level.setParent(this);
			level.setElementName(qName);
			// The child becomes the active handler and receives this start event itself, so it
			// reads its own w:lvl attributes.
			this.getContext().push(level);
			level.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		if (child instanceof ListLevelParser) {
			PageSetup2 level = ((ListLevelParser) child).getLevel();
			abstractNum.setTab(level.getCurrentLevel(), level);
		}
		super.finishElement(child);
	}

	public ParagraphProperties getAbstractNum() {
		return abstractNum;
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
	}
}
