/*
 * Reads a CellElement's edf settings. Toolbar and jarlist text inside the view section go to the
 * element's createState() object, and all other view or event tags fall back to ViewHandler.
 */
package ralleza.office.io.fm.element;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.shape.CellElement;
import ralleza.office.dom.shape.FormDocument;

public class EdfHandler extends ViewHandler {
	public static final String edfTag = "edf";
	private CellElement edfModel;

	public EdfHandler(CellElement edfModel, FormDocument documentModel) {
		super(edfModel, documentModel);
		this.edfModel = edfModel;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// ViewHandler.startElement runs first for every tag, including the handler's own, so text
		// recording is already on before the section checks below.
		super.startElement(uri, localName, qName, attributes);
		if (getElementName().equals(qName)) {
			if (isIndent())
				System.out.println(getClass().getName() + " start ele:" + qName);
		} else if ("view".equals(qName)) {
			super.resolvePrefix(qName);
		} else if ("view".equals(getCurrentTag())) {
			super.startElement(uri, localName, qName, attributes);
		} else if ("event".equals(qName)) {
			super.resolvePrefix(qName);
		} else if ("event".equals(getCurrentTag()))
			super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("view".equals(getCurrentTag())) {
			String text = null;
			if ("toolbar".equals(qName)) {
				// Tags handled here skip ViewHandler.endElement, so its display-name fallback runs
				// only for tags that are passed on.
				text = super.getText();
				if (text != null)
					this.edfModel.createState().setToolbar(text);
			} else if ("jarlist".equals(qName)) {
				text = super.getText();
				if (text != null)
					this.edfModel.createState().setJarList(text);
			} else {
				super.endElement(uri, localName, qName);
			}
		} else {
			// Outside the view and event sections, end tags are not passed on, including the
			// closing edf tag.
			if ("event".equals(getCurrentTag()))
				super.endElement(uri, localName, qName);
		}
	}

	@Override
	public void writeIndent(Writer out, int depth) {
	}
}
