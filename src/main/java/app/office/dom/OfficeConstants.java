/*
 * Shared constants for an office document model: numeric codes and string names, including Chinese
 * display labels, for line dashes, borders, units, alignment, wrapping, placeholders, shapes,
 * document metadata keys and similar settings. Every field of an interface is implicitly public,
 * static and final, and these are primitive or String constant expressions, so javac copies their
 * values into each class that reads them; a changed value reaches other classes only after they
 * are recompiled. Codes and names for one setting sit in neighbouring fields, but nothing here
 * binds a code to a name, and several groups reuse the same numbers or strings.
 */
package app.office.dom;

public abstract interface OfficeConstants
{
	/**
	 * Line dash codes run 1 to 7 in the same order as the first seven dash strings and Chinese
	 * labels below; no line code is declared here for dash-dot-dot or wave.
	 */
	public static final byte lineSolidCode = 1;
	public static final byte lineRoundDotCode = 2;
	public static final byte lineSquareDotCode = 3;
	public static final byte lineDashCode = 4;
	public static final byte lineDashDotCode = 5;
	public static final byte lineLongDashCode = 6;
	public static final byte lineLongDashDotCode = 7;
	/**
	 * Border codes 1 to 10 overlap the line codes numerically: 4 is lineDashCode and also
	 * borderThinThickCode, so a bare number means nothing until the caller knows which group it
	 * came from. None is 7 here, although the border name and label lists start with none.
	 */
	public static final byte borderSingleCode = 1;
	public static final byte borderDoubleCode = 2;
	public static final byte borderThickCode = 3;
	public static final byte borderThinThickCode = 4;
	public static final byte borderThickThinCode = 5;
	public static final byte borderThickBetweenThinCode = 6;
	public static final byte borderNoneCode = 7;
	public static final byte borderWaveCode = 8;
	public static final byte borderDashCode = 9;
	public static final byte borderDashDotCode = 10;
	/**
	 * Nine lowercase, hyphenated dash names, listed in the same order as the nine Chinese labels
	 * that follow.
	 */
	public static final String dashSolid = "solid";
	public static final String dashRoundDot = "round-dot";
	public static final String dashSquareDot = "square-dot";
	public static final String dashDash = "dash";
	public static final String dashDashDot = "dash-dot";
	public static final String dashLongDash = "long-dash";
	public static final String dashLongDashDot = "long-dash-dot";
	public static final String dashDashDotDot = "dash-dot-dot";
	public static final String dashWave = "wave";
	public static final String solidLineCn = "实线";
	public static final String roundDotLineCn = "圆点线";
	public static final String squareDotLineCn = "方点线";
	public static final String dashedLineCn = "虚线";
	public static final String dashDotLineCn = "点划线";
	public static final String longDashLineCn = "长划线";
	public static final String longDashDotLineCn = "点长划线";
	public static final String dashDotDotLineCn = "点点划线";
	public static final String waveLineCn = "波浪线";
	/**
	 * Seven border names, listed in the same order as the seven Chinese labels after them; none,
	 * single and double appear again further down as borderNoneName, borderSingleName and
	 * borderDoubleName with equal values.
	 */
	public static final String noBorderName = "none";
	public static final String singleBorderName = "single";
	public static final String doubleBorderName = "double";
	public static final String thickBorderName = "thick";
	public static final String thinThickBorderName = "thin-thick";
	public static final String thickThinBorderName = "thick-thin";
	public static final String thickBetweenThinBorderName = "thick-between-thin";
	public static final String noneCn = "无";
	public static final String singleLineCn = "单线";
	public static final String doubleLineCn = "双线";
	public static final String thickLineCn = "粗线";
	public static final String thinThickLineCn = "细粗线";
	public static final String thickThinLineCn = "粗细线";
	public static final String compoundLineCn = "复合线";
	/**
	 * floatTypeName and floatTypeAlias hold the same string, so code comparing with equals cannot
	 * tell which of the two it was given.
	 */
	public static final String floatTypeName = "float";
	public static final String floatTypeAlias = "float";
	public static final String stringTypeName = "string";
	public static final String booleanTypeName = "boolean";
	/**
	 * Value kind codes 1 to 4; number has a code but no name string among the three type names
	 * above.
	 */
	public static final byte valueKindFloat = 1;
	public static final byte valueKindString = 2;
	public static final byte valueKindBoolean = 3;
	public static final byte valueKindNumber = 4;
	/**
	 * Unit names: inch and pt each appear twice (unitInch and unitInchAlt, unitPt and unitPtAlt)
	 * with equal values, while point and pt are different strings, so a match on one does not
	 * match the other.
	 */
	public static final String docUnitName = "document";
	public static final String unitCentimeter = "centermeter";
	public static final String unitMile = "milemeter";
	public static final String unitInch = "inch";
	public static final String unitPoint = "point";
	public static final String unitEprint = "eprint";
	public static final String unitPixel = "pixel";
	public static final String unitPt = "pt";
	/**
	 * These two are uppercase, unlike the other unit names, so a case-sensitive equals against a
	 * lowercase form fails.
	 */
	public static final String displayUnitName = "DISPLAY";
	public static final String twipUnitName = "TWINP";
	public static final String unitCm = "cm";
	public static final String unitMm = "mm";
	public static final String unitInchAlt = "inch";
	public static final String unitPtAlt = "pt";
	/**
	 * Text alignment codes skip 4, going 1, 2, 3, 5, 6.
	 */
	public static final byte textAlignLeftCode = 1;
	public static final byte textAlignCenterCode = 2;
	public static final byte textAlignRightCode = 3;
	public static final byte textAlignJustifyCode = 5;
	public static final byte textAlignDistributedCode = 6;
	/**
	 * The first two fill codes are int and the last two byte; all widen to int in comparisons, but
	 * passing the int pair to a method that takes byte needs a cast.
	 */
	public static final int fillTypeSevenCode = 7;
	public static final int fillTypeEightCode = 8;
	public static final byte fillTypeNineCode = 9;
	public static final byte fillTypeTenCode = 10;
	/**
	 * Cap codes run 0 to 5, while only three cap names follow, capitalized unlike most names here.
	 */
	public static final byte capNoneCode = 0;
	public static final byte capFlatCode = 1;
	public static final byte capRoundCode = 2;
	public static final byte capSquareCode = 3;
	public static final byte capCustomCode = 4;
	public static final byte capMixedCode = 5;
	public static final String capButtName = "Butt";
	public static final String capRoundName = "Round";
	public static final String capSquareName = "Square";
	/**
	 * Arrow codes run 0 to 2, while six arrow-head names follow, so names outnumber codes.
	 */
	public static final byte arrowNoneCode = 0;
	public static final byte arrowOpenCode = 1;
	public static final byte arrowClosedCode = 2;
	public static final String arrowNoneName = "none";
	public static final String arrowName = "arrow";
	public static final String hollowArrowName = "hollowarrow";
	/**
	 * diamondName is lowercase, while diamondShapeName further down is capitalized; equals treats
	 * them as different strings.
	 */
	public static final String diamondName = "diamond";
	public static final String hollowDiamondName = "hollowdiamond";
	/**
	 * circularArrowName is a single word and differs from circularArrowShapeName among the shapes
	 * below.
	 */
	public static final String circularArrowName = "circular";
	/**
	 * Six slide type codes, 1 to 6; landscape and portrait after them form a separate pair of
	 * names.
	 */
	public static final byte slideTypeOneCode = 1;
	public static final byte slideTypeTwoCode = 2;
	public static final byte slideTypeThreeCode = 3;
	public static final byte slideTypeFourCode = 4;
	public static final byte slideTypeFiveCode = 5;
	public static final byte slideTypeSixCode = 6;
	public static final String landscapeName = "landscape";
	public static final String portraitName = "portrait";
	/**
	 * Twenty-one lowercase layout names, and twenty-one placeholder codes below, but in different
	 * orders: subtitleName is second here while placeholderSubtitleCode is 4, and the codes use
	 * body where these names use text.
	 */
	public static final String titleName = "title";
	public static final String subtitleName = "subtitle";
	public static final String textName = "text";
	public static final String clipartName = "clipart";
	public static final String graphicsName = "graphics";
	public static final String chartName = "chart";
	public static final String spreadsheetName = "spreadsheet";
	public static final String objectName = "object";
	public static final String headerName = "header";
	public static final String footerName = "footer";
	public static final String dateName = "date";
	public static final String numberName = "number";
	public static final String verticalTextName = "verticaltext";
	public static final String verticalTitleName = "verticaltitle";
	public static final String verticalSubtitleName = "verticalsubtitle";
	public static final String mediaClipName = "mediaclip";
	public static final String tableName = "table";
	public static final String centerTitleName = "centertitle";
	public static final String outlineName = "outline";
	public static final String handoutName = "handout";
	public static final String notesName = "notes";
	/**
	 * Placeholder codes run without gaps from 1 to 21.
	 */
	public static final byte placeholderTitleCode = 1;
	public static final byte placeholderBodyCode = 2;
	public static final byte placeholderCenterTitleCode = 3;
	public static final byte placeholderSubtitleCode = 4;
	public static final byte placeholderDateCode = 5;
	public static final byte placeholderFooterCode = 6;
	public static final byte placeholderSlideNumberCode = 7;
	public static final byte placeholderHeaderCode = 8;
	public static final byte placeholderObjectCode = 9;
	public static final byte placeholderChartCode = 10;
	public static final byte placeholderTableCode = 11;
	public static final byte placeholderClipArtCode = 12;
	public static final byte placeholderDiagramCode = 13;
	public static final byte placeholderMediaCode = 14;
	public static final byte placeholderPictureCode = 15;
	public static final byte placeholderVerticalTextCode = 16;
	public static final byte placeholderVerticalTitleCode = 17;
	public static final byte placeholderVerticalSubtitleCode = 18;
	public static final byte placeholderNotesCode = 19;
	public static final byte placeholderHandoutCode = 20;
	public static final byte placeholderOutlineCode = 21;
	/**
	 * Font scheme codes are 1, 2, 4, 6 and 7; 3 and 5 are not declared here.
	 */
	public static final byte fontSchemeMajorCode = 1;
	public static final byte fontSchemeMinorCode = 2;
	public static final byte fontSchemeNoneCode = 4;
	public static final byte fontSchemeCustomCode = 6;
	public static final byte fontSchemeAutoCode = 7;
	/**
	 * Five lowercase names, followed by four access names and four signature kind codes 1 to 4.
	 */
	public static final String designName = "design";
	public static final String displayName = "display";
	public static final String printName = "print";
	public static final String commName = "comm";
	public static final String allName = "all";
	/**
	 * noneAccessName has the same value as noBorderName, arrowNoneName, borderNoneName and
	 * noneName, so the string alone does not show which group it came from.
	 */
	public static final String noneAccessName = "none";
	public static final String passwordName = "password";
	public static final String certificateName = "certificate";
	public static final String otherName = "other";
	public static final byte signatureKindOneCode = 1;
	public static final byte signatureKindTwoCode = 2;
	public static final byte signatureKindThreeCode = 3;
	public static final byte signatureKindFourCode = 4;
	/**
	 * margin appears again as marginRelName and marginAnchorName with the same value.
	 */
	public static final String droppedName = "dropped";
	public static final String marginName = "margin";
	/**
	 * wrapNoneOneCode and wrapBorderOneCode are both 1, so a stored 1 reads the same under either
	 * name; wrapNoneZeroCode is 0.
	 */
	public static final byte wrapNoneZeroCode = 0;
	public static final byte wrapNoneOneCode = 1;
	public static final byte wrapBorderOneCode = 1;
	public static final byte wrapBorderTwoCode = 2;
	public static final byte wrapBorderThreeCode = 3;
	/**
	 * Repeat the values of noBorderName, singleBorderName and doubleBorderName above.
	 */
	public static final String borderNoneName = "none";
	public static final String borderSingleName = "single";
	public static final String borderDoubleName = "double";
	/**
	 * Line style codes 0 to 2, followed by three lowercase names for default, custom and auto.
	 */
	public static final byte lineStyleZeroCode = 0;
	public static final byte lineStyleOneCode = 1;
	public static final byte lineStyleTwoCode = 2;
	public static final String defaultName = "default";
	public static final String customName = "custom";
	public static final String autoName = "auto";
	/**
	 * Seven wrap kind codes, 1 to 7, with seven anchoring names listed after them.
	 */
	public static final byte wrapKindOneCode = 1;
	public static final byte wrapKindTwoCode = 2;
	public static final byte wrapKindThreeCode = 3;
	public static final byte wrapKindFourCode = 4;
	public static final byte wrapKindFiveCode = 5;
	public static final byte wrapKindSixCode = 6;
	public static final byte wrapKindSevenCode = 7;
	/**
	 * inlineName equals inlineWrapName and charName equals charRelName, so these strings overlap
	 * the wrap and relative-position groups.
	 */
	public static final String inlineName = "inline";
	public static final String normalName = "normal";
	public static final String asCharName = "as-char";
	public static final String charName = "char";
	public static final String pageName = "page";
	public static final String paragraphName = "paragraph";
	public static final String textboxName = "textbox";
	/**
	 * Position codes are int, 1 to 7, unlike the byte wrap kinds just above.
	 */
	public static final int positionOneCode = 1;
	public static final int positionTwoCode = 2;
	public static final int positionThreeCode = 3;
	public static final int positionFourCode = 4;
	public static final int positionFiveCode = 5;
	public static final int positionSixCode = 6;
	public static final int positionSevenCode = 7;
	/**
	 * Nine wrap names; behind text and in front of text each come in two spellings, with and
	 * without hyphens, which equals treats as different strings.
	 */
	public static final String inlineWrapName = "inline";
	public static final String tightWrapName = "tight";
	public static final String squareWrapName = "square";
	public static final String throughWrapName = "through";
	public static final String topBottomWrapName = "top-bottom";
	public static final String behindTextName = "behindtext";
	public static final String behindTextAltName = "behind-text";
	public static final String inFrontOfTextName = "infrontoftext";
	public static final String inFrontOfTextAltName = "infront-of-text";
	/**
	 * Relative codes 0 to 4, followed by five capitalized link target names.
	 */
	public static final int relativeZeroCode = 0;
	public static final int relativeOneCode = 1;
	public static final int relativeTwoCode = 2;
	public static final int relativeThreeCode = 3;
	public static final int relativeFourCode = 4;
	public static final String urlName = "URL";
	public static final String bookmarkName = "Bookmark";
	public static final String mediaName = "Media";
	public static final String attachName = "Attach";
	public static final String unknownName = "Unknown";
	/**
	 * Four hyperlink codes 0 to 3, followed by four side names left, right, both and largest.
	 */
	public static final int hyperlinkZeroCode = 0;
	public static final int hyperlinkOneCode = 1;
	public static final int hyperlinkTwoCode = 2;
	public static final int hyperlinkThreeCode = 3;
	public static final String leftName = "left";
	public static final String rightName = "right";
	public static final String bothName = "both";
	public static final String largestName = "largest";
	/**
	 * relTo codes 1 to 4 with the four names margin, page, column and char; the anchor group below
	 * has the same shape with paragraph and line in place of column and char.
	 */
	public static final byte relToOneCode = 1;
	public static final byte relToTwoCode = 2;
	public static final byte relToThreeCode = 3;
	public static final byte relToFourCode = 4;
	public static final String marginRelName = "margin";
	public static final String pageRelName = "page";
	public static final String columnRelName = "column";
	public static final String charRelName = "char";
	public static final byte anchorOneCode = 1;
	public static final byte anchorTwoCode = 2;
	public static final byte anchorThreeCode = 3;
	public static final byte anchorFourCode = 4;
	public static final String marginAnchorName = "margin";
	public static final String pageAnchorName = "page";
	public static final String paragraphAnchorName = "paragraph";
	public static final String lineAnchorName = "line";
	/**
	 * The nonzero flag values 1, 2, 4 and 8 are distinct single bits, so an OR of several, for
	 * example 2 | 8 = 10, can be split back apart with AND; 0 carries no bit. 1 is listed last.
	 */
	public static final int flagZeroCode = 0;
	public static final int flagTwoCode = 2;
	public static final int flagFourCode = 4;
	public static final int flagEightCode = 8;
	public static final int flagOneCode = 1;
	/**
	 * Visibility uses 0 for hidden, 1 for visible and 2 for mixed.
	 */
	public static final byte visibleCode = 1;
	public static final byte hiddenCode = 0;
	public static final byte mixedCode = 2;
	/**
	 * center here equals vertCenterName and alignCenterName, and left and right repeat leftName
	 * and rightName.
	 */
	public static final String leftAlignName = "left";
	public static final String centerAlignName = "center";
	public static final String rightAlignName = "right";
	public static final byte alignZeroCode = 0;
	public static final String noneName = "none";
	/**
	 * Move-size codes 1 and 2 are each declared beside a name string, movesize and move.
	 */
	public static final byte moveSizeOneCode = 1;
	public static final String movesizeName = "movesize";
	public static final byte moveSizeTwoCode = 2;
	public static final String moveName = "move";
	/**
	 * Capitalized Page and Object differ from pageName and objectName under case-sensitive equals.
	 */
	public static final String pageTypeName = "Page";
	public static final String objectTypeName = "Object";
	
	/**
	 * Edit codes declare 0 and 1 twice under different names, then 2 and 3.
	 */
	public static final byte editOneCode = 1;
	public static final byte editZeroCode = 0;
	public static final byte editZeroAltCode = 0;
	public static final byte editOneAltCode = 1;
	public static final byte editTwoCode = 2;
	public static final byte editThreeCode = 3;
	public static final String emptyString = "";
	public static final String axisX = "x";
	public static final String axisY = "y";
	public static final String axisXY = "xy";
	
	/**
	 * Video and audio lists are comma-separated with a leading dot on each entry, while the image
	 * list has none, so splitting on commas gives .mp4 for video but jpg for images; all entries
	 * are lowercase with no spaces.
	 */
	public static final String videoFileExts = ".avi,.mpg,.mpeg,.3gp,.rm,.rmvb,.asf,.mov,.wmv,.mp4";
	public static final String audioFileExts = ".mp3,.wav,.wma,.mac,.mid,.midi";
	public static final String imageFileExts = "jpg,png,jpeg,bmp,tiff,tif,gif,wmf,emf";
	
	/**
	 * Each key's value is its field name without the Key suffix, in lowercase, as also holds for
	 * encryptIdKey and filePathKey below.
	 */
	public static final String docTypeKey = "doctype";// 文档格式
	public static final String docIdKey = "docid";// 文档编号     
	public static final String databaseKey = "database";// 数据库
	public static final String userIdKey = "userid";// 用户编号     
	public static final String userNameKey = "username";// 用户名称
	public static final String fawenhaoKey = "fawenhao";// 发文号
	public static final String machineCodeKey = "machinecode";// 机器码
	public static final String printerNameKey = "printername";// 打印机
	public static final String printCopiesKey = "printcopies";// 打印数
	public static final String unitIdKey = "unitid";// 单位编号
	public static final String unitNameKey = "unitname";// 单位名称
	public static final String secretLevelKey = "secretlevel";// 密级
	public static final String secretDateKey = "secretdate";// 密级生效日期
	public static final String secretLimitTypeKey = "secretlimittype";// 密级有效期类型
	public static final String deSecretDateKey = "desecretdate";//解密日期
	public static final String encryptIdKey = "encryptid";
	
	public static final String filePathKey = "filepath";// 文件路径
	
	/**
	 * Five secret level codes 1 to 5; the byte casts leave these small values unchanged. Five
	 * Chinese level names follow, matching the code count.
	 */
	public static final byte secretOneCode = (byte)1;
	public static final byte secretTwoCode = (byte)2;
	public static final byte secretThreeCode = (byte)3;
	public static final byte secretFourCode = (byte)4;
	public static final byte secretFiveCode = (byte)5;
	public static final String secretAbsoluteName = "绝密";
	public static final String secretConfidentialName = "机密";
	public static final String secretName = "秘密";
	public static final String internalName = "内部";
	public static final String publicName = "公开";
	
	/**
	 * Eight retention codes 1 to 8, followed by eight retention period names in rising order from
	 * three months to thirty years.
	 */
	public static final byte retentionOneCode = (byte)1;
	public static final byte retentionTwoCode = (byte)2;
	public static final byte retentionThreeCode = (byte)3;
	public static final byte retentionFourCode = (byte)4;
	public static final byte retentionFiveCode = (byte)5;
	public static final byte retentionSixCode = (byte)6;
	public static final byte retentionSevenCode = (byte)7;
	public static final byte retentionEightCode = (byte)8;
	public static final String retention3MonthsName = "3个月";
	public static final String retention6MonthsName = "6个月";
	public static final String retention1YearName = "1年";
	public static final String retention3YearsName = "3年";
	public static final String retention5YearsName = "5年";
	public static final String retention10YearsName = "10年";
	public static final String retention20YearsName = "20年";
	public static final String retention30YearsName = "30年";
	
	/**
	 * Digest codes 0, 1, 2, 3, 8 and 9; 4 to 7 are not declared here.
	 */
	public static final int digestZeroCode = 0;
	public static final int digestOneCode = 1;
	public static final int digestTwoCode = 2;
	public static final int digestThreeCode = 3;
	public static final int digestEightCode = 8;
	public static final int digestNineCode = 9;
	/**
	 * MD5 is a standard algorithm name accepted by java.security.MessageDigest.getInstance.
	 */
	public static final String md5AlgorithmName = "MD5";
	
	/**
	 * Vertical alignment codes 0 to 8, with 1, 2 and 3 each declared twice, once with an Alt
	 * suffix, holding equal values.
	 */
	public static final byte vertAlignZeroCode = 0;
	public static final byte vertAlignOneCode = 1;
	public static final byte vertAlignTwoCode = 2;
	public static final byte vertAlignThreeCode = 3;
	public static final byte vertAlignOneAltCode = 1;
	public static final byte vertAlignTwoAltCode = 2;
	public static final byte vertAlignThreeAltCode = 3;
	public static final byte vertAlignFourCode = 4;
	public static final byte vertAlignFiveCode = 5;
	public static final byte vertAlignSixCode = 6;
	public static final byte vertAlignSevenCode = 7;
	public static final byte vertAlignEightCode = 8;
	public static final String vertTopName = "top";
	public static final String vertCenterName = "center";
	public static final String vertBaseName = "base";
	public static final String vertBottomName = "bottom";
	public static final String vertAutoName = "auto";
	/**
	 * justifyAlignName is justify while alignJustifiedName further down is justified, two
	 * different strings.
	 */
	public static final String justifyAlignName = "justify";
	public static final String distributedAlignName = "distributed";
	public static final String absolutePosName = "absolute";
	/**
	 * Horizontal alignment codes 1 to 8, with 8 declared before 7; eight alignment names follow.
	 */
	public static final byte hAlignOneCode = 1;
	public static final byte hAlignTwoCode = 2;
	public static final byte hAlignThreeCode = 3;
	public static final byte hAlignFourCode = 4;
	public static final byte hAlignFiveCode = 5;
	public static final byte hAlignSixCode = 6;
	public static final byte hAlignEightCode = 8;
	public static final byte hAlignSevenCode = 7;
	public static final String alignLeftName = "left";
	public static final String alignCenterName = "center";
	public static final String alignRightName = "right";
	public static final String alignJustifiedName = "justified";
	public static final String alignDistributedName = "distributed";
	public static final String alignGeneralName = "general";
	/**
	 * This name contains spaces, so splitting text on whitespace would break it into three words.
	 */
	public static final String alignCenterAcrossName = "center across selection";
	public static final String alignAbsoluteName = "absolute";
	
	/**
	 * Line and connector shapes use codes 61, 64, 71, 74 and 77; each shape code is followed by
	 * its title-case English name.
	 */
	public static final int shapeLineCode = 61;
	public static final String shapeLineName = "Line";
	public static final int shapeStraightConnectorCode = 71;
	public static final String straightConnectorName = "Straight Connector";
	public static final int shapeElbowConnectorCode = 74;
	public static final String elbowConnectorName = "Elbow Connector";
	public static final int shapeCurvedConnectorCode = 77;
	public static final String curvedConnectorName = "Curved Connector";
	public static final int shapeCurveCode = 64;
	public static final String curveName = "Curve";
	/**
	 * Basic shapes run 11 to 19 and then 110 to 132, so list order is not numeric order: hexagon,
	 * 110, follows oval, 19, in the list but is numerically above the arrow codes 21 to 29, and a
	 * range test such as code < 20 picks only the first nine.
	 */
	public static final int shapeRectangleCode = 11;
	public static final String rectangleName = "Rectangle";
	public static final int shapeParallelogramCode = 12;
	public static final String parallelogramName = "Parallelogram";
	public static final int shapeTrapezoidCode = 13;
	public static final String trapezoidName = "Trapezoid";
	public static final int shapeDiamondCode = 14;
	public static final String diamondShapeName = "Diamond";
	public static final int shapeRoundedRectangleCode = 15;
	public static final String roundedRectangleName = "Rounded Rectangle";
	public static final int shapeOctagonCode = 16;
	public static final String octagonName = "Octagon";
	public static final int shapeIsoscelesTriangleCode = 17;
	public static final String isoscelesTriangleName = "Isosceles Triangle";
	public static final int shapeRightTriangleCode = 18;
	public static final String rightTriangleName = "Right Triangle";
	public static final int shapeOvalCode = 19;
	public static final String ovalName = "Oval";
	public static final int shapeHexagonCode = 110;
	public static final String hexagonName = "Hexagon";
	public static final int shapeCrossCode = 111;
	public static final String crossName = "Cross";
	public static final int shapeRegularPentagonCode = 112;
	public static final String regularPentagonName = "Regual Pentagon";
	public static final int shapeCanCode = 113;
	public static final String canName = "Can";
	public static final int shapeCubeCode = 114;
	public static final String cubeName = "Cube";
	public static final int shapeBevelCode = 115;
	public static final String bevelName = "Bevel";
	public static final int shapeFoldedCornerCode = 116;
	public static final String foldedCornerName = "Folded Corner";
	public static final int shapeSmileyFaceCode = 117;
	public static final String smileyFaceName = "Smiley Face";
	public static final int shapeDonutCode = 118;
	public static final String donutName = "Donut";
	public static final int shapeNoSymbolCode = 119;
	public static final String noSymbolName = "No Symbol";
	public static final int shapeBlockArcCode = 120;
	public static final String blockArcName = "Block Arc";
	public static final int shapeHeartCode = 121;
	public static final String heartName = "Heart";
	public static final int shapeLightningCode = 122;
	public static final String lightningName = "Lightning";
	public static final int shapeSunCode = 123;
	public static final String sunName = "Sun";
	public static final int shapeMoonCode = 124;
	public static final String moonName = "Moon";
	public static final int shapeArcCode = 125;
	public static final String arcName = "Arc";
	public static final int shapeDoubleBracketCode = 126;
	public static final String doubleBracketName = "Double Bracket";
	public static final int shapeDoubleBraceCode = 127;
	public static final String doubleBraceName = "Double Brace";
	public static final int shapePlaqueCode = 128;
	public static final String plaqueName = "Plaque";
	public static final int shapeLeftBracketCode = 129;
	public static final String leftBracketName = "Left Bracket";
	public static final int shapeRightBracketCode = 130;
	public static final String rightBracketName = "Right Bracket";
	public static final int shapeLeftBraceCode = 131;
	public static final String leftBraceName = "Left Brace";
	public static final int shapeRightBraceCode = 132;
	public static final String rightBraceName = "Right Brace";
	/**
	 * Block arrows use 21 to 29 and 210 to 228, twenty-eight codes in all; after the U-turn arrow
	 * the list runs mostly downward from 228 to 211, with 224 placed after 222.
	 */
	public static final int shapeRightArrowCode = 21;
	public static final String rightArrowName = "Right Arrow";
	public static final int shapeLeftArrowCode = 22;
	public static final String leftArrowName = "Left Arrow";
	public static final int shapeUpArrowCode = 23;
	public static final String upArrowName = "Up Arrow";
	public static final int shapeDownArrowCode = 24;
	public static final String downArrowName = "Down Arrow";
	public static final int shapeLeftRightArrowCode = 25;
	public static final String leftRightArrowName = "Left-Right Arrow";
	public static final int shapeUpDownArrowCode = 26;
	public static final String upDownArrowName = "Up-Down Arrow";
	public static final int shapeQuadArrowCode = 27;
	public static final String quadArrowName = "Quad Arrow";
	public static final int shapeLeftRightUpArrowCode = 28;
	public static final String leftRightUpArrowName = "Left-Right-Up Arrow";
	public static final int shapeBentArrowCode = 29;
	public static final String bentArrowName = "Bent Arrow";
	public static final int shapeUTurnArrowCode = 210;
	public static final String uTurnArrowName = "U-Turn Arrow";
	public static final int shapeCircularArrowCode = 228;
	public static final String circularArrowShapeName = "Circular Arrow";
	public static final int shapeQuadArrowCalloutCode = 227;
	public static final String quadArrowCalloutName = "Quad Arrow Callout";
	public static final int shapeUpDownArrowCalloutCode = 226;
	public static final String upDownArrowCalloutName = "Up-Down Arrow Callout";
	public static final int shapeLeftRightArrowCalloutCode = 225;
	public static final String leftRightArrowCalloutName = "Left-Right Arrow Callout";
	public static final int shapeUpArrowCalloutCode = 223;
	public static final String upArrowCalloutName = "Up Arrow Callout";
	public static final int shapeLeftArrowCalloutCode = 222;
	public static final String leftArrowCalloutName = "Left Arrow Callout";
	public static final int shapeDownArrowCalloutCode = 224;
	public static final String downArrowCalloutName = "Down Arrow Callout";
	public static final int shapeRightArrowCalloutCode = 221;
	public static final String rightArrowCalloutName = "Right Arrow Callout";
	public static final int shapeChevronArrowCode = 220;
	public static final String chevronArrowName = "Chevron Arrow";
	public static final int shapePentagonArrowCode = 219;
	public static final String pentagonArrowName = "Pentagon Arrow";
	public static final int shapeNotchedRightArrowCode = 218;
	public static final String notchedRightArrowName = "Notched Right Arrow";
	public static final int shapeStripedRightArrowCode = 217;
	public static final String stripedRightArrowName = "Striped Right Arrow";
	public static final int shapeCurvedDownArrowCode = 216;
	public static final String curvedDownArrowName = "Curved Down Arrow";
	public static final int shapeCurvedUpArrowCode = 215;
	public static final String curvedUpArrowName = "Curved Up Arrow";
	public static final int shapeCurvedLeftArrowCode = 214;
	public static final String curvedLeftArrowName = "Curved Left Arrow";
	public static final int shapeCurvedRightArrowCode = 213;
	public static final String curvedRightArrowName = "Curved Right Arrow";
	public static final int shapeBentUpArrowCode = 212;
	public static final String bentUpArrowName = "Bent-Up Arrow";
	public static final int shapeLeftUpArrowCode = 211;
	public static final String leftUpArrowName = "Left-Up Arrow";
	/**
	 * Flowchart shapes use 31 to 39 and 310 to 328, again twenty-eight codes, listed in rising
	 * order.
	 */
	public static final int flowShapeProcessCode = 31;
	public static final String processName = "Process";
	public static final int flowShapeAlternateProcessCode = 32;
	public static final String alternateProcessName = "Alternate Process";
	public static final int flowShapeDecisionCode = 33;
	public static final String decisionName = "Decision";
	public static final int flowShapePictureCode = 34;
	public static final String pictureDataName = "Picture_P_Data_Name";
	public static final int flowShapePredefinedProcessCode = 35;
	public static final String predefinedProcessName = "Predefined Process";
	public static final int flowShapeInternalStorageCode = 36;
	public static final String internalStorageName = "Internal Storage";
	public static final int flowShapeDocumentCode = 37;
	public static final String documentName = "Document";
	public static final int flowShapeMultiDocumentCode = 38;
	public static final String multiDocumentName = "Multidocument";
	public static final int flowShapeTerminatorCode = 39;
	public static final String terminatorName = "Terminator";
	public static final int flowShapePreparationCode = 310;
	public static final String preparationName = "Preparation";
	public static final int flowShapeManualInputCode = 311;
	public static final String manualInputName = "Manual Input";
	public static final int flowShapeManualOperationCode = 312;
	public static final String manualOperationName = "Manual Operation";
	public static final int flowShapeConnectorCode = 313;
	public static final String connectorName = "Connector";
	public static final int flowShapeOffPageConnectorCode = 314;
	public static final String offPageConnectorName = "Off-page Connector";
	public static final int flowShapeCardCode = 315;
	public static final String cardName = "Card";
	public static final int flowShapePunchedTapeCode = 316;
	public static final String punchedTapeName = "Punched Tape";
	public static final int flowShapeSummingJunctionCode = 317;
	public static final String summingJunctionName = "Summing Junction";
	public static final int flowShapeOrCode = 318;
	public static final String orName = "Or";
	public static final int flowShapeCollateCode = 319;
	public static final String collateName = "Collate";
	public static final int flowShapeSortCode = 320;
	public static final String sortName = "Sort";
	public static final int flowShapeExtractCode = 321;
	public static final String extractName = "Extract";
	public static final int flowShapeMergeCode = 322;
	public static final String mergeName = "Merge";
	public static final int flowShapeStoredDataCode = 323;
	public static final String storedDataName = "Stored Data";
	public static final int flowShapeDelayCode = 324;
	public static final String delayName = "Delay";
	public static final int flowShapeSequentialAccessCode = 325;
	public static final String sequentialAccessStorageName = "Sequential Access Storage";
	public static final int flowShapeMagneticDiskCode = 326;
	public static final String magneticDiskName = "Magnetic Disk";
	public static final int flowShapeDirectAccessCode = 327;
	public static final String directAccessStorageName = "Direct Access Storage";
	public static final int flowShapeDisplayCode = 328;
	/**
	 * Display here is capitalized, unlike displayName, and differs from the uppercase
	 * displayUnitName too.
	 */
	public static final String displayShapeName = "Display";
	/**
	 * Callouts use 51 to 59 and 510 to 520: four shaped callouts 51 to 54, then line callouts in
	 * four variants of four, plain 55 to 58, accent bar 59 and 510 to 512, no border 513 to 516,
	 * and border with accent bar 517 to 520.
	 */
	public static final int shapeRectangularCalloutCode = 51;
	public static final String rectangularCalloutName = "Rectangular Callout";
	public static final int shapeRoundedRectCalloutCode = 52;
	public static final String roundedRectCalloutName = "Rounded Rectangular Callout";
	public static final int shapeOvalCalloutCode = 53;
	public static final String ovalCalloutName = "Oval Callout";
	public static final int shapeCloudCalloutCode = 54;
	public static final String cloudCalloutName = "Cloud Callout";
	public static final int shapeLineCallout1Code = 55;
	public static final String lineCallout1Name = "Line Callout1";
	public static final int shapeLineCallout2Code = 56;
	public static final String lineCallout2Name = "Line Callout2";
	public static final int shapeLineCallout3Code = 57;
	public static final String lineCallout3Name = "Line Callout3";
	public static final int shapeLineCallout4Code = 58;
	public static final String lineCallout4Name = "Line Callout4";
	public static final int shapeLineCallout1AccentCode = 59;
	public static final String lineCallout1AccentBarName = "Line Callout1(Accent Bar)";
	public static final int shapeLineCallout2AccentCode = 510;
	public static final String lineCallout2AccentBarName = "Line Callout2(Accent Bar)";
	public static final int shapeLineCallout3AccentCode = 511;
	public static final String lineCallout3AccentBarName = "Line Callout3(Accent Bar)";
	public static final int shapeLineCallout4AccentCode = 512;
	public static final String lineCallout4AccentBarName = "Line Callout4(Accent Bar)";
	public static final int shapeLineCallout1NoBorderCode = 513;
	public static final String lineCallout1NoBorderName = "Line Callout1(No Border)";
	public static final int shapeLineCallout2NoBorderCode = 514;
	public static final String lineCallout2NoBorderName = "Line Callout2(No Border)";
	public static final int shapeLineCallout3NoBorderCode = 515;
	public static final String lineCallout3NoBorderName = "Line Callout3(No Border)";
	public static final int shapeLineCallout4NoBorderCode = 516;
	public static final String lineCallout4NoBorderName = "Line Callout4(No Border)";
	public static final int shapeLineCallout1BorderAccentCode = 517;
	public static final String lineCallout1BorderAccentName = "Line Callout1(Border and Accent Bar)";
	public static final int shapeLineCallout2BorderAccentCode = 518;
	public static final String lineCallout2BorderAccentName = "Line Callout2(Border and Accent Bar)";
	public static final int shapeLineCallout3BorderAccentCode = 519;
	public static final String lineCallout3BorderAccentName = "Line Callout3(Border and Accent Bar)";
	public static final int shapeLineCallout4BorderAccentCode = 520;
	public static final String lineCallout4BorderAccentName = "Line Callout4(Border and Accent Bar)";
	/**
	 * Stars and banners use 41 to 49 and 410 to 416.
	 */
	public static final int shapeExplosion1Code = 41;
	public static final String explosion1Name = "Explosion 1";
	public static final int shapeExplosion2Code = 42;
	public static final String explosion2Name = "Explosion 2";
	public static final int shapeStar4Code = 43;
	public static final String star4Name = "4-Point Star";
	public static final int shapeStar5Code = 44;
	public static final String star5Name = "5-Point Star";
	public static final int shapeStar8Code = 45;
	public static final String star8Name = "8-Point Star";
	public static final int shapeStar16Code = 46;
	public static final String star16Name = "16-Point Star";
	public static final int shapeStar24Code = 47;
	public static final String star24Name = "24-Point Star";
	public static final int shapeStar32Code = 48;
	public static final String star32Name = "32-Point Star";
	public static final int shapeUpRibbonCode = 49;
	public static final String upRibbonName = "Up Ribbon";
	public static final int shapeDownRibbonCode = 410;
	public static final String downRibbonName = "Down Ribbon";
	public static final int shapeCurvedUpRibbonCode = 411;
	public static final String curvedUpRibbonName = "Curved Up Ribbon";
	public static final int shapeCurvedDownRibbonCode = 412;
	public static final String curvedDownRibbonName = "Curved Down Ribbon";
	public static final int shapeVerticalScrollCode = 413;
	public static final String verticalScrollName = "Vertical Scroll";
	public static final int shapeHorizontalScrollCode = 414;
	public static final String horizontalScrollName = "Horizontal Scroll";
	public static final int shapeWaveCode = 415;
	public static final String waveName = "Wave";
	public static final int shapeDoubleWaveCode = 416;
	public static final String doubleWaveName = "Double Wave";
	/**
	 * Button Custom takes 521, the value right after the last callout code, even though it is
	 * listed after the stars and banners.
	 */
	public static final int shapeButtonCustomCode = 521;
	public static final String buttonCustomName = "Button Custom";
}
