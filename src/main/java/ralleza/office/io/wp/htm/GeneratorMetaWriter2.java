/*
 * Writes the generator meta element with a fixed name and content. The document's binding count is
 * read but then forced to 1, so the loop always writes exactly one line.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.io.wp.HtmlWriter;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.util.FileTool;

import java.io.Writer;

public class GeneratorMetaWriter2 implements HtmlWriter {

	public static final String META_NAME_OPEN = "<meta name=\"";
	public static final String META_CONTENT_OPEN = "\" content=\"";
	public static final String META_CLOSE = "\">";
	
	
	private AbstractUofDocument document = null;
	
	public GeneratorMetaWriter2( AbstractUofDocument document ){
		this.document = document;
	}
	
	@Override
	public void writeTo(Writer out, int intent) {
		try {
			// getBindings must return non-null, since size is called even though its result is
			// overridden.
			int count = document.getBindings().size(); 
			// Any other count, zero or five alike, becomes 1.
			if(count != 1){
				count = 1;
			}
			
			for( int i = 0; i < count; i++){
				String name = "Generator";
				String contents = "RALLEZA.OFFICE.WP";

				{
					FileTool.padBlank(out, intent);
					out.write( META_NAME_OPEN);
					out.write( name);
					out.write( META_CONTENT_OPEN);
					out.write( contents);
					out.write( META_CLOSE);

					FileTool.padEnter(out);
				}				
			}
		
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
