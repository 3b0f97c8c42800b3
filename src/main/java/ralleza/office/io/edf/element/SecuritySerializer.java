/*
 * Reads a Security element into signature records on the document and writes them back.
 * parseSecurity turns each element child into a SealInfoBase through SignatureElement and appends
 * it with appendSignature. buildSecurity writes every signature from getSignatures under a new
 * Security element. The constructor sets the document, so both methods work on it without further
 * setup.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.DataSource;
import ralleza.office.io.edf.EdfBaseParser;
import office.util.XmlUtil;

import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 安全设置反序列化
 *
 */
public class SecuritySerializer extends EdfBaseParser {

	private static final String securityTag = "Security";
	private static final String idAttr = "ID";
    
	public SecuritySerializer(Document2 doc,DataSource typ) {
		super(typ);
		super.setDocument(doc);
	}
	
	/**
	* 解析安全设置元素
	* @param e DOM节点
	*/
	public void parseSecurity(Element e){
		if (!securityTag.equalsIgnoreCase(e.getNodeName()))
			return; 
		// The ID attribute is read only for the debug message and is otherwise dropped.
		String id = e.getAttribute(idAttr);
		if (RootElement.debugTiming) {
			System.out.println("忽略掉安全设置的ID" + id);
		}
		// Every element child is read as a signature, whatever its name.
		for(Node node = e.getFirstChild(); node != null; node = node.getNextSibling()){
			if(node.getNodeType() != Node.ELEMENT_NODE)
				continue;

			if(node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element rulesElem = (Element)node;
			SealInfoBase sealInfo = new SealInfoBase();
			SignatureElement sealAO = new SignatureElement(sealInfo);
			sealAO.setBasePath(getBase());
			sealAO.setDocument(getDocument());
			sealAO.readElement(rulesElem);
			getDocument().appendSignature(sealInfo);
		}
	}

	/**
	* 组建安全设置Security默认的元素
	* @param doc 可选的xml document
	* @return 组建好的安全设置元素
	*/
	public Element buildSecurity(Document doc){
		// With no document given, a new one is created to build the element in.
		if(doc==null)try {
			doc = XmlUtil.newDocument2();
		} catch (ParserConfigurationException e) {}
		Element e = doc.createElement(securityTag);
		// The ID is always written as "1".
		e.setAttribute(idAttr, "1");
		List<SealInfoBase> sealList = getDocument().getSignatures();
		if(sealList!=null)
		{
			for(int i=0;i<sealList.size();i++)
			{
				SealInfoBase sealInfo=sealList.get(i);	
				SignatureElement sealAO = new SignatureElement(sealInfo);
				sealAO.setBasePath(getBase());
				sealAO.setDocument(getDocument());
				e.appendChild(sealAO.writeElement(doc));
			}
		}
		return e;
	}

}
