/*
 * Parses a data-validation-set element by spawning one ValidityHandler per child validation and
 * storing each result in the Workbook. It writes the set back by running a ValidityHandler over
 * every stored validation. Parsed results come back through finishElement, which receives the
 * child handler when it ends.
 */
package ralleza.office.io.table;

import ralleza.office.dom.cell.DataValidation;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**  
 * 数据有效性集的解析与回写.
 */
public class ValidityListHandler extends XmlNodeHandler implements AbstractUiManager{
		
	private Workbook validities;
	
	/**
	* 解析构造函数.
	*/
	public ValidityListHandler(Workbook validities){
		this.validities = validities;
	}
	
	/**
	 * 解析数据有效性集节点，遇到数据有效性时交给子处理器.
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attr){
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if(this.isIndent()){
				System.out.println(this.getClass().getSimpleName() + "开始一个节点" + qName);
			}
		
		}else if ("表:数据有效性".equalsIgnoreCase(qName)){
			// Passing null makes the child create its own DataValidation at its start tag.
			ValidityHandler token = new ValidityHandler(null);
			token.setParent(this);
			token.setElementName(qName);
			this.getContext().finishElement(token);
			token.startElement(namespaceURI, localName, qName, attr);
		}	
	}
	
	/**
	 * 子节点解析结束时，收集解析好的数据有效性.
	 */
	@Override
	public void finishElement(XmlNodeHandler token) {

		if (token instanceof ValidityHandler) {

			//获取值
			DataValidation interval = ((ValidityHandler) token).getValidity();
			if (interval != null) {
				// Each non-null result is passed to setContext on the workbook.
				validities.setContext(interval);
			}
		}
		//恢复继续解析
		super.finishElement(token);
	}
	

	@Override
	public void writeIndent(Writer out, int depth) {
		super.writeText( out, depth, "表:数据有效性集");
		super.writeAttr( out, "uof:locID", "s0005");
		
		super.closeStartTag( out, depth);
		
		// getCharts is cast unchecked to List<DataValidation>, and each entry is written one level
		// deeper.
		for(DataValidation dv : (List<DataValidation>) validities.getCharts()){
			new ValidityHandler(dv).writeIndent(out, depth + 1);
		}
		
		super.writeEndTag(out,depth);
	}

	

}
