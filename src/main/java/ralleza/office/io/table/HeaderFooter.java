/*
 * Reads and writes one header or footer of a worksheet, holding its content as a FooterNode whose
 * children are paragraphs and tables. When the handler's own element carries a 表:位置 attribute,
 * startElement creates a new FooterNode and stores it on the sheet under the parsed position.
 * Nested paragraph and table elements are handed to ParagraphWriter and TableWriter, which target
 * the current node. For output, writeAt is the entry point, since it sets the position that
 * writeIndent requires.
 */
package ralleza.office.io.table;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.field.FooterNode;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.ParagraphWriter;
import ralleza.office.io.wp.body.TableWriter;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 *描述页眉页脚处理类
 *@see ralleza.office.dom.field
 */
public class HeaderFooter extends XmlNodeHandler implements UofConstants{

    /**
     *读写的工作表
     *@see ralleza.office.dom.cell.Sheet
     */
    private Sheet sheet;

    /**
     *要读写的页眉页脚
     *@see ralleza.office.dom.field.FooterNode
     */
    private FooterNode headerFooter=null;

    /**
     * Position code used for output; -1 means none has been set, and writeIndent then writes
     * nothing.
     */
    private byte position=-1;
    
    public HeaderFooter(FooterNode f,Sheet s){
        this.sheet=s;
        this.headerFooter=f;
    }

    /**
     *找出一个节点的名字一致的节点来读取
     */
    @Override
    public void startElement(String uri,String localName,String qName,Attributes attrs){
        if(getElementName().equalsIgnoreCase(qName)){
            if(isIndent()){
                System.out.println(getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
            }
            String pos=null;
            // Without a position attribute no new node is created, so paragraphs and tables that
            // follow are directed at whatever node the constructor received.
            if((pos=attrs.getValue("表:位置"))!=null){
                headerFooter=new FooterNode();
                byte position=FormatNames.parseHeaderFooterPosition(pos);
                sheet.setFormat(position,headerFooter);
            }
        }else if("字:段落".equalsIgnoreCase(qName)){
            // The writer gets the current node as its target, together with the sheet's workbook.
            ParagraphWriter pw=new ParagraphWriter(this.headerFooter,sheet.getWorkbook());
            pw.setParent(this);
            pw.setElementName(qName);
            getContext().addChildHandler(pw);
            pw.startElement(uri,localName,qName,attrs);
        }else if("字:文字表".equalsIgnoreCase(qName)){
            TableWriter tw=new TableWriter(this.headerFooter,sheet.getWorkbook());
            tw.setParent(this);
            tw.setElementName(qName);
            getContext().addChildHandler(tw);
            tw.startElement(uri,localName,qName,attrs);
        }
        
    }

    /**
     *开始写书XML内容
     *@param out 输出的Writer
     *@param p 位置
     *@param indent 缩进级别
     */
    public void writeAt(Writer out,int indent,byte p){
        this.position=p;
        // A node supplied at construction takes precedence; only when none was given is the
        // sheet's node for position p looked up.
        if(this.headerFooter==null)
            this.headerFooter=sheet.getFormat(p);
        writeIndent(out,indent);
    }

    /**
     *写入XML内容
     */
    @Override
    public void writeIndent(Writer out,int indent){
        // Nothing is emitted when there is no content or no position, e.g. when writeIndent is
        // called without going through writeAt.
        if(headerFooter==null||position==-1)
            return;
        writeText(out,indent,"表:页眉页脚");
        writeStringAttr(out,"uof:locID","s0034");
        writeStringAttr(out,"uof:attrList","位置");
        writeStringAttr(out,"表:位置",FormatNames.headerFooterPositionName(position));
        closeStartTag(out,indent);
        UofNode child;
        // Children are written in their stored order; a child that is neither a Paragraph2 nor a
        // Table produces no output.
        for(int i=0;i<headerFooter.getChildCount();i++){
            child=headerFooter.getChild(i);
            if(child instanceof Paragraph2){
                ParagraphWriter pw=new ParagraphWriter(sheet.getWorkbook(),(Paragraph2)child);
                pw.writeIndent(out,indent+1);
            }
            if(child instanceof Table){
                TableWriter tw=new TableWriter(sheet.getWorkbook(),(Table)child);
                tw.writeIndent(out,indent+1);
            }
        }
        writeEndElement(out,indent);
    }
}
