/*
 * Reads a sheet page-setup element and its children into a PageSetup, and writes that PageSetup
 * back as the same element tree. During parsing, startElement copies the attributes of each known
 * child into keeper setters. It switches text recording on for orientation and scale, whose values
 * are element text that endElement reads. The header/footer child goes to a new HeaderFooter
 * handler registered with the context. writeIndent works the other way: it emits each child only
 * where keeper reports the matching key or custom flag, and it asks the Sheet in docContext for
 * header/footer formats.
 */
package ralleza.office.io.table;

import ralleza.office.dom.cell.PageSetup;
import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.field.FooterNode;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**  
 * 表格页面设置的解析与回写.
 */
public class PageSetupHandler extends XmlNodeHandler implements AbstractUiManager{
	
	
	/**
	 * Sheet passed to every HeaderFooter, both when parsing and when writing; on write it is also
	 * asked which header/footer formats exist.
	 */
	private Sheet docContext ;
	
	/**
	 * Parsing fills this object, and writing reads from it. It is never replaced after
	 * construction.
	 */
	private PageSetup keeper ;
	/**
	 * 页面设置解析与回写时的构造函数
	 * @param  keeper
	 */
	public PageSetupHandler(PageSetup keeper , Sheet docContext) {
		this.keeper = keeper;
		this.docContext = docContext ;
	}
	

	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attr) {
		// Recording is reset at every start tag, so only the orientation and scale branches below
		// switch it back on.
		super.setRecording(false);
		String value = null ;
		// The handler's own element carries only the name attribute. All tag comparisons here
		// ignore case.
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if(this.isIndent()){
				System.out.println(this.getClass().getSimpleName() 
				+ "开始解析'"  + this.getElementName() + "'");
			}
			if((value = attr.getValue("表:名称")) != null){
				keeper.setPageSetupName(value);
			}
		}else if("表:纸张".equalsIgnoreCase(qName)){
			// Each attribute is optional, and a missing one leaves keeper's current value
			// untouched. Float.parseFloat throws NumberFormatException on text such as "abc".
			if((value = attr.getValue("uof:纸型")) != null){
				keeper.setPaperSize(value);
			}
			if((value = attr.getValue("uof:宽度")) != null){
				keeper.setWidth(Float.parseFloat(value));
			}
			if((value = attr.getValue("uof:高度")) != null){
				keeper.setHeight(Float.parseFloat(value));
			}
		}else if("表:纸张方向".equalsIgnoreCase(qName)){
			// Orientation is element text rather than an attribute, so it is stored in endElement
			// once the text has been recorded.
			super.setRecording(true);
		}else if("表:缩放".equalsIgnoreCase(qName)){
			super.setRecording(true);
		}else if("表:页边距".equalsIgnoreCase(qName)){
			if((value = attr.getValue("uof:左")) != null){
				keeper.setMarginLeft(Float.parseFloat(value));
			}
			if((value = attr.getValue("uof:右")) != null){
				keeper.setMarginRight(Float.parseFloat(value));
			}
			if((value = attr.getValue("uof:上")) != null){
				keeper.setMarginTop(Float.parseFloat(value));
			}
			if((value = attr.getValue("uof:下")) != null){
				keeper.setMarginBottom(Float.parseFloat(value));
			}
			// The margin element's header and footer offsets are stored through setGutterWidth and
			// setHeaderDistance respectively.
			if((value = attr.getValue("uof:页眉")) != null){
				keeper.setGutterWidth(Float.valueOf(value).floatValue());
			}
			if((value = attr.getValue("uof:页脚")) != null){
				keeper.setHeaderDistance(Float.valueOf(value).floatValue());
			}
		}else if("表:页眉页脚".equalsIgnoreCase(qName)){
			// Header/footer parsing is delegated. The new handler is given this handler as parent
			// and registered through the context's finishElement. It is then fed this same start
			// event, so it sees its own opening tag.
			HeaderFooter token = new HeaderFooter(null , docContext);
			token.setParent(this);
			token.setElementName("表:页眉页脚");
			this.getContext().finishElement(token);
			token.startElement(namespaceURI, localName, qName, attr);
		}else if("表:打印".equalsIgnoreCase(qName)){
			// Boolean.valueOf gives true only for "true" in any letter case; "1" or "yes" become
			// false.
			if((value = attr.getValue("表:网格线")) != null){
				keeper.setDoubleSided(Boolean.valueOf(value).booleanValue());
			}
			if((value = attr.getValue("表:行号列标")) != null){
				keeper.setPrintHeaders(Boolean.valueOf(value).booleanValue());
			}
			if((value = attr.getValue("表:按草稿方式")) != null){
				keeper.setPrintFooters(Boolean.valueOf(value).booleanValue());
			}
			if((value = attr.getValue("表:先列后行")) != null){
				keeper.setPageNumbered(Boolean.valueOf(value).booleanValue());
			}
			if((value = attr.getValue("表:空白填充")) != null){
				keeper.setVerticalText(Boolean.valueOf(value).booleanValue());
			}
		}else if("表:打印批注".equalsIgnoreCase(qName)){
			if((value = attr.getValue("表:打印方式")) != null){
				// Enumeration names are turned into numbers by the FormatNames parsers and kept in
				// the setters shown. writeIndent turns them back with the matching FormatNames
				// name methods.
				keeper.setColumnCount(FormatNames.parseSheetVisibility(value));
			}
		}else if("表:打印错误单元格".equalsIgnoreCase(qName)){
			if((value = attr.getValue("表:打印方式")) != null){
				keeper.setSectionBreak(FormatNames.parseBlankDisplay(value));
			}
		}else if("表:垂直对齐".equalsIgnoreCase(qName)){
			if((value = attr.getValue("表:对齐方式")) != null){
				keeper.setStartNumber(FormatNames.parseVerticalAlign(value));
			}
		}else if("表:水平对齐".equalsIgnoreCase(qName)){
			if((value = attr.getValue("表:对齐方式")) != null){
				keeper.setEndNumber(FormatNames.parseHorizontalAlign(value));
			}
		}else if("表:调整".equalsIgnoreCase(qName)){
			if((value = attr.getValue("表:页高倍数")) != null){
				// Integer.valueOf rejects non-integer text: "2" stores 2, while "2.0" throws
				// NumberFormatException.
				keeper.setCopies(Integer.valueOf(value).intValue());
			}
			if((value = attr.getValue("表:页宽倍数")) != null){
				keeper.setCopyOffset(Integer.valueOf(value).intValue());
			}
		}
	}
	
	
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		
		// The recorded text of the two text-valued children is read here, before the base class
		// handles the end tag.
		if("表:纸张方向".equalsIgnoreCase(qName)){
			keeper.setOrientation(this.getText());
		}else if("表:缩放".equalsIgnoreCase(qName)){
			// Scale must be integer text: "100" stores 100, and an empty or decimal value throws.
			keeper.setScalePercent(Integer.valueOf(this.getText()).intValue());			
		}
		super.endElement(namespaceURI, localName, qName);
	}

	
	
	@Override
	public void writeIndent(Writer out, int depth) {
		// The name attribute is filled from getFillMode.
		super.writeText( out, depth, "表:页面设置");
		super.writeAttr( out, "uof:locID", "s0029");
		super.writeAttr( out, "uof:attrList", "名称");
		super.writeAttr( out,"表:名称" , keeper.getFillMode());
		super.closeStartTag( out, depth);
		// The paper element is written only when hasCustomSize is true. Inside it, width and
		// height are always written, while the paper type depends on its own key.
		if(keeper.hasCustomSize()){
			super.writeText( out, depth + 1, "表:纸张");
			super.writeAttr( out, "uof:locID", "s0030");
			super.writeAttr( out, "uof:attrList", "纸型 宽度 高度");
			if(keeper.containsKey(Integer.valueOf(1610612758))){
				super.writeAttr(out , "uof:纸型" , keeper.getPaperSize());
			}
			super.writeAttr( out, "uof:宽度", String.valueOf(keeper.getWidth()));
			super.writeAttr( out, "uof:高度", String.valueOf(keeper.getHeight()));
			super.writeEndTag( out, depth + 1);
		}
		// Orientation is written as landscape or portrait from isLandscape, not as the raw text
		// that was parsed.
		if(keeper.containsKey(Integer.valueOf(1610612761))){
			super.writeText( out, depth + 1, "表:纸张方向");
			super.writeAttr( out, "uof:locID", "s0031");
			super.writeContent(out , keeper.isLandscape() ? "landscape" : "portrait");
			super.writeEndTag( out, depth + 1);
		}
		if(keeper.containsKey(Integer.valueOf(1610612762))){
			super.writeText( out, depth + 1, "表:缩放");
			super.writeAttr( out, "uof:locID", "s0032");
			super.writeContent(out, String.valueOf(keeper.getScalePercent()));
			super.writeEndTag( out, depth + 1);
		}
		// Margin attributes are written one by one, each only if its key is present. An element
		// with no keys still gets its locID and attrList.
		if(keeper.hasCustomMargins()){
			super.writeText( out, depth + 1, "表:页边距");
			super.writeAttr( out, "uof:locID", "s0033");
			super.writeAttr( out, "uof:attrList", "左 上 右 下");
			if(keeper.containsKey(Integer.valueOf(1610612763))){
				super.writeAttr( out, "uof:左", String.valueOf(keeper.getMarginLeft()));
			}
			if(keeper.containsKey(Integer.valueOf(1610612764))){
				super.writeAttr( out, "uof:右", String.valueOf(keeper.getMarginRight()));
			}
			if(keeper.containsKey(Integer.valueOf(1610612765))){
				super.writeAttr( out, "uof:上", String.valueOf(keeper.getMarginTop()));
			}
			if(keeper.containsKey(Integer.valueOf(1610612766))){
				super.writeAttr( out, "uof:下", String.valueOf(keeper.getMarginBottom()));
			}
			super.writeEndTag( out, depth + 1);
		}
		
		// Formats are visited in the order given by FormatNames.sortedByteRange. Each flag with a
		// non-null FooterNode is written by a fresh HeaderFooter at one level deeper.
		if(docContext.hasFormats()){
			byte[] flags = FormatNames.sortedByteRange();
			for (int i = 0; i < flags.length; i++) {
				byte flag = flags[i];
				FooterNode node = docContext.getFormat(flag);
				if(node != null){
					HeaderFooter page_header_footer = new HeaderFooter(node , docContext);
					page_header_footer.writeAt(out, depth + 1, flag);
				}
			}
		}

		// The print element is always written, even when none of its keys is present.
		super.writeText( out, depth + 1, "表:打印");
		super.writeAttr( out, "uof:locID", "s0126");
		super.writeAttr( out, "uof:attrList", "网格线 行号列标 按草稿方式 先列后行");
		if(keeper.containsKey(Integer.valueOf(1610612769))){
			super.writeBooleanAttr( out, "表:网格线" , keeper.isDoubleSided());
		}
		if(keeper.containsKey(Integer.valueOf(1610612771))){
			// Boolean attributes are written in this order rather than the order listed in
			// attrList.
			super.writeBooleanAttr( out, "表:按草稿方式", keeper.isPrintFooters());
		}
		if(keeper.containsKey(Integer.valueOf(1610612770))){
			super.writeBooleanAttr( out, "表:行号列标", keeper.isPrintHeaders());
		}
		if(keeper.containsKey(Integer.valueOf(1610612772))){
			super.writeBooleanAttr( out, "表:先列后行", keeper.isPageNumbered());
		}
		if(keeper.containsKey(Integer.valueOf(1610612779))){
			super.writeBooleanAttr( out, "表:空白填充", keeper.isVerticalText());
		}
		super.writeEndTag( out, depth + 1);
		
		if(keeper.containsKey(Integer.valueOf(1610612773))){
			super.writeText( out, depth + 1, "表:打印批注");
			super.writeAttr( out, "uof:locID", "s0127");
			super.writeAttr( out, "uof:attrList", "打印方式");
			super.writeAttr( out, "表:打印方式", FormatNames.sheetVisibilityName(keeper.getColumnCount()));
			super.writeEndTag( out, depth + 1);
		}
		
		if(keeper.containsKey(Integer.valueOf(1610612774))){
			super.writeText( out, depth + 1, "表:打印错误单元格");
			super.writeAttr( out, "uof:locID", "s0131");
			super.writeAttr( out, "uof:attrList", "打印方式");
			// getSectionBreak returns an object, and its byteValue is what blankDisplayName
			// converts.
			super.writeAttr( out, "表:打印方式", FormatNames.blankDisplayName(keeper.getSectionBreak().byteValue()));
			super.writeEndTag( out, depth + 1);
		}
		if(keeper.containsKey(Integer.valueOf(1610612775))){
			super.writeText( out, depth + 1, "表:垂直对齐");
			super.writeAttr( out, "uof:locID", "s0128");
			super.writeAttr( out, "uof:attrList", "对齐方式");
			super.writeAttr( out, "表:对齐方式", FormatNames.verticalAlignName(keeper.getStartNumber()));
			super.writeEndTag( out, depth + 1);
		}
		if(keeper.containsKey(Integer.valueOf(1610612776))){
			super.writeText( out, depth + 1, "表:水平对齐");
			super.writeAttr( out, "uof:locID", "s0129");
			super.writeAttr( out, "uof:attrList", "对齐方式");
			super.writeAttr( out, "表:对齐方式", FormatNames.horizontalAlignName(keeper.getEndNumber()));
			super.writeEndTag( out, depth + 1);
		}
		
		{
			// The adjust element is always written; its two multipliers appear only when their
			// keys exist.
			super.writeText( out, depth + 1, "表:调整");
			super.writeAttr( out, "uof:locID", "s0130");
			super.writeAttr( out, "uof:attrList", "页高倍数 页宽倍数");
			if(keeper.containsKey(Integer.valueOf(1610612777))){
				super.writeAttr( out, "表:页高倍数", String.valueOf(keeper.getCopies()));
			}
			if(keeper.containsKey(Integer.valueOf(1610612778))){
				super.writeAttr( out, "表:页宽倍数", String.valueOf(keeper.getCopyOffset()));
			}
			super.writeEndTag( out, depth + 1);
		}
		// Closes the page-setup element opened at the same depth.
		super.writeEndTag(out, depth);


	}
	
	
}
