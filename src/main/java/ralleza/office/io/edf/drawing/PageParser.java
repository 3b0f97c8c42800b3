/*
 * Reads and writes a single page of a document, passing its child elements to dedicated handlers.
 * On read, the page's own start event creates either a Page added as a section or a Watermark2
 * added as a template, depending on useSection. It then applies a referenced page style and, for
 * sections only, a template. Settings go to a PageSettingsParser. Layers go to Layer handlers
 * whose finished layers are appended in finishElement. Text-resource text is recorded and appended
 * to the page when its element ends. On write, the page tag carries its reference attributes,
 * followed by inline settings when there is no parent page, the rebuilt text, and each non-empty
 * layer.
 */
package ralleza.office.io.edf.drawing;

import app.office.dom.ElementNode;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PageLayer;
import ralleza.office.dom.model.Watermark2;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PageParser extends XmlNodeHandler  implements ElementAttrs{
	public static final String PAGE_TAG = "版:页面";
	public static final String PAGE_LOC_ID = "f0031";
	public static final String PAGE_ATTR_LIST = "页面设置引用 度量单位 内容引用 模板页";
	public static final String PAGE_ALT_LOC_ID = "f0032";
	public static final String PAGE_ALT_ATTR_LIST = "内容引用 模板页";
	public static final String PAGE_SETTING_REF_ATTR = "版:页面设置引用";
	public static final String PAGE_TEMPLATE_ATTR = "版:模板页";
	public static final String PAGE_UNIT_ATTR = "版：度量单位";
	public static final String PAGE_CONTENT_REF_ATTR = "版：内容引用";
	public static final String TEXT_RESOURCE_SET_TAG = "版:文本资源集";
	
	public static final String TEXT_RESOURCE_LOC_ID = "f0034";
	
	/**
	 * Page being filled or written. Reading the page's own element replaces it with a new object,
	 * so a page passed to the constructor is kept only for writing.
	 */
	private Page section;
	private Document2 document;
	/**
	 * True reads into a section Page and writes the main loc id and attribute list. False reads
	 * into a Watermark2 template and writes the alternate pair.
	 */
	private boolean useSection = true;
	/**
	 * Handler opened by the most recent split marker, to which later text, graphic and image units
	 * are sent directly. It stays null until the first marker is seen.
	 */
	private Layer splitHandler = null;
	
	public PageParser(Page section, Document2 document){
		this.document =document;
		this.section = section;
	}
	
	public Page getSection(){
		return section;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.setRecording(false);
		if(this.getElementName().equals(qName)) {
			if(isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析" + qName);
			}
			if(useSection) {
				section = new Page();
				document.addSection(section);
			}else{
				section = new Watermark2();
				document.addTemplate((Watermark2)section);
			}
			String pageStyleRef = attributes.getValue(PAGE_SETTING_REF_ATTR);
			if(pageStyleRef != null) {
				// The reference is resolved by name or id, and the result is passed to applyStyle
				// as found.
				ElementNode styleParent =  document.findElementByNameOrId(pageStyleRef);
				section.applyStyle(styleParent);
			}
			
			String pageTemplateRef = attributes.getValue(PAGE_TEMPLATE_ATTR);
			// Template references are skipped while reading a template page, so only sections get
			// templates attached.
			if(pageTemplateRef != null && useSection) {
				section.addTemplate(document.findTemplate(pageTemplateRef));
			}
		} else if(TEXT_RESOURCE_SET_TAG.equals(qName)) {
			// Recording is turned on only in the two text-resource branches. The next child start
			// event turns it off again through the first line of this method.
			super.setRecording(true);
		} else if(PageSettingsParser.PAGE_SETTING_TAG.equals(qName)) {
			PageSettingsParser pageSetParser = new PageSettingsParser(section.getStyle());
			pageSetParser.setParent(this);
			pageSetParser.setElementName(qName);
			this.getContext().finishElement(pageSetParser);
			// The settings handler is handed to the context, and this start event is then replayed
			// to it so that its own-element branch sees the settings attributes.
			pageSetParser.startElement(uri, localName, qName, attributes);
		}else if("版:图层".equals(qName)) {
			Layer newLayer = new Layer(null, section, document);
			newLayer.setParent(this);
			newLayer.setElementName(qName);
			this.getContext().finishElement(newLayer);
			newLayer.startElement(uri, localName, qName, attributes);
		}else if("档:页面属性".equals(qName)) {
			// The 档: page-attribute element is read by the same settings handler, into the same
			// page style as the 版: settings element.
			PageSettingsParser pageSetParser = new PageSettingsParser(section.getStyle());
			pageSetParser.setParent(this);
			pageSetParser.setElementName(qName);
			this.getContext().finishElement(pageSetParser);
			pageSetParser.startElement(uri, localName, qName, attributes);
		} else if("档:文本资源集".equals(qName)) {
			super.setRecording(true);
		} else if("档:分层符".equals(qName)
				|| "档:文本".equals(qName)
				|| "档:图形".equals(qName)
				|| "档:图象".equals(qName) ) {
			// a split marker opens a new layer; the following units go to that layer
			if("档:分层符".equals(qName)) {
				splitHandler = new Layer(null, section, document);
				splitHandler.setParent(this);
				splitHandler.setElementName(qName);
				this.getContext().finishElement(splitHandler);
				splitHandler.startElement(uri, localName, qName, attributes);
			}else if(splitHandler != null){
				splitHandler.startElement(uri, localName, qName, attributes);
			}
			
		}
		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		if( TEXT_RESOURCE_SET_TAG.equals(qName)) {
			// The recorded text is read and appended before super.endElement handles the end
			// event.
			section.appendText(getText());
		}else if( "档:文本资源集".equals(qName)) {
			section.appendText(getText());
		} 
		super.endElement(uri, localName, qName);
	}
	@Override
	public void finishElement(XmlNodeHandler subNodeHandler) {
		// When a layer handler completes, its layer (built fresh by the handler) joins the page.
		if(subNodeHandler instanceof Layer) {
			Layer layer = (Layer)subNodeHandler;
			section.appendChild(layer.getLayer());
		}
		super.finishElement(subNodeHandler);
	}
	
	@Override
	public void writeIndent(Writer writer, int indet) {
		if(this.isUseSection()) {
			writeText(writer, indet, PAGE_TAG);
			writeStringAttr(writer, "uof:locID", PAGE_LOC_ID);
			writeStringAttr(writer, "uof:attrList", PAGE_ATTR_LIST);
			// Only the first template is referenced, however many the page holds.
			if(section.getTemplateCount() > 0)
				writeStringAttr(writer, PAGE_TEMPLATE_ATTR, section.getTemplate(0).getName23());
		} else {
			writeText(writer, indet, PAGE_TAG);
			writeStringAttr(writer, "uof:locID", PAGE_ALT_LOC_ID);
			writeStringAttr(writer, "uof:attrList", PAGE_ALT_ATTR_LIST);
			if(section.getTemplateCount() > 0)
				writeStringAttr(writer, PAGE_TEMPLATE_ATTR, section.getTemplate(0).getName23());
		}
		// A page with a parent page refers to it by name and writes no inline settings. A page
		// without one writes its own settings below.
		if(section.getParentPage() != null) 
			writeStringAttr(writer, PAGE_SETTING_REF_ATTR, section.getParentPage().getName2());
		
		closeStartTag(writer, indet);
		
		if(section.getParentPage() == null) {
			PageSettingsParser pageSettingXML = new PageSettingsParser(section.getStyle());
			// The page's paper is written with its size, its own or its document's default: the file
			// keeps no default page, and a page read without a size takes PageSetup's default.
			pageSettingXML.setEnabled(true);
			pageSettingXML.writeIndent(writer, indet + 1);
		}
		
		String pageConText = section.rebuildText();
		// When the rebuilt text is empty, no text-resource element is written.
		if(pageConText.length() > 0) {
			writeText(writer, indet + 1, TEXT_RESOURCE_SET_TAG);
			writeStringAttr(writer, "uof:locID", TEXT_RESOURCE_LOC_ID);
			writeAttr(writer, pageConText);
			writeEnd(writer, indet+1);
		}
		
		if(section.getContext() > 0) {
			// The page text is cleared only after its rebuilt form has been written above.
			section.clearText();
			for(int i = 0; i < section.getContext(); i++) {
				// Each child up to the count from getContext() is cast to the model Layer, so a
				// child of another type throws ClassCastException. Layers whose unit is 5 and
				// layers with no children are skipped.
				ralleza.office.dom.model.Layer layer = (ralleza.office.dom.model.Layer)section.getChild(i);
				if(layer.getUnit() != 5) {
					if(layer.getChildCount() <= 0) continue;
					Layer layerXML = new Layer(layer, section, document);
					layerXML.writeIndent(writer, indet+1);
				}
				
			}
		}
		writeEnd(writer, indet);
	}

	public void setUseSection(boolean useSection) {
		this.useSection = useSection;
	}
	public boolean isUseSection() {
		return this.useSection;
	}
}
