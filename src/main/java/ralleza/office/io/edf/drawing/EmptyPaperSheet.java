/*
 * Both overridden callbacks do nothing, so reading this element records no paper attributes and
 * writing emits no element for an empty paper sheet.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 空纸张属性的占位
 */
public class EmptyPaperSheet extends XmlNodeHandler implements ElementAttrs{

	public static final String	EMPTY_SHEET_ELEMENT	= "";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
	}

	@Override
	public void writeIndent (Writer bw, int dent) {
	}
}
