/*
 * Writes a StyledTextCell of type 9 as a div with id, class, style and event attributes, holding
 * the element's text as its content and followed by a newline.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class HtmlLabel extends HtmlElementWriter implements HtmlWriter{
	
	public HtmlLabel(StyledTextCell label){
		super(label);
	}
	
	/**
	 * 此方法输出div。
	 */
	@Override
	public void write(Writer pwtr, int ilvl) throws IOException{
		// Other element types write nothing, not even the indent.
		if(element == null || element.getType() != 9)
			return;
		       
        super.writeIndent(pwtr, ilvl);
        pwtr.write("<div ");
        super.writeId(pwtr);
        super.writeClassAttr(pwtr);
        super.writeStyleAttr(pwtr);
        super.writeEventHandlers(pwtr);
        pwtr.write(">");
        pwtr.write(element.newWrapper().getText());
        pwtr.write("</div>");
        writeNewline(pwtr);
	}
}
