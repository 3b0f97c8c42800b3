/*
 * Converts a chart's category-axis element between UOF XML and a CharacterFormat model in both
 * directions. During SAX parsing, startElement copies the axis tick attributes and the 表:数值
 * attributes straight into the model. It hands 表:边框 and 表:字体 to child handlers pushed on the
 * handler stack, and turns on text recording for leaf elements. endElement then converts that
 * recorded text and stores it, and finishElement copies a finished border child's result into the
 * model. writeIndent goes the other way: it emits the axis tag and its attributes, then font,
 * line, number, tick and alignment children, chosen by which keys the model holds.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.CharacterFormat;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.BorderHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * <b>概述: </b><br>
 * 提供对应的表:分类轴节点的解析操作. 文档中该节点可使用的属性列表为: 主刻度类型, 次刻度类型和刻度线标志. 可包括的子节点包括:
 * 
 * <ul>
 * <li>表:字体</li>
 * <li>表:边框</li>
 * <li>表:数值</li>
 * <li>表:刻度</li>
 * <li>表:对齐</li>
 * </ul>
 * 
 * 这些元素的具体解析操作会调用若干用来解析特殊内容的子解析器来完成. 本解析器主要处理表:最小值, 表:最大值, 和表:主单位等节点的内容.
 */
public class CategoryAxisHandler extends XmlNodeHandler implements
        UofConstants {

    /** 分类轴节点的文档中的标签名称: 表:分类轴 */
    public static final String AXIS_TAG = "表:分类轴";

    /** 分类轴节点对应的属性值数据: s0061 */
    public static final String AXIS_LOC_ID = "s0061";

    /** 分类轴在文档中定义的属性名称列表: 主刻度类型 次刻度类型 刻度线标志 */
    public static final String AXIS_ATTR_LIST = "主刻度类型 次刻度类型 刻度线标志";

    /** 主刻度类型属性: 表:主刻度类型 */
    public static final String MAJOR_TICK_TYPE_ATTR = "表:主刻度类型";

    /** 次刻度类型属性: 表:次刻度类型 */
    public static final String MINOR_TICK_TYPE_ATTR = "表:次刻度类型";

    /** 刻度线标志属性: 表:刻度线标志 */
    public static final String TICK_MARK_FLAG_ATTR = "表:刻度线标志";

    /** 最小值元素的文档中的标签名称: 表:最小值 */
    public static final String MIN_VALUE_TAG = "表:最小值";

    /** 数字的文档中的标记内容: 表:数值 */
    public static final String NUMBER_VALUE_TAG = "表:数值";

    /** 数字在文档中定义的属性名称列表: 链接到源 分类名称 格式码 */
    public static final String NUMBER_ATTR_LIST = "链接到源 分类名称 格式码";

    /** 数字对应的数据节点属性值: s0063 */
    public static final String NUMBER_LOC_ID = "s0063";

    /** 链接到源属性 表:链接到源, 决定数字的格式是否与源数据一致 */
    public static final String LINK_TO_SOURCE_ATTR = "表:链接到源";

    /** 分类名称属性: 表:分类名称 */
    public static final String CATEGORY_NAME_ATTR = "表:分类名称";

    /** 格式码属性: 表:格式码 */
    public static final String FORMAT_CODE_ATTR = "表:格式码";

    /** 刻度元素的文档中的标签名称: 表:刻度 */
    public static final String TICK_MARK_TAG = "表:刻度";

    /** 刻度元素对应的数据节点属性值: s0064 */
    public static final String TICK_LOC_ID = "s0064";

    /** 最小值元素对应的数据节点属性值: s0065 */
    public static final String MIN_VALUE_LOC_ID = "s0065";

    /** 最大值元素的文档中的标签名称: 表:最大值 */
    public static final String MAX_VALUE_TAG = "表:最大值";

    /** 最大值元素对应的数据节点属性值: s0066 */
    public static final String MAX_VALUE_LOC_ID = "s0066";

    /** 主单位元素的文档中的标签名称: 表:主单位 */
    public static final String MAJOR_UNIT_TAG = "表:主单位";

    /** 主单位元素对应的数据节点属性值: s0067 */
    public static final String MAJOR_UNIT_LOC_ID = "s0067";

    /** 次单位元素的文档中的标签名称: 表:次单位 */
    public static final String MINOR_UNIT_TAG = "表:次单位";

    /** 次单位元素对应的数据节点属性值: s0068 */
    public static final String MINOR_UNIT_LOC_ID = "s0068";

    /** 分类交叉点元素的文档中的标签名称: 表:分类交叉点 */
    public static final String CATEGORY_CROSS_POINT_TAG = "表:分类交叉点";

    /** 分类交叉点元素对应的数据节点属性值: s0069 */
    public static final String CATEGORY_CROSS_POINT_LOC_ID = "s0069";

    /** 单位元素的文档中的标签名称: 表:单位 */
    public static final String UNIT_TAG = "表:单位";

    /** 单位元素对应的数据节点属性值: s0070 */
    public static final String UNIT_LOC_ID = "s0070";

    /** 显示单位元素的文档中的标签名称: 表:显示单位 */
    public static final String DISPLAY_UNIT_TAG = "表:显示单位";

    /** 显示单位元素对应的数据节点属性值: s0071 */
    public static final String DISPLAY_UNIT_LOC_ID = "s0071";

    /** 显示单位元素的属性列表: 值 */
    public static final String VALUE_ATTR_SECONDARY = "值";

    /** 对数元素的文档中的标签名称: 表:对数 */
    public static final String LOGARITHM_TAG = "表:对数";

    /** 对数元素对应的数据节点属性值: s0072 */
    public static final String LOGARITHM_LOC_ID = "s0072";

    /** 对数元素的属性列表: 值 */
    public static final String VALUE_ATTR2 = "值";

    /** 数值次序反转元素的文档中的标签名称: 表:数值次序反转 */
    public static final String VALUE_REVERSE_ORDER_TAG = "表:数值次序反转";

    /** 数值次序反转元素对应的数据节点属性值: s0073 */
    public static final String VALUE_REVERSE_ORDER_LOC_ID = "s0073";

    /** 值属性: 表:值 */
    public static final String VALUE_ATTR = "表:值";

    /** 数值交叉点元素的文档中的标签名称: 表:数值交叉点 */
    public static final String VALUE_CROSS_POINT_TAG = "表:数值交叉点";

    /** 数值交叉点元素对应的数据节点属性值: s0074 */
    public static final String VALUE_CROSS_POINT_LOC_ID = "s0074";

    /** 分类标签数元素的文档中的标签名称: 表:分类标签数 */
    public static final String CATEGORY_LABEL_COUNT_TAG = "表:分类标签数";

    /** 分类标签数元素对应的数据节点属性值: s0075 */
    public static final String CATEGORY_LABEL_COUNT_LOC_ID = "s0075";

    /** 分类刻度数元素的文档中的标签名称: 表:分类刻度数 */
    public static final String CATEGORY_TICK_COUNT_TAG = "表:分类刻度数";

    /** 分类刻度数元素对应的数据节点属性值: s0076 */
    public static final String CATEGORY_TICK_COUNT_LOC_ID = "s0076";

    /** 分类次序反转元素的文档中的标签名称: 表:分类次序反转 */
    public static final String CATEGORY_REVERSE_ORDER_TAG = "表:分类次序反转";

    /** 分类次序反转元素对应的数据节点属性值: s0077 */
    public static final String CATEGORY_REVERSE_ORDER_LOC_ID = "s0077";

    /** 对齐元素的文档中的标签名称: 表:对齐 */
    public static final String ALIGNMENT_TAG = "表:对齐";

    /** 对齐元素对应的数据节点属性值: s0020 */
    public static final String ALIGNMENT_LOC_ID = "s0020";

    /** 文字方向元素的文档中的标签名称: 表:文字方向 */
    public static final String TEXT_DIRECTION_TAG = "表:文字方向";

    /** 文字方向元素对应的数据节点属性值: s0118 */
    public static final String TEXT_DIRECTION_LOC_ID = "s0118";

    /** 旋转角度元素的文档中的标签名称: 表:旋转角度 */
    public static final String ROTATION_ANGLE_TAG = "表:旋转角度";

    /** 旋转角度元素对应的数据节点属性值: s0119 */
    public static final String ROTATION_ANGLE_LOC_ID = "s0119";

    /** 偏移量元素的文档中的标签名称: 表:偏移量 */
    public static final String OFFSET_TAG = "表:偏移量";

    /** 偏移量元素对应的数据节点属性值: s0081 */
    public static final String OFFSET_LOC_ID = "s0081";

    /** 主要用来描述对应的分类轴对象 */
    private CharacterFormat axisModel;

    /** 文档级上下文对象, 可以方便找到具体的主题引用设置 */
    private Workbook styleContext;

    /**
     * Builds a handler with no workbook, so each FontStyleParser it creates gets a null context.
     * startElement and endElement use the model without a null check, so it must be set before
     * parsing; only writeIndent checks it for null.
     */
    public CategoryAxisHandler(CharacterFormat axisModel) {
        super();
        this.axisModel = axisModel;
    }

    /**
     * Like the one-argument form, but also keeps the workbook and passes it unchanged to every
     * FontStyleParser made here, both when reading and when writing 表:字体.
     */
    public CategoryAxisHandler(CharacterFormat axisStyle,
            Workbook styleContext) {
        super();
        this.axisModel = axisStyle;
        this.styleContext = styleContext;
    }

    /**
     * 处理对应的分类轴设置
     * 
     * {@inheritDoc}
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName,
            Attributes atts) {
        // 默认不记录文本内容
        super.setRecording(false);
        // Because recording is cleared on every start tag, only the leaf elements switched on
        // below collect text. The axis element is recognised by the name this handler was
        // registered under, and for it only the three tick attributes are read.
        if (getElementName().equalsIgnoreCase(qName)) {
            if (isDebug()) {
                System.out
                        .println(getClass().getSimpleName() + "开始节点" + qName); //$NON-NLS-1$
            }
            // One variable is reused for each lookup. An absent attribute leaves the matching
            // model property as it was.
            String value = null;

            // 主刻度类型属性
            if ((value = atts.getValue(MAJOR_TICK_TYPE_ATTR)) != null) {
                // The tick type text is turned into a code by FormatNames.parseTickMark and kept
                // in the fill-mode slot. writeIndent reads the same slot back through
                // tickMarkName, so both sides must keep this pairing for values to round-trip.
                axisModel.setFillMode(FormatNames.parseTickMark(value));
            }
            // 次刻度类型属性
            if ((value = atts.getValue(MINOR_TICK_TYPE_ATTR)) != null) {
                // Minor tick type goes through parseMinorTickMark into the border-style slot,
                // which writeIndent formats with tickMarkName.
                axisModel
                        .setBorderStyle(FormatNames.parseMinorTickMark(value));
            }
            // 刻度线标志属性
            if ((value = atts.getValue(TICK_MARK_FLAG_ATTR)) != null) {
                // The tick label flag is stored as the alignment, and tickLabelPositionName is its
                // counterpart when writing.
                axisModel.setAlignment(FormatNames
                        .parseTickLabelPosition(value));
            }
        } else if (qName.equalsIgnoreCase("表:边框")) {
            // 使用边框处理器来处理
            BorderHandler borderHandler = new BorderHandler();
            // 设置当前解析器为下层解析器的上级解析器
            borderHandler.setParent(this);
            // Setting the element name lets the child recognise this very tag as its own root when
            // the start event is forwarded below.
            borderHandler.setElementName(qName);
            // 切换为下层的解析器
            getHandlerStack().push(borderHandler);
            // The child is pushed first and then handed the event this handler already received,
            // so the border's attributes are not lost. Its result comes back through
            // finishElement.
            borderHandler.startElement(namespaceURI, localName, qName,
                    atts);
         
        // 处理数字的节点
        } else if (qName.equalsIgnoreCase(NUMBER_VALUE_TAG)) {
            // 这里直接读取属性
            String value = null;
            // 链接到源属性 表:链接到源
            if ((value = atts.getValue(LINK_TO_SOURCE_ATTR)) != null) {
                // Boolean.valueOf is true only for the text true in any letter case. So
                // 链接到源="TRUE" sets underline to true, while "1" or "yes" sets it to false.
                axisModel.setUnderline(Boolean.valueOf(value)
                        .booleanValue());
            }
            // 分类名称 表:分类名称
            if ((value = atts.getValue(CATEGORY_NAME_ATTR)) != null) {
                // The category name is converted by FormatNames.parseFormatCategory and stored as
                // the vertical alignment. It is written back through formatCategoryName.
                axisModel.setVerticalAlign(FormatNames
                        .parseFormatCategory(value));
            }
            // 格式码属性 表:格式码
            if ((value = atts.getValue(FORMAT_CODE_ATTR)) != null) {
                // The format code is stored verbatim as the model text, with no parsing or
                // checking.
                axisModel.setText(value);
            }
        } else if (qName.equalsIgnoreCase("表:字体")) {
            // 使用字体解析器来辅助解析
            FontStyleParser fontStyleParser = new FontStyleParser(
                    axisModel, styleContext);
            // The font parser is built around the axis model and workbook instead of handing a
            // result back, because finishElement collects only from BorderHandler children.
            fontStyleParser.setParent(this);
            fontStyleParser.setElementName(qName);
            getHandlerStack().push(fontStyleParser);
            fontStyleParser.startElement(namespaceURI, localName, qName,
                    atts);

        } else if (qName.equalsIgnoreCase(TICK_MARK_TAG)) {
            // 刻度节点本身不需要处理
        } else if (qName.equalsIgnoreCase(MIN_VALUE_TAG)) {
            // This and each following leaf element only switch recording on. Their text
            // accumulates until the matching end tag, where endElement converts it.
            super.setRecording(true);
        } else if (qName.equalsIgnoreCase(MAX_VALUE_TAG)) {
            super.setRecording(true);
        } else if (qName.equalsIgnoreCase(MAJOR_UNIT_TAG)) {
            super.setRecording(true);
        } else if (qName.equalsIgnoreCase(MINOR_UNIT_TAG)) {
            super.setRecording(true);
        } else if (qName.equalsIgnoreCase(CATEGORY_CROSS_POINT_TAG)) {
            super.setRecording(true);

        } else if (qName.equalsIgnoreCase(UNIT_TAG)) {
            super.setRecording(true);
        } else if (qName.equalsIgnoreCase(DISPLAY_UNIT_TAG)) {
            super.setRecording(true);
        } else if (qName.equalsIgnoreCase(LOGARITHM_TAG)) {
            super.setRecording(true);
        } else if (qName.equalsIgnoreCase(VALUE_REVERSE_ORDER_TAG)) {
            super.setRecording(true);
        } else if (qName.equalsIgnoreCase(VALUE_CROSS_POINT_TAG)) {
            super.setRecording(true);

        } else if (qName.equalsIgnoreCase(CATEGORY_LABEL_COUNT_TAG)) {
            super.setRecording(true);
        } else if (qName.equalsIgnoreCase(CATEGORY_TICK_COUNT_TAG)) {
            super.setRecording(true);
        } else if (qName.equalsIgnoreCase(CATEGORY_REVERSE_ORDER_TAG)) {
            super.setRecording(true);
        } else if (qName.equalsIgnoreCase(ALIGNMENT_TAG)) {
            // 对齐节点本身不需要处理
        } else if (qName.equalsIgnoreCase(TEXT_DIRECTION_TAG)) {
            // The 表:对齐 and 表:刻度 wrappers stay unrecorded, but their leaf children, like this one,
            // are recorded like the others.
            super.setRecording(true);
        } else if (qName.equalsIgnoreCase(ROTATION_ANGLE_TAG)) {
            super.setRecording(true);
        } else if (qName.equalsIgnoreCase(OFFSET_TAG)) {
            super.setRecording(true);
        }
    }

    /**
     * 处理分类轴内文本内容的处理
     * 
     * {@inheritDoc}
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) {

        // Text recorded since the matching start tag is converted here. Float.parseFloat and
        // Integer.valueOf throw NumberFormatException on text that is not a number of their kind
        // (for example "1.5" for an integer field), and the exception leaves this method before
        // super.endElement runs.
        if (qName.equalsIgnoreCase(MIN_VALUE_TAG)) {
        	// Text of 表:最小值 such as "0.5" becomes 0.5f in scaleX.
        	axisModel.setScaleX(Float.parseFloat(getText()));
        	
        } else if (qName.equalsIgnoreCase(MAX_VALUE_TAG)) {
        	// The maximum value is kept in the spacing slot.
        	axisModel.setSpacing(Float.parseFloat(getText()));
        	
        } else if (qName.equalsIgnoreCase(MAJOR_UNIT_TAG)) {
        	axisModel.setScaleY(Float.parseFloat(getText()));
        	
        } else if (qName.equalsIgnoreCase(MINOR_UNIT_TAG)) {
        	// The minor unit goes to offsetX, and the category crossing point goes to offsetY.
        	axisModel.setOffsetX(Float.parseFloat(getText()));
  
        } else if (qName.equalsIgnoreCase(CATEGORY_CROSS_POINT_TAG)) {
        	axisModel.setOffsetY(Float.parseFloat(getText()));
        
        } else if (qName.equalsIgnoreCase(UNIT_TAG)) {
        	// Unit text is mapped by parseDisplayUnit into the line-cap slot.
        	axisModel.setLineCap(FormatNames.parseDisplayUnit(getText()));
        	 
        } else if (qName.equalsIgnoreCase(DISPLAY_UNIT_TAG)) {
        	// Boolean elements follow Boolean.valueOf, so only true in any letter case gives true.
        	// Empty or other text quietly gives false instead of an error.
        	axisModel.setVisible(Boolean.valueOf(getText()).booleanValue());
        	
        } else if (qName.equalsIgnoreCase(LOGARITHM_TAG)) {
        	
        	axisModel.setEnabled(Boolean.valueOf(getText()).booleanValue());
        	
        } else if (qName.equalsIgnoreCase(VALUE_REVERSE_ORDER_TAG)) {
       
        	axisModel.setLocked(Boolean.valueOf(getText()).booleanValue());
        	
        } else if (qName.equalsIgnoreCase(VALUE_CROSS_POINT_TAG)) {
        	// Integer elements use Integer.valueOf, so the text "3" sets rows to 3, while "3.0" or
        	// " 3" throws.
        	axisModel.setRows(Integer.valueOf(getText()).intValue());
        	
        }
        else if (qName.equalsIgnoreCase(CATEGORY_LABEL_COUNT_TAG)) {
       
        	axisModel.setColumns(Integer.valueOf(getText()).intValue());
        	
        } else if (qName.equalsIgnoreCase(CATEGORY_TICK_COUNT_TAG)) {
        	
        	axisModel.setIndex(Integer.valueOf(getText()).intValue());
        	
        } else if (qName.equalsIgnoreCase(CATEGORY_REVERSE_ORDER_TAG)) {
        
        	axisModel.setHidden(Boolean.valueOf(getText()).booleanValue());
        	
        } else if (qName.equalsIgnoreCase(TEXT_DIRECTION_TAG)) {
        	// Text direction is converted with parseAxisOrientation and stored as priority,
        	// matching axisOrientationName in writeIndent.
        	axisModel.setPriority(FormatNames.parseAxisOrientation(getText()));        
        } else if (qName.equalsIgnoreCase(ROTATION_ANGLE_TAG)) {
        	// Rotation angle and offset are read as whole numbers into weight and size; an angle
        	// of "45" gives weight 45.
        	axisModel.setWeight(Integer.valueOf(getText()).intValue());        

        } else if (qName.equalsIgnoreCase(OFFSET_TAG)) {
        	axisModel.setSize(Integer.valueOf(getText()).intValue());        

        }
        
        
        // The base handler runs last for every tag, after any value has been stored.
        super.endElement(namespaceURI, localName, qName);
    }

    /**
     * Called when a child handler finishes. Only a BorderHandler's border is copied, into the
     * background slot that writeIndent later uses for 表:线型; any other child, such as the font
     * parser, goes straight to the base implementation.
     */
    @Override
    public void finishElement(XmlNodeHandler childHandler) {
        if (childHandler instanceof BorderHandler) {
            BorderHandler borderHandler = (BorderHandler) childHandler;
            // 获得刚刚解析的边框的内容, 设置为当前坐标轴的线型
            axisModel.setBackground(borderHandler.getBorder());
        }
        // The base call comes after the border is stored, for every kind of child.
        super.finishElement(childHandler);
    }

    /**
     * Writes the axis tag, then its child blocks one indent level deeper and their own children
     * two levels deeper. The blocks always come in the fixed order font, line, number, tick,
     * alignment.
     */
    @Override
    public void writeIndent(Writer writer, int leftDistance) {
        // 渲染节点名称
        writeText(writer, leftDistance, AXIS_TAG);
        // 本节点使用的数据引用定位
        writeAttribute(writer, "uof:locID", AXIS_LOC_ID);
        // 本节点定义的数据属性
        writeAttribute(writer, "uof:attrList", AXIS_ATTR_LIST);
        // Everything after the axis name and its two uof attributes needs a model; with a null
        // model nothing further is written.
        if (axisModel != null) {
            // 渲染坐标轴的刻度相关属性
            writeAttribute(writer, MAJOR_TICK_TYPE_ATTR, FormatNames
                    .tickMarkName(axisModel.getFillMode()));
            writeAttribute(writer, MINOR_TICK_TYPE_ATTR, FormatNames
                    .tickMarkName(axisModel.getBorderStyle()));
            writeAttribute(writer, TICK_MARK_FLAG_ATTR, FormatNames
                    .tickLabelPositionName(axisModel.getAlignment()));

            // 如果需要输出字体设置, 则渲染 表:字体
            if (axisModel.hasKeyInRange(806354950, 806354955)) {
                // The font block appears only when the model holds some key in the range tested
                // above. Its content comes from a new FontStyleParser over the same model,
                // indented one level below the 表:字体 tag.
                this.writeText(writer, leftDistance + 1, "表:字体");
                writeAttribute(writer, "uof:locID", "s0059");
                writeAttribute(writer, "uof:attrList", "样式引用");
                this.closeStartTag(writer, leftDistance + 1);
                FontStyleParser fStyleParser = new FontStyleParser(
                        axisModel, styleContext);
                fStyleParser.writeIndent(writer, leftDistance + 2);
                this.writeEndTag(writer, leftDistance);
            }
            
            // 然后再写线节点
            // 这里写的是边框的内容，所以左距离增1
            if ((axisModel.getBackground() != null)
                    && (!axisModel.isValid(Integer.valueOf(806354973),
                            axisModel.getBackground()))) {
                // 渲染 表:线型 节点, 然后由边框处理器渲染其剩余的内容
                this.writeText(writer, leftDistance + 1, "表:线型");
                // The 表:线型 block needs both a background and a false result from isValid for that
                // key and value. Its remaining attributes are written by a BorderHandler wrapped
                // around the background.
                writeAttribute(writer, "uof:locID", "s0062");
                writeAttribute(writer, "uof:attrList", "类型 宽度 边距 颜色 阴影");
                new BorderHandler(axisModel
                        .getBackground()).writeAttributes(writer,
                        leftDistance + 2);
                this.closeEmptyTag(writer, leftDistance);
            }
            //写入数字标签内容
            if (axisModel.hasKeyInRange(806354974, 806354976)) {
                // 渲染 表:数值 节点
                this.writeText(writer, leftDistance + 1, NUMBER_VALUE_TAG);
                // The 表:数值 tag opens when any key in its range is present, and each of its three
                // attributes is then written only if its own key is present. For example, a model
                // holding only a format code writes just 表:格式码.
                writeAttribute(writer, "uof:locID", NUMBER_LOC_ID);
                writeAttribute(writer, "uof:attrList", NUMBER_ATTR_LIST);
                // 属性
                if(axisModel.hasAttribute(Integer.valueOf(806354974)))
                	writeAttribute(writer, LINK_TO_SOURCE_ATTR, String.valueOf(axisModel.isUnderline()));
                if(axisModel.hasAttribute(Integer.valueOf(806354975)))
                	writeAttribute(writer, CATEGORY_NAME_ATTR, FormatNames.formatCategoryName(axisModel.getVerticalAlign()));
                if(axisModel.hasAttribute(Integer.valueOf(806354976)))
                	 writeAttribute(writer, FORMAT_CODE_ATTR, axisModel.getText());
                this.writeEndTag(writer, leftDistance);
            }
            
            //写入刻度节点内容
            this.writeText(writer, leftDistance + 1, TICK_MARK_TAG);
            // The 表:刻度 wrapper is written unconditionally, so it appears even when none of its
            // four children do. Each child carries a value turned to text with String.valueOf; for
            // example, rows 2 is written as 2.
            writeAttribute(writer, "uof:locID", TICK_LOC_ID);
            // 元素：数值交叉点
            if(axisModel.hasAttribute(Integer.valueOf(806354986)))
            {
            	// The value crossing point is written from rows, the same property endElement
            	// fills from 表:数值交叉点.
            	this.writeText(writer, leftDistance + 2, VALUE_CROSS_POINT_TAG);
                writeAttribute(writer, "uof:locID", VALUE_CROSS_POINT_LOC_ID);
                writeCharacters(writer,String.valueOf(axisModel.getRows()));
                this.writeEndTag(writer, leftDistance + 2);
            }
            //元素：分类标签数
            if(axisModel.hasAttribute(Integer.valueOf(806354987)))
            {
            	this.writeText(writer, leftDistance + 2, CATEGORY_LABEL_COUNT_TAG);
                writeAttribute(writer, "uof:locID", CATEGORY_LABEL_COUNT_LOC_ID);
                writeCharacters(writer,String.valueOf(axisModel.getColumns()));
                this.writeEndTag(writer, leftDistance + 2);
            }
            //元素：分类刻度数
            if(axisModel.hasAttribute(Integer.valueOf(806354988)))
            {
            	this.writeText(writer, leftDistance + 2, CATEGORY_TICK_COUNT_TAG);
                writeAttribute(writer, "uof:locID", CATEGORY_TICK_COUNT_LOC_ID);
                writeCharacters(writer,String.valueOf(axisModel.getIndex()));
                this.writeEndTag(writer, leftDistance + 2);
            }
            //元素：分类次序反转
            if(axisModel.hasAttribute(Integer.valueOf(806354989)))
            {
            	// Category reverse order is written from hidden as the text true or false, which
            	// endElement reads back through Boolean.valueOf.
            	this.writeText(writer, leftDistance + 2, CATEGORY_REVERSE_ORDER_TAG);
                writeAttribute(writer, "uof:locID", CATEGORY_REVERSE_ORDER_LOC_ID);
                writeCharacters(writer,String.valueOf(axisModel.isHidden()));
                this.writeEndTag(writer, leftDistance + 2);
            }
            
            // Closes 表:刻度 before the optional alignment block starts.
            this.writeEndTag(writer, leftDistance + 1);
            
            // 表:对齐 appears only when the model holds some key in its range. Inside it, text
            // direction, rotation angle and offset are each written only if their own key is
            // present.
            if (axisModel.hasKeyInRange(806354990, 806354992)) {
            	// 渲染 表:对齐 节点
                this.writeText(writer, leftDistance + 1, ALIGNMENT_TAG);
                writeAttribute(writer, "uof:locID", ALIGNMENT_LOC_ID);
                //元素：文字方向
                if(axisModel.hasAttribute(Integer.valueOf(806354990)))
                {
                	this.writeText(writer, leftDistance + 2, TEXT_DIRECTION_TAG);
                    writeAttribute(writer, "uof:locID", TEXT_DIRECTION_LOC_ID);
                    // Priority is turned back into text with axisOrientationName, the counterpart
                    // of parseAxisOrientation used when reading.
                    writeCharacters(writer,FormatNames.axisOrientationName(axisModel.getPriority()));
                    this.writeEndTag(writer, leftDistance + 2);
                }
                //元素：旋转角度
                if(axisModel.hasAttribute(Integer.valueOf(806354991)))
                {
                	this.writeText(writer, leftDistance + 2, ROTATION_ANGLE_TAG);
                    writeAttribute(writer, "uof:locID", ROTATION_ANGLE_LOC_ID);
                    writeCharacters(writer,String.valueOf(axisModel.getWeight()));
                    this.writeEndTag(writer, leftDistance + 2);
                }
                //元素：偏移量
                if(axisModel.hasAttribute(Integer.valueOf(806354992)))
                {
                	this.writeText(writer, leftDistance + 2, OFFSET_TAG);
                    writeAttribute(writer, "uof:locID", OFFSET_LOC_ID);
                    writeCharacters(writer,String.valueOf(axisModel.getSize()));
                    this.writeEndTag(writer, leftDistance + 2);
                }
            	// 最后关闭 表:对齐 节点
                this.writeEndTag(writer, leftDistance + 1);
            }
            // 最后关闭 表:分类轴 节点
            this.writeEndTag(writer, leftDistance);
        }
    }
}
