/*
 * Writes one link element with rel File-List whose href points to filelist.xml inside a folder
 * named from the document title plus .files, relative to the page. The href is HTML-escaped, so
 * quotes or ampersands in the title cannot end the attribute early.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.io.wp.HtmlWriter;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.util.FileTool;

import java.io.Writer;

public class FileListLinkWriter2 implements HtmlWriter {

	public static final String LINK_REL_OPEN = "<link rel=\"";
	public static final String LINK_HREF_OPEN = "\" href=\"";
	public static final String LINK_CLOSE = "\">";

	
	private AbstractUofDocument document = null;

	public FileListLinkWriter2( AbstractUofDocument document ){
		this.document = document;
	}
	
	@Override
	public void writeTo(Writer out, int intent) {
		try {
			// The loop body runs exactly once, so exactly one link line is written.
			for( int i = 0; i < 1; i++){
				String stype = "File-List";
				// If getTitle returns null, string concatenation inserts the text null, giving
				// ./null.files/filelist.xml.
				String location = "./" + document.getDocProperties().getTitle() + ".files/filelist.xml";

				{
					FileTool.padBlank(out, intent);
					out.write( LINK_REL_OPEN );
					out.write( stype );
					out.write( LINK_HREF_OPEN);
					out.write( escapeHtml(location));
					out.write( LINK_CLOSE );
					
					FileTool.padEnter(out);
				}
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Replaces the five characters significant in HTML text and quoted attributes; e.g. A&B"x
	 * becomes A&amp;B&quot;x. A null text throws at length().
	 */
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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
