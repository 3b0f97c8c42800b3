/*
 * Reads and writes a group of up to six border edges (top, left, right, bottom and two diagonals)
 * held in one Border2. When parsing, startElement creates a BorderHandler child for each edge tag
 * and records in currentTag which edge is open. finishElement then copies that child's finished
 * border into the matching Border2 setter. When writing, writeIndent builds a fresh BorderHandler
 * for each edge that is present and lets it write its own element one level deeper. currentTag is
 * the only state shared by the two parse callbacks, so each edge child must finish before the next
 * edge tag starts.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.document.Border2;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class BorderHandler2 
extends XmlNodeHandler
implements UofNameConstants
{
	
    public static final String WORD_BORDER_TAG="字:边框";
    public static final String TABLE_BORDER_TAG="表:边框";
    
    /**
     * Filled while parsing and read while writing. It may be null at construction; in that case
     * startElement creates a blank one when the group's own tag opens.
     */
    private Border2 borders;
    /**
     * Edge tag of the child being parsed; finishElement uses it to choose the Border2 setter, and
     * null means no edge is pending.
     */
    private String currentTag=null;
    
    public BorderHandler2(Border2 borders)
    {
        this.borders=borders;
        // Defaults to the word-processing border tag, and startElement compares incoming tags
        // against getElementName(), so setting another name changes which tag counts as the
        // group's own.
        setElementName(WORD_BORDER_TAG);
    }
    
    @Override
    public void startElement(String uri,String localName, 
    		String qName,Attributes attributes)
    {
        // Cleared on every start event so that an edge left over from an earlier child cannot send
        // a later border to the wrong side.
        currentTag=null;
        if(getElementName().equalsIgnoreCase(qName))
        {
            if(isIndent())
            {
                System.out.println(getClass().getSimpleName()+"开始解析");
            }//end if
            if(this.borders==null)
                borders=Border2.newBlank();
        }
        else if("uof:上".equalsIgnoreCase(qName))
        {
            // Each edge follows the same steps: the child is linked to this parent, named after
            // the edge tag, registered with the context and handed this start event so it parses
            // its own opening tag. currentTag is set afterwards so finishElement knows which edge
            // it was.
            BorderHandler handler=new BorderHandler();
            handler.setParent(this);
            handler.setElementName(qName);
            getContext().addChild(handler);
            handler.startElement(uri,localName,qName,attributes);
            currentTag=qName;
        }
        else if("uof:左".equalsIgnoreCase(qName))
        {
            BorderHandler handler=new BorderHandler();
            handler.setParent(this);
            handler.setElementName(qName);
            getContext().addChild(handler);
            handler.startElement(uri,localName,qName,attributes);
            currentTag=qName;
        }
        else if("uof:右".equalsIgnoreCase(qName))
        {
            BorderHandler handler=new BorderHandler();
            handler.setParent(this);
            handler.setElementName(qName);
            getContext().addChild(handler);
            handler.startElement(uri,localName,qName,attributes);
            currentTag=qName;
        }
        else if("uof:下".equalsIgnoreCase(qName))
        {
            BorderHandler handler=new BorderHandler();
            handler.setParent(this);
            handler.setElementName(qName);
            getContext().addChild(handler);
            handler.startElement(uri,localName,qName,attributes);
            currentTag=qName;
        }
        else if("uof:对角线1".equalsIgnoreCase(qName))
        {
            BorderHandler handler=new BorderHandler();
            handler.setParent(this);
            handler.setElementName(qName);
            getContext().addChild(handler);
            handler.startElement(uri,localName,qName,attributes);
            currentTag=qName;
        }
        else if("uof:对角线2".equalsIgnoreCase(qName))
        {
            BorderHandler handler=new BorderHandler();
            handler.setParent(this);
            handler.setElementName(qName);
            getContext().addChild(handler);
            handler.startElement(uri,localName,qName,attributes);
            currentTag=qName;
        }
    }//end startElement()
    
    //在子元素完成处理后调用回调方法
    @Override
    public void finishElement(XmlNodeHandler child)
    {
        // Children of other types go straight to the superclass. Example: after a child opened by
        // uof:右 finishes, currentTag is uof:右 and its border goes to setRight; a null or unknown
        // currentTag stores nothing.
        if(child instanceof BorderHandler)
        {
            BorderHandler handler=(BorderHandler)child;
            if("uof:上".equalsIgnoreCase(currentTag))
                { borders.setTop(handler.getBorder());}
            else if("uof:左".equalsIgnoreCase(currentTag))
                {borders.setLeft(handler.getBorder());}
            else if("uof:右".equalsIgnoreCase(currentTag))
                {borders.setRight(handler.getBorder());}
            else if("uof:下".equalsIgnoreCase(currentTag))
                {borders.setBottom(handler.getBorder());}
            else if("uof:对角线1".equalsIgnoreCase(currentTag))
                {borders.setDiagonal1(handler.getBorder());}
            else if("uof:对角线2".equalsIgnoreCase(currentTag))
                {borders.setDiagonal2(handler.getBorder());}
        }
        // Called for every finished child, whether or not a border was stored.
        super.finishElement(child);
    }//end finishElement()
    
    public Border2 getBorders()
    {
        return this.borders;
    }//end getBorders()
    
    @Override
    public void writeIndent(Writer writer,int indent)
    {
        // Requires borders to be non-null; when the constructor got null, borders is only created
        // by startElement. The start tag's uof:locID attribute takes its value from
        // getNamespaceUri().
        writeText(writer,indent,getElementName());
        writeNamedAttr(writer,"uof:locID",getNamespaceUri());
        closeStartTag(writer,indent);
        
        //线型为1的边框不输出
        if(borders.getTop()!=null)
            if(borders.getTop().getType()!=1)
            {
                // Each side gets a fixed locID and is written one indent deeper. The output order
                // is top, left, right, bottom, then the diagonals.
                BorderHandler child=new BorderHandler(borders.getTop());
                child.setElementName("uof:上");
                child.setLocId("u0058");
                child.writeElement(writer,indent+1);
            }//end if

        if(borders.getLeft()!=null)
            if(borders.getLeft().getType()!=1)
            {
                BorderHandler child=new BorderHandler(borders.getLeft());
                child.setElementName("uof:左");
                child.setLocId("u0057");
                child.writeElement(writer,indent+1);
            }//end if

        if(borders.getRight()!=null)
            if(borders.getRight().getType()!=1)
            {
                BorderHandler child=new BorderHandler(borders.getRight());
                child.setElementName("uof:右");
                child.setLocId("u0059");
                child.writeElement(writer,indent+1);
            }//end if

        if(borders.getBottom()!=null)
            if(borders.getBottom().getType()!=1)
            {
                BorderHandler child=new BorderHandler(borders.getBottom());
                child.setElementName("uof:下");
                child.setLocId("u0060");
                child.writeElement(writer,indent+1);
            }//end if
        
        // Unlike the four sides, the diagonals are written whenever they are present, whatever
        // their line type.
        if(borders.getDiagonal1()!=null)
        {
            BorderHandler child=new BorderHandler(borders.getDiagonal1());
            child.setElementName("uof:对角线1");
            child.setLocId("u0061");
            child.writeElement(writer,indent+1);
        }//end if
        
        if(borders.getDiagonal2()!=null)
        {
            BorderHandler child=new BorderHandler(borders.getDiagonal2());
            child.setElementName("uof:对角线2");
            child.setLocId("u0062");
            child.writeElement(writer,indent+1);
        }//end if
        
        writeEndTag(writer,indent);
    }//end writeIndent(Writer,int)
    
}//end class BorderHandler2
