/*
 * Writes a CheckBoxElement of type 4 as a checkbox input, followed by the element's text as plain
 * content after the tag.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * CheckBox: <input type="checkbox" value="" checked="true" />
 */
public class HtmlCheckBox extends HtmlElementWriter implements HtmlWriter{
	
	public HtmlCheckBox(CheckBoxElement checkBox){
		super(checkBox);
	}
	
   /**
     * 此方法输出复选框input及其文字。
     */
    @Override
    public void write(Writer pwtr, int ilvl) throws IOException{
		if(element == null || element.getType() != 4)
			return;
		       
        super.writeIndent(pwtr, ilvl);	
		pwtr.write("<input type='checkbox' ");
        super.writeId(pwtr);
        super.writeName(pwtr);
        super.writeClassAttr(pwtr);

        StringBuffer styles = new StringBuffer();
        super.appendStyles(styles);
        if(styles.length()>1) pwtr.write("style='" + styles.toString() + "' ");//长度小于等于1则不写style属性

		// The checked attribute comes from the style's boolean fill mode; when it is false nothing
		// is written, so the box starts unchecked.
		if(((CheckBoxElement)element).getStyle().getFillMode()) pwtr.write("checked='true' ");

        super.writeValue(pwtr);
        super.writeEventHandlers(pwtr);
        
		pwtr.write("/>");
		
	    // The text follows the self-closing input directly, outside any element, and then the line
	    // ends.
	    pwtr.write(element.newWrapper().getText());

		super.writeNewline(pwtr);
    }
}
