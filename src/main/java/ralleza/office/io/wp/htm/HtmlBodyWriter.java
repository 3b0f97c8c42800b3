/*
 * Writes the HTML body: the body tag, an embedded style block from StylesWriter, then nested page,
 * container and line divs wrapping a centered fixed heading, a rule and the first section rendered
 * by SectionWriter, closing each element in reverse order. Nested writers get intent+1 while the
 * fixed tags here all use intent. The class does not implement HtmlWriter; callers use writeBody.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.TextDocument;
import ralleza.util.FileTool;

import java.io.Writer;

public class HtmlBodyWriter{
	public static final String BODY_OPEN  = "<body style='tab-interval:21.0pt;text-justify-trim:punctuation' style='text-align:center;' >";
	public static final String BODY_CLOSE = "</body>";
	
	public static final String PAGE_DIV_OPEN = "<div id=\"page\" >";
	public static final String CONTAINER_DIV_OPEN = "<div class=\"blkContainer\">";
	public static final String LINE_DIV_OPEN = "<div style='line-height:1;'>";
	
	public static final String DIV_CLOSE = "</div>";
	
	public static final String CENTER_OPEN = "<center>";
	public static final String CENTER_CLOSE = "</center>";
	
	public static final String P_OPEN = "<p>";
	public static final String P_CLOSE = "</p>";
	
	/**
	 * Written verbatim with its fixed attributes and caption; no document data goes into the
	 * heading.
	 */
	public static final String TITLE_HEADING = "<h1 id=\"artibodyTitle\" pid=\"1\" tid=\"1\" did=\"19362325\" fid=\"1666\">"
			+ "<center>文字处理</center>";
	public static final String H1_CLOSE = "</h1>";
	
	public static final String HR = "<hr>";
	
	private TextDocument document= null;
	
	public HtmlBodyWriter( TextDocument document ){
		this.document = document;
	}
	
	public void writeBody(Writer out, int intent) {
		try {
			//BODY
			FileTool.padBlank(out, intent);
			out.write( BODY_OPEN); FileTool.padEnter(out);		
			
			//STYLES
			new StylesWriter(this.document).writeTo(out, intent+1);
			// The break and padding put the page div on its own line after the style block.
			FileTool.padEnter(out); FileTool.padBlank(out, intent);
			
			//PAGE
			out.write( PAGE_DIV_OPEN ); FileTool.padEnter(out); FileTool.padBlank(out, intent);
			
			//CONTAINER
			out.write( CONTAINER_DIV_OPEN ); FileTool.padEnter(out); FileTool.padBlank(out, intent);
			{
				//LINE_DIV
				out.write( LINE_DIV_OPEN ); FileTool.padEnter(out); FileTool.padBlank(out, intent);
				{
					out.write( CENTER_OPEN ); FileTool.padEnter(out); FileTool.padBlank(out, intent);
					{
						out.write( P_OPEN ); FileTool.padEnter(out); FileTool.padBlank(out, intent);
						{
							out.write( TITLE_HEADING ); FileTool.padEnter(out); FileTool.padBlank(out, intent);
							out.write( H1_CLOSE ); FileTool.padEnter(out); FileTool.padBlank(out, intent);							
						}
						out.write( P_CLOSE ); FileTool.padEnter(out); FileTool.padBlank(out, intent);
					}
					out.write( CENTER_CLOSE ); FileTool.padEnter(out); FileTool.padBlank(out, intent);
					
					out.write( HR ); FileTool.padEnter(out); FileTool.padBlank(out, intent);
					FileTool.padEnter(out);
					
					//DOCUMENT
					Section section = this.document.getSectionAt(0L);

					new SectionWriter(section).writeTo(out, intent+1);
					
					FileTool.padBlank(out, intent);
					FileTool.padEnter(out); FileTool.padBlank(out, intent);
				}
									
				//LINE_DIV_CLOSE
				out.write( DIV_CLOSE ); FileTool.padEnter(out); FileTool.padBlank(out, intent);
			}
		
			//CONTAINER_CLOSE
			out.write( DIV_CLOSE ); FileTool.padEnter(out); FileTool.padBlank(out, intent);
			
			//PAGE_CLOSE
			out.write( DIV_CLOSE ); FileTool.padEnter(out); FileTool.padBlank(out, intent);

			//BODY_CLOSE
			out.write( BODY_CLOSE);FileTool.padEnter(out);
		} catch (Throwable e) {
			// Checked exceptions from the writer leave writeBody unwrapped, though the method
			// declares none.
			throw rethrow(e);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	
}
