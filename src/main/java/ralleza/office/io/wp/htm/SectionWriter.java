/*
 * Writes one section as a div whose class is numbered from the section index plus one, then walks
 * its children in order, writing paragraphs through ParagraphWriter and tables through
 * HtmlTableWriter. Consecutive paragraphs sharing the same auto-numbering object are wrapped in
 * one ul or ol; a list opens on the first numbered paragraph, closes and reopens when the
 * numbering object changes, and closes before an unnumbered paragraph, a table, or the section
 * end. List state lives in fields and is reset to null at each close, so a finished write leaves
 * no list open; the prefix is passed to every child writer.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.io.wp.HtmlWriter;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Table;
import ralleza.util.FileTool;

import java.io.Writer;

public class SectionWriter implements HtmlWriter {
	
	/**
	 * %d receives section.getIndex()+1, spelled the same as the selectors StylesWriter emits so
	 * the two match.
	 */
	public static final String SECTION_OPEN  = "<div class=\"secttion%d\" style=\"margin:0 auto;\">";
	public static final String SECTION_CLOSE = "</div>";

	private Section section;
	private String prefix = null;
	/**
	 * Numbering object of the open list, or null when none is open; compared by identity, not
	 * equals.
	 */
	ParagraphProperties currentList = null;
	/**
	 * Tag of the open list, ul or ol; meaningful only while currentList is non-null.
	 */
	String listTag = null;
	
	public void setPrefix( String prefix){
		this.prefix = prefix;
	}
	
	public String getPrefix(){
		return prefix;
	}
	
	public SectionWriter(Section section) {
		this.section = section;
	}

	@Override
	public void writeTo(Writer writer, int intent) {
		try {
			FileTool.padBlank(writer, intent);
			writer.write(String.format(SECTION_OPEN, section.getIndex() + 1)); FileTool.padEnter(writer);
			for(int i = 0; i < section.getChildCount(); i++){
				if(section.getChild(i) instanceof Paragraph2){
					Paragraph2 paragraph = (Paragraph2)section.getChild(i);
					ParagraphProperties autoItem = paragraph.getProperties().getAutoNumbering();
					if(autoItem != null){
						if(currentList == null){
							currentList = autoItem;
							// hasHangingIndent picks the tag: true gives ul, false gives ol.
							if(currentList.hasHangingIndent()){
								listTag = "ul";
							}else{
								listTag = "ol";
							}
							FileTool.padBlank(writer, intent+1);
							writer.write("<" + listTag + ">" );
							FileTool.padEnter(writer);
							// intent grows by one while a list is open, so its paragraphs nest one
							// level under the list tag.
							intent++;
						}else if(currentList != autoItem){
							// The post-decrement pads at the list's own level and then restores
							// intent, so the closing tag lines up with its opening tag.
							FileTool.padBlank(writer, intent--);
							writer.write("</" + listTag + ">" );
							FileTool.padEnter(writer);	
							
							currentList = autoItem;
							if(currentList.hasHangingIndent()){
								listTag = "ul";
							}else{
								listTag = "ol";
							}
							FileTool.padBlank(writer, intent+1);
							writer.write("<" + listTag + ">" );
							FileTool.padEnter(writer);
							intent++;
						}
					}else{
						if(currentList != null){		
							FileTool.padBlank(writer, intent--);
							writer.write("</" + listTag + ">" );
							FileTool.padEnter(writer);
							currentList = null;
						}
					}
					
					ParagraphWriter pWriter = new ParagraphWriter(paragraph);
					pWriter.setPrefix( prefix);
					// Paragraphs go one level below the current intent, inside the list when one
					// is open.
					pWriter.writeTo(writer, intent+1);
				}
				if(section.getChild(i) instanceof Table){
					Table table = (Table) section.getChild(i);
					// a list that a table follows is closed before the table, as before a paragraph
					if(currentList != null){
						FileTool.padBlank(writer, intent--);
						writer.write("</" + listTag + ">" );
						FileTool.padEnter(writer);
						currentList = null;
					}
					HtmlTableWriter tableWriter = new HtmlTableWriter(table);
					tableWriter.setPrefix(prefix);
					// Tables are written after any open list is closed, at the section's own
					// nesting level.
					tableWriter.writeTo(writer, intent+1);
				}
			}
			// a list that runs to the section's end is closed before the section
			if(currentList != null){
				FileTool.padBlank(writer, intent--);
				writer.write("</" + listTag + ">" );
				FileTool.padEnter(writer);
				currentList = null;
			}
			FileTool.padBlank(writer, intent);
			writer.write(SECTION_CLOSE ); FileTool.padEnter(writer);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
