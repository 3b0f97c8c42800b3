package ralleza.office.io.wp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.document.OleObject;
import ralleza.office.dom.document.TimestampedSource;
import ralleza.office.dom.field.FieldInfo;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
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

	/** A .uof whose "site" in "Visit site now" is a link, read, written as the maker saves .uof and read again: the link stays on "site" alone. */
	@Test
	void linkWrittenAndReadAgainStaysOnItsText() throws Exception {
		String uof = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:链接集><uof:超级链接 uof:标识符=\"hlk1\" uof:目标=\"http://example.com/\" uof:链源=\"rg1\"/></uof:链接集>"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:段落><字:句><字:文本串>Visit </字:文本串></字:句>"
				+ "<字:句><字:区域开始 字:标识符=\"rg1\" 字:名称=\"link\" 字:类型=\"hyperlink\"/><字:文本串>site</字:文本串><字:区域结束 字:标识符引用=\"rg1\"/></字:句>"
				+ "<字:句><字:文本串> now</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>";
		byte[] bytes = uof.getBytes(StandardCharsets.UTF_8);
		for (int pass = 0; pass < 2; pass++) {
			TextDocument doc = new TextDocument(null);
			WPUOFReader reader = new WPUOFReader(new ByteArrayInputStream(bytes), "uof_wp", doc);
			assertEquals(0, reader.read(), reader.getStatusMessage());
			Paragraph2 paragraph = doc.getParagraphAt(0);
			StringBuilder linked = new StringBuilder();
			for (int i = 0; i < paragraph.getChildCount(); i++)
				if (((Sentence) paragraph.getChild(i)).createRange().getTextRange() != null)
					linked.append(((Sentence) paragraph.getChild(i)).getText()).append('|');
			// without the fix the second reading gave "site| now|": the writer ends the link at the next run's start, and the reader gave that run the link
			assertEquals("site|", linked.toString(), "reading " + pass);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			new WpDocumentWriter(doc).writeTo(out);
			bytes = out.toByteArray();
		}
	}
	/** A .uof's comment (字:批注集 in its 公用处理规则) is read into the document with its text. */
	@Test
	void readsAComment() {
		String uof = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:文字处理><字:公用处理规则><字:批注集><字:批注 字:区域引用=\"cmt1\" 字:日期=\"2026-12-15\">"
				+ "<字:段落><字:句><字:文本串>A note</字:文本串></字:句></字:段落></字:批注></字:批注集></字:公用处理规则>"
				+ "<字:主体><字:分节 字:名称=\"节1\"/><字:段落><字:句><字:文本串>Body</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>";
		TextDocument doc = new TextDocument(null);
		WPUOFReader reader = new WPUOFReader(new ByteArrayInputStream(uof.getBytes(StandardCharsets.UTF_8)), "uof_wp", doc);
		assertEquals(0, reader.read(), reader.getStatusMessage());
		// without the fix the document had no comment: the comment read was kept nowhere
		assertEquals(1, doc.getComments().size());
		FieldInfo comment = (FieldInfo) doc.getComments().get(0);
		assertEquals("cmt1", comment.getRangeReference());
		assertEquals("A note", ((Paragraph2) comment.getProperties().getChild(0)).getText().trim());
	}

	/** A .uof's two users (字:用户集) are read into the document, and a comment by the second has it as its owner. */
	@Test
	void readsUsersAndACommentsAuthor() {
		String uof = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:文字处理><字:公用处理规则><字:用户集><字:用户 字:标识符=\"u1\" 字:姓名=\"Li\"/><字:用户 字:标识符=\"u2\" 字:姓名=\"Wang\"/></字:用户集>"
				+ "<字:批注集><字:批注 字:区域引用=\"cmt1\" 字:作者=\"u2\"><字:段落><字:句><字:文本串>A note</字:文本串></字:句></字:段落></字:批注></字:批注集></字:公用处理规则>"
				+ "<字:主体><字:分节 字:名称=\"节1\"/><字:段落><字:句><字:文本串>Body</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>";
		TextDocument doc = new TextDocument(null);
		WPUOFReader reader = new WPUOFReader(new ByteArrayInputStream(uof.getBytes(StandardCharsets.UTF_8)), "uof_wp", doc);
		assertEquals(0, reader.read(), reader.getStatusMessage());
		// without the fix the document had no users and the comment no owner: each user read was kept only in its handler
		assertEquals(2, doc.getTemplates().size());
		assertEquals("Wang", ((FieldInfo) doc.getComments().get(0)).getOwner().getUserName());
	}

	/** A .uof's OLE object (uof:公共类型 "ole"), read, written as the maker saves .uof and read again: the object comes back with its type. */
	@Test
	void oleObjectWrittenAndReadAgainKeepsItsType() throws Exception {
		String uof = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:对象集><uof:其他对象 uof:标识符=\"OLE1\" uof:内嵌=\"true\" uof:公共类型=\"ole\" uof:私有类型=\"Excel.Sheet.8\"/></uof:对象集>"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:段落><字:句><字:文本串>Body</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>";
		byte[] bytes = uof.getBytes(StandardCharsets.UTF_8);
		String types = "";
		for (int pass = 0; pass < 2; pass++) {
			TextDocument doc = new TextDocument(null);
			WPUOFReader reader = new WPUOFReader(new ByteArrayInputStream(bytes), "uof_wp", doc);
			assertEquals(0, reader.read(), reader.getStatusMessage());
			types += doc.getOleObjects() == null ? "none " : ((OleObject) doc.getOleObjects().get(0)).getType9() + " ";
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			new WpDocumentWriter(doc).writeTo(out);
			bytes = out.toByteArray();
		}
		// without the fix the object was written with uof:公共类型="0", which the reader does not read as an OLE object
		assertEquals("ole ole ", types);
	}

	/** Reads the .uof, then writes it as the maker saves .uof and gives the bytes written. */
	static byte[] readAndWrite(byte[] uof, TextDocument doc) throws Exception {
		WPUOFReader reader = new WPUOFReader(new ByteArrayInputStream(uof), "uof_wp", doc);
		assertEquals(0, reader.read(), reader.getStatusMessage());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new WpDocumentWriter(doc).writeTo(out);
		return out.toByteArray();
	}

	/** A .uof's user and a revision by it, read, written and read again: the revision keeps its author. */
	@Test
	void revisionAuthorWrittenAndReadAgain() throws Exception {
		String uof = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:文字处理><字:公用处理规则><字:用户集><字:用户 字:标识符=\"u1\" 字:姓名=\"Li\"/></字:用户集>"
				+ "<字:修订信息集><字:修订信息 字:标识符=\"r1\" 字:作者=\"u1\" 字:日期=\"2026-12-15T10:00:00\"/></字:修订信息集></字:公用处理规则>"
				+ "<字:主体><字:分节 字:名称=\"节1\"/><字:段落><字:句><字:文本串>Body</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>";
		TextDocument doc = new TextDocument(null);
		WPUOFReader reader = new WPUOFReader(new ByteArrayInputStream(readAndWrite(uof.getBytes(StandardCharsets.UTF_8), new TextDocument(null))), "uof_wp", doc);
		assertEquals(0, reader.read(), reader.getStatusMessage());
		// without the fix the source was null: the users were not written, so the author named nobody
		assertEquals("Li", ((TimestampedSource) doc.getRevisions().get(0)).getSource().getUserName());
	}

	/** A zoom of 1, both punctuation settings and a section's name, read, written and read again, come back as they were. */
	@Test
	void settingsAndSectionNameWrittenAndReadAgain() throws Exception {
		String uof = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:文字处理><字:公用处理规则><字:文档设置><字:缩放>1</字:缩放><字:标点压缩 字:值=\"false\"/><字:字距调整 字:值=\"false\"/></字:文档设置></字:公用处理规则>"
				+ "<字:主体><字:分节 字:名称=\"Intro\"/><字:段落><字:句><字:文本串>Body</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>";
		TextDocument doc = new TextDocument(null);
		// without the fixes the second reading failed on the empty zoom written for 1, and the name and character spacing were not written
		readAndWrite(readAndWrite(uof.getBytes(StandardCharsets.UTF_8), new TextDocument(null)), doc);
		assertEquals(1f, doc.getViewSettings().getZoom());
		assertFalse(doc.getViewSettings().isOption763());
		assertFalse(doc.getViewSettings().isOption764());
		assertEquals("Intro", doc.getSection(0).getSectionProps().getSectionName());
	}

	/** Runs in a nested field, then in a field beside the outer one, read, written and read again: the last run stays in its own field. */
	@Test
	void fieldAfterANestedFieldWrittenAndReadAgain() throws Exception {
		String code = "<字:域代码><字:段落><字:句><字:文本串>code</字:文本串></字:句></字:段落></字:域代码>";
		String uof = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:段落>"
				+ "<字:域开始 字:类型=\"Title\"/>" + code + "<字:句><字:文本串>a</字:文本串></字:句>"
				+ "<字:域开始 字:类型=\"author\"/>" + code + "<字:句><字:文本串>b</字:文本串></字:句><字:域结束/><字:域结束/>"
				+ "<字:域开始 字:类型=\"FileName\"/>" + code + "<字:句><字:文本串>c</字:文本串></字:句><字:域结束/>"
				+ "</字:段落></字:主体></uof:文字处理></uof:UOF>";
		TextDocument doc = new TextDocument(null);
		readAndWrite(readAndWrite(uof.getBytes(StandardCharsets.UTF_8), new TextDocument(null)), doc);
		Sentence c = (Sentence) doc.getParagraphAt(0).getChild(2);
		assertEquals("c", c.getText());
		// without the fix "Title": the outer field was not ended, nor the FileName field started
		assertEquals("FileName", c.createRange().getExtraData().getTypeName());
	}

	/** A run's revision starts, one of type insert and one without an info reference, are read; the insert is the run's revision. */
	@Test
	void revisionStartsInARunAreRead() throws Exception {
		String uof = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:段落>"
				+ "<字:句><字:修订开始 字:标识符=\"r1\" 字:类型=\"insert\" 字:修订信息引用=\"u1\"/><字:文本串>a</字:文本串><字:修订结束 字:开始标识引用=\"r1\"/></字:句>"
				+ "<字:句><字:修订开始 字:标识符=\"r2\" 字:类型=\"insert\"/><字:文本串>b</字:文本串></字:句>"
				+ "</字:段落></字:主体></uof:文字处理></uof:UOF>";
		TextDocument doc = new TextDocument(null);
		WPUOFReader reader = new WPUOFReader(new ByteArrayInputStream(uof.getBytes(StandardCharsets.UTF_8)), "uof_wp", doc);
		// without the fix the start without an info reference stopped the reading
		assertEquals(0, reader.read(), reader.getStatusMessage());
		Sentence a = (Sentence) doc.getParagraphAt(0).getChild(0);
		// without the fix the run's revision was null: only a format revision was kept
		assertEquals(0, a.createRange().getStyle().getOperand(0).getType());
	}
}
