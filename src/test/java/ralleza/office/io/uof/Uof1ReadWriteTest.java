package ralleza.office.io.uof;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.document.ArrayNode;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.UserXmlNode;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.CharStyle;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.UofReader;
import ralleza.office.io.wp.WPUOFReader;
import ralleza.office.io.wp.WpDocumentWriter;

/** UOF 1 documents read with the project's readers, and written as the maker saves .uof. */
class Uof1ReadWriteTest {

	static final String HEAD = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\""
			+ " xmlns:图=\"http://schemas.uof.org/cn/2003/graph\">";

	static final String BODY = "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:段落><字:句>%s<字:文本串>Body</字:文本串></字:句></字:段落>"
			+ "</字:主体></uof:文字处理></uof:UOF>";

	@TempDir
	Path tmp;

	TextDocument read(String uof) {
		TextDocument doc = new TextDocument(null);
		doc.getDocProperties().setDocDirectory(tmp.resolve("doc") + File.separator);
		WPUOFReader reader = new WPUOFReader(new ByteArrayInputStream(uof.getBytes(StandardCharsets.UTF_8)), "uof_wp", doc);
		assertEquals(0, reader.read(), reader.getStatusMessage());
		return doc;
	}

	/**
	 * An object set with an OLE object without a private type, linked by a path without an
	 * extension, two pictures linked by path (the second with a private type) and a shape whose
	 * attributes hold a connector line and no arrow: all are read, each picture with its own file.
	 */
	@Test
	void objectSetIsReadWhole() throws Exception {
		Files.createDirectories(tmp.resolve("doc"));
		Files.write(tmp.resolve("a.png"), new byte[] { 1 });
		Files.write(tmp.resolve("b.png"), new byte[] { 2, 2 });
		TextDocument doc = read(HEAD + "<uof:对象集>"
				+ "<uof:其他对象 uof:标识符=\"OLE1\" uof:内嵌=\"false\" uof:公共类型=\"ole\"><uof:路径>linked</uof:路径></uof:其他对象>"
				+ "<uof:其他对象 uof:标识符=\"P1\" uof:内嵌=\"false\" uof:公共类型=\"png\"><uof:路径>" + tmp.resolve("a.png") + "</uof:路径></uof:其他对象>"
				+ "<uof:其他对象 uof:标识符=\"P2\" uof:内嵌=\"false\" uof:公共类型=\"png\" uof:私有类型=\"png\"><uof:路径>" + tmp.resolve("b.png") + "</uof:路径></uof:其他对象>"
				+ "<图:图形 图:标识符=\"G1\"><图:预定义图形><图:属性><图:链接线/></图:属性></图:预定义图形></图:图形>"
				+ "</uof:对象集>" + String.format(BODY, ""));
		// without the fixes the reading failed, or the OLE object and the second picture were dropped
		// and each picture was copied to the same file, named by the extension alone
		assertEquals(1, doc.getOleObjects().size());
		assertEquals(2, doc.getImages().size());
		for (int i = 0; i < 2; i++)
			assertEquals(i + 1, new File(((EmbeddedImage) doc.getImages().get(i)).getFilePath()).length());
	}

	/** A run style's thick strike-through and 8% scale, saved and read again: both are kept. */
	@Test
	void runStyleKeepsStrikeAndScaleThroughASave() throws Exception {
		String uof = HEAD + "<uof:式样集><uof:句式样 字:标识符=\"S1\" 字:名称=\"s\"><字:删除线 字:类型=\"thick\"/><字:缩放>8</字:缩放></uof:句式样></uof:式样集>"
				+ String.format(BODY, "<字:句属性 字:式样引用=\"S1\"/>");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new WpDocumentWriter(read(uof)).writeTo(out);
		CharProperties style = ((CharStyle) read(out.toString("UTF-8")).findElementByNameOrId("S1")).newCharProperties();
		// without the fixes the strike-through was written as "none" and the scale read back as 8
		assertEquals(4, style.getStrikeStyle());
		assertEquals(0.08f, style.getScale(), 1e-6);
	}

	/** A user data set with a user XML and a UOF reference is read into the document's user data. */
	@Test
	void userDataSetIsRead() {
		TextDocument doc = read(HEAD + "<uof:用户数据集><uof:用户数据><uof:用户XML uof:文件名=\"u.xml\" uof:节点路径=\"/a/b\" uof:schema=\"s1\"/>"
				+ "<uof:UOF uof:标识符=\"OBJ1\"/></uof:用户数据></uof:用户数据集>" + String.format(BODY, ""));
		// without the fix both were built and dropped, leaving no user data
		assertEquals(2, doc.getBindings().size());
		UserXmlNode xml = (UserXmlNode) doc.getBindings().get(0);
		assertEquals("u.xml/a/bs1", xml.getXmlContent() + xml.getXmlSchema() + xml.getUserName());
		assertEquals("OBJ1", ((ArrayNode) doc.getBindings().get(1)).getName());
	}

	/** A fixed-layout document with a signature set is read. */
	@Test
	void fixedLayoutDocumentWithASignatureSetIsRead() {
		String uof = "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\"><uof:签名集/></uof:UOF>";
		UofReader reader = new UofReader(new ByteArrayInputStream(uof.getBytes(StandardCharsets.UTF_8)), "uof_edf", new Document2());
		// without the fix the signature set's log entry cast the document to a TextDocument
		assertEquals(0, reader.read());
	}
}
