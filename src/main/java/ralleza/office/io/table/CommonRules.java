/*
 * Reads and writes the spreadsheet's common-rules element, moving its settings between XML and the
 * DocumentSettings object fetched from the workbook's getView() in the constructor. While parsing,
 * startElement sets options directly from each child's 表:值 attribute. It turns on text recording
 * only for the unit element, so endElement can match the collected text against measureUnits. The
 * validity-list subtree goes to a ValidityListHandler registered with the parse context. On
 * output, writeIndent emits each child only when the settings report the matching property, except
 * the RC-reference flag, which it writes every time.
 */
package ralleza.office.io.table;

import ralleza.office.dom.cell.Dimension2;
import ralleza.office.dom.cell.DocumentSettings;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
     * <h1>公用处理规则</h1>
     * <h2>作用</h2>
     * 包含了公用处理规则的顶层元素，一般包括了度量单位、精确度、1904日期系统等内容
     * <h2>uof中位置</h2>
     * uof：电子表格>表：公用处理规则
     */
public class CommonRules extends XmlNodeHandler implements UofConstants{

    /**
     * <h1>可用的度量单位</h1>
     * 分别为cm、mm、inch、pt
     */
    private String[] measureUnits={"cm","mm","inch","pt"};
    /**
     * <h1>度量单位的对应码</h1>
     */
    private byte[] unitCodes={4,
    		3,
    		5,
    		2};

    /**
     * Workbook being read into or written from; it is also the only argument given to
     * ValidityListHandler for the validity-list element.
     */
    private Workbook document;
    /**
     * <h1>文档中的公用处理设置</h1>
     */
    private DocumentSettings calcSettings;
    /**
     * <h1>建立读取“公用处理规则”节点的类实例</h1>
     * @param document 存储信息的电子表格对象
     */
    public CommonRules(Workbook document){
    	this.document=document;
    	// Fetched once here; every later read and write in this handler goes through this
    	// reference.
    	this.calcSettings=this.document.getView();
    }

    /**
     * <h1>开始一个自定义的元素节点</h1>
     * @param uri 名字空间
     * @param localName 本名字
     * @param qName 含名字空间的本名字
     * @param attrs 此节点的所有属性
     */
    @Override
    public void startElement(String uri,String localName,String qName,Attributes attrs){
        // Recording is reset on each start tag so that only the unit element's text is collected
        // for endElement; the other children carry their data in attributes.
        setRecording(false);
        if(getElementName().equalsIgnoreCase(qName)){
            if(isIndent()){
                System.out.println(getClass().getSimpleName()+"开始一个节点"+qName);
            }
        }else if("表:度量单位".equalsIgnoreCase(qName)){
            setRecording(true);
        }else if("表:精确度以显示值为准".equalsIgnoreCase(qName)){
            String valueStr=attrs.getValue("表:值");
            // Boolean.parseBoolean gives false for a missing (null) attribute and for any text
            // other than a case-insensitive "true".
            calcSettings.setOption1(Boolean.parseBoolean(valueStr));
        }else if("表:日期系统-1904".equalsIgnoreCase(qName)){
            String valueStr=attrs.getValue("表:值");
            calcSettings.setOption2(Boolean.parseBoolean(valueStr));
        }else if("表:计算设置".equalsIgnoreCase(qName)){
            // Both attributes must be present and numeric; a missing or malformed value makes
            // valueOf throw, which aborts handling of this element.
            int iterations=Integer.valueOf(attrs.getValue("表:迭代次数"));
            double tolerance=Double.valueOf(attrs.getValue("表:偏差值"));
            // Dimension2 is used as a pair here: width holds the iteration count and height the
            // tolerance, e.g. 100 iterations and 0.001 give width 100 and height 0.001, which
            // writeIndent reads back the same way.
            Dimension2 calculationSettings=new Dimension2();
            calculationSettings.setWidth(iterations);
            calculationSettings.setHeight(tolerance);
            calcSettings.setSize(calculationSettings);
        }else if("表:数据有效性集".equalsIgnoreCase(qName)){
            // The child handler is registered with the context and then passed this same start
            // event, so it also processes its own opening tag.
            ValidityListHandler vlh=new ValidityListHandler(document);
            vlh.setParent(this);
            vlh.setElementName(qName);
            getContext().addChildHandler(vlh);
            vlh.startElement(uri,localName,qName,attrs);
        }else if("表:是否RC引用".equalsIgnoreCase(qName)){
            String value=attrs.getValue("表:值");
            calcSettings.setOption3(Boolean.parseBoolean(value));

        }else if("表:是否显示工作表标签".equalsIgnoreCase(qName)&&"s0133".equals(attrs.getValue("uof:locID"))){
            String value=attrs.getValue("表:值");
            calcSettings.setOption5(Boolean.parseBoolean(value));
        }else if("表:是否显示工作表标签".equalsIgnoreCase(qName)&&"s0134".equals(attrs.getValue("uof:locID"))){
            String value=attrs.getValue("表:值");
            calcSettings.setOption6(Boolean.parseBoolean(value));
        }else if("表:是否显示工作表标签".equalsIgnoreCase(qName)&&"s0174".equals(attrs.getValue("uof:locID"))){
            String value=attrs.getValue("表:值");
            calcSettings.setOption7(Boolean.parseBoolean(value));
        //以上三个分支与下一分支使用相同的元素名，按uof:locID区分
        }else if("表:是否显示工作表标签".equalsIgnoreCase(qName)){
            String value=attrs.getValue("表:值");
            calcSettings.setOption4(Boolean.parseBoolean(value));
        }
    }

    /**
     * <h1>节点结束</h1>
     * @param qName 结束节点的名字
     */
    @Override
    public void endElement(String uri,String localName,String qName){
        if("表:度量单位".equalsIgnoreCase(qName)){
            String currentText=getText();

            if(currentText!=null){
                // j tracks the loop position and the loop breaks on a case-insensitive match, so j
                // is that unit's index, e.g. "mm" gives j=1 and mode code 3 from the parallel
                // array.
                int j=-1;
                for(String s : measureUnits){
                    j++;
                    if(s.equalsIgnoreCase(currentText))break;
                }
                if(j!=-1){
                    calcSettings.setMode(unitCodes[j]);
                }
            }
        }
        // Every end event, not only the unit element's, is still passed to the base handler.
        super.endElement(uri,localName,qName);
    }

    /**
     * <h1>将此节点对象写入输出流中</h1>
     *
     * @param out    写入的输出流
     * @param indent 写入内容时的缩进长度
     */
    @Override
    public void writeIndent(Writer out,int indent){
        writeText(out,indent,"表:公用处理规则");
        writeStringAttr(out,"uof:locID","s0000");

        closeStartTag(out,indent);

        //度量单位
        if(calcSettings.hasProperty(Integer.valueOf(1610940417))){
            // The unit name comes from a reverse lookup of the stored mode code in unitCodes, e.g.
            // mode 5 is found at index 2 and written as "inch".
            writeText(out,indent+1,"表:度量单位");
            writeStringAttr(out,"uof:locID","s0001");
            int j=-1;
            for(byte b : unitCodes){
                j++;
                if (b == calcSettings.getMode())
                    break;
            }
            writeAttr(out,measureUnits[j]);
            writeEndElement(out,indent+1);
        }
	        //是否根据显示的精度设置精确度
        if(calcSettings.hasProperty(Integer.valueOf(1610940418))){
            writeText(out,indent+1,"表:精确度以显示值为准");
            writeStringAttr(out,"uof:locID","s0002");
            writeStringAttr(out,"uof:attrList","值");
            writeStringAttr(out,"表:值",String.valueOf(calcSettings.isOption1()));
            writeEndElement(out,indent+1);
        }
		//是否启用1904日期系统
        if(calcSettings.hasProperty(Integer.valueOf(1610940419))){
            writeText(out,indent+1,"表:日期系统-1904");
            writeStringAttr(out,"uof:locID","s0003");
            writeStringAttr(out,"uof:attrList","值");
            writeStringAttr(out,"表:值",String.valueOf(calcSettings.isOption2()));
            writeEndElement(out,indent+1);
        }
		//公式计算相关（计算设置）
        if(calcSettings.hasProperty(Integer.valueOf(1610940420))){
            Dimension2 dm = calcSettings.getSize();
            // Even with the property set, the element is skipped when no size pair is stored;
            // width goes out as the long iteration count and height as the double tolerance,
            // mirroring the read path.
            if(dm!=null){
                writeText(out,indent+1,"表:计算设置");
                writeStringAttr(out,"uof:locID","s0004");
                writeStringAttr(out,"uof:attrList","迭代次数 偏差值");
                writeLongAttr(out,"表:迭代次数",dm.getWidth());
                writeDoubleAttr(out,"表:偏差值",dm.getHeight());
                writeEndElement(out,indent+1);
            }
        }
		//数据有效性集
        if(document.getCharts()!=null){
            // A fresh handler is built for output from the workbook alone, so everything it writes
            // comes from the workbook.
            ValidityListHandler vlhandler=new ValidityListHandler(document);
            vlhandler.writeIndent(out,indent+1);
        }
		
        // The RC-reference flag is written without any property check, so every output contains
        // this element.
        writeText(out,indent+1,"表:是否RC引用");
        writeStringAttr(out,"uof:locID","s0124");
        writeStringAttr(out,"uof:attrList","值");
        writeStringAttr(out,"表:值",String.valueOf(calcSettings.isOption3()));
        writeEndElement(out,indent+1);

        if(calcSettings.hasProperty(Integer.valueOf(1610940423))){
            // The four sheet-tab flags share one element name and differ only in locID;
            // startElement maps s0133, s0134 and s0174 back to options 5, 6 and 7, and s0132 falls
            // through to option 4.
            writeText(out,indent+1,"表:是否显示工作表标签");
            writeStringAttr(out,"uof:locID","s0132");
            writeStringAttr(out,"uof:attrList","值");
            writeStringAttr(out,"表:值",String.valueOf(calcSettings.isOption4()));
            writeEndElement(out,indent+1);
        }
        if(calcSettings.hasProperty(Integer.valueOf(1610940424))){
            writeText(out,indent+1,"表:是否显示工作表标签");
            writeStringAttr(out,"uof:locID","s0133");
            writeStringAttr(out,"uof:attrList","值");
            writeStringAttr(out,"表:值",String.valueOf(calcSettings.isOption5()));
            writeEndElement(out,indent+1);
        }
        if(calcSettings.hasProperty(Integer.valueOf(1610940425))){
            writeText(out,indent+1,"表:是否显示工作表标签");
            writeStringAttr(out,"uof:locID","s0134");
            writeStringAttr(out,"uof:attrList","值");
            writeStringAttr(out,"表:值",String.valueOf(calcSettings.isOption6()));
            writeEndElement(out,indent+1);
        }
        if(calcSettings.hasProperty(Integer.valueOf(1610940426))){
            writeText(out,indent+1,"表:是否显示工作表标签");
            writeStringAttr(out,"uof:locID","s0174");
            writeStringAttr(out,"uof:attrList","值");
            writeStringAttr(out,"表:值",String.valueOf(calcSettings.isOption7()));
            writeEndElement(out,indent+1);
        }
	
        writeEndElement(out,indent);
    }

	

}
