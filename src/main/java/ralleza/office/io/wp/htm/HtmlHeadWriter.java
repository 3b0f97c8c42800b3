/*
 * Writes the HTML head block in a fixed order. First come the UTF-8 content-type meta tag, the
 * Generator meta tag from GeneratorMetaWriter and the File-List link from FileListLinkWriter. Next
 * comes the escaped title when one exists, and last a style block with three fixed CSS rules.
 * Nested tags are indented one level deeper than the head tags, and the CSS rules two levels
 * deeper. The document must be non-null, because its properties are read directly.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.util.FileTool;
import lombok.SneakyThrows;

import java.io.Writer;

public class HtmlHeadWriter implements HtmlWriter{

	public static final String HEAD_START_TAG = "<head>";
	public static final String HEAD_END_TAG = "</head>";
	public static final String TITLE_START_TAG = "<title>";
	public static final String TITLE_END_TAG = "</title>";
	/**
	 * The page declares UTF-8, so the characters sent through the caller's Writer must end up
	 * encoded the same way.
	 */
	public static final String META_TAG = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">";
	public static final String STYLE_START_TAG = "<style type=\"text/css\">";
	/**
	 * These rules, for blkContainer, the body and the element with id page, are written verbatim
	 * inside the style block.
	 */
	public static final String BLOCK_CONTAINER_CSS = ".blkContainer{line-height:20px;float:left; width:800px; border-left:1px solid black;border-right:1px solid black;border-top:1px solid black;border-bottom:1px solid black;}";
	public static final String BODY_CSS = "body{background:#ffffff;line-height:14;tab-interval:21.0pt;text-justify-trim:punctuation' style='text-align:center;}";
	public static final String PAGE_CSS = "#page{width:100%; margin:0 auto;}";
	public static final String STYLE_END_TAG = "</style>";
	private TextDocument document = null;
	
	public HtmlHeadWriter(TextDocument document){
		this.document = document;
	}
	
	@Override
	@SneakyThrows
	public void writeTo(Writer wr, final int pad) {
		FileTool.padBlank(wr, pad);
		wr.write(HEAD_START_TAG);
		FileTool.padEnter(wr);
		FileTool.padBlank(wr, pad + 1);wr.write(META_TAG);
		FileTool.padEnter(wr);
		
		GeneratorMetaWriter generatorMetaWriter = new GeneratorMetaWriter(document);
		generatorMetaWriter.writeTo(wr, pad + 1);
		
		FileListLinkWriter fileListWriterLink = new FileListLinkWriter(document);
		fileListWriterLink.writeTo(wr, pad+1);
		
		// The title element is left out entirely when the title is null, while the file-list link
		// above is still written.
		if(document.getDocProperties().getTitle() != null){
			FileTool.padBlank(wr, pad + 1);wr.write(TITLE_START_TAG);
			wr.write(escapeHtml(document.getDocProperties().getTitle()));
			wr.write(TITLE_END_TAG);
			FileTool.padEnter(wr);
		}
		
		FileTool.padBlank(wr, pad + 1);wr.write(STYLE_START_TAG);
		FileTool.padEnter(wr);
		
		FileTool.padBlank(wr, pad + 2);wr.write(BLOCK_CONTAINER_CSS);
		FileTool.padEnter(wr);
		
		FileTool.padBlank(wr, pad + 2);wr.write(BODY_CSS);
		FileTool.padEnter(wr);
		
		FileTool.padBlank(wr, pad + 2);wr.write(PAGE_CSS);
		FileTool.padEnter(wr);
		
		FileTool.padBlank(wr, pad + 1);wr.write(STYLE_END_TAG);
		FileTool.padEnter(wr);
		
		FileTool.padBlank(wr, pad);wr.write(HEAD_END_TAG);
		FileTool.padEnter(wr);
	}

	/**
	 * Uses the same five-character entity escape as the other writers, and null input returns
	 * null.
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
