/*
 * Parses one data-validation element into a DataValidation and writes one back. startElement
 * creates the object when none was supplied and reads the attribute-only children at once: ignore
 * blanks, dropdown arrow, input prompt and error prompt. For text-valued children it only turns
 * recording on, and endElement converts that text into ranges, check type, operator and the two
 * operands. A parent handler reads the result through getValidity. writeIndent always emits the
 * ranges, type, operator, first operand and the two boolean children; the second operand, input
 * prompt and error prompt appear only when set.
 */
package ralleza.office.io.table;

import ralleza.office.dom.cell.DataValidation;
import ralleza.office.dom.cell.ErrorAlert;
import ralleza.office.dom.cell.ErrorStyle;
import ralleza.office.dom.cell.InputMessage;
import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Range;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**  
 * 数据有效标签的解析与回写.
 *
 */
public class ValidityHandler extends XmlNodeHandler implements AbstractUiManager  {
	
	/**
	 * Null when built for parsing by ValidityListHandler. It is then created at the handler's own
	 * start tag, and every child branch relies on it existing by then.
	 */
	private DataValidation validity;
	
	/**
	 * 解析构造函数.
	 */
	public ValidityHandler(DataValidation validity){
		this.validity = validity;
	}
	
	/**
	 * Read by the parent handler once this handler has finished.
	 */
	public DataValidation getValidity(){
		return validity;
	}
	
	
	/**
	 * 解析数据有效性节点的属性和子标签.
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attr){
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if(this.isIndent()){
				System.out.println(this.getClass().getSimpleName() + "开始一个节点" + qName);
			}
			
			// 创建数据有效性对象
			if(validity == null){
				// A supplied object is kept and filled rather than replaced.
				validity = new DataValidation();
			}
		}
		
		else if("表:区域".equalsIgnoreCase(qName)){
			// Range text is collected and handled in endElement; the same holds for the four text
			// branches below.
			setRecording(true);
		}
		
		else if("表:校验类型".equalsIgnoreCase(qName)){
			setRecording(true);
		}
		
		else if("表:操作码".equalsIgnoreCase(qName)){
			setRecording(true);
		}
		
		else if("表:第一操作数".equalsIgnoreCase(qName)){
			setRecording(true);
		}
		
		else if("表:第二操作数".equalsIgnoreCase(qName)){
			setRecording(true);
		}
		
		else if("表:忽略空格".equalsIgnoreCase(qName)){
			//解析“值”
			String txt = attr.getValue("表:值");
			// An empty or whitespace-only value keeps the default. Any other text that is not
			// "true", ignoring case, stores false.
			if(txt != null && txt.trim().length() > 0){
				validity.setAllowBlank(Boolean.valueOf(txt).booleanValue());
			}
		}
		
		else if("表:下拉箭头".equalsIgnoreCase(qName)){
			//解析“值”
			String txt = attr.getValue("表:值");
			if(txt != null && txt.trim().length() > 0){
				validity.setShowDropdown(Boolean.valueOf(txt).booleanValue());
			}
		}
		
		else if("表:输入提示".equalsIgnoreCase(qName)){
			//解析“显示”
			String txt = attr.getValue("表:显示");
			// A new InputMessage is built for every input-prompt element and handed to
			// setInputMessage. Title and prompt are set only when non-blank.
			InputMessage input = new InputMessage(validity);
			if(txt != null && txt.trim().length() > 0){
				input.setShown(Boolean.valueOf(txt).booleanValue());
			}
			//解析“标题”
			txt = attr.getValue("表:标题");
			if(txt != null && txt.trim().length() > 0){
				input.setTitle(txt);
			}
			//解析“内容”
			txt = attr.getValue("表:内容");
			if(txt != null && txt.trim().length() > 0){
				input.setPrompt(txt);
			}
			validity.setInputMessage(input);
		}
		
		else if("表:错误提示".equalsIgnoreCase(qName)){
			//解析“显示”
			String txt = attr.getValue("表:显示");
			ErrorAlert error = new ErrorAlert(validity);
			if(txt != null && txt.trim().length() > 0){
				error.setShown(Boolean.valueOf(txt).booleanValue());
			}
			//解析“标题”
			txt = attr.getValue("表:标题");
			if(txt != null && txt.trim().length() > 0){
				error.setTitle(txt);
			}
			//解析“内容”
			txt = attr.getValue("表:内容");
			if(txt != null && txt.trim().length() > 0){
				error.setMessage(txt);
			}
			//解析“类型”
			txt = attr.getValue("表:类型");
			if(txt != null && txt.trim().length() > 0){
				// The type name is mapped through ErrorStyle.fromName; it is written back with
				// getStyle().getName().
				error.setStyle(ErrorStyle.fromName(txt));
			}
			validity.setErrorAlert(error);
		}	
	}
	
	
	/**
	 *节点结束时设置记录的文本内容.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName ){
		if("表:区域".equalsIgnoreCase(qName)){
			String content = this.getText();
			if(content != null && content.trim().length() > 0 ){
				// addRangeRef is called once per non-blank range element. The text is passed
				// untrimmed, so several range elements each add one reference.
				validity.addRangeRef(content);
			}
		}
		else if("表:校验类型".equalsIgnoreCase(qName)){
			String content = this.getText();
			if(content != null && content.trim().length() > 0 ){
				//解析校验类型
				byte type = FormatNames.parseValidationType(content);
				validity.setType(type);
			}
		}
		else if("表:操作码".equalsIgnoreCase(qName)){
			String content = this.getText();
			if(content != null && content.trim().length() > 0 ){
				//解析操作码
				byte opc = FormatNames.parseCompareOperator(content);
				validity.setOperator(opc);
			}
		}
		else if("表:第一操作数".equalsIgnoreCase(qName)){
			String content = this.getText();
			if(content != null && content.trim().length() > 0 ){
				validity.setFormula1(content);
			}
		}
		else if("表:第二操作数".equalsIgnoreCase(qName)){
			String content = this.getText();
			if(content != null && content.trim().length() > 0 ){
				validity.setFormula2(content);
			}
		}
		// The base class is called after the recorded text has been used.
		super.endElement(namespaceURI, localName, qName);
	}
	
	@Override
	public void writeIndent(Writer out, int depth) {
		//打开数据有效性标签的标签头
		super.writeText( out, depth, "表:数据有效性");
		//添加标签属性定位信息
		super.writeAttr( out, "uof:locID", "s0006");
		
		super.closeStartTag( out, depth);
		
		//区域集
		super.writeText( out, depth + 1, "表:区域集");
		super.writeAttr( out, "uof:locID", "s0138");
		super.closeStartTag( out, depth + 1);
		
		// getRanges is cast unchecked to List<Range>. Each range becomes one range element whose
		// text is range.toSheetString().
		for(Range range : (List<Range>) validity.getRanges()){
			super.writeText( out, depth + 2, "表:区域");
			super.writeAttr( out, "uof:locID", "s0007");
			
			super.closeStartTag( out, depth + 2);
			super.writeContent( out, range.toSheetString());
			super.writeEndTag(out, depth + 2);
		}

		super.writeEndTag( out, depth + 1);
		
		//校验类型
		super.writeText( out, depth + 1, "表:校验类型");
		super.writeAttr( out, "uof:locID", "s0008");
		
		super.closeStartTag( out, depth + 1);
		
		super.writeContent( out, FormatNames.validationTypeName(validity.getType()));
		super.writeEndTag( out, depth + 1);
		
		//操作码
		super.writeText( out, depth + 1, "表:操作码");
		super.writeAttr( out, "uof:locID", "s0009");
		
		super.closeStartTag( out, depth + 1);
		
		super.writeContent( out, FormatNames.compareOperatorName(validity.getOperator()));
		super.writeEndTag( out, depth + 1);
		
		//第一操作数
		super.writeText( out, depth + 1, "表:第一操作数");
		super.writeAttr( out, "uof:locID", "s0010");
		
		super.closeStartTag( out, depth + 1);
		
		// The first operand is written with no null check. The second operand below is skipped
		// when null.
		super.writeContent( out, validity.getFormula1());
		super.writeEndTag( out, depth + 1);
		
		//第二操作数
		if(validity.getFormula2() != null){
			super.writeText( out, depth + 1, "表:第二操作数");
			super.writeAttr( out, "uof:locID", "s0011");
			
			super.closeStartTag( out, depth + 1);
			
			super.writeContent( out, validity.getFormula2());
			super.writeEndTag( out, depth + 1);
		}
		
		//忽略空格
		super.writeText( out, depth + 1, "表:忽略空格");
		super.writeAttr( out, "uof:locID", "s0012");
		super.writeAttr( out, "uof:attrList", "值");
		super.writeBooleanAttr( out, "表:值" , validity.isAllowBlank());
		// Both boolean children are empty elements carrying only attributes.
		super.closeEmptyTag( out, depth + 1);
		
		//下拉箭头
		super.writeText( out, depth + 1, "表:下拉箭头");
		super.writeAttr( out, "uof:locID", "s0013");
		super.writeAttr( out, "uof:attrList", "值");
		super.writeBooleanAttr( out, "表:值" , validity.isShowDropdown());
		super.closeEmptyTag( out, depth + 1);
		
		//输入提示
		InputMessage input = validity.getInputMessage();
		if(input != null){
			super.writeText( out, depth + 1, "表:输入提示");
			super.writeAttr( out, "uof:locID", "s0014");
			
			super.writeAttr( out, "uof:attrList", "显示 标题 内容");
			
			// The shown flag is always written; title and prompt are written only when non-null.
			super.writeBooleanAttr( out, "表:显示" , input.isShown());
			if(input.getTitle() != null){
				super.writeAttr( out, "表:标题" , input.getTitle());
			}
			if(input.getPrompt() != null){
				super.writeAttr( out, "表:内容" , input.getPrompt());
			}
			
			super.closeEmptyTag( out, depth + 1);
		}
		
		//错误提示
		ErrorAlert error = validity.getErrorAlert();
		if(error != null){
			super.writeText( out, depth + 1, "表:错误提示");
			super.writeAttr( out, "uof:locID", "s0015");
			
			super.writeAttr( out, "uof:attrList", "显示 类型 标题 内容");
			
			super.writeBooleanAttr( out, "表:显示" , error.isShown());
			// The style, title and message are each written only when non-null.
			if(error.getStyle() != null){
				super.writeAttr( out, "表:类型" , error.getStyle().getName());
			}
			if(error.getTitle() != null){
				super.writeAttr( out, "表:标题" , error.getTitle());
			}
			if(error.getMessage() != null){
				super.writeAttr( out, "表:内容" , error.getMessage());
			}
			
			super.closeEmptyTag( out, depth + 1);
		}
		
		//结束数据有效性标签
		super.writeEndTag(out,depth);
	}


	
}
