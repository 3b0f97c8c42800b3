/*
 * Writes a single Generator meta tag with a fixed content value into the page head. Nothing is
 * written when the document or its bindings collection is null.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.util.FileTool;
import lombok.SneakyThrows;

import java.io.Writer;

public class GeneratorMetaWriter implements HtmlWriter {
	public static final String META_NAME_START = "<meta name=\"";
	public static final String META_CONTENT_START = "\" content=\"";
	public static final String META_END_TAG = "\">";
	private TextDocument document = null;
	public GeneratorMetaWriter(TextDocument document){
		this.document = document;
	}
	
	@Override
	@SneakyThrows
	public void writeTo(Writer wr, int pad) {
		String name;
		String content;
		if (document == null)
			return;
		if (document.getBindings() == null)
			return;
		
		// a single generator tag is written
		int cou = document.getBindings().size();
		// Any count other than one is forced to one. An empty bindings list therefore still
		// produces the tag, and a longer list does not repeat it.
		if(cou != 1){
			cou = 1;
		}
		for (int i = 0; i < cou; i++) {
			name = "Generator";
			content = "SAMPLE.DOCS.WRITER";
			FileTool.padBlank(wr, pad);
			wr.write(META_NAME_START);
			wr.write(name);
			wr.write(META_CONTENT_START);
			wr.write(content);
			wr.write(META_END_TAG);
			FileTool.padEnter(wr);
		}
	}
}
