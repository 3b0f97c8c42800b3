/*
 * Reads a combobox control from SAX events into a ComboBox. Opening view or event tags set the
 * current part through resolvePrefix, and children inside that part are forwarded to the base
 * handler. On end tags in the view part, the fill colour, selected value, options, alignment,
 * selected index and show length are taken from the element text. Other view and event children go
 * to the base handler. The options text is split into items by escapeXml.
 */
package ralleza.office.io.fm.element;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComboItem;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.shape2.SolidFill;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class ComboboxParser extends ViewHandler {
	public static final String TAG = "combobox"; //$NON-NLS-1$
	private ComboBox element;

	public ComboboxParser(ComboBox e, FormDocument document) {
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
		// Within the view part, sortkey, value and condition are consumed without effect; unknown
		// tags fall through to the base handler.
		if ("view".equals(this.getCurrentTag())) { //$NON-NLS-1$
			if ("filltype".equals(qName)) {
				value = super.getElementText();
				// The text is parsed as a hex colour by SpreadsheetColor.fromHexString and wrapped
				// in a solid background fill.
				if (value != null)
					this.element.getProperties().setBackground(new SolidFill(SpreadsheetColor.fromHexString(value)));
			} else if ("sortkey".equals(qName)) {

			} else if ("selectedvalue".equals(qName)) {
				value = super.getElementText();
				if (value != null)
					this.element.getProperties().setSelectValue(value);
			} else if ("value".equals(qName)) {

			} else if ("condition".equals(qName)) {

			} else if ("options".equals(qName)) {
				value = super.getElementText();
				// The options are replaced by the list from escapeXml; that list is empty, not
				// null, when no entry is well formed.
				if (value != null)
					this.element.setOptions(escapeXml(value));
			} else if ("align".equals(qName)) {
				value = super.getElementText();
				if (value != null)
					this.element.getProperties().setTextAlign(
							ValueCodec.parseDisplayMode(value));
			} else if ("selectindex".equals(qName)) {
				value = super.getElementText();
				// selectindex must be a plain integer; other text throws NumberFormatException.
				if (value != null)
					this.element.getProperties().setSelectIndex(
							Integer.valueOf(value).intValue());
			} else if ("showlength".equals(qName)) {
				// Show length is parsed as a plain integer number.
				value = super.getElementText();
				if (value != null)
					this.element.getProperties().setShowLength(
							Integer.valueOf(value).intValue());
			} else
				super.endElement(uri, localName, qName);
		} else if ("event".equals(this.getCurrentTag())) { //$NON-NLS-1$
			super.endElement(uri, localName, qName);
		}
	}

	/**
	 * Splits "a,b;c,d" style option text into combo items; entries that are
	 * not exactly two comma-separated parts are skipped.
	 */
	private List escapeXml(String value) {
		List sums = new ArrayList(2);
		if (value != null) {
			String[] queries = value.split(";"); //$NON-NLS-1$
			for (int i = 0; i < queries.length; i++) {
				// Empty segments, as from ;; or a leading ;, are skipped.
				if (!queries[i].equals("")) { //$NON-NLS-1$
					String[] items = queries[i].split(","); //$NON-NLS-1$
					// Examples: "a,1;;b,2;c" gives items (a,1) and (b,2) and drops c. Because
					// split drops trailing empty strings, "x,y," also gives (x,y), while ",y"
					// gives an item with an empty first part.
					if (items.length == 2) {
						sums.add(new ComboItem(items[0], items[1]));
					}
				}
			}
		}
		// Returns an empty list for null input or when no segment has exactly two parts.
		return sums;
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		// nothing is written for this element
	}
}
