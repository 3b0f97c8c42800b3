/*
 * Serializes the whole TextDocument as UTF-8 XML through RootHandler, starting at indent 0.
 */
package ralleza.office.io.wp;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.uof.RootHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 把文字处理文档写成UOF 1.x的单个XML文件(.uof)，由io.uof.RootHandler序列化。
 */
public class WpDocumentWriter extends WPWriterBase {

	private final TextDocument document;

	public WpDocumentWriter(TextDocument document) {
		this.document = document;
	}

	@Override
	public void writeTo(OutputStream stream) throws IOException {
		Writer writer = new OutputStreamWriter(stream, "UTF-8");
		new RootHandler(document).writeIndent(writer, 0);
		// Flushes the encoder's buffer into stream but does not close it; the caller owns stream
		// and must close it.
		writer.flush();
	}
}
