package ralleza.office.io.table;

import ralleza.office.dom.cell.PageSetup;
import ralleza.office.dom.cell.SheetConstants;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.field.FooterNode;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**  
 * 表格页面设置的解析与回写.
 */
public class PageSetupHandler extends XmlNodeHandler implements AbstractUiManager{
	
	
	private Sheet docContext ;
	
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
		// Recording is off by default, and only the paper-orientation and zoom elements turn it
		// on, so their text is collected for endElement to read.
		super.setRecording(false);
		String value = null ;
		// The handler's own element carries the page-setup name. Every other branch matches a
		// child element by its qualified name, ignoring case.
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if(this.isIndent()){
				System.out.println(this.getClass().getSimpleName() 
				+ "开始解析'"  + this.getElementName() + "'");
			}
			if((value = attr.getValue("表:名称")) != null){
				keeper.a(value);
			}
		}else if("表:纸张".equalsIgnoreCase(qName)){
			if((value = attr.getValue("uof:纸型")) != null){
				keeper.b(value);
			}
			if((value = attr.getValue("uof:宽度")) != null){
				// Width, height and margins go through Float.parseFloat, so a non-numeric
				// attribute throws NumberFormatException and aborts the parse.
				keeper.a(Float.parseFloat(value));
			}
			if((value = attr.getValue("uof:高度")) != null){
				keeper.b(Float.parseFloat(value));
			}
		}else if("表:纸张方向".equalsIgnoreCase(qName)){
			super.setRecording(true);
		}else if("表:缩放".equalsIgnoreCase(qName)){
			super.setRecording(true);
		}else if("表:页边距".equalsIgnoreCase(qName)){
			if((value = attr.getValue("uof:左")) != null){
				keeper.c(Float.parseFloat(value));
			}
			if((value = attr.getValue("uof:右")) != null){
				keeper.d(Float.parseFloat(value));
			}
			if((value = attr.getValue("uof:上")) != null){
				keeper.e(Float.parseFloat(value));
			}
			if((value = attr.getValue("uof:下")) != null){
				keeper.f(Float.parseFloat(value));
			}
			if((value = attr.getValue("uof:页眉")) != null){
				keeper.g(Float.valueOf(value).floatValue());
			}
			if((value = attr.getValue("uof:页脚")) != null){
				keeper.h(Float.valueOf(value).floatValue());
			}
		}else if("表:页眉页脚".equalsIgnoreCase(qName)){
			// A header/footer child is handed to a nested HeaderFooter handler. It is registered
			// with the context first, then given this same start event so it sees its own opening
			// tag.
			HeaderFooter token = new HeaderFooter(null , docContext);
			token.setParent(this);
			token.setElementName("表:页眉页脚");
			this.getContext().finishElement(token);
			token.startElement(namespaceURI, localName, qName, attr);
		}else if("表:打印".equalsIgnoreCase(qName)){
			if((value = attr.getValue("表:网格线")) != null){
				// Boolean.valueOf returns true only for "true" in any letter case; any other text
				// is stored as false rather than rejected.
				keeper.b(Boolean.valueOf(value).booleanValue());
			}
			if((value = attr.getValue("表:行号列标")) != null){
				keeper.c(Boolean.valueOf(value).booleanValue());
			}
			if((value = attr.getValue("表:按草稿方式")) != null){
				keeper.d(Boolean.valueOf(value).booleanValue());
			}
			if((value = attr.getValue("表:先列后行")) != null){
				keeper.e(Boolean.valueOf(value).booleanValue());
			}
			if((value = attr.getValue("表:空白填充")) != null){
				keeper.f(Boolean.valueOf(value).booleanValue());
			}
		}else if("表:打印批注".equalsIgnoreCase(qName)){
			if((value = attr.getValue("表:打印方式")) != null){
				keeper.a(SheetConstants.parseCommentPrintMode(value));
			}
		}else if("表:打印错误单元格".equalsIgnoreCase(qName)){
			if((value = attr.getValue("表:打印方式")) != null){
				keeper.b(SheetConstants.parseErrorPrintMode(value));
			}
		}else if("表:垂直对齐".equalsIgnoreCase(qName)){
			if((value = attr.getValue("表:对齐方式")) != null){
				keeper.c(SheetConstants.parseVerticalAlign(value));
			}
		}else if("表:水平对齐".equalsIgnoreCase(qName)){
			if((value = attr.getValue("表:对齐方式")) != null){
				keeper.d(SheetConstants.parseHorizontalAlign(value));
			}
		}else if("表:调整".equalsIgnoreCase(qName)){
			if((value = attr.getValue("表:页高倍数")) != null){
				// Integer.valueOf throws NumberFormatException on non-integer text such as "1.5"
				// or an empty attribute.
				keeper.b(Integer.valueOf(value).intValue());
			}
			if((value = attr.getValue("表:页宽倍数")) != null){
				keeper.c(Integer.valueOf(value).intValue());
			}
		}
	}
	
	
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		
		if("表:纸张方向".equalsIgnoreCase(qName)){
			// The orientation text recorded since startElement is stored as it stands; no check is
			// made against landscape or portrait here.
			keeper.c(this.getText());
		}else if("表:缩放".equalsIgnoreCase(qName)){
			// Zoom text must parse as an int; surrounding whitespace or a decimal value throws
			// NumberFormatException.
			keeper.a(Integer.valueOf(this.getText()).intValue());			
		}
		// The superclass call comes last so the recorded text is still available to the branches
		// above.
		super.endElement(namespaceURI, localName, qName);
	}

	
	
	@Override
	public void writeIndent(Writer out, int depth) {
		super.writeText( out, depth, "表:页面设置");
		super.writeAttr( out, "uof:locID", "s0029");
		super.writeAttr( out, "uof:attrList", "名称");
		super.writeAttr( out,"表:名称" , keeper.a());
		super.closeStartTag( out, depth);
		// The paper element is written only when A() holds. Within it, the paper type is emitted
		// only when its keeper.c flag is set, while width and height are always written.
		if(keeper.A()){
			super.writeText( out, depth + 1, "表:纸张");
			super.writeAttr( out, "uof:locID", "s0030");
			super.writeAttr( out, "uof:attrList", "纸型 宽度 高度");
			if(keeper.c(Integer.valueOf(1610612758))){
				super.writeAttr(out , "uof:纸型" , keeper.b());
			}
			super.writeAttr( out, "uof:宽度", String.valueOf(keeper.c()));
			super.writeAttr( out, "uof:高度", String.valueOf(keeper.d()));
			super.writeEndTag( out, depth + 1);
		}
		if(keeper.c(Integer.valueOf(1610612761))){
			super.writeText( out, depth + 1, "表:纸张方向");
			super.writeAttr( out, "uof:locID", "s0031");
			// Orientation is written from a boolean: true becomes "landscape" and false becomes
			// "portrait".
			super.writeContent(out , keeper.e() ? "landscape" : "portrait");
			super.writeEndTag( out, depth + 1);
		}
		if(keeper.c(Integer.valueOf(1610612762))){
			super.writeText( out, depth + 1, "表:缩放");
			super.writeAttr( out, "uof:locID", "s0032");
			super.writeContent(out, String.valueOf(keeper.g()));
			super.writeEndTag( out, depth + 1);
		}
		if(keeper.B()){
			super.writeText( out, depth + 1, "表:页边距");
			super.writeAttr( out, "uof:locID", "s0033");
			super.writeAttr( out, "uof:attrList", "左 上 右 下");
			if(keeper.c(Integer.valueOf(1610612763))){
				super.writeAttr( out, "uof:左", String.valueOf(keeper.h()));
			}
			if(keeper.c(Integer.valueOf(1610612764))){
				super.writeAttr( out, "uof:右", String.valueOf(keeper.i()));
			}
			if(keeper.c(Integer.valueOf(1610612765))){
				super.writeAttr( out, "uof:上", String.valueOf(keeper.l()));
			}
			if(keeper.c(Integer.valueOf(1610612766))){
				super.writeAttr( out, "uof:下", String.valueOf(keeper.m()));
			}
			super.writeEndTag( out, depth + 1);
		}
		
		// Header/footer entries are written in the order given by sortedByteRange. A slot with no
		// format node is skipped.
		if(docContext.E()){
			byte[] flags = SheetConstants.sortedByteRange();
			for (int i = 0; i < flags.length; i++) {
				byte flag = flags[i];
				FooterNode node = docContext.getFormat(flag);
				if(node != null){
					HeaderFooter page_header_footer = new HeaderFooter(node , docContext);
					page_header_footer.writeAt(out, depth + 1, flag);
				}
			}
		}

		// The print element is always written, even when none of its attribute flags are set, in
		// which case it appears with no value attributes.
		super.writeText( out, depth + 1, "表:打印");
		super.writeAttr( out, "uof:locID", "s0126");
		super.writeAttr( out, "uof:attrList", "网格线 行号列标 按草稿方式 先列后行");
		// Each print attribute is guarded by its own keeper.c check, so only attributes that pass
		// the check are emitted.
		if(keeper.c(Integer.valueOf(1610612769))){
			super.writeBooleanAttr( out, "表:网格线" , keeper.p());
		}
		if(keeper.c(Integer.valueOf(1610612771))){
			super.writeBooleanAttr( out, "表:按草稿方式", keeper.r());
		}
		if(keeper.c(Integer.valueOf(1610612770))){
			super.writeBooleanAttr( out, "表:行号列标", keeper.q());
		}
		if(keeper.c(Integer.valueOf(1610612772))){
			super.writeBooleanAttr( out, "表:先列后行", keeper.s());
		}
		if(keeper.c(Integer.valueOf(1610612779))){
			super.writeBooleanAttr( out, "表:空白填充", keeper.z());
		}
		super.writeEndTag( out, depth + 1);
		
		if(keeper.c(Integer.valueOf(1610612773))){
			super.writeText( out, depth + 1, "表:打印批注");
			super.writeAttr( out, "uof:locID", "s0127");
			super.writeAttr( out, "uof:attrList", "打印方式");
			super.writeAttr( out, "表:打印方式", SheetConstants.sheetVisibilityName(keeper.t()));
			super.writeEndTag( out, depth + 1);
		}
		
		if(keeper.c(Integer.valueOf(1610612774))){
			super.writeText( out, depth + 1, "表:打印错误单元格");
			super.writeAttr( out, "uof:locID", "s0131");
			super.writeAttr( out, "uof:attrList", "打印方式");
			super.writeAttr( out, "表:打印方式", SheetConstants.blankDisplayName(keeper.u().byteValue()));
			super.writeEndTag( out, depth + 1);
		}
		if(keeper.c(Integer.valueOf(1610612775))){
			super.writeText( out, depth + 1, "表:垂直对齐");
			super.writeAttr( out, "uof:locID", "s0128");
			super.writeAttr( out, "uof:attrList", "对齐方式");
			super.writeAttr( out, "表:对齐方式", SheetConstants.verticalAlignName(keeper.v()));
			super.writeEndTag( out, depth + 1);
		}
		if(keeper.c(Integer.valueOf(1610612776))){
			super.writeText( out, depth + 1, "表:水平对齐");
			super.writeAttr( out, "uof:locID", "s0129");
			super.writeAttr( out, "uof:attrList", "对齐方式");
			super.writeAttr( out, "表:对齐方式", SheetConstants.horizontalAlignName(keeper.w()));
			super.writeEndTag( out, depth + 1);
		}
		
		{
			super.writeText( out, depth + 1, "表:调整");
			super.writeAttr( out, "uof:locID", "s0130");
			super.writeAttr( out, "uof:attrList", "页高倍数 页宽倍数");
			if(keeper.c(Integer.valueOf(1610612777))){
				super.writeAttr( out, "表:页高倍数", String.valueOf(keeper.x()));
			}
			if(keeper.c(Integer.valueOf(1610612778))){
				super.writeAttr( out, "表:页宽倍数", String.valueOf(keeper.y()));
			}
			super.writeEndTag( out, depth + 1);
		}
		super.writeEndTag(out, depth);


	}
	
	
}
