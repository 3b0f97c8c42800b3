/*
 * Reads a time control from SAX events into a StyledTextCell's getAttributes5 settings. Opening
 * view or event tags mark the current part through resolvePrefix. In the view part, the format
 * text is decoded by ValueCodec.parseDateFormatCode into the time format, and the align text by
 * ValueCodec.parseDisplayMode into the text alignment. Other view and event children go to the
 * base handler.
 */
package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TimeParser extends ViewHandler {
	public static final String TAG = "time"; //$NON-NLS-1$
	private StyledTextCell element;

	public TimeParser(StyledTextCell e, FormDocument document) {
		super(e, document);
		this.element = e;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// The base handler sees every start tag first, before the part tracking below.
		super.startElement(uri, localName, qName, attributes);
		if (getTagName().equals(qName)) {
			if (this.isDebug())
				System.out.println(getClass().getName() + " start ele:" + qName); //$NON-NLS-1$

		} else if ("view".equals(qName)) { //$NON-NLS-1$
			super.resolvePrefix(qName);
		} else if ("view".equals(this.getCurrentTag())) { //$NON-NLS-1$
			super.startElement(uri, localName, qName, attributes);
		} else if ("event".equals(qName)) { //$NON-NLS-1$
			super.resolvePrefix(qName);
		} else if ("event".equals(this.getCurrentTag())) { //$NON-NLS-1$
			super.startElement(uri, localName, qName, attributes);
		}
	}

	/**
	 * the endElement method of the parser. all the xml element would get the
	 * data and put it to there field in the model object.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = null;
		// End tags outside the view and event parts are not passed on, so the base handler never
		// sees them here.
		if ("view".equals(this.getCurrentTag())) { //$NON-NLS-1$
			if ("format".equals(qName)) {
				value = super.getElementText();
				// Null text leaves the current setting unchanged; decoding any other text is left
				// to ValueCodec.
				if (value != null)
					this.element.getAttributes5().setTimeFormat(
							ValueCodec.parseDateFormatCode(value));
			} else if ("align".equals(qName)) {
				value = super.getElementText();
				if (value != null)
					this.element.getAttributes5().setTextAlign(
							ValueCodec.parseDisplayMode(value));
			} else
				super.endElement(uri, localName, qName);
		} else if ("event".equals(this.getCurrentTag())) { //$NON-NLS-1$
			super.endElement(uri, localName, qName);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		// nothing is written for this element
	}
}
