/*
 * Reads and writes the OFD Extensions element, which ties application properties to the document,
 * a page or an image. While parsing, startElement sets the target of the current Extension in
 * currentItem and the name of the current Property in currentPropertyName. endElement then applies
 * the recorded Property text to an ImageShape title, a page's web-link fields or the document
 * header's view settings. Writing walks the document's extension parts, first adding a
 * document-owned part if none exists, and emits a tip, web-link or layout Extension for each part
 * according to its owner.
 */
package office.io.edf.ofd;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

import ralleza.office.dom.document.DocumentNode;
import ralleza.office.dom.document.NameDescription;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ExtensionPart;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ViewSettings;

/**
 * OFD扩展属性解析器
 *
 */
public class ExtensionsHandler extends BaseOfdHandler {
	private Document2 document;
	
	private static final String EXTENSIONS="Extensions";// 扩展属性

	private static final String EXTENSION="Extension";// 图像热元及视图设置扩展

	private static final String APP_NAME="AppName";

	private static final String REF_ID="RefId";

	private static final String PAGE_REF="PageRef";

	private static final String PROPERTY="Property";//属性，包含字段（Name）

	private static final String NAME="Name";
	
	/**
	 * 网页链接地址
	 */
	private static final String WEB_URL="WebURL";
	
	/**
	 * 网页时间戳
	 */
	private static final String WEB_TIME_STAMP="WebTimeStamp";
	
	/**
	 * 文本描述
	 */
	private static final String TIP="Tip";

	/**
	 * 视图缩放模式，指文档打开后的初始显示模式
	 */
	private static final String ZOOM_MODE = "ZoomMode";

	/**
	 * 布局模式-页序号
	 */
	private static final String PAGE_INDEX = "PageIndex";

	/**
	 * 布局模式-列数
	 */
	private static final String LAYOUT_COLUMN = "LayoutColumn";

	/**
	 * 布局模式-行数
	 */
	private static final String LAYOUT_ROW = "LayoutRow";
	
	/**
	 * 视图缩放比例
	 */
	private static final String SCALE = "Scale";
	
	/**
	 * 当前属性
	 */
	private Object currentItem;
	
	/**
	 * 当前属性名称
	 */
	private String currentPropertyName;
	
	/**
	 * The document is searched for pages and nodes named by PageRef and RefId, and it receives
	 * each ExtensionPart created while parsing.
	 */
	public ExtensionsHandler(Document2 document) {
		this.document=document;
		setNamespace("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String qname, Attributes attributes) {
		if(matchesElement(EXTENSIONS, qname)) {
			if(isDebugEnabled()) {
				System.out.println(getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
			}
		}else if(matchesElement(EXTENSION, qname)) {
			ExtensionPart part=null;
			// 获得页面
			String pageRef=super.getAttributeValue(attributes, PAGE_REF);
			// 引用对象
			String refId=super.getAttributeValue(attributes, REF_ID);
			
			Page page=null;
			// PageRef narrows the RefId lookup to that page's elements. When PageRef is missing or
			// names no page, the whole document is searched instead.
			if(hasValue(pageRef)) {
				page=document.findPageByName(pageRef);
			}
			// A Property only takes effect on an element when an Extension with RefId has set currentItem.
			// Without RefId, currentItem is null so the Property applies to the document, and no part
			// is created.
			currentItem=null;
			if(hasValue(refId)) {
				// 有页面信息
				if(page!=null) {
					currentItem=AttributeConverter.findElementByName(page, refId);
				}else {
					currentItem=document.findNode(refId);
				}
				// 初始化一个对象
				part=new ExtensionPart((ralleza.office.dom.document.UofElement) currentItem);
				document.addExtensionPart(part);
			}
			String appName=super.getAttributeValue(attributes, APP_NAME);
			// AppName is kept under the field "~APP" only when a part exists, so it is dropped for
			// an Extension without a RefId.
			if(hasValue(appName) && part!=null) {
				part.setField("~APP", appName);
			}
		}else if(matchesElement(PROPERTY,qname)) {
			// Recording collects the element's text so that getText in endElement can return it.
			setRecording(true);
			
			String name=super.getAttributeValue(attributes, NAME);
			// A Property without a Name keeps the previous Property's name, and that name then
			// decides where its text goes.
			if(hasValue(name)) {
				currentPropertyName=name;
			}
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qname) {
		if(matchesElement(PROPERTY,qname)) {
			String text=getText();
			// A Property with no recorded text is ignored. Names are matched case-insensitively,
			// and names not listed below have no effect.
			if(text!=null) {
				// 是否图像热元
				if(currentItem instanceof ImageShape) {
					// 获得参数
					ImageShape item=(ImageShape)currentItem;
					if(currentPropertyName!=null) {
						if(TIP.equalsIgnoreCase(currentPropertyName)) {
							item.getProperties().setTitle(text);
						}
					}
				}
				if(currentItem instanceof Page) {
					Page page=(Page)currentItem;
					if(currentPropertyName!=null) {
						if(WEB_URL.equalsIgnoreCase(currentPropertyName)) {
							page.getStyle().setWebUrl(text);
						}else if(WEB_TIME_STAMP.equalsIgnoreCase(currentPropertyName)) {
							page.getStyle().setWebTimeStamp(text);
						}
					}
				}
				if(currentItem==null) {
					Document2 document=this.document;
					// Document-level values are trimmed first. LayoutColumn, LayoutRow and
					// PageIndex go through Integer.valueOf and Scale through Float.valueOf, so
					// text such as " 2 " gives 2, while non-numeric text throws
					// NumberFormatException.
					text=text.trim();
					if(currentPropertyName!=null) {
						if(ZOOM_MODE.equalsIgnoreCase(currentPropertyName)) {
							document.getHeader().setZoomMode(AttributeConverter.parseDestFitType(text));
						}else if(LAYOUT_COLUMN.equalsIgnoreCase(currentPropertyName)) {
							document.getHeader().setVisibleColumns(Integer.valueOf(text));
						}else if(LAYOUT_ROW.equalsIgnoreCase(currentPropertyName)) {
							document.getHeader().setVisibleRows(Integer.valueOf(text));
						}else if(PAGE_INDEX.equalsIgnoreCase(currentPropertyName)) {
							document.getHeader().setVisiblePages(Integer.valueOf(text));
						}else if(SCALE.equalsIgnoreCase(currentPropertyName)) {
							document.getHeader().setZoomRatio(Float.valueOf(text));
						}
					}
				}
			}
		}
		// The parent receives the element's qname.
		super.endElement(uri, localName, qname);
	}
	@Override
	public void writeIndent(Writer writer, int level) throws IOException {
		writeText(writer, level, prefixWithCurrent(EXTENSIONS));
		String ns = buildNamespaceDeclarations();
		if(ns.length()>0){
			writeRaw(writer, ns);
		}
		closeStartTag(writer, level);
		//不要多加扩展
		List<NameDescription> children = document.getExtensionParts();
		// 可能没有子，此处要检查子扩展是否有
		if(children==null || children.size()<1){
			ExtensionPart p = new ExtensionPart(document);
			document.addExtensionPart(p);
			children = document.getExtensionParts();
		}else{
			boolean hasChild = false;
			for(NameDescription item : children){
				if(item instanceof ExtensionPart){
					ExtensionPart ext = (ExtensionPart)item;
					if(ext.getOwner() instanceof Document2){
						hasChild=true;
					}
				}
			}
			// 不存在文档扩展
			if(!hasChild){
				ExtensionPart p = new ExtensionPart(document);
				document.addExtensionPart(p);
				children = document.getExtensionParts();
			}
		}
		// Parts are written in list order; entries that are not ExtensionParts are skipped.
		for(NameDescription item : children){
			if(!(item instanceof ExtensionPart)){
				continue;
			}
			ExtensionPart part = (ExtensionPart)item;
			// 写出图像热元信息
			if(part.getOwner() instanceof ImageShape){
				ImageShape image = (ImageShape)part.getOwner();
				// In state 5, image and page parts are skipped, so only layout Extensions are
				// written.
				if(getState() == 5){
					continue;
				}
				writeTip(writer, level, image);
			}
			//写出页面热链接信息
			if(part.getOwner() instanceof Page) {
				Page page=(Page)part.getOwner();
				if(getState() == 5){
					continue;
				}
				writeWebLinks(writer,level, page);
			}
			// 写出页面布局信息
			if(part.getOwner()  instanceof Document2) {
				// writeTip and writeWebLinks add one level themselves, while writeLayout is given
				// level+1, so every Extension sits one level inside Extensions.
				writeLayout(writer,level+1,(Document2)part.getOwner());
			}
		}
		writeEndTag(writer, level);
	}
	/**
	 * 提示文本
	 * @param writer
	 * @param level
	 * @param image
	 */
	private void writeTip(Writer writer, int level, ImageShape image) {
		String tip = image.getProperties().getTitle();
		// An image without a title writes nothing. The image's name serves as RefId, and PageRef
		// is added only when the image has a document.
		if(tip!=null){
			writeText(writer, level + 1, prefixWithCurrent(EXTENSION));
			writeStringAttr(writer, formatName(APP_NAME, 1), "Example Editor");
			// 页面链接
			writeStringAttr(writer, formatName(REF_ID, 1), image.getName());
			if(image.getDocument2()!=null){
				writeStringAttr(writer, formatName(PAGE_REF, 1), image.getDocument2().getName());
			}
			closeStartTag(writer, level + 1);
			writeText(writer, level + 2, prefixWithCurrent(PROPERTY));
			writeStringAttr(writer, formatName(NAME, 1), TIP);
			closeStartTag(writer, level + 2);
			writeAttr(writer, tip);
			writeEndTag(writer, level + 2);
			writeEndTag(writer, level + 1);
		}
	}
	/**
	 * 写出超链接信息
	 * @param writer
	 * @param level
	 * @param page
	 */
	private void writeWebLinks(Writer writer, int level, Page page) {
		String webUrl = page.getStyle().getWebUrl();
		String webTimeStamp=page.getStyle().getWebTimeStamp();
		// An Extension is written when either value is set, with the page name as both RefId and
		// PageRef. One Property is written for each non-null value.
		if (webUrl != null || webTimeStamp!=null) {
			writeText(writer, level + 1, prefixWithCurrent(EXTENSION));
			writeStringAttr(writer, formatName(APP_NAME, 1), "Example Editor");
			// 页面链接
			writeStringAttr(writer, formatName(REF_ID, 1), page.getName());
			writeStringAttr(writer, formatName(PAGE_REF, 1), page.getName());

			closeStartTag(writer, level + 1);

			if (webUrl != null) {
				// 写网页链接
				writeText(writer, level + 2, prefixWithCurrent(PROPERTY));
				writeStringAttr(writer, formatName(NAME, 1), WEB_URL);
				closeStartTagInline(writer, level + 2);
				writeAttr(writer, webUrl);
				writeEndTag(writer, level + 2);
			}
			if(webTimeStamp!=null) {
				// 写时间戳
				writeText(writer, level + 2, prefixWithCurrent(PROPERTY));
				writeStringAttr(writer, formatName(NAME, 1), WEB_TIME_STAMP);
				closeStartTagInline(writer, level + 2);
				writeAttr(writer, webTimeStamp);
				writeEndTag(writer, level + 2);
			}

			writeEndTag(writer, level + 1);
		}
	}
	/**
	 * 写出布局设置
	 * 
	 * @param writer
	 * @param level
	 * @param document
	 */
	private void writeLayout(Writer writer, int level, Document2 document ) {
		/*
		 * 	<ofd:Extension AppName="Example Layout Tool" RefId="">
		 * 		<ofd:Property Name="ZoomMode">FullPage</ofd:Property>
		 * 		<ofd:Property Name="LayoutColumn">1</ofd:Property>
		 * 		<ofd:Property Name="LayoutRow">1</ofd:Property>
		 * 		<ofd:Property Name="PageIndex">1</ofd:Property>
		 * 	 </ofd:Extension>
		 */
		ViewSettings views=document.getHeader();
		// Without header view settings, no layout Extension is written.
		if(views==null)return;
		// 开始写信息
		writeText(writer, level, prefixWithCurrent(EXTENSION));
		writeStringAttr(writer, formatName(APP_NAME, 1), "Example Layout Tool");
		// 页面链接
		writeStringAttr(writer, formatName(REF_ID, 1), "");
		closeStartTag(writer, level);
		// ZoomMode is always written, formatted from the header's zoom mode. The other Properties
		// appear only when the header holds their keys, so values never set are left out.
		writeText(writer, level+1, prefixWithCurrent(PROPERTY));
		writeStringAttr(writer, formatName(NAME, 1), ZOOM_MODE);
		writeAttr(writer, AttributeConverter.formatDestFitType((int)views.getZoomMode()));
		writeEndTag(writer, level + 1);
		if(views.containsKey(Integer.valueOf(1074069508))) {
			writeText(writer, level+1, prefixWithCurrent(PROPERTY));
			writeStringAttr(writer, formatName(NAME, 1), LAYOUT_COLUMN);
			writeInt(writer, views.getVisibleColumns());
			writeEndTag(writer, level + 1);
		}
		if(views.containsKey(Integer.valueOf(1074069509))) {
			writeText(writer, level+1, prefixWithCurrent(PROPERTY));
			writeStringAttr(writer, formatName(NAME, 1), LAYOUT_ROW);
			writeInt(writer, views.getVisibleRows());
			writeEndTag(writer, level + 1);
		}
		if(views.containsKey(Integer.valueOf(1074069506))) {
			writeText(writer, level+1, prefixWithCurrent(PROPERTY));
			writeStringAttr(writer, formatName(NAME, 1), SCALE);
			writeDouble(writer, views.getZoomRatio());
			writeEndTag(writer, level + 1);
		}
		if(views.containsKey(Integer.valueOf(1074069507))) {
			writeText(writer, level+1, prefixWithCurrent(PROPERTY));
			writeStringAttr(writer, formatName(NAME, 1), PAGE_INDEX);
			writeInt(writer, views.getVisiblePages());
			writeEndTag(writer, level + 1);
		}
		writeEndTag(writer, level);
		
	}
}
