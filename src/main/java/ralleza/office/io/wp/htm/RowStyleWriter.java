/*
 * Appends CSS declarations for a shape's properties. A height in points comes from its line width,
 * and both color and background come from its line color, each only when its attribute is present.
 * The formatted flag is set to false and never changed here, so no line breaks are written between
 * declarations.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.dom.shape2.ShapeProperties;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.util.FileTool;
import lombok.SneakyThrows;

import java.io.Writer;

public class RowStyleWriter implements HtmlWriter {
	ShapeProperties style;
	private boolean formatted = false;
	
	public RowStyleWriter(ShapeProperties prop){
		style = prop;
	}

	@Override
	@SneakyThrows
	public void writeTo(Writer wr, int pad) {
		if (style.hasAttribute(537133061)) {
			wr.write("height");
			wr.write(":");
			wr.write(style.getLineWidth() + "pt;");
			if (this.formatted) {
				FileTool.padEnter(wr);
				FileTool.padBlank(wr, pad);
			}
		}
		if (style.hasAttribute(537133059)) {
			
			wr.write("color");
			wr.write(":#");
			// The first two characters of the color's string form are dropped before the rest
			// follows the '#'.
			wr.write(style.getLineColor().toString().substring(2) + ";");
			wr.write("background");
			wr.write(":#");
			wr.write(style.getLineColor().toString().substring(2) + ";");
			if (this.formatted) {
				FileTool.padEnter(wr);
				FileTool.padBlank(wr, pad);
			}
		}
	}

}
