/*
 * Fills the body of one CSS rule, choosing TextStyleWriter2 or ParagraphWriter2 by style type and
 * enabling newline for both; any other type leaves only the initial padding.
 */
package ralleza.office.io.wp.htm;

import app.office.dom.ElementNode;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.office.dom.field.CharStyle;
import ralleza.office.dom.field.TextRun;
import ralleza.util.FileTool;

import java.io.Writer;

public class StyleRuleWriter implements HtmlWriter {
	private ElementNode style= null;
	public StyleRuleWriter(ElementNode style){
		this.style = style;
	}
	@Override
	public void writeTo(Writer out, int intent) {
		FileTool.padBlank(out, intent+1);
		// 8: character style, 4: paragraph style
		if(this.style.getStyleType() == 8){
			// The casts assume type 8 nodes are CharStyle and type 4 nodes TextRun; a mismatch
			// throws ClassCastException.
			CharStyle charstyle = (CharStyle)this.style;
			
			new TextStyleWriter2( charstyle.newCharProperties(), true ).writeTo(out, intent+1);
		}else if(this.style.getStyleType() == 4){
			TextRun paragraphstyle = (TextRun)this.style;
			new ParagraphWriter2(paragraphstyle.getCharProperties(), true).writeTo(out, intent+1);
		}
		
	}
	
}
