package ralleza.office.io.uof;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.TabStop;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class ParagraphHandler extends XmlNodeHandler implements XmlTagNames {
    // 段落属性
    public static final String paragraphElement = "字:段落属性";

    public static final String paragraphLocId = "t0052";

    public static final String styleRefAttrList = "式样引用";

    public static final String sentenceLocId = "t0086";

    // 缩进
    public static final String indentElement = "字:缩进";

    public static final String indentLocId = "t0056";

    public static final String leftElement = "字:左";

    public static final String leftLocId = "t0182";

    public static final String rightElement = "字:右";

    public static final String rightLocId = "t0183";

    public static final String firstLineElement = "字:首行";

    public static final String firstLineLocId = "t0184";

    public static final String spaceBeforeElement = "字:段前距";

    public static final String spaceBeforeLocId = "t0196";

    public static final String spaceAfterElement = "字:段后距";

    public static final String spaceAfterLocId = "t0197";

    // 对齐
    public static final String alignElement = "字:对齐";

    public static final String alignLocId = "t0055";

    public static final String alignAttrList = "水平对齐 文字对齐";

    public static final String horizontalAlignAttr = "字:水平对齐";

    public static final String textAlignAttr = "字:文字对齐";

    public static final String lineSpacingElement = "字:行距";

    public static final String lineSpacingLocId = "t0057";

    public static final String lineSpacingAttrList = "类型 值";

    // 段间距
    public static final String paragraphSpacingElement = "字:段间距";

    public static final String paragraphSpacingLocId = "t0058";

    // 大纲级别
    public static final String outlineLevelElement = "字:大纲级别";

    public static final String outlineLevelLocId = "t0054";

    // 制表位
    public static final String tabStopsElement = "字:制表位设置";

    public static final String tabStopsLocId = "t0067";

    public static final String tabStopElement = "字:制表位";

    public static final String tabStopLocId = "t0068";

    public static final String tabStopAttrList = "位置 类型 前导符 制表位字符";

    public static final String leaderAttr = "字:前导符";

    public static final String tabCharAttr = "字:制表位字符";

    // 对齐网格
    public static final String alignGridElement = "字:对齐网格";

    public static final String alignGridLocId = "t0069";

    // 首字下沉
    public static final String dropCapElement = "字:首字下沉";

    public static final String dropCapLocId = "t0070";

    public static final String dropCapAttrList = "类型 字体引用 字符数 行数 间距";

    public static final String fontRefAttr = "字:字体引用";

    public static final String charCountAttr = "字:字符数";

    public static final String lineCountAttr = "字:行数";

    public static final String dropCapSpacingAttr = "字:间距";

    // 取消断字
    public static final String suppressHyphenElement = "字:取消断字";

    public static final String suppressHyphenLocId = "t0071";

    public static final String suppressLineNumberElement = "字:取消行号";

    public static final String suppressLineNumberLocId = "t0072";

    public static final String allowWordBreakElement = "字:允许单词断字";

    public static final String allowWordBreakLocId = "t0073";

    public static final String punctuationControlElement = "字:行首尾标点控制";

    public static final String punctuationControlLocId = "t0074";

    public static final String punctuationCompressElement = "字:是否行首标点压缩";

    public static final String punctuationCompressLocId = "t0075";

    public static final String chineseEdgeCharElement = "字:中文习惯首尾字符";

    public static final String chineseEdgeCharLocId = "t0076";

    public static final String autoAdjustLatinSpaceElement = "字:自动调整中英文字符间距";

    public static final String autoAdjustLatinLocId = "t0077";

    public static final String autoAdjustDigitSpaceElement = "字:自动调整中文与数字间距";

    public static final String autoAdjustDigitLocId = "t0078";

    public static final String gridRightIndentElement = "字:有网格自动调整右缩进";

    public static final String gridRightIndentLocId = "t0195";

    // 孤行控制
    public static final String widowControlElement = "字:孤行控制";

    public static final String widowControlLocId = "t0060";

    // 寡行控制
    public static final String orphanControlElement = "字:寡行控制";

    public static final String orphanControlLocId = "t0061";

    public static final String keepLinesElement = "字:段中不分页";

    public static final String keepLinesLocId = "t0062";

    public static final String keepNextElement = "字:与下段同页";

    public static final String keepNextLocId = "t0063";

    public static final String pageBreakBeforeElement = "字:段前分页";

    public static final String pageBreakBeforeLocId = "t0064";

    // 自动编号信息
    public static final String autoNumberElement = "字:自动编号信息";

    public static final String autoNumberLocId = "t0059";

    public static final String autoNumberAttrList = "编号引用 编号级别 重新编号 起始编号";

    public static final String numberRefAttr = "字:编号引用";

    public static final String restartNumberAttr = "字:重新编号";

    public static final String numberLevelAttr = "字:编号级别";

    public static final String numberFormatAttr = "字:编号方式";

    public static final String startNumberAttr = "字:起始编号";

    public static final String spacingAttr = "字:间距";

    private boolean nested = false;

    private ParagraphProperties2 paragraphProps = null;

    UofDocument document = null;

    // 左右段前距的待处理的标签
    private String pendingTag = null;


    private List tabStopList = null;

    public ParagraphHandler(ParagraphProperties2 paragraphProps, UofDocument document) {
        this.paragraphProps = paragraphProps;
        this.paragraphProps.setModified(false);
        this.document = document;
    }


    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        super.setRecording(false);
        if (getElementName().equalsIgnoreCase(qName)) {
            if (isIndent()){
                System.out.println(this.getClass().getSimpleName()+"开始解析'"+this.getElementName()+"'");
            }
            String styleRef = attributes.getValue("字:式样引用");
            if (styleRef != null) {
                if (document.findElementByNameOrId(styleRef) != null) {
                    paragraphProps.setParent(document.findElementByNameOrId(styleRef));
                } else {
                    // 采用ReferenceName
                    paragraphProps.setReferenceName(styleRef);
                }
            }
        } else if (alignElement.equalsIgnoreCase(qName)) {
            String horizontalAlign = attributes.getValue(horizontalAlignAttr);
            if (horizontalAlign != null) {
                paragraphProps.setAlignment(AttributeCodec.parseHorizontalAlign(horizontalAlign));
            }
            String textAlign = attributes.getValue(textAlignAttr);
            if (textAlign != null) {
                paragraphProps.setTextAlignment(AttributeCodec.parseVerticalAlign(textAlign));
            }
        } else if (lineSpacingElement.equalsIgnoreCase(qName)) {

            String type = attributes.getValue("字:类型");

            paragraphProps.setLineSpacingRule(AttributeCodec.parseLineStyle(type));

            String lineSpacing = attributes.getValue("字:值");
            paragraphProps.setLineSpacing(Float.valueOf(lineSpacing).floatValue());
            if (paragraphProps.getLineSpacing() == 1 && paragraphProps.getLineSpacingRule() != 3
                    && paragraphProps.getLineSpacingRule() != 4) {
                paragraphProps.setLineSpacingRule(0);
            } else if (paragraphProps.getLineSpacing() == 1.5f && paragraphProps.getLineSpacingRule() != 3
                    && paragraphProps.getLineSpacingRule() != 4) {
                paragraphProps.setLineSpacingRule(1);
            } else if (paragraphProps.getLineSpacing() == 2.0f && paragraphProps.getLineSpacingRule() != 3
                    && paragraphProps.getLineSpacingRule() != 4) {
                paragraphProps.setLineSpacingRule(2);
            }
        } else if (autoNumberElement.equalsIgnoreCase(qName)) {
            byte numberLevel = -1;

            if (attributes.getValue(numberLevelAttr) != null) {
                numberLevel = Byte.valueOf(attributes.getValue(numberLevelAttr)).byteValue();
                paragraphProps.setNumberingLevel(numberLevel);
            }

            ParagraphProperties numbering = null;
            if (attributes.getValue(numberRefAttr) != null) {
                numbering = (ParagraphProperties) document.findElementByNameOrId(attributes.getValue(numberRefAttr));
                paragraphProps.setAutoNumbering(numbering);
            }

            if (attributes.getValue(startNumberAttr) != null) {
                paragraphProps.setNumberingStart(Integer.valueOf(attributes.getValue(startNumberAttr)).intValue());
            }

            if (attributes.getValue(restartNumberAttr) != null) {
                paragraphProps.setNumberingRestart(Boolean.valueOf(attributes.getValue(restartNumberAttr)).booleanValue());
            }
            if (numbering != null && numberLevel > 0 && !getNested()) {
                PageSetup2 tab = numbering.getTab(numberLevel);
                if (tab != null) {
                    // 仅在段落自身未设置缩进时，采用编号级别的缩进
                    if (!paragraphProps.isSet(Integer.valueOf(268632074))
                            && !paragraphProps.isSet(Integer.valueOf(268632075))) {
                        if (tab.isSet(Integer.valueOf(268697617))
                                || tab.isSet(Integer.valueOf(268697613))) {
                            paragraphProps.setFirstLineIndentUnit(tab.getBreakMode());
                            paragraphProps.setFirstLineIndent(tab.getWidth());
                        }
                    }
                    if (!paragraphProps.isSet(Integer.valueOf(268632070))
                            && !paragraphProps.isSet(Integer.valueOf(268632071))) {
                        if (tab.isSet(Integer.valueOf(268697618))
                                || tab.isSet(Integer.valueOf(268697611))) {
                            paragraphProps.setLeftIndentUnit(tab.getHAlign());
                            paragraphProps.setLeftIndent(tab.getHeight());
                        }
                    }
                    if (!paragraphProps.isSet(Integer.valueOf(268632072))
                            && !paragraphProps.isSet(Integer.valueOf(268632073))) {
                        if (tab.isSet(Integer.valueOf(268697619))
                                || tab.isSet(Integer.valueOf(268697612))) {
                            paragraphProps.setRightIndentUnit(tab.getVAlign());
                            paragraphProps.setRightIndent(tab.getMargin());
                        }
                    }
                }
            }
        } else if (pageBreakBeforeElement.equalsIgnoreCase(qName)) {
            paragraphProps.setPageBreakBefore(Boolean.valueOf(
                    attributes.getValue("字:值")).booleanValue());
        } else if (alignGridElement.equalsIgnoreCase(qName)) {
            paragraphProps.setSnapToGrid(Boolean.valueOf(
                    attributes.getValue("字:值")).booleanValue());
        } else if (dropCapElement.equalsIgnoreCase(qName)) {
            String type = attributes.getValue("字:类型");
            if ("dropped".equals(type) || "sink".equals(type)) {
                paragraphProps.setTextDirection(1);
            } else {
                paragraphProps.setTextDirection(2);
            }
            String fontStyleRef = attributes.getValue(fontRefAttr);
            if (fontStyleRef != null) {
                paragraphProps.setStyle(document.findFontByAlias(fontStyleRef));
            }
            if (attributes.getValue(charCountAttr) != null) {
                paragraphProps.setListLevel(Integer.valueOf(
                        attributes.getValue(charCountAttr)).intValue());
            }
            String lineCount = attributes.getValue(lineCountAttr);
            if (lineCount != null) {
                paragraphProps.setListIndex(Integer.valueOf(lineCount).intValue());
            }
            String dropSpacing = attributes.getValue(dropCapSpacingAttr);
            if (dropSpacing != null) {
                paragraphProps.setLetterSpacing(Float.valueOf(dropSpacing).floatValue());
            }
        } else if (suppressHyphenElement.equalsIgnoreCase(qName)) {
            paragraphProps.setSuppressAutoHyphens(Boolean.valueOf(
                    attributes.getValue("字:值")).booleanValue());
        } else if (suppressLineNumberElement.equalsIgnoreCase(qName)) {
            paragraphProps.setSuppressLineNumbers(Boolean.valueOf(
                    attributes.getValue("字:值")).booleanValue());
        } else if (allowWordBreakElement.equalsIgnoreCase(qName)) {
            paragraphProps.setWordBreakAllowed(Boolean.valueOf(
                    attributes.getValue("字:值")).booleanValue());
        } else if (punctuationControlElement.equalsIgnoreCase(qName)) {
            paragraphProps.setLineStartEndPunctuationControl(Boolean.valueOf(
                    attributes.getValue("字:值")).booleanValue());
        } else if (punctuationCompressElement.equalsIgnoreCase(qName)) {
            paragraphProps.setPunctuationAtLineStartCompressed(Boolean.valueOf(
                    attributes.getValue("字:值")).booleanValue());
        } else if (chineseEdgeCharElement.equalsIgnoreCase(qName)) {
            paragraphProps.setChineseFirstLastCharRule(Boolean.valueOf(
                    attributes.getValue("字:值")).booleanValue());
        } else if (autoAdjustLatinSpaceElement.equalsIgnoreCase(qName)) {
            paragraphProps.setAutoAdjustLatinSpacing(Boolean.valueOf(
                    attributes.getValue("字:值")).booleanValue());
        } else if (autoAdjustDigitSpaceElement.equalsIgnoreCase(qName)) {
            paragraphProps.setAutoAdjustCjkNumberSpacing(Boolean.valueOf(
                    attributes.getValue("字:值")).booleanValue());
        } else if (gridRightIndentElement.equalsIgnoreCase(qName)) {
            paragraphProps.setAutoAdjustRightIndent(Boolean.valueOf(
                    attributes.getValue("字:值")).booleanValue());
        } else if (keepLinesElement.equalsIgnoreCase(qName)) {
            paragraphProps.setKeepLinesTogether(Boolean.valueOf(
                    attributes.getValue("字:值")).booleanValue());
        } else if (keepNextElement.equalsIgnoreCase(qName)) {
            paragraphProps.setSameLineAsNextParagraph(Boolean.valueOf(
                    attributes.getValue("字:值")).booleanValue());
        } else if ("字:边框".equalsIgnoreCase(qName)) {
            BorderHandler2 borderHandler = new BorderHandler2(null);
            borderHandler.setParent(this);
            borderHandler.setElementName(qName);
            getContext().pushHandler(borderHandler);

            borderHandler.startElement(uri, localName, qName, attributes);
        } else if ("字:填充".equalsIgnoreCase(qName)) {
            FillIo fillHandler = new FillIo(null, document);
            fillHandler.setParent(this);
            fillHandler.setElementName(qName);
            getContext().pushHandler(fillHandler);

            fillHandler.startElement(uri, localName, qName, attributes);
        } else if ("字:句属性".equalsIgnoreCase(qName)) {
            CharProperties props = paragraphProps.createChildren();

            CharacterProperties charHandler = new CharacterProperties(props,
                    document);
            charHandler.setParent(this);
            charHandler.setElementName(qName);
            getContext().pushHandler(charHandler);
            charHandler.startElement(uri, localName, qName, attributes);
        } else if ("字:大纲级别".equalsIgnoreCase(qName)) {
            super.setRecording(true);
        } else if ("字:孤行控制".equalsIgnoreCase(qName)) {
            super.setRecording(true);
        } else if ("字:寡行控制".equalsIgnoreCase(qName)) {
            super.setRecording(true);
        }else if ("字:左".equalsIgnoreCase(qName) || "字:右".equalsIgnoreCase(qName)
                || "字:首行".equalsIgnoreCase(qName)
                || "字:段前距".equalsIgnoreCase(qName)
                || "字:段后距".equalsIgnoreCase(qName)) {
            this.pendingTag = qName;
        } else if ("字:制表位".equalsIgnoreCase(qName)) {

            if (tabStopList == null) {
                tabStopList = new ArrayList();
            }

            byte type = AttributeCodec.parseTabAlign(attributes
                    .getValue("字:类型"));

            float position = Float.valueOf(attributes.getValue("字:位置"))
                    .floatValue();

            TabStop tabStop = new TabStop(position, type);

            tabStopList.add(tabStop);

            String leader = attributes.getValue(leaderAttr);
            if (leader != null) {
                tabStop.setLeader(leader.charAt(0));
            }

            String tabChar = attributes.getValue(tabCharAttr);
            if (tabChar != null) {
                tabStop.setFillChar(tabChar.charAt(0));
            }
        } else if ("字:相对值".equalsIgnoreCase(qName) || "字:相对".equalsIgnoreCase(qName)) {
            if ("字:左".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setLeftIndentUnit(1);
                paragraphProps.setLeftIndent(Float
                        .valueOf(attributes.getValue("字:值")).floatValue());
            } else if ("字:右".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setRightIndentUnit(1);
                paragraphProps.setRightIndent(Float
                        .valueOf(attributes.getValue("字:值")).floatValue());
            } else if ("字:首行".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setFirstLineIndentUnit(1);
                paragraphProps.setFirstLineIndent(Float
                        .valueOf(attributes.getValue("字:值")).floatValue());
            } else if ("字:段前距".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setSpaceBeforeUnit(1);
                paragraphProps.setSpaceBefore(Float
                        .valueOf(attributes.getValue("字:值")).floatValue());
            } else if ("字:段后距".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setSpaceAfterUnit(1);
                paragraphProps.setSpaceAfter(Float
                        .valueOf(attributes.getValue("字:值")).floatValue());
            }
            this.pendingTag = null;
        } else if ("字:绝对值".equalsIgnoreCase(qName) || "字:绝对".equalsIgnoreCase(qName)) {
            if ("字:左".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setLeftIndentUnit(2);
                paragraphProps.setLeftIndent(Float
                        .valueOf(attributes.getValue("字:值")).floatValue());
            } else if ("字:右".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setRightIndentUnit(2);
                paragraphProps.setRightIndent(Float
                        .valueOf(attributes.getValue("字:值")).floatValue());
            } else if ("字:首行".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setFirstLineIndentUnit(2);
                paragraphProps.setFirstLineIndent(Float
                        .valueOf(attributes.getValue("字:值")).floatValue());
            } else if ("字:段前距".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setSpaceBeforeUnit(2);
                paragraphProps.setSpaceBefore(Float
                        .valueOf(attributes.getValue("字:值")).floatValue());
            } else if ("字:段后距".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setSpaceAfterUnit(2);
                paragraphProps.setSpaceAfter(Float
                        .valueOf(attributes.getValue("字:值")).floatValue());
            }
            this.pendingTag = null;
        } else if ("字:自动".equalsIgnoreCase(qName)) {
            if ("字:左".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setLeftIndentUnit(0);
            } else if ("字:右".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setRightIndentUnit(0);
            } else if ("字:首行".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setFirstLineIndentUnit(0);
            } else if ("字:段前距".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setSpaceBeforeUnit(0);
            } else if ("字:段后距".equalsIgnoreCase(this.pendingTag)) {
                paragraphProps.setSpaceAfterUnit(0);
            }
            this.pendingTag = null;
        }else if ("字:显示模式".equals(qName)){
            setRecording(true);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        super.endElement(uri, localName, qName);

        if (outlineLevelElement.equalsIgnoreCase(qName)) {
            int outlineLevel = Integer.valueOf(super.getText()).intValue();
            paragraphProps.setOutlineLevel(Byte.valueOf(String.valueOf(outlineLevel)).byteValue());
        } else if (widowControlElement.equalsIgnoreCase(qName)) {
            paragraphProps.setWidowControl(Integer.valueOf(super.getText())
                    .intValue());
        } else if (orphanControlElement.equalsIgnoreCase(qName)) {
            paragraphProps.setOrphanControl(Integer.valueOf(super.getText())
                    .intValue());
        } else if (tabStopsElement.equalsIgnoreCase(qName)) {
            if (tabStopList != null) {
                TabStop[] tabStops = new TabStop[tabStopList.size()];
                tabStopList.toArray(tabStops);
                paragraphProps.setTabStops(tabStops);
            }
        }else if ("字:显示模式".equals(qName)){
            String charsPerLine = this.getText();
            paragraphProps.setCharsPerLine(Integer.valueOf(charsPerLine).intValue());
        }

    }

    
    @Override
    public void finishElement(XmlNodeHandler child)
    {
        if (isIndent()){
            System.out.println(this.getClass().getSimpleName()+"结束解析"+child.getClass().getSimpleName());
        }
        getContext().popHandler();
        if (child instanceof BorderHandler2){
            BorderHandler2 borderHandler=(BorderHandler2)child;
            paragraphProps.setLinkedStyle(borderHandler.getBorders());
        }else if (child instanceof FillIo){
            FillIo fillHandler=(FillIo)child;
            paragraphProps.setOutlineRule(fillHandler.getFill());
        }
    }

    @Override
    public void writeIndent(Writer writer, int sequence) {
        if (!getNested()) {
            writeText(writer, sequence, paragraphElement);
            writeStringAttr(writer, "uof:locID", paragraphLocId);
            writeStringAttr(writer, "uof:attrList", styleRefAttrList);
        }
        if (paragraphProps.hasParent()) {
            writeStringAttr(writer, "字:式样引用", paragraphProps.getParent().getId());
            if (paragraphProps.getTable().size() == 1) {
                closeEmptyTag(writer, sequence);
                return;
            }
        }

        if (paragraphProps.getTable().size() == 0) {
            closeEmptyTag(writer, sequence);
            return;
        }

        closeStartTag(writer, sequence);

        if (paragraphProps.isSet(Integer.valueOf(268632069))
                || paragraphProps.isSet(Integer.valueOf(268632068)) || enabled) {
            writeText(writer, sequence + 1, alignElement);
            writeStringAttr(writer, "uof:locID", alignLocId);
            writeStringAttr(writer, "uof:attrList", alignAttrList);
            if (paragraphProps.isSet(Integer.valueOf(268632069)) || enabled) {
                writeStringAttr(writer, horizontalAlignAttr, AttributeCodec.formatParagraphAlign(paragraphProps.getAlignment()));
            }
            if (paragraphProps.isSet(Integer.valueOf(268632068))
                    || enabled) {
                writeStringAttr(writer, textAlignAttr, AttributeCodec.formatVerticalAlign(paragraphProps.getTextAlignment()));
            }

            writeEmpty(writer, sequence + 1);
        }
        if (paragraphProps.isSet(Integer.valueOf(268632067)) || enabled) {
            writeText(writer, sequence + 1, outlineLevelElement);
            writeStringAttr(writer, "uof:locID", outlineLevelLocId);
            writeInt(writer, paragraphProps.getOutlineLevel());
            writeEmpty(writer, sequence + 1);
        }
        // 缩进
        if (paragraphProps.isSet(Integer.valueOf(268632071))
                || paragraphProps.isSet(Integer.valueOf(268632073))
                || paragraphProps.isSet(Integer.valueOf(268632075))) {
            writeText(writer, sequence + 1, indentElement);
            writeStringAttr(writer, "uof:locID", indentLocId);

            if (paragraphProps.isSet(Integer.valueOf(268632071))) {
                writeText(writer, sequence + 2, leftElement);
                writeStringAttr(writer, "uof:locID", leftLocId);

                if (paragraphProps.getLeftIndentUnit() == 1) {

                    writeText(writer, sequence + 3, "字:相对");
                    writeStringAttr(writer, "uof:locID", "t0186");
                    writeStringAttr(writer, "uof:attrList", "值");
                    writeDoubleAttr(writer, "字:值", paragraphProps.getLeftIndent());
                    writeEmpty(writer, sequence + 3);

                } else if (paragraphProps.getLeftIndentUnit() == 2) {

                    writeText(writer, sequence + 3, "字:绝对");
                    writeStringAttr(writer, "uof:locID", "t0185");
                    writeStringAttr(writer, "uof:attrList", "值");
                    writeDoubleAttr(writer, "字:值", paragraphProps.getLeftIndent());
                    writeEmpty(writer, sequence + 3);

                }
                writeEmpty(writer, sequence + 2);
            }
            if (paragraphProps.isSet(Integer.valueOf(268632073))) {
                writeText(writer, sequence + 2, rightElement);
                writeStringAttr(writer, "uof:locID", rightLocId);
                if (paragraphProps.getRightIndentUnit() == 2) {
                    writeText(writer, sequence + 3, "字:绝对");
                    writeStringAttr(writer, "uof:locID", "t0187");
                    writeStringAttr(writer, "uof:attrList", "值");
                    writeDoubleAttr(writer, "字:值", paragraphProps.getRightIndent());
                    writeEmpty(writer, sequence + 3);
                } else if (paragraphProps.getRightIndentUnit() == 1) {
                    writeText(writer, sequence + 3, "字:相对");
                    writeStringAttr(writer, "uof:locID", "t0188");
                    writeStringAttr(writer, "uof:attrList", "值");
                    writeDoubleAttr(writer, "字:值", paragraphProps.getRightIndent());
                    writeEmpty(writer, sequence + 3);
                }
                writeEmpty(writer, sequence + 2);
            }
            if (paragraphProps.isSet(Integer.valueOf(268632075))) {
                writeText(writer, sequence + 2, firstLineElement);
                writeStringAttr(writer, "uof:locID", firstLineLocId);
                if (paragraphProps.getFirstLineIndentUnit() == 2) {
                    writeText(writer, sequence + 3, "字:绝对");
                    writeStringAttr(writer, "uof:locID", "t0189");
                    writeStringAttr(writer, "uof:attrList", "值");
                    writeDoubleAttr(writer, "字:值", paragraphProps.getFirstLineIndent());
                    writeEmpty(writer, sequence + 3);
                } else if (paragraphProps.getFirstLineIndentUnit() == 1) {
                    writeText(writer, sequence + 3, "字:相对");
                    writeStringAttr(writer, "uof:locID", "t0190");
                    writeStringAttr(writer, "uof:attrList", "值");
                    writeDoubleAttr(writer, "字:值", paragraphProps.getFirstLineIndent());
                    writeEmpty(writer, sequence + 3);
                }
                writeEmpty(writer, sequence + 2);
            }

            writeEmpty(writer, sequence + 1);
        }
        // 行距
        if (paragraphProps.isSet(Integer.valueOf(268632076)) || enabled) {
            writeText(writer, sequence + 1, lineSpacingElement);
            writeStringAttr(writer, "uof:locID", lineSpacingLocId);
            writeStringAttr(writer, "uof:attrList", lineSpacingAttrList);
            writeStringAttr(writer, "字:类型", AttributeCodec.formatLineStyle(paragraphProps.getLineSpacingRule()));
            // Single, 1.5 and double spacing (rules 0-2) are written as the multiple they stand for,
            // which the reader reads the rule back from; the others write their own value.
            writeStringAttr(writer, "字:值", "" + (paragraphProps.getLineSpacingRule() < 3 ? 1 + paragraphProps.getLineSpacingRule() / 2f : paragraphProps.getLineSpacing()));
            writeEmpty(writer, sequence + 1);
        }
        // 编号
        if (paragraphProps.isSet(Integer.valueOf(268632082))) {
            writeText(writer, sequence + 1, autoNumberElement);
            writeStringAttr(writer, "uof:locID", autoNumberLocId);
            writeStringAttr(writer, "uof:attrList", autoNumberAttrList);
            if (paragraphProps.isSet(Integer.valueOf(268632082))) {
                writeStringAttr(writer, numberRefAttr, paragraphProps.getAutoNumbering().getId());
            }
            if (paragraphProps.isSet(Integer.valueOf(268632083))) {
                writeLongAttr(writer, numberLevelAttr, paragraphProps.getNumberingLevel());
            }
            if (paragraphProps.isSet(Integer.valueOf(268632084))) {
                writeBooleanAttr(writer, restartNumberAttr, paragraphProps.isNumberingRestart());
            }
            if (paragraphProps.isSet(Integer.valueOf(268632085))) {
                writeLongAttr(writer, startNumberAttr, paragraphProps.getNumberingStart());
            }
            writeEmpty(writer, sequence + 1);
        }
        // 孤行控制
        if (paragraphProps.isSet(Integer.valueOf(268632086))
                || enabled) {
            writeText(writer, sequence + 1, widowControlElement);
            writeStringAttr(writer, "uof:locID", widowControlLocId);
            writeInt(writer, paragraphProps.getWidowControl());
            writeEmpty(writer, sequence + 1);
        }
        // 寡行控制
        if (paragraphProps.isSet(Integer.valueOf(268632087))
                || enabled) {
            writeText(writer, sequence + 1, orphanControlElement);
            writeStringAttr(writer, "uof:locID", orphanControlLocId);
            writeInt(writer, paragraphProps.getOrphanControl());
            writeEmpty(writer, sequence + 1);
        }
        // 是否段前分页
        if (paragraphProps.isSet(Integer.valueOf(268632090))
                || enabled) {
            writeText(writer, sequence + 1, pageBreakBeforeElement);
            writeStringAttr(writer, "uof:locID", pageBreakBeforeLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            writeStringAttr(writer, "字:值", "" + paragraphProps.isPageBreakBefore());
            writeEmpty(writer, sequence + 1);
        }
        // 边框
        if (paragraphProps.isSet(Integer.valueOf(268632091))) {
            closeStartTag(writer, sequence);
            BorderHandler2 borderHandler = new BorderHandler2(paragraphProps.getLinkedStyle());
            borderHandler.setLocId("t0065");
            borderHandler.writeIndent(writer, sequence + 1);
        }
        // 填充
        if (paragraphProps.isSet(Integer.valueOf(268632092))) {
            FillStyle fill = paragraphProps.getOutlineRule();
            writeText(writer, sequence + 1, "字:填充");
            writeStringAttr(writer, "uof:locID", "t0066");
            closeStartTag(writer, sequence + 1);
            FillIo fillHandler = new FillIo(fill, document);
            fillHandler.writeIndent(writer, sequence + 2);
            writeEmpty(writer, sequence + 1);
        }
        if (paragraphProps.getTabStops() != null
                && paragraphProps.getTabStops().length > 0) {
            writeText(writer, sequence + 1, tabStopsElement);
            writeStringAttr(writer, "uof:locID", tabStopsLocId);
            TabStop[] tabStops = paragraphProps.getTabStops();
            for (int i = 0; i < tabStops.length; i++) {
                TabStop tabStop = tabStops[i];
                writeText(writer, sequence + 2, tabStopElement);
                writeStringAttr(writer, "uof:locID", tabStopLocId);
                writeStringAttr(writer,"uof:attrList",tabStopAttrList);
                writeDoubleAttr(writer, "字:位置", tabStop.getPosition());
                writeStringAttr(writer, "字:类型", AttributeCodec.formatTabAlign(tabStop.getAlignment()));
                if (tabStop.getLeader() != ' ') {
                    writeStringAttr(writer, leaderAttr, String.valueOf(tabStop.getLeader()));
                }
                if (tabStop.getFillChar() != '\u0003') {
                    writeCharAttr(writer, tabCharAttr, tabStop.getFillChar());
                }
                writeEmpty(writer, sequence + 2);
            }
            writeEmpty(writer, sequence + 1);
        }
        if (paragraphProps.isSet(Integer.valueOf(268632094))
                || enabled) {
            writeText(writer, sequence + 1, alignGridElement);
            writeStringAttr(writer, "uof:locID", alignGridLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            writeStringAttr(writer, "字:值", "" + paragraphProps.isSnapToGrid());
            writeEmpty(writer, sequence + 1);
        }

        if (paragraphProps.isSet(Integer.valueOf(268632095))) {
            writeText(writer, sequence + 1, dropCapElement);
            writeStringAttr(writer, "uof:locID", dropCapLocId);
            writeStringAttr(writer, "uof:attrList", dropCapAttrList);
            if (paragraphProps.isSet(Integer.valueOf(268632095))) {
                writeStringAttr(writer, "字:类型", paragraphProps.getTextDirection() == 1 ? "dropped" : "margin");
            }
            if (paragraphProps.isSet(Integer.valueOf(268632096))) {
                writeStringAttr(writer, fontRefAttr, paragraphProps.getStyle8().getTypeName2());
            }
            if (paragraphProps.isSet(Integer.valueOf(268632097))) {
                writeStringAttr(writer, charCountAttr, String.valueOf(paragraphProps.getListLevel()));
            }
            writeStringAttr(writer, lineCountAttr, String.valueOf(paragraphProps.getListIndex()));
            writeStringAttr(writer, dropCapSpacingAttr, String.valueOf(paragraphProps.getLetterSpacing()));
            writeEmpty(writer, sequence + 1);
        }
        if (paragraphProps.isSet(Integer.valueOf(268632100))
                || enabled) {
            writeText(writer, sequence + 1, suppressHyphenElement);
            writeStringAttr(writer, "uof:locID", suppressHyphenLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值", paragraphProps.isSuppressAutoHyphens());
            writeEmpty(writer, sequence + 1);
        }
        if (paragraphProps.isSet(Integer.valueOf(268632101))
                || enabled) {
            writeText(writer, sequence + 1, suppressLineNumberElement);
            writeStringAttr(writer, "uof:locID", suppressLineNumberLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值", paragraphProps.isSuppressLineNumbers());
            writeEmpty(writer, sequence + 1);
        }
        if (paragraphProps.isSet(Integer.valueOf(268632102))
                || enabled) {
            writeText(writer, sequence + 1, allowWordBreakElement);
            writeStringAttr(writer, "uof:locID", allowWordBreakLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值", paragraphProps.isWordBreakAllowed());
            writeEmpty(writer, sequence + 1);
        }
        if (paragraphProps.isSet(Integer.valueOf(268632103))
                || enabled) {
            writeText(writer, sequence + 1, punctuationControlElement);
            writeStringAttr(writer, "uof:locID", punctuationControlLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值", paragraphProps.isLineStartEndPunctuationControl());
            writeEmpty(writer, sequence + 1);
        }
        if (paragraphProps.isSet(Integer.valueOf(268632104))
                || enabled) {
            writeText(writer, sequence + 1, punctuationCompressElement);
            writeStringAttr(writer, "uof:locID", punctuationCompressLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值", paragraphProps.isPunctuationAtLineStartCompressed());
            writeEmpty(writer, sequence + 1);
        }
        if (paragraphProps.isSet(Integer.valueOf(268632105))
                || enabled) {
            writeText(writer, sequence + 1, chineseEdgeCharElement);
            writeStringAttr(writer, "uof:locID", chineseEdgeCharLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值", paragraphProps.isChineseFirstLastCharRule());
            writeEmpty(writer, sequence + 1);
        }
        if (paragraphProps.isSet(Integer.valueOf(268632106))
                || enabled) {
            writeText(writer, sequence + 1, autoAdjustLatinSpaceElement);
            writeStringAttr(writer, "uof:locID", autoAdjustLatinLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值", paragraphProps.isAutoAdjustLatinSpacing());
            writeEmpty(writer, sequence + 1);
        }
        if (paragraphProps.isSet(Integer.valueOf(268632107))
                || enabled) {
            writeText(writer, sequence + 1, autoAdjustDigitSpaceElement);
            writeStringAttr(writer, "uof:locID", autoAdjustDigitLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值", paragraphProps.isAutoAdjustCjkNumberSpacing());
            writeEmpty(writer, sequence + 1);
        }
        if (paragraphProps.isSet(Integer.valueOf(268632108))
                || enabled) {
            writeText(writer, sequence + 1, gridRightIndentElement);
            writeStringAttr(writer, "uof:locID", gridRightIndentLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值", paragraphProps.isAutoAdjustRightIndent());
            writeEmpty(writer, sequence + 1);
        }

        // 段间距
        if (paragraphProps.isSet(Integer.valueOf(268632079))
                || paragraphProps.isSet(Integer.valueOf(268632081))) {
            writeText(writer, sequence + 1, paragraphSpacingElement);
            writeStringAttr(writer, "uof:locID", paragraphSpacingLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            if (paragraphProps.isSet(Integer.valueOf(268632079))) {
                writeText(writer, sequence + 2,
                        spaceBeforeElement);
                writeStringAttr(writer, "uof:locID",
                        spaceBeforeLocId);
                byte spaceBeforeUnit = paragraphProps.getSpaceBeforeUnit();
                if (spaceBeforeUnit == 0) {
                    writeText(writer, sequence + 3, "字:自动");
                    writeStringAttr(writer, "uof:locID", "t0198");
                    closeEmptyTag(writer, sequence + 3);
                } else if (spaceBeforeUnit == 2) {
                    writeText(writer, sequence + 3, "字:绝对值");
                    writeStringAttr(writer, "uof:locID", "t0199");
                    writeStringAttr(writer, "uof:attrList", "值");
                    writeStringAttr(writer, "字:值",
                            String.valueOf(paragraphProps.getSpaceBefore()));
                    writeEmpty(writer, sequence + 3);
                } else if (spaceBeforeUnit == 1) {
                    writeText(writer, sequence + 3, "字:相对值");
                    writeStringAttr(writer, "uof:locID", "t0200");
                    writeStringAttr(writer, "uof:attrList", "值");
                    writeStringAttr(writer, "字:值",
                            String.valueOf(paragraphProps.getSpaceBefore()));
                    writeEmpty(writer, sequence + 3);
                }
                writeEmpty(writer, sequence + 2);

            }
            if (paragraphProps.isSet(Integer.valueOf(268632081))) {
                writeText(writer, sequence + 2, spaceAfterElement);
                writeStringAttr(writer, "uof:locID", spaceAfterLocId);
                byte spaceAfterUnit = paragraphProps.getSpaceAfterUnit();
                if (spaceAfterUnit == 0) {
                    writeText(writer, sequence + 3, "字:自动");
                    writeStringAttr(writer, "uof:locID", "t0201");
                    closeEmptyTag(writer, sequence + 3);
                } else if (spaceAfterUnit == 2) {
                    writeText(writer, sequence + 3, "字:绝对值");
                    writeStringAttr(writer, "uof:locID", "t0202");
                    writeStringAttr(writer, "uof:attrList", "值");
                    writeStringAttr(writer, "字:值",
                            String.valueOf(paragraphProps.getSpaceAfter()));
                    writeEmpty(writer, sequence + 3);
                } else if (spaceAfterUnit == 1) {
                    writeText(writer, sequence + 3, "字:相对值");
                    writeStringAttr(writer, "uof:locID", "t0203");
                    writeStringAttr(writer, "uof:attrList", "值");
                    writeStringAttr(writer, "字:值",
                            String.valueOf(paragraphProps.getSpaceAfter()));
                    writeEmpty(writer, sequence + 3);
                }
                writeEmpty(writer, sequence + 2);
            }
            writeEmpty(writer, sequence + 1);
        }
        // 段中不分页
        if (paragraphProps.isSet(Integer.valueOf(268632088))
                || enabled) {
            writeText(writer, sequence + 1, keepLinesElement);
            writeStringAttr(writer, "uof:locID", keepLinesLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值", paragraphProps.isKeepLinesTogether());
            writeEmpty(writer, sequence + 1);
        }
        if (paragraphProps.isSet(Integer.valueOf(268632089))
                || enabled) {
            writeText(writer, sequence + 1, keepNextElement);
            writeStringAttr(writer, "uof:locID", keepNextLocId);
            writeStringAttr(writer, "uof:attrList", "值");
            writeBooleanAttr(writer, "字:值", paragraphProps.isSameLineAsNextParagraph());
            writeEmpty(writer, sequence + 1);
        }


        if (paragraphProps.hasCharProperties()) {
            CharProperties props = paragraphProps.createChildren();
            CharacterProperties charHandler = new CharacterProperties(props,
                    document);
            charHandler.setLocId(sentenceLocId);
            charHandler.writeIndent(writer, sequence + 1);
        }
        
        if (paragraphProps.isSet(Integer.valueOf(268632110))) {
            writeText(writer, sequence + 1, "字:显示模式");
            writeStringAttr(writer, "uof:locID", "t0216");
            writeAttr(writer, String.valueOf(paragraphProps.getCharsPerLine()));
            writeEmpty(writer, sequence + 1);
        }
        
        if (!getNested()) {
            writeEmpty(writer, sequence);
        }

    }

    /**
     * @return Returns the nested.
     */
    public boolean getNested() {
        return nested;
    }


    /**
     * @param nested The nested to set.
     */
    public void setNested(boolean nested) {
        this.nested = nested;
    }
}
