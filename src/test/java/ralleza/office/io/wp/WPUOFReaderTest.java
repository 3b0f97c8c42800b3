package ralleza.office.io.wp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.field.TextDocument;

class WPUOFReaderTest {

	static final String UOF = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\""
			+ " uof:language=\"cn\" uof:version=\"1.1\" uof:mimetype=\"vnd.uof.text\">"
			+ "<uof:元数据><uof:标题>测试文档</uof:标题></uof:元数据>"
			+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/>"
			+ "<字:段落><字:句><字:文本串>第一段</字:文本串></字:句></字:段落>"
			+ "<字:段落><字:句><字:文本串>第二段</字:文本串><字:文本串> end</字:文本串></字:句></字:段落>"
			+ "</字:主体></uof:文字处理></uof:UOF>";

	/** The document text as the plain-text writer gives it. */
	static String text(TextDocument doc) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new WPTextWriter(doc).writeTo(out);
		return new String(out.toByteArray(), StandardCharsets.UTF_8).replace("\r\n", "\n").replaceAll("\n+$", "");
	}

	@Test
	void readsParagraphsAndTitle() {
		TextDocument doc = new TextDocument(null);
		WPUOFReader reader = new WPUOFReader(new ByteArrayInputStream(UOF.getBytes(StandardCharsets.UTF_8)), "uof_wp", doc);
		assertEquals(0, reader.read(), reader.getStatusMessage());
		assertEquals("第一段\n第二段 end", text(doc));
		assertEquals("测试文档", doc.getDocProperties().getTitle());
	}
}
