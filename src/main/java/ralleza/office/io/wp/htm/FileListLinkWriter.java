/*
 * Writes one link element with rel File-List. It points to filelist.xml inside a folder named
 * after the document title plus .files, relative to the page. The title is HTML-escaped before it
 * becomes part of the href.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.util.FileTool;
import lombok.SneakyThrows;

import java.io.Writer;

public class FileListLinkWriter implements HtmlWriter {

	public static final String LINK_START_TAG = "<link rel=\"";
	public static final String LINK_HREF_START = "\" href=\"";
	public static final String LINK_END_TAG = "\">";
	private TextDocument document = null;
	public FileListLinkWriter(TextDocument document){
		this.document = document;
	}
	
	@Override
	@SneakyThrows
	public void writeTo(Writer wr, int pad) {
		String rel;
		String href;
		// The loop body runs exactly once and produces a single indented line.
		for (int i = 0; i < 1; i++) {
			rel = "File-List";
			// For the title Report the href is ./Report.files/filelist.xml, and a null title
			// yields ./null.files/filelist.xml.
			href = "./" + escapeHtml(document.getDocProperties().getTitle())
					+ ".files/filelist.xml";
			FileTool.padBlank(wr, pad);
			wr.write(LINK_START_TAG);
			wr.write(rel);
			wr.write(LINK_HREF_START);
			wr.write(href);
			wr.write(LINK_END_TAG);
			FileTool.padEnter(wr);
		}
	}

	/**
	 * Uses the same five-character entity escape as the other writers, and null stays null.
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
