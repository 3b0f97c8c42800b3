/*
 * Carries one math formula node through the object set. ObjectSetHandler builds it from a document
 * when it reads a uof:数学公式 element, and from a formula NullNode when it writes. getFormula returns
 * whatever the node constructor or setContext last stored.
 */
package ralleza.office.io.uof;

import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

import ralleza.office.io.XmlNodeHandler;
import app.office.dom.ElementSerializer;
import ralleza.office.dom.document.NullNode;
import ralleza.office.dom.document.UofDocument;

/**
 * 数学公式对象解析器.
<对象名>数学公式</对象名>
<对象特性>
<u0034> 位置标识
</对象特性>
 */
public class FormulaHandler extends XmlNodeHandler implements ElementSerializer {
	/**
	 * 数学公式
	 */
	public static final String formulaTag = "uof:数学公式";

	/**
	 * 数学公式位置标识
	 */
	public static final String formulaLocId = "u0034";
	
	private NullNode formula;
	
	public FormulaHandler(NullNode formula){
		this.formula = formula;
	}
	
	/**
	 * Built for reading, so formula stays null until setContext is called.
	 */
	public FormulaHandler(UofDocument document){
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

	}

	@Override
	public Element createElement(Document document) {
		return null;
	}

	@Override
	public void writeTo(Element element, UofDocument document) {
		
	}

	@Override
	public void writeIndent(Writer wr, int level) {
		
	}

	public NullNode getFormula() {
		return formula;
	}

	public void setContext(NullNode formula) {
		this.formula = formula;
	}

}
