/*
 * Writes a ButtonElement of type 15 as a button input whose value is the element's text. The
 * inherited helpers supply the id, name, class, style and event attributes.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class HtmlPushButton extends HtmlElementWriter implements HtmlWriter{
	
	public HtmlPushButton(ButtonElement button){
		super(button);
	}
	
    /**
     * 此方法输出按钮input。
     */
    @Override
    public void write(Writer pwtr, int ilvl) throws IOException{
		// Any other element type writes nothing, not even the indent or the newline.
		if(element == null || element.getType() != 15)
			return;
		
        super.writeIndent(pwtr, ilvl);	
		pwtr.write("<input type='button' ");
        super.writeId(pwtr);
        super.writeName(pwtr);
		pwtr.write("value='" + element.newWrapper().getText() + "' ");
		super.writeClassAttr(pwtr);
		super.writeStyleAttr(pwtr);
        super.writeEventHandlers(pwtr);
		pwtr.write("/>");
		super.writeNewline(pwtr);
    }
}
