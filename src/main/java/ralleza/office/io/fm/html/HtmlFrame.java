/*
 * Writes only a closing div for a LabelNode of type 18. It starts with a newline and indents the
 * tag seven levels deeper than the level passed in.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.LabelNode;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class HtmlFrame extends HtmlElementWriter implements HtmlWriter{
	/**
	 * 控件的内容。
	 */
	public String content = null;

        public HtmlFrame(LabelNode label){
		super(label);
	}

	public HtmlFrame(LabelNode label, String content){
		super(label);
		this.content = content;
	}

	/**
	 * 此方法输出结束标签</div>。
	 */
	@Override
	public void write(Writer pwtr, int ilvl) throws IOException{
		if(element == null || element.getType() != 18)
			return;


		        // The leading newline puts the closing tag on its own line, after whatever was
		        // written before it.
		        super.writeNewline(pwtr);
		        super.writeIndent(pwtr, ilvl + 7);
				pwtr.write("</div>");
				super.writeNewline(pwtr);
	}
}
