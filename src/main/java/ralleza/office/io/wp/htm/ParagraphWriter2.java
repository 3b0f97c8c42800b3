/*
 * Turns paragraph properties into CSS declarations: left and right margins, space after and
 * before, first-line indent, alignment, border and shading, each only when hasAttribute reports
 * its key, then appends the character declarations of the paragraph's child run through
 * TextStyleWriter2. Length values are converted by unit code, where unit 1 multiplies the stored
 * value by a StyleRegistry size. With newline true each declaration is followed by a break and
 * indentation, as StyleRuleWriter requests for multi-line rules.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.io.wp.HtmlWriter;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.field.StyleRegistry;
import ralleza.util.FileTool;

import java.io.Writer;

public class ParagraphWriter2 implements HtmlWriter {

	public static final String MARGIN_TOP = "margin-top";
	public static final String MARGIN_LEFT = "margin-left";
	public static final String MARGIN_RIGHT = "margin-right";
	public static final String MARGIN_BOTTOM = "margin-bottom";
	public static final String TEXT_ALIGN = "text-align";
	public static final String TEXT_INDENT = "text-indent";
	public static final String LINE_HEIGHT = "line-height";
	
	private boolean newline = false;
	private ParagraphProperties2 paragraph = null;
						
	public ParagraphWriter2( ParagraphProperties2 paragraph){
		this.paragraph = paragraph;
	}
	
	public ParagraphWriter2( ParagraphProperties2 paragraph, boolean newline){
		this.paragraph = paragraph;
		this.newline = newline;
	}
	
	@Override
	public void writeTo(Writer writer, int intent) {
		try {
			if(paragraph.hasAttribute(Integer.valueOf(268632070))){
				// Every branch adds HEADING_SIZE once; taking HEADING_SIZE as 12, unit 1 with a
				// stored indent of 2 gives 2*12+12 = 36.0pt, unit 2 gives 14.0pt, and any other
				// unit writes just 12.0pt.
				float indent = 0f;
				if(paragraph.getLeftIndentUnit() == 2){
					indent = paragraph.getLeftIndent() + StyleRegistry.HEADING_SIZE;
				}else if(paragraph.getLeftIndentUnit() == 1){
					indent = paragraph.getLeftIndent() * StyleRegistry.HEADING_SIZE + StyleRegistry.HEADING_SIZE;
				}else{
					indent = StyleRegistry.HEADING_SIZE;
				}
				// Only positive totals are written, so a negative indent that stays below zero
				// after the addition produces nothing, while the right margin below accepts any
				// nonzero value.
				if(indent > 0.0f){
					writer.write(MARGIN_LEFT );
					writer.write(":" );
					writer.write(indent +"pt;" );
					if(newline){
						FileTool.padEnter(writer);
						FileTool.padBlank(writer, intent);
					}
				}
			}
			if(paragraph.hasAttribute(Integer.valueOf(268632072))){
				float indent = 0f;			
				// Unit codes other than 1 and 2 leave indent at 0, so no right margin is written.
				if(paragraph.getRightIndentUnit() == 2){
					indent = paragraph.getRightIndent();
				}else if(paragraph.getRightIndentUnit() == 1){
					indent = paragraph.getRightIndent() * StyleRegistry.HEADING_SIZE;
				}
				if(indent != 0.0f){
					writer.write(MARGIN_RIGHT );
					writer.write(":" );
					writer.write(indent +"pt;" );
					if(newline){
						FileTool.padEnter(writer);
						FileTool.padBlank(writer, intent);
					}
				}
			}
			if(paragraph.hasAttribute(Integer.valueOf(268632080))){
				float spaceAfter = 0f;				
				// Spacing unit 1 scales by BODY_SIZE rather than HEADING_SIZE and every other unit
				// is taken as points; taking BODY_SIZE as 10, a stored 1.5 in unit 1 gives
				// margin-bottom:15.0pt.
				if(paragraph.getSpaceAfterUnit() == 1){
					spaceAfter = paragraph.getSpaceAfter() * StyleRegistry.BODY_SIZE;
				}else{
					spaceAfter = paragraph.getSpaceAfter();
				}
				if(spaceAfter != 0.0f){
					writer.write(MARGIN_BOTTOM );
					writer.write(":" );
					writer.write(spaceAfter +"pt;" );
					if(newline){
						FileTool.padEnter(writer);
						FileTool.padBlank(writer, intent);
					}
				}
			}
			if(paragraph.hasAttribute(Integer.valueOf(268632078))){
				float spaceBefore = 0f;				
				if(paragraph.getSpaceBeforeUnit() == 1){
					spaceBefore = paragraph.getSpaceBefore() * StyleRegistry.BODY_SIZE;
				}else{
					spaceBefore = paragraph.getSpaceBefore();
				}
				if(spaceBefore != 0.0f){
					writer.write(MARGIN_TOP );
					writer.write(":" );
					writer.write(spaceBefore +"pt;" );
					if(newline){
						FileTool.padEnter(writer);
						FileTool.padBlank(writer, intent);
					}
				}
			}
			if(paragraph.hasAttribute(Integer.valueOf(268632074))){
				float firstLineIndent = 0f;				
				// Unit 1 scales by HEADING_SIZE like the indents; negative results are still
				// written, which in CSS gives a hanging first line.
				if(paragraph.getFirstLineIndentUnit() == 1){
					firstLineIndent = paragraph.getFirstLineIndent() * StyleRegistry.HEADING_SIZE;
				}else{
					firstLineIndent = paragraph.getFirstLineIndent();
				}
				if(firstLineIndent != 0.0f){
					writer.write(TEXT_INDENT );
					writer.write(":" );
					writer.write(firstLineIndent +"pt;" );
					if(newline){
						FileTool.padEnter(writer);
						FileTool.padBlank(writer, intent);
					}
				}
			}
			if(paragraph.hasAttribute(Integer.valueOf(268632069))){
				writer.write(TEXT_ALIGN );
				writer.write(":" );
				// The codec gives the UOF word; CSS names justified text "justify".
				writer.write(AttributeCodec.formatParagraphAlign((int) paragraph.getAlignment()).replace("justified", "justify") +";" );
				if(newline){
					FileTool.padEnter(writer);
					FileTool.padBlank(writer, intent);
				}
			}
			if(paragraph.hasAttribute(Integer.valueOf(268632091))){
				// Border and shading are delegated to BorderWriter and CellShadingWriter with the
				// same writer and intent; the break after them comes from this method.
				new BorderWriter(paragraph.getLinkedStyle()).writeTo(writer, intent);
				if(newline){
					FileTool.padEnter(writer);
					FileTool.padBlank(writer, intent);
				}
			}
			if(paragraph.hasAttribute(Integer.valueOf(268632092))){
				new CellShadingWriter(paragraph.getOutlineRule()).writeTo(writer, intent);
				if(newline){
					FileTool.padEnter(writer);
					FileTool.padBlank(writer, intent);
				}
			}
		
			// Run declarations always follow, even when no paragraph attribute was present, and
			// reuse the same newline setting.
			CharProperties runProperty = paragraph.createChildren();
			new TextStyleWriter2(runProperty, newline ).writeTo(writer, intent);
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
