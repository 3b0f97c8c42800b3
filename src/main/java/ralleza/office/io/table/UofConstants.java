/*
 * Two long values aside, every constant here is a String, mostly a name in XML prefix:local form
 * under the uof, 表, 字 and 图 prefixes. A smaller group holds plain SVG element and attribute names.
 * The later block mostly adds an underscore and a four-character code to a base name. There are no
 * methods and no mutable state. Every field except nullPlaceholder is a compile-time constant,
 * which javac copies into each class that reads it, so changing a value means recompiling those
 * classes as well as this one.
 */
package ralleza.office.io.table;

import ralleza.office.io.uof.UofNameConstants;

/**
 * Extending UofNameConstants lets a class that implements only this interface use both sets of
 * constants by simple name. A field declared here with the same name as one in UofNameConstants
 * hides that one for code that goes through UofConstants. Interface fields are implicitly public,
 * static and final, so the modifiers written out on each line below change nothing.
 */
public interface UofConstants extends UofNameConstants {

	public static final String tableBaseStyleRef = "表:基式样引用";
	/**
	 * A qualified name matches these literals only when a document uses exactly this prefix text.
	 * The same namespace bound to another prefix gives a different string. The prefix binding
	 * itself is the attribute named by xmlnsUof further down.
	 */
	public static final String uofRoot = "uof:UOF";
	public static final String uofSpreadsheet = "uof:电子表格";
	public static final String uofExtensionArea = "uof:扩展区";
	public static final String uofFontSet = "uof:字体集";
	public static final String uofFontFamily = "uof:字体族";
	public static final String uofAutoNumberSet = "uof:自动编号集";

	/**
	 * From here the 表-prefixed names cover cell styles, formats, the body, sheets, page setup and
	 * view. Several later constants repeat these exact strings under other identifiers. For
	 * example, tableFontFormatSpec, tableAlignFormatAlt and tableNumberFormatAlt equal
	 * tableFontFormat, tableAlignFormat and tableNumberFormat, so equals and hashing treat each
	 * pair as one name.
	 */
	public static final String uofCellStyle = "uof:单元格式样";
	public static final String tableFontFormat = "表:字体格式";
	public static final String tableAlignFormat = "表:对齐格式";
	public static final String tableNumberFormat = "表:数字格式";
	public static final String tableBody = "表:主体";
	public static final String tableCommonRules = "表:公用处理规则";
	public static final String tableWorksheet = "表:工作表";
	public static final String tableWorksheetProps = "表:工作表属性";
	/**
	 * tableCellValue and tableValueKey hold this same string. All three are compile-time constants
	 * with equal values, so a string switch can use only one of them as a case label; a second
	 * would be a duplicate label and would not compile.
	 */
	public static final String tableValue = "表:值";
	public static final String tablePageSetup = "表:页面设置";
	public static final String tableHeaderFooter = "表:页眉页脚";
	public static final String tableTabForeColor = "表:标签前景色";
	public static final String tableTabBackColor = "表:标签背景色";
	public static final String tableBackgroundFill = "表:背景填充";
	public static final String tableBackground = "表:背景";
	public static final String tablePrint = "表:打印";
	public static final String tableGridlines = "表:网格线";
	public static final String tableDraftMode = "表:按草稿方式";
	public static final String tableRowColHeader = "表:行号列标";
	public static final String tableColumnFirst = "表:先列后行";
	public static final String tablePrintComments = "表:打印批注";
	public static final String tablePrintMode = "表:打印方式";
	public static final String tablePrintErrorCells = "表:打印错误单元格";
	public static final String tableVerticalAlign = "表:垂直对齐";
	public static final String tableHorizontalAlign = "表:水平对齐";
	public static final String tableAlignMode = "表:对齐方式";
	public static final String tableAdjust = "表:调整";
	public static final String tablePageHeightScale = "表:页高倍数";
	public static final String tablePageWidthScale = "表:页宽倍数";
	public static final String tableBlankFill = "表:空白填充";
	/**
	 * These are the view settings: window identifier, selection, top row and left column, formula
	 * display, grid, zoom, split and freeze. tableZoom has the same value as tableZoomRatio
	 * further down. The suffixed zoomKey and tableZoomKey also carry the same code, so each of
	 * those pairs is a single string.
	 */
	public static final String tableView = "表:视图";
	public static final String tableWindowId = "表:窗口标识符";
	public static final String tableSelected = "表:选中";
	public static final String tableSelectedRange = "表:选中区域";
	public static final String tableTopRow = "表:最上行";
	public static final String tableLeftColumn = "表:最左列";
	public static final String tableCurrentView = "表:当前视图";
	public static final String tableFormula = "表:公式";
	public static final String tableGrid = "表:网格";
	public static final String tableGridColor = "表:网格颜色";
	public static final String tableZoom = "表:缩放";
	public static final String tablePageZoom = "表:分页缩放";
	public static final String tableShowRowColHeader = "表:是否显示行号列标";
	public static final String tableShowZeroValues = "表:是否显示零值";
	public static final String tableSplit = "表:拆分";
	public static final String tableWidth = "表:宽度";
	public static final String tableHeight = "表:高度";
	public static final String tableFreeze = "表:冻结";
	/**
	 * This group covers worksheet content: identifier, name, type, maximum row and column, default
	 * sizes, then rows, columns and cells with their numbers, sizes, hidden flag, merge counts,
	 * style and hyperlink references. The suffixed keys near the end use the same wording with a
	 * code appended, so they never equal these unsuffixed values.
	 */
	public static final String tableWorksheetContent = "表:工作表内容";
	public static final String tableId = "表:标识符";
	public static final String tableName = "表:名称";
	/**
	 * tableType has the same value as tableKind and tableStyleType. tableId equals
	 * tableIdentifier, and tableName equals tableDisplayName. A lookup by any member of a group
	 * finds the same entry.
	 */
	public static final String tableType = "表:类型";
	public static final String tableMaxRow = "表:最大行";
	public static final String tableMaxColumn = "表:最大列";
	public static final String tableDefaultRowHeight = "表:缺省行高";
	public static final String tableDefaultColumnWidth = "表:缺省列宽";
	public static final String tableRow = "表:行";
	public static final String tableColumn = "表:列";
	public static final String tableCell = "表:单元格";
	public static final String tableData = "表:数据";
	public static final String tableDataType = "表:数据类型";
	public static final String tableRowNumber = "表:行号";
	public static final String tableRowHeight = "表:行高";
	public static final String tableColumnNumber = "表:列号";
	public static final String tableColumnWidth = "表:列宽";
	public static final String tableHidden = "表:隐藏";
	public static final String tableMergeRowCount = "表:合并行数";
	public static final String tableMergeColumnCount = "表:合并列数";
	public static final String tableStyleRef = "表:式样引用";
	public static final String tableHyperlinkRef = "表:超链接引用";
	public static final String tableSpan = "表:跨度";
	public static final String tableAutoFitColumnWidth = "表:是否自适应列宽";
	public static final String tableAutoFitRowHeight = "表:是否自适应行高";
	public static final String tableComment = "表:批注";
	/**
	 * This has the same value as tableFormula, so the two identifiers are interchangeable wherever
	 * the string is compared or written.
	 */
	public static final String tableFormulaText = "表:公式";
	/**
	 * These two carry the 字 prefix even though they sit among table names. wordSentenceProp and
	 * wordSentenceRun hold the first string, and wordTextRun holds the second.
	 */
	public static final String wordSentence = "字:句";
	public static final String wordTextString = "字:文本串";

	/**
	 * Page break set, page break and position. pageBreakSetKey, pageBreakKey and tablePositionKey
	 * near the end use the same wording followed by a code, so those are distinct strings.
	 */
	public static final String tablePageBreakSet = "表:分页符集";
	public static final String tablePageBreak = "表:分页符";
	public static final String tablePosition = "表:位置";

	public static final String tableIsHeader = "表:是否表头";

	/**
	 * These are document metadata names under the uof prefix: title, subject, people, dates, edit
	 * counts, custom metadata, template, keywords and text counts. uofTitle differs from
	 * tableTitle only by prefix, so any comparison done on local names with the prefix removed
	 * would see them as the same name.
	 */
	public static final String uofTitle = "uof:标题";
	public static final String uofTheme = "uof:主题";
	public static final String uofCreator = "uof:创建者";
	public static final String uofAuthor = "uof:作者";
	public static final String uofLastAuthor = "uof:最后作者";
	public static final String uofManager = "uof:经理名称";
	public static final String uofSummary = "uof:摘要";
	public static final String uofCreateDate = "uof:创建日期";
	public static final String uofEditCount = "uof:编辑次数";
	public static final String uofEditTime = "uof:编辑时间";
	public static final String uofApplication = "uof:创建应用程序";
	public static final String uofCategory = "uof:分类";
	public static final String uofCustomMetadataSet = "uof:用户自定义元数据集";
	public static final String uofCustomMetadata = "uof:用户自定义元数据";
	public static final String uofDocTemplate = "uof:文档模板";
	public static final String uofKeywordSet = "uof:关键字集";
	public static final String uofCompany = "uof:公司名称";
	public static final String uofPageCount = "uof:页数";
	public static final String uofWordCount = "uof:字数";
	public static final String uofEnglishCharCount = "uof:英文字符数";
	public static final String uofChineseCharCount = "uof:中文字符数";
	public static final String uofParagraphCount = "uof:段落数";
	public static final String uofLineCount = "uof:行数";

	/**
	 * These are workbook-level calculation and display settings. Several have suffixed
	 * counterparts among the B6-coded keys near the end, for example tableCalcSettings with
	 * calcSettingsKey and tableDeviation with deviationKey, which has no prefix.
	 */
	public static final String tableMeasureUnit = "表:度量单位";
	public static final String tablePrecisionAsDisplayed = "表:精确度以显示值为准";
	public static final String tableDateSystem1904 = "表:日期系统-1904";
	public static final String tableCalcSettings = "表:计算设置";
	public static final String tableIterationCount = "表:迭代次数";
	public static final String tableDeviation = "表:偏差值";
	public static final String tableIsRcRef = "表:是否RC引用";
	public static final String tableShowSheetTab = "表:是否显示工作表标签";
	/**
	 * tableShowSheetTab2, tableShowSheetTab3 and tableShowSheetTab4 hold the same string as
	 * tableShowSheetTab, so any of the four identifiers matches the same name.
	 */
	public static final String tableShowSheetTab2 = "表:是否显示工作表标签";
	public static final String tableShowSheetTab3 = "表:是否显示工作表标签";
	public static final String tableShowSheetTab4 = "表:是否显示工作表标签";

	/**
	 * These are data validity names: set, range set and range, validation type, operator and
	 * operands, blank handling, drop-down arrow and the two prompts. The keys from validitySetKey
	 * onward follow the same structure with code suffixes, sometimes with different wording, as
	 * isIgnoreBlankKey does against tableIgnoreBlank.
	 */
	public static final String tableValiditySet = "表:数据有效性集";
	public static final String tableValidity = "表:数据有效性";
	public static final String tableRangeSet = "表:区域集";
	public static final String tableRange = "表:区域";
	public static final String tableValidationType = "表:校验类型";
	public static final String tableOpCode = "表:操作码";
	public static final String tableFirstOperand = "表:第一操作数";
	public static final String tableSecondOperand = "表:第二操作数";
	public static final String tableIgnoreBlank = "表:忽略空格";
	public static final String tableDropdownArrow = "表:下拉箭头";
	public static final String tableInputPrompt = "表:输入提示";
	public static final String tableErrorPrompt = "表:错误提示";
	public static final String tableDisplay = "表:显示";
	public static final String tableTitle = "表:标题";

	/**
	 * tableKind repeats the value of tableType. The uof names that follow describe an anchored
	 * object's coordinates, size, shape reference, move behaviour, thumbnail and placeholder.
	 */
	public static final String tableContent = "表:内容";
	public static final String tableKind = "表:类型";
	public static final String uofAnchor = "uof:锚点";
	public static final String uofX = "uof:x坐标";
	public static final String uofY = "uof:y坐标";
	/**
	 * uofWidth equals uofPaperWidth and uofLineWidth, and uofHeight equals uofPaperHeight. One
	 * string therefore serves anchor size, paper size and border width, and only the enclosing
	 * element can tell the uses apart.
	 */
	public static final String uofWidth = "uof:宽度";
	public static final String uofHeight = "uof:高度";
	public static final String uofShapeRef = "uof:图形引用";
	public static final String uofMoveMode = "uof:随动方式";
	public static final String uofThumbnail = "uof:缩略图";

	public static final String uofPlaceholder = "uof:占位符";
	public static final String tableIsVisible = "表:是否显示";

	public static final String uofStyleSet = "uof:式样集";

	public static final String uofTextProcessing = "uof:文字处理";

	/**
	 * Most names from here on use the 字 prefix, with table and uof names interleaved. They cover
	 * document settings, common rules, users, body structure and section properties.
	 */
	public static final String wordDocSettings = "字:文档设置";
	public static final String wordCommonRules = "字:公用处理规则";
	public static final String wordCurrentView = "字:当前视图";
	/**
	 * This uses the 表 prefix despite sitting among 字 settings and equals tableZoom. It can only
	 * ever match the table name, never a 字-prefixed one.
	 */
	public static final String tableZoomRatio = "表:缩放";
	public static final String wordDefaultTabStop = "字:默认制表位位置";
	public static final String wordRevision = "字:修订";
	public static final String wordMeasureUnit = "字:度量单位";
	public static final String wordPunctuationRule = "字:标点禁则";
	public static final String wordLineStartChar = "字:行首字符";
	public static final String wordLineEndChar = "字:行尾字符";
	public static final String wordEndnotePosition = "字:尾注位置";

	public static final String wordUserSet = "字:用户集";
	public static final String wordUser = "字:用户";
	public static final String uofObjectSet = "uof:对象集";
	public static final String wordBody = "字:主体";
	public static final String wordSection = "字:分节";
	public static final String wordParagraph = "字:段落";
	public static final String wordTextTable = "字:文字表";
	public static final String wordId = "字:标识符";
	public static final String wordIdRef = "字:标识符引用";
	public static final String wordName = "字:姓名";
	public static final String wordValue = "字:值";

	/**
	 * This is an unprefixed ASCII name with no colon, so it can never equal wordSection or any
	 * other prefixed constant in this interface.
	 */
	public static final String sectionTag = "Section";
	public static final String wordSectionProps = "字:节属性";
	public static final String wordSectionType = "字:节类型";
	/**
	 * Paper names appear under three prefixes: tablePaper, uofPaper, wordPaperType and
	 * uofPaperType differ in prefix or wording. tablePaperKey and uofPaperTypeKey further down add
	 * a code to two of them.
	 */
	public static final String tablePageMargin = "表:页边距";
	public static final String tablePaper = "表:纸张";
	public static final String wordPaperType = "字:纸型";
	public static final String uofPaper = "uof:纸张";
	public static final String uofPaperType = "uof:纸型";
	public static final String wordHeaderPosition = "字:页眉位置";
	public static final String wordFooterPosition = "字:页脚位置";
	/**
	 * These are the four margin sides plus header and footer. leftKey, topKey, rightKey and
	 * bottomKey near the end use the same single-character words without a prefix and with
	 * C60-coded suffixes.
	 */
	public static final String uofLeft = "uof:左";
	public static final String uofRight = "uof:右";
	public static final String uofTop = "uof:上";
	public static final String uofBottom = "uof:下";
	public static final String uofHeader = "uof:页眉";
	public static final String uofFooter = "uof:页脚";

	/**
	 * uofMargin equals uofPadding. uofPaperWidth and uofPaperHeight equal uofWidth and uofHeight.
	 * These identifiers add no new strings.
	 */
	public static final String uofMargin = "uof:边距";
	public static final String uofPaperWidth = "uof:宽度";
	public static final String uofPaperHeight = "uof:高度";
	public static final String wordBoundaryDistance = "字:距边界";
	public static final String wordTypeBlockDistance = "字:距版芯";
	/**
	 * Header and footer variants come in plain, odd-page, even-page and first-page forms. The two
	 * 不同 flags further down name the settings that choose between these variants.
	 */
	public static final String wordHeader = "字:页眉";
	public static final String wordOddHeader = "字:奇数页页眉";
	public static final String wordEvenHeader = "字:偶数页页眉";
	public static final String wordFirstHeader = "字:首页页眉";
	public static final String wordFooter = "字:页脚";
	public static final String wordOddFooter = "字:奇数页页脚";
	public static final String wordEvenFooter = "字:偶数页页脚";
	public static final String wordFirstFooter = "字:首页页脚";
	public static final String tablePaperOrientation = "表:纸张方向";
	public static final String wordFootnoteSettings = "字:脚注设置";
	public static final String wordPosition = "字:位置";
	public static final String wordFormat = "字:格式";
	public static final String wordStartNumber = "字:起始编号";
	public static final String wordNumberingMode = "字:编号方式";
	public static final String wordEndnoteSettings = "字:尾注设置";
	public static final String wordLineNumberSettings = "字:行号设置";
	public static final String wordUseLineNumber = "字:使用行号";
	public static final String wordLineNumberInterval = "字:行号间隔";
	public static final String wordGridSettings = "字:网格设置";
	public static final String wordGridType = "字:网格类型";
	public static final String wordWidth = "字:宽度";
	public static final String wordHeight = "字:高度";
	public static final String wordShowGrid = "字:显示网格";
	public static final String wordPrintGrid = "字:打印网格";
	public static final String wordOddEvenHeaderFooterDiff = "字:奇偶页页眉页脚不同";
	public static final String wordFirstHeaderFooterDiff = "字:首页页眉页脚不同";
	public static final String uofBorder = "uof:边框";
	public static final String wordGutter = "字:装订线";
	public static final String wordMirrorMargins = "字:对称页边距";
	public static final String wordPageCollation = "字:拼页";
	public static final String wordPaperSource = "字:纸张来源";
	public static final String wordFirstPage = "字:首页";
	public static final String wordOtherPages = "字:其他页";
	public static final String wordPageNumberSettings = "字:页码设置";
	public static final String wordFirstPageShow = "字:首页显示";
	public static final String wordIncludeChapterNumber = "字:包含章节号";
	public static final String wordChapterStartStyleRef = "字:章节起始样式引用";
	public static final String wordSeparator = "字:分隔符";
	/**
	 * These names cover section columns: count, equal width, separator line with its width and
	 * colour, and per-column entries.
	 */
	public static final String wordColumns = "字:分栏";
	public static final String wordColumnCount = "字:栏数";
	public static final String wordEqualWidth = "字:等宽";
	public static final String wordSeparatorLine = "字:分隔线";
	public static final String wordSeparatorLineWidth = "字:分隔线宽度";
	public static final String wordSeparatorLineColor = "字:分隔线颜色";
	public static final String wordColumn = "字:栏";
	public static final String wordTextDirection = "字:文字排列方向";
	public static final String wordLogicalSection = "字:逻辑章节";

	public static final String wordParagraphProps = "字:段落属性";
	public static final String wordType = "字:类型";
	public static final String wordMargin = "字:边距";
	public static final String wordColor = "字:颜色";

	public static final String wordSentenceProp = "字:句";
	/**
	 * These are border parts under the uof prefix. Their local parts after the colon are the five
	 * words listed in borderAttrList. That list orders them as type, width, padding, colour,
	 * shadow, not in the order declared here.
	 */
	public static final String uofType = "uof:类型";
	public static final String uofColor = "uof:颜色";
	public static final String uofShadow = "uof:阴影";
	public static final String uofLineWidth = "uof:宽度";
	public static final String uofPadding = "uof:边距";
	public static final String uofDiagonal1 = "uof:对角线1";
	public static final String uofDiagonal2 = "uof:对角线2";
	public static final String wordCell = "字:单元格";
	public static final String wordTop = "字:上";
	public static final String wordLeft = "字:左";
	public static final String wordRight = "字:右";
	public static final String wordBottom = "字:下";
	public static final String wordTextTableList = "字:文字表";
	/**
	 * Per XML namespaces, this attribute binds the uof prefix to a namespace URI. Its own xmlns
	 * prefix is reserved, so the string can name an attribute but never an element.
	 */
	public static final String xmlnsUof = "xmlns:uof";
	public static final String tCode0128 = "t0128";
	public static final String typeLabel = "类型";
	/**
	 * Text table names. wordColumnWidthSet, wordColumnWidth, wordAlign, wordLeftIndent and
	 * wordDefaultCellMargin are repeated later as wordColumnWidths, wordColumnWidthValue,
	 * wordAlignValue, wordLeftIndentValue and wordDefaultCellMarginValue, with identical values.
	 */
	public static final String wordTextTableProps = "字:文字表属性";
	public static final String wordRow = "字:行";
	public static final String wordColumnWidthSet = "字:列宽集";
	public static final String wordAlign = "字:对齐";
	public static final String wordColumnWidth = "字:列宽";
	public static final String wordLeftIndent = "字:左缩进";
	public static final String wordAutoFitSize = "字:自动\u630f整大小";
	public static final String wordDefaultCellMargin = "字:默认单元格边距";
	public static final String wordTableRowProps = "字:表行属性";
	public static final String wordCrossPage = "字:跨页";
	/**
	 * wordAbsoluteValue equals wordAbsoluteValueAlt, and wordRelativeValue equals
	 * wordRelativeValueAlt. Both pairs resolve to the same two strings.
	 */
	public static final String wordAbsoluteValue = "字:绝对值";
	public static final String wordRelativeValue = "字:相对值";
	public static final String wordCellProps = "字:单元格属性";
	public static final String wordCellWidth = "字:宽度";
	public static final String wordCellMargin = "字:单元格边距";
	public static final String wordVerticalAlignMode = "字:垂直对齐方式";
	public static final String wordAutoWrap = "字:自动换行";
	public static final String wordFitText = "字:适应文字";
	/**
	 * These cover range references and hyperlinks: a row-column range, worksheet name and page
	 * position, then the link set with identifier, target, normal and visited style references,
	 * hint, bookmark and link source.
	 */
	public static final String wordRangeRef = "字:区域引用";
	public static final String uofRowColRange = "uof:行列区域";
	public static final String uofWorksheetName = "uof:工作表名";
	public static final String uofPagePosition = "uof:页面位置";
	public static final String uofPageIndex = "uof:页面索引";
	public static final String uofLinkSet = "uof:链接集";
	public static final String uofId = "uof:标识符";
	public static final String uofTarget = "uof:目标";
	public static final String uofStyleRef = "uof:式样引用";
	public static final String uofVisitedStyleRef = "uof:已访问式样引用";
	public static final String uofHint = "uof:提示";
	public static final String uofBookmark = "uof:书签";
	public static final String uofLinkSource = "uof:链源";

	/**
	 * These are SVG element names and stroke and fill attribute names as the SVG standard spells
	 * them, with no prefix. fill-opacity and stroke-width contain hyphens, which XML names allow.
	 */
	public static final String rectTag = "rect";
	public static final String circleTag = "circle";
	public static final String ellipseTag = "ellipse";
	public static final String polygonTag = "polygon";
	public static final String pathTag = "path";
	public static final String textTag = "text";
	public static final String imageTag = "image";
	public static final String lineTag = "line";
	public static final String fillAttr = "fill";
	public static final String fillOpacityAttr = "fill-opacity";
	public static final String strokeAttr = "stroke";
	public static final String strokeWidthAttr = "stroke-width";

	/**
	 * These are SVG geometry attributes. A rect takes x, y, width and height plus optional rx and
	 * ry. A circle takes cx, cy and r, an ellipse takes cx, cy, rx and ry, and a path takes its
	 * outline in d. None contains a colon, so none equals a prefixed name above.
	 */
	public final static String svgX = "x";
	public final static String svgY = "y";
	public final static String svgCx = "cx";
	public final static String svgCy = "cy";
	public final static String svgWidth = "width";
	public final static String svgHeight = "height";
	public final static String svgRx = "rx";
	public final static String svgRy = "ry";
	/**
	 * g groups child shapes and svg is the SVG root element. Both are matched as bare names like
	 * the other SVG tags.
	 */
	public final static String svgGroupTag = "g";
	public final static String svgR = "r";
	public final static String svgD = "d";

	public static final String svgTag = "svg";

	public static final String mathFormula = "数学公式";
	/**
	 * These are shape names under the 图 prefix: predefined and SVG shapes, control points, flip,
	 * group position, key points, levels, line style and arrows, rotation, scaling, printing,
	 * opacity, size, fill and colour.
	 */
	public static final String shapeGraphic = "图:图形";
	public static final String shapePredefined = "图:预定义图形";
	public static final String shapeSvgObject = "图:svg图形对象";
	public static final String shapeControlPoint = "图:控制点";
	public static final String shapeFlip = "图:翻转";
	public static final String shapeGroupPosition = "图:组合位置";
	public static final String shapeDirection = "图:方向";
	public static final String shapeX = "图:X坐标";
	public static final String shapeY = "图:Y坐标";
	public static final String shapeCategory = "图:类别";
	public static final String shapeKeyPointCoord = "图:关键点坐标";
	public static final String shapeName = "图:名称";
	public static final String shapeLevel = "图:层次";
	public static final String shapeGroupList = "图:组合列表";
	public static final String shapeOtherObject = "图:其他对象";
	public static final String shapeLineColor = "图:线颜色";
	/**
	 * shapeLineKind further down holds this same string, so the two identifiers are
	 * interchangeable.
	 */
	public static final String shapeLineStyle = "图:线型";
	public static final String shapeLineWidth = "图:线粗细";
	public static final String shapeFrontArrow = "图:前端箭头";
	public static final String shapeBackArrow = "图:后端箭头";
	public static final String shapeRotation = "图:旋转角度";
	public static final String shapeScaleX = "图:X-缩放比例";
	public static final String shapeScaleY = "图:Y-缩放比例";
	public static final String shapeLockAspect = "图:锁定纵横比";
	public static final String shapeRelativeOriginal = "图:相对原始比例";
	public static final String shapePrintObject = "图:打印对象";
	public static final String shapeWebText = "图:Web文字";
	public static final String shapeOpacity = "图:透明度";
	public static final String shapeWidthValue = "图:宽度";
	public static final String shapeHeightValue = "图:高度";
	public static final String shapeStyle = "图:式样";
	public static final String shapeSize = "图:大小";
	public static final String shapeLineKind = "图:线型";
	public static final String shapeId = "图:标识符";
	public static final String shapeFill = "图:填充";
	public static final String shapeColor = "图:颜色";

	/**
	 * These are text box settings: four inner margins, horizontal and vertical alignment, text
	 * direction, wrapping, fit-to-text and the previous and next links between boxes.
	 */
	public static final String shapeTextBox = "图:文本框";
	public static final String shapeLeftMargin = "图:左边距";
	public static final String shapeRightMargin = "图:右边距";
	public static final String shapeTopMargin = "图:上边距";
	public static final String shapeBottomMargin = "图:下边距";
	public static final String shapeHorizontalAlign = "图:水平对齐";
	public static final String shapeVerticalAlign = "图:垂直对齐";
	public static final String shapeTextDirection = "图:文字排列方向";
	public static final String shapeAutoWrap = "图:自动换行";
	public static final String shapeFitText = "图:大小适应文字";
	public static final String shapePrevLink = "图:前一链接";
	public static final String shapeNextLink = "图:后一链接";

	/**
	 * These three flag names have no prefix or colon, so they can only match names that carry no
	 * prefix.
	 */
	public static final String visibleFlag = "可否显示";
	public static final String editableFlag = "可否编辑";
	public static final String printableFlag = "可否打印";

	/**
	 * nodePath and nodePathValue hold the same string, so either identifier produces identical
	 * output or matches.
	 */
	public static final String schemaTag = "schema";
	public static final String fileName = "文件名";
	public static final String nodePath = "节点路径";
	public static final String nodePathValue = "节点路径";

	/**
	 * These have the same values as uofFontSet and uofAutoNumberSet near the top.
	 */
	public static final String uofFontSetList = "uof:字体集";
	public static final String uofAutoNumberSetList = "uof:自动编号集";

	/**
	 * These are sentence and paragraph style names: outline level, indents, spacing, numbering,
	 * widow and orphan control, page breaking, tab stops, drop cap, hyphenation and East Asian
	 * punctuation and spacing rules.
	 */
	public static final String uofSentenceStyle = "uof:句式样";
	public static final String uofParagraphStyle = "uof:段落式样";
	public static final String wordOutlineLevel = "字:大纲级别";
	public static final String wordIndent = "字:缩进";
	public static final String wordLineSpacing = "字:行距";
	public static final String wordParagraphSpacing = "字:段间距";
	public static final String wordAutoNumberInfo = "字:自动编号信息";
	public static final String wordWidowControl = "字:孤行控制";
	public static final String wordOrphanControl = "字:寡行控制";
	public static final String wordKeepLinesTogether = "字:段中不分页";
	public static final String wordKeepWithNext = "字:与下段同页";
	public static final String wordPageBreakBefore = "字:段前分页";
	public static final String wordTabSettings = "字:制表位设置";
	public static final String wordSnapToGrid = "字:对齐网格";
	public static final String wordDropCap = "字:首字下沉";
	public static final String wordNoHyphenation = "字:取消断字";
	public static final String wordSuppressLineNumbers = "字:取消行号";
	public static final String wordAllowWordBreak = "字:允许单词断字";
	public static final String wordLinePunctuationControl = "字:行首尾标点控制";
	public static final String wordCompressLeadingPunctuation = "字:是否行首标点压缩";
	public static final String wordChineseStartEndChars = "字:中文习惯首尾字符";
	public static final String wordAutoAdjustLatinSpacing = "字:自动调整中英文字符间距";
	public static final String wordAutoAdjustNumberSpacing = "字:自动调整中文与数字间距";
	public static final String wordAutoRightIndentWithGrid = "字:有网格自动调整右缩进";
	public static final String wordSpaceBefore = "字:段前距";
	public static final String wordSpaceAfter = "字:段后距";
	public static final String wordFill = "字:填充";
	public static final String wordAutoNumber = "字:自动编号";
	/**
	 * wordStyleName is 字:名称, while wordName above is 字:姓名. They are different strings despite the
	 * similar identifiers.
	 */
	public static final String wordStyleName = "字:名称";
	public static final String wordParentNumberRef = "字:父编号引用";
	public static final String wordTabPosition = "字:制表符位置";
	public static final String wordRegularFormat = "字:正规格式";
	public static final String wordBullet = "字:项目符号";
	public static final String wordNumberFormat = "字:编号格式";
	public static final String wordNumberFormatDisplay = "字:编号格式表示";
	public static final String wordBulletFont = "字:项目字体";
	public static final String wordRightIndent = "字:右缩进";
	public static final String wordFirstLine = "字:首行";
	public static final String wordLinkedStyleRef = "字:链接式样引用";
	public static final String wordAlias = "字:别名";
	public static final String wordBaseStyleRef = "字:基式样引用";
	public static final String wordNextStyleRef = "字:后继式样引用";
	public static final String wordNumberRef = "字:编号引用";

	/**
	 * These cover numbering: renumbering, levels, multi-level lists, position modes, number
	 * alignment, trailing character, symbol font, and tab stop details such as position, leader
	 * and tab character.
	 */
	public static final String wordRenumber = "字:重新编号";
	public static final String wordNumberLevel = "字:编号级别";
	public static final String wordLevel = "字:级别";
	public static final String wordMultiLevelNumbering = "字:多级编号";
	public static final String wordAbsolute = "字:绝对";
	public static final String wordAutomatic = "字:自动";
	public static final String wordRelative = "字:相对";
	/**
	 * This has the same value as wordFirstLine above.
	 */
	public static final String wordFirstLineIndent = "字:首行";
	public static final String wordLevelValue = "字:级别值";
	public static final String wordNumberAlignment = "字:编号对齐方式";
	public static final String wordTrailingChar = "字:尾随字符";
	public static final String wordSymbolFont = "字:符号字体";
	public static final String wordFontRef = "字:字体引用";
	public static final String wordCharCount = "字:字符数";
	public static final String wordLineCount = "字:行数";
	public static final String wordSpacing = "字:间距";
	public static final String wordLeader = "字:前导符";
	public static final String wordTabChar = "字:制表位字符";
	/**
	 * These are text table style names. Most repeat strings declared near the text table group
	 * above; the wrapping names, default cell spacing and the absolute and relative width names
	 * are new.
	 */
	public static final String uofTextTableStyle = "uof:文字表式样";
	public static final String wordTableWidth = "字:宽度";
	public static final String wordColumnWidths = "字:列宽集";
	public static final String wordColumnWidthValue = "字:列宽";
	public static final String wordAlignValue = "字:对齐";
	public static final String wordLeftIndentValue = "字:左缩进";
	public static final String wordWrapping = "字:绕排";
	public static final String wordWrappingMargin = "字:绕排边距";
	public static final String wordAutoAdjustSize = "字:自动调整大小";
	public static final String wordDefaultCellMarginValue = "字:默认单元格边距";
	public static final String wordDefaultCellSpacing = "字:默认单元格间距";
	public static final String uofStopRef = "uof:停止引用";
	public static final String wordAbsoluteWidth = "字:绝对宽度";
	public static final String wordRelativeWidth = "字:相对宽度";
	public static final String wordRelativeTo = "字:相对于";
	public static final String wordPositionAlt = "字:位置";
	public static final String wordHorizontal = "字:水平";
	public static final String wordVertical = "字:垂直";
	public static final String tableIdentifier = "表:标识符";
	public static final String tableDisplayName = "表:名称";
	public static final String tableStyleType = "表:类型";

	public static final String tableCellValue = "表:值";
	public static final String tableFontFormatSpec = "表:字体格式";
	public static final String tableAlignFormatAlt = "表:对齐格式";
	/**
	 * These two end in 方式, so they differ from tableHorizontalAlign and tableVerticalAlign.
	 * horizontalAlignKey and verticalAlignKey near the end use this 方式 wording with a code.
	 */
	public static final String tableHorizontalAlignMode = "表:水平对齐方式";
	public static final String tableVerticalAlignMode = "表:垂直对齐方式";
	public static final String tableIndent = "表:缩进";
	public static final String tableTextDirection = "表:文字方向";
	public static final String tableTextRotation = "表:文字旋转角度";
	public static final String tableWrapText = "表:自动换行";
	public static final String tableShrinkToFit = "表:缩小字体填充";
	public static final String tableNumberFormatAlt = "表:数字格式";
	public static final String tableCategoryName = "表:分类名称";
	public static final String tableFormatCode = "表:格式码";
	public static final String tableBorder = "表:边框";
	public static final String tableFill = "表:填充";
	/**
	 * These cover revision tracking and comments: revision info sets, versions with start and end
	 * times, and comment sets with author, initials and date.
	 */
	public static final String wordRevisionInfoSet = "字:修订信息集";
	public static final String wordRevisionInfo = "字:修订信息";
	/**
	 * This is plain ASCII with no prefix, so it cannot collide with any prefixed name in this
	 * interface.
	 */
	public static final String trackingIdentifyTemp = "tempTrackingIdentify";
	public static final String wordVersionSet = "字:版本集";
	public static final String wordVersion = "字:版本";
	public static final String wordStartTime = "字:开始时间";
	public static final String wordEndTime = "字:结束时间";
	public static final String wordCommentSet = "字:批注集";
	public static final String wordComment = "字:批注";
	public static final String wordAuthor = "字:作者";
	public static final String wordAuthorInitials = "字:作者缩写";
	public static final String wordDate = "字:日期";
	public static final String wordSentenceProps = "字:句属性";
	public static final String wordFormatRevision = "字:格式修订";
	public static final String wordRevisionInfoRef = "字:修订信息引用";
	/**
	 * These are character formatting names. wordAdjustCharSpacing and wordAdjustSpacing share one
	 * value, as do wordTextPosition, wordPosition and wordPositionAlt.
	 */
	public static final String wordFont = "字:字体";
	public static final String wordBold = "字:粗体";
	public static final String wordItalic = "字:斜体";
	public static final String wordHighlight = "字:突出显示";
	public static final String wordBorder = "字:边框";
	/**
	 * This holds the same string as wordFill, so shading and paragraph fill share one name.
	 */
	public static final String wordShading = "字:填充";
	public static final String wordStrikethrough = "字:删除线";
	public static final String wordUnderline = "字:下划线";
	public static final String wordWordUnderline = "字:字下划线";
	public static final String wordEmphasisMark = "字:着重号";
	public static final String wordHiddenText = "字:隐藏文字";
	public static final String wordOutline = "字:空心";
	public static final String wordEmboss = "字:浮雕";
	public static final String wordShadow = "字:阴影";
	public static final String wordSpecialFont = "字:醒目字体";
	public static final String wordTextPosition = "字:位置";
	public static final String wordSuperSubscript = "字:上下标";
	public static final String wordScale = "字:缩放";
	public static final String wordCharSpacing = "字:字符间距";
	public static final String wordAdjustCharSpacing = "字:调整字间距";
	public static final String wordCharGridAlign = "字:字符对齐网格";
	public static final String wordSpaceChar = "字:空格符";
	public static final String wordCount = "字:个数";
	public static final String wordFootnote = "字:脚注";
	public static final String wordEndnote = "字:尾注";
	public static final String wordTextRun = "字:文本串";
	/**
	 * This is the DOM nodeName that every Text node reports. '#' cannot start an XML name, so the
	 * value can never equal an element or attribute name.
	 */
	public static final String textNodeName = "#text";
	public static final String wordCharEmphasis = "字:字着重号";
	/**
	 * These are inline markers within a sentence: anchors, range start and end, tab, line, column
	 * and page breaks, quotations, fields, insert and delete marks, and revision start and end.
	 */
	public static final String wordAnchor = "字:锚点";
	public static final String wordRangeStart = "字:区域开始";
	public static final String wordRangeEnd = "字:区域结束";
	public static final String wordTabMark = "字:制表符";
	public static final String wordLineBreak = "字:换行符";
	public static final String wordColumnBreak = "字:分栏符";
	public static final String wordPageBreakChar = "字:分页符";
	public static final String wordQuoteMark = "字:引文符号";
	public static final String wordIdentifierRef = "字:标识符引用";
	public static final String wordAnchorProps = "字:锚点属性";
	public static final String wordLocked = "字:锁定";
	public static final String wordProtected = "字:保护";
	public static final String wordAllowOverlap = "字:允许重叠";
	public static final String wordWrapMode = "字:绕排方式";
	public static final String wordWrapText = "字:环绕文字";
	public static final String wordWrapVertex = "字:绕排顶点";
	public static final String wordGraphic = "字:图形";
	public static final String wordGraphicRef = "字:图形引用";
	public static final String wordSentenceRun = "字:句";
	public static final String wordFieldStart = "字:域开始";
	public static final String wordFieldCode = "字:域代码";
	public static final String wordFieldEnd = "字:域结束";
	public static final String wordInsertStart = "字:插入开始";
	public static final String wordInsertEnd = "字:插入结束";
	public static final String wordDelete = "字:删除";
	public static final String wordStyleRef = "字:式样引用";
	public static final String wordRevisionStart = "字:修订开始";
	public static final String wordRevisionEnd = "字:修订结束";
	public static final String wordStartIdRef = "字:开始标识引用";
	/**
	 * These are row height modes (fixed or minimum), table header row, and row and column spans.
	 * The last two repeat wordRelativeValue and wordAbsoluteValue.
	 */
	public static final String wordFixedValue = "字:固定值";
	public static final String wordMinValue = "字:最小值";
	public static final String wordHeaderRow = "字:表头行";
	public static final String wordRowSpan = "字:跨行";
	public static final String wordColumnSpan = "字:跨列";
	public static final String wordRelativeValueAlt = "字:相对值";
	public static final String wordAbsoluteValueAlt = "字:绝对值";

	/**
	 * These are fill names for shapes. shapeColorRef equals shapeColor, and shapeKind equals
	 * shapeTypeValue. The gradient names give start and end colour, seed, densities, direction,
	 * boundary and seed position.
	 */
	public static final String shapeColorRef = "图:颜色";
	public static final String shapePicture = "图:图片";
	public static final String shapePattern = "图:图案";
	public static final String shapeGradient = "图:渐变";
	public static final String shapePositionAlt = "图:位置";
	public static final String shapeGraphicRef = "图:图形引用";
	public static final String shapeKind = "图:类型";
	public static final String shapeDisplayName = "图:名称";
	public static final String shapeForeColor = "图:前景色";
	public static final String shapeBackColor = "图:背景色";
	/**
	 * This holds the same value as shapeGraphicRef, two lines above.
	 */
	public static final String shapeGraphicLink = "图:图形引用";
	public static final String shapeStartColor = "图:起始色";
	public static final String shapeEndColor = "图:终止色";
	public static final String shapeSeedType = "图:种子类型";
	public static final String shapeStartDensity = "图:起始浓度";
	public static final String shapeEndDensity = "图:终止浓度";
	public static final String shapeGradientDirection = "图:渐变方向";
	public static final String shapeBoundary = "图:边界";
	public static final String shapeSeedX = "图:种子X位置";
	public static final String shapeSeedY = "图:种子Y位置";
	public static final String shapeTypeValue = "图:类型";

	public static final long zeroLong = 0l;
	/**
	 * The product evaluates left to right. 10 * 1000 * 1000 is int arithmetic giving 10,000,000,
	 * which fits in an int. Multiplying by 1000l promotes to long and gives 10,000,000,000.
	 * Without the l suffix the full product would be computed as an int and overflow, because int
	 * tops out at 2,147,483,647.
	 */
	public static final long tenBillion = 10 * 1000 * 1000 * 1000l;

	/**
	 * uofFontFamilyName equals uofFontFamily near the top. The 字 names that follow cover font
	 * references by script, relative and absolute size, and text alignment.
	 */
	public static final String uofName = "uof:名称";
	public static final String uofFontFamilyName = "uof:字体族";
	public static final String wordWesternFontRef = "字:西文字体引用";
	public static final String wordWesternDraw = "字:西文绘制";

	public static final String wordHorizontalAlign = "字:水平对齐";
	public static final String wordTextAlign = "字:文字对齐";
	public static final String wordEastAsiaFontRef = "字:中文字体引用";
	public static final String wordSpecialFontRef = "字:特殊字体引用";
	public static final String wordRelativeFontSize = "字:相对字号";
	public static final String wordFontSize = "字:字号";
	public static final String wordAdjustSpacing = "字:调整字间距";
	public static final String wordTabStop = "字:制表位";

	/**
	 * This has the same value as uofExtensionArea. The names that follow describe an extension's
	 * software name and version, content and path, followed by language identifiers.
	 */
	public static final String uofExtensionRegion = "uof:扩展区";
	public static final String uofExtension = "uof:扩展";
	public static final String uofSoftwareName = "uof:软件名称";
	public static final String uofSoftwareVersion = "uof:软件版本";
	public static final String uofExtensionContent = "uof:扩展内容";
	public static final String uofPath = "uof:路径";
	public static final String uofContent = "uof:内容";
	public static final String uofLanguageId = "uof:语言标识";
	public static final String uofWesternLanguageId = "uof:西文语言标识";
	public static final String uofChineseLanguageId = "uof:中文语言标识";
	public static final String uofPunctuationCompression = "uof:标点压缩";
	public static final String uofKerningForLatinPunctuation = "uof:字距调整用于西文和标点符号";
	public static final String uofCompressPunctuation = "uof:压缩标点符号";
	/**
	 * These are drawing grid settings: object alignment, horizontal and vertical spacing and start
	 * points, gridline drawing and intervals.
	 */
	public static final String uofDrawingGrid = "uof:绘图网格";
	public static final String uofObjectGridAlign = "uof:对象与网格对齐";
	public static final String uofHorizontalSpacing = "uof:水平间距";
	public static final String uofVerticalSpacing = "uof:垂直间距";
	public static final String uofUsePageMargin = "uof:是否使用页边距";
	public static final String uofHorizontalStart = "uof:水平起点";
	public static final String uofVerticalStart = "uof:垂直起点";
	public static final String uofDrawGridLines = "uof:是否绘制网格线";
	public static final String uofVerticalInterval = "uof:垂直间隔";
	public static final String uofHorizontalInterval = "uof:水平间隔";
	/**
	 * This starts the compatibility option names, each a single layout switch.
	 */
	public static final String uofCompatibilityOptions = "uof:兼容性选项";
	public static final String uofRowHeightToGridHeight = "uof:在表格中将行高调至网格高度";
	public static final String uofAlignTableRowIndependently = "uof:独立对齐表格行";
	public static final String uofDistinguishHalfFullWidth = "uof:区分半角字符和全角字符";
	public static final String uofNoAutoTabForHangingIndent = "uof:不为悬挂式缩进添加自动制表位";
	public static final String uofNoTableCrossPageSplit = "uof:不允许表格跨页分段";
	public static final String uofNoExpandShiftEnterSpacing = "uof:不扩展以ShiftEnter结尾的行中的字符间距";
	public static final String uofNoHtmlParagraphAutoSpacing = "uof:不使用HTML段落自动间距";
	public static final String uofUnderlineTrailingSpaces = "uof:为尾部空格添加下划线";
	/**
	 * These are font information names: identifier reference, replacement font, charset, the
	 * PANOSE classification fields, and the signature code ranges and code pages.
	 */
	public static final String uofFontInfo = "uof:字体信息";
	public static final String uofIdentifierRef = "uof:标识符引用";
	public static final String uofReplaceFont = "uof:替换字体";
	public static final String uofCharset = "uof:编码集";
	public static final String uofPanoseInfo = "uof:panose信息";
	public static final String uofFamilyClass = "uof:族类";
	public static final String uofLineType = "uof:线型";
	public static final String uofWeight = "uof:粗细度";
	public static final String uofProportion = "uof:比例";
	public static final String uofContrast = "uof:对比度";
	public static final String uofStrokeVariation = "uof:笔画变化";
	public static final String uofStrokeType = "uof:笔画类型";
	public static final String uofGlyphForm = "uof:字形";
	public static final String uofMidline = "uof:中线";
	public static final String uofHorizontalHeight = "uof:水平高度";
	public static final String uofSignatureInfo = "uof:signature信息";
	public static final String uofCodeRange1 = "uof:编码范围1";
	public static final String uofCodeRange2 = "uof:编码范围2";
	public static final String uofCodeRange3 = "uof:编码范围3";
	public static final String uofCodeRange4 = "uof:编码范围4";
	public static final String uofCodeItem1 = "uof:代码页1";
	public static final String uofCodeItem2 = "uof:代码页2";
	/**
	 * These are auto-number extension names: number reference, level extension, level value and
	 * renumber level.
	 */
	public static final String uofAutoNumberExtension = "uof:自动编号扩充";
	public static final String uofNumberRef = "uof:编号引用";
	public static final String uofLevelExtension = "uof:级别扩充";
	public static final String uofLevelValue = "uof:级别值";
	public static final String uofRenumberLevel = "uof:重新编号的级别";
	public static final String uofValue = "uof:值";
	/**
	 * This is the single carriage return character U+000D, not a CR LF pair.
	 */
	public static final String carriageReturn = "\r";

	/**
	 * These five repeat wordHorizontal, wordVertical, wordAbsolute, wordRelative and
	 * wordRelativeTo exactly.
	 */
	public final static String wordHorizontalPos = "字:水平";
	public final static String wordVerticalPos = "字:垂直";
	public final static String wordAbsolutePos = "字:绝对";
	public final static String wordRelativePos = "字:相对";
	public final static String wordRelativeToPos = "字:相对于";
	/**
	 * This holds null, so calling a String method on it throws NullPointerException, and
	 * comparisons against it need a null check or Objects.equals. Because null is not a constant
	 * expression, readers load this field at run time instead of inlining it.
	 */
	public final static String nullPlaceholder = null;
	
	/**
	 * These are table-side position and size names. tableX and tableY differ from uofX and uofY
	 * only by prefix. tableWidthValue and tableHeightValue repeat tableWidth and tableHeight.
	 */
	public final static String tableWidthValue = "表:宽度";
	public final static String tableHeightValue = "表:高度";
	public final static String tableX = "表:x坐标";
	public final static String tableY = "表:y坐标";
	public final static String tableFont = "表:字体";
	public static final String codeS0059 = "s0059";
	
	/**
	 * This has no prefix: it is the local part shared by tableStyleRef, wordStyleRef and
	 * uofStyleRef. A comparison against a node's local name alone matches all three.
	 */
	public static final String styleRefLiteral = "式样引用";

	public static final String codeS0057 = "s0057";
	public static final String codeS0058 = "s0058";
	
	public static final String tableLineType = "表:线型";
	public static final String codeS0062 = "s0062";
	
	/**
	 * Splitting on a single space gives five tokens: 类型, 宽度, 边距, 颜色, 阴影. These are the local parts
	 * of uofType, uofLineWidth, uofPadding, uofColor and uofShadow, so prepending "uof:" to each
	 * token gives those five constants.
	 */
	public static final String borderAttrList = "类型 宽度 边距 颜色 阴影";
	public static final String codeT0089 = "t0089";
	public static final String codeT0090 = "t0090";
	/**
	 * This is the bare local part of tableValue, wordValue and uofValue.
	 */
	public static final String valueLiteral = "值";
	
	// Names carrying a trailing code suffix
	public static final String tableWorksheetContentKey = "表:工作表内容_E80E";

	/**
	 * The two unprefixed keys that follow split this key's wording into its row and column halves,
	 * each with a code of its own.
	 */
	public static final String tableMaxRowColumnKey = "表:最大行列_E7E6";

	public static final String maxRowKey = "最大行_E7E7";

	public static final String maxColumnKey = "最大列_E7E8";

	public static final String tableDefaultRowHeightColumnWidthKey = "表:缺省行高列宽_E7E9";

	public static final String defaultRowHeightKey = "缺省行高_E7EA";

	public static final String defaultColumnWidthKey = "缺省列宽_E7EB";

	/**
	 * The suffix is part of the value, so this never equals tableColumn. Code that holds one of
	 * these strings must use the same form when comparing or looking it up.
	 */
	public static final String tableColumnKey = "表:列_E7EC";

	public static final String columnNumberKey = "列号_E7ED";

	public static final String isHiddenKey = "是否隐藏_E73C";

	public static final String columnWidthKey = "列宽_E7EE";

	public static final String styleRefKey = "式样引用_E7BD";

	public static final String spanKey = "跨度_E7EF";

	public static final String isAutoFitColumnWidthKey = "是否自适应列宽_E7F0";

	public static final String tableRowKey = "表:行_E7F1";

	public static final String rowNumberKey = "行号_E7F3";

	public static final String rowHeightKey = "行高_E7F4";

	public static final String isAutoFitRowHeightKey = "是否自适应行高_E7F5";

	public static final String tableCellKey = "表:单元格_E7F2";

	/**
	 * This has the same base word as columnNumberKey but a different code. The five
	 * columnNumberKey variants are five distinct strings.
	 */
	public static final String columnNumberKey2 = "列号_E7BC";

	public static final String hyperlinkRefKey = "超链接引用_E7BE";

	public static final String tableMergeKey = "表:合并_E7AF";

	public static final String columnCountKey = "列数_E7B0";

	public static final String rowCountKey = "行数_E7B1";

	public static final String spanKey2 = "跨度_E7B2";

	/**
	 * These are the cell data keys: data, type, sentence, formula, comment and display flag, each
	 * with its own code.
	 */
	public static final String tableDataKey = "表:数据_E7B3";

	public static final String typeKey = "类型_E7B6";

	public static final String wordSentenceKey = "字:句_E7B4";

	public static final String tableFormulaKey = "表:公式_E7B5";

	public static final String tableCommentKey = "表:批注_E7B7";

	public static final String isDisplayKey = "是否显示_E7B9";

	public static final String tablePositionKey = "表:位置_E70A";

	/**
	 * These coordinate and size keys use C60-coded suffixes without a prefix. lengthKeyC604 and
	 * widthKeyC605 have the same values as lengthKey and widthKey further down.
	 */
	public static final String xKeyC606 = "x_C606";

	public static final String yKeyC607 = "y_C607";

	public static final String widthKeyC605 = "宽_C605";
	
	public static final String lengthKeyC604 = "长_C604";
	
	/**
	 * This starts with 规则 and a B66C code, unlike the 表-prefixed E-series keys around it.
	 */
	public static final String ruleSpreadsheetKeyB66C = "规则:电子表格_B66C";

	public static final String tableFontFormatKey = "表:字体格式_E7A7";

	public static final String tableWorksheetKey = "表:工作表_E825";

	public static final String tableWorksheetPropsKey = "表:工作表属性_E80D";

	/**
	 * This has no suffix and equals tableValue, so it matches the unsuffixed name.
	 */
	public static final String tableValueKey = "表:值";

	public static final String tablePageSetupKey = "表:页面设置_E7C1";

	public static final String tabForeColorKey = "表:标签前景色_E7BF";

	public static final String tabBackColorKey = "表:标签背景色_E7C0";

	/**
	 * This also has no suffix and equals tableBackgroundFill, while backgroundKey below does carry
	 * a code.
	 */
	public static final String tableBackgroundFillKey = "表:背景填充";

	public static final String backgroundKey = "背景_E823";

	public static final String identifierKey = "标识符_E7AC";

	public static final String nameKey = "名称_E822";

	public static final String styleRefKey2 = "式样引用_E824";

	public static final String tableChartKey = "表:图表_E81D";

	public static final String pageBreakSetKey = "表:分页符集_E81E";

	public static final String rowNumberKey2 = "行号_E820";

	public static final String columnNumberKey3 = "列号_E821";

	public static final String nameKey2 = "名称_E7D4";

	public static final String tablePaperKey = "表:纸张_E7C2";

	public static final String lengthKey = "长_C604";

	public static final String widthKey = "宽_C605";

	public static final String uofPaperTypeKey = "uof:纸型_C60C";
	
	public static final String tablePaperOrientationKey = "表:纸张方向_E7C3";

	/**
	 * This value is identical to zoomKey further down.
	 */
	public static final String tableZoomKey = "表:缩放_E7C4";

	public static final String tablePageMarginKey = "表:页边距_E7C5";

	public static final String leftKey = "左_C608";

	public static final String topKey = "上_C609";

	public static final String rightKey = "右_C60A";

	public static final String bottomKey = "下_C60B";

	public static final String tableHeaderFooterKey = "表:页眉页脚_E7C6";

	public static final String tablePositionKey2 = "表:位置_E7C9";

	public static final String commentPrintModeKey = "表:批注打印方式_E7CF";

	public static final String errorCellPrintModeKey = "表:错误单元格打印方式_E7D0";

	/**
	 * verticalAlignKey2 and horizontalAlignKey2 hold these same two strings, with the E701 and
	 * E700 codes.
	 */
	public static final String verticalAlignKey = "表:垂直对齐方式_E701";

	public static final String horizontalAlignKey = "表:水平对齐方式_E700";

	public static final String adjustKey = "表:调整_E7D1";

	public static final String pageHeightScaleKey = "页高倍数_E7D2";

	public static final String pageWidthScaleKey = "页宽倍数_E7D3";

	public static final String printKey = "表:打印_E7CA";

	public static final String hasGridlinesKey = "是否带网格线_E7CB";

	/**
	 * These print option flags share the 是否 wording. Each has a code of its own in the E7CB to
	 * E7CE run.
	 */
	public static final String hasRowColHeaderKey = "是否带行号列标_E7CC";

	public static final String isDraftModeKey = "是否按草稿方式_E7CD";

	public static final String isColumnFirstKey = "是否先列后行_E7CE";

	public static final String pageBreakKey = "表:分页符_E81F";

	public static final String viewKey = "表:视图_E7D5";

	public static final String windowIdKey = "窗口标识符_E7E5";

	public static final String isSelectedKey = "表:是否选中_E7D6";

	public static final String splitKey = "表:拆分_E7D7";

	public static final String freezeKey = "表:冻结_E7D8";

	public static final String rowNumberKey3 = "行号_E7D9";

	public static final String columnNumberKey4 = "列号_E7DA";

	public static final String topRowKey = "表:最上行_E7DB";

	public static final String leftColumnKey = "表:最左列_E7DC";

	public static final String currentViewTypeKey = "表:当前视图类型_E7DD";

	public static final String isShowFormulaKey = "表:是否显示公式_E7DE";

	public static final String isShowGridKey = "表:是否显示网格_E7DF";

	public static final String gridColorKey = "表:网格颜色_E7E0";

	public static final String zoomKey = "表:缩放_E7C4";

	public static final String pageZoomKey = "表:分页缩放_E7E1";

	public static final String selectedRangeKey = "表:选中区域_E7E2";

	public static final String isShowRowColHeaderKey = "表:是否显示行号列标_E7E3";

	public static final String isShowZeroKey = "表:是否显示零值_E7E4";

	/**
	 * These are the filter keys: type, range, condition, column number, normal and custom
	 * conditions, operator, value, colour, and condition and result ranges.
	 */
	public static final String filterKey = "表:筛选_E80F";

	public static final String typeKey2 = "类型_E75D";

	public static final String rangeKey = "表:范围_E810";

	public static final String conditionKey = "表:条件_E811";

	public static final String columnNumberKey5 = "列号_E819";

	public static final String normalKey = "表:普通_E812";

	/**
	 * typeKey3 equals typeKey, and typeKey4 below equals typeKey2. The numbered identifiers do not
	 * guarantee distinct strings.
	 */
	public static final String typeKey3 = "类型_E7B6";

	public static final String valueKey = "值_E813";

	public static final String customKey = "表:自定义_E814";

	public static final String typeKey4 = "类型_E75D";

	public static final String operationConditionKey = "表:操作条件_E815";

	public static final String opCodeKey = "表:操作码_E816";

	public static final String valueKey2 = "表:值_E817";

	public static final String colorKey = "表:颜色_E818";

	public static final String conditionRangeKey = "表:条件区域_E81A";

	public static final String resultRangeKey = "表:结果区域_E81B";
	
	/**
	 * These are the B6-coded calculation keys: precision, date system, calculation settings,
	 * iteration count and deviation. The last two have no prefix.
	 */
	public static final String precisionAsDisplayedKey = "表:精确度是否以显示值为准_B613";
	
	public static final String dateSystemKey = "表:日期系统_B614";
	
	public static final String calcSettingsKey = "表:计算设置_B615";
	
	public static final String iterationCountKey = "迭代次数_B616";
	
	public static final String deviationKey = "偏差值_B617";
	
	/**
	 * These are the validity keys, nested set, validity, range set, range, then type, operator,
	 * operands, flags and the two prompts with their display flag, title and content.
	 */
	public static final String validitySetKey = "表:数据有效性集_B618";
	
	public static final String validityKey = "表:数据有效性_B619";
	
	public static final String rangeSetKey = "表:区域集_B61A";
	
	public static final String rangeKey2 = "表:区域_B61B";
	
	public static final String validationTypeKey = "表:校验类型_B61C";
	
	public static final String opCodeKey2 = "表:操作码_B61D";
	
	public static final String firstOperandKey = "表:第一操作数_B61E";
	
	public static final String secondOperandKey = "表:第二操作数_B61F";
	
	public static final String isIgnoreBlankKey = "表:是否忽略空格_B620";
	
	public static final String isShowDropdownKey = "表:是否显示下拉箭头_B621";
	
	public static final String inputPromptKey = "表:输入提示_B622";
	
	public static final String errorPromptKey = "表:错误提示_B626";
	
	public static final String isDisplayKey2 = "是否显示_B623";
	
	public static final String titleKey = "标题_B624";
	
	public static final String contentKey = "内容_B625";
	
	public static final String typeKey5 = "类型_B627";
	
	/**
	 * These are the conditional formatting keys: set, entry, range, condition, type, operator,
	 * format and style reference. typeKey6 has the same value as typeKey5.
	 */
	public static final String conditionalFormatSetKey = "表:条件格式化集_B628";
	
	public static final String conditionalFormatKey = "表:条件格式化_B629";
	
	public static final String rangeKey3 = "表:区域_B62A";
	
	public static final String conditionKey2 = "表:条件_B62B";
	
	public static final String typeKey6 = "类型_B627";
	
	public static final String opCodeKey3 = "表:操作码_B62C";
	
	public static final String formatKey = "表:格式_B62D";
	
	public static final String styleRefKey3 = "式样引用_B62E";
	
	/**
	 * These are the range formula keys: set, entry, type, range and formula, coded B62F to B633.
	 */
	public static final String rangeFormulaSetKey = "表:区域公式集_B62F";
	
	public static final String rangeFormulaKey = "表:区域公式_B630";
	
	public static final String typeKey7 = "类型_B633";
	
	public static final String rangeKey4 = "表:区域_B631";
	
	public static final String formulaKey = "表:公式_B632";
	
	public static final String isRcRefKey = "表:是否RC引用_B634";
	
	public static final String isShowSheetTabKey = "表:是否显示工作表标签_B63";
	
	/**
	 * The horizontal and vertical scroll bar display flags use consecutive codes, B636 and B637.
	 */
	public static final String isShowHorizontalScrollKey = "表:是否显示水平滚动条_B636";
	
	public static final String isShowVerticalScrollKey = "表:是否显示垂直滚动条_B637";
	
	/**
	 * These are the alignment format keys: horizontal and vertical mode, indent, text direction,
	 * rotation, wrapping and shrink-to-fit. They are coded E700 upward, apart from the E7A8
	 * container.
	 */
	public static final String alignFormatKey = "表:对齐格式_E7A8";
	
	public static final String horizontalAlignKey2 = "表:水平对齐方式_E700";
	
	public static final String verticalAlignKey2 = "表:垂直对齐方式_E701";
	
	public static final String indentKey = "表:缩进_E702";
	
	/**
	 * This uses 文字排列方向, while tableTextDirection above uses 文字方向, so the two wordings never
	 * compare equal.
	 */
	public static final String textDirectionKey = "表:文字排列方向_E703";

	public static final String textRotationKey = "表:文字旋转角度_E704";
	
	public static final String isWrapTextKey = "表:是否自动换行_E705";

	public static final String isShrinkToFitKey = "表:是否缩小字体填充_E706";

}
