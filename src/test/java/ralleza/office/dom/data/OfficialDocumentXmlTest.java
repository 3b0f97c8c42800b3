package ralleza.office.dom.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;


import org.junit.jupiter.api.Test;

import ralleza.office.dom.field.TextDocument;

/**
 * An official document saved as its od: XML and parsed back into a new model: header, title, body sentences,
 * attachments and the record block come back.
 */
class OfficialDocumentXmlTest {

	@Test
	void savedXmlParsesBackIntoTheModel() throws Exception {
		OfficialDocument doc = new OfficialDocument();
		doc.initDefaults();
		doc.initDefaultBody();

		File file = Files.createTempFile("od", ".xml").toFile();
		Thread closer = ReportHeaderTest.dialogCloser();
		try {
			doc.saveToFile(file, doc);
		} finally {
			closer.interrupt();
		}

		OfficialDocument back = new OfficialDocument().parseFile(file);
		file.delete();
		assertEquals(12, back.getSerialNumber());
		assertEquals("机密", back.getSecretLevel());
		assertEquals("加急", back.getUrgencyLevel());
		assertEquals(doc.getIssuingAuthorities(), back.getIssuingAuthorities());
		assertEquals("水利发〔2012〕9号", back.getDocNumber());
		assertEquals(doc.getSigners(), back.getSigners());
		assertEquals(doc.getTitle(), back.getTitle());
		assertEquals(text(doc.getBody()), text(back.getBody()));
		assertEquals(doc.getAttachmentTitles(), back.getAttachmentTitles());
		assertEquals(doc.getSealSizes(), back.getSealSizes());
		assertEquals(doc.getMainRecipients(), back.getMainRecipients());
		assertEquals(doc.getCopyToOrgs(), back.getCopyToOrgs());
		assertEquals("2012年8月15日", back.getPrintDate());
	}

	/** A signer's name stamp (签发人署名 with its 名章) is saved beside the two seals and parsed back. */
	@Test
	void signersStampIsSavedAndParsedBack() throws Exception {
		OfficialDocument doc = new OfficialDocument();
		doc.initDefaults();
		doc.initDefaultBody();
		doc.addSignerDisplayName("李四");
		doc.addSignatureImage("/resources/stamp/lisi.png");
		doc.addStampWidth(2.5f);
		doc.addStampHeight(1.2f);

		File file = Files.createTempFile("od", ".xml").toFile();
		Thread closer = ReportHeaderTest.dialogCloser();
		try {
			// with two seals and one stamp, the stamps were written once per seal: the second threw
			doc.saveToFile(file, doc);
		} finally {
			closer.interrupt();
		}

		OfficialDocument back = new OfficialDocument().parseFile(file);
		file.delete();
		assertEquals(doc.getSealSizes(), back.getSealSizes());
		assertEquals(doc.getSignerDisplayNames(), back.getSignerDisplayNames());
		assertEquals(doc.getSignatureImages(), back.getSignatureImages());
		assertEquals(doc.getStampWidths(), back.getStampWidths());
		assertEquals(doc.getStampHeights(), back.getStampHeights());
	}

	/** A body paragraph of two sentences (runs) is saved as one od:段落 and parsed back as one paragraph. */
	@Test
	void paragraphOfTwoSentencesIsParsedBackAsOne() throws Exception {
		OfficialDocument doc = new OfficialDocument();
		doc.initDefaults();
		doc.initDefaultBody();
		doc.setBodyText("第一句。\r\n另一段。\r\n");
		ralleza.office.dom.field.Paragraph2 first = (ralleza.office.dom.field.Paragraph2) doc.getBody().getSection(0).childAt(0);
		ralleza.office.dom.field.Sentence second = new ralleza.office.dom.field.Sentence();
		first.insertNodeAt(first.childCount() - 1, second);
		second.insertString("第二句。");

		File file = Files.createTempFile("od", ".xml").toFile();
		Thread closer = ReportHeaderTest.dialogCloser();
		try {
			doc.saveToFile(file, doc);
		} finally {
			closer.interrupt();
		}

		OfficialDocument back = new OfficialDocument().parseFile(file);
		file.delete();
		// each od:句子 was read as a line of its own: 第一句。, 第二句。, 另一段。
		assertEquals(java.util.Arrays.asList("第一句。第二句。", "另一段。"), text(back.getBody()));
	}

	/** A document with only a title and a body (no seals, recipients, copy-to organisations or attachments) is saved. */
	@Test
	void documentWithoutListsIsSavedAndParsedBack() throws Exception {
		OfficialDocument doc = new OfficialDocument();
		doc.initDefaultBody();
		doc.setTitle("关于召开会议的通知");

		File file = Files.createTempFile("od", ".xml").toFile();
		Thread closer = ReportHeaderTest.dialogCloser();
		try {
			doc.saveToFile(file, doc);
		} finally {
			closer.interrupt();
		}

		OfficialDocument back = new OfficialDocument().parseFile(file);
		file.delete();
		assertEquals("关于召开会议的通知", back.getTitle());
	}

	/** The body's lines with text (paragraph marks split them). */
	private static java.util.List<String> text(TextDocument body) {
		java.util.List<String> lines = new java.util.ArrayList<String>(
				java.util.Arrays.asList(body.getText(0, body.getSize()).split("\r")));
		lines.removeIf(String::isEmpty);
		return lines;
	}
}
