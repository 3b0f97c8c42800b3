/*
 * Turns a font's properties into inline CSS declarations, each only when its attribute is present:
 * the size with a line height scaled by Units.ratio(3, 2), the color, and the font family names.
 * When formatted is true, a line break and padding to pad follow each declaration. That lets the
 * same output serve as either a one-line style attribute or an indented block. The two
 * constructors differ only in that flag, which defaults to false.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.color.Units;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.util.FileTool;
import lombok.SneakyThrows;

import java.io.Writer;

public class TextStyleWriter implements HtmlWriter {
	
	public final  static  String COLOR   = "color";
	public final static  String FONT_SIZE="font-size";
	public final static  String FONT_FAMILY="font-family";
	public final static  String ASCII_FONT_FAMILY="mso-ascii-font-family";
	public final static  String FAREAST_FONT_FAMILY="mso-fareast-font-family";
	
	private FontProperties font;
	private boolean formatted = false;
	
	public TextStyleWriter(FontProperties font){
		this.font = font;
	}

	public TextStyleWriter(FontProperties font, boolean formatted){
		this.font = font;		
		this.formatted = formatted;
	}

	@Override
	@SneakyThrows
	public void writeTo(Writer wr, int pad) {
		// Size is written only under this outer attribute, and the inner attribute picks the
		// branch. Its value must be a Byte or the cast fails. A value of 1 or 2 halves both size
		// and line height, so 12 becomes 6 before formatting. Any other value, or no inner
		// attribute, writes the full size.
		if(font.hasAttribute(536936453)){

			if(font.hasAttribute(268501007)){

				// script types 1 and 2 are written at half the font size
				if(((Byte)font.getAttribute(268501007)).byteValue() == 1){
					wr.write(FONT_SIZE);
					wr.write(":");
					wr.write(font.getFontSize()/2+"pt;");
					wr.write("line-height");
					wr.write(":"); 
					wr.write(font.getFontSize() * Units.ratio(3, 2)/2 + "pt;");

					if (this.formatted) {
						FileTool.padEnter(wr);
						FileTool.padBlank(wr, pad);
					}
				}
				else if(((Byte)font.getAttribute(268501007)).byteValue() == 2){
					wr.write(FONT_SIZE);
					wr.write(":");
					wr.write(font.getFontSize()/2+"pt;");
					wr.write("line-height");
					wr.write(":"); 
					wr.write(font.getFontSize() * Units.ratio(3, 2)/2 + "pt;");
					if (this.formatted) {
						FileTool.padEnter(wr);
						FileTool.padBlank(wr, pad);
					}

				}
				else{
					wr.write(FONT_SIZE);
					wr.write(":");
					wr.write(font.getFontSize()+"pt;");
					wr.write("line-height");
					wr.write(":"); 
					wr.write(font.getFontSize() * Units.ratio(3, 2) + "pt;");
					if (this.formatted) {
						FileTool.padEnter(wr);
						FileTool.padBlank(wr, pad);
					}
				}
			}
			else{
				wr.write(FONT_SIZE);
				wr.write(":");
				wr.write(font.getFontSize()+"pt;");
				wr.write("line-height");
				wr.write(":"); 
				wr.write(font.getFontSize() * Units.ratio(3, 2) + "pt;");
				if (this.formatted) {
					FileTool.padEnter(wr);
					FileTool.padBlank(wr, pad);
				}
				
			}
		}
		if(font.hasAttribute(536936455)){
			wr.write(COLOR);
			wr.write(":");
			// The color's string form loses its first two characters before the '#' is added.
			String color = font.getFontColor().toString();
			wr.write("#"+color.substring(2)+";");
			if (this.formatted) {
				FileTool.padEnter(wr);
				FileTool.padBlank(wr, pad);
			}
		}
		// This one attribute writes two declarations from the same getFillMode object: its font
		// name as font-family, and its name as the far-east family.
		if(font.hasAttribute(536936450)){

			wr.write(FONT_FAMILY);
			wr.write(":");
			// the font's family name is its name; getFamily is its kind (roman, swiss, auto...)
			wr.write(font.getFillMode().getFontName() + ";");
			if (this.formatted) {
				FileTool.padEnter(wr);
				FileTool.padBlank(wr, pad);
			}
			wr.write(FAREAST_FONT_FAMILY);
			wr.write(":");
			wr.write(font.getFillMode().getName() + ";");
			if (this.formatted) {
				FileTool.padEnter(wr);
				FileTool.padBlank(wr, pad);
			}
		}
		// The ASCII family comes from getFont rather than getFillMode.
		if(font.hasAttribute(536936449)){

			wr.write(ASCII_FONT_FAMILY);
			wr.write(":");
			wr.write(font.getFont().getName() + ";");
			if (this.formatted) {
				FileTool.padEnter(wr);
				FileTool.padBlank(wr, pad);
			}
		}
	}

}
