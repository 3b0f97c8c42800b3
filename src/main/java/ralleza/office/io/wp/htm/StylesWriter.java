/*
 * Writes a style element holding one class rule per character or paragraph style, named from
 * getName2 and filled by StyleRuleWriter, then one .secttionN rule per section filled by
 * CellStyleWriter from its page setup. Section rules count from 1, matching the div classes
 * SectionWriter numbers from the section index plus one.
 */
package ralleza.office.io.wp.htm;

import app.office.dom.ElementNode;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.TextDocument;
import ralleza.util.FileTool;

import java.io.Writer;

public class StylesWriter implements HtmlWriter{
	public static final String STYLE_OPEN  = "<style>";
	public static final String STYLE_CLOSE = "</style>";
		
	private TextDocument stylesheet = null;

	public StylesWriter( TextDocument stylesheet ){
		this.stylesheet = stylesheet;
	}
	
	@Override
	public void writeTo(Writer out, int intent) {
		try {
			FileTool.padBlank(out, intent);
			out.write( STYLE_OPEN ); FileTool.padEnter(out);
			// getAllElements is called again for the bound and each lookup; elements of other
			// style types produce no output.
			for(int i = 0; i < this.stylesheet.getAllElements().size(); i++){
				ElementNode node = (ElementNode)this.stylesheet.getAllElements().get( i );
				if(node.getStyleType() == 8 || node.getStyleType() == 4){
					FileTool.padBlank(out, intent+1);
					out.write("." + node.getName2() ); 
					out.write("{"); FileTool.padEnter(out);
					new StyleRuleWriter(node).writeTo(out, intent+1);
					out.write("}"); FileTool.padEnter(out);
				}

			}
			for(int i = 0; i < this.stylesheet.getSectionCount(); i++){
				FileTool.padBlank(out, intent+1);
				
				out.write(".secttion" + (i+1) + "{"); FileTool.padEnter(out);
				PageSetup cell = this.stylesheet.getSection( i ).getSectionProps();
				// intent+2 puts the declarations one level deeper than the selector, which sits at
				// intent+1.
				new CellStyleWriter(cell, true).writeTo(out, intent+2);
				out.write("}");
			}
			FileTool.padEnter(out);
			FileTool.padBlank(out, intent);
			// The style element closes at intent, level with its opening tag.
			out.write(STYLE_CLOSE ); FileTool.padEnter(out);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
