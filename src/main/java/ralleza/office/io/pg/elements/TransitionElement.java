/*
 * Reads and writes a slide transition held in the PageSettings passed to the constructor. The
 * start tag's effect and speed attributes are decoded by PresentationValueCodec and stored. The
 * mouse-click and interval children have their text recorded, and endElement converts it.
 * writeIndent encodes the same values back, nesting the click and interval children inside the
 * 演:方式 element.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.dom.element.PageSettings;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.element.PresentationValueCodec;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofNameConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TransitionElement extends XmlNodeHandler implements UofNameConstants {

	public static final String a = "演:切换";
	public static final String e = "p0058";
	public static final String f = "效果 速度";

	public static final String g = "演:效果";
	public static final String h = "演:速度";
	public static final String i = "演:方式";
	public static final String j = "p0062";
	public static final String k = "演:单击鼠标";
	public static final String l = "p0065";
	public static final String m = "演:时间间隔";
	public static final String n = "p0066";

	private PageSettings properties;

	public TransitionElement(PageSettings properties, Presentation presentation) {
		this.properties = properties;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Recording is reset at every start tag and enabled only for the two children whose text
		// endElement converts.
		super.setRecording(false);
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			String v0 = attributes.getValue(g);// 演:效果
			if (v0 != null) {
				properties.setRows(PresentationValueCodec.parseTransitionEffect(v0));
			}
			String v1 = attributes.getValue(h);
			if (v1 != null) {
				properties.setColumns(PresentationValueCodec.parseSpeed(v1));
			}
		} else if (i.equals(qName)) {// 演:方式
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName + "不处理");
			}
		} else if (k.equals(qName)) {// 演:单击鼠标
			super.setRecording(true);
		} else if (m.equals(qName)) {
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (k.equals(qName)) {
			// Any text other than "true" in any case gives false.
			properties.setEditable(Boolean.parseBoolean(getText()));
		} else if (m.equals(qName)) {
			// Long.parseLong throws NumberFormatException on text that is not a whole number, such
			// as "2.5" or surrounding spaces.
			properties.setSequence(Long.parseLong(getText()));
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer w, int i) {
		writeText(w, i, a);
		writeStringAttr(w, "uof:locID", e);
		writeStringAttr(w, "uof:attrList", f);
		if (properties.containsKey(1074003977)) {
			writeStringAttr(w, TransitionElement.g, PresentationValueCodec.formatTransitionEffect(properties.getRows()));
		}
		if (properties.containsKey(1074003976)) {
			writeStringAttr(w, h, PresentationValueCodec.formatSpeed(properties.getColumns()));
		}
		// The mode element opens if either key is present, and the click child is then always
		// written inside it, so with only the interval key set it still carries isEditable's
		// current value.
		if (properties.containsKey(1074003978) || properties.containsKey(1074003990)) {
			writeText(w, i + 1, TransitionElement.i);
			writeStringAttr(w, "uof:locID", j);
			{
				writeText(w, i + 2, k);
				writeStringAttr(w, "uof:locID", l);
				// Concatenating the boolean yields "true" or "false", which parseBoolean reads
				// back to the same value.
				writeAttr(w, properties.isEditable() + "");
				writeEndTag(w, i + 2);
			}
			if (properties.containsKey(1074003990)) {
				writeText(w, i + 2, m);
				writeStringAttr(w, "uof:locID", n);
				writeAttr(w, properties.getSequence() + "");
				writeEndTag(w, i + 2);
			}
			writeEndTag(w, i + 1);
		}
		writeEndTag(w, i);
	}
}
