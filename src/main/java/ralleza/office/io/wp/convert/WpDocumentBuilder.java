package ralleza.office.io.wp.convert;

import ralleza.office.clipboard.CesClipboard;
import ralleza.office.color.Units;
import app.office.FontConfig;
import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;
import ralleza.office.rtf.BreakMarker;
import ralleza.office.rtf.CellBorder;
import ralleza.office.rtf.Container2;
import ralleza.office.rtf.Document2;
import ralleza.office.rtf.Group;
import ralleza.office.rtf.Hyperlink;
import ralleza.office.rtf.ParagraphEnd;
import ralleza.office.rtf.PropertiesNode;
import ralleza.office.rtf.RtfNode;
import ralleza.office.rtf.TextGroup;
import ralleza.office.rtf.TextRun;

/**
 * 把RTF解析结果(rtf.Document2)构建为文字处理文档：每个RTF节成为一节(带其纸张大小与页边距，前一节以分节符结束)，
 * 每个段落成为一个段落(段落格式同剪贴板粘贴的转换，文字段保留加粗、倾斜、下划线、字号与字体)，表格的单元格内容按行依次成为段落。
 */
public class WpDocumentBuilder {

	private final TextDocument document;

	public WpDocumentBuilder(TextDocument document) {
		this.document = document;
	}

	public void build(Document2 rtf) {
		Section previous = null;
		for (int i = 0; i < rtf.getChildCount(); i++) {
			RtfNode node = rtf.getChild(i);
			if (node instanceof ralleza.office.rtf.Section) {
				Section section = new Section();
				addContent(section, (Container2) node);
				pageSetup(section.getPageSetup(), ((ralleza.office.rtf.Section) node).getFormat());
				// the previous section ends in a section break; RTF's default, a new page, is the default page type
				if (previous != null)
					previous.appendSection(section, null);
				document.addSection(section);
				previous = section;
			}
		}
	}

	/**
	 * The section format RtfParser keeps, in twips, -1 where not given: \paperw and \paperh in lineRight and
	 * lineBottom, \margt and \margb in lineTop and lineLeft, \margl and \margr in spaceTop and spaceBottom.
	 */
	private static void pageSetup(PageSetup setup, CellBorder format) {
		if (format.getLineRight() >= 0)
			setup.setPaperWidth((float) Units.fromTwips(format.getLineRight()));
		if (format.getLineBottom() >= 0)
			setup.setPaperHeight((float) Units.fromTwips(format.getLineBottom()));
		if (format.getLineTop() >= 0)
			setup.setTopMargin((float) Units.fromTwips(format.getLineTop()));
		if (format.getLineLeft() >= 0)
			setup.setBottomMargin((float) Units.fromTwips(format.getLineLeft()));
		if (format.getSpaceTop() >= 0)
			setup.setLeftMargin((float) Units.fromTwips(format.getSpaceTop()));
		if (format.getSpaceBottom() >= 0)
			setup.setRightMargin((float) Units.fromTwips(format.getSpaceBottom()));
	}

	/** 段落直接加入；表格(Group)及其行、单元格逐层展开 */
	private void addContent(Section section, Container2 container) {
		for (int i = 0; i < container.getChildCount(); i++) {
			RtfNode node = container.getChild(i);
			if (node instanceof TextGroup) {
				section.appendParagraph(paragraph((TextGroup) node));
			} else if (node instanceof Group || node instanceof Container2) {
				addContent(section, (Container2) node);
			}
		}
	}

	private Paragraph2 paragraph(TextGroup group) {
		// the paragraph's format (alignment, indents, spacing, tabs) as the clipboard's paste converts it; its runs follow
		Paragraph2 paragraph = CesClipboard.convertRun(group);
		paragraph.truncate(0);
		for (int i = 0; i < group.getChildCount(); i++) {
			RtfNode node = group.getChild(i);
			if (node instanceof TextRun) {
				TextRun run = (TextRun) node;
				TextString text = new TextString();
				text.setText(run.getText());
				// the run (sentence) carries the character properties the layout reads
				Sentence sentence = sentence(text);
				sentence.getCharProps().setBold(run.getProps().isBold());
				sentence.getCharProps().setShadow(run.getProps().isItalic());
				if (run.getProps().isUnderline())
					sentence.getCharProps().setTextEffect(2);
				// \fs in half points (-1 after \plain); the \f font for the run's text
				if (run.getProps().getFontSize() > 0)
					sentence.getCharProps().newRunProperty().setFontSize(run.getProps().getFontSize() / 2f);
				if (run.getProps().getFont() != null && run.getProps().getFont().getFontName() != null) {
					FontConfig font = document.getFontByName2(run.getProps().getFont().getFontName());
					sentence.getCharProps().newRunProperty().setFont(font);
					sentence.getCharProps().newRunProperty().setAsianFont(font);
				}
				paragraph.appendNode(sentence);
			} else if (node instanceof Hyperlink) {
				TextString text = new TextString();
				text.setText(node.getText());
				paragraph.appendNode(sentence(text));
			} else if (node instanceof BreakMarker && "line".equals(((BreakMarker) node).getType())) {
				// \line is the model's line break; a carriage return is the paragraph's mark
				paragraph.appendNode(sentence(new LineBreak()));
			} else if (node instanceof BreakMarker && "page".equals(((BreakMarker) node).getType())) {
				paragraph.appendNode(sentence(new ralleza.office.dom.field.PageBreak()));
			} else if (node instanceof PropertiesNode) {
				// RtfParser marks a \tab with a PropertiesNode, which the clipboard's paste also reads as a tab
				paragraph.appendNode(sentence(new ralleza.office.dom.field.TabStop()));
			} else if (node instanceof ParagraphEnd) {
				paragraph.appendNode(sentence(new CarriageReturn()));
			}
		}
		return paragraph;
	}

	private static Sentence sentence(ralleza.office.dom.field.PageSection content) {
		Sentence sentence = new Sentence();
		sentence.addNode(content);
		return sentence;
	}
}
