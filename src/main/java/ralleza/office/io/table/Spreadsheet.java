/*
 * Top-level handler for the 电子表格 part, routing parsing and writing to CommonRules and TableBody
 * for one Workbook. On read, its own element only logs, while the common-rules and body elements
 * each get a child handler that is registered with the parse context and given the start event. On
 * write, the element is opened, common rules are written before the body, and the element is
 * closed. The output order is therefore fixed whatever the input order was.
 */
package ralleza.office.io.table;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * <h1>电子表格</h1>
 * <h2>作用</h2>
 * uof：电子表格是uof格式中，"电子表格"部分的顶层节点。
 */
public class Spreadsheet extends XmlNodeHandler implements UofConstants{
    public static final String SPREADSHEET_TAG="uof:电子表格";
    public static final String LOC_ID="u0049";
    private Workbook document=null;
    /**
     * <h1>以一个电子表格对象创建此类的实例</h1>
     * @param workbook 存储信息的电子表格对象
     */
    public Spreadsheet(Workbook workbook){
        document=workbook;
    }
    /**
     * 开始读取一个xml元素，并由元素的名字决定处理内容
     * @param qName 本元素名字
     * @param attrs 本元素属性
     */
    @Override
    public void startElement(String uri,String localName,String qName,Attributes attrs){
        if(getElementName().equalsIgnoreCase(qName)){
            if(isIndent()){
                System.out.println(getClass().getSimpleName()+"开始一个节点"+qName);
            }
		} else if ("表:公用处理规则".equalsIgnoreCase(qName)) {
			CommonRules cr = new CommonRules(document);
			cr.setParent(this);
			// The element name is set explicitly because the child's startElement compares it with
			// qName to recognise its own opening tag, which is passed on just below.
			cr.setElementName("表:公用处理规则");
			getContext().addChildHandler(cr);
			cr.startElement(uri, localName, qName, attrs);
		} else if ("表:主体".equalsIgnoreCase(qName)) {
			TableBody tb = new TableBody(document);
			tb.setParent(this);
			tb.setElementName("表:主体");
			getContext().addChildHandler(tb);
			tb.startElement(uri, localName, qName, attrs);
		}
    }

    /**
     * <h1>将此节点对象写入输出流中</h1>
     * @param out 写入的输出流
     * @param indent 写入内容时的缩进长度
     */
    @Override
    public void writeIndent(Writer out,int indent){
        writeText(out,indent,SPREADSHEET_TAG);//电子表格
        writeStringAttr(out,"uof:locID",LOC_ID);//属性：定位标识符
        closeStartTag(out,indent);//关闭开始标签(>)并换行
        CommonRules rules=new CommonRules(document);
        rules.writeIndent(out,indent+1);
        TableBody tableBody=new TableBody(document);
        tableBody.writeIndent(out,indent+1);
        writeEndElement(out,indent);//写入结束标签
    }
}
