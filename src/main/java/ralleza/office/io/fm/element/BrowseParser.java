/*
 * Reads a browse control from SAX events into a FileBrowseControl. startElement gives each event
 * to the base handler, marks the current part through resolvePrefix when a view or event tag
 * opens, and forwards children inside that part. endElement reads the enable and visiable children
 * of the view part into the upload control and hands other view and event children to the base
 * handler.
 */
package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.FormDocument;

import java.io.Writer;

import org.xml.sax.Attributes;

public class BrowseParser extends ViewHandler {
	public static final String TAG = "browse"; //$NON-NLS-1$
	private FileBrowseControl element;

	public BrowseParser(FileBrowseControl e, FormDocument document) {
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
		// End tags outside the view and event parts, including the control's own, are not passed
		// to the base handler.
		if ("view".equals(this.getCurrentTag())) { //$NON-NLS-1$
			// showlength and readonly are consumed here and have no effect.
			if ("showlength".equals(qName)) {

			} else if ("enable".equals(qName)) {
				value = super.getElementText();
				// Boolean.valueOf yields true only for the text true in any letter case; yes, 1 or
				// any other text gives false.
				if (value != null)
					this.element.createUploadControl().setEnabled(
							Boolean.valueOf(value).booleanValue());
			} else if ("visiable".equals(qName)) {
				value = super.getElementText();
				if (value != null)
					this.element.createUploadControl().setShown(
							Boolean.valueOf(value).booleanValue());
			} else if ("readonly".equals(qName)) {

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
