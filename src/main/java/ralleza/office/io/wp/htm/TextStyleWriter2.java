/*
 * Maps character properties to CSS declarations in a fixed order: text decoration, bold,
 * background, italic, text shadow, vertical alignment, letter spacing, border and shading, then
 * hands the run property from newRunProperty to TextStyleWriter for the rest. Some checks read
 * getter values directly and others require hasAttribute with a numeric key, so some declarations
 * depend on the stored value and others on the key being set. With newline true each declaration
 * is followed by a break and indentation.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.io.wp.HtmlWriter;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.field.CharProperties;
import ralleza.util.FileTool;

import java.io.Writer;

public class TextStyleWriter2 implements HtmlWriter {

	public static final String TEXT_UNDERLINE = "text-underline";
	public static final String WORD_SPACING = "word-spacing";
	public static final String LETTER_SPACING = "letter-spacing";
	
	public static final String TEXT_DECORATION = "text-decoration";
	public static final String TEXT_SHADOW = "text-shadow";
	public static final String TEXT_TRANSFORM = "text-transform";
	
	public static final String FONT_WEIGHT = "font-weight";
	public static final String FONT_VARIANT = "font-variant";
	public static final String FONT_SIZE_ADJUST = "font-size-adjust";
	public static final String FONT_STRETCH = "font-stretch";
	public static final String FONT_STYLE = "font-style";
	
	private boolean newline = false;
	private CharProperties run = null;
						
	public TextStyleWriter2( CharProperties run){
		this.run = run;
	}
	
	public TextStyleWriter2( CharProperties run, boolean newline){
		this.run = run;
		this.newline = newline;
	}
	
	@Override
	public void writeTo(Writer writer, int intent) {
		try {
			// Tracing the two decoration blocks: effect 2 with strike 3 gives underline
			// line-through, effect 1 with strike 3 gives line-through, and both at 1 give nothing.
			if(run.getTextEffect() != 1){
				writer.write( TEXT_DECORATION);
				writer.write(":" );
				// One declaration carries both lines: a second text-decoration would override the first.
				writer.write(run.getStrikeStyle() != 1 ? "underline line-through;" : "underline;" );
				if(newline){
					FileTool.padEnter(writer);
					FileTool.padBlank(writer, intent);
				}
			}
			// This condition excludes every case the block above handles, so at most one
			// text-decoration declaration is written.
			if(run.getStrikeStyle() != 1 && run.getTextEffect() == 1){
				writer.write( TEXT_DECORATION);
				writer.write(":" );
				writer.write("line-through;" );
				if(newline){
					FileTool.padEnter(writer);
					FileTool.padBlank(writer, intent);
				}
			}
			if(run.isBold()){
				writer.write( FONT_WEIGHT );
				writer.write(":" );
				writer.write("bold;" );
				if(newline){
					FileTool.padEnter(writer);
					FileTool.padBlank(writer, intent);
				}
			}
			if(run.hasAttribute(Integer.valueOf(268500995))){
				// getColor must return non-null, since BackgroundWriter calls toHexString on it.
				new BackgroundWriter(run.getColor()).writeTo(writer, intent);
				if(newline){
					FileTool.padEnter(writer);
					FileTool.padBlank(writer, intent);
				}
			}
			if(run.isShadow()){
				writer.write( FONT_STYLE );
				writer.write(":" );
				writer.write("italic;" );
				if(newline){
					FileTool.padEnter(writer);
					FileTool.padBlank(writer, intent);
				}
			}
			if(run.hasAttribute(Integer.valueOf(268501005))){
				writer.write(TEXT_SHADOW );
				writer.write(":" );
				writer.write("true;" );
				if(newline){
					FileTool.padEnter(writer);
					FileTool.padBlank(writer, intent);
				}
			}
			if(run.hasAttribute(Integer.valueOf(268501007))){
				// Style 1 maps to top and 2 to bottom; any other value writes nothing even though
				// the attribute is set.
				if(run.getUnderlineStyle() == 1){
					writer.write( "vertical-align" );
					writer.write(":" );
					writer.write("top;" );
					if(newline){
						FileTool.padEnter(writer);
						FileTool.padBlank(writer, intent);
					}
				}else if(run.getUnderlineStyle() == 2){
					writer.write( "vertical-align" );
					writer.write(":" );
					writer.write("bottom;" );
					if(newline){
						FileTool.padEnter(writer);
						FileTool.padBlank(writer, intent);
					}
				}
			}
			if(run.hasAttribute(Integer.valueOf(268501012))){
				writer.write(LETTER_SPACING );
				writer.write(":" );
				// The gap is concatenated as-is with a pt suffix; e.g. a gap of 1.5 gives
				// letter-spacing:1.5pt.
				writer.write(run.getCharGap()+"pt;" );
				if(newline){
					FileTool.padEnter(writer);
					FileTool.padBlank(writer, intent);
				}
			}
			if(run.hasAttribute(Integer.valueOf(268500996))){
				new BorderWriter(run.getFont()).writeTo(writer, intent);
				if(newline){
					FileTool.padEnter(writer);
					FileTool.padBlank(writer, intent);
				}
			}
			if(run.hasAttribute(Integer.valueOf(268501000))){
				new CellShadingWriter(run.getEmphasisMark()).writeTo(writer, intent);
				if(newline){
					FileTool.padEnter(writer);
					FileTool.padBlank(writer, intent);
				}
			}
		
			// The font-level writer always runs last, with the same newline flag.
			FontProperties runProperty = run.newRunProperty();
			new TextStyleWriter(runProperty, newline ).writeTo(writer, intent);
		} catch (Throwable e) {
			// Checked write errors leave writeTo unwrapped through rethrow.
			throw rethrow(e);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
