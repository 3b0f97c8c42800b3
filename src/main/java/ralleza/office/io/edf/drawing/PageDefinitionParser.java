/*
 * Reads and writes one page-setup definition from the document's set of page setups. On read, the
 * element's own start event uses the given PageSetupHolder, or creates one from the identifier and
 * registers it with the document when none was given. It then copies the rotation and crop values
 * into the holder's page setup. A nested paper element goes to a PaperParser, and a margin element
 * is read in place. On write, the holder becomes a start tag with its identifier and, when needed,
 * its name, followed by only those rotation, crop, paper and margin values whose keys the page
 * setup reports as present.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.dom.model.PageSetupHolder;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PageDefinitionParser extends XmlNodeHandler implements ElementAttrs{
	public static final String PAGE_SETTING_TAG = "版:页面设置";
	public static final String PAGE_LOC_ID = "f0008";
	public static final String PAGE_ATTR_LIST = "标识符 名称 顶部裁减 底部裁剪 左侧裁剪 右侧裁剪 旋转角度";
	public static final String MARGIN_TAG = "版:边距";
	public static final String MARGIN_LOC_ID = "f0010";
	public static final String MARGIN_ATTR_LIST = "左 上 右 下";
	
	/**
	 * Holder being read or written. It is null when the parser is built to read a new definition,
	 * and startElement then creates it.
	 */
	private PageSetupHolder page;
	
	private Document2 document;
	public PageDefinitionParser(PageSetupHolder page, Document2 document) {
		this.page = page;
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Every start event first turns recording off, so no text is gathered for this element or
		// its children.
		super.setRecording(false);
		if(this.getElementName().equals(qName)) {
			if(isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析" + qName);
			}
			String id = attributes.getValue("uof:标识符");
			// With no holder, one is built from the identifier and named after it, so an element
			// without a name still gets one. The holder is added to the document before any value
			// is read.
			if(page == null){
				page = new PageSetupHolder(id, null);
				page.setName(id);
				this.document.addPageSetup(page);
			}
			
			String name = attributes.getValue("uof:名称");
			// A name attribute, when present, replaces the identifier as the name.
			if(name != null) {
				page.setName(name);
			}
			// Each value is parsed with Float.valueOf, so a non-numeric attribute throws
			// NumberFormatException out of startElement. An absent attribute leaves the setup as
			// it was.
			PageSetup pageSetup = page.newPageSetup();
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
			// The paper child gets its own handler. It is handed to the context, and this same
			// start event is then replayed to it; because its element name equals qName, its
			// own-element branch reads the paper attributes.
			PaperParser paperParser = new PaperParser(page.newPageSetup());
			paperParser.setParent(this);
			paperParser.setElementName(qName);
			this.getContext().finishElement(paperParser);
			paperParser.startElement(uri, localName, qName, attributes);
		}else if(MARGIN_TAG.equals(qName)){
			// Margins need no child handler, so their four attributes are read here directly.
			PageSetup pageSetup = page.newPageSetup();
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
		}
		
		
		
		
	}

	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer writer, int indet) {
		writeText(writer, indet, PAGE_SETTING_TAG);
		writeStringAttr(writer, "uof:locID", PAGE_LOC_ID);
		writeStringAttr(writer, "uof:attrList", PAGE_ATTR_LIST);
		writeStringAttr(writer, "uof:标识符", page.getName2());
		// The name is written only when it differs from getName2(). A holder named after its
		// identifier, as startElement does when no name attribute is read, writes the identifier
		// alone.
		if(!page.getName2().equals(page.getName())){
			writeStringAttr(writer, "版:名称", page.getName());
		}
		PageSetup pageSetup = page.newPageSetup();
		// Each optional attribute is written only when hasAttribute reports its key, so a setup
		// read without crop values writes no crop attributes.
		if(pageSetup.hasAttribute(Integer.valueOf(1074003969))) {
			writeStringAttr(writer, "版:旋转", StringTool.getStrValue(pageSetup.getPageRotation()));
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
		// The start tag is closed after the name and the rotation and crop attributes, as the
		// reader takes them from it.
		closeStartTag(writer, indet);
		
		// A paper child is written when any of these four keys is present, or when the enabled
		// flag is set even with none of them present.
		if(pageSetup.hasAttribute(Integer.valueOf(1074003980)) || pageSetup.hasAttribute(Integer.valueOf(1074003970))
				|| pageSetup.hasAttribute(Integer.valueOf(1074003971)) 
				|| pageSetup.hasAttribute(Integer.valueOf(1074003986)) || enabled) {
			PaperParser pageXML = new PaperParser(page.newPageSetup());
			pageXML.setParent(this);
			pageXML.writeIndent(writer, indet+1);
		}
		
		
		// The margin element appears only if at least one of its four keys is present, and each
		// attribute is gated separately. For example, a setup with only a top margin writes a
		// margin element carrying just 版:上.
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
