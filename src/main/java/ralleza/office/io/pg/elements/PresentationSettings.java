/*
 * Reads and writes the common-rules section of a presentation, moving values between the XML, the
 * Presentation model and the settings object taken from it at construction. Simple values such as
 * the measure unit and zoom are collected as element text and converted in endElement.
 * Attribute-only values are stored directly in startElement, and larger children go to their own
 * handlers with this handler as parent. Some set wrappers are only logged, because their item
 * elements arrive as separate start events handled here. writeIndent emits the section in a fixed
 * order and skips optional parts whose source collection or setting is empty or absent.
 */
package ralleza.office.io.pg.elements;

import app.office.dom.ValueMapper;
import ralleza.office.dom.element.ElementProperties2;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.element.Section;
import ralleza.office.dom.element.ChangeSet;
import ralleza.office.dom.element.SlideStyles;
import ralleza.office.dom.field.TextRun;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.ParagraphStyleHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PresentationSettings extends XmlNodeHandler implements
		AnimationAttributes {
	/** uof文件中的节名常量 */
	/** 演:公用处理规则 */
	public static final String COMMON_RULES = "演:公用处理规则";
	/** uof:编号 */
	public static final String COMMON_RULES_ID = "p0000";

	/** 演:度量单位 */
	public static final String MEASURE_UNIT = "演:度量单位";
	/** uof:编号 */
	public static final String MEASURE_UNIT_ID = "p0055";

	/** 演:页面设置集 */
	public static final String PAGE_SETUPS = "演:页面设置集";
	/** uof:编号 */
	public static final String PAGE_SETUPS_ID = "p0001";

	/** 演:页面版式集 */
	public static final String PAGE_LAYOUTS = "演:页面版式集";
	/** uof:编号 */
	public static final String PAGE_LAYOUTS_ID = "p0017";

	/** 演:配色方案集 */
	public static final String COLOR_SCHEMES = "演:配色方案集";
	/** uof:编号 */
	public static final String COLOR_SCHEMES_ID = "p0007";

	/** 演:文本式样集 */
	public static final String TEXT_STYLES = "演:文本式样集";
	/** uof:编号 */
	public static final String TEXT_STYLES_ID = "p0131";

	/** 演:文本式样 */
	public static final String TEXT_STYLE = "演:文本式样";
	/** uof:编号 */
	public static final String TEXT_STYLE_ID = "p0132";
	/** uof:属性列表 */
	public static final String TEXT_STYLE_ATTR_LIST = "标识符 名称";

	/** 演:最后视图 */
	public static final String LAST_VIEW = "演:最后视图";
	/** uof:编号 */
	public static final String LAST_VIEW_ID = "p0136";
	/** uof:属性列表 */
	public static final String LAST_VIEW_ATTR_LIST = "类型";

	/** 演:显示比例 */
	public static final String ZOOM = "演:显示比例";
	/** uof:编号 */
	public static final String ZOOM_ID = "p0020";

	/** 演:放映设置 */
	public static final String SLIDE_SHOW = "演:放映设置";
	/** uof:编号 */
	public static final String SLIDE_SHOW_ID = "p0021";

	/** 演:类型 */
	public static final String TYPE = "演:类型";

	/** 文档对象模型 */
	private Presentation document;

	/**
	 * Settings object from the document; it is shared with the header/footer handler and updated
	 * in place by unit, scale and last-view parsing.
	 */
	private ElementProperties2 viewSettings;

	public PresentationSettings(Presentation document) {
		this.document = document;
		this.viewSettings = document.getSettings();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Text collection is reset on every start event and switched on only for the two elements
		// whose value is text, so text from other elements is not gathered.
		super.setCollectText(false);
		if (getElementName().equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点"
						+ qName);
			}
			return;
		} else if ("演:度量单位".equals(qName)) {
			super.setCollectText(true);
			return;
		} else if ("演:页面设置集".equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点"
						+ qName + "不处理");
			}
			return;
		} else if ("演:配色方案集".equals(qName)) {
			// 配色方案集
			return;
		} else if ("演:页面版式集".equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点"
						+ qName + "不处理");
			}
			return;
		} else if ("演:文本式样集".equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点"
						+ qName + "不处理");
			}
			return;
		} else if ("演:文本式样".equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点"
						+ qName + "不处理");
			}
			// Identifier and name go into a two-slot array stored on the document under the
			// element name; a missing attribute leaves its slot null, and writeIndent reads the
			// array back under the same key.
			String[] attriList = new String[2];
			String value = attributes.getValue("演:标识符");
			if (value != null) {
				attriList[0] = value;
			}
			value = attributes.getValue("演:名称");
			if (value != null) {
				attriList[1] = value;
			}
			document.putAttribute("演:文本式样", attriList);
			return;
		} else if ("演:段落式样".equals(qName)) {
			// The style is fetched and added to the document right after the start event is
			// forwarded; setUof(false) is the same mode that writeIndent uses for these styles.
			ParagraphStyleHandler parser = new ParagraphStyleHandler(null,
					document);
			parser.setUof(false);
			parser.setParent(this);
			parser.setElementName(qName);
			getContext().finishElement(parser);
			parser.startElement(uri, localName, qName, attributes);
			document.addStyle(parser.getStyle());
			return;
		} else if ("演:放映设置".equals(qName)) {
			SlideShowHandler parser = new SlideShowHandler(document);
			parser.setParent(this);
			parser.setElementName(qName);
			getContext().finishElement(parser);
			parser.startElement(uri, localName, qName, attributes);
			return;
		} else if ("演:页眉页脚集".equals(qName)) {
			// Header/footer values are written into viewSettings, not into the document.
			SlideHeaderFooter parser = new SlideHeaderFooter(viewSettings);
			parser.setParent(this);
			parser.setElementName(qName);
			getContext().finishElement(parser);
			parser.startElement(uri, localName, qName, attributes);
			return;
		} else if ("演:最后视图".equals(qName)) {
			// The last view type is stored through setStyle, and only when the attribute is
			// present.
			if (attributes.getValue("演:类型") != null) {
				viewSettings.setStyle(attributes.getValue("演:类型"));
			}
			return;
		} else if ("演:显示比例".equals(qName)) {
			super.setCollectText(true);
			return;
		} else if ("演:页面设置".equals(qName)) {
			PageSetupElement parser = new PageSetupElement(null, document);
			parser.setParent(this);
			parser.setElementName(qName);
			getContext().finishElement(parser);
			parser.startElement(uri, localName, qName, attributes);
			return;
		} else if ("演:页面版式".equals(qName)) {
			PageFormatElement parser = new PageFormatElement(null, document);
			parser.setParent(this);
			parser.setElementName(qName);
			getContext().finishElement(parser);
			parser.startElement(uri, localName, qName, attributes);
			return;
		} else if ("演:配色方案".equals(qName)) {
			ColorSchemeHandler parser = new ColorSchemeHandler(null, document);
			parser.setParent(this);
			parser.setElementName(qName);
			getContext().finishElement(parser);
			parser.startElement(uri, localName, qName, attributes);
			return;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("演:度量单位".equals(qName)) {
			// Unit text is mapped by ValueMapper.parseUnit when the element closes, after all of
			// its text has been collected.
			viewSettings.setUnit(ValueMapper.parseUnit(getText()));
		} else if ("演:显示比例".equals(qName)) {
			// Zoom text is parsed as a float and truncated, so "75.9" becomes scale 75;
			// non-numeric text throws NumberFormatException.
			viewSettings.setScale((int) Float.parseFloat(getText()));
		}
		// The superclass call comes last, after getText() has been read for this element.
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer out, int indentLevel) {
		// ---------------- 演:公用处理规则
		writeText(out, indentLevel, COMMON_RULES);
		writeStringAttr(out, "uof:locID", COMMON_RULES_ID);
		// Optional parts are guarded by viewSettings.hasAttribute with integer keys; the unit is
		// formatted from getFillMode by ValueMapper.formatUnit.
		if (viewSettings.hasAttribute(Integer.valueOf(1342181377))) {
			// ---------------- 演:度量单位
			writeText(out, indentLevel + 1, MEASURE_UNIT);
			writeStringAttr(out, "uof:locID", MEASURE_UNIT_ID);
			writeAttr(out, ValueMapper.formatUnit(viewSettings.getFillMode()));
			writeEmpty(out, indentLevel + 1);
		}
		if (!document.getSlides().isEmpty()) {
			// ---------------- 演:页面设置集
			writeText(out, indentLevel + 1, PAGE_SETUPS);
			writeStringAttr(out, "uof:locID", PAGE_SETUPS_ID);
			closeStartTag(out, indentLevel);
			// Every slide is cast to Section, and an entry of another type throws
			// ClassCastException; layouts and relations below are cast the same way to ChangeSet
			// and SlideStyles.
			for (int index = 0; index < document.getSlides().size(); index++) {
				new PageSetupElement((Section) document.getSlides().get(index),
						document).writeIndent(out, indentLevel + 2);
			}
			writeEmpty(out, indentLevel + 1);
		}
		if (!document.getLayouts().isEmpty()) {
			// ---------------- 演:页面版式集
			writeText(out, indentLevel + 1, PAGE_LAYOUTS);
			writeStringAttr(out, "uof:locID", PAGE_LAYOUTS_ID);
			closeStartTag(out, indentLevel + 1);
			for (int index = 0; index < document.getLayouts().size(); index++) {
				new PageFormatElement((ChangeSet) document.getLayouts()
						.get(index), document)
						.writeIndent(out, indentLevel + 2);
			}
			writeEmpty(out, indentLevel + 1);
		}
		if (!document.getRelations().isEmpty()) {
			// ---------------- 演:配色方案集
			writeText(out, indentLevel + 1, COLOR_SCHEMES);
			writeStringAttr(out, "uof:locID", COLOR_SCHEMES_ID);
			closeStartTag(out, indentLevel + 1);
			for (int index = 0; index < document.getRelations().size(); index++) {
				new ColorSchemeHandler((SlideStyles) document.getRelations()
						.get(index), document).writeIndent(out,
						indentLevel + 2);
			}
			writeEmpty(out, indentLevel + 1);
		}
		if (!document.getStyles().isEmpty()) {
			// ---------------- 演:文本式样集
			writeText(out, indentLevel + 1, TEXT_STYLES);
			writeStringAttr(out, "uof:locID", TEXT_STYLES_ID);
			// ---------------- 演:文本式样
			writeText(out, indentLevel + 2, TEXT_STYLE);
			writeStringAttr(out, "uof:locID", TEXT_STYLE_ID);
			writeStringAttr(out, "uof:attrList", TEXT_STYLE_ATTR_LIST);
			// Reads back the array that startElement stored for 演:文本式样 and writes only its
			// non-null slots.
			String[] attriList = document.getAttribute("演:文本式样");
			if (attriList[0] != null) {
				writeStringAttr(out, "演:标识符", attriList[0]);
			}
			if (attriList[1] != null) {
				writeStringAttr(out, "演:名称", attriList[1]);
			}
			closeStartTag(out, indentLevel + 2);
			// Each paragraph style is written with setUof(false), the same mode used when parsing
			// them.
			for (int index = 0; index < document.getStyles().size(); index++) {
				ParagraphStyleHandler parser = new ParagraphStyleHandler(
						(TextRun) document.getStyles().get(index), document);
				parser.setUof(false);
				parser.writeIndent(out, indentLevel + 3);
			}
			writeEmpty(out, indentLevel + 2);
			writeEmpty(out, indentLevel + 1);
		}
		if (viewSettings.hasAttribute(Integer.valueOf(1342181378))) {
			// ---------------- 演:最后视图
			writeText(out, indentLevel + 1, LAST_VIEW);
			writeStringAttr(out, "uof:locID", LAST_VIEW_ID);
			writeStringAttr(out, "uof:attrList", LAST_VIEW_ATTR_LIST);
			writeStringAttr(out, "演:类型", viewSettings.getStyle());
			writeEmpty(out, indentLevel + 1);
		}
		if (viewSettings.hasAttribute(Integer.valueOf(1342181379))) {
			// ---------------- 演:显示比例
			writeText(out, indentLevel, ZOOM);
			writeStringAttr(out, "uof:locID", ZOOM_ID);
			writeAttr(out, viewSettings.getScale() + "");
			writeEmpty(out, indentLevel + 1);
		}

		// ---------------- 演:放映设置
		writeText(out, indentLevel + 1, SLIDE_SHOW);
		writeStringAttr(out, "uof:locID", SLIDE_SHOW_ID);
		closeStartTag(out, indentLevel + 1);
		new SlideShowHandler(document).writeIndent(out, indentLevel + 2);
		writeEmpty(out, indentLevel + 1);
		// ---------------- 演:页眉页脚集
		if (!viewSettings.getLabel().equals("")
				|| !viewSettings.getSource().equals("")
				|| !viewSettings.getUrl().equals("")
				|| !viewSettings.getFooterText().equals("")) {
			new SlideHeaderFooter(viewSettings).writeIndent(out,
					indentLevel + 1);
		}

		writeEmpty(out, indentLevel);
	}
}
