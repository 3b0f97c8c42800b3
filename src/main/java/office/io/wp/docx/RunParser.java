/*
 * Reads a w:r run into a Sentence inserted into a paragraph, or writes an existing Sentence back
 * as a run. While reading, w:rPr goes to a RunPropertiesParser over the sentence's range. A w:t
 * start turns on text recording, and its end tag turns the collected text into a TextString. w:br
 * and w:tab add break and tab nodes. The paragraph constructor sets up reading and the sentence
 * constructor sets up writing.
 */
package office.io.wp.docx;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TabStop;
import ralleza.office.dom.field.TextString;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * DOCX的文字段w:r：读取时成为段落中的一个句子(Sentence)，字符属性(w:rPr)交给RunPropertiesParser，
 * 文字(w:t)、换行(w:br)和制表符(w:tab)成为句子的内容；写出时反之。
 */
public class RunParser extends AbstractPart implements XmlTagNames {

	public static final String RUN = "w:r";

	public static final String RUN_PROPERTIES = "w:rPr";

	public static final String TEXT = "w:t";

	public static final String BREAK = "w:br";

	public static final String TAB = "w:tab";

	private Paragraph2 paragraph;

	private Sentence sentence;

	private final UofDocument document;

	/** 读取：新句子加入段落 */
	public RunParser(Paragraph2 paragraph, UofDocument document) {
		this.paragraph = paragraph;
		this.document = document;
	}

	/** 写出已有的句子 */
	public RunParser(Sentence sentence, UofDocument document) {
		this.sentence = sentence;
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (RUN.equalsIgnoreCase(qName)) {
			// A sentence given to the constructor is reused and is not inserted again.
			if (sentence == null) {
				sentence = new Sentence();
				if (paragraph != null) {
					// The sentence goes in ahead of the paragraph's last child, so that child
					// stays last. With three children it is inserted at index 2.
					paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				}
			}
		} else if (RUN_PROPERTIES.equalsIgnoreCase(qName)) {
			RunPropertiesParser handler = new RunPropertiesParser(sentence.createRange(), document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().push(handler);
			handler.startElement(uri, localName, qName, attributes);
		} else if (TEXT.equalsIgnoreCase(qName)) {
			setRecording(true);
		} else if (BREAK.equalsIgnoreCase(qName)) {
			// the model's line break, as the UOF readers read 字:换行符
			sentence.addNode(new LineBreak());
		} else if (TAB.equalsIgnoreCase(qName)) {
			// the model's tab character, as the UOF readers read 字:制表符
			sentence.addNode(new TabStop());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (TEXT.equalsIgnoreCase(qName)) {
			String text = getText();
			// An empty w:t adds no node, but recording is still switched off below.
			if (text != null && text.length() > 0) {
				TextString node = new TextString();
				node.setText(text);
				sentence.addNode(node);
			}
			setRecording(false);
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeStartElement(writer, indent, RUN);
		closeStartElement(writer, indent);
		if (sentence.createRange() != null) {
			RunPropertiesParser props = new RunPropertiesParser(sentence.createRange(), null);
			props.setParent(this);
			props.writeIndent(writer, indent + 1);
		}
		// Only the sentence's text is written, in a single w:t marked xml:space preserve so that
		// leading and trailing spaces are kept. No w:br or w:tab element is written for break or
		// tab nodes.
		writeStartElement(writer, indent + 1, TEXT);
		writeAttribute(writer, "xml:space", "preserve");
		writeValue(writer, sentence.getText());
		writeEndElement(writer, indent + 1);
		writeEndElement(writer, indent);
	}
}
