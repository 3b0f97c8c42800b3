package office.io.edf.ofd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import office.util.XmlUtil;
import ralleza.office.clipboard.DocElement;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.ListenerSupport;
import ralleza.office.io.OfdSaxHandler;

/**
 * The body text (正文) of an official document read into its contents and written again.
 */
class WpContainerHandlerTest {

	static String paragraph(String text) {
		return "<od:段落><od:句子><字:文本串_415B>" + text + "</字:文本串_415B></od:句子></od:段落>";
	}

	/** the body holding the given elements, read as DocumentBodyHandler reads a 正文 */
	static DocElement read(Document2 doc, String elements) throws Exception {
		String xml = "<od:正文 xmlns:od=\"http://www.officedocument.org\" xmlns:字=\"http://schemas.uof.org/cn/2009/wordproc\">"
				+ elements + "</od:正文>";
		DocElement body = new DocElement("zhengwen");
		WpContainerHandler reader = new WpContainerHandler(doc, body);
		reader.setElementName("od:正文");
		OfdSaxHandler handler = new OfdSaxHandler(reader);
		handler.setRootNode(new ListenerSupport() {
		});
		XmlUtil.parseSax(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
		return body;
	}

	/** a figure between two paragraphs adds nothing to the body, and the paragraphs are read */
	@Test
	void figureIsNotReadAsATable() throws Exception {
		DocElement body = read(new Document2(), paragraph("第一段") + "<od:图><od:图片>a.png</od:图片></od:图>" + paragraph("第二段"));
		assertEquals(2, body.getContentCount());
		assertTrue(body.getItem(0) instanceof Paragraph2);
		assertTrue(body.getItem(1) instanceof Paragraph2);
	}

	/** the paragraphs read into a body are written out again */
	@Test
	void bodyIsWrittenAgain() throws Exception {
		Document2 doc = new Document2();
		DocElement body = read(doc, paragraph("第一段") + paragraph("第二段"));
		StringWriter out = new StringWriter();
		new WpContainerHandler(doc, body).writeIndent(out, 0);
		assertTrue(out.toString().contains("第一段"), out.toString());
		assertTrue(out.toString().contains("第二段"), out.toString());
	}
}
