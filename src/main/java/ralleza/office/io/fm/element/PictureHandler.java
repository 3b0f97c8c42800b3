/*
 * Reads an ImageShape from a picture element. pictype and picpath text inside the view section set
 * the image type and path in the shape's properties. Other view or event tags go to ViewHandler
 * for the shared id, position, colour and event handling.
 */
package ralleza.office.io.fm.element;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.FormDocument;

public class PictureHandler extends ViewHandler {
	public static final String pictureTag = "picture";

	private ImageShape pictureModel;

	public PictureHandler(ImageShape pictureModel, FormDocument documentModel) {
		super(pictureModel, documentModel);
		this.pictureModel = pictureModel;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// As in the other control handlers, ViewHandler.startElement turns on text recording for
		// every start tag before the section checks.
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
		} else if ("event".equals(getCurrentTag())) {
			super.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("view".equals(getCurrentTag())) {
			String text = null;
			if ("pictype".equals(qName)) {
				text = super.getText();
				if (text != null)
					pictureModel.getProperties().setImageType(text);
			} else if ("picpath".equals(qName)) {
				text = super.getText();
				if (text != null)
					pictureModel.getProperties().setImagePath(text);
			} else {
				super.endElement(uri, localName, qName);
			}
		} else {
			// End tags outside the view and event sections are not passed on, including the
			// closing picture tag.
			if ("event".equals(getCurrentTag()))
				super.endElement(uri, localName, qName);
		}
	}

	@Override
	public void writeIndent(Writer out, int depth) {
	}
}
