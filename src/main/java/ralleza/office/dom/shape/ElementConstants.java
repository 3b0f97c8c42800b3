/*
 * Holds, as interface constants, the fixed values for form and document elements: an int index and
 * a NameValue label and key for each element type, two kind numbers, the toolNames and toolIcons
 * arrays, and many small groups of byte codes, each followed by the string or NameValue values of
 * one property. Fields of an interface are implicitly public static final, so any class that
 * implements ElementConstants reaches all of them, and those of OfficeConstants, by simple name.
 * toolNames lists getName() values in its own order, not index order: table sits at position 1
 * although tableIndex is 14. toolIcons follows the same order for the entries it lists, such as
 * tools_table.gif at position 1. No code here maps a byte code to its value.
 */
package ralleza.office.dom.shape;

import ralleza.defs.NameValue;
import app.office.dom.OfficeConstants;

/**
 * 所有元素的常量值
 * 
 */
public interface ElementConstants extends OfficeConstants {

	// 工具元素索引
	/** 指针 */
	public static final int selectToolIndex = 0;
	/**
	 * Each element type pairs an int index with a NameValue holding a Chinese label and a
	 * lowercase key; among the element types no two keys are equal, so a key picks out one type.
	 */
	public static final NameValue selectTool = new NameValue("指针", "selecttool");
	/** 标签 */
	public static final int labelIndex = 1;
	public static final NameValue label = new NameValue("标签", "label");
	/** 文本框 */
	public static final int textIndex = 2;
	public static final NameValue text = new NameValue("文本框", "text");
	/** 多行文本框 */
	public static final int multTextIndex = 3;
	public static final NameValue multText = new NameValue("多行文本框", "multtext");
	/** 复选框 */
	public static final int checkboxIndex = 4;
	public static final NameValue checkbox = new NameValue("复选框", "checkbox");
	/** 单选框 */
	public static final int radioIndex = 5;
	public static final NameValue radio = new NameValue("单选框", "radio");
	/** 列表 */
	public static final int listIndex = 6;
	public static final NameValue list = new NameValue("列表", "list");
	/** 下拉列表 */
	public static final int comboxIndex = 7;
	public static final NameValue combox = new NameValue("下拉列表", "combox");
	/**日期*/
	public static final int dateIndex = 8;
	public static final NameValue date = new NameValue("日期", "date");
	/**时间*/
	public static final int timeIndex = 9;
	public static final NameValue time = new NameValue("时间", "time");
	/** 图片 */
	public static final int imageIndex = 10;
	public static final NameValue image = new NameValue("图片", "image");
	/** 线 */
	public static final int lineIndex = 11;
	public static final NameValue line = new NameValue("线", "line");
	/** 长方形 */
	public static final int rectangleIndex = 12;
	public static final NameValue rectangle = new NameValue("长方形", "rectangle");
	/** 圆 */
	public static final int roundIndex = 13;
	public static final NameValue round = new NameValue("圆", "round");
	/** 表格 */
	public static final int tableIndex = 14;
	public static final NameValue table = new NameValue("表格", "table");
	/** 按钮 */
	public static final int buttonIndex = 15;
	public static final NameValue button = new NameValue("按钮", "button");
	/** 浏览按钮 */
	public static final int browseIndex = 16;
	public static final NameValue browse = new NameValue("浏览按钮", "browse");
	/** 超链接 */
	public static final int superlinkIndex = 17;
	public static final NameValue superlink = new NameValue("超链接", "superlink");
	/** 字处理 */
	public static final int wordIndex = 18;
	public static final NameValue word = new NameValue("字处理", "word");
	/**公用组件*/
	public static final int zujianIndex = 20;
	/**
	 * zujianIndex is 20 and no constant here uses 19, so the indexes are not dense. The 31 types
	 * run up to ssIndex 32, so an array sized by the count of types cannot be indexed by these
	 * numbers.
	 */
	public static final NameValue zujian = new NameValue("公用组件", "zujian");
	/**面板*/
	public static final int panelIndex = 21;
	public static final NameValue panel = new NameValue("面板", "panel");
	/**签名*/
	public static final int signIndex = 22;
	public static final NameValue sign = new NameValue("签名", "sign");
	/**条形码*/
	public static final int barcodeIndex = 23;
	public static final NameValue barcode = new NameValue("条形码", "barcode");
	/**重复表*/
	public static final int repeatTableIndex = 24;
	public static final NameValue repeatTable = new NameValue("重复表", "repeattable");
	/**表格行*/
	public static final int rowIndex = 25;
	public static final NameValue row = new NameValue("表格行", "row");
	/**单元格*/
	public static final int cellIndex = 26;
	public static final NameValue cell = new NameValue("单元格", "cell");
	/**图形*/
	public static final int graphIndex = 28;
	/**
	 * graphIndex is 28 and 27 is unused, the second gap in the numbering.
	 */
	public static final NameValue graph = new NameValue("图形", "graph");
	/**框架*/
	public static final int frameIndex = 29;
	public static final NameValue frame= new NameValue("框架", "frame");
	/**重复块*/
	public static final int repeatBlockIndex = 30;
	public static final NameValue repeatBlock= new NameValue("重复块", "repeatblock");
	/**版式*/
	public static final int edfIndex = 31;
	public static final NameValue edf= new NameValue("版式", "edf");
	/**电子表格*/
	public static final int ssIndex = 32;
	public static final NameValue ss= new NameValue("电子表格", "ss");

	//元素类别
	/**文档*/
	public static final int documentKind = 10000;
	/**
	 * The kind numbers 10000 and 20000 lie far above the highest element index, 32, so the two
	 * ranges never overlap.
	 */
	public static final NameValue document= new NameValue("文档", "document");
	/**内容*/
	public static final int contentKind = 20000;
	public static final NameValue content= new NameValue("内容", "content");

	/** 工具元素名称 */
	public static final String[] toolNames = new String[] {selectTool.getName(),
			table.getName(),label.getName(), superlink.getName(),
			text.getName(), multText.getName(), checkbox.getName(),
			radio.getName(), button.getName(), combox.getName(),date.getName(), line
					.getName(), rectangle.getName(), round.getName(),  image
					.getName(), browse.getName(),time.getName(),list.getName(),word.getName(),panel.getName(),
					edf.getName(),ss.getName()};
	/**工具图标文件*/
	public static final String[] toolIcons = new String[] { "objselect.gif",
		"tools_table.gif", 
		"tools_lable.gif", "tools_hyperlink.gif", "tools_text.gif",
		"tools_format.gif", "tools_checked.gif", "tools_radio.gif",
		"tools_button.gif","tools_combobox.gif", "tools_calendar.gif", 
		"tools_line.gif",
		"tools_rectangle.gif", "tools_round.gif", "tools_picture.gif",
		"tools_browse.gif", "tools_time.gif","tools_listitem.gif",
		"tools_word.gif",};

	// 水平对齐方式代码
	public static final byte horizontalModeTwo = 2;
	/**
	 * Horizontal codes are 1, 2, 3 and 8; since 3 equals 1|2 they are not separate bits and read
	 * as whole values. The three NameValue keys below are separate from these numbers.
	 */
	public static final byte horizontalModeThree = 3;
	public static final byte horizontalModeOne = 1;
	public static final byte horizontalModeEight = 8;
	/**
	 * alignCenter, alignRight and alignLeft share their labels with cellAlignMiddle,
	 * cellAlignRight and cellAlignLeft, but the centre key here is center while cellAlignMiddle
	 * uses middle.
	 */
	public final static NameValue alignCenter=new NameValue("居中对齐","center");
	public final static NameValue alignRight=new NameValue("居右对齐","right");
	public final static NameValue alignLeft=new NameValue("居左对齐","left");
	/**绝对定位*/
	public final static NameValue positionAbsolute=new NameValue("绝对定位","absolute");

	// 垂直对齐方式代码
	public final static byte alignFlagOne =1;
	/**
	 * The vertical flags 1, 4, 2 and 8 are powers of two, so each holds its own bit and any set of
	 * them can be OR-ed into one value without collision, for example 1|4 = 5.
	 */
	public final static byte alignFlagFour=4;
	public final static byte alignFlagTwo =2;
	public final static byte alignFlagEight=8;
	/**顶部对齐*/
	public final static NameValue alignTop=new NameValue("顶部对齐","top");
	/**底部对齐*/
	public final static NameValue alignBottom=new NameValue("底部对齐","bottom");
	/**
	 * alignMiddle's key is middle, the same as cellAlignMiddle, whereas the horizontal centre uses
	 * center.
	 */
	public final static NameValue alignMiddle=new NameValue("中间对齐","middle");
	/**绝对定位*/
	public final static NameValue positioningAbsolute=new NameValue("绝对定位","absolute");

	//自动编号方式取值
	public final static byte markerCode0 = (byte) 0;
	/**
	 * Eight marker codes, 0 through 7, stand beside eight marker NameValues whose keys are
	 * lowercase and hyphenated, such as upper-alpha and lower-roman.
	 */
	public final static byte markerCode1 = (byte) 1;
	public final static byte markerCode2 = (byte) 2;
	public final static byte markerCode3 = (byte) 3;
	public final static byte markerCode4 = (byte) 4;
	public final static byte markerCode5 = (byte) 5;
	public final static byte markerCode6 = (byte) 6;
	public final static byte markerCode7 = (byte) 7;	
	public final static NameValue discMarker=new NameValue("实心圆","disc");
	public final static NameValue circleMarker=new NameValue("空心圆","circle");
	public final static NameValue squareMarker=new NameValue("实心方块","square");
	public final static NameValue upperAlphaMarker=new NameValue("大写字母","upper-alpha");
	public final static NameValue lowerAlphaMarker=new NameValue("小写字母","lower-alpha");
	public final static NameValue upperRomanMarker=new NameValue("大写罗马数字","upper-roman");
	public final static NameValue lowerRomanMarker=new NameValue("小写罗马数字","lower-roman");
	public final static NameValue decimalMarker=new NameValue("数字","decimal");

	//定义放置代码
	public final static byte placementCode0 =(byte)0;
	/**
	 * Four placement codes, 0 through 3, sit beside four positions. textTop, textBottom, textLeft
	 * and textRight reuse the keys top, bottom and left that the alignment constants also use, so
	 * a key alone does not tell which property it belongs to.
	 */
	public final static byte placementCode1 =(byte)1;
	public final static byte placementCode2 =(byte)2;
	public final static byte placementCode3 =(byte)3;
	/**文本框在其上面*/
	public final static NameValue textTop=new NameValue("居上","top");
	/**文本框在其下面*/
	public final static NameValue textBottom=new NameValue("居下","bottom");
	/**文本框在其左面*/
	public final static NameValue textLeft=new NameValue("居左","left");
	/**文本框在其右面*/
	public final static NameValue textRight=new NameValue("居右","right");
	/**
	 * 日期格式代码
	 */
	public static final byte entryCode0=(byte)0;
	/**
	 * The eight entry codes, 0 through 7, equal in number the eight date and date-time patterns
	 * below.
	 */
	public static final byte entryCode1=(byte)1;
	public static final byte entryCode2=(byte)2;
	public static final byte entryCode3=(byte)3;
	public static final byte entryCode4=(byte)4;
	public static final byte entryCode5=(byte)5;
	public static final byte entryCode6=(byte)6;
	public static final byte entryCode7=(byte)7;
	/**
	 * 日期格式-中文
	 */
	public final static String dateFormatCn="yyyy年MM月dd日";
	/**
	 * 日期格式 - 短横杠
	 */
	public final static String dateFormatDash="yyyy-MM-dd";
	/**
	 * In these patterns yyyy, MM and dd stand for year, month and day; case matters, since MM is
	 * the month while mm in the time part is minutes.
	 */
	public final static String dateFormatSlash="yyyy/MM/dd";
	public final static String dateFormatDot="yyyy.MM.dd";
	/**
	 * Each date-time pattern is its date pattern with a space and HH:mm:ss appended, where HH
	 * counts hours from 0 to 23.
	 */
	public final static String dateTimeFormatCn="yyyy年MM月dd日 HH:mm:ss";
	public final static String dateTimeFormatDash="yyyy-MM-dd HH:mm:ss";
	public final static String dateTimeFormatSlash="yyyy/MM/dd HH:mm:ss";
	public final static String dateTimeFormatDot="yyyy.MM.dd HH:mm:ss";
	/**超链接目标代码*/
	public final static byte targetCode0 =(byte)0;
	/**
	 * Four target codes, 0 through 3, sit beside the four standard HTML link target names _blank,
	 * _parent, _self and _top.
	 */
	public final static byte targetCode1 =(byte)1;
	public final static byte targetCode2 =(byte)2;
	public final static byte targetCode3 =(byte)3;
	/**新窗口打开*/
	public final static String targetBlank="_blank";
	/**父窗口打开*/
	public final static String targetParent="_parent";
	/**当前窗口打开*/
	public final static String targetSelf="_self";
	/**顶层窗口打开*/
	public final static String targetTop="_top";
	/**数据来源代码 */
	public final static byte sourceCode0=(byte)0;
	/**
	 * Three source codes, 0 through 2, sit beside the three source kinds database, file and mixed.
	 */
	public final static byte sourceCode1=(byte)1;
	public final static byte sourceCode2=(byte)2;
	/**来源类型:数据库*/
	public final static String sourceDatabase="database";
	/**来源类型:文件*/
	public final static String sourceFile="file";
	/**来源类型:数据库-文件*/
	public final static String sourceMixed="mixed";
	/**字段代码*/
	public final static byte fieldCode0=(byte)0;
	/**
	 * Eight field codes, 0 through 7, sit beside the eight data-type strings below. The date-time
	 * type's key is spelled datatime, so compare through dataTypeDatetime rather than a typed
	 * literal.
	 */
	public final static byte fieldCode1=(byte)1;
	public final static byte fieldCode2=(byte)2;
	public final static byte fieldCode3=(byte)3;
	public final static byte fieldCode4=(byte)4;
	public final static byte fieldCode5=(byte)5;
	public final static byte fieldCode6=(byte)6;
	public final static byte fieldCode7=(byte)7;
	
	/**数据类型：布尔*/
	public final static String dataTypeBoolean="boolean";
	/**数据类型：整型*/
	public final static String dataTypeInteger="integer";
	/**数据类型 ：浮点型*/
	public final static String dataTypeFloat="float";
	/**数据类型 ：双精度*/
	public final static String dataTypeDouble="double";
	/**数据类型 ：字符串*/
	public final static String dataTypeString="string";
	/**数据类型 ：日期时间*/
	public final static String dataTypeDatetime="datatime";
	/**数据类型：时间段*/
	public final static String dataTypeTimespan="timespan";
	/**数据类型 :Blob*/
	public final static String dataTypeBlob="blob";

	/** 形状代码*/
	public final static byte shapeCode0=(byte)0;
	/**
	 * Four shape codes, 0 through 3, sit beside the four shape keys concave, convex, plane and
	 * none.
	 */
	public final static byte shapeCode1=(byte)1;
	public final static byte shapeCode2=(byte)2;
	public final static byte shapeCode3=(byte)3;
	/** 形状：中空*/
	public final static String shapeConcave="concave";
	/** 形状：凸起*/
	public final static String shapeConvex="convex";
	/**形状:平*/
	public final static String shapePlane="plane";
	/** 形状：无*/
	public final static String shapeNone="none";

	/**条码类型代码*/
	public final static byte  barcodeIndex0=(byte)0;
	/**
	 * Thirteen barcode codes, 0 through 12, sit beside thirteen barcode type strings. Despite the
	 * shared name they are a separate byte numbering: barcodeIndex0 has nothing to do with the
	 * element index barcodeIndex, which is 23.
	 */
	public final static byte  barcodeIndex1=(byte)1;
	public final static byte  barcodeIndex2=(byte)2;
	public final static byte  barcodeIndex3=(byte)3;
	public final static byte  barcodeIndex4=(byte)4;
	public final static byte  barcodeIndex5=(byte)5;
	public final static byte  barcodeIndex6=(byte)6;
	public final static byte  barcodeIndex7=(byte)7;
	public final static byte  barcodeIndex8=(byte)8;
	public final static byte  barcodeIndex9=(byte)9;
	public final static byte  barcodeIndex10=(byte)10;
	public final static byte  barcodeIndex11=(byte)11;
	public final static byte  barcodeIndex12=(byte)12;
	public final static String barcodeCode39="code39";
	public final static String barcodeCode128="code128";
	public final static String barcodeEan128="ean128";
	public final static String barcodeCodabar="codabar";
	/**
	 * Some barcode keys carry hyphens, such as ean-13, upc-a and royal-mail-cbc, while others such
	 * as intl2of5 and code128 do not, so copy the exact string when comparing.
	 */
	public final static String barcodeEan13="ean-13";
	public final static String barcodeEan8="ean-8";
	public final static String barcodeInterleaved2of5="intl2of5";
	public final static String barcodeUpcA="upc-a";
	public final static String barcodeUpcE="upc-e";
	public final static String barcodePostnet="postnet";
	public final static String barcodeRoyalMail="royal-mail-cbc";
	public final static String barcodePdf417="pdf417";
	public final static String barcodeDataMatrix="datamatrix";
	/**锚定代码*/
	public final static byte anchorCode0=(byte)0;
	/**
	 * Three anchor codes, 0 through 2, sit beside the keys none, top and bottom.
	 */
	public final static byte anchorCode1=(byte)1;
	public final static byte anchorCode2=(byte)2;
	public final static String anchorNone="none";
	public final static String anchorTop="top";
	public final static String anchorBottom="bottom";

	/**移动方式代码*/
	public final static byte moveCode0=(byte)0;
	/**
	 * Three move codes, 0 through 2, sit beside move, not_move and not_scale; these keys use
	 * underscores, unlike the hyphenated barcode and marker keys.
	 */
	public final static byte moveCode1=(byte)1;
	public final static byte moveCode2=(byte)2;
	public final static String moveModeMove="move";
	public final static String moveModeNotMove="not_move";
	public final static String moveModeNotScale="not_scale";

	/**文字方向代码*/
	public final static byte directionCode0=(byte)0;
	/**
	 * Two direction codes, 0 and 1, sit beside ltr and rtl.
	 */
	public final static byte directionCode1=(byte)1;
	/**从左到右*/
	public final static String directionLtr="ltr";
	/**从右到左*/
	public final static String directionRtl="rtl";

	/**定位方式代码*/
	public final static byte layoutCode0=(byte)0;
	public final static byte layoutCode1=(byte)1;
	public final static byte layoutCode2=(byte)2;
	/**
	 * layoutAbsolute repeats the label and key of positionAbsolute and positioningAbsolute. They
	 * are three separate objects, so comparing any two with == gives false even though their
	 * contents agree.
	 */
	public final static NameValue layoutAbsolute=new NameValue("绝对定位","absolute");
	public final static NameValue layoutRelative=new NameValue("相对定位","relative");
	public final static NameValue layoutFill=new NameValue("完全填充","fill");

	/**原尺寸*/
	public final static String fitModeOrigin="ORIGN";
	//表示垂直方向全部显示
	public final static String fitModeVertical="FitV";
	//表示水平垂直方向全部显示
	public final static String fitModeRect="FitR";

	/**框架标记集代码*/
	public final static byte markupCode0=(byte)0;
	/**
	 * Three markup codes, 0 through 2, sit beside html, asp and jsp.
	 */
	public final static byte markupCode1=(byte)1;
	public final static byte markupCode2=(byte)2;
	public final static String markupHtml="html";
	public final static String markupAsp="asp";
	public final static String markupJsp="jsp";
	
	/**重复块容器代码*/
	public final static byte containerCode0=(byte)0;
	/**
	 * Two container codes, 0 and 1, sit beside table and div. containerTable's string equals the
	 * key of the table element's NameValue, another case of one key serving two meanings.
	 */
	public final static byte containerCode1=(byte)1;
	public final static String containerTable="table";
	public final static String containerDiv="div";
	/**
	 * 组件类型
	 */
	public static final byte componentCode0=(byte)0;
	/**
	 * Three component codes, 0 through 2, sit beside the NameValues for button, embed and custom;
	 * componentButton's key button is also the key of the button element.
	 */
	public static final byte componentCode1=(byte)1;
	public static final byte componentCode2=(byte)2;
	public static final NameValue componentButton=new NameValue("组件按钮","button");
	public static final NameValue componentEmbed=new NameValue("嵌入网页","embed");
	public static final NameValue componentCustom=new NameValue("自定义标签","custom");
	
	/**
	 * 布尔值
	 */
	public final static NameValue booleanTrue=new NameValue("是","true");
	/**
	 * booleanTrue and booleanFalse carry the keys true and false, the same keys that
	 * orientationHorizontal and orientationVertical use.
	 */
	public final static NameValue booleanFalse=new NameValue("否","false");
	
	/**是否可见代码*/
	public final static byte visibilityCode0=(byte)0;
	/**
	 * Three visibility codes, 0 through 2, sit beside auto, yes and no; the always and never
	 * choices are stored as yes and no, not as words for always and never.
	 */
	public final static byte visibilityCode1=(byte)1;
	public final static byte visibilityCode2=(byte)2;
	/**自动*/
	public final static NameValue visibilityAuto=new NameValue("自动","auto");
	/**始终显示*/
	public final static NameValue visibilityAlways=new NameValue("始终显示","yes");
	/**从不显示*/
	public final static NameValue visibilityNever=new NameValue("从不显示","no");
	
	/**
	 * 表格处理
	 */
	public final static byte cellAlignCode0=(byte)0;
	/**
	 * Five cell alignment codes, 0 through 4, sit beside five NameValues that mix horizontal
	 * choices (left, right), vertical choices (top, bottom) and middle in one list.
	 */
	public final static byte cellAlignCode1=(byte)1;
	public final static byte cellAlignCode2=(byte)2;
	public final static byte cellAlignCode3=(byte)3;
	public final static byte cellAlignCode4=(byte)4;
	
	public final static NameValue cellAlignLeft=new NameValue("居左对齐","left");
	public final static NameValue cellAlignRight=new NameValue("居右对齐","right");
	public final static NameValue cellAlignMiddle=new NameValue("居中对齐","middle");
	public final static NameValue cellAlignTop=new NameValue("顶部对齐","top");
	public final static NameValue cellAlignBottom=new NameValue("底部对齐","bottom");
	
	/**
	 * 排列方式
	 */
	public final static NameValue orientationHorizontal=new NameValue("横向","true");
	/**
	 * Orientation is stored under boolean keys: a true value means horizontal and a false value
	 * means vertical.
	 */
	public final static NameValue orientationVertical=new NameValue("纵向","false");

	public final static byte orientationCode0=(byte)0;
	public final static byte orientationCode1=(byte)1;
	public final static byte orientationCode2=(byte)2;
	/**文件字符集*/
    public final static byte charsetCode0=(byte)0;
	/**
	 * Five charset codes, 0 through 4, sit beside five lowercase charset names, from gbk to big5.
	 */
	public final static byte charsetCode1=(byte)1;
	public final static byte charsetCode2=(byte)2;
	public final static byte charsetCode3=(byte)3;
	public final static byte charsetCode4=(byte)4;
	public final static String charsetGbk="gbk";
	public final static String charsetGb2312="gb2312";
	public final static String charsetUtf8="utf-8";
	public final static String charsetUtf16="utf-16";
	public final static String charsetBig5="big5";
	/**
	 * 操作方式
	 */
	public final static byte actionCode0=(byte)0;
	/**
	 * Seven action codes, 0 through 6, sit beside seven action keys, from clear to none.
	 */
	public final static byte actionCode1=(byte)1;
	public final static byte actionCode2=(byte)2;
	public final static byte actionCode3=(byte)3;
	public final static byte actionCode4=(byte)4;
	public final static byte actionCode5=(byte)5;
	public final static byte actionCode6=(byte)6;
	/**清除数据*/
	public final static String actionClear="clear";
	/**上一条记录*/
	public final static String actionPrevious="previous";
	/**下一条记录*/
	public final static String actionNext="next";
	/**超链接*/
	public final static String actionSuperlink="superlink";
	/**重置*/
	public final static String actionReset="reset";
	/**提交*/
	public final static String actionSubmit="submit";
	/**无操作*/
	public final static String actionNone="none";
	/**尺寸代码*/
	public final static byte sizeCode0=(byte)0;
	/**
	 * Two size codes, 0 and 1, sit beside sizeNormal and sizeAdaptBorder, whose keys normal_size
	 * and adapt_border use underscores.
	 */
	public final static byte sizeCode1=(byte)1;
	/**标准大小*/
	public final static NameValue sizeNormal=new NameValue("标准大小","normal_size");
	/**自适应大小*/
	public final static NameValue sizeAdaptBorder=new NameValue("自适应大小","adapt_border");
}
