/*
 * Reads a worksheet's page-break collection into the Sheet and writes it back from the sheet's
 * list. Each 表:分页符 element becomes a row break when it has 表:行号, otherwise a column break when it
 * has 表:列号. An element with neither attribute is ignored.
 */
package ralleza.office.io.table;

import ralleza.office.dom.cell.PageBreak;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * <h1>分页符集合</h1>
 * <h2>作用</h2>
 * 保存在此列表元素中的所有分页符元素（表：分页符）都属于这个工作表。
 * <h2>示例</h2>
 * uof：电子表格>表：主体>表：工作表>表：分页符集<br>
 */
public class PageBreaks extends XmlNodeHandler implements UofConstants{
    /**
     * <h1>读取结果的工作表对象</h1>
     */
    private Sheet sheet;
    /**
     * <h1>以一个工作表对象构造此类的实例</h1>
     * 读取结果将以参数中的工作表对象返回
     * @param s 指定的工作表
     */
    public PageBreaks(Sheet s){
        sheet=s;
    }
    /**
     * <h1>开始一个元素</h1>
     * @param uri 忽略
     * @param localName 忽略
     * @param qName 元素名字
     * @param attrs 该元素的属性
     */
    @Override
    public void startElement(String uri,String localName,String qName,Attributes attrs){
        // Recording is switched off on every start tag because breaks are read only from
        // attributes.
        super.setRecording(false);
        if(qName.equalsIgnoreCase("表:分页符")){
            String no;
            PageBreak pb=null;
            // A row number wins when both attributes are present; the number is stored exactly as
            // given, e.g. 表:行号="12" gives a row break at 12, and non-numeric text makes
            // Integer.valueOf throw.
            if((no=attrs.getValue("表:行号"))!=null){
                int rowNo=Integer.valueOf(no);
                pb=new PageBreak(PageBreak.ROW,rowNo);
            }
            else if((no=attrs.getValue("表:列号"))!=null){
                int cellNo=Integer.valueOf(no);
                pb=new PageBreak(PageBreak.COLUMN,cellNo);
            }
            
            if(pb!=null){
                sheet.addPageBreak(pb);
            }
        }
    }
    /**
     * <h1>将此分页符集合输入到输出流中</h1>
     * @param out 指定的输出流
     * @param indent 指定输出的缩进长度
     */
    @Override
    public void writeIndent(Writer out,int indent){
        writeText(out,indent,"表:分页符集");
        writeStringAttr(out,"uof:locID","s0111");
        closeStartTag(out,indent);
        List<PageBreak> pbl=sheet.getPageBreaks();
        for(PageBreak pb : pbl){
            writeText(out,indent+1,"表:分页符");
            writeStringAttr(out,"uof:locID","s0112");
            // The attribute list always names both attributes, but only the one matching the
            // break's type is written; a break of any other type gets neither.
            writeStringAttr(out,"uof:attrList","行号 列号");
            if(pb.getType()==PageBreak.ROW){
                writeStringAttr(out,"表:行号",String.valueOf(pb.getValue()));
            }else if(pb.getType()==PageBreak.COLUMN){
                writeStringAttr(out,"表:列号",String.valueOf(pb.getValue()));
            }
            writeEndElement(out,indent+1);
        }
        writeEndElement(out,indent);
    }
}
