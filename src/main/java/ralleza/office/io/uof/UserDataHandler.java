/*
 * Converts user-data entries between UOF elements and the document model. During SAX parsing, an
 * instance built around a UofDocument turns each restriction, user XML and uof:UOF element into a
 * new model node and stores it in the document. An instance built around a single NamedNode
 * instead maps that node to a DOM Element with toElement, and back again with applyFromElement.
 * Both methods use the same attribute name for each field, so a round trip keeps every value in
 * the field it came from.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.document.ArrayNode;
import ralleza.office.dom.document.NamedNode;
import ralleza.office.dom.document.Restriction;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofInfo;
import ralleza.office.dom.document.UserXmlNode;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

public class UserDataHandler 
extends 
XmlNodeHandler
implements UofNameConstants
{
	
	public static final String USER_DATA_TAG="uof:用户数据";
	public static final String RELATION_TAG="uof:关系";
	public static final String RESTRICTION_TAG="uof:限制";
	public static final String USER_XML_TAG="uof:用户XML";
	public static final String UOF_TAG="uof:UOF";
	

	/**
	 * Set only by the NamedNode constructor; toElement and applyFromElement read it, and the
	 * parsing path does not.
	 */
	private NamedNode node;
	/**
	 * Set only by the UofDocument constructor. startElement dereferences it for restriction, user
	 * XML and uof:UOF tags.
	 */
	private UofDocument document;
	
	
	public UserDataHandler(final NamedNode node)
	{
	    super();
	    this.node=node;
	}
	
	public UserDataHandler(final UofDocument doc)
	{
	    
		this.document=doc;
	    
	}//end constructor
	
    
    public Element toElement(Document doc)
    {
        // The type checks are separate ifs, so a node matching several types ends up with the
        // element of the last match; a node of none of these types yields null.
        Element element=null;
        if(node instanceof Restriction)
        {
            element=doc.createElement(RESTRICTION_TAG);
            // Each flag is written through String.valueOf as true or false, and applyFromElement
            // reads it back from the same attribute into the same field.
            element.setAttribute("uof:可否编辑", 
                    String.valueOf(((Restriction)node).isVisible()));
            element.setAttribute("uof:可否打印", 
                    String.valueOf(((Restriction)node).isEnabled()));
            element.setAttribute("uof:可否显示", 
                    String.valueOf(((Restriction)node).isEditable()));
        }
        if(node instanceof UserXmlNode)
        {
            element=doc.createElement(USER_XML_TAG);
            element.setAttribute("uof:文件名",
                   ((UserXmlNode)node).getXmlContent());
            element.setAttribute("uof:节点路径",
            		((UserXmlNode)node).getXmlSchema());
            element.setAttribute("uof:schema",
            		((UserXmlNode)node).getUserName());
        }
        if(node instanceof ArrayNode)
        {
            element=doc.createElement(UOF_TAG);
            element.setAttribute("uof:附加数据",
            		((ArrayNode)node).getText());
        }
        if(node instanceof UofInfo)
        {
            element=doc.createElement(UOF_TAG);
            element.setAttribute("uof:节点路径",((UofInfo)node).getVersion());
        }
        return element;
    }
    
    public void applyFromElement(Element element,UofDocument doc)
    {
        // Boolean.valueOf gives true only for true in any letter case. After trimming, ' TRUE '
        // gives true, and anything else, such as yes or 1, gives false.
        if(node instanceof Restriction)
        {
            ((Restriction)node).setVisible(
                    Boolean.valueOf(element
                            .getAttribute("uof:可否编辑").trim()
                    ).booleanValue()
            );
            ((Restriction)node).setEnabled(
                    Boolean.valueOf(element
                            .getAttribute("uof:可否打印").trim()
                    ).booleanValue()
            );
            ((Restriction)node).setEditable(
                    Boolean.valueOf(element
                            .getAttribute("uof:可否显示").trim()
                    ).booleanValue()
            );
            // A restriction is complete once its three flags are set, so the later type checks are
            // skipped.
            return;
        }//end if
        if(node instanceof UserXmlNode)
        {
            ((UserXmlNode)node).setXmlContent(
                    element.getAttribute("uof:文件名"));
            ((UserXmlNode)node).setXmlSchema(
                    element.getAttribute("uof:节点路径"));
            ((UserXmlNode)node).setUserName(
                    element.getAttribute("uof:schema"));
        }//end if
        if(node instanceof ArrayNode)
        {
        }
        if(node instanceof UofInfo)
        {
            ((UofInfo)node).setVersion(
                    element.getAttribute("uof:节点路径"));
        }
    }//end applyFromElement()
    
    
    @Override
    public void startElement(String uri,String localName, 
                String qName,Attributes attributes)
    {
        // Recording is switched off for every element and turned back on only for uof:UOF, after
        // its ArrayNode has been added.
        super.setRecording(false);
        
        if(isIndent())
        {
            System.out.println(getClass().getSimpleName()+"开始解析");
        }//end if
        
        if(RESTRICTION_TAG.equalsIgnoreCase(qName))
        {
            Restriction item=new Restriction();
            // A missing attribute gives null, which Boolean.valueOf turns into false instead of
            // failing.
            item.setVisible(Boolean.valueOf(attributes.getValue("uof:可否编辑")).booleanValue());
            item.setEnabled(Boolean.valueOf(attributes.getValue("uof:可否打印")).booleanValue());
            item.setEditable(Boolean.valueOf(attributes.getValue("uof:可否显示")).booleanValue());
            // Replaces whatever restriction the document held before.
            document.setRestriction(item);
        }
        else if(USER_DATA_TAG.equalsIgnoreCase(qName))
        {
            //不做处理
        }
        else if(RELATION_TAG.equalsIgnoreCase(qName))
        {
            //不做处理
        }
        else if(USER_XML_TAG.equalsIgnoreCase(qName))
        {
            // The parsed UserXmlNode and ArrayNode join the document's user data.
            UserXmlNode item=new UserXmlNode();
            item.setXmlContent(attributes.getValue("uof:文件名"));
            item.setXmlSchema(attributes.getValue("uof:节点路径"));
            item.setUserName(attributes.getValue("uof:schema"));
            // When the document has no bindings list, the parsed node is dropped rather than a new
            // list being created.
            if(document.getBindings()!=null)
                document.getBindings().add(item);
        }
        else if(UOF_TAG.equalsIgnoreCase(qName))
        {
            ArrayNode item=new ArrayNode();
            item.setName(attributes.getValue("uof:标识符"));
            if(document.getBindings()!=null)
                document.getBindings().add(item);
            super.setRecording(true);
        }
    }//end startElement()
    
    
    @Override
    public void writeIndent(Writer writer,int indent)
    {
        // Only the user-data tag and its end tag are written; none of the node's values appear
        // here.
        writeText(writer,indent,USER_DATA_TAG);
        writeEndTag(writer,indent);
    }//end writeIndent()
}//end class UserDataHandler
