/*
 * Prints 0, then reads a UOF file from a fixed path into a TextDocument with an empty name,
 * ignoring what read() returns.
 */
package test.dom;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.WPUOF2Reader;

public class WPDocumentTest {

	public static void main(String[] args) {
		System.out.println(0);
		TextDocument doc = new TextDocument("");
		WPUOF2Reader reader = new WPUOF2Reader("C:/文档(3).uot", doc);
		reader.read();
	}

}
