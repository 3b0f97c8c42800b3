/*
 * Writes one CSS background declaration from the color's hex string; fill must be non-null before
 * writeTo, or toHexString throws.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.io.wp.HtmlWriter;
import ralleza.office.color.SpreadsheetColor;

import java.io.IOException;
import java.io.Writer;

public class BackgroundWriter  implements HtmlWriter {

	SpreadsheetColor fill = null;;
	public BackgroundWriter(SpreadsheetColor fill){
		this.fill = fill;
	}
	
	@Override
	public void writeTo(Writer out, int leftIndent) throws IOException {
		out.write("background:" + fill.toHexString() + ";" );
		
	}

}
