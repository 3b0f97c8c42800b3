/*
 * Reads and writes one 表:工作表 element, filling or emitting a Sheet within a Workbook. Its own start
 * tag names or creates the sheet, sets its id, adds it to the workbook and then applies the
 * hidden, background and style attributes. The properties, content and page-break children are
 * each delegated to their own handler, which is registered with the parse context. Writing emits
 * the same attributes, then the properties, the content and, when any exist, the page breaks, in
 * that fixed order.
 */
package ralleza.office.io.table;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * <h1>工作表</h1>
 * <h2>作用</h2>
 * 读取和写入“表：工作表”元素。
 */
public class Worksheet extends XmlNodeHandler implements UofConstants{
    /**
     * <h1>保存本次分析的工作簿</h1>
     */
    private Workbook document;
    /**
     * <h1>本次读取的工作表对象</h1>
     */
    private Sheet sheet=null;

    /**
     * <p>创建此类的工作表对象</p>
     * @param sheet 要读写的工作表，可为null
     * @param workbook sheet保存的workbook对象
     */
    public Worksheet(Sheet sheet,Workbook workbook){
        document=workbook;
        this.sheet=sheet;
    }
    /**
     * <h1>开始处理一个自定义元素</h1>
     * @param uri 忽略
     * @param localName 忽略
     * @param qName 元素名字
     * @param attrs 该元素的属性
     */
    @Override
    public void startElement(String uri,String localName,String qName,Attributes attrs){
        super.setRecording(false);
        String s0;
        if(getElementName().equalsIgnoreCase(qName)){
            if(isIndent())System.out.println(getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
            
            String name=null, id=null;
            //表：标识符
            id=attrs.getValue("表:标识符");
            //优先从“表：名称”属性获取名字，如果不存在，用标识符作为名字
            if((name=attrs.getValue("表:名称"))==null)name=id;
            //若未提供工作表对象，新建此对象
            if(sheet==null)sheet=new Sheet(name,document);
            else sheet.setName(name);
            // The id is set even when 表:标识符 is absent, in which case it is null; when both
            // attributes are absent the name is null too.
            sheet.setId(id);
            // If the workbook refuses the sheet, the method returns before the remaining
            // attributes are read, so hidden, background and style are not applied.
            if(!document.addSheet(sheet)){
                System.err.println("无法添加工作表:"+sheet.getName());
                return;
            }
            
            //隐藏
            if((s0=attrs.getValue("表:隐藏"))!=null){
                // The 表:隐藏 value is kept through setSelected, and writeIndent reads it back
                // through isSelected.
                sheet.setSelected(Boolean.valueOf(s0));
            }
            if((s0=attrs.getValue("表:背景"))!=null){
                // The background arrives as hex text and is parsed by SpreadsheetColor;
                // writeIndent turns it back with toHexString.
                sheet.getSheetAttributes().setTabBackColor(SpreadsheetColor.fromHexString(s0));
            }
            if((s0=attrs.getValue("表:式样引用"))!=null){
                sheet.getSheetAttributes().setParent(document.findElementByNameOrId(s0));
            }
            
        }
        else if("表:工作表属性".equalsIgnoreCase(qName)){
            // Each child handler is registered with the context and then sent this same start
            // event, so it handles its own opening tag; it works on the sheet field as it stands
            // at this point.
            WorksheetPropertiesHandler wph=new WorksheetPropertiesHandler(sheet);
            wph.setParent(this);
            wph.setElementName(qName);
            getContext().addChildHandler(wph);
            wph.startElement(uri,localName,qName,attrs);
        }
        else if("表:工作表内容".equalsIgnoreCase(qName)){
            WorksheetContentHandler wch=new WorksheetContentHandler(sheet,this.document);
            wch.setParent(this);
            wch.setElementName(qName);
            getContext().addChildHandler(wch);
            wch.startElement(uri,localName,qName,attrs);
        }
        else if("表:分页符集".equalsIgnoreCase(qName)){
            PageBreaks pbs=new PageBreaks(sheet);
            pbs.setParent(this);
            pbs.setElementName(qName);
            getContext().addChildHandler(pbs);
            pbs.startElement(uri,localName,qName,attrs);
        }
    }
    /**
     * 将本地节点对象写到输出流中
     */
    @Override
    public void writeIndent(Writer out,int indent){
        // Without a sheet nothing is written, not even an empty element.
        if(sheet==null){
            System.err.println("要写入的sheet为null");
            return;
        }
        //工作表
        writeText(out,indent,"表:工作表");
        writeStringAttr(out,"uof:locID","s0025");
        writeStringAttr(out,"uof:attrList","标识符 名称 隐藏 背景 式样引用");
        String s0=null;
        //名字
        if((s0=sheet.getName())!=null){
            writeStringAttr(out,"表:名称",s0);
        }
        //标识符
        writeStringAttr(out,"表:标识符",sheet.getId());
        //是否隐藏
        if(sheet.isSelected()){
            writeStringAttr(out,"表:隐藏","true");
        }
        // 背景
        if (sheet.getSheetAttributes().hasProperty(Integer.valueOf(1610612738))) {
            // The background is written only when the sheet attributes record that property.
            writeStringAttr(out, "表:背景", sheet.getSheetAttributes().getTabBackColor().toHexString());
        }
        // 式样引用
        if (sheet.getSheetAttributes().getParent() != null) {
            // The style reference is written as the parent's name, which findElementByNameOrId can
            // resolve again on read.
            writeStringAttr(out, "表:式样引用", sheet.getSheetAttributes().getParent().getName());
        }

        // The start tag is closed only after every attribute has been written, since the child
        // elements follow it.
        closeStartTag(out,indent);
        //工作表属性
        if(sheet.getSheetAttributes()!=null)
        {
            new WorksheetPropertiesHandler(sheet).writeIndent(out,indent+1);
        }
        //工作表内容
        new WorksheetContentHandler(sheet,document).writeIndent(out,indent+1);
        //分页符
        if(!sheet.getPageBreaks().isEmpty())new PageBreaks(sheet).writeIndent(out,indent+1);
        //结束工作表
        writeEndElement(out,indent);
    }
}
