/*
 * Maps the page-setup element onto a Section's PageSettings. startElement reads the identifier,
 * name, margin and paper attributes. For the orientation and page-number-format children it turns
 * on text recording, and endElement stores the text it collects. writeIndent writes back only the
 * parts whose keys are present in the settings. When no Section is passed in, one is created on
 * the first start tag and registered through registerSlide, and properties then points to its
 * settings. Every later branch therefore depends on that start tag having come first.
 */
package ralleza.office.io.pg.elements;

import app.office.dom.ValueMapper;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.element.PageSettings;
import ralleza.office.dom.element.Section;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PageSetupElement extends XmlNodeHandler implements AnimationAttributes {

	public static final String e = "演:页面设置";
	public static final String f = "p0002";
	public static final String g = "标识符 名称";

	public static final String h = "演:页边距";
	public static final String i = "p0004";
	public static final String j = "左 上 右 下";

	public static final String k = "演:纸张";
	public static final String l = "p0003";
	public static final String m = "宽度 高度 纸型";

	public static final String n = "演:纸张方向";
	public static final String o = "p0005";

	public static final String p = "演:页码格式";
	public static final String q = "p0006";

	private Presentation presentation;
	private Section pageSetup;
	/**
	 * The PageSettings of pageSetup, taken in the constructor or when the section is created, and
	 * null until then.
	 */
	private PageSettings properties;

	public PageSetupElement(Section pageSetup, Presentation presentation) {
		this.pageSetup = pageSetup;
		this.presentation = presentation;
		if (pageSetup != null) {
			this.properties = pageSetup.getPageSettings();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Recording is reset at every start tag and switched on only for the two children whose
		// text endElement consumes.
		super.setRecording(false);
		if (getElementName().equals(qName)) {
			if (pageSetup == null) {
				pageSetup = new Section();
				this.properties = pageSetup.getPageSettings();
				presentation.registerSlide(pageSetup);
			}
			String v = attributes.getValue("演:标识符");// 标识符
			if (v != null) {
				properties.setHeader(v);
			}
			String v2 = attributes.getValue("演:名称");// 名称
			if (v2 != null) {
				properties.setFooter(v2);
			}
		} // endif 演:页面设置
		else if (h.equalsIgnoreCase(qName)) {// 页边距
			// Margin names are matched ignoring case, unlike most other elements. Each value is
			// parsed with Float.valueOf, so a non-numeric value throws NumberFormatException. Each
			// side has its own setter and is written back from the matching getter; for example,
			// uof:左 "2.5" is stored through setHorizontalDpi and written out from
			// getHorizontalDpi.
			String v1 = attributes.getValue("uof:左");
			if (v1 != null) {
				properties.setHorizontalDpi(Float.valueOf(v1).floatValue());
			}
			String v2 = attributes.getValue("uof:右");
			if (v2 != null) {
				properties.setPageHeightDpi(Float.valueOf(v2).floatValue());
			}
			String v3 = attributes.getValue("uof:上");
			if (v3 != null) {
				properties.setVerticalDpi(Float.valueOf(v3).floatValue());
			}
			String v4 = attributes.getValue("uof:下");
			if (v4 != null) {
				properties.setPageWidthDpi(Float.valueOf(v4).floatValue());
			}
		} else if (k.equalsIgnoreCase(qName)) {// 纸张
			// The paper type is kept as a string, while width and height are parsed as floats, so
			// a value like "abc" throws.
			String v1 = attributes.getValue("uof:纸型");
			if (v1 != null) {
				properties.setPaperSize(v1);
			}
			String v2 = attributes.getValue("uof:宽度");
			if (v2 != null) {
				properties.setPageWidth(Float.valueOf(v2).floatValue());
			}
			String v3 = attributes.getValue("uof:高度");
			if (v3 != null) {
				properties.setPageHeight(Float.valueOf(v3).floatValue());
			}
		} else if (n.equals(qName)) {
			super.setRecording(true);
		} else if (p.equals(qName)) {
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (n.equals(qName)) {
			// The collected text is converted before super.endElement runs. Orientation goes
			// through ValueMapper.isLandscape into a boolean, and the page-number format is stored
			// verbatim as the description.
			properties.setLandscape(ValueMapper.isLandscape(getText()));
		} else if (p.equals(qName)) {
			properties.setDescription(getText());
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer w, int i) {
		writeText(w, i, e);
		writeStringAttr(w, "uof:locID", f);
		writeStringAttr(w, "uof:attrList", g);
		// Each attribute or child is written only when its key is present in the settings, so
		// values that were never read or set stay out of the output.
		if (properties.containsKey(1074003968)) {
			writeStringAttr(w, "演:标识符", properties.getHeader());
		}
		if (properties.containsKey(1074003969)) {
			writeStringAttr(w, "演:名称", properties.getFooter());
		}

		// The margin element appears if any one of its four keys is present, but all four sides
		// are then written, each from its getter.
		if (properties.containsKey(1074003983) || properties.containsKey(1074003982) || properties.containsKey(1074003981)
				|| properties.containsKey(1074003980)) {
			writeText(w, i + 1, h);
			writeStringAttr(w, "uof:locID", PageSetupElement.i);
			writeStringAttr(w, "uof:attrList", j);
			writeDoubleAttr(w, "uof:左", properties.getHorizontalDpi());
			writeDoubleAttr(w, "uof:右", properties.getPageHeightDpi());
			writeDoubleAttr(w, "uof:上", properties.getVerticalDpi());
			writeDoubleAttr(w, "uof:下", properties.getPageWidthDpi());
			writeEndTag(w, i + 1);
		}

		// The paper element opens when any of its three keys exists, yet each attribute is still
		// checked on its own, so a settings object holding only the width writes just uof:宽度.
		if (properties.containsKey(1074003984) || properties.containsKey(1074003985) || properties.containsKey(1074003986)) {
			writeText(w, i + 1, k);
			writeStringAttr(w, "uof:locID", l);
			writeStringAttr(w, "uof:attrList", m);
			if (properties.containsKey(1074003984)) {
				writeStringAttr(w, "uof:纸型", properties.getPaperSize());
			}
			if (properties.containsKey(1074003985)) {
				writeDoubleAttr(w, "uof:宽度", properties.getPageWidth());
			}
			if (properties.containsKey(1074003986)) {
				writeDoubleAttr(w, "uof:高度", properties.getPageHeight());
			}
			writeEndTag(w, i + 1);
		}
		if (properties.containsKey(1074003987)) {
			writeText(w, i + 1, n);
			writeStringAttr(w, "uof:locID", o);
			// Orientation and page number format are written as element text, not named
			// attributes; the orientation by the name the reader takes (ValueMapper.isLandscape).
			writeAttr(w, properties.isLandscape() ? "landscape" : "portrait");
			writeEndTag(w, i + 1);
		}

		// The page-number format is written as element text from the description read in
		// endElement.
		if (properties.containsKey(1074003989)) {
			writeText(w, i + 1, p);
			writeStringAttr(w, "uof:locID", q);
			writeAttr(w, properties.getDescription());
			writeEndTag(w, i + 1);
		}
		writeEndTag(w, i);
	}
}
