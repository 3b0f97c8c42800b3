/*
 * Reads and writes an OFD VideoObject as a SubImageShape, on top of OFDImageObject. On its own
 * tag, Title becomes the properties' name. A ResourceID that resolves to media becomes a type-4
 * Hyperlink, the type ActionElement gives to Movie, and that Hyperlink is added to the shape and
 * to the document. A Border element goes to a BorderHandler, whose border is stored as the anchor
 * in finishElement. On write, writeEnd appends Title after the superclass attributes, and
 * writeEmptyHook adds a Border child.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.SubImageShape;
import ralleza.office.dom.document.AudioAttribute;
import ralleza.office.dom.document.Border;
import ralleza.office.io.ElementHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class VideoObjectElement extends OFDImageObject {

	private static final String videoObjectTag = "VideoObject";

	private static final String titleTag = "Title";
	
	private static final String borderTag = "Border";
	
	private SubImageShape videoObject = null;

	private Document2 resources = null;

	public VideoObjectElement(Document2 resources, SubImageShape parent) {
		super(resources, parent);

		this.resources = resources;
		this.videoObject = parent;

		setNamespace("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		// The tag is matched against getTagName ignoring case, instead of through matchesElement.
		if (getTagName().equalsIgnoreCase(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getTagName() + "'");
			}

			if (videoObject == null) {
				videoObject = new SubImageShape();
			}
			setUnit(videoObject);

			String value = super.getAttributeValue(attributes, titleTag);
			if (hasValue(value)) {
				videoObject.getProperties().setName(value);
			}

			value = super.getAttributeValue(attributes, "ResourceID");
			if (hasValue(value)) {
				AudioAttribute media = resources.findMediaByName(value);
				if (media != null) {
					String url = media.getSource();

					// The Hyperlink carries the media, its id and the media source as URL. An id
					// that does not resolve creates nothing and is not kept.
					Hyperlink action = new Hyperlink();
					action.setSpacing(10);
					action.setType(4);
					action.putAttribute("ResourceID", value);
					action.setMedia(media);
					action.setUrl(url);
					videoObject.addParagraph(action);

					resources.addHyperlink(action);
					// The media is attached to the shape itself, not to the new Hyperlink.
					media.attachTo(videoObject);
				}
			}
		} else if (matchesElement(borderTag, qName)) {
			// Border is delegated in the same way: the handler joins the context for the nested
			// elements and receives this start tag directly.
			BorderHandler handler = new BorderHandler(resources, null);
			handler.setTagName(qName);
			handler.setParent(this);
			getContext().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);
		}

		// The superclass sees every start tag, including Border, after the handling above.
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void finishElement(ralleza.office.io.XmlNodeHandler handler) {
		if (handler instanceof BorderHandler) {
			ralleza.office.dom.document.Border2 border = ((BorderHandler) handler).getBorder();
			// A handler that yields no border leaves the current anchor unchanged.
			if (border != null) {
				videoObject.getProperties().setAnchor(border);
			}
		}
		
		super.finishElement(handler);
	}

	@Override
	public void writeIndent(Writer out, int indentLevel) {

		writeText(out, indentLevel, qualify(videoObjectTag));

		setUnit(videoObject);
		super.writeIndent(out, indentLevel);

		writeEmpty(out, indentLevel);
	}

	@Override
	public void writeEnd(Writer out) {
		
		super.writeEnd(out);

		PropertySet properties = videoObject.getProperties();

		// Title is written only when the property set holds this key, after all attributes from
		// the superclass.
		if (properties.containsKey(Integer.valueOf(1073938457))) {
			writeStringAttr(out, formatName(titleTag, 1), videoObject.getProperties()
					.getTitle());
		}
	}

	@Override
	public void writeEmptyHook(Writer out, int indentLevel) {

		super.writeEmptyHook(out, indentLevel);

		PropertySet properties = videoObject.getProperties();
		
		// The Border child is written from the stored anchor, one level deeper, after the
		// superclass hook has run.
		if (properties.containsKey(Integer.valueOf(1073938453))) {
			ralleza.office.dom.document.Border2 border = videoObject.getProperties().getAnchor();
			new BorderHandler(resources, border).writeIndent(out,
					indentLevel + 1);
		}
	}

	public SubImageShape getVideoObject() {
		return videoObject;
	}
}
