/*
 * Writes a FileBrowseControl of type 16 as a file input whose size attribute is estimated from the
 * control's pixel width.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class HtmlFileInput extends HtmlElementWriter implements HtmlWriter
{

	public HtmlFileInput(FileBrowseControl file){
		super(file);
	}

	@Override
	public void write(Writer pwtr, int ilvl) throws IOException {
		if (element == null || element.getType() != 16)
			return;

                super.writeIndent(pwtr, ilvl);
				pwtr.write("<input type='file' ");
		        super.writeId(pwtr);
		        super.writeName(pwtr);

				//按控件宽度估算输入框的size属性
				int w = Math.round(element.getWidth() * HtmlElementWriter.pixelScale);
				// Width 200 with pixelScale 1 gives w = 200 and size='19px'. Widths under 10
				// pixels give -1, because of the integer division.
				pwtr.write("size='" + (w/10 - 1) + "px' ");

				super.writeClassAttr(pwtr);
				super.writeStyleAttr(pwtr);
				super.writeEventHandlers(pwtr);
				pwtr.write("/>");
				super.writeNewline(pwtr);

	}
}
