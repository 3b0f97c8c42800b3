/*
 * Reads a paragraph-properties element from SAX events into a ParagraphProperties2, and writes
 * those properties back as the same markup. While reading, each recognised child tag sets fields
 * on paragraphProps, converting hundredths, twentieths and 240ths to the model's units. The rPr,
 * sectPr and pBdr children are handed to RunPropertiesParser, SectPrHandler and BordersPart
 * handlers pushed on the context. Tab stops gather in a list across tab tags and are stored when
 * tabs ends, and borders are taken when the BordersPart finishes. Writing emits pStyle, rPr,
 * outlineLvl, jc, ind and spacing, each only when its property is set or, for some, when flag is
 * on.
 */
package office.io.wp.docx;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.Style;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextRun;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.shape2.AttributeValueConverter;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.PatternFill;
import ralleza.office.dom.shape2.PatternImage;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.TabStop;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class ParagraphPropertiesParser extends AbstractPart implements XmlTagNames {
	public static final String PPR = "w:pPr";
	public static final String P_STYLE = "w:pStyle"; 
	public static final String IND = "w:ind";
	public static final String FIRST_LINE_CHARS = "w:firstLineChars";
	public static final String FIRST_LINE = "w:firstLine";
	public static final String HANGING_CHARS = "w:hangingChars";
	public static final String LEFT_CHARS = "w:leftChars";
	public static final String LEFT = "w:left";
	public static final String RIGHT_CHARS = "w:rightChars";
	public static final String RIGHT = "w:right";
	public static final String VAL = "w:val";
	public static final String SPACING = "w:spacing";
	public static final String BEFORE_LINES = "w:beforeLines";
	public static final String AFTER_LINES = "w:afterLines";
	public static final String OUTLINE_LVL = "w:outlineLvl";
	public static final String JC = "w:jc";
	public static final String LINE_RULE = "w:lineRule";
	public static final String LINE = "w:line";
	public static final String NUM_PR = "w:numPr";
	public static final String ILVL = "w:ilvl";
	public static final String NUM_ID = "w:numId";
	public static final String WIDOW_CONTROL = "w:widowControl";
	public static final String KEEP_LINES = "w:keepLines";
	public static final String KEEP_NEXT = "w:keepNext";
	public static final String PAGE_BREAK_BEFORE = "w:pageBreakBefore";
	public static final String P_BDR = "w:pBdr";
	public static final String TOP = "w:top";
	public static final String BORDER_LEFT = "w:left";
	public static final String BOTTOM = "w:bottom";
	public static final String BORDER_RIGHT = "w:right";
	public static final String SZ = "w:sz";
	public static final String SPACE = "w:space";
	public static final String SHD = "w:shd";
	public static final String COLOR = "w:color";
	public static final String FILL = "w:fill";
	public static final String TABS = "w:tabs";
	public static final String TAB = "w:tab";
	public static final String LEADER = "w:leader";
	public static final String POS = "w:pos";
	public static final String SNAP_TO_GRID = "w:snapToGrid";
	public static final String SUPPRESS_AUTO_HYPHENS = "w:suppressAutoHyphens";
	public static final String SUPPRESS_LINE_NUMBERS = "w:suppressLineNumbers";
	public static final String TOP_LINE_PUNCT = "w:topLinePunct";
	public static final String KINSOKU = "w:kinsoku";
	public static final String AUTO_SPACE_DE = "w:autoSpaceDE";
	public static final String AUTO_SPACE_DN = "w:autoSpaceDN";

	/**
	 * When true, outline level, alignment and spacing are written even if never set; ind ignores
	 * it. The parents shown here set it false.
	 */
	private boolean flag = false;
	private ParagraphProperties2 paragraphProps = null;
	/**
	 * While sectPr is handled, this holds the document's last Section; afterwards it holds the
	 * section that sectPr created.
	 */
	private Section sectionProps = null;
	/**
	 * Result of the last shd tag: a pattern fill, a solid fill, or null.
	 */
	private FillStyle shading;
	/**
	 * Created on the first tab and never cleared, so each tabs end stores every stop this parser
	 * has seen.
	 */
	private List tabStops = null;
	/**
	 * May be null, as on the paragraph write path. The pStyle, rPr, sectPr and numId branches use
	 * it when parsing.
	 */
	UofDocument document = null;

	public ParagraphPropertiesParser(ParagraphProperties2 paragraphProps, UofDocument document) {
		this.paragraphProps = paragraphProps;
		this.document = document;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.setRecording(false);
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if (this.isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始解析'" + this.getElementName() + "'");
		} else if (P_STYLE.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			if (value != null) {
				// An unknown style name creates a placeholder TextRun style and registers it with
				// the document, so later references to the same name resolve to that one object;
				// the name is also the style's own name, which the HTML writer classes it by.
				app.office.dom.ElementNode paragraphStyle = document.findElementByNameOrId(value);
				if (paragraphStyle == null) {
					paragraphStyle = new TextRun(value);
					paragraphStyle.setName(value);
					document.addElement(paragraphStyle);
					// in use from this paragraph on, as the lookup puts a found style in use, so
					// the writers write it even when no other paragraph names it
					document.getAllElements().add(paragraphStyle);
				}
				// The found or new style becomes the parent, and writeIndent writes its name back
				// as pStyle.
				paragraphProps.setParent(paragraphStyle);
			}
		} else if ("w:rPr".equalsIgnoreCase(qName)) {
			// Run-level defaults go into the object createChildren returns, which is the same call
			// writeIndent uses to read them back.
			CharProperties runProps = paragraphProps.createChildren();
			RunPropertiesParser paragraph = new RunPropertiesParser(runProps, document);
			paragraph.setParent(this);
			paragraph.setElementName(qName);
			this.getContext().push(paragraph);
			paragraph.startElement(uri, localName, qName, attributes);
		} else if ("w:sectPr".equalsIgnoreCase(qName)) {
			// This local shadows the field until the end of the branch.
			Section sectionProps = new Section();
			SectPrHandler sectionPropsParser = new SectPrHandler(sectionProps, document);
			sectionPropsParser.setParent(this);
			sectionPropsParser.setElementName(qName);
			this.getContext().push(sectionPropsParser);
			sectionPropsParser.startElement(uri, localName, qName, attributes);

			// The scan runs after SectPrHandler has seen only the start tag, and leaves the field
			// on the document's last Section child, if there is one. That section gets the new one
			// appended, and then the new one replaces it and is added to the document. A document
			// that is not a TextDocument throws ClassCastException.
			int totalSentences = ((TextDocument)document).getChildCount();
			for (int i = 0; i < totalSentences; i++) {
				if (((TextDocument)document).getChild(i) instanceof Section) {
					this.sectionProps = (Section) ((TextDocument)document).getChild(i);
				}
			}
			if (this.sectionProps != null) {
				this.sectionProps.appendSection(sectionProps, null);
			}
			this.sectionProps = sectionProps;
			((TextDocument)document).addSection(this.sectionProps);
		} else if (OUTLINE_LVL.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			// Zero-based in the markup and stored one higher, so "0" gives 1. A missing val throws
			// NumberFormatException.
			paragraphProps.setOutlineLevel((byte)(Integer.valueOf(value)+1));
		} else if (JC.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			if (value != null) paragraphProps.setAlignment(AttributeCodec.parseAlignment(value));
		} else if (IND.equalsIgnoreCase(qName)) {
			// The chars attributes are hundredths of a character, and unit 1 marks character
			// units: leftChars "150" gives 1.5. The twip attributes left, right and firstLine are
			// not read.
			String value = attributes.getValue(FIRST_LINE_CHARS);
			if (value != null) {
				paragraphProps.setFirstLineIndentUnit(1);
				paragraphProps.setFirstLineIndent(Float.valueOf(value) / 100);
			}

			// A hanging indent is stored as a negative first-line indent. Because it is read after
			// firstLineChars, it wins when both are present: hangingChars "100" gives -1.0.
			value = attributes.getValue(HANGING_CHARS);
			if (value != null) {
				paragraphProps.setFirstLineIndentUnit(1);
				paragraphProps.setFirstLineIndent(-Float.valueOf(value) / 100);
			}

			value = attributes.getValue(LEFT_CHARS);
			if (value != null) {
				paragraphProps.setLeftIndentUnit(1);
				paragraphProps.setLeftIndent(Float.valueOf(value) / 100);
			}

			value = attributes.getValue(RIGHT_CHARS);
			if (value != null) {
				paragraphProps.setRightIndentUnit(1);
				paragraphProps.setRightIndent(Float.valueOf(value) / 100);
			}
		} else if (SPACING.equalsIgnoreCase(qName)) {
			// beforeLines and afterLines are hundredths of a line: "50" gives 0.5.
			String value = attributes.getValue(BEFORE_LINES);
			if (value != null) {
				paragraphProps.setSpaceBeforeUnit(1);
				paragraphProps.setSpaceBefore(Float.valueOf(value) / 100);
			}

			value = attributes.getValue(AFTER_LINES);
			if (value != null) {
				paragraphProps.setSpaceAfterUnit(1);
				paragraphProps.setSpaceAfter(Float.valueOf(value) / 100);
			}

			value = attributes.getValue(LINE);
			if (value != null) {
				// Without a rule, line is in 240ths of a line: "360" gives 1.5.
				paragraphProps.setLineSpacing(Float.valueOf(value) / 240);
			}

			value = attributes.getValue(LINE_RULE);
			if (value != null) {
				// For exact and atLeast, line is reread as twentieths of a point and replaces the
				// value above: "360" gives 18.
				if (value.equals("exact")) {
					paragraphProps.setLineSpacingRule(AttributeCodec.parseLineStyle("fixed"));

					value = attributes.getValue(LINE);
					if (value != null) {
						paragraphProps.setLineSpacing(Float.valueOf(value) / 20);
					}
				} else if (value.equals("atLeast")) {
					paragraphProps.setLineSpacingRule(AttributeCodec.parseLineStyle("at-least"));

					value = attributes.getValue(LINE);
					if (value != null) {
						paragraphProps.setLineSpacing(Float.valueOf(value) / 20);
					}
				} else if (value.equals("auto")) {
					// Reads the value just set from line, or the earlier one if line was absent.
					// Only 1.5, 2 and 3 mark the multi-lines rule, and these come out exact as
					// floats ("360", "480" and "720" over 240). A value such as "276", which gives
					// 1.15, leaves the rule unchanged.
					float lineHeight = paragraphProps.getLineSpacing();

					if (lineHeight == 2) {
						paragraphProps.setLineSpacingRule(AttributeCodec.parseLineStyle("multi-lines"));
					} else if (lineHeight == 1.5f) {
						paragraphProps.setLineSpacingRule(AttributeCodec.parseLineStyle("multi-lines"));
					} else if (lineHeight == 3) {
						paragraphProps.setLineSpacingRule(AttributeCodec.parseLineStyle("multi-lines"));
					}
				}
			}
		} else if (NUM_ID.equalsIgnoreCase(qName)) {
			ParagraphProperties listStyle = null;
			String value = attributes.getValue(VAL);
			if (value != null) {
				// The metadata maps the numId to an abstractNumId, and that id is used as a style
				// name. The style found must be a ParagraphProperties numbering, or a ClassCastException follows.
				String numId = ((AbstractUofDocument)document).getMetadata2(value);
				if (numId != null) {
					listStyle = (ParagraphProperties) document.findElementByNameOrId(numId);
					// Only reached when the metadata has the id. A style name with no matching
					// element passes null.
					paragraphProps.setAutoNumbering(listStyle);
				}
			}
		} else if (ILVL.equalsIgnoreCase(qName)) {
			// List levels are stored one-based, the same as in ListLevelParser, as the numbering
			// level the layout and the UOF writers read (setListLevel is the drop cap's character count).
			int ilvl = -1;
			String value = attributes.getValue(VAL);
			if (value != null) {
				ilvl = Integer.valueOf(value);
				ilvl += 1;// 级别从1开始
				// ilvl "0" gives 1; a tag with no val sets nothing.
				paragraphProps.setNumberingLevel((byte)ilvl);
			}
		} else if (WIDOW_CONTROL.equalsIgnoreCase(qName)) {
			// The tag alone turns widow control on; its val is not read.
			paragraphProps.setWidowControl(1);
		} else if (TAB.equalsIgnoreCase(qName)) {
			if (tabStops == null)
				tabStops = new ArrayList();

			// pos is required, and a missing pos throws; it is in twips, the stop's position in
			// points (1440 twips are 72 pt). Only the "dot" leader is kept. Any other leader
			// leaves the tab without one.
			byte alignment = AttributeCodec.parseTabAlign(attributes.getValue(VAL));
			float position = Float.valueOf(attributes.getValue(POS)) / 20;
			TabStop tabStop = new TabStop(position, alignment);
			// The stop is added before the leader is read, so the list holds the same object the
			// leader is set on.
			tabStops.add(tabStop);

			String value = attributes.getValue(LEADER);
			if (value != null) {
				char leaderChar = 0;
				if (value.equalsIgnoreCase("dot")) {
					leaderChar = ".".charAt(0);
					tabStop.setLeader(leaderChar);
				}
			}
		} else if (P_BDR.equalsIgnoreCase(qName)) {
			// The border result is taken in finishElement once this handler completes.
			BordersPart borders = new BordersPart(null);
			borders.setParent(this);
			borders.setElementName(qName);
			this.getContext().push(borders);
			borders.startElement(uri, localName, qName, attributes);
		} else if (SHD.equalsIgnoreCase(qName)) {
			// Starts as a pattern fill; a missing or "clear" val switches to a solid fill below.
			PatternFill patternFill = (PatternFill)FillStyle.ofPattern();
			shading = patternFill;

			String value = attributes.getValue(VAL);
			if (value != null && !value.equals("clear")) {
				// A val of none clears shading and returns before setOutlineRule, so any shading
				// already on paragraphProps stays.
				if (value.equalsIgnoreCase("none")) {
					shading = null;
					return;
				}

				// Other vals select a pattern; color becomes the foreground and fill becomes the
				// background.
				patternFill.setPattern(PatternImage.forType(AttributeValueConverter.parsePatternIndex(value)));

				String color = attributes.getValue(COLOR);
				if (color != null) {
					patternFill.setForeground(SpreadsheetColor.fromHexString(color));
				}

				color = attributes.getValue(FILL);
				if (color != null) {
					if ("auto".equalsIgnoreCase(color)) {
						patternFill.setBackground(SpreadsheetColor.fromHexString("auto"));
					} else {
						patternFill.setBackground(SpreadsheetColor.fromHexString(color));
					}
				}
			} else {
				// With no fill attribute the solid fill stays null, and null is stored as the
				// shading.
				SolidFill solidFill = null;
				String color = attributes.getValue(FILL);
				if (color != null) {
					if ("auto".equalsIgnoreCase(color)) {
						solidFill = new SolidFill(SpreadsheetColor.fromHexString("auto"));
					} else {
						solidFill = new SolidFill(SpreadsheetColor.fromHexString(color));
					}
				}
				shading = solidFill;
			}

			paragraphProps.setOutlineRule(shading);
		} else if (KEEP_LINES.equalsIgnoreCase(qName)) {
			// keepLines, keepNext and pageBreakBefore are each set by the tag alone; val is not
			// read.
			paragraphProps.setKeepLinesTogether(true);
		} else if (KEEP_NEXT.equalsIgnoreCase(qName)) {
			paragraphProps.setSameLineAsNextParagraph(true);
		} else if (PAGE_BREAK_BEFORE.equalsIgnoreCase(qName)) {
			paragraphProps.setPageBreakBefore(true);
		} else if (SNAP_TO_GRID.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			// Boolean.valueOf is true only for "true" in any letter case, so "1" or "on" store
			// false. A missing val leaves the setting unchanged.
			if (value != null)
				paragraphProps.setSnapToGrid(Boolean.valueOf(value));
		} else if (SUPPRESS_AUTO_HYPHENS.equalsIgnoreCase(qName)) {
			// A missing val means the flag is on.
			String value = attributes.getValue(VAL);
			paragraphProps.setSuppressAutoHyphens(value == null || "true".equalsIgnoreCase(value)
					|| "1".equals(value) || "on".equalsIgnoreCase(value));
		} else if (SUPPRESS_LINE_NUMBERS.equalsIgnoreCase(qName)) {
			paragraphProps.setSuppressLineNumbers(true);
		} else if (TOP_LINE_PUNCT.equalsIgnoreCase(qName)) {
			paragraphProps.setPunctuationAtLineStartCompressed(true);
		} else if (KINSOKU.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			// Boolean.valueOf(null) is false, so for kinsoku and both autoSpace tags a missing val
			// stores false, unlike suppressAutoHyphens.
			paragraphProps.setChineseFirstLastCharRule(Boolean.valueOf(value));
		} else if (AUTO_SPACE_DE.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			paragraphProps.setAutoAdjustLatinSpacing(Boolean.valueOf(value));
		} else if (AUTO_SPACE_DN.equalsIgnoreCase(qName)) {
			String value = attributes.getValue(VAL);
			paragraphProps.setAutoAdjustCjkNumberSpacing(Boolean.valueOf(value));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
		// When the tabs element closes, the collected stops are copied into an array and stored.
		if (TABS.equalsIgnoreCase(qName)) {
			if (tabStops != null) {
				TabStop tabs[] = new TabStop[tabStops.size()];
				tabStops.toArray(tabs);
				paragraphProps.setTabStops(tabs);
			}
		}
	}

	@Override
	public void finishElement(XmlNodeHandler q) {
		super.finishElement(q);
		// Borders parsed by the pushed BordersPart are stored through setLinkedStyle when that
		// handler completes.
		if (q instanceof BordersPart) {
			BordersPart borders = (BordersPart) q;
			paragraphProps.setLinkedStyle(borders.getBorder());
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeStartElement(writer, indent, PPR);

		// pStyle comes from the parent style's name, which was set when pStyle was read.
		if (paragraphProps.hasParent()) {
			writeStartElement(writer, indent + 1, P_STYLE);
			writeAttribute(writer, VAL, paragraphProps.getParent().getName());
			closeEmptyElement(writer, indent + 1);
		}

		// Written with this parser's document, which is null on the paragraph write path.
		if (paragraphProps.hasCharProperties()){
			CharProperties charStyle = paragraphProps.createChildren();
			RunPropertiesParser paragraph = new RunPropertiesParser(charStyle, document);
			paragraph.write(writer, indent + 1);
		}

		// outline level
		if (paragraphProps.isSet(Integer.valueOf(268632067)) || flag) {
			writeStartElement(writer, indent + 1, OUTLINE_LVL);
			// Written zero-based, undoing the +1 from reading: stored 1 gives val 0.
			writeAttribute(writer, VAL, (byte)(paragraphProps.getOutlineLevel() - 1));
			writeEndElement(writer, indent + 1);
		}

		// alignment
		if (paragraphProps.isSet(Integer.valueOf(268632069)) || flag) {
			writeStartElement(writer, indent + 1, JC);
			writeAttribute(writer, VAL, AttributeCodec.formatAlignment(paragraphProps.getAlignment()));
			writeEndElement(writer, indent + 1);
		}

		// left indent, right indent, first-line indent
		if (paragraphProps.isSet(Integer.valueOf(268632071)) || 
			paragraphProps.isSet(Integer.valueOf(268632073)) || 
			paragraphProps.isSet(Integer.valueOf(268632075))) 
		{
			// Each attribute is written only in character units and multiplied by 100: 1.5 gives
			// 150, and a hanging indent read as -1.0 comes back as firstLineChars -100.
			writeStartElement(writer, indent + 1, IND);
			if (paragraphProps.isSet(Integer.valueOf(268632071)) && paragraphProps.getLeftIndentUnit() == 1) {
				writeAttribute(writer, LEFT_CHARS, paragraphProps.getLeftIndent() * 100);
			}
			if (paragraphProps.isSet(Integer.valueOf(268632073)) && paragraphProps.getRightIndentUnit() == 1) {
				writeAttribute(writer, RIGHT_CHARS, paragraphProps.getRightIndent() * 100);
			}
			if (paragraphProps.isSet(Integer.valueOf(268632075)) && paragraphProps.getFirstLineIndentUnit() == 1) {
				writeAttribute(writer, FIRST_LINE_CHARS, paragraphProps.getFirstLineIndent() * 100);
			}
			writeEndElement(writer, indent + 1);
		}

		// space before, space after, line spacing
		if (paragraphProps.isSet(Integer.valueOf(268632079)) || 
			paragraphProps.isSet(Integer.valueOf(268632081)) || 
			paragraphProps.isSet(Integer.valueOf(268632076)) || flag) 
		{
			writeStartElement(writer, indent + 1, SPACING);
			// Before and after are written multiplied by 100: 0.5 gives 50.
			if (paragraphProps.isSet(Integer.valueOf(268632079)) && paragraphProps.getSpaceBeforeUnit() == 1) {
				writeAttribute(writer, BEFORE_LINES, paragraphProps.getSpaceBefore() * 100);
			}
			if (paragraphProps.isSet(Integer.valueOf(268632081)) && paragraphProps.getSpaceAfterUnit() == 1) {
				writeAttribute(writer, AFTER_LINES, paragraphProps.getSpaceAfter() * 100);
			}
			// exact and atLeast are written multiplied by 20, reversing the read: 18 gives 360.
			// multi-lines writes only lineRule auto, with no line attribute.
			if (paragraphProps.getLineSpacingRule() == AttributeCodec.parseLineStyle("fixed")) {
				writeAttribute(writer, LINE_RULE, "exact");
				writeAttribute(writer, LINE, paragraphProps.getLineSpacing() * 20);
			} else if (paragraphProps.getLineSpacingRule() == AttributeCodec.parseLineStyle("at-least")) {
				writeAttribute(writer, LINE_RULE, "atLeast");
				writeAttribute(writer, LINE, paragraphProps.getLineSpacing() * 20);
			} else if (paragraphProps.getLineSpacingRule() == AttributeCodec.parseLineStyle("multi-lines")) {
				writeAttribute(writer, LINE_RULE, "auto");
			}
			writeEndElement(writer, indent + 1);
		}

		writeEndElement(writer, indent);
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
