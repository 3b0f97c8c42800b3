/*
 * Writes the document head: with withHeadTag true, a head element with charset meta, generator
 * meta, file-list link and an optional title; in every case a style block holding three fixed
 * rules for the container, body and page. With withHeadTag false only the style block is written,
 * for a caller that supplies its own head. The .blkContainer and #page rules target the class and
 * id HtmlBodyWriter puts on its divs.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.io.wp.HtmlWriter;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.util.FileTool;

import java.io.Writer;

public class HtmlHeadWriter2 implements HtmlWriter{
	public static final String HEAD_OPEN  = "<head>";
	public static final String HEAD_CLOSE = "</head>";
	
	public static final String TITLE_OPEN  = "<title>";
	public static final String TITLE_CLOSE = "</title>";
	
	public static final String META_CHARSET = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">";
	
	public static final String STYLE_TAG_OPEN = "<style type=\"text/css\">";
	public static final String STYLE_TAG_CLOSE = "</style>";
	
	public static final String BLK_CONTAINER_RULE = ".blkContainer{line-height:20px;float:left; width:700px; overflow:hidden;border-left:1px solid black;border-right:1px solid black;border-top:1px solid black;border-bottom:1px solid black;}";
	public static final String BODY_RULE = "body{background:#0fff;color:#000; line-height:10}";

	public static final String PAGE_RULE = "#page{width:950px; overflow:hidden; margin:0 auto;}";
	
	private AbstractUofDocument document = null;
	
	/**
	 * Always overwritten by the constructor, so the default never applies.
	 */
	private boolean withHeadTag = true;
	
	public HtmlHeadWriter2( AbstractUofDocument document, boolean withHeadTag ){
		this.document = document;
		this.withHeadTag = withHeadTag;
	}

	@Override
	public void writeTo(Writer out, int intent) {
		try {
			if(withHeadTag){
				//HEAD
				FileTool.padBlank(out, intent);
				out.write( HEAD_OPEN); FileTool.padEnter(out);
				
				//META-CHARSET
				FileTool.padBlank(out, intent+1);
				out.write( META_CHARSET); FileTool.padEnter(out);
			
				//META-GENERATOR
				new GeneratorMetaWriter2(this.document).writeTo(out, intent+1);

				//LINK
				new FileListLinkWriter2(this.document).writeTo(out, intent+1);
				
				//TITLE-OPEN
				if(this.document.getDocProperties().getTitle() != null){
					FileTool.padBlank(out, intent+1);
					out.write( TITLE_OPEN);
					//TITLE
					out.write( escapeHtml(this.document.getDocProperties().getTitle()));
					//TITLE_CLOSE
					out.write( TITLE_CLOSE);
					FileTool.padEnter(out);
				}					
			}

			//STYLE-TAG-OPEN
			FileTool.padBlank(out, intent+1);
			out.write( STYLE_TAG_OPEN);FileTool.padEnter(out);
			
			//BLK_CONTAINER_RULE
			FileTool.padBlank(out, intent+1);
			out.write( BLK_CONTAINER_RULE);FileTool.padEnter(out);
			
			//BODY_RULE
			FileTool.padBlank(out, intent+1);
			out.write( BODY_RULE);FileTool.padEnter(out);
			
			//PAGE_RULE
			FileTool.padBlank(out, intent+1);
			out.write(PAGE_RULE); FileTool.padEnter(out);
			
			//STYLE-TAG-CLOSE
			FileTool.padBlank(out, intent+1);
			out.write( STYLE_TAG_CLOSE);FileTool.padEnter(out);
			
			// Closes the head only when it was opened above, keeping the tags balanced.
			if(withHeadTag){
				//HEAD-CLOSE
				FileTool.padBlank(out, intent);
				out.write( HEAD_CLOSE); FileTool.padEnter(out);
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
