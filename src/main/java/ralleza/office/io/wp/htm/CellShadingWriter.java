/*
 * Turns a cell's fill into a CSS background-color declaration that is appended inside a style
 * attribute the caller has already opened. A solid fill uses its own color. A pattern fill adds
 * something only when it has no pattern, and then uses its background color. Any other fill writes
 * nothing.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.PatternFill;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class CellShadingWriter implements HtmlWriter{
	private FillStyle shading;
	
	public CellShadingWriter(FillStyle shading){
		this.shading = shading;
	}

	@Override
	public void writeTo(Writer wr, int pad) throws IOException {
		if(shading instanceof SolidFill){
			SolidFill shading = (SolidFill)this.shading;
			// The first character of the hex string is cut off, and a literal '#' is written in
			// its place.
			String color = shading.getImageCache().toHexString().substring(1);
			wr.write("background-color:#"+color+";");
		}
		if(shading instanceof PatternFill){
			PatternFill shading = (PatternFill)this.shading;
			if(shading.getPattern() == null){
				String color = shading.getBackground().toHexString().substring(1);
				wr.write("background-color:#"+color+";");
			}
		}			
	}
}
