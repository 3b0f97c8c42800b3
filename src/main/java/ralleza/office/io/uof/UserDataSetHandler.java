/*
 * Reads and writes the user-data set section. Parsing hands each uof:用户数据 child to a
 * UserDataHandler built around the document. Writing walks the document's bindings list and
 * creates a node-based UserDataHandler for each entry, one indent deeper.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.document.NamedNode;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class UserDataSetHandler 
extends XmlNodeHandler
implements UofNameConstants
{
	
	public static final String USER_DATA_SET_TAG="uof:用户数据集";
	public static final String USER_DATA_SET_LOC_ID="u0068";
	
	private UofDocument document;
	
	public UserDataSetHandler(final UofDocument doc)
	{
	    
		this.document=doc;
	    
	}//end constructor
	
    @Override
    public void startElement(String uri,String localName, 
                String qName,Attributes attributes)
    {
        if(getElementName().equalsIgnoreCase(qName))
        {
            if(isIndent())
            {
                System.out.println(getClass().getSimpleName()+"开始解析");
            }//end if
        }
        else if("uof:用户数据".equalsIgnoreCase(qName))
        {
            // The document-based constructor is used so the child can add parsed nodes to the
            // document's bindings.
            UserDataHandler handler=new UserDataHandler(document);
            handler.setParent(this);
            handler.setElementName(qName);
            getContext().addChild(handler);
            handler.startElement(uri,localName,qName,attributes);
        }
    }//end startElement()
    
    
    
    
    @Override
    public void writeIndent(Writer writer,int indent)
    {
        List list=document.getBindings();
        // Nothing is written, not even the set's own tags, when the bindings list is null or
        // empty.
        if(list!=null && list.size()>0)
        {
            writeText(writer,indent,USER_DATA_SET_TAG);
            writeNamedAttr(writer,"uof:locID",USER_DATA_SET_LOC_ID);
            closeStartTag(writer,indent+1);
            for(int index=0;index<list.size();index++)
            {
            	// Every entry must be a NamedNode; any other object throws ClassCastException.
            	NamedNode node=(NamedNode)list.get(index);
            	UserDataHandler handler=new UserDataHandler(node);
            	handler.setParent(this);
            	handler.writeIndent(writer,indent+1);
            }//end for
            writeEndTag(writer,indent);
        }//end if
    }//end writeIndent()
}//end class UserDataSetHandler
