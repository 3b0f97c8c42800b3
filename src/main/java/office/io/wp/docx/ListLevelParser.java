/*
 * Reads one numbering level element through SAX start events into a PageSetup2, building that
 * object on the level's own start tag when none was passed in. Each recognised child tag writes
 * one attribute onto it: ilvl as a one-based current level, lvlJc through parseAlignment, numFmt
 * as the number type, lvlText as either the bullet text or the number format, and start as the
 * level. The pendingBullet field carries state from one call to the next, so numFmt must come
 * before lvlText for a bullet to be recognised. A pPr child is handed to a
 * ParagraphPropertiesParser pushed on the context, and getLevel returns the result.
 */
package office.io.wp.docx;

import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ListLevelParser extends XmlNodeHandler implements XmlTagNames {
	public static final String LVL = "w:lvl";
	public static final String ILVL = "w:ilvl";
	public static final String TPLC = "w:tplc";
	public static final String TENTATIVE = "w:tentative";
	public static final String START = "w:start";
	public static final String NUM_FMT = "w:numFmt";
	public static final String LVL_TEXT = "w:lvlText";
	public static final String LVL_PIC_BULLET_ID = "w:lvlPicBulletId";
	public static final String LVL_JC = "w:lvlJc";

	public static final String VAL = "w:val";

	/**
	 * Set only by the first constructor. With the document constructor it stays null until the
	 * level's own start tag, and any child tag seen before that would dereference null.
	 */
	private PageSetup2 level = null;
	private UofDocument document = null;
	// numFmt value while it is "bullet", otherwise null
	private String pendingBullet;

	public ListLevelParser(PageSetup2 level) {
		this.level = level;
	}

	public ListLevelParser(UofDocument document) {
		this.document = document;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.setRecording(false);

		// This is the handler's own element name, compared case-insensitively; every other branch
		// handles one of its children.
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (this.isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始解析'" + this.getElementName() + "'");
			if (level == null) level = new PageSetup2(null, null);

			String value = attributes.getValue(ILVL);
			if (value != null) {
				// The markup level is zero-based and is stored one higher, so ilvl "0" gives 1. A
				// non-numeric value throws NumberFormatException.
				level.setCurrentLevel(Integer.valueOf(value) + 1);
			}
		} else if (LVL_JC.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			if (value != null) level.setIndentLevel(AttributeCodec.parseAlignment(value));
		} else if (NUM_FMT.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			if (value != null) {
				if (value.equals("bullet")) {
					// No number type is set for a bullet. The marker makes the next lvlText the
					// bullet text, and a later non-bullet numFmt clears it.
					pendingBullet = value;
				} else {
					level.setNumberType(AttributeCodec.parseNumberingScheme(value));
					pendingBullet = null;
				}
			}
		} else if (LVL_TEXT.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			if (value != null) {
				if (pendingBullet != null && pendingBullet.equals("bullet")) {
					level.setSheetName(value);
				} else {
					level.setFormat(value);
				}
			}
		} else if (LVL_PIC_BULLET_ID.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			if (value != null) {

			}
		} else if (START.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			if (value != null) {
				// Stored as given, unlike ilvl: start "1" stays 1.
				level.setLevel(Integer.parseInt(value));
			}
		} else if ("w:pPr".equalsIgnoreCase(qName)) {
			DomNode node = new AttributeMap();
			ParagraphProperties2 props = new ParagraphProperties2(node);
			// Built with this handler's document, which is null when the level constructor was
			// used. Flag false makes it write only the properties that are set.
			ParagraphPropertiesParser pPr = new ParagraphPropertiesParser(props, document);
			pPr.setParent(this);
			pPr.setFlag(false);
			pPr.setElementName(qName);
			// Pushed so that pPr's children reach it, and sent the pPr start tag itself so it
			// matches its own element name.
			this.getContext().push(pPr);
			pPr.startElement(uri, localName, qName, attributes);
			// Runs right after pPr opens, before any of its children have been parsed.
			level.setAttributes(node.getParent());
		} else if ("w:rPr".equalsIgnoreCase(qName)) {
		}
	}

	public PageSetup2 getLevel() {
		return level;
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
	}
}
