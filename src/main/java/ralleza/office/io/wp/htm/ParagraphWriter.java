/*
 * Renders a paragraph as an HTML element and writes each of its sentences through HtmlSentence one
 * indent level deeper, passing the prefix as the sentence href. The tag is p by default. It
 * becomes hN for a TextRun-typed parent style named heading followed by a space and a level, and
 * li when the paragraph has auto numbering. A count of properties taken as covered by the tag and
 * class decides whether ParagraphWriter2 also writes an inline style attribute.
 */
package ralleza.office.io.wp.htm;

import app.office.dom.ElementNode;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextRun;
import ralleza.office.io.wp.HtmlWriter;
import ralleza.util.FileTool;
import lombok.SneakyThrows;

import java.io.Writer;

public class ParagraphWriter implements HtmlWriter {
	
	private Paragraph2 paragraph;
	private String prefix = null;
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getPrefix() {
		return prefix;
	}
	public ParagraphWriter(Paragraph2 paragraph) {
		this.paragraph = paragraph;
	}

	@Override
	@SneakyThrows
	public void writeTo(final Writer wr, final int pad) {
		int i;
		// number of properties already expressed by the tag and class
		int count = 0;
		ElementNode style = paragraph.getProperties().getParent();
		String strTag = "p";
		
		// Only a TextRun parent adds to the count and can select a heading tag. A heading style
		// never becomes li, even with auto numbering.
		if (style != null && style instanceof TextRun) {
			count ++;
			String styleName = style.getName();
			// For the style heading 2, splitting on spaces gives 2 and the tag h2. A name with no
			// space after heading falls through to the numbering check. The name must not be null.
			if (styleName.startsWith("heading") && styleName.indexOf(" ") > 0) {
				strTag = "h" + styleName.split(" ")[1];
			}else {
				
				// In this branch count already holds 1 from the style, and numbering raises it to
				// 5, 6 or 7. That is four fixed increments plus one for each of the two attributes
				// checked last that is set.
				if (paragraph.getProperties().getAutoNumbering() != null) {
					count ++;
					boolean hasProperty = paragraph.getProperties().hasAttribute(268632083);
					if(hasProperty){
					}
					count ++;
					hasProperty =  paragraph.getProperties().hasAttribute(268632085);
					if(hasProperty){
					}
					count ++;
					hasProperty = paragraph.getProperties().hasAttribute(268632084);
					if(hasProperty){
					}
					count ++;
					hasProperty = paragraph.getProperties().hasAttribute(268632083);
					if(hasProperty){
						count ++;
					}
					hasProperty = paragraph.getProperties().hasAttribute(268632093);
					if(hasProperty){
						count ++;
					}					
					strTag = "li";				
				} 
			}
		}else {
			
			// This is the same numbering tally without the style's share, so it gives 4 to 6.
			// Without numbering, count stays 0, and any entry in the properties table triggers the
			// inline style.
			if (paragraph.getProperties().getAutoNumbering() != null) {
				count ++;
				boolean hasProperty = paragraph.getProperties().hasAttribute(268632083);
				if(hasProperty){
				}
				count ++;
				hasProperty =  paragraph.getProperties().hasAttribute(268632085);
				if(hasProperty){
				}
				count ++;
				hasProperty = paragraph.getProperties().hasAttribute(268632084);
				if(hasProperty){
				}
				count ++;
				hasProperty = paragraph.getProperties().hasAttribute(268632083);
				if(hasProperty){
					count ++;
				}
				hasProperty = paragraph.getProperties().hasAttribute(268632093);
				if(hasProperty){
					count ++;
				}
			
				strTag = "li";				
			} 
		}
		
		FileTool.padBlank(wr, pad);
		wr.write("<" + strTag + " ");
		// Any non-null parent, TextRun or not, adds a class attribute taken from its escaped
		// getName2 value.
		if (style != null) {
			wr.write("class = '"); 
			wr.write(escapeAttr(style.getName2()));
			wr.write("' ");
		}
		ParagraphProperties2 prop = paragraph.getProperties();
		// The inline style is written only when the properties table holds more entries than
		// count. For example, a numbered paragraph with count 5 needs at least 6 entries.
		if(prop.getTable().size() > count){
			wr.write("style = '");
			ParagraphWriter2 p = new ParagraphWriter2(prop);
			p.writeTo(wr, pad);
			wr.write("'");
		}
		
		wr.write(">");
		FileTool.padEnter(wr);
		for (i = 0; i < paragraph.getChildCount(); i++) {
			// Every child is cast to Sentence.
			Sentence sentence = (Sentence) paragraph.getChild(i);
			HtmlSentence run = new HtmlSentence(sentence);
			run.setHref(prefix);
			run.writeTo(wr, pad + 1);
		}
		FileTool.padEnter(wr);
		FileTool.padBlank(wr, pad);
		wr.write("</" + strTag + ">");
		FileTool.padEnter(wr);
	}

	/**
	 * Escapes &, <, >, the double quote and the single quote character by character, and returns
	 * null for null input.
	 */
	private static String escapeAttr(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
