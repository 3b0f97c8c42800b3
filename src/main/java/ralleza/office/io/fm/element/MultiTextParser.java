/*
 * Reads a multtext control from SAX events into a SymbolCell's getAttributes4 settings. Opening
 * view or event tags set the current part through resolvePrefix, and their children are forwarded
 * to the base handler. On end tags in the view part, five child tags set visible, enabled,
 * read-only, show length and auto-wrap; other children go to the base handler.
 */
package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.SymbolCell;

import java.io.Writer;

import org.xml.sax.Attributes;

public class MultiTextParser extends ViewHandler {
	public static final String TAG = "multtext"; //$NON-NLS-1$
	private SymbolCell element;

	public MultiTextParser(SymbolCell e, FormDocument document) {
		super(e, document);
		this.element = e;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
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
		// Tag names are compared exactly, so a tag spelled any other way falls through to the base
		// handler instead of setting a value.
		if ("view".equals(this.getCurrentTag())) { //$NON-NLS-1$
			if ("是否显示".equals(qName)) {
				value = super.getElementText();
				// Flags become true only for the text true in any letter case; any other text,
				// such as 1, sets false.
				if (value != null)
					this.element.getAttributes4().setVisible(
							Boolean.valueOf(value).booleanValue());
			} else if ("是否可用".equals(qName)) {
				value = super.getElementText();
				if (value != null)
					this.element.getAttributes4().setEnabled(
							Boolean.valueOf(value).booleanValue());
			} else if ("是否只读".equals(qName)) {
				value = super.getElementText();
				if (value != null)
					this.element.getAttributes4().setReadOnly(
							Boolean.valueOf(value).booleanValue());
			} else if ("显示长度".equals(qName)) {
				// Show length text must be a plain integer, for example 20; anything else throws
				// NumberFormatException.
				value = super.getElementText();
				if (value != null)
					this.element.getAttributes4()
							.setShowLength(Integer.valueOf(value).intValue());
			} else if ("是否自动换行".equals(qName)) {
				value = super.getElementText();
				if (value != null)
					this.element.getAttributes4().setAutoWrap(Boolean.valueOf(value).booleanValue());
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
