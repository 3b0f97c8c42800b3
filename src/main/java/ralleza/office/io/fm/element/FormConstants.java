/*
 * Holds the string and numeric constants shared by the form-model parsers: element tag names,
 * attribute names, Chinese display labels, event attribute names, defaults and date patterns. As
 * interface fields they are implicitly public, static and final, and implementers such as
 * DatasetParser can use them unqualified. DocumentParser matches control tags and formmodel
 * attributes against these values with case-sensitive equals and SAX getValue, so changing a
 * string changes which XML is recognised. ZujianParser compares several of them, including
 * enableAttr, zujianTypeAttr, zujianNameAttr and paramTag, to element names rather than to
 * attributes.
 */
package ralleza.office.io.fm.element;

public interface FormConstants {
	public static final int zeroCode=0x00;
	public static final int escapeCode=0x1B;
	/**
	 * These size-mode keywords are stored in lower case, so any equals comparison against them
	 * will miss mixed-case input such as "FitPage".
	 */
	public static final String originalSizeValue="originalsize";
	public static final String fitHeightValue="fitheight";
	public static final String fitWidthValue="fitwidth";
	public static final String fitPageValue="fitpage";
	public static final String fixedSizeValue="fixedsize";
	
	/**
	 * Chinese display labels, one per property, kept apart from the XML attribute names further
	 * down; docNameLabel holds the same text as DocumentParser.docNameAttr.
	 */
	public static final String docNameLabel="文档名称";
	public static final String identifierLabel="标识符";
	public static final String typeLabel="类型";
	public static final String xCoordLabel="X坐标";
	public static final String yCoordLabel="Y坐标";
	public static final String heightLabel="高度";
	public static final String widthLabel="宽度";
	public static final String fgColorLabel="前景色";
	public static final String bgColorLabel="背景色";
	public static final String toolbarLabel="工具栏";
	public static final String columnCodeLabel="栏目代码";
	public static final String columnNameLabel="栏目名称";
	public static final String fieldLabel="字段";
	public static final String sourceLabel="来源";
	public static final String dataTypeLabel="数据类型";
	public static final String tabOrderLabel="Tab键次序";
	public static final String titleLabel="标题";
	public static final String textLabel="文本";
	public static final String styleLabel="样式";
	public static final String styleClassLabel="样式类";
	public static final String connectObjLabel="关联对象";
	public static final String visibleLabel="是否显示";
	public static final String enableLabel="是否可用";
	public static final String passwordLabel="是否密码";
	public static final String readOnlyLabel="是否只读";
	public static final String hiddenLabel="是否隐藏域";
	public static final String autoNewlineLabel="是否自动换行";
	public static final String selectedLabel="是否选择";
	public static final String selectedValueLabel="选择表示值";
	public static final String fillTypeLabel="填充类型";
	public static final String sortKeyLabel="排序字段";
	public static final String arrangeLabel="排列方式";
	public static final String valueLabel="数值";
	public static final String conditionLabel="条件";
	public static final String indexValueLabel="索引值";
	public static final String showLengthLabel="显示长度";
	public static final String defaultValueLabel="默认数值";
	public static final String returnDateTypeLabel="返回日期类型";
	public static final String groupNameLabel="组名";
	public static final String subItemLabel="子项目";
	public static final String horizontalLabel="水平";
	public static final String textAlignLabel="文字对齐";
	public static final String verticalLabel="垂直";
	public static final String formatLabel="格式";
	public static final String picPathLabel="图像路径";
	public static final String bgPicLabel="背景图片";
	public static final String tipLabel="提示信息";
	public static final String locationLabel="位置";
	public static final String lineWidthLabel="线宽";
	public static final String fontSizeLabel="字号";
	public static final String fontLabel="字体";
	public static final String fontStyleLabel="字体样式";
	public static final String borderColorLabel="边框颜色";
	public static final String bulletLabel="项目符号";
	public static final String linkAddressLabel="链接地址";
	public static final String targetLabel="目标";
	public static final String borderLabel="边框";
	public static final String leftBorderLabel="左边框";
	public static final String rightBorderLabel="右边框";
	public static final String topBorderLabel="上边框";
	public static final String bottomBorderLabel="下边框";
	public static final String multilineLabel="多行属性";
	public static final String alignLabel="水平对齐方式";
	public static final String valignLabel="垂直对齐方式";
	public static final String rowNumberLabel="行号";
	public static final String columnNumberLabel="列号";
	public static final String includeControlLabel="包含控件";
	/**
	 * fillTypeAltLabel, sortKeyAltLabel, tipAltLabel and groupNameAltLabel hold the same text as
	 * fillTypeLabel, sortKeyLabel, tipLabel and groupNameLabel, so comparing label text cannot
	 * tell the two constants of a pair apart.
	 */
	public static final String fillTypeAltLabel="填充类型";
	public static final String sortKeyAltLabel="排序字段";
	public static final String maxLengthLabel="最大长度";
	public static final String rowCountLabel="行数";
	public static final String columnCountLabel="列数";
	public static final String tipAltLabel="提示信息";
	public static final String groupNameAltLabel="组名";
	public static final String borderWidthLabel="边框粗细";
	public static final String cellSpacingLabel="单元格间距";
	public static final String cellPaddingLabel="单元格填充";
	public static final String propertyParamLabel="属性参数";
	public static final String testLabel="测试";
	public static final String picTypeLabel="图像类型";
	public static final String rowSpanLabel="合并行数";
	public static final String colSpanLabel="合并列数 ";
	public static final String allowChildrenLabel="允许有子对象";
	public static final String autoResizeLabel="自动调整大小";
	
	
	/**
	 * viewTag and eventTag mark the sections ZujianParser tracks; child tags arriving while either
	 * one is the current tag are forwarded to ViewHandler.
	 */
	public static final String viewTag="view";
	public static final String eventTag="event";
	
	/**
	 * Control tags. DocumentParser maps every tag from labelTag to zujianTag except trTag and
	 * tdTag to a new shape and handler; for example "rectangle" becomes a GraphShape read by
	 * RectangleHandler, and "table" becomes a Table read by TableHandler.
	 */
	public static final String labelTag="label";
	public static final String textTag="text";
	public static final String multTextTag="multtext";
	public static final String checkboxTag="checkbox";
	public static final String radioTag="radio";
	public static final String listTag="list";
	public static final String comboboxTag="combobox";
	public static final String dateTag="date";
	public static final String timeTag="time";
	public static final String pictureTag="picture";
	public static final String lineTag="line";
	public static final String rectangleTag="rectangle";
	public static final String roundTag="round";
	public static final String tableTag="table";
	public static final String trTag="tr";
	public static final String tdTag="td";
	public static final String buttonTag="button";
	public static final String browseTag="browse";
	public static final String wordTag="word";
	public static final String linkTag="link";
	public static final String zujianTag="zujian";
	/**
	 * documentTag has the same value as DocumentParser.DOCUMENT_TAG, and formModelTag names the
	 * child whose attributes DocumentParser turns into page geometry and PageSetup values.
	 */
	public static final String documentTag="document";
	public static final String documentsTag="documents";
	public static final String formModelTag="formmodel";
	public static final String panelTag="panel";
	
	
	
	
	/**
	 * Attribute names as written in the XML. SAX Attributes.getValue compares qualified names
	 * exactly, so these lower-case spellings must match the file character for character; idAttr
	 * and nameAttr equal the literals DatasetParser looks up.
	 */
	public static final String idAttr="id";
	public static final String xAttr="x";
	public static final String yAttr="y";
	public static final String heightAttr="height";
	public static final String widthAttr="width";
	public static final String typeAttr="type";
	public static final String columnCodeAttr="columncode";
	public static final String columnNameAttr="columnname";
	public static final String fillColumnAttr="fillcolumn";
	public static final String dataSourceAttr="datasource";
	public static final String colDataTypeAttr="coldatatype";
	public static final String textAttr="text";
	public static final String arrayAttr="array";
	public static final String titleAttr="title";
	public static final String fontSizeAttr="fontsize";
	public static final String fontAttr="font";
	public static final String picAttr="pic";
	public static final String fgColorAttr="fgcolor";
	public static final String bgColorAttr="bgcolor";
	public static final String multilineAttr="multiline";
	public static final String frameAttr="frame";
	public static final String tabIndexAttr="tabindex";
	public static final String accessKeyAttr="accesskey";
	public static final String styleAttr="style";
	public static final String styleClassAttr="styleclass";
	public static final String toolbarTag="toolbar";
	public static final String jarListAttr="jarlist";
	public static final String isBoldAttr="isbold";
	public static final String isItalicsAttr="isitalics";
	public static final String isUnderlineAttr="isunderline";
	public static final String connectObjAttr="connectobj";
	public static final String autoNewlineAttr="autonewline";
	public static final String includeControlAttr="includecontrol";
	
	
	
	public static final String visibleAttr="visiable";
	public static final String enableAttr="enable";
	public static final String passwordAttr="password";
	public static final String readOnlyAttr="readonly";
	public static final String hiddenAttr="hidden";
	public static final String showLengthAttr="showlength";
	public static final String maxLengthAttr="maxlength";
	public static final String selectedAttr="selected";
	public static final String selectedValueAttr="selectedvalue";
	public static final String rowCountAttr="rowcount";
	public static final String columnCountAttr="columncount";
	public static final String rowSpanAttr="rowspan";
	public static final String colSpanAttr="colspan";
	public static final String borderColorDarkAttr="bordercolordark";//边框颜色
	public static final String borderColorLightAttr="bordercolorlight";//边框颜色
	public static final String bgPicAttr="bgpic";
	public static final String borderAttr="border";//边框粗细
	public static final String borderColorAttr="bordercolor";//边框颜色
	public static final String cellPaddingAttr="cellpadding";//单元格内空白
	public static final String cellSpacingAttr="cellspacing";//单元格间距
	/**
	 * The frame side names, like startPoint, endPoint, listType and linkAddress below, are camel
	 * case, unlike the rest. Because matching is exact, an attribute written as "frameleft" would
	 * not be found.
	 */
	public static final String frameLeftAttr="frameLeft";
	public static final String frameRightAttr="frameRight";
	public static final String frameTopAttr="frameTop";
	public static final String frameBottomAttr="frameBottom";
	public static final String targetAttr="target";
	public static final String fillTypeAttr="filltype";
	public static final String sortKeyAttr="sortkey";
	public static final String valueAttr="value";
	public static final String conditionAttr="condition";
	public static final String optionsAttr="options";
	public static final String alignAttr="align";
	public static final String valignAttr="valign";
	public static final String selectIndexAttr="selectindex";
	public static final String picTypeAttr="pictype";
	public static final String picPathAttr="picpath";
	public static final String picDataAttr="picdata";
	public static final String picSortAttr="picsort";
	public static final String picAltAttr="picalt";
	public static final String groupNameAttr="groupname";
	public static final String dateTypeAttr="datetype";
	public static final String formatAttr="format";
	public static final String nameAttr="name";
	public static final String locationAttr="location";
	public static final String lineWidthAttr="linewidth";
	public static final String lineStyleAttr="linestyle";
	public static final String zujianTypeAttr="zujiantype";
	public static final String zujianNameAttr="zujianname";
	public static final String zujianParamAttr="zujianparam";
	
	
	
	/**
	 * Event handler attribute names, all lower case in the style of HTML event attributes.
	 */
	public static final String onLoadAttr="onload";
	public static final String onUnloadAttr="onunload";
	public static final String onMouseOutAttr="onmouseout";
	public static final String onMouseOverAttr="onmouseover";
	public static final String onChangeAttr="onchange";
	public static final String onFocusOutAttr="onfocusout";
	public static final String onResizeAttr="onresize";
	public static final String onScrollAttr="onscroll";
	public static final String onBlurAttr="onblur";
	public static final String onFocusAttr="onfocus";
	public static final String onClickAttr="onclick";
	public static final String onDbClickAttr="ondbclick";
	public static final String onMouseDownAttr="onmousedown";
	public static final String onMouseUpAttr="onmouseup";
	public static final String onKeyPressAttr="onkeypress";
	public static final String onKeyDownAttr="onkeydown";
	public static final String onKeyUpAttr="onkeyup";
	public static final String onMouseMoveAttr="onmousemove";
	public static final String startPointAttr="startPoint";
	public static final String endPointAttr="endPoint";
	public static final String listTypeAttr="listType";
	public static final String linkAddressAttr="linkAddress";
	
	/**
	 * ZujianParser matches paramTag as an element name inside view, where its text carries an
	 * address plus name=value pairs. zujianTagAlt holds the same text as zujianTag.
	 */
	public static final String paramTag="param";
	public static final String zujianTagAlt="zujian";
	
	public static final String testValueOne="ceshi";
	public static final String testValueTwo="ceshi final ";
	

	
	
	
	/**
	 * Default numbers and strings, including the default font name, two alignment words, and white
	 * and black as # hex colour strings.
	 */
	public static final double zeroDoubleA=0;
	public static final double zeroDoubleB=0;
	public static final int defaultSizeA=40;
	public static final int defaultSizeB=15;
	public static final String defaultFontName="宋体";
	public static final String leftAlign="left";
	public static final String middleAlign="middle";
	public static final int zeroIntA=0;
	public static final int zeroIntB=0;
	public static final int fullPercent=100;
	public static final int tenValue=10;
	public static final String emptyText="";
	public static final String whiteHex="#FFFFFF";
	public static final String blackHex="#000000";
	
	/**
	 * Date patterns in SimpleDateFormat syntax, where yyyy is the year, MM the two-digit month and
	 * dd the two-digit day; the last three patterns differ only in their separator.
	 */
	public static final String dateFormatChinese="yyyy年MM月dd日";
	public static final String dateFormatDash="yyyy-MM-dd";
	public static final String dateFormatSlash="yyyy/MM/dd";
	public static final String dateFormatDot="yyyy.MM.dd";
	public static final String zeroText="0";
	public static final String solidCircleLabel="实心圆";
	public static final String lineSingleName="line_single";
	
	
}
