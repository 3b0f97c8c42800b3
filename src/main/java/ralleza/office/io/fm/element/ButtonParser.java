package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.FormDocument;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Parses a "button" element. Only the enable flag is read into the button properties.
 */
public class ButtonParser extends ViewHandler {
	public static final String TAG = "button"; //$NON-NLS-1$
	private ButtonElement element;

	public ButtonParser(ButtonElement e, FormDocument document) {
		super(e, document);
		this.element = e;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// The base startElement runs for every tag before dispatch.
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
		if ("view".equals(this.getCurrentTag())) { //$NON-NLS-1$
			if ("enable".equals(qName)) {
				value = super.getElementText();
				// Any text except "true" (case-insensitive) disables the button.
				if (value != null)
					this.element.getButtonProps().setEnabled(
							Boolean.valueOf(value).booleanValue());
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
