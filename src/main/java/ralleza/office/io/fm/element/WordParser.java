package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.LabelNode;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Parses a "word" element. Toolbar and jar list strings are stored on the LabelNode as raw text.
 */
public class WordParser extends ViewHandler {
	public static final String TAG = "word"; //$NON-NLS-1$
	private LabelNode element;

	public WordParser(LabelNode e, FormDocument document) {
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
			if ("toolbar".equals(qName)) {
				value = super.getElementText();
				// Values are stored verbatim with no trimming or validation; null text leaves the
				// old value.
				if (value != null)
					this.element.getAttr().setToolbar(value);
			} else if ("jarlist".equals(qName)) {
				value = super.getElementText();
				if (value != null)
					this.element.getAttr().setJarList(value);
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
