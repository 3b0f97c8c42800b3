/*
 * Reads and writes the settings of one page directly in a PageSetup supplied by the caller. Two
 * element vocabularies are read, a 版: set and a 档: set, and their paper, bounds and margin
 * elements all end in the same PageSetup setters. On write, only the 版: form is produced. It
 * consists of the settings start tag with rotation and crop values, then a paper element and a
 * margin element, each written only when the keys it needs are present, or, for paper, also when
 * the enabled flag is set.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PageSettingsParser extends XmlNodeHandler implements ElementAttrs{
	public static final String PAGE_SETTING_TAG = "版:页面设置";
	public static final String PAGE_SETTING_LOC_ID = "f0033";
	public static final String PAGE_SETTING_ATTR_LIST = "顶部裁减 底部裁剪 左侧裁剪 右侧裁剪 旋转角度";
	public static final String MARGIN_TAG = "版:边距";
	public static final String MARGIN_LOC_ID = "f0010";
	public static final String MARGIN_ATTR_LIST = "左 上 右 下";
	
	/**
	 * Setup that every read branch updates and writeIndent reads. Attributes that are absent leave
	 * its values as they were.
	 */
	private PageSetup pageSetup;
	public PageSettingsParser(PageSetup pageSetup) {
		this.pageSetup = pageSetup;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.setRecording(false);
		if(this.getElementName().equals(qName)) {
			if(isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析" + qName);
			}
			// Values are parsed with Float.valueOf, so a non-numeric attribute throws
			// NumberFormatException out of startElement.
			String value = attributes.getValue("版:旋转");
			if(value != null) {
				pageSetup.setPageRotation(Float.valueOf(value));
			}
			value = attributes.getValue("版:顶部裁减");
			if(value != null) {
				pageSetup.setCropTopMargin(Float.valueOf(value));
			}
			value = attributes.getValue("版:底部裁剪");
			if(value != null) {
				pageSetup.setCropBottomMargin(Float.valueOf(value));
			}
			value = attributes.getValue("版:右侧裁剪");
			if(value != null) {
				pageSetup.setCropLeftMargin(Float.valueOf(value));
			}
			value = attributes.getValue("版:左侧裁剪");
			if(value != null) {
				pageSetup.setCropRightMargin(Float.valueOf(value));
			}
		}else if("版:纸张".equals(qName)) {
			// The paper handler is handed to the context, and this start event is then replayed to
			// it so that its own-element branch reads the paper attributes.
			PaperParser paperParser = new PaperParser(pageSetup);
			paperParser.setParent(this);
			paperParser.setElementName(qName);
			this.getContext().finishElement(paperParser);
			paperParser.startElement(uri, localName, qName, attributes);
		}else if(MARGIN_TAG.equals(qName)){
			String margin = attributes.getValue("版:上");
			if(margin != null) {
				pageSetup.setMarginTop(Float.valueOf(margin));
			}
			margin = attributes.getValue("版:下");
			if(margin != null) {
				pageSetup.setMarginBottom(Float.valueOf(margin));
			}
			margin = attributes.getValue("版:左");
			if(margin != null) {
				pageSetup.setMarginLeft(Float.valueOf(margin));
			}
			margin = attributes.getValue("版:右");
			if(margin != null) {
				pageSetup.setMarginRight(Float.valueOf(margin));
			}
		}else if("档:纸张".equals(qName)) {
			// The 档: paper element gets the same handler, named after its own tag so that its
			// start branch fires for it.
			PaperParser paperParser = new PaperParser(pageSetup);
			paperParser.setParent(this);
			paperParser.setElementName(qName);
			this.getContext().finishElement(paperParser);
			paperParser.startElement(uri, localName, qName, attributes);
		}else if("档:应用边界".equals(qName)) {
			// Application bounds set the paper size itself, which the content-bounds branch below
			// later subtracts from.
			String value = attributes.getValue("字:宽度");
			if(value != null) {
				pageSetup.setPaperWidth(Float.valueOf(value));
			}
			value = attributes.getValue("字:高度");
			if(value != null) {
				pageSetup.setPaperHeight(Float.valueOf(value));
			}
		}else if("档:内容边界".equals(qName)) {
			// content bounds are stored as margins: right/bottom follow from the page size
			String value = attributes.getValue("字:左");
			if(value != null) {
				pageSetup.setMarginLeft(Float.valueOf(value));
			}
			value = attributes.getValue("字:上");
			if(value != null) {
				pageSetup.setMarginTop(Float.valueOf(value));
			}
			value = attributes.getValue("字:宽度");
			if(value != null) {
				// For example, paper width 210, left 25 and content width 160 give a right margin
				// of 210 - 160 - 25 = 25. The paper width must already be set, for instance by an
				// earlier 应用边界 element, and an absent 字:左 leaves the current left margin in the
				// sum.
				pageSetup.setMarginRight(pageSetup.getPaperWidth() - Float.valueOf(value) - pageSetup.getMarginLeft());
			}
			value = attributes.getValue("字:高度");
			if(value != null) {
				// For example, paper height 297, top 20 and content height 257 give a bottom
				// margin of 297 - 257 - 20 = 20. The top margin read just above takes part in the
				// sum.
				pageSetup.setMarginBottom(pageSetup.getPaperHeight() - Float.valueOf(value) - pageSetup.getMarginTop());
			}
		}else if("档:边距".equals(qName)) {
			// The 档: margin element gives all four margins directly, overwriting any values
			// derived from content bounds earlier.
			String margin = attributes.getValue("字:上");
			if(margin != null) {
				pageSetup.setMarginTop(Float.valueOf(margin));
			}
			margin = attributes.getValue("字:下");
			if(margin != null) {
				pageSetup.setMarginBottom(Float.valueOf(margin));
			}
			margin = attributes.getValue("字:左");
			if(margin != null) {
				pageSetup.setMarginLeft(Float.valueOf(margin));
			}
			margin = attributes.getValue("字:右");
			if(margin != null) {
				pageSetup.setMarginRight(Float.valueOf(margin));
			}
		} 
		
		
	}

	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer writer, int indet) {
		writeText(writer, indet, PAGE_SETTING_TAG);
		writeStringAttr(writer, "uof:locID", PAGE_SETTING_LOC_ID);
		writeStringAttr(writer, "uof:attrList", PAGE_SETTING_ATTR_LIST);
		// Each optional attribute is written only when hasAttribute reports its key, so values
		// never set are left out of the start tag.
		if(pageSetup.hasAttribute(Integer.valueOf(1074003969))) {
			writeStringAttr(writer, "版:旋转", String.valueOf(pageSetup.getPageRotation()));
		}
		if(pageSetup.hasAttribute(Integer.valueOf(1074003974))) {
			writeStringAttr(writer, "版:顶部裁减", StringTool.getStrValue(pageSetup.getCropTopMargin()));
		}
		
		if(pageSetup.hasAttribute(Integer.valueOf(1074003975))) {
			writeStringAttr(writer, "版:底部裁剪", StringTool.getStrValue(pageSetup.getCropBottomMargin()));
		}
		
		if(pageSetup.hasAttribute(Integer.valueOf(1074003972))) {
			writeStringAttr(writer, "版:右侧裁剪", StringTool.getStrValue(pageSetup.getCropLeftMargin()));
		}
		
		if(pageSetup.hasAttribute(Integer.valueOf(1074003973))) {
			writeStringAttr(writer, "版:左侧裁剪", StringTool.getStrValue(pageSetup.getCropRightMargin()));
		}
		// The start tag is closed before any child element is written.
		closeStartTag(writer, indet);
		
		
		// The enabled flag forces a paper element even when none of these four keys is present,
		// and it is passed on to the PaperParser.
		if(pageSetup.hasAttribute(Integer.valueOf(1074003980)) || pageSetup.hasAttribute(Integer.valueOf(1074003970))
				|| pageSetup.hasAttribute(Integer.valueOf(1074003971)) 
				|| pageSetup.hasAttribute(Integer.valueOf(1074003986)) || enabled) {
			PaperParser pageXML = new PaperParser(pageSetup);
			pageXML.setParent(this);
			pageXML.setEnabled(enabled);
			pageXML.writeIndent(writer, indet+1);
		} else if(pageSetup.hasAttribute(Integer.valueOf(1074003995)) || pageSetup.hasAttribute(Integer.valueOf(1074003994)) ) {
			PageSetup papers = new PageSetup(new AttributeMap());
			papers.setPaperHeight(pageSetup.getPrintableHeight());
			papers.setPaperWidth(pageSetup.getPrintableWidth());
			PaperParser pageXML = new PaperParser(papers);
			pageXML.setParent(this);
			pageXML.writeIndent(writer, indet+1);
		}
		
		// The margin element appears only if at least one margin key is present, and each side is
		// gated separately. For example, a setup with only left and right margins writes just 版:左
		// and 版:右.
		if(pageSetup.hasAttribute(Integer.valueOf(1074003978)) || pageSetup.hasAttribute(Integer.valueOf(1074003979)) 
				|| pageSetup.hasAttribute(Integer.valueOf(1074003976)) || pageSetup.hasAttribute(Integer.valueOf(1074003977))) {
			writeText(writer, indet+1, MARGIN_TAG);
			writeStringAttr(writer, "uof:locID", MARGIN_LOC_ID);
			writeStringAttr(writer, "uof:attrList", MARGIN_ATTR_LIST);
			if(pageSetup.hasAttribute(Integer.valueOf(1074003978))) {
				writeStringAttr(writer, "版:上", StringTool.getStrValue(pageSetup.getMarginTop()));
			}
			if(pageSetup.hasAttribute(Integer.valueOf(1074003979))) {
				writeStringAttr(writer, "版:下", StringTool.getStrValue(pageSetup.getMarginBottom()));
			}
			if(pageSetup.hasAttribute(Integer.valueOf(1074003976))) {
				writeStringAttr(writer, "版:左", StringTool.getStrValue(pageSetup.getMarginLeft()));
			}
			if(pageSetup.hasAttribute(Integer.valueOf(1074003977))) {
				writeStringAttr(writer, "版:右", StringTool.getStrValue(pageSetup.getMarginRight()));
			}
			writeEnd(writer, indet+1);
		}
		writeEnd(writer, indet+1);
	}

	
}
