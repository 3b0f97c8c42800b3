package ralleza.office.io.border;

import app.office.dom.ElementNode;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.field.TextRun;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.TabStop;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class ParagraphParser extends AbstractPart implements XmlTagNames
{
    public static final String tag_uof_ParagraphProperties = "字:段落属性_419B";
    public static final String attr_styleReference = "式样引用_419C";
    public static final String tag_uof_OutlineLevel = "字:大纲级别_417C";
    public static final String tag_uof_Align = "字:对齐_417D";
    public static final String attr_levelReference = "水平对齐_421D";
    public static final String attr_textAlignRef = "文字对齐_421E";
    public static final String tag_uof_Indent = "字:缩进_411D";
    public static final String tag_uof_Left = "字:左_410E";
    public static final String tag_uof_Right = "字:右_4110";
    public static final String tag_uof_FirstLine = "字:首行_4111";
    public static final String tag_uof_Inch = "字:相对_4109";
    public static final String tag_uof_Agate = "字:绝对_4107";
    public static final String value_uof_IndentRef_uof_Agate = "值_4108";
    public static final String value_uof_IndentRef_uof_Inch = "值_410F";
    public static final String tag_uof_LineSpace = "字:行距_417E";
    public static final String attr_lineStyle = "类型_417F";
    public static final String value_uof_LineSpace = "值_4108";
    public static final String tag_uof_Space = "字:段间距_4180";
    public static final String tag_uof_Before = "字:段前距_4181";
    public static final String tag_uof_After = "字:段后距_4185";
    public static final String tag_uof_Auto = "字:自动_4182";
    public static final String tag_uof_AbsValue = "字:绝对值_4183";
    public static final String tag_uof_InchValue = "字:相对值_4184";
    public static final String tag_uof_AutoNo = "字:自动编号信息_4186";
    public static final String attr_noStyleReference = "编号引用_4187";
    public static final String attr_noRank = "编号级别_4188";
    public static final String attr_reStart = "是否重新编号_4189";
    public static final String attr_startNo = "起始编号_4152";
    public static final String tag_uof_SingleRow = "字:孤行控制_418A";
    public static final String tag_uof_Squibbing = "字:寡行控制_418B";
    public static final String tag_uof_KeepParagraph = "字:是否段中不分页_418C";
    public static final String tag_uof_WithNext = "字:是否与下段同页_418D";
    public static final String tag_uof_PageBefore = "字:是否段前分页_418E";
    public static final String tag_uof_TabSet = "字:制表位设置_418F";
    public static final String tag_uof_Tab = "字:制表位_4171";
    public static final String attr_position = "位置_4172";
    public static final String attr_type = "类型_4173";
    public static final String attr_lineLeader = "前导符_4174";
    public static final String attr_tabTarget = "制表位字符_4175";
    public static final String attr_removeStyleReference = "取消制表位_4245";
    public static final String tag_uof_BindingSnap = "字:是否对齐网格_4190";
    public static final String tag_uof_Initials = "字:首字下沉_4191";
    public static final String attr_initialsType = "类型_413B";
    public static final String attr_fontReference = "字体引用_4176";
    public static final String attr_characterCount = "字符数_4177";
    public static final String attr_lineCount = "行数_4178";
    public static final String attr_margin = "间距_4179";
    public static final String tag_uof_OverflowPunct = "字:是否取消断字_4192";
    public static final String tag_uof_AutoLinespacing = "字:是否取消行号_4193";
    public static final String tag_uof_Widowcontrol = "字:是否允许单词断字_4194";
    public static final String tag_uof_KinsokuControl = "字:是否行首尾标点控制_4195";
    public static final String tag_uof_PuncCompression = "字:是否行首标点压缩_4196";
    public static final String tag_uof_Autospacedn = "字:是否采用中文习惯首尾字符_4197";
    public static final String tag_uof_Autospaceden = "字:是否自动调整中英文字符间距_4198";
    public static final String tag_uof_Autospacede = "字:是否自动调整中文与数字间距_4199";
    public static final String tag_uof_OverrideTableStyleIndents = "字:是否有网格自动调整右缩进_419A";
    // 为true时不输出外层段落属性元素，也不合并自动编号的缩进
    private boolean skipping = false;
    private ParagraphProperties2 paragraphProperties = null;
    UofDocument document = null;
    private String currentName = null;

    private List tabStops = null;

    public ParagraphParser(ParagraphProperties2 cp, UofDocument doc)
    {
        paragraphProperties = cp;
        document = doc;
    }

    @Override
    public void startElement(String namespaceURI, String sName, String qName, Attributes attrs)
    {
        super.setCaptureText( false );
        if (getElementName().equalsIgnoreCase(qName))
        {
            if (isDebugEnabled()) System.out.println(this.getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
            String ref = attrs.getValue(attr_styleReference);
            if (ref != null)
            {
                ElementNode cp = document.findElementByNameOrId(ref);
                if (cp == null) { cp = new TextRun(); cp.setId(ref); document.addElement(cp); }
                paragraphProperties.setParent(cp);
            }
        }
        else if ("字:句属性_4158".equalsIgnoreCase(qName))
        {
            CharProperties cp = paragraphProperties.createChildren();
            AbstractPart cparser = new CharPropertiesParser(cp, document);
            cparser.setParent(this);
            cparser.setElementName(qName);
            this.getHandlerStack().push(cparser);
            cparser.startElement(namespaceURI, sName, qName, attrs);
        }
        else if (tag_uof_OutlineLevel.equalsIgnoreCase(qName))
        {
            super.setCaptureText( true );
        }
        else if (tag_uof_Align.equalsIgnoreCase(qName))
        {
            String halign = attrs.getValue(attr_levelReference);
            if (halign != null) paragraphProperties.setAlignment(AttributeCodec.parseHorizontalAlign(halign));
            String valign = attrs.getValue(attr_textAlignRef);
            if (valign != null) paragraphProperties.setTextAlignment(AttributeCodec.parseVerticalAlign(valign));
        }
        else if (tag_uof_Left.equalsIgnoreCase(qName) || tag_uof_Right.equalsIgnoreCase(qName) || tag_uof_FirstLine.equalsIgnoreCase(qName) || tag_uof_Before.equalsIgnoreCase(qName) || tag_uof_After.equalsIgnoreCase(qName))
        {
            // 应该检查attrs标记.
            currentName = qName;
        }
        else if (tag_uof_Inch.equalsIgnoreCase(qName))
        {
            // 应该检查attrs标记.
            if (tag_uof_Left.equalsIgnoreCase(currentName))
            {
                paragraphProperties.setLeftIndentUnit(1);
                paragraphProperties.setLeftIndent( Float.valueOf( attrs.getValue(value_uof_IndentRef_uof_Agate) ).floatValue() );
            }
            else if (tag_uof_Right.equalsIgnoreCase(currentName))
            {
                paragraphProperties.setRightIndentUnit(1);
                paragraphProperties.setRightIndent( Float.valueOf( attrs.getValue(value_uof_IndentRef_uof_Agate) ).floatValue() );
            }
            else if (tag_uof_FirstLine.equalsIgnoreCase(currentName))
            {
                paragraphProperties.setFirstLineIndentUnit(1);
                paragraphProperties.setFirstLineIndent( Float.valueOf( attrs.getValue(value_uof_IndentRef_uof_Agate) ).floatValue() );
            }
            currentName = null;
        }
        else if (tag_uof_Agate.equalsIgnoreCase(qName))
        {
            // 应该检查attrs标记.
            if (tag_uof_Left.equalsIgnoreCase(currentName))
            {
                paragraphProperties.setLeftIndentUnit(2);
                paragraphProperties.setLeftIndent( Float.valueOf( attrs.getValue(value_uof_IndentRef_uof_Inch) ).floatValue() );
            }
            else if (tag_uof_Right.equalsIgnoreCase(currentName))
            {
                paragraphProperties.setRightIndentUnit(2);
                paragraphProperties.setRightIndent( Float.valueOf( attrs.getValue(value_uof_IndentRef_uof_Inch) ).floatValue() );
            }
            else if (tag_uof_FirstLine.equalsIgnoreCase(currentName))
            {
                paragraphProperties.setFirstLineIndentUnit(2);
                paragraphProperties.setFirstLineIndent( Float.valueOf( attrs.getValue(value_uof_IndentRef_uof_Inch) ).floatValue() );
            }
            currentName = null;
        }
        else if (tag_uof_LineSpace.equalsIgnoreCase(qName))
        {
            String lineStyle = attrs.getValue(attr_lineStyle);
            paragraphProperties.setLineSpacingRule(AttributeCodec.parseLineStyle(lineStyle));
            String lValue = attrs.getValue(value_uof_LineSpace);
            paragraphProperties.setLineSpacing(Float.valueOf(lValue).floatValue() );
            if (paragraphProperties.getLineSpacing() == 1 && paragraphProperties.getLineSpacingRule() != 3 && paragraphProperties.getLineSpacingRule() != 4)
            {
                paragraphProperties.setLineSpacingRule(0);
            }
            else if (paragraphProperties.getLineSpacing() == 1.5f && paragraphProperties.getLineSpacingRule() != 3 && paragraphProperties.getLineSpacingRule() != 4)
            {
                paragraphProperties.setLineSpacingRule(1);
            }
            else if (paragraphProperties.getLineSpacing() == 2.0f && paragraphProperties.getLineSpacingRule() != 3 && paragraphProperties.getLineSpacingRule() != 4)
            {
                paragraphProperties.setLineSpacingRule(2);
            }
        }
        else if (tag_uof_Auto.equalsIgnoreCase(qName))
        {
            // 应该检查attrs标记.
            if (tag_uof_Before.equalsIgnoreCase(currentName))
                    paragraphProperties.setSpaceBeforeUnit(0);
            else if (tag_uof_After.equalsIgnoreCase(currentName))
                    paragraphProperties.setSpaceAfterUnit(0);
            currentName = null;
        }
        else if (tag_uof_InchValue.equalsIgnoreCase(qName))
        {
            // 应该检查attrs标记.
            if (tag_uof_Before.equalsIgnoreCase(currentName))
                    setCaptureText( true );
            else if (tag_uof_After.equalsIgnoreCase(currentName))
                    setCaptureText( true );
        }
        else if (tag_uof_AbsValue.equalsIgnoreCase(qName))
        {
            // 应该检查attrs标记.
            if (tag_uof_Before.equalsIgnoreCase(currentName))
                    setCaptureText( true );
            else if (tag_uof_After.equalsIgnoreCase(currentName))
                    setCaptureText( true );
        }
        else if ("字:显示模式".equals(qName))
        {//不支持
            setCaptureText( true );
        }
        else if (tag_uof_AutoNo.equalsIgnoreCase(qName))
        {  
        	// 将自动编号中的相关属性合并到段落中去
        	byte level = -1;
			ParagraphProperties numberingSet = null;
            String ref = attrs.getValue(attr_noStyleReference);
            if (ref != null) {
                numberingSet = (ParagraphProperties) document.findElementByNameOrId(ref);
                paragraphProperties.setAutoNumbering(numberingSet);
            }
            if(attrs.getValue(attr_noRank)!=null) {
            	level = Byte.valueOf(attrs.getValue(attr_noRank));
            	paragraphProperties.setNumberingLevel(level);
            }
            if(attrs.getValue(attr_reStart)!=null) {
            	paragraphProperties.setNumberingRestart(Boolean.valueOf(attrs.getValue(attr_reStart)).booleanValue());
            }
            if(attrs.getValue(attr_startNo)!=null) {
            	paragraphProperties.setNumberingStart(Integer.valueOf(attrs.getValue(attr_startNo)).intValue());
            }
            // 仅在引用了自动编号且级别大于0时合并该级别的缩进和制表位
            if(numberingSet!=null&&level>0) if(isSkipping()==false) {
                PageSetup2 numlev = numberingSet.getTab(level);
                if(numlev!=null) {
                	if(paragraphProperties.isPropertySet(Integer.valueOf(268632074))==false 
                			&& paragraphProperties.isPropertySet(Integer.valueOf(268632075))==false 
                			&& (numlev.isPropertySet(Integer.valueOf(268697617))||numlev.isPropertySet(Integer.valueOf(268697613)))) {
                		// 0:自动;1:相对;2:绝对。//缩进单位，见字：缩进
                		paragraphProperties.setFirstLineIndentUnit(numlev.getBreakMode());
                		paragraphProperties.setFirstLineIndent(numlev.getWidth());
                	}
                	if(paragraphProperties.isPropertySet(Integer.valueOf(268632070))==false 
                			&& paragraphProperties.isPropertySet(Integer.valueOf(268632071))==false 
                			&& (numlev.isPropertySet(Integer.valueOf(268697618))||numlev.isPropertySet(Integer.valueOf(268697611)))) {
                		paragraphProperties.setLeftIndentUnit(numlev.getHAlign());
                		paragraphProperties.setLeftIndent(numlev.getHeight());
                	}
                	if(paragraphProperties.isPropertySet(Integer.valueOf(268632072))==false 
                			&& paragraphProperties.isPropertySet(Integer.valueOf(268632073))==false 
                			&& (numlev.isPropertySet(Integer.valueOf(268697619))||numlev.isPropertySet(Integer.valueOf(268697612)))) {
                		paragraphProperties.setRightIndentUnit(numlev.getVAlign());
                		paragraphProperties.setRightIndent(numlev.getMargin());
                	}
                    if(paragraphProperties.isPropertySet(Integer.valueOf(268632093))==false
                    		&& numlev.hasAttribute(Integer.valueOf(268697614))) {
                        if (tabStops == null) tabStops = new ArrayList<>();
                        float pos = numlev.getMinSize();
                        TabStop ts = new TabStop(pos, 1);
                        tabStops.add(ts);
                        TabStop tablist[] = new TabStop[tabStops.size()];
                        tabStops.toArray(tablist);
                        paragraphProperties.setTabStops(tablist);
                    }
                }
            }
        }
        else if (tag_uof_SingleRow.equalsIgnoreCase(qName))
        {
            super.setCaptureText( true );
        }
        else if (tag_uof_Squibbing.equalsIgnoreCase(qName))
        {
            super.setCaptureText( true );
        }
        else if (tag_uof_KeepParagraph.equalsIgnoreCase(qName))
        {
            setCaptureText( true );
            paragraphProperties.setKeepLinesTogether(Boolean.valueOf(attrs.getValue("字:值")).booleanValue());
        }
        else if (tag_uof_WithNext.equalsIgnoreCase(qName))
        {
            setCaptureText( true );
            paragraphProperties.setSameLineAsNextParagraph(Boolean.valueOf(attrs.getValue("字:值")).booleanValue());
        }
        else if (tag_uof_PageBefore.equalsIgnoreCase(qName))
        {
            setCaptureText( true );
            paragraphProperties.setPageBreakBefore(Boolean.valueOf(attrs.getValue("字:值")).booleanValue());
        }
        else if ("字:边框_4133".equalsIgnoreCase(qName))
        {
            AbstractPart thisparser = new BordersElement(null);
            thisparser.setParent(this);
            thisparser.setElementName(qName);//此处设置的名字为创建这个的当前节点名字，也就是当前解析器的解析名字
            this.getHandlerStack().push(thisparser);
            thisparser.startElement(namespaceURI,sName,qName,attrs);
        }
        else if ("字:填充_4134".equalsIgnoreCase(qName))
        {
            AbstractPart thisparser = new FillHandler(null, document);
            thisparser.setParent(this);
            thisparser.setElementName(qName);//此处设置的名字为创建这个的当前节点名字，也就是当前解析器的解析名字
            this.getHandlerStack().push(thisparser);
            thisparser.startElement(namespaceURI,sName,qName,attrs);
        }
        else if (tag_uof_Tab.equalsIgnoreCase(qName))
        {
            // 获得制表位属性。
            if(tabStops==null) tabStops = new ArrayList<>();
            byte type = AttributeCodec.parseTabAlign(attrs.getValue(attr_type));
            float pos = Float.valueOf(attrs.getValue(attr_position));
            TabStop ts = new TabStop(pos, type);
            tabStops.add(ts);
            String lineLeader = attrs.getValue(attr_lineLeader);
            if(lineLeader!=null)
            {
                ts.setLeader( lineLeader.charAt(0) );
            }
            String tabTarget = attrs.getValue(attr_tabTarget);
            if(tabTarget!=null)
            {
                ts.setFillChar( tabTarget.charAt(0) );
            }
            // 取消制表位的值暂未处理
            attrs.getValue(attr_removeStyleReference);
        }
        else if (tag_uof_BindingSnap.equalsIgnoreCase(qName))
        {
            setCaptureText( true );
        }
        else if (tag_uof_Initials.equalsIgnoreCase(qName))
        {
            String type = attrs.getValue(attr_initialsType);
            if("sink".equals(type)||"dropped".equals(type)) { paragraphProperties.setTextDirection(1); }
            else { paragraphProperties.setTextDirection(2); }
            String ref = attrs.getValue(attr_fontReference);
            if(ref!=null) { paragraphProperties.setStyle(document.getFontByName(ref)); }
            String charcount = attrs.getValue(attr_characterCount);
            if(charcount!=null) { paragraphProperties.setListLevel(Integer.valueOf(charcount).intValue()); }
            String linecount = attrs.getValue(attr_lineCount);
            if(linecount!=null) { paragraphProperties.setListIndex(Integer.valueOf(linecount).intValue()); }
            String space = attrs.getValue(attr_margin);
            if(space!=null) { paragraphProperties.setLetterSpacing(Float.valueOf(space).floatValue()); }
        }
        else if (tag_uof_OverflowPunct.equalsIgnoreCase(qName))
        {
            setCaptureText( true );
        }
        else if (tag_uof_AutoLinespacing.equalsIgnoreCase(qName))
        {
            setCaptureText( true );
        }
        else if (tag_uof_Widowcontrol.equalsIgnoreCase(qName))
        {
            setCaptureText( true );
        }
        else if (tag_uof_KinsokuControl.equalsIgnoreCase(qName))
        {
            setCaptureText( true );
        }
        else if (tag_uof_PuncCompression.equalsIgnoreCase(qName))
        {
            setCaptureText( true );
        }
        else if (tag_uof_Autospacedn.equalsIgnoreCase(qName))
        {
            setCaptureText( true );
        }
        else if (tag_uof_Autospaceden.equalsIgnoreCase(qName))
        {
            setCaptureText( true );
        }
        else if (tag_uof_Autospacede.equalsIgnoreCase(qName))
        {
            setCaptureText( true );
        }
        else if (tag_uof_OverrideTableStyleIndents.equalsIgnoreCase(qName))
        {
            setCaptureText( true );
        }
    }

    @Override
    public void endElement(String namespaceURI, String sName, String qName)
    {
        super.endElement(namespaceURI,sName,qName);
        if (tag_uof_OutlineLevel.equalsIgnoreCase(qName))
        {
            int outlineLevel = Integer.valueOf(super.getCapturedText());
            paragraphProperties.setOutlineLevel(Byte.valueOf(""+outlineLevel).byteValue());
        }
        else if (tag_uof_InchValue.equalsIgnoreCase(qName))
        {
            if (tag_uof_Before.equalsIgnoreCase(currentName))
            {
                paragraphProperties.setSpaceBeforeUnit(1);
                paragraphProperties.setSpaceBefore(Float.valueOf(getCapturedText()).floatValue() );
            }
            else if (tag_uof_After.equalsIgnoreCase(currentName))
            {
                paragraphProperties.setSpaceAfterUnit(1);
                paragraphProperties.setSpaceAfter(Float.valueOf(getCapturedText()).floatValue() );
            }
            currentName = null;
        }
        else if (tag_uof_AbsValue.equalsIgnoreCase(qName))
        {
            if (tag_uof_Before.equalsIgnoreCase(currentName))
            {
                paragraphProperties.setSpaceBeforeUnit(2);
                paragraphProperties.setSpaceBefore(Float.valueOf(getCapturedText()).floatValue() );
            }
            else if (tag_uof_After.equalsIgnoreCase(currentName))
            {
                paragraphProperties.setSpaceAfterUnit(2);
                paragraphProperties.setSpaceAfter(Float.valueOf(getCapturedText()).floatValue() );
            }
            currentName = null;
        }
        else if (tag_uof_SingleRow.equalsIgnoreCase(qName))
        {
            paragraphProperties.setWidowControl(Integer.valueOf(super.getCapturedText()).intValue());
        }
        else if (tag_uof_Squibbing.equalsIgnoreCase(qName))
        {
            paragraphProperties.setOrphanControl(Integer.valueOf(super.getCapturedText()).intValue() );
        }
        else if (tag_uof_TabSet.equalsIgnoreCase(qName))
        {
            if(tabStops!=null)
            {
                TabStop tablist[] = new TabStop[tabStops.size()];
                tabStops.toArray(tablist);
                paragraphProperties.setTabStops(tablist);
            }
        }
        else if (tag_uof_KeepParagraph.equalsIgnoreCase(qName))
        {
            paragraphProperties.setKeepLinesTogether(Boolean.valueOf(super.getCapturedText()).booleanValue() );
        }
        else if (tag_uof_WithNext.equalsIgnoreCase(qName))
        {
            paragraphProperties.setSameLineAsNextParagraph(Boolean.valueOf(super.getCapturedText()).booleanValue() );
        }
        else if (tag_uof_PageBefore.equalsIgnoreCase(qName))
        {
            paragraphProperties.setPageBreakBefore(Boolean.valueOf(super.getCapturedText()).booleanValue() );
        }
        else if (tag_uof_BindingSnap.equalsIgnoreCase(qName))
        {
            paragraphProperties.setSnapToGrid(Boolean.valueOf(super.getCapturedText()).booleanValue() );
        }
        else if (tag_uof_OverflowPunct.equalsIgnoreCase(qName))
        {
            paragraphProperties.setSuppressAutoHyphens(Boolean.valueOf(super.getCapturedText()).booleanValue() );
        }
        else if (tag_uof_AutoLinespacing.equalsIgnoreCase(qName))
        {
            paragraphProperties.setSuppressLineNumbers(Boolean.valueOf(super.getCapturedText()).booleanValue() );
        }
        else if (tag_uof_Widowcontrol.equalsIgnoreCase(qName))
        {
            paragraphProperties.setWordBreakAllowed(Boolean.valueOf(super.getCapturedText()).booleanValue() );
        }
        else if (tag_uof_KinsokuControl.equalsIgnoreCase(qName))
        {
            paragraphProperties.setLineStartEndPunctuationControl(Boolean.valueOf(super.getCapturedText()).booleanValue() );
        }
        else if (tag_uof_PuncCompression.equalsIgnoreCase(qName))
        {
            paragraphProperties.setPunctuationAtLineStartCompressed(Boolean.valueOf(super.getCapturedText()).booleanValue() );
        }
        else if (tag_uof_Autospacedn.equalsIgnoreCase(qName))
        {
            paragraphProperties.setChineseFirstLastCharRule(Boolean.valueOf(super.getCapturedText()).booleanValue() );
        }
        else if (tag_uof_Autospaceden.equalsIgnoreCase(qName))
        {
            paragraphProperties.setAutoAdjustLatinSpacing(Boolean.valueOf(super.getCapturedText()).booleanValue() );
        }
        else if (tag_uof_Autospacede.equalsIgnoreCase(qName))
        {
            paragraphProperties.setAutoAdjustCjkNumberSpacing(Boolean.valueOf(super.getCapturedText()).booleanValue() );
        }
        else if (tag_uof_OverrideTableStyleIndents.equalsIgnoreCase(qName))
        {
            paragraphProperties.setAutoAdjustRightIndent(Boolean.valueOf(super.getCapturedText()).booleanValue() );
        }
    }

    @Override
    public void finishElement(XmlNodeHandler parser)
    {
        if(isDebugEnabled())System.out.println(this.getClass().getSimpleName()+"结束解析"+parser.getClass().getSimpleName());
        this.getHandlerStack().pop();
        if (parser instanceof BordersElement)
        {
            BordersElement fp = (BordersElement)parser;
            paragraphProperties.setLinkedStyle( fp.getBorders() );
        }
        else if (parser instanceof FillHandler)
        {
            FillHandler fp = (FillHandler)parser;
            paragraphProperties.setOutlineRule( fp.getFill() );
        }
    }

    @Override
    public void writeIndent(Writer bw, int level)
    {
        if(isSkipping()==false) writeText(bw, level, tag_uof_ParagraphProperties);
        if( paragraphProperties.hasParent() )
        {
            writeStringAttr(bw, attr_styleReference, paragraphProperties.getParent().getId());
            if(paragraphProperties.getTable().size() == 1 )
            {
            	if(isSkipping()==false) closeEmptyElement(bw,level);
            	return;
            }
        }
        if( paragraphProperties.getTable().size() == 0 )
        {
        	if(isSkipping()==false) closeEmptyElement(bw,level);
        	return;
        }
            
        closeStartTag(bw, level);
        if( paragraphProperties.hasKeysInOtherRanges() )
        {
            CharProperties cp = paragraphProperties.createChildren();
            AbstractPart cparser = new CharPropertiesParser(cp, document);
            cparser.write(bw, level);
        }

        if( paragraphProperties.isPropertySet(Integer.valueOf(268632067))||enabled )
        {
            writeText(bw,level+1,tag_uof_OutlineLevel);
            writeTextContent(bw, paragraphProperties.getOutlineLevel());
            writeEndTag(bw,level+1);
        }

        if( paragraphProperties.isPropertySet(Integer.valueOf(268632069))||paragraphProperties.isPropertySet(Integer.valueOf(268632068))||enabled )
        {
            writeText(bw,level+1,tag_uof_Align);
            if( paragraphProperties.isPropertySet(Integer.valueOf(268632069))||enabled )
                    writeStringAttr(bw,attr_levelReference, AttributeCodec.formatParagraphAlign((int) paragraphProperties.getAlignment()));
            if( paragraphProperties.isPropertySet(Integer.valueOf(268632068))||enabled )
                    writeStringAttr(bw,attr_textAlignRef, AttributeCodec.formatVerticalAlign((int) paragraphProperties.getTextAlignment()));
            writeEndTag(bw,level+1);
        }

        if( paragraphProperties.isPropertySet(Integer.valueOf(268632071))
                || paragraphProperties.isPropertySet(Integer.valueOf(268632073))
                || paragraphProperties.isPropertySet(Integer.valueOf(268632075))
         )
        {
            writeText(bw,level+1,tag_uof_Indent);
            // 支持的左缩进
            if( paragraphProperties.isPropertySet(Integer.valueOf(268632071)) )
            {
                writeText(bw,level+2,tag_uof_Left);
                if( paragraphProperties.getLeftIndentUnit() == 2 )
                {
                    writeText(bw,level+3,tag_uof_Agate);
                    writeFloatAttr(bw, value_uof_IndentRef_uof_Inch, paragraphProperties.getLeftIndent());
                    writeEndTag(bw,level+3);
                }
                else if( paragraphProperties.getLeftIndentUnit() == 1 )
                {
                    writeText(bw,level+3,tag_uof_Inch);
                    writeFloatAttr(bw, value_uof_IndentRef_uof_Agate, paragraphProperties.getLeftIndent());
                    writeEndTag(bw,level+3);
                }
                writeEndTag(bw,level+2);
            }
            // 支持的右缩进
            if( paragraphProperties.isPropertySet(Integer.valueOf(268632073)) )
            {//可以设置绝对值和相对值
                writeText(bw,level+2,tag_uof_Right);
                if( paragraphProperties.getRightIndentUnit() == 2 )
                {
                    writeText(bw,level+3,tag_uof_Agate);
                    writeFloatAttr(bw, value_uof_IndentRef_uof_Inch, paragraphProperties.getRightIndent());
                    writeEndTag(bw,level+3);
                }
                else if( paragraphProperties.getRightIndentUnit() == 1 )
                {
                    writeText(bw,level+3,tag_uof_Inch);
                    writeFloatAttr(bw, value_uof_IndentRef_uof_Agate, paragraphProperties.getRightIndent());
                    writeEndTag(bw,level+3);
                }
                writeEndTag(bw,level+2);
            }
            // 支持的首行缩进
            if( paragraphProperties.isPropertySet(Integer.valueOf(268632075)) )
            {
                writeText(bw,level+2,tag_uof_FirstLine);
                if( paragraphProperties.getFirstLineIndentUnit() == 2 )
                {
                    writeText(bw,level+3,tag_uof_Agate);
                    writeFloatAttr(bw, value_uof_IndentRef_uof_Inch, paragraphProperties.getFirstLineIndent());
                    writeEndTag(bw,level+3);
                }
                else if( paragraphProperties.getFirstLineIndentUnit() == 1 )
                {
                    writeText(bw,level+3,tag_uof_Inch);
                    writeFloatAttr(bw, value_uof_IndentRef_uof_Agate, paragraphProperties.getFirstLineIndent());
                    writeEndTag(bw,level+3);
                }
                writeEndTag(bw,level+2);
            }
            writeEndTag(bw,level+1);
        }

        //增加行距属性的设置
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632076))||enabled )
        {
            writeText(bw,level+1,tag_uof_LineSpace);
            writeStringAttr(bw,attr_lineStyle, AttributeCodec.formatLineStyle((int) paragraphProperties.getLineSpacingRule()));
            // Single, 1.5 and double spacing (rules 0-2) are written as the multiple they stand for,
            // which the reader reads the rule back from; the others write their own value.
            writeStringAttr(bw,value_uof_LineSpace, ""+(paragraphProperties.getLineSpacingRule() < 3 ? 1 + paragraphProperties.getLineSpacingRule() / 2f : paragraphProperties.getLineSpacing()));
            writeEndTag(bw,level+1);
        }

        if( paragraphProperties.isPropertySet(Integer.valueOf(268632079)) ||paragraphProperties.isPropertySet(Integer.valueOf(268632081)) )
        {
            writeText(bw,level+1,tag_uof_Space);
            if( paragraphProperties.isPropertySet(Integer.valueOf(268632079)) )
            {
                writeText(bw,level+2,tag_uof_Before);
                byte unit = paragraphProperties.getSpaceBeforeUnit();
                if( unit == 0 )
                {
                    writeText(bw,level+3,tag_uof_Auto);
                    closeEmptyElement(bw,level+3);
                }
                else if( unit == 2 )
                {
                    writeText(bw,level+3,tag_uof_AbsValue);
                    writeFloatValue(bw,paragraphProperties.getSpaceBefore());
                    writeEndTag(bw,level+3);
                }
                else if( unit == 1 )
                {
                    writeText(bw,level+3,tag_uof_InchValue);
                    writeFloatValue(bw,paragraphProperties.getSpaceBefore());
                    writeEndTag(bw,level+3);
                }
                writeEndTag(bw,level+2);
            }
            if( paragraphProperties.isPropertySet(Integer.valueOf(268632081)) )
            {
                writeText(bw,level+2,tag_uof_After);
                byte unit = paragraphProperties.getSpaceAfterUnit();
                if( unit == 0 )
                {
                    writeText(bw,level+3,tag_uof_Auto);
                    closeEmptyElement(bw,level+3);
                }
                else if( unit == 2 )
                {
                    writeText(bw,level+3,tag_uof_AbsValue);
                    writeFloatValue(bw,paragraphProperties.getSpaceAfter());
                    writeEndTag(bw,level+3);
                }
                else if( unit == 1 )
                {
                    writeText(bw,level+3,tag_uof_InchValue);
                    writeFloatValue(bw,paragraphProperties.getSpaceAfter());
                    writeEndTag(bw,level+3);
                }
                writeEndTag(bw,level+2);
            }
            writeEndTag(bw,level+1);
        }
        
        
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632082)))
        {
            writeText(bw,level+1,tag_uof_AutoNo);
            if( paragraphProperties.isPropertySet(Integer.valueOf(268632082)) )
                    writeStringAttr(bw,attr_noStyleReference, paragraphProperties.getAutoNumbering().getId());

            writeByteAttr(bw, attr_noRank, paragraphProperties.getNumberingLevel());

            if( paragraphProperties.isPropertySet(Integer.valueOf(268632084)) )
                    writeBooleanAttr(bw, attr_reStart, paragraphProperties.isNumberingRestart());

            if( paragraphProperties.isPropertySet(Integer.valueOf(268632085)) )
                    writeIntAttr(bw, attr_startNo, paragraphProperties.getNumberingStart());

            writeEndTag(bw,level+1);
        }
        
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632086))||enabled )
        {
            writeText(bw,level+1,tag_uof_SingleRow);
            writeTextContent(bw, paragraphProperties.getWidowControl());
            writeEndTag(bw,level+1);
        }
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632087))||enabled )
        {
            writeText(bw,level+1,tag_uof_Squibbing);
            writeTextContent(bw, paragraphProperties.getOrphanControl());
            writeEndTag(bw,level+1);
        }

        if( paragraphProperties.isPropertySet(Integer.valueOf(268632088))||enabled )
        {
            writeText(bw,level+1,tag_uof_KeepParagraph);
            writeBooleanValue(bw, paragraphProperties.isKeepLinesTogether());
            writeEndTag(bw,level+1);
        }
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632089))||enabled )
        {
            writeText(bw,level+1,tag_uof_WithNext);
            writeBooleanValue(bw, paragraphProperties.isSameLineAsNextParagraph());
            writeEndTag(bw,level+1);
        }
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632090))||enabled )
        {
            writeText(bw,level+1,tag_uof_PageBefore);
            writeStringValue(bw, ""+paragraphProperties.isPageBreakBefore());
            writeEndTag(bw,level+1);
        }
        // 边框属性的输出
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632091)))
        {
            BordersElement ptp = new BordersElement( paragraphProperties.getLinkedStyle() );
            ptp.setElementName("字:边框_4133");
            ptp.write(bw,level+1);
        }
        // 此处填充属性的输出
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632092)))
        {
        	FillStyle fill = paragraphProperties.getOutlineRule();
            writeText(bw,level+1,"字:填充_4134");
            closeStartTag(bw,level+1);
            FillHandler ptp = new FillHandler( fill , document);
            ptp.write(bw,level+2);
            writeEndTag(bw,level+1);
        }
        //输出制表位的设置
        if( paragraphProperties.getTabStops()!=null && paragraphProperties.getTabStops().length>0)
        {
            writeText(bw,level+1,tag_uof_TabSet);
            TabStop[] tabStops = paragraphProperties.getTabStops();
            for (int i = 0; i < tabStops.length; i++)
            {
                TabStop tabStop = tabStops[i];
                //输出制表位
                writeText(bw,level+2,tag_uof_Tab);
                writeFloatAttr(bw,attr_position,tabStop.getPosition());
                // 支持类型输出
                writeStringAttr(bw,attr_type,AttributeCodec.formatTabAlign((int) tabStop.getAlignment()));
                // 导行符
                if( tabStop.getLeader() != ' ' )
                {
                    writeStringAttr(bw,attr_lineLeader, ""+tabStop.getLeader());
                }
                // 制表位字符
                if( tabStop.getFillChar() != '\u0003' )
                {
                    writeCharAttr(bw,attr_tabTarget, tabStop.getFillChar() );
                }
                writeEndTag(bw,level+2);
            }
            writeEndTag(bw,level+1);
        }

        // 是否对齐网格
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632094))||enabled )
        {
            writeText(bw,level+1,tag_uof_BindingSnap);
            writeStringValue(bw, "" + paragraphProperties.isSnapToGrid());
            writeEndTag(bw,level+1);
        }

        // 首字下沉
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632095)))
        {
            writeText(bw,level+1,tag_uof_Initials);
            if( paragraphProperties.isPropertySet(Integer.valueOf(268632095)))
                    writeStringAttr(bw, attr_initialsType, paragraphProperties.getTextDirection() == 1 ? "dropped" : "margin");
            if( paragraphProperties.isPropertySet(Integer.valueOf(268632096)))
                    writeStringAttr(bw, attr_fontReference, paragraphProperties.getStyle8().getFontName());
            if( paragraphProperties.isPropertySet(Integer.valueOf(268632097)))
                    writeStringAttr(bw, attr_characterCount, String.valueOf(paragraphProperties.getListLevel()));
            writeStringAttr(bw, attr_lineCount, String.valueOf(paragraphProperties.getListIndex()));
            writeStringAttr(bw, attr_margin, String.valueOf(paragraphProperties.getLetterSpacing()));
            writeEndTag(bw,level+1);
        }        
        
        // 是否取消断字
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632100))||enabled )
        {
            writeText(bw,level+1,tag_uof_OverflowPunct);
            writeBooleanValue(bw, paragraphProperties.isSuppressAutoHyphens());
            writeEndTag(bw,level+1);
        }
        // 是否取消行号
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632101))||enabled )
        {
            writeText(bw,level+1,tag_uof_AutoLinespacing);
            writeBooleanValue(bw, paragraphProperties.isSuppressLineNumbers());
            writeEndTag(bw,level+1);
        }
        // 是否允许单词断字
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632102))||enabled )
        {
            writeText(bw,level+1,tag_uof_Widowcontrol);
            writeBooleanValue(bw, paragraphProperties.isWordBreakAllowed());
            writeEndTag(bw,level+1);
        }
        // 是否行首尾标点控制
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632103))||enabled )
        {
            writeText(bw,level+1,tag_uof_KinsokuControl);
            writeBooleanValue(bw, paragraphProperties.isLineStartEndPunctuationControl());
            writeEndTag(bw,level+1);
        }
        // 是否行首标点压缩
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632104))||enabled )
        {
            writeText(bw,level+1,tag_uof_PuncCompression);
            writeBooleanValue(bw, paragraphProperties.isPunctuationAtLineStartCompressed());
            writeEndTag(bw,level+1);
        }
        // 是否采用中文习惯首尾字符
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632105))||enabled )
        {
            writeText(bw,level+1,tag_uof_Autospacedn);
            writeBooleanValue(bw, paragraphProperties.isChineseFirstLastCharRule());
            writeEndTag(bw,level+1);
        }
        // 是否自动调整中英文字符间距
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632106))||enabled )
        {
            writeText(bw,level+1,tag_uof_Autospaceden);
            writeBooleanValue(bw, paragraphProperties.isAutoAdjustLatinSpacing());
            writeEndTag(bw,level+1);
        }
        // 是否自动调整中文与数字间距
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632107))||enabled )
        {
            writeText(bw,level+1,tag_uof_Autospacede);
            writeBooleanValue(bw, paragraphProperties.isAutoAdjustCjkNumberSpacing());
            writeEndTag(bw,level+1);
        }
        // 是否有网格自动调整右缩进
        if( paragraphProperties.isPropertySet(Integer.valueOf(268632108))||enabled )
        {
            writeText(bw,level+1,tag_uof_OverrideTableStyleIndents);
            writeBooleanValue(bw, paragraphProperties.isAutoAdjustRightIndent());
            writeEndTag(bw,level+1);
        }

        if(isSkipping()==false) writeEndTag(bw,level);
    }
    
/**
 * @return the skipping
 */
public boolean isSkipping() {
	return skipping;
}

/**
 * @param skipping the skipping to set
 */
public void setSkipping(boolean skipping) {
	this.skipping = skipping;
}

}
