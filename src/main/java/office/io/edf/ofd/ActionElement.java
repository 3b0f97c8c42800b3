/*
 * Reads an OFD Action element from SAX callbacks into a Hyperlink and writes that Hyperlink back
 * out as XML. startElement sets the action's type from whichever child element appears: Goto gives
 * 0, GotoR 1, URI 2, Sound 3, Movie 4, Launch 5 and GotoE 6. It then copies that element's
 * attributes into the Hyperlink. A Dest element fills a ShapeRef bookmark, and a Region element is
 * handed to a child RegionHandler whose closed paths come back in finishElement. The text of File
 * and Parameters is recorded between start and end. writeIndent switches on the same type codes to
 * choose which child element to emit, and the Document2 resolves attachment, media and page names
 * on read and page ids on write.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.DomTool;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.Attachment;
import ralleza.office.dom.document.AudioAttribute;
import ralleza.office.dom.document.Link;
import ralleza.office.dom.document.NamedEntity;
import ralleza.office.io.ElementHandler;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class ActionElement extends BaseOfdHandler {
	
	protected static final String actionTag = "Action";
	
	private static final String eventTag = "Event";
	
	private static final String regionTag = "Region";

	private static final String gotoTag = "Goto";

	private static final String gotoRTag = "GotoR";

	private static final String gotoETag = "GotoE";

	private static final String attachIdAttr = "AttachId";

	private static final String newWindowAttr = "NewWindow";

	private static final String fileTag = "File";

	private static final String destTag = "Dest";

	private static final String typeAttr = "Type";

	private static final String pageNumAttr = "PageNum";

	private static final String leftAttr = "Left";

	private static final String topAttr = "Top";

	private static final String rightAttr = "Right";

	private static final String bottomAttr = "Bottom";

	private static final String zoomAttr = "Zoom";

	private static final String pageIdAttr = "PageID";

	private static final String uriTag = "URI";

	private static final String baseAttr = "Base";

	private static final String soundTag = "Sound";

	private static final String volumeAttr = "Volume";

	private static final String repeatAttr = "Repeat";

	private static final String synchronousAttr = "Synchronous";

	private static final String movieTag = "Movie";

	private static final String resourceIdAttr = "ResourceID";

	private static final String operatorAttr = "Operator";

	private static final String launchTag = "Launch";

	private static final String osTypeAttr = "OSType";

	private static final String parametersTag = "Parameters";

	/**
	 * Created on the Action start tag when the constructor received null. The other branches call
	 * it without a null check, so they need either the Action tag first or a Hyperlink passed in.
	 */
	private Hyperlink action;

	/**
	 * Used to look up attachments, media and pages by name, to register Goto bookmarks and to map
	 * page indexes back to page ids on write.
	 */
	private Document2 resources;

	public ActionElement(Document2 resources, Hyperlink action) {
		this.resources = resources;
		this.action = action;

		setNamespace("http://www.ofdspec.org");
	}
	
	public Hyperlink getAction() {
		return action;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		if (matchesElement(actionTag, qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getTagName() + "'");
			}

			if (action == null) {
				action = new Hyperlink();
			}

			// The event string is converted to a code and kept through setSpacing; writeIndent
			// turns getSpacing back into the Event attribute with formatEventType.
			String value = getAttributeValue(attributes, eventTag);
			if (hasValue(value)) {
				action.setSpacing(ralleza.office.dom.model.AttributeConverter.parseEventType(value));
			}
		} else if (matchesElement(regionTag, qName)) {
			// The Region subtree goes to its own handler. It is added to the parse context so it
			// receives the nested elements, and it is given this start tag directly because the
			// event has already arrived here. Its paths return through finishElement.
			RegionHandler handler = new RegionHandler(null);
			handler.setTagName(qName);
			handler.setParent(this);
			getContext().addChild(handler);
			handler.startElement(uri, localName, qName, attributes);
		} else if (matchesElement(gotoTag, qName)) {
			// The target of a Goto is not a URL but the bookmark that its nested Dest element
			// builds.
			action.setType(0);
			action.setUrl(null);
		} else if (matchesElement(gotoETag, qName)) {
			action.setType(6);
			
			// A resolved name stores the Attachment object itself. An unresolved name is kept as
			// an AttachId attribute. On write, AttachId is taken from the resolved attachment's
			// id.
			String name = getAttributeValue(attributes, attachIdAttr);
			Attachment attach = resources
					.findAttachmentByName(name);
			if (attach != null) {
				action.setAttach(attach);
			} else {
				action.putAttribute(attachIdAttr, name);
			}
		} else if (matchesElement(gotoRTag, qName)) {
			action.setType(1);
			
			// Kept as a Boolean. The writer emits NewWindow="false" only when isNewWindow returns
			// false.
			String value = getAttributeValue(attributes, newWindowAttr);
			if (hasValue(value)) {
				action.putAttribute(newWindowAttr, Boolean.valueOf(value));
			}
			
			action.setUrl(null);
		} else if (matchesElement(uriTag, qName)) {

			action.setType(2);
			
			// The URI value is read from an attribute that has the same name as the element.
			String value = getAttributeValue(attributes, uriTag);
			if (hasValue(value)) {
				action.setUrl(value);
			}
			
			// With a Base, the URL becomes base + "/" + value, so Base "dir" and URI "a.html" give
			// "dir/a.html". The combined string is also stored under Base, and only the URL is
			// written back.
			String base = getAttributeValue(attributes, baseAttr);
			if (hasValue(base)) {
				action.putAttribute(baseAttr, base + "/" + value);
				action.setUrl(base + "/" + value);
			}
		} else if (matchesElement(soundTag, qName)) {
			action.setType(3);
			
			String name = getAttributeValue(attributes, resourceIdAttr);
			if (hasValue(name)) {
				// Links the media or keeps the raw id (see bindResource).
				bindResource(name);
			}
			
			String value = getAttributeValue(attributes, volumeAttr);
			if (hasValue(value)) {
				// volume is clamped to 0..100, unparsable values fall back to 10
				try {
					// Worked values: "42" stays "42", "150" becomes "100", "-5" becomes "0", and
					// "x" throws while parsing and becomes "10".
					int v = Integer.valueOf(value);
					if (v < 0) {
						value = "0";
					} else if (v > 100) {
						value = "100";
					}
				} catch (Exception e) {
					value = "10";
				}
				action.putAttribute(volumeAttr, value);
			}
			
			// Repeat and Synchronous are stored as raw strings without checks, and the Sound
			// writer emits them unchanged.
			value = getAttributeValue(attributes, repeatAttr);
			if (hasValue(value)) {
				action.putAttribute(repeatAttr, value);
			}
			
			value = getAttributeValue(attributes, synchronousAttr);
			if (hasValue(value)) {
				action.putAttribute(synchronousAttr, value);
			}
		} else if (matchesElement(movieTag, qName)) {
			action.setType(4);
			
			String name = getAttributeValue(attributes, resourceIdAttr);
			if (hasValue(name)) {
				bindResource(name);
			}
			// Operator is kept as given and written back as the Movie element's attribute.
			String value = getAttributeValue(attributes, operatorAttr);
			if (hasValue(value)) {
				action.putAttribute(operatorAttr, value);
			}
		} else if (matchesElement(launchTag, qName)) {
			action.setType(5);
			
			String value = getAttributeValue(attributes, osTypeAttr);
			if (hasValue(value)) {
				action.putAttribute(osTypeAttr, value);
			}
		} else if (matchesElement(destTag, qName)) {
			int refPage = -1;
			String pageRef = null;

			// Each Dest attribute is looked up first with getAttributeValue. When that returns
			// null, it is looked up again under the name from qualifyName, so both forms of the
			// attribute name are read.
			String value = getAttributeValue(attributes, pageNumAttr);
			if (value == null) {
				value = attributes.getValue(qualifyName(pageNumAttr));
			}
			if (hasValue(value)) {
				refPage = Integer.valueOf(value);
			}
			
			value = getAttributeValue(attributes, pageIdAttr);
			if (value == null) {
				value = attributes.getValue(qualifyName(pageIdAttr));
			}
			if (hasValue(value)) {
				pageRef = value;
			}

			// An existing bookmark is reused, so a later Dest updates the fit and coordinates of
			// the same ShapeRef instead of replacing it.
			NamedEntity ref = action.getBookmark();
			
			if (ref == null) {
				if (pageRef != null) {
					// bound to its page when that is read, so it follows the page when the page is renamed
					Page target = resources.findPageByName(pageRef);
					// PageID takes precedence over PageNum. A page found in the document gives a
					// ref bound to that Page; otherwise the ref keeps the id string.
					ref = target != null ? new ShapeRef(target) : new ShapeRef(pageRef);
				} else {
					// PageNum counts from 1 and the ref stores an index from 0, so PageNum "3"
					// becomes index 2.
					ref = new ShapeRef(refPage - 1);
				}

				// The type is already set here because the enclosing Goto or GotoR start tag
				// arrives before its Dest. Only a Goto registers the ref as a document bookmark
				// owned by this action.
				if (action.getType() == 0) {
					resources.addBookmark(ref);
					ref.setOwner(action);
				}

				action.setBookmark(ref);
			}

			// The refs built above are always ShapeRefs, and the fields below fill that ref.
			ShapeRef shapeRef = (ShapeRef) ref;
			value = getAttributeValue(attributes, typeAttr);
			if (value == null) {
				value = attributes.getValue(qualifyName(typeAttr));
			}
			if (hasValue(value)) {
				// The fit type decides which coordinates writeDestination emits for this
				// destination.
				shapeRef.setPrecision(ralleza.office.dom.model.AttributeConverter.parseDestFitType(value));
			}

			value = getAttributeValue(attributes, leftAttr);
			if (value == null) {
				value = attributes.getValue(qualifyName(leftAttr));
			}
			if (hasValue(value)) {
				// Coordinates are stored as read. On write, each one is multiplied by getScale(),
				// while Zoom is written unscaled.
				shapeRef.setLeft(Float.valueOf(value).floatValue());
			}

			value = getAttributeValue(attributes, topAttr);
			if (value == null) {
				value = attributes.getValue(qualifyName(topAttr));
			}
			if (hasValue(value)) {
				shapeRef.setTop(Float.valueOf(value).floatValue());
			}

			value = getAttributeValue(attributes, rightAttr);
			if (value == null) {
				value = attributes.getValue(qualifyName(rightAttr));
			}
			if (hasValue(value)) {
				shapeRef.setRight(Float.valueOf(value));
			}

			value = getAttributeValue(attributes, bottomAttr);
			if (value == null) {
				value = attributes.getValue(qualifyName(bottomAttr));
			}
			if (hasValue(value)) {
				shapeRef.setBottom(Float.valueOf(value).floatValue());
			}

			value = getAttributeValue(attributes, zoomAttr);
			if (value == null) {
				value = attributes.getValue(qualifyName(zoomAttr));
			}
			if (hasValue(value)) {
				shapeRef.setScale(Float.valueOf(value).floatValue());
			}
		} else if (matchesElement(fileTag, qName)) {
			// File and Parameters carry text content, so recording is switched on here, and
			// endElement reads the collected text with getText.
			setRecording(true);
		} else if (matchesElement(parametersTag, qName)) {
			setRecording(true);
		}
	}
	
	/**
	 * A resolved name links the media in both directions: the action gets the media, and the media
	 * is attached to the action. An unresolved name survives only as a ResourceID attribute, while
	 * the writers take ResourceID from resolved media only.
	 */
	private void bindResource(String ref) {
		if (StringTool.isEmpty(ref)) {
			return;
		}
		
		AudioAttribute media = resources.findMediaByName(ref);
		if (media != null) {
			action.setMedia(media);
			media.attachTo(action);
		} else {
			action.putAttribute(resourceIdAttr, ref);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {

		if (matchesElement(fileTag, qName)) {
			String text = getText();
			if (hasValue(text)) {
				// The recorded text is unescaped before it is stored; on output writeAttr escapes
				// it again as the element's text.
				String t = unescapeText(text);
				// The same attribute key serves GotoR and Launch when the File element is written
				// back.
				action.putAttribute(fileTag, t);
			}
		}
		
		if (matchesElement(parametersTag, qName)) {
			String text = getText();
			if (hasValue(text)) {
				String t = unescapeText(text);
				action.putAttribute(parametersTag, t);
			}
		}
		
		super.endElement(uri, localName, qName);
	}

	@Override
	public void finishElement(ralleza.office.io.XmlNodeHandler handler) {
		// This runs when a child handler finishes. The Region handler's closed paths replace the
		// action's paths.
		if (handler instanceof RegionHandler) {
			RegionHandler rh = (RegionHandler) handler;
			List path = rh.getClosedPaths();
			action.setPaths(path);
		}

		super.finishElement(handler);
	}

	@Override
	public void writeIndent(Writer out, int indentLevel) {

		// Output order: the Action start tag with Event, any Region rebuilt from the stored paths,
		// one child chosen by type, then the closing tag. A type outside 0 to 6 writes no child.
		writeText(out, indentLevel, qualify(actionTag));

		writeStringAttr(out, formatName(eventTag, 1), ralleza.office.dom.model.AttributeConverter.formatEventType(action
				.getSpacing()));
		
		closeStartTag(out, indentLevel);
		
		List path = action.getPaths();
		if (path != null && !path.isEmpty()) {
			// Given a path list, the handler acts as a writer instead of a reader.
			RegionHandler handler = new RegionHandler(path);
			handler.writeIndent(out, indentLevel + 1);
		}

		if (action.getType() == 0) {
			writeText(out, indentLevel + 1, qualify(gotoTag));

			// The Goto element holds only its Dest, which is written from the bookmark.
			writeDestination(out, indentLevel + 2, action);
			
			writeEmpty(out, indentLevel + 1);
		} else if (action.getType() == 6) {
			writeText(out, indentLevel + 1, qualify(gotoETag));
			
			if (!action.isNewWindow()) {
				writeStringAttr(out, formatName(newWindowAttr, 1), "false");
			}
			
			if (action.getAttach() != null) {
				String value = action.getAttach().getId();
				writeStringAttr(out, formatName(attachIdAttr, 1), value);
			}
			
			writeEmpty(out, indentLevel + 1);
		} else if (action.getType() == 1) {
			writeText(out, indentLevel + 1, qualify(gotoRTag));
			
			if (!action.isNewWindow()) {
				writeStringAttr(out, formatName(newWindowAttr, 1), "false");
			}

			Object file = action.getAttribute(fileTag);

			// GotoR expects a File attribute; the File element is written only when there is one.
			if (file != null) {
				writeText(out, indentLevel + 2, qualify(fileTag));
				writeAttr(out, file.toString());
				writeEmpty(out, indentLevel + 2);
			}

			// A GotoR writes File first, then Dest, inside its element.
			writeDestination(out, indentLevel + 2, action);
			
			writeEmpty(out, indentLevel + 1);
		} else if (action.getType() == 2) {
			writeText(out, indentLevel + 1, qualify(uriTag));
			
			String uri = action.getUrl();
			// The URL may already include the Base prefix that was merged in on read, and Base
			// itself is not written.
			writeStringAttr(out, formatName(uriTag, 1), uri);
			
			closeStartTag(out, indentLevel + 1);
			
			writeEmpty(out, indentLevel + 1);
		} else if (action.getType() == 3) {
			writeText(out, indentLevel + 1, qualify(soundTag));
			
			AbstractSealObject media = action.getMedia();
			
			String value = null;
			// Attributes are written in a fixed order: Repeat, ResourceID, Synchronous, Volume.
			// The start tag is closed explicitly only if at least one of them was written.
			boolean hasAttr = false;
			
			if (action.getAttribute(repeatAttr) != null) {
				value = action.getAttribute(repeatAttr).toString();
				writeStringAttr(out, formatName(repeatAttr, 1), value);
				
				hasAttr = true;
			}
			
			if (media != null) {
				value = media.getDisplayName();
				writeStringAttr(out, formatName(resourceIdAttr, 1), value);
			
				hasAttr = true;
			}
			
			if (action.getAttribute(synchronousAttr) != null) {
				value = action.getAttribute(synchronousAttr).toString();
				writeStringAttr(out, formatName(synchronousAttr, 1), value);
			
				hasAttr = true;
			}
			
			if (action.getAttribute(volumeAttr) != null) {
				value = action.getAttribute(volumeAttr).toString();
				writeStringAttr(out, formatName(volumeAttr, 1), value);
			
				hasAttr = true;
			}
			
			if (hasAttr) {
				closeStartTag(out, indentLevel + 1);
			}
			
			writeEmpty(out, indentLevel + 1);
		} else if (action.getType() == 4) {
			writeText(out, indentLevel + 1, qualify(movieTag));
			
			AbstractSealObject media = action.getMedia();
			
			String value = null;
			if (action.getAttribute(operatorAttr) != null) {
				value = action.getAttribute(operatorAttr).toString();
				writeStringAttr(out, formatName(operatorAttr, 1), value);
			}
			
			if (media != null) {
				value = media.getDisplayName();
				writeStringAttr(out, formatName(resourceIdAttr, 1), value);
			}
			
			// Unlike Sound, Movie always closes its start tag, even when it has no attributes.
			closeStartTag(out, indentLevel + 1);
			
			writeEmpty(out, indentLevel + 1);
		} else if (action.getType() == 5) {
			writeText(out, indentLevel + 1, qualify(launchTag));
			
			// Launch writes OSType, then File and Parameters as child elements holding the text
			// stored by endElement.
			Object os = action.getAttribute(osTypeAttr);
			if (os != null) {
				writeStringAttr(out, formatName(osTypeAttr, 1), os.toString());
			}
			
			Object file = action.getAttribute(fileTag);
			if (file != null) {
				writeText(out, indentLevel + 2, qualify(fileTag));
				writeAttr(out, file.toString());
				writeEmpty(out, indentLevel + 2);
			}
			
			Object paramters = action.getAttribute(parametersTag);
			if (paramters != null) {
				writeText(out, indentLevel + 2, qualify(parametersTag));
				writeAttr(out, paramters.toString());
				writeEmpty(out, indentLevel + 2);
			}
			
			writeEmpty(out, indentLevel + 1);
		}
		
		writeEmpty(out, indentLevel);
	}

	private void writeDestination(Writer out, int indentLevel,
			Hyperlink action) {
		
		// Anything other than a ShapeRef, including a null bookmark, writes no Dest at all.
		NamedEntity ref = action.getBookmark();
		
		if (ref instanceof ShapeRef) {
			ShapeRef shapeRef = (ShapeRef) ref;
			writeText(out, indentLevel, qualify(destTag));

			// The attributes written depend on the fit type. Types 5 and 2 write Left and Top (5
			// adds Zoom, 2 adds Right), types 1 and 3 write Bottom, Left and Top (3 adds Right),
			// type 6 (Fit) writes its page, and any other type writes only PageID-less Dest.
			if (shapeRef.getPrecision() == 5) {
				writeFloatAttr(out, formatName(leftAttr, 1), shapeRef.getLeft() * getScale());

				writePageId(out, shapeRef);

				writeFloatAttr(out, formatName(topAttr, 1), shapeRef.getTop() * getScale());

				writeDestType(out, shapeRef);

				writeFloatAttr(out, formatName(zoomAttr, 1), shapeRef.getScale());
			} else if (shapeRef.getPrecision() == 2) {
				writeFloatAttr(out, formatName(leftAttr, 1), shapeRef.getLeft() * getScale());

				writePageId(out, shapeRef);

				writeFloatAttr(out, formatName(rightAttr, 1), shapeRef.getRight() * getScale());

				writeFloatAttr(out, formatName(topAttr, 1), shapeRef.getTop() * getScale());

				writeDestType(out, shapeRef);

			} else if (shapeRef.getPrecision() == 1
					|| shapeRef.getPrecision() == 3) {
				
				writeFloatAttr(out, formatName(bottomAttr, 1), shapeRef.getBottom() * getScale());
				
				writeFloatAttr(out, formatName(leftAttr, 1), shapeRef.getLeft() * getScale());

				writePageId(out, shapeRef);
				
				// FitR's rectangle also has its right edge.
				if (shapeRef.getPrecision() == 3)
					writeFloatAttr(out, formatName(rightAttr, 1), shapeRef.getRight() * getScale());
				
				writeFloatAttr(out, formatName(topAttr, 1), shapeRef.getTop() * getScale());
				
				writeDestType(out, shapeRef);
			} else if (shapeRef.getPrecision() == 6) {
				// Fit shows the whole page: its PageID and Type are all it has.
				writePageId(out, shapeRef);

				writeDestType(out, shapeRef);
			}
			
			closeStartTag(out, indentLevel);
			writeEmpty(out, indentLevel);
		}
	}

	private void writeDestType(Writer out, ShapeRef shapeRef) {
		writeStringAttr(out,
				formatName(typeAttr, 1), ralleza.office.dom.model.AttributeConverter.formatDestFitType(shapeRef
						.getPrecision()));
	}

	private void writePageId(Writer out, ShapeRef shapeRef) {
		// A stored page name is preferred. Otherwise the index is mapped through the document's
		// children, so index 2 writes the id of child 2. Index -1, or no page at that index,
		// writes no PageID.
		if (shapeRef.getRefName() != null
				&& shapeRef.getRefName().length() > 0) {
			writeStringAttr(out, formatName(pageIdAttr, 1), shapeRef
					.getRefName());
		} else {
			int index = shapeRef.getRefIndex();
			if (index != -1) {
				Page page = (Page) resources.getChild(index);
				
				if (page != null) {
					writeStringAttr(out, formatName(pageIdAttr, 1), page
							.getId());
				}
			}
		}
	}
	
	protected Hyperlink getActionBase() {
		return action;
	}
}
