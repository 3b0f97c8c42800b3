/*
 * Gathers, as interface fields, the qualified XML names for spreadsheet, text-processing and
 * drawing content under the prefixes uof, 表, 字 and 图. It also holds plain SVG names, a few
 * unprefixed names, and many lookup keys that add an underscore and a short code to a name. It
 * declares no methods and no mutable state. Every field is implicitly public, static and final,
 * and many different Java names carry identical strings. Literal-initialised fields are
 * compile-time constants copied into the classes that read them, so changing a value means
 * recompiling those classes.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.io.border.PageLayoutConstants;

/**
 * Extending PageLayoutConstants puts its constants in reach through this interface as well, so one
 * implements clause gives a class both sets unqualified; a field declared here under the same name
 * as one there would hide the inherited one.
 */
public interface UofSpreadsheetTags extends PageLayoutConstants
{

	//电子表格 根节点 begin	
	final String tableBaseStyleRef = "表:基式样引用";
	
	/**
	 * Each value keeps its namespace prefix, so it matches a qualified name exactly as written in
	 * the document, such as a DOM getNodeName or getTagName result; compared with a
	 * namespace-aware getLocalName result, which drops the prefix, none of these would match.
	 */
	final String uofRoot = "uof:UOF";			
	final String uofSpreadsheet = "uof:电子表格";	
	final String uofExtensionArea = "uof:扩展区";	
	final String uofFontSet = "uof:字体集";	
	final String uofFontFamily = "uof:字体族"; 
	final String uofAutoNumberSet = "uof:自动编号集";	
	final String uofCellStyle = "uof:单元格式样"; 
	/**
	 * tableFontFormat holds the same text as tableFontFormat2 below, and tableAlignFormat and
	 * tableNumberFormat likewise equal tableAlignFormat2 and tableNumberFormat2, so either name of
	 * each pair matches the same element.
	 */
	final String tableFontFormat = "表:字体格式";
	final String tableAlignFormat = "表:对齐格式";
	final String tableNumberFormat = "表:数字格式";
	//电子表格 根节点 end
	
	//电子表格-电子表格 begin
	final String tableBody= "表:主体";
	final String tableCommonRule= "表:公用处理规则";
	//电子表格-电子表格 end
	
	//电子表格-公用处理规则 begin
	final String tableWorksheet= "表:工作表";
	//电子表格-公用处理规则 end
	
	//电子表格-工作表 begin
	final String tableWorksheetProperty= "表:工作表属性";
	/**
	 * Equal to tableValue2 and tableValueText; String.equals treats the three as one value, and
	 * since equal constant literals are interned by the language, even a reference comparison with
	 * == holds between them.
	 */
	final String tableValue= "表:值";
	//电子表格-工作表 end
	
	//电子表格-工作表属性 begin
	final String tablePageSetup= "表:页面设置";
	final String tableHeaderFooter= "表:页眉页脚";
	final String tableTabForeground= "表:标签前景色";
	final String tableTabBackground= "表:标签背景色";
	/**
	 * Same text as backgroundFillKey further down, which, unlike the other fields ending in Key,
	 * carries no underscore suffix.
	 */
	final String tableBackgroundFill= "表:背景填充";
	final String tableBackground= "表:背景";
	final String tablePrint= "表:打印";
	final String tableGridlines= "表:网格线";
	final String tableDraftMode= "表:按草稿方式";
	final String tableRowColHeaders= "表:行号列标";
	final String tableColumnFirst= "表:先列后行";
	final String tablePrintComments= "表:打印批注";
	final String tablePrintMode= "表:打印方式";
	final String tablePrintErrorCells= "表:打印错误单元格";	
	/**
	 * 表:垂直对齐 is a leading part of tableVerticalAlignMode's 表:垂直对齐方式, so a startsWith test on this
	 * name would also accept that one; only an exact equals keeps the two apart, and the same
	 * holds for tableHorizontalAlign against tableHorizontalAlignMode.
	 */
	final String tableVerticalAlign= "表:垂直对齐";			
	final String tableHorizontalAlign= "表:水平对齐";			
	final String tableAlignMode= "表:对齐方式";				
	final String tableAdjust= "表:调整";					
	/**
	 * The page-height and page-width scale names here carry the 表 prefix, while the matching
	 * pageHeightScaleKey and pageWidthScaleKey use the bare words plus a suffix, so the two forms
	 * never compare equal.
	 */
	final String tablePageHeightScale= "表:页高倍数";			
	final String tablePageWidthScale= "表:页宽倍数";			
	final String tableBlankFill= "表:空白填充";
	//电子表格-工作表属性 end
	
	//电子表格-打印-标签前景色 begin
	final String tableView="表:视图";
	//电子表格-打印-标签前景色 end
	
	//电子表格-视图 begin
	final String tableWindowId ="表:窗口标识符";
	final String tableSelected ="表:选中";
	final String tableSelectedRange = "表:选中区域";
	final String tableTopRow = "表:最上行";
	final String tableLeftColumn = "表:最左列";
	final String tableCurrentView = "表:当前视图";
	/**
	 * Same value as tableFormulaText; using both as case labels in one switch on a String is a
	 * compile error for duplicate labels, because the compiler sees two equal constants.
	 */
	final String tableFormula = "表:公式";
	final String tableGrid = "表:网格";
	final String tableGridColor = "表:网格颜色";
	/**
	 * Same value as tableZoomLevel, which stands among the 字 names but still carries the 表 prefix;
	 * zoomKey and zoomKey2 both hold this name followed by the same suffix.
	 */
	final String tableZoom = "表:缩放";
	final String tablePageZoom = "表:分页缩放";
	final String tableShowRowColHeaders = "表:是否显示行号列标";
	final String tableShowZeros = "表:是否显示零值";
	final String tableSplit = "表:拆分";
	/**
	 * tableWidth equals tableWidthValue and tableHeight equals tableHeightValue in the chart
	 * block, so a check against either name of a pair matches the same element.
	 */
	final String tableWidth="表:宽度";
	final String tableHeight="表:高度";
	final String tableFreeze = "表:冻结";
	//电子表格-视图 end
	
	//电子表格-值-工作表内容 begin
	final String tableWorksheetContent = "表:工作表内容";
	/**
	 * Equal to tableIdKey; despite its name, that field holds no suffix, unlike identifierKey,
	 * which adds one to the bare word 标识符.
	 */
	final String tableIdentifier = "表:标识符";
	/**
	 * Equal to tableNameAlt; nameKey and nameKey2 build on the unprefixed word 名称 with two
	 * different suffixes, so neither equals this one.
	 */
	final String tableName = "表:名称";
	/**
	 * tableType, tableKind and tableKind2 are three Java names for one string, so switching on any
	 * of them selects the same branch.
	 */
	final String tableType = "表:类型";
	final String tableMaxRow = "表:最大行";
	final String tableMaxColumn = "表:最大列";
	final String tableDefaultRowHeight = "表:缺省行高";
	final String tableDefaultColumnWidth = "表:缺省列宽";
	/**
	 * A lookup by exact key tells 表:行 and tableRowKey's 表:行_E7F1 apart, so code reading the
	 * suffixed entries must use the key constant, not this tag name.
	 */
	final String tableRow = "表:行";
	final String tableColumn = "表:列";
	final String tableCell = "表:单元格";
	final String tableData = "表:数据";
	final String tableDataType="表:数据类型";
	final String tableRowNumber = "表:行号";
	final String tableRowHeight = "表:行高";
	final String tableColumnNumber = "表:列号";
	final String tableColumnWidth = "表:列宽";
	/**
	 * The hidden flag's key, hiddenKey, uses the different word 是否隐藏 plus a suffix, so it does not
	 * share this name part.
	 */
	final String tableHidden = "表:隐藏";
	/**
	 * The merge counts here differ in wording from the suffixed merge keys rowCountKey and
	 * columnCountKey, which use the bare 行数 and 列数.
	 */
	final String tableMergeRowCount = "表:合并行数";
	final String tableMergeColumnCount = "表:合并列数";
	final String tableStyleRef = "表:式样引用";
	final String tableHyperlinkRef = "表:超链接引用";
	final String tableSpan = "表:跨度";
	final String tableAutoFitColumnWidth = "表:是否自适应列宽";
	final String tableAutoFitRowHeight = "表:是否自适应行高";
	final String tableComment ="表:批注";
	/**
	 * Duplicate text of tableFormula; any check for one already accepts the other.
	 */
	final String tableFormulaText ="表:公式";
	/**
	 * wordSentence, wordSentenceAlt and wordSentenceAlt2 all hold 字:句; wordSentenceKey adds a
	 * suffix to this same name and so is a separate key.
	 */
	final String wordSentence="字:句";
	/**
	 * Equal to wordTextStringAlt further down.
	 */
	final String wordTextString = "字:文本串";
	final String tablePageBreakSet ="表:分页符集";
	final String tablePageBreak = "表:分页符";
	/**
	 * Two suffixed keys, tablePositionKey and positionKey, begin with this same name, and only
	 * their suffixes tell them apart.
	 */
	final String tablePosition="表:位置";
	final String tableHasHeader="表:是否表头";
	//电子表格-值-工作表内容 end
	
	//电子表格-电子表格 根节点 begin	
	final String uofTitle = "uof:标题";
	final String uofTheme = "uof:主题";
	final String uofCreator = "uof:创建者";
	final String uofAuthor = "uof:作者";
	final String uofLastAuthor = "uof:最后作者";
	final String uofManager ="uof:经理名称";
	final String uofSummary = "uof:摘要";
	final String uofCreatedDate = "uof:创建日期";
	final String uofEditCount = "uof:编辑次数";
	final String uofEditTime = "uof:编辑时间";
	final String uofCreatingApp = "uof:创建应用程序";
	final String uofCategory = "uof:分类";
	final String uofCustomMetadataSet = "uof:用户自定义元数据集";
	final String uofCustomMetadata = "uof:用户自定义元数据";
	final String uofDocTemplate = "uof:文档模板";
	final String uofKeywordSet = "uof:关键字集";
	final String uofCompanyName = "uof:公司名称";
	final String uofPageCount = "uof:页数";
	final String uofWordCount = "uof:字数";
	final String uofEnglishCharCount = "uof:英文字符数";
	final String uofChineseCharCount = "uof:中文字符数";
	final String uofParagraphCount = "uof:段落数";
	/**
	 * uofLineCount and wordLineCount differ only in the prefix, uof against 字, so an exact
	 * comparison never confuses them.
	 */
	final String uofLineCount = "uof:行数";
	//电子表格-电子表格 根节点 end
	
	//电子表格-公用处理规则-度量单位 begin
	final String tableMeasureUnit = "表:度量单位";
	//电子表格-公用处理规则-度量单位 end
	
	//电子表格-公用处理规则-精确度以显示值为准 begin
	final String tablePrecisionAsDisplayed = "表:精确度以显示值为准";
	//电子表格-公用处理规则-精确度以显示值为准 end
	
	//电子表格-公用处理规则-日期系统-1904 begin
	final String tableDateSystem1904 = "表:日期系统-1904";
	//电子表格-公用处理规则-日期系统-1904 end
	
	//电子表格-公用处理规则-计算设置-是否RC引用 begin
	final String tableCalcSettings = "表:计算设置";
	final String tableIterationCount = "表:迭代次数";
	final String tableDeviation = "表:偏差值";
	/**
	 * isRcRefKey is this same name with a suffix added.
	 */
	final String tableIsRcRef = "表:是否RC引用";
	//电子表格-公用处理规则-计算设置-是否RC引用 end
	
	//电子表格-公用处理规则-是否显示工作表标签 begin
	final String tableShowSheetTabs1 = "表:是否显示工作表标签";
	/**
	 * tableShowSheetTabs1 through tableShowSheetTabs4 hold one identical string, so each of the
	 * four names matches the same element.
	 */
	final String tableShowSheetTabs2 = "表:是否显示工作表标签";
	final String tableShowSheetTabs3 = "表:是否显示工作表标签";
	final String tableShowSheetTabs4 = "表:是否显示工作表标签";
	//电子表格-公用处理规则-是否显示工作表标签 end
	
	//电子表格-公用处理规则-数据有效性集 begin
	final String tableDataValiditySet = "表:数据有效性集";
	/**
	 * The suffixed validity keys do not all copy these names: ignoreBlankKey reads 表:是否忽略空格
	 * against tableIgnoreBlank's 表:忽略空格, and dropdownKey differs from tableDropdownArrow in the
	 * same way.
	 */
	final String tableDataValidity = "表:数据有效性";
	final String tableRangeSet = "表:区域集";
	final String tableRange = "表:区域";
	final String tableValidationType = "表:校验类型";
	final String tableOpCode = "表:操作码";
	final String tableFirstOperand = "表:第一操作数";
	final String tableSecondOperand = "表:第二操作数";
	final String tableIgnoreBlank = "表:忽略空格";
	final String tableDropdownArrow = "表:下拉箭头";
	final String tableInputPrompt = "表:输入提示";
	final String tableErrorPrompt = "表:错误提示";
	final String tableDisplay = "表:显示";
	final String tableTitle="表:标题";
	final String tableContent="表:内容";
	/**
	 * Same string as tableType and tableKind2.
	 */
	final String tableKind="表:类型";
	//电子表格-公用处理规则-数据有效性集 end
	
	//电子表格-图表-锚点 使用字或者图形中的 begin
	final String uofAnchor = "uof:锚点";
	final String uofX="uof:x坐标";
	final String uofY="uof:y坐标";
	/**
	 * uofWidth equals uofPaperWidth and uofLineWidth, and uofHeight equals uofPaperHeight; the
	 * different Java names do not make the document names differ.
	 */
	final String uofWidth="uof:宽度";
	final String uofHeight="uof:高度";
	final String uofShapeRef = "uof:图形引用";
	final String uofFollowMode = "uof:随动方式";
	final String uofThumbnail = "uof:缩略图";
	final String uofPlaceholder = "uof:占位符";
	//电子表格-图表-锚点 使用字或者图形中的 end
	
	//电子表格-图表-是否显示 begin
	final String tableIsVisible = "表:是否显示";
	//电子表格-图表-是否显示 end
	
	//文字处理-根节点 begin
	final String uofStyleSet = "uof:式样集";
	final String uofTextProcessing = "uof:文字处理";
	//文字处理-根节点 end
	
	//文字处理-文档设置 begin
	final String wordDocSettings = "字:文档设置";
	final String wordCommonRule ="字:公用处理规则";
	final String wordCurrentView = "字:当前视图";
	final String tableZoomLevel = "表:缩放";
	final String wordDefaultTabStop = "字:默认制表位置";
	final String wordRevision = "字:修订";
	/**
	 * Differs from tableMeasureUnit only in prefix, 字 against 表.
	 */
	final String wordMeasureUnit = "字:度量单位";
	final String wordPunctuationRules = "字:标点禁则";
	final String wordLineStartChars = "字:行首字符";
	final String wordLineEndChars = "字:行尾字符";
	final String wordEndnotePosition = "字:尾注位置";
	final String wordUserSet = "字:用户集";
	final String wordUser = "字:用户";
	//文字处理-文档设置 end
	
	//文本处理-对象集 begin
	final String uofObjectSet = "uof:对象集";
	//文本处理-对象集 end
	
	//文本处理-主体 begin
	final String wordBody = "字:主体";
	final String wordSection = "字:分节";
	final String wordParagraph = "字:段落";
	final String wordTextTable = "字:文字表";
	final String wordIdentifier="字:标识符";
	//文本处理-主体 end
	
	//文本处理-主体-节-标识符引用 begin
	final String wordIdentifierRef="字:标识符引用";
	//文本处理-主体-节-标识符引用 end
	
	//文本处理-主体-节-姓名 begin
	final String wordName="字:姓名";
	final String wordValue="字:值";
	//文本处理-主体-节-姓名 end
	
	//文本处理-主体-节-节 begin
	final String sectionTag="Section";
	final String wordSectionProperty = "字:节属性";
	final String wordSectionType = "字:节类型";
	//文本处理-主体-节-节 end
	
	//文本处理-主体-节-页边距 begin
	final String tablePageMargin = "表:页边距";
	//文本处理-主体-节-页边距 end
	
	//文本处理-主体-节-纸张 begin
	final String tablePaper = "表:纸张";
	/**
	 * wordPaperType and uofPaperType share the local part 纸型 and differ only in prefix;
	 * uofPaperTypeKey extends the uof form with a suffix.
	 */
	final String wordPaperType = "字:纸型";
	final String uofPaper = "uof:纸张";
	final String uofPaperType = "uof:纸型";
	//文本处理-主体-节-纸张 end
	
	//文本处理-主体-节-页码位置 begin
	final String wordHeaderPosition = "字:页眉位置";
	final String wordFooterPosition = "字:页脚位置";
	final String uofLeft = "uof:左";
	final String uofRight = "uof:右";
	final String uofTop = "uof:上";
	final String uofBottom = "uof:下";
	final String uofHeader = "uof:页眉";
	final String uofFooter = "uof:页脚";
	/**
	 * Equal to uofPadding in the border group.
	 */
	final String uofMargin = "uof:边距";
	final String uofPaperWidth = "uof:宽度";
	final String uofPaperHeight = "uof:高度";
	final String wordDistanceToBorder = "字:距边界";
	final String wordDistanceToTextArea = "字:距版芯";
	//文本处理-主体-节-页码位置 end
	
	//文本处理-主体-节-页眉 begin
	final String wordHeader = "字:页眉";
	final String wordOddPageHeader = "字:奇数页页眉";
	final String wordEvenPageHeader = "字:偶数页页眉";
	final String wordFirstPageHeader = "字:首页页眉";
	//文本处理-主体-节-页眉 end
	
	//文本处理-主体-节-页脚 begin
	final String wordFooter = "字:页脚";
	final String wordOddPageFooter = "字:奇数页页脚";
	final String wordEvenPageFooter = "字:偶数页页脚";
	final String wordFirstPageFooter = "字:首页页脚";
	//文本处理-主体-节-页脚 end
	
	//文本处理-主体-节-纸张方向 begin
	final String tablePaperOrientation = "表:纸张方向";
	//文本处理-主体-节-纸张方向 end
	
	//文本处理-主体-节-脚注设置 begin
	final String wordFootnoteSettings = "字:脚注设置";
	/**
	 * wordPosition, wordPositionValue and wordPositionAlt carry one identical string.
	 */
	final String wordPosition = "字:位置";
	final String wordFormat = "字:格式";
	final String wordStartNumber = "字:起始编号";
	final String wordNumberingMode = "字:编号方式";
	//文本处理-主体-节-脚注设置 end
	
	//文本处理-主体-节-尾注设置 begin
	final String wordEndnoteSettings = "字:尾注设置";
	//文本处理-主体-节-尾注设置 end
	
	//文本处理-主体-节-行号设置 begin
	final String wordLineNumberSettings = "字:行号设置";
	final String wordUseLineNumbers = "字:使用行号";
	final String wordLineNumberInterval = "字:行号间隔";
	//文本处理-主体-节-行号设置 end
	
	//文本处理-主体-节-网格设置 begin
	final String wordGridSettings = "字:网格设置";
	final String wordGridType = "字:网格类型";
	/**
	 * Same text as wordCellWidth and wordWidthValue.
	 */
	final String wordWidth = "字:宽度";
	final String wordHeight = "字:高度";
	final String wordShowGrid = "字:显示网格";
	final String wordPrintGrid = "字:打印网格";
	//文本处理-主体-节-网格设置 end
	
	//文本处理-主体-节-奇偶页页眉页脚不同 begin
	final String wordOddEvenDiffer = "字:奇偶页页眉页脚不同";
	//文本处理-主体-节-奇偶页页眉页脚不同 end
	
	//文本处理-主体-节-首页页眉页脚不同 begin
	final String wordFirstPageDiffer = "字:首页页眉页脚不同";
	//文本处理-主体-节-首页页眉页脚不同 end
	
	//文本处理-主体-节-边框 begin
	final String uofBorder = "uof:边框";
	//文本处理-主体-节-边框 end
	
	//文本处理-主体-节-装订线 begin
	final String wordGutter = "字:装订线";
	//文本处理-主体-节-装订线 end
	
	//文本处理-主体-节-对称页边距 begin
	final String wordMirrorMargins = "字:对称页边距";
	//文本处理-主体-节-对称页边距 end
	
	//文本处理-主体-节-拼页 begin
	final String wordCollate = "字:拼页";
	//文本处理-主体-节-拼页 end
	
	//文本处理-主体-节-纸张来源 begin
	final String wordPaperSource = "字:纸张来源";
	final String wordFirstPage="字:首页";
	final String wordOtherPages="字:其他页";
	//文本处理-主体-节-纸张来源 end
	
	//文本处理-主体-节-页码设置 begin
	final String wordPageNumberSettings = "字:页码设置";
	final String wordFirstPageShow = "字:首页显示";
	final String wordIncludeChapterNumber = "字:包含章节号";
	final String wordChapterStartStyleRef = "字:章节起始样式引用";
	final String wordSeparator = "字:分隔符";
	//文本处理-主体-节-页码设置 end
	
	//文本处理-主体-节-分栏 begin
	final String wordColumns = "字:分栏";
	final String wordColumnCount = "字:栏数";
	final String wordEqualWidth = "字:等宽";
	final String wordSeparatorLine = "字:分隔线";
	final String wordSeparatorLineWidth = "字:分隔线宽度";
	final String wordSeparatorLineColor = "字:分隔线颜色";
	//文本处理-主体-节-分栏 end
	
	//文本处理-主体-节-栏 begin
	final String wordColumn = "字:栏";
	//文本处理-主体-节-栏 end
	
	//文本处理-主体-节-文字排列方向 begin
	final String wordTextDirection = "字:文字排列方向";
	//文本处理-主体-节-文字排列方向 end
	
	//文本处理-主体-逻辑章节 begin
	final String wordLogicalSection = "字:逻辑章节";
	//文本处理-主体-逻辑章节 end
	
	//文本处理-主体-段落属性 begin
	final String wordParagraphProperty = "字:段落属性";
	final String wordType="字:类型";
	//文本处理-主体-段落属性 end
	
	//文本处理-主体-边界 begin
	final String wordMargin = "字:边距";
	//文本处理-主体-边界 end
	
	//文本处理-主体-边框 begin
	final String wordColor = "字:颜色";
	//文本处理-主体-边框 end
	
	//文本处理-主体-句 begin
	final String wordSentenceAlt = "字:句";
	//文本处理-主体-句 end
	
	//文本处理-主体-边框 begin
	final String uofType = "uof:类型";
	final String uofColor = "uof:颜色";
	final String uofShadow = "uof:阴影";
	final String uofLineWidth ="uof:宽度";
	/**
	 * Same value as uofMargin.
	 */
	final String uofPadding = "uof:边距";
	final String uofDiagonal1 = "uof:对角线1";
	/**
	 * Both diagonals carry the uof prefix while the other border names here are ordinary border
	 * parts; borderAttrList lists the five border names without these two.
	 */
	final String uofDiagonal2 = "uof:对角线2";
	//文本处理-主体-边框 end
	
	//文本处理-主体-文字表 begin
	final String wordCell = "字:单元格";
	final String wordTop = "字:上";
	final String wordLeft = "字:左";
	final String wordRight = "字:右";
	final String wordBottom = "字:下";
	/**
	 * Equal to wordTextTable.
	 */
	final String wordTextTableName = "字:文字表";
	/**
	 * Attribute name that declares the namespace for the prefix uof; under the XML namespaces
	 * rules its value gives the URI that every uof: name here resolves to.
	 */
	final String uofXmlnsAttr = "xmlns:uof";
	final String uofIdT0128 ="t0128";
	/**
	 * The unprefixed local part that 表:类型, 字:类型, uof:类型 and 图:类型 share, so it matches any of them
	 * once the prefix is stripped.
	 */
	final String typeName="类型";
	//文本处理-主体-文字表 end
	
	//文本处理-主体-文字表-文字表属性 begin
	final String wordTextTableProperty = "字:文字表属性";
	final String wordRow = "字:行";
	//文本处理-主体-文字表-文字表属性 end
	
	//文本处理-主体-文字表-列宽集 begin
	final String wordColumnWidthSet = "字:列宽集";
	final String wordAlign = "字:对齐";
	final String wordColumnWidth = "字:列宽";
	final String wordLeftIndent = "字:左缩进";
	final String wordAutoFitSize = "字:自动调整大小";
	final String wordDefaultCellMargin = "字:默认单元格边距";
	//文本处理-主体-文字表-列宽集 end
	
	//文本处理-主体-文字表-表行属性 begin
	final String wordTableRowProperty = "字:表行属性";
	final String wordCrossPage = "字:跨页";
	/**
	 * wordAbsoluteValue equals wordAbsoluteValueAlt and wordRelativeValue equals
	 * wordRelativeValueAlt.
	 */
	final String wordAbsoluteValue = "字:绝对值";
	final String wordRelativeValue = "字:相对值";
	//文本处理-主体-文字表-表行属性 end
	
	//文本处理-主体-文字表-单元格属性 begin
	final String wordCellProperty = "字:单元格属性";
	final String wordCellWidth = "字:宽度";
	final String wordCellMargin = "字:单元格边距";
	final String wordVerticalAlignMode = "字:垂直对齐方式";
	final String wordAutoWrap = "字:自动换行";
	final String wordFitText = "字:适应文字";
	//文本处理-主体-文字表-单元格属性 end
	
	//文本处理-主体-文字表-范围引用 begin
	final String wordRangeRef = "字:区域引用";
	//文本处理-主体-文字表-范围引用 end
	
	//文本处理-主体-文字表-页面位置 begin
	final String uofRowColRange = "uof:行列区域";
	final String uofWorksheetName = "uof:工作表名";
	//文本处理-主体-文字表-页面位置 end
	
	//文本处理-主体-文字表-页面位置 begin
	final String uofPagePosition = "uof:页面位置";
	final String uofPageIndex = "uof:页面索引";
	//文本处理-主体-文字表-页面位置 end
	
	//文本处理-主体-文字表-链接集 begin
	final String uofLinkSet = "uof:链接集";
	final String uofIdentifier = "uof:标识符";
	final String uofTarget = "uof:目标";
	final String uofStyleRef = "uof:式样引用";
	final String uofVisitedStyleRef = "uof:已访问式样引用";
	final String uofHint = "uof:提示";
	final String uofBookmark = "uof:书签";
	final String uofLinkSource = "uof:链源";
	//文本处理-主体-文字表-链接集 end
	
	//SVG begin
	final String svgRectTag = "rect";
	/**
	 * Element names follow SVG's lowercase spelling without any prefix; SVG names are
	 * case-sensitive, so Rect or RECT would not match.
	 */
	final String svgCircleTag = "circle";
	final String svgEllipseTag = "ellipse";
	final String svgPolygonTag = "polygon";
	final String svgPathTag = "path";
	final String svgTextTag = "text";
	final String svgImageTag = "image";
	final String svgLineTag = "line";
	/**
	 * SVG presentation attributes for fill colour, fill opacity, stroke colour and stroke width.
	 */
	final String svgFillAttr = "fill";
	final String svgFillOpacityAttr = "fill-opacity";
	final String svgStrokeAttr = "stroke";
	final String svgStrokeWidthAttr = "stroke-width";
	final String svgXAttr = "x";
	final String svgYAttr = "y";
	/**
	 * cx and cy give the centre of a circle or ellipse; rx and ry below give the ellipse radii and
	 * the corner radii of a rect.
	 */
	final String svgCxAttr = "cx";
	final String svgCyAttr = "cy";
	final String svgWidthAttr = "width";
	final String svgHeightAttr = "height";
	final String svgRxAttr = "rx";
	final String svgRyAttr = "ry";
	final String svgGroupTag="g";
	/**
	 * Holds r, the SVG attribute for a circle's radius.
	 */
	final String svgRadiusTag="r";
	/**
	 * d carries an SVG path's data string.
	 */
	final String svgPathDataAttr = "d";
	final String svgRootTag="svg";
	//SVG end
	
	//数学公式 begin
	final String mathFormula = "数学公式";
	//数学公式 end
	
	//绘图 begin
	final String drawShape = "图:图形";
	final String drawPresetShape = "图:预定义图形";
	final String drawSvgShape = "图:svg图形对象";
	final String drawControlPoint = "图:控制点";
	final String drawFlip = "图:翻转";
	final String drawGroupPosition = "图:组合位置";
	final String drawDirection = "图:方向";
	final String drawX = "图:X坐标";
	final String drawY = "图:Y坐标";
	final String drawCategory = "图:类别";
	final String drawKeyPoint = "图:关键点坐标";
	final String drawName = "图:名称";
	final String drawLevel = "图:层次";
	final String drawGroupList = "图:组合列表";
	final String drawOtherObject = "图:其他对象";
	final String drawLineColor = "图:线颜色";
	/**
	 * Same text as drawLineShape.
	 */
	final String drawLineType = "图:线型";
	final String drawLineWidth = "图:线粗细";
	final String drawFrontArrow = "图:前端箭头";
	final String drawBackArrow = "图:后端箭头";
	final String drawRotationAngle ="图:旋转角度";
	final String drawXScale = "图:X-缩放比例";
	final String drawYScale = "图:Y-缩放比例";
	final String drawLockAspect = "图:锁定纵横比";
	final String drawRelativeOriginalRatio = "图:相对原始比例";
	final String drawPrintObject = "图:打印对象";
	final String drawWebText = "图:Web文字";
	final String drawOpacity = "图:透明度";
	final String drawWidth = "图:宽度";
	final String drawHeight = "图:高度";
	final String drawStyle = "图:式样";
	final String drawSize = "图:大小";
	final String drawLineShape = "图:线型";
	final String drawIdentifier = "图:标识符";
	final String drawFill = "图:填充";
	/**
	 * Equal to drawColorAlt.
	 */
	final String drawColor = "图:颜色";
	final String drawTextBox = "图:文本框";
	final String drawLeftMargin = "图:左边距";
	final String drawRightMargin = "图:右边距";
	final String drawTopMargin = "图:上边距";
	final String drawBottomMargin = "图:下边距";
	final String drawHorizontalAlign = "图:水平对齐";
	final String drawVerticalAlign = "图:垂直对齐";
	final String drawTextDirection = "图:文字排列方向";
	final String drawAutoWrap = "图:自动换行";
	final String drawFitText = "图:大小适应文字";
	final String drawPrevLink = "图:前一链接";
	final String drawNextLink = "图:后一链接";
	//绘图 end
	
	//是否显示，是否编辑，是否打印 begin
	final String visibleAllowed = "可否显示";
	final String editableAllowed = "可否编辑";
	final String printableAllowed = "可否打印";
	//是否显示，是否编辑，是否打印 end
	
	//错误提示信息 begin
	final String schemaAttr = "schema";

	//错误提示信息 end
	
	//准备加载和保存文件 begin
	final String fileName = "文件名";
	//准备加载和保存文件 end
	
	//xmlns区域名称 begin
	final String nodePath = "节点路径";
	/**
	 * Same value as nodePath.
	 */
	final String nodePathAlt = "节点路径";
	//xmlns区域名称 end
	
	//uof:字体集 begin
	final String uofFontSetRef = "uof:字体集";
	/**
	 * uofAutoNumberSetRef equals uofAutoNumberSet, just as uofFontSetRef equals uofFontSet.
	 */
	final String uofAutoNumberSetRef = "uof:自动编号集";
	//uof:字体集 end
	
	//uof:式样集 begin
	final String uofSentenceStyle = "uof:句式样";
	final String uofParagraphStyle = "uof:段落式样";
	//uof:式样集 end
	
	
	//属性设置 begin 字:段落属性中
	final String wordOutlineLevel = "字:大纲级别";
	final String wordIndent = "字:缩进";
	final String wordLineSpacing = "字:行距";
	final String wordParagraphSpacing = "字:段间距";
	final String wordAutoNumberInfo = "字:自动编号信息";
	final String wordWidowControl = "字:孤行控制";
	final String wordOrphanControl = "字:寡行控制";
	final String wordKeepLinesTogether ="字:段中不分页";
	final String wordKeepWithNext = "字:与下段同页";
	final String wordPageBreakBefore="字:段前分页";
	final String wordTabSetting = "字:制表位设置";
	final String wordSnapToGrid = "字:对齐网格";
	final String wordDropCap = "字:首字下沉";
	final String wordNoHyphenation = "字:取消断字";
	final String wordSuppressLineNumbers = "字:取消行号";
	final String wordAllowWordBreak = "字:允许单词断字";
	final String wordLineEndPunctControl = "字:行首尾标点控制";
	final String wordCompressLeadingPunct = "字:是否行首标点压缩";
	final String wordAsianTypographyChars = "字:中文习惯首尾字符";
	final String wordAutoAdjustLatinAsianSpacing = "字:自动调整中英文字符间距";
	final String wordAutoAdjustAsianNumSpacing = "字:自动调整中文与数字间距";
	final String wordAutoAdjustRightIndent = "字:有网格自动调整右缩进";
	final String wordSpaceBefore = "字:段前距";
	final String wordSpaceAfter = "字:段后距";
	/**
	 * Equal to wordFillAlt in the font group.
	 */
	final String wordFill = "字:填充";
	
	//编辑处理-公用处理规则-段落式样 begin
	final String wordAutoNumber = "字:自动编号";
	/**
	 * 字:名称 differs from wordName's 字:姓名, so these two are not interchangeable.
	 */
	final String wordNameAlt = "字:名称";
	final String wordParentNumberRef = "字:父编号引用";
	final String wordTabPosition = "字:制表符位置";
	final String wordRegularFormat = "字:正规格式";
	final String wordBulletSymbol="字:项目符号";
	final String wordNumberFormat = "字:编号格式";
	final String wordNumberFormatDisplay="字:编号格式表示";
	final String wordBulletFont = "字:项目字体";
	final String wordRightIndent = "字:右缩进";
	/**
	 * Equal to wordFirstLineAlt.
	 */
	final String wordFirstLine = "字:首行";
	final String wordLinkedStyleRef = "字:链接式样引用";
	//编辑处理-公用处理规则-段落式样 end
	
	//属性设置 end
	
	//属性设置 begin 字:句属性中
	final String wordAlias = "字:别名";
	final String wordBaseStyleRef = "字:基式样引用";
	final String wordNextStyleRef ="字:后继式样引用";
	final String wordNumberRef = "字:编号引用";
	//文本处理-主体-段落-自动编号信息 begin
	final String wordRestartNumbering = "字:重新编号";
	final String wordNumberLevel = "字:编号级别";
	//文本处理-主体-段落-自动编号信息 end
	
	//编辑处理-公用处理规则-自动编号集 begin
	final String wordLevel = "字:级别";
	//编辑处理-公用处理规则-自动编号集 end
	
	//编辑处理-公用处理规则-多级编号 begin
	final String wordMultiLevelNumbering = "字:多级编号";
	final String wordAbsolute = "字:绝对";
	/**
	 * wordAbsolute and wordRelative equal wordAbsoluteAlt and wordRelativeAlt below.
	 */
	final String wordAuto = "字:自动";
	final String wordRelative = "字:相对";
	final String wordFirstLineAlt="字:首行";
	final String wordLevelValue = "字:级别值";
	//编辑处理-公用处理规则-多级编号 end
	
	//编辑处理-公用处理规则-别名多级编号集 begin
	final String wordNumberAlign="字:编号对齐方式";
	final String wordTrailingChar="字:尾随字符";
	final String wordSymbolFont="字:符号字体";
	final String wordFontRef="字:字体引用";
	final String wordCharCount="字:字符数";
	//编辑处理-公用处理规则-别名多级编号集 end
	
	//编辑处理-公用处理规则-别名多级编号 begin
	final String wordLineCount="字:行数";
	final String wordSpacing="字:间距";
	//编辑处理-公用处理规则-别名多级编号 end
	
	//编辑处理-公用处理规则-别名制表符集 begin
	final String wordLeader="字:前导符";
	final String wordTabChar="字:制表位字符";
	//编辑处理-公用处理规则-别名制表符集 end
	
	//编辑处理-公用处理规则-文字表式样集 begin
	final String uofTextTableStyle = "uof:文字表式样";
	//编辑处理-公用处理规则-文字表式样集 end
	
	//编辑处理-公用处理规则-文字表式样 begin
	final String wordWidthValue = "字:宽度";
	/**
	 * This block mirrors the column-width group above: wordColumnWidths, wordColumnWidthValue,
	 * wordAlignment, wordLeftIndentValue, wordAutoResize and wordDefaultCellMarginAlt equal
	 * wordColumnWidthSet, wordColumnWidth, wordAlign, wordLeftIndent, wordAutoFitSize and
	 * wordDefaultCellMargin.
	 */
	final String wordColumnWidths = "字:列宽集";
	final String wordColumnWidthValue = "字:列宽";
	final String wordAlignment = "字:对齐";
	final String wordLeftIndentValue = "字:左缩进";
	final String wordWrapAround = "字:绕排";
	final String wordWrappingMargin="字:绕排边距";
	final String wordAutoResize = "字:自动调整大小";
	final String wordDefaultCellMarginAlt = "字:默认单元格边距";
	final String wordDefaultCellSpacing = "字:默认单元格间距";
	//编辑处理-公用处理规则-文字表式样 end
	
	//宽度 begin
	final String uofStopRef="uof:停止引用";
	final String wordAbsoluteWidth="字:绝对宽度";
	final String wordRelativeWidth="字:相对宽度";
	/**
	 * wordHorizontal, wordVertical and wordRelativeTo equal wordHorizontalAlt, wordVerticalAlt and
	 * wordRelativeToAlt near the end of the interface.
	 */
	final String wordRelativeTo = "字:相对于";
	final String wordPositionValue = "字:位置";
	final String wordHorizontal = "字:水平";
	final String wordVertical ="字:垂直";
	//宽度 end
	
	//编辑处理-公用处理规则-表样式 begin
	final String tableIdKey = "表:标识符";
	final String tableNameAlt = "表:名称";
	final String tableKind2 = "表:类型";
	final String tableValue2 = "表:值";
	final String tableFontFormat2 = "表:字体格式";
	final String tableAlignFormat2 = "表:对齐格式";
	/**
	 * horizontalAlignKey and horizontalAlignKey2 are this name plus one identical suffix;
	 * verticalAlignKey and verticalAlignKey2 do the same for tableVerticalAlignMode.
	 */
	final String tableHorizontalAlignMode = "表:水平对齐方式";
	final String tableVerticalAlignMode = "表:垂直对齐方式";
	final String tableIndent ="表:缩进";
	/**
	 * textDirectionKey's name part is 表:文字排列方向, not 表:文字方向, so these two never match.
	 */
	final String tableTextDirection = "表:文字方向";
	final String tableTextRotation = "表:文字旋转角度";
	/**
	 * autoWrapKey and shrinkToFitKey insert 是否 into their name parts, so neither equals this name
	 * or tableShrinkToFit with a suffix simply removed.
	 */
	final String tableAutoWrap ="表:自动换行";
	final String tableShrinkToFit = "表:缩小字体填充";
	final String tableNumberFormat2 = "表:数字格式";
	final String tableCategoryName = "表:分类名称";
	final String tableFormatCode = "表:格式码";
	final String tableBorder = "表:边框";
	final String tableFill = "表:填充";
	//编辑处理-公用处理规则-表样式 end
	
	//编辑处理-公用处理规则-修订信息集 begin
	final String wordRevisionInfoSet = "字:修订信息集";
	//编辑处理-公用处理规则-修订信息集 end
	
	//编辑处理-公用处理规则-修订信息 begin
	final String wordRevisionInfo = "字:修订信息";
	/**
	 * A plain ASCII name with no prefix, unlike the document names around it.
	 */
	final String trackingIdentifyTemp="tempTrackingIdentify";
	//编辑处理-公用处理规则-修订信息 end
	
	//编辑处理-公用处理规则-版本集 begin
	final String wordVersionSet = "字:版本集";
	//编辑处理-公用处理规则-版本集 end
	
	//编辑处理-公用处理规则-版本 begin
	final String wordVersion = "字:版本";
	final String wordStartTime = "字:开始时间";
	final String wordEndTime = "字:结束时间";
	//编辑处理-公用处理规则-版本 end
	
	//编辑处理-公用处理规则-批注集 begin
	final String wordCommentSet = "字:批注集";
	//编辑处理-公用处理规则-批注集 end
	
	//编辑处理-公用处理规则-批注 begin
	final String wordComment = "字:批注";
	final String wordAuthor = "字:作者";
	final String wordAuthorInitials = "字:作者缩写";
	final String wordDate = "字:日期";
	//编辑处理-公用处理规则-批注 end
	
	//编辑处理-公用处理规则-句属性 begin
	final String wordSentenceProperty = "字:句属性";
	//编辑处理-公用处理规则-句属性 end
	
	//编辑处理-公用处理规则-格式修订 begin
	final String wordFormatRevision = "字:格式修订";
	//编辑处理-公用处理规则-格式修订 end
	
	//编辑处理-公用处理规则-修订信息引用 begin
	final String wordRevisionInfoRef = "字:修订信息引用";
	//编辑处理-公用处理规则-修订信息引用 end
	
	//编辑处理-公用处理规则-字体 begin
	final String wordFont = "字:字体";
	final String wordBold = "字:粗体";
	final String wordItalic = "字:斜体";
	final String wordHighlight = "字:突出显示";
	final String wordBorder = "字:边框";
	final String wordFillAlt = "字:填充";
	final String wordStrike = "字:删除线";
	final String wordUnderline = "字:下划线";
	/**
	 * wordUnderline and wordWordUnderline are different strings; 字:下划线 is a leading part of
	 * neither, so prefix tests do not mix them.
	 */
	final String wordWordUnderline = "字:字下划线";
	final String wordEmphasisMark = "字:着重号";
	final String wordHiddenText = "字:隐藏文字";
	final String wordOutline = "字:空心";
	final String wordEmboss = "字:浮雕";
	final String wordShadow = "字:阴影";
	final String wordSpecialFont = "字:醒目字体";
	final String wordPositionAlt = "字:位置";
	final String wordSuperSubscript = "字:上下标";
	final String wordScale = "字:缩放";
	//编辑处理-公用处理规则-字体 end
	
	//字符间距 begin
	final String wordCharSpacing = "字:字符间距";
	/**
	 * Same string as wordAdjustSpacing in the font group.
	 */
	final String wordAdjustCharSpacing = "字:调整字间距";
	final String wordCharSnapToGrid = "字:字符对齐网格";
	//字符间距 end
	
	//编辑处理-公用处理规则-字 begin
	final String wordSpaceChar = "字:空格符";
	final String wordCount = "字:个数";
	final String wordFootnote = "字:脚注";
	final String wordEndnote = "字:尾注";
	final String wordTextStringAlt = "字:文本串";
	/**
	 * DOM reports #text as the node name of every text node, so this compares against text
	 * children rather than elements.
	 */
	final String textNodeName = "#text";
	/**
	 * Differs from wordEmphasisMark, 字:着重号, by its leading 字.
	 */
	final String wordCharEmphasis = "字:字着重号";
	//字 end
	
	//属性 begin
	final String wordAnchor = "字:锚点";
	final String wordRangeStart = "字:区域开始";
	final String wordRangeEnd =  "字:区域结束";
	final String wordTabCharacter = "字:制表符";
	final String wordLineBreak = "字:换行符";
	final String wordColumnBreak = "字:分栏符";
	/**
	 * Differs from tablePageBreak only in prefix.
	 */
	final String wordPageBreakChar = "字:分页符";
	final String wordQuoteChar = "字:引文符号";
	/**
	 * Equal to wordIdentifierRef.
	 */
	final String wordIdentifierRefAlt = "字:标识符引用";
	//属性 end
	
	//编辑处理-公用处理规则-锚点 begin
	final String wordAnchorProperty = "字:锚点属性";
	final String wordLocked = "字:锁定";
	final String wordProtected = "字:保护";
	//编辑处理-公用处理规则-锚点 end
	
	//编辑处理-公用处理规则-图形 begin
	final String wordAllowOverlap = "字:允许重叠";
	final String wordWrapMode = "字:绕排方式";
	final String wordWrapText = "字:环绕文字";
	final String wordWrapVertex = "字:绕排顶点";
	//编辑处理-公用处理规则-图形 end
	
	//编辑处理-公用处理规则-图形 begin
	final String wordShape = "字:图形";
	final String wordShapeRef = "字:图形引用";
	final String wordSentenceAlt2 = "字:句";
	//编辑处理-公用处理规则-图形 end
	
	//属性 begin
	final String wordFieldStart = "字:域开始";
	final String wordFieldCode = "字:域代码";
	final String wordFieldEnd = "字:域结束";
	final String wordInsertStart = "字:插入开始";
	final String wordInsertEnd = "字:插入结束";
	final String wordDelete = "字:删除";
	final String wordStyleRef = "字:式样引用";
	final String wordRevisionStart ="字:修订开始";
	final String wordRevisionEnd = "字:修订结束";
	//属性 end
	
	//编辑处理-公用处理规则-开始标识引用 begin
	final String wordStartIdentifierRef = "字:开始标识引用";
	//编辑处理-公用处理规则-开始标识引用 end
	
	//用处理-公用处理规则-行距 begin
	final String wordFixedValue = "字:固定值";
	final String wordMinValue = "字:最小值";
	//用处理-公用处理规则-行距 end
	
	//合并 begin
	final String wordHeaderRow ="字:表头行";
	final String wordRowSpan ="字:跨行";
	final String wordColumnSpan = "字:跨列";
	//合并 end
	
	//颜色 begin
	final String wordRelativeValueAlt = "字:相对值";
	final String wordAbsoluteValueAlt = "字:绝对值";
	//颜色 end
	
	//填充 begin
	final String drawColorAlt = "图:颜色";
	final String drawPicture = "图:图片";
	final String drawPattern = "图:图案";
	final String drawGradient = "图:渐变";
	final String drawPosition = "图:位置";
	/**
	 * drawShapeRef equals drawShapeRefAlt, drawType equals drawTypeAlt, and drawNameAlt equals
	 * drawName.
	 */
	final String drawShapeRef = "图:图形引用";
	final String drawType = "图:类型";
	final String drawNameAlt = "图:名称";
	final String drawForeground = "图:前景色";
	final String drawBackground ="图:背景色";
	final String drawShapeRefAlt = "图:图形引用";
	final String drawStartColor = "图:起始色";
	final String drawEndColor = "图:终止色";
	final String drawSeedType = "图:种子类型";
	final String drawStartDensity = "图:起始浓度";
	final String drawEndDensity = "图:终止浓度";
	final String drawGradientDirection = "图:渐变方向";
	final String drawBoundary = "图:边界";
	final String drawSeedX = "图:种子X位置";
	final String drawSeedY = "图:种子Y位置";
	final String drawTypeAlt = "图:类型";
	//填充 end
	
	//大小 begin
	final long zeroValue=0;
	/**
	 * Ten billion exceeds Integer.MAX_VALUE, 2147483647, so the L suffix is required. An int
	 * compared with it is widened to long and is always below it; zeroValue, just above, is also a
	 * long.
	 */
	final long tenBillionValue=10000000000L;
	//大小 end
	
	//字体集 begin
	final String uofName = "uof:名称";
	/**
	 * Same value as uofFontFamily.
	 */
	final String uofFontFamilyAlt = "uof:字体族";
	//字体集 end
	
	//字体 begin
	final String wordLatinFontRef = "字:西文字体引用";
	final String wordLatinDraw = "字:西文绘制";
	final String wordHorizontalAlign = "字:水平对齐";
	final String wordTextAlign = "字:文字对齐";
	final String wordEastAsiaFontRef = "字:中文字体引用";
	final String wordSpecialFontRef = "字:特殊字体引用";
	final String wordRelativeFontSize = "字:相对字号";
	final String wordFontSize = "字:字号";
	/**
	 * Equal to wordAdjustCharSpacing.
	 */
	final String wordAdjustSpacing = "字:调整字间距";
	final String wordTabStop = "字:制表位";
	
	//字体 end
	
	// 根节点Tag begin
	final String uofExtensionAreaAlt = "uof:扩展区";
	final String uofExtension = "uof:扩展";
	final String uofSoftwareName = "uof:软件名称";
	final String uofSoftwareVersion = "uof:软件版本";
	final String uofExtensionContent = "uof:扩展内容";
	final String uofPath = "uof:路径";
	final String uofContent = "uof:内容";
	final String uofLanguageId = "uof:语言标识";
	final String uofLatinLanguageId = "uof:西文语言标识";
	final String uofEastAsiaLanguageId = "uof:中文语言标识";
	final String uofPunctCompression = "uof:标点压缩";
	final String uofKerningForLatinPunct = "uof:字距调整用于西文和标点符号";
	final String uofCompressPunct = "uof:压缩标点符号";
	final String uofDrawGrid = "uof:绘图网格";
	final String uofObjectGridAlign = "uof:对象与网格对齐";
	final String uofHorizontalSpacing = "uof:水平间距";
	final String uofVerticalSpacing = "uof:垂直间距";
	final String uofUsePageMargin = "uof:是否使用页边距";
	final String uofHorizontalOrigin = "uof:水平起点";
	final String uofVerticalOrigin = "uof:垂直起点";
	final String uofDrawGridLines = "uof:是否绘制网格线";
	final String uofVerticalInterval = "uof:垂直间隔";
	final String uofHorizontalInterval = "uof:水平间隔";
	final String uofCompatOptions = "uof:兼容性选项";
	
	final String uofRowHeightToGridHeight = "uof:在表格中将行高调至网格高度";
	final String uofIndependentAlignRows = "uof:独立对齐表格行";
	final String uofDistinguishHalfFullWidth = "uof:区分半角字符和全角字符";
	final String uofNoAutoTabForHanging = "uof:不为悬挂式缩进添加自动制表位";
	final String uofNoTableCrossPage = "uof:不允许表格跨页分段";
	final String uofNoExpandShiftEnter = "uof:不扩展以ShiftEnter结尾的行中的字符间距";
	final String uofNoHtmlParaSpacing = "uof:不使用HTML段落自动间距";
	final String uofUnderlineTrailingSpace = "uof:为尾部空格添加下划线";
	// 根节点Tag end
	
	// 字体集begin
	final String uofFontInfo = "uof:字体信息";
	final String uofIdentifierRef = "uof:标识符引用";
	final String uofReplaceFont = "uof:替换字体";
	final String uofCodeSet = "uof:编码集";
	final String uofPanoseInfo = "uof:panose信息";
	final String uofFamilyClass = "uof:族类";
	final String uofLineShape = "uof:线型";
	final String uofStrokeWeight = "uof:粗细度";
	final String uofRatio = "uof:比例";
	final String uofContrast = "uof:对比度";
	final String uofStrokeVariation = "uof:笔画变化";
	final String uofStrokeType = "uof:笔画类型";
	final String uofGlyph = "uof:字形";
	final String uofMidline = "uof:中线";
	final String uofHorizontalHeight = "uof:水平高度";
	final String uofSignatureInfo = "uof:signature信息";
	/**
	 * The four codepage-range names differ only in their final digit, so each must be matched
	 * exactly.
	 */
	final String uofCodepageRange1 = "uof:编码范围1";
	final String uofCodepageRange2 = "uof:编码范围2";
	final String uofCodepageRange3 = "uof:编码范围3";
	final String uofCodepageRange4 = "uof:编码范围4";
	final String uofCodeItem1 = "uof:代码页1";
	final String uofCodeItem2 = "uof:代码页2";
	// 字体集 end
	
	//自动编号集 begin
	final String uofAutoNumberExt ="uof:自动编号扩充";
	final String uofNumberRef = "uof:编号引用";
	final String uofLevelExt = "uof:级别扩充";
	final String uofLevelValue = "uof:级别值";
	final String uofRestartLevel = "uof:重新编号的级别";
	final String uofValue= "uof:值";
	//自动编号集 end
	
	final String carriageReturn="\r";
	
	final String wordHorizontalAlt = "字:水平";
	final String wordVerticalAlt ="字:垂直";
	final String wordAbsoluteAlt = "字:绝对";
	final String wordRelativeAlt = "字:相对";
	final String wordRelativeToAlt = "字:相对于";
	
	/**
	 * Initialised with null, so unlike the literal fields it is not a compile-time constant and is
	 * not copied into using classes; calling a method on it, or switching on it, throws
	 * NullPointerException.
	 */
	final String nullValue=null;
	
	//j图表中的tags begin
	final String tableWidthValue = "表:宽度";
	final String tableHeightValue = "表:高度";
	/**
	 * tableX and tableY use a lowercase x and y, while drawX and drawY use uppercase; names
	 * compare case-sensitively, so the two sets never match each other.
	 */
	final String tableX = "表:x坐标";
	final String tableY = "表:y坐标";
	final String tableFont = "表:字体";
	//j图表中的tags end
	
	final String keyS0059="s0059";
	/**
	 * The bare local part shared by tableStyleRef, uofStyleRef and wordStyleRef; the three
	 * styleRefKey fields append different suffixes to this word.
	 */
	final String styleRef ="式样引用";
	
	/**
	 * keyS0057, keyS0058, keyS0059, keyS0062, keyT0089, keyT0090 and uofIdT0128 are short
	 * unprefixed codes, and no other constant here shares their values.
	 */
	final String keyS0057="s0057";
	final String keyS0058="s0058";
	
	final String tableLineType="表:线型";
	
	
	final String keyS0062 = "s0062";
	/**
	 * Five local names separated by single spaces; split(" ") yields five entries. With the uof
	 * prefix added, each equals one of uofType, uofLineWidth, uofPadding, uofColor and uofShadow.
	 */
	final String borderAttrList = "类型 宽度 边距 颜色 阴影";
	final String keyT0089="t0089";
	final String keyT0090="t0090";
	
	// 带编码后缀的字典键
	final String valueText ="值";
	/**
	 * The name part before the underscore equals tableWorksheetContent. A lookup for 表:工作表内容 alone
	 * will not find an entry stored under this key, because the whole string, suffix included,
	 * must match.
	 */
	final String tableWorksheetContentKey = "表:工作表内容_E80E";
	
	final String tableMaxRowColKey = "表:最大行列_E7E6";
	/**
	 * Some keys keep a prefix, such as tableMaxRowColKey, while maxRowKey and maxColumnKey use
	 * bare words, so the suffix is not the only difference from the tag names.
	 */
	final String maxRowKey = "最大行_E7E7";
	
	final String maxColumnKey = "最大列_E7E8";
	final String tableDefaultRowColWidthKey = "表:缺省行高列宽_E7E9";
	
	final String defaultRowHeightKey = "缺省行高_E7EA";
	final String defaultColumnWidthKey = "缺省列宽_E7EB";
	final String tableColumnKey="表:列_E7EC";
	
	/**
	 * columnNumberKey through columnNumberKey5 all begin with 列号 but end in five different
	 * suffixes, so they are five distinct keys.
	 */
	final String columnNumberKey = "列号_E7ED";
	final String hiddenKey = "是否隐藏_E73C";
	final String columnWidthKey = "列宽_E7EE";
	
	final String styleRefKey = "式样引用_E7BD";
	/**
	 * spanKey and spanKey2 share the word 跨度 but differ in suffix.
	 */
	final String spanKey = "跨度_E7EF";
	final String autoFitColumnWidthKey = "是否自适应列宽_E7F0";
	
	final String tableRowKey = "表:行_E7F1";
	/**
	 * rowNumberKey, rowNumberKey2 and rowNumberKey3 likewise share a name part and differ only in
	 * suffix.
	 */
	final String rowNumberKey = "行号_E7F3";
	final String rowHeightKey = "行高_E7F4";
	final String autoFitRowHeightKey = "是否自适应行高_E7F5";
	
	final String tableCellKey ="表:单元格_E7F2";
	final String columnNumberKey2 = "列号_E7BC";
	final String hyperlinkRefKey = "超链接引用_E7BE";
	
	final String tableMergeKey ="表:合并_E7AF";
	final String columnCountKey="列数_E7B0";
	final String rowCountKey="行数_E7B1";
	final String spanKey2="跨度_E7B2";
	
	
	
	final String tableDataKey = "表:数据_E7B3";
	/**
	 * typeKey1 equals typeKey3, typeKey2 equals typeKey4, and typeKey5 equals typeKey6, while
	 * typeKey7 has its own suffix; equal pairs cannot both label cases in one switch.
	 */
	final String typeKey1="类型_E7B6";
	
	final String wordSentenceKey ="字:句_E7B4";
	final String tableFormulaKey ="表:公式_E7B5";
	final String tableCommentKey="表:批注_E7B7";
	
	/**
	 * isVisibleKey and showKey share the word 是否显示 but not the suffix.
	 */
	final String isVisibleKey = "是否显示_E7B9";
	
	final String tablePositionKey="表:位置_E70A";
	
	/**
	 * widthKey equals widthKey2 and lengthKey equals lengthKey2, so the page-size keys below reuse
	 * the same strings.
	 */
	final String xKey="x_C606";
	final String yKey="y_C607";
	final String widthKey="宽_C605";
	final String lengthKey="长_C604";
	
	/**
	 * The only key here with the 规则 prefix.
	 */
	final String ruleElectronicTableKey="规则:电子表格_B66C";
	
	final String tableFontFormatKey="表:字体格式_E7A7";
	
	//工作表begin
	final String tableWorksheetKey = "表:工作表_E825";
	final String tableWorksheetPropertyKey="表:工作表属性_E80D";
	/**
	 * Equal to tableValue and tableValue2.
	 */
	final String tableValueText = "表:值";
	
	final String tablePageSetupKey="表:页面设置_E7C1";
	final String tabForegroundKey="表:标签前景色_E7BF";
	final String tabBackgroundKey="表:标签背景色_E7C0";
	/**
	 * The one entry in this run without a suffix; it equals tableBackgroundFill.
	 */
	final String backgroundFillKey="表:背景填充";
	final String backgroundKey = "背景_E823";
	final String identifierKey = "标识符_E7AC";
	final String nameKey = "名称_E822";
	final String styleRefKey2 = "式样引用_E824";
	final String tableChartKey = "表:图表_E81D";
	//工作表end
	
	final String pageBreakSetKey = "表:分页符集_E81E";
	final String rowNumberKey2 = "行号_E820";
	final String columnNumberKey3 = "列号_E821";
	final String nameKey2 = "名称_E7D4";
	final String tablePaperKey = "表:纸张_E7C2";
	final String lengthKey2="长_C604";
	final String widthKey2="宽_C605";
	final String uofPaperTypeKey="uof:纸型_C60C";
	final String paperOrientationKey = "表:纸张方向_E7C3";
	/**
	 * zoomKey and zoomKey2 hold the same string, so lookups under either reach the same entry.
	 */
	final String zoomKey = "表:缩放_E7C4";
	final String pageMarginKey = "表:页边距_E7C5";
	final String leftKey = "左_C608";
	final String topKey = "上_C609";
	final String rightKey = "右_C60A";
	final String bottomKey = "下_C60B";
	final String pageHeaderFooterKey = "表:页眉页脚_E7C6";
	final String positionKey = "表:位置_E7C9";
	final String batchCommentPrintModeKey = "表:批注打印方式_E7CF";
	final String errorCellPrintModeKey = "表:错误单元格打印方式_E7D0";
	final String verticalAlignKey = "表:垂直对齐方式_E701";
	final String horizontalAlignKey = "表:水平对齐方式_E700";
	final String adjustKey = "表:调整_E7D1";
	final String pageHeightScaleKey = "页高倍数_E7D2";
	final String pageWidthScaleKey = "页宽倍数_E7D3";
	
	final String printKey = "表:打印_E7CA";
	final String gridlinesKey = "是否带网格线_E7CB";
	final String rowColHeadersKey = "是否带行号列标_E7CC";
	final String draftModeKey = "是否按草稿方式_E7CD";
	final String columnFirstKey = "是否先列后行_E7CE";
	final String pageBreakKey = "表:分页符_E81F";
	final String viewKey = "表:视图_E7D5";
	final String windowIdKey ="窗口标识符_E7E5";
	/**
	 * The name part 表:是否选中 differs from tableSelected's 表:选中.
	 */
	final String selectedKey ="表:是否选中_E7D6";
	final String splitKey = "表:拆分_E7D7";
	final String freezeKey = "表:冻结_E7D8";
	final String rowNumberKey3 = "行号_E7D9";
	final String columnNumberKey4 ="列号_E7DA";
	final String topRowKey = "表:最上行_E7DB";
	final String leftColumnKey="表:最左列_E7DC";
	/**
	 * currentViewTypeKey's name part adds 类型 to tableCurrentView's name, so the two do not match.
	 */
	final String currentViewTypeKey="表:当前视图类型_E7DD";
	final String showFormulaKey="表:是否显示公式_E7DE";
	final String showGridKey="表:是否显示网格_E7DF";
	final String gridColorKey="表:网格颜色_E7E0";
	final String zoomKey2="表:缩放_E7C4";
	final String pageZoomKey="表:分页缩放_E7E1";
	final String selectedRangeKey="表:选中区域_E7E2";
	final String showRowColHeadersKey="表:是否显示行号列标_E7E3";
	final String showZerosKey="表:是否显示零值_E7E4";
	
	/**
	 * No unsuffixed name for 筛选 exists in this interface; the filter entries appear only as
	 * suffixed keys.
	 */
	final String filterKey="表:筛选_E80F";
	
	final String typeKey2="类型_E75D";
	final String rangeKey="表:范围_E810";
	final String conditionKey="表:条件_E811";
	final String columnNumberKey5="列号_E819";
	final String normalKey="表:普通_E812";
	final String typeKey3="类型_E7B6";
	final String valueKey="值_E813";
	final String customKey="表:自定义_E814";
	final String typeKey4="类型_E75D";
	final String operationConditionKey="表:操作条件_E815";
	final String operationCodeKey="表:操作码_E816";
	final String valueKey2="表:值_E817";
	final String colorKey="表:颜色_E818";
	final String conditionRangeKey="表:条件区域_E81A";
	final String resultRangeKey="表:结果区域_E81B";
	
	/**
	 * The name part 表:精确度是否以显示值为准 is not the same as tablePrecisionAsDisplayed's text.
	 */
	final String precisionKey="表:精确度是否以显示值为准_B613";
	/**
	 * dateSystemKey's name part lacks the -1904 ending found on tableDateSystem1904.
	 */
	final String dateSystemKey="表:日期系统_B614";
	final String calcSettingsKey="表:计算设置_B615";
	final String iterationKey="迭代次数_B616";
	final String deviationKey="偏差值_B617";
	
	final String dataValiditySetKey="表:数据有效性集_B618";
	final String dataValidityKey="表:数据有效性_B619";
	final String rangeSetKey="表:区域集_B61A";
	final String rangeKey2="表:区域_B61B";
	final String validationTypeKey="表:校验类型_B61C";
	final String opCodeKey="表:操作码_B61D";
	final String firstOperandKey="表:第一操作数_B61E";
	final String secondOperandKey="表:第二操作数_B61F";
	final String ignoreBlankKey="表:是否忽略空格_B620";
	final String dropdownKey="表:是否显示下拉箭头_B621";
	final String inputPromptKey="表:输入提示_B622";
	final String errorPromptKey="表:错误提示_B626";
	final String showKey="是否显示_B623";
	final String titleKey="标题_B624";
	final String contentKey="内容_B625";
	final String typeKey5="类型_B627";
	
	/**
	 * The conditional-format group reuses words from the filter group, such as 条件 and 操作码, but
	 * with its own suffixes, so conditionKey2 and opCodeKey2 differ from conditionKey and
	 * operationCodeKey.
	 */
	final String conditionalFormatSetKey="表:条件格式化集_B628";
	final String conditionalFormatKey="表:条件格式化_B629";
	final String areaKey="表:区域_B62A";
	final String conditionKey2="表:条件_B62B";
	final String typeKey6="类型_B627";
	final String opCodeKey2="表:操作码_B62C";
	final String formatKey="表:格式_B62D";
	final String styleRefKey3="式样引用_B62E";
	final String rangeFormulaSetKey="表:区域公式集_B62F";
	final String rangeFormulaKey="表:区域公式_B630";
	final String typeKey7="类型_B633";
	final String rangeKey3="表:区域_B631";
	final String formulaKey="表:公式_B632";
	final String isRcRefKey="表:是否RC引用_B634";
	final String showWorksheetTabKey="表:是否显示工作表标签_B63";
	final String showHorizontalScrollKey="表:是否显示水平滚动条_B636";
	final String showVerticalScrollKey="表:是否显示垂直滚动条_B637";
	
	/**
	 * The name part equals tableAlignFormat; horizontalAlignKey2 and verticalAlignKey2 repeat the
	 * exact strings of horizontalAlignKey and verticalAlignKey.
	 */
	final String alignFormatKey="表:对齐格式_E7A8";
	final String horizontalAlignKey2="表:水平对齐方式_E700";
	final String verticalAlignKey2="表:垂直对齐方式_E701";
	final String indentKey="表:缩进_E702";
	final String textDirectionKey="表:文字排列方向_E703";
	final String textRotationKey="表:文字旋转角度_E704";
	final String autoWrapKey="表:是否自动换行_E705";
	final String shrinkToFitKey="表:是否缩小字体填充_E706";
}
