/*
 * Writes one indented HTML comment line that marks the end of the document output and carries the
 * document's title, with the title's HTML special characters escaped.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.util.FileTool;
import lombok.SneakyThrows;

import java.io.Writer;

public class DocumentEndWriter implements HtmlWriter {
	private TextDocument document = null;

	public DocumentEndWriter(TextDocument doc){
		document = doc;
	}
	
	@Override
	@SneakyThrows
	public void writeTo(Writer wr, int pad) {
		FileTool.padBlank(wr, pad);
		wr.write("<!-- This is the end of the document "+escapeHtml(document.getDocProperties().getTitle())+" -->");
		FileTool.padEnter(wr);
	}

	/**
	 * Replaces &, <, >, the double quote and the single quote with entities and copies every other
	 * char unchanged, so "A&B" becomes "A&amp;B". Null input returns null, and string
	 * concatenation then prints it as the text null.
	 */
	private static String escapeHtml(String text) {
		if (text == null) return null;
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
