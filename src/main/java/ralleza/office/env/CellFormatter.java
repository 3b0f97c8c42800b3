/*
 * Turns a cell value into display text by following the cell's spreadsheet number-format string.
 * formatCell picks a formatter from the cell's decimal-places code and the style's level-2
 * category. Each formatter reads the format string from the style, picks the semicolon section for
 * the value's sign, or the fourth section for text through formatFallbackText, and strips
 * bracketed items through stripBracketSections, which also sets the cell colour.
 * applyPatternAndFormat then swaps quotes, escapes, underscore fills and the star fill for marker
 * characters, formats with a java.text Format, puts the pieces back and widens the star fill to
 * the cell width.
 */
package ralleza.office.env;

import app.office.FontConfig;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Style;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.color.Units;
import office.util.TextMetrics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import office.util.DateUtil;
import ralleza.resource.FractionValue;
import ralleza.util.MoneyToUpperChinese;
import ralleza.util.NumberFormater;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按照单元格的数字格式对单元格值进行格式化；格式中的引号、转义、下划线、星号字符先以标记字符占位，
 * 在经过Format处理后，再替换回原来位置。
 */
@SuppressWarnings("unused")
public final class CellFormatter {
	private static final char SPACE_CHAR = ' ';
	private static final boolean ENABLED = true;
	/**
	 * Optional sign, digits, an optional group of one character of any kind followed by digits,
	 * and an optional exponent; "-1.5E3" matches, "abc" does not, and a non-match sends the value
	 * to the text section.
	 */
	private static final String NUMERIC_REGEX = "[-+]?\\d+(.\\d+)?([eE][-+]?\\d+)?";
	public static final String GENERAL_FORMAT = "general";
	private static final String TEXT_FORMAT = "@";
	private static final String DECIMAL_FORMAT = "0.###";
	private static final String CURRENCY_FORMAT = "¤#,##0.00;¤-#,##0.00";
	private static final String ACCOUNTING_FORMAT = "_ ¤* #,##0.00_ ;_ ¤* -#,##0.00_ ";
	private static final String DATE_FORMAT = "yyyy/M/d";
	private static final String TIME_FORMAT = "HH:mm";
	private static final String FRACTION_FORMAT = "# ?/?";
	private static final String PERCENT_FORMAT = "0.00%";
	private static final String SCIENTIFIC_FORMAT = "0.00E00";
	/**
	 * Marker characters stand in for format constructs that DecimalFormat or SimpleDateFormat
	 * would misread; after formatting they are put back, expanded or deleted.
	 */
	private static final char STAR_MARK = '\0';
	private static final char QUOTE_MARK = '\1';
	private static final char ESCAPE_MARK = '\2';
	private static final char FILL_MARK = '\3';
	private static final char DBNUM1_MARK = '\4';
	private static final char DBNUM2_MARK = '\5';
	private static final char AMPM_MARK = '\6';
	private static final boolean ENABLED_FLAG = true;
	/**
	 * Created lazily by getInstance; the class keeps no per-instance state, so every call depends
	 * only on its arguments and the cell.
	 */
	private static CellFormatter instance = null;

	private CellFormatter() {
	}

	public static CellFormatter getInstance() {
		if (instance == null) {
			Lock lock = new ReentrantLock();
			lock.lock();
			try {
				instance = new CellFormatter();
			} finally {
				lock.unlock();
			}
		}
		return instance;
	}

	/**
	 * Returns null only for a null cell; every other path ends in a string, with
	 * String.valueOf(value) used when no formatter produced one.
	 */
	public String formatCell(SheetCell cell, Object value) {
		if (cell == null) {
			return null;
		}
		cell.setColor((SpreadsheetColor) null);
		String format = null;
		// The decimal-places value acts as the value-kind code here: 1 routes to the style's
		// category switch, 4 upper-cases the text, and any other code falls through to plain
		// String.valueOf.
		switch (cell.getDecimalPlaces()) {
		case 1:
			Style style = cell.getPrintSettings().getCellStyle();
			switch (style.getLevel2()) {
			/** Number : 1 */
			case 1:
				format = formatNumber(cell, value);
				break;
			/** Currency : 2 */
			case 2:
				format = formatCurrency(cell, value);
				break;
			/** Accounting : 3 */
			case 3:
				format = formatAccounting(cell, value);
				break;
			/** Date : 4 */
			case 4:
				format = formatDate(cell, value);
				break;
			/** Time : 5 */
			case 5:
				format = formatTime(cell, value);
				break;
			/** Percentage : 6 */
			case 6:
				format = formatPercent(cell, value);
				break;
			/** Fraction : 7 */
			case 7:
				format = formatFraction(cell, value);
				break;
			/** Scientific : 8 */
			case 8:
				format = formatScientific(cell, value);
				break;
			/** Chinese Number : 10 */
			case 10:
				format = formatChineseNumber(cell, value);
				break;
			case 11:
				// 数值按数字格式处理
				if (value instanceof Number) {
					style.setLevel((byte) 1);
					format = formatNumber(cell, value);
				}
				break;
			default:
				break;
			}
			break;
		/** Text : 4 */
		case 4:
			format = String.valueOf(value).toUpperCase();
			break;
		default:
			break;
		}
		// Reached when no category string exists, the category is unknown, or a formatter returns
		// null (for example a General Chinese-number format); a null value then shows as the text
		// "null".
		if (format == null) {
			format = String.valueOf(value);
		}
		return format;
	}

	private String formatNumber(SheetCell cell, Object value) {
		return formatNumberWithPattern(cell, DECIMAL_FORMAT, value);
	}

	/**
	 * A null value is treated as 0. When the value has its own sign section (a second section for
	 * negatives, a third for zero), the number is made positive so that section supplies its own
	 * sign: "0.00;(0.00)" with -3 gives section "(0.00)" and output "(3.00)". With no such section
	 * the whole format string is handed to DecimalFormat with the sign kept.
	 */
	private String formatNumberWithPattern(SheetCell cell, String defaultPattern, Object value) {
		String allocation = cell.getPrintSettings().getCellStyle().getCategory();
		if (allocation == null) {
			return null;
		}

		String cellValue = String.valueOf(value == null ? 0 : value);

		// 数字
		if (!cellValue.matches(NUMERIC_REGEX)) {
			return formatFallbackText(allocation, cellValue);
		}

		String format = null;
		String pattern = null;

		try {

			BigDecimal decimal = new BigDecimal(cellValue);

			// NOTE: 按照设定规则获取合适的当前分配
			format = extractSection(allocation, decimal.signum());
			if (format == null) {
				format = allocation;
			} else if (decimal.signum() == -1) {
				decimal = decimal.negate();
			}
			// General maps to the caller's default, for example "0.###" turns 1.23456 into "1.235"
			// and "0.00%" turns 0.125 into "12.50%".
			if (format.equalsIgnoreCase(GENERAL_FORMAT)) {
				format = defaultPattern;
			} else if (format.equals("")) {
				return "";
			}

			// NOTE: 去除中括号内的格式项，然后使用提供的参数进行替换
			format = stripBracketSections(format, cell);

			// NOTE: 使用Java的NumberFormat对数字进行格式化
			DecimalFormat numberFormat = new DecimalFormat();
			format = applyPatternAndFormat(numberFormat, format, decimal, cell);

		} catch (Exception e) {
			// Any failure, such as a pattern DecimalFormat rejects or a value BigDecimal cannot
			// parse, shows the value through the text section instead.
			format = formatFallbackText(allocation, cellValue);
			e.printStackTrace();
		}

		return format;
	}

	private String formatCurrency(SheetCell cell, Object value) {
		return formatCurrencyWithPattern(cell, CURRENCY_FORMAT, value);
	}

	/**
	 * Unlike formatNumberWithPattern, a missing sign section falls back to the default pattern
	 * rather than the whole format string, and the number keeps its sign; the extra minus
	 * DecimalFormat then adds is removed afterwards.
	 */
	private String formatCurrencyWithPattern(SheetCell cell, String defaultPattern, Object value) {

		String allocation = cell.getPrintSettings().getCellStyle().getCategory();
		if (allocation == null) {
			return null;
		}

		String cellValue = String.valueOf(value == null ? 0 : value);
		// 非数字
		if (!cellValue.matches(NUMERIC_REGEX)) {
			return formatFallbackText(allocation, cellValue);
		}

		String format = null;
		String pattern = null;

		try {

			BigDecimal decimal = new BigDecimal(cellValue);

			// NOTE: 按照设定规则获取合适的当前分配
			format = extractSection(allocation, decimal.signum());
			if (format == null || format.equalsIgnoreCase(GENERAL_FORMAT)) {
				format = defaultPattern;
			} else if (format.equals("")) {
				return "";
			}

			// NOTE: 替换货币符号为当前格式
			if (format.contains("[") && format.contains("]")) {
				// Only the first "[$...]" item is handled: the text between "$" and an optional
				// "-..." part replaces the whole bracket, and each '.' in it is quoted so
				// DecimalFormat prints it literally, as "[$Fr.]" becomes "Fr'.'".
				Pattern regex = Pattern.compile("(\\[\\$(.*?)(-(.*))?\\])");
				Matcher matcher = regex.matcher(format);
				if (matcher.find()) {
					String symbol = matcher.group(2);
					if (symbol != null) {
						if (symbol.contains(".")) {
							symbol = symbol.replaceAll("\\.", "'.'");
						}
						format = format.replace(matcher.group(1), symbol);
					}
				}
			}

			// NOTE: 去除中括号内的格式项，然后使用提供的参数进行替换
			format = stripBracketSections(format, cell);

			// NOTE: 使用Java的NumberFormat对数字进行格式化
			DecimalFormat numberFormat = new DecimalFormat();
			format = applyPatternAndFormat(numberFormat, format, decimal, cell);
			// A negative value run through a section like "(0.00)" comes out of DecimalFormat as
			// "-(5.00)"; removing the first character leaves "(5.00)".
			if (format != null && decimal.signum() == -1 && format.charAt(0) == '-') {
				format = format.substring(1);
			}

		} catch (Exception e) {
			format = formatFallbackText(allocation, cellValue);
			e.printStackTrace();
		}

		return format;
	}

	private String formatAccounting(SheetCell cell, Object value) {
		return formatCurrencyWithPattern(cell, ACCOUNTING_FORMAT, value);
	}

	private String formatDate(SheetCell cell, Object value) {
		return formatDateWithPattern(cell, DATE_FORMAT, value);
	}

	/**
	 * A null value gives an empty string; a non-numeric value fails in Double.valueOf and a
	 * negative serial returns early, and both show through the text section. The format always
	 * comes from the first section, whatever the sign.
	 */
	private String formatDateWithPattern(SheetCell cell, String defaultPattern, Object value) {
		String allocation = cell.getPrintSettings().getCellStyle().getCategory();
		if (allocation == null) {
			return null;
		}

		// NOTE：空值返回空字符串
		if (value == null) {
			return "";
		}

		String cellValue = String.valueOf(value);

		String format = null;
		String pattern = null;

		try {

			// NOTE: 负数、非数字不能按照日期进行格式化
			double number = Double.valueOf(cellValue);
			if (number < 0) {
				return formatFallbackText(allocation, cellValue);
			}

			// NOTE: 计算日期、时间
			Date date = null;
			// When the view's option2 flag is set the serial number is read in the 1904 date
			// system, otherwise in the 1900 system.
			if (cell.getReferenceIds().getView().isOption2()) {
				date = DateUtil.excelDate1904ToDate(number);
			} else {
				date = DateUtil.excelDate1900ToDate(number);
			}

			// NOTE: 按照设定规则获取合适的当前分配
			// NOTE: 和数字不同的是，没有找到时，使用第一个分句
			format = extractSection(allocation, 1);
			if (format == null || format.equalsIgnoreCase(GENERAL_FORMAT)) {
				format = defaultPattern;
			} else if (format.equals("")) {
				return "";
			}

			// NOTE: 将[DBNum]替换为标记字符
			if (format.contains("[") && format.contains("]")) {
				Pattern regex = Pattern.compile("(\\[DBNum(\\d)\\])");
				Matcher matcher = regex.matcher(format);
				if (matcher.find()) {
					String value2 = matcher.group(2);
					if (value2 != null) {
						switch (Integer.valueOf(value2)) {
						case 1:
							format = format.replace(matcher.group(1),
									String.valueOf(DBNUM1_MARK));
							break;
						case 2:
							format = format.replace(matcher.group(1),
									String.valueOf(DBNUM2_MARK));
							break;
						default:
							// NOTE: 删除对应字符，避免解析错误
							format = format.replace(matcher.group(1), "");
							break;
						}
					}
				}
			}

			// NOTE: 去除中括号内的格式项，然后使用提供的参数进行替换
			format = stripBracketSections(format, cell);
			// A run of 'm' before 'd', or before 'y', is a month, so it becomes 'M' for
			// SimpleDateFormat; without any hour or second, every 'm' is a month; any other
			// 'm' stays as minutes.
			if (format.matches(".*?m+\\W*d+.*")) {
				Pattern regex = Pattern.compile("^.*?(m+)\\W*d+.*$");
				Matcher matcher = regex.matcher(format);
				if (matcher.matches()) {
					format = format.replaceFirst(matcher.group(1), matcher
							.group(1).toUpperCase());
				}
			} else if (format.matches(".*?m+\\W*y+.*")) {
				Pattern regex = Pattern.compile("^.*?(m+)\\W*y+.*$");
				Matcher matcher = regex.matcher(allocation);
				if (matcher.matches()) {
					format = format.replaceFirst(matcher.group(1), matcher
							.group(1).toUpperCase());
				}
			} else if (!format.matches(".*[hHsS].*")) {
				format = format.replace('m', 'M');
			}
			// Each lowercase 'a' becomes 'E', which SimpleDateFormat prints as a day-of-week name;
			// this must come before AM/PM is turned into 'a', or that marker would become 'E' as
			// well.
			if (format.contains("a")) {
				format = format.replaceAll("a", "E");
			}
			pattern = format.replaceAll("[aA][mM]/[pP][mM]", "a");
			if (pattern.contains("上午/下午")) {
				// AMPM_MARK is put in front so that, once formatting with the US locale has
				// printed AM or PM, those words can be swapped for the Chinese forms and the
				// marker removed.
				pattern = AMPM_MARK
						+ pattern.replaceAll("上午/下午", "a");
			}
			// "h:mm" becomes "H:mm", so 13:05 prints as 13:05 and not 1:05.
			if (pattern.contains("h") && !pattern.contains("a")) {
				// NOTE: 无上午/下午标记时按24小时计
				pattern = pattern.replaceAll("h", "H");
			}

			if ((pattern.contains(String.valueOf(DBNUM1_MARK))
					|| pattern.contains(String.valueOf(DBNUM2_MARK)))) {
				// The first run of 'y' is replaced by the year in Chinese numerals, with the
				// simple flag set only for DBNum2; a run shorter than four letters drops the first
				// two characters of the converted year.
				boolean simple = pattern.contains(String
						.valueOf(DBNUM2_MARK));
				Pattern regex = Pattern.compile("y+");
				Matcher matcher = regex.matcher(pattern);
				if (matcher.find()) {
					String value2 = matcher.group(0);
					if (value2 != null) {
						String value3 = "";
						if (value2 != null) {
							value3 = NumberFormater.commonConvert(DateUtil.getYear(date), simple);

							if (value2.length() < 4) {
								value3 = value3.substring(2);
							}
						}
						pattern = pattern.replace(value2, value3);
					}
				}
			}

			// NOTE: 使用Java的SimpleDateFormat对日期、时间进行格式化
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
			format = applyPatternAndFormat(dateFormat, pattern, date, cell);

			if (format != null) {

				if ((format.contains(String.valueOf(DBNUM1_MARK)) || format
						.contains(String.valueOf(DBNUM2_MARK)))) {
					// Each run of one or two digits in the formatted text is converted with
					// NumberFormater.convertWithUnit, replacing the first equal text each time,
					// and then both DBNum markers are removed.
					Pattern regex = Pattern.compile("\\d{1,2}+");
					Matcher matcher = regex.matcher(format);
					boolean simple = format.contains(String
							.valueOf(DBNUM2_MARK));
					while (matcher.find()) {
						String value2 = matcher.group();
						if (value2 != null) {
							String newValue2 = "";
							if (value2 != null) {
								newValue2 = NumberFormater.convertWithUnit(
										Integer.valueOf(value2), simple);
							}
							format = format.replaceFirst(value2, newValue2);
						}
					}
					format = format.replace(
							String.valueOf(DBNUM1_MARK), "").replace(
							String.valueOf(DBNUM2_MARK), "");
				}
				// NOTE: 上午/下午
				if (format.contains(String.valueOf(AMPM_MARK))) {
					format = format.replace("AM", "上午").replace("PM", "下午")
							.replace(String.valueOf(AMPM_MARK), "");
				}
			}

		} catch (Exception e) {
			format = formatFallbackText(allocation, cellValue);
			e.printStackTrace();
		}

		return format;
	}

	private String formatTime(SheetCell cell, Object value) {
		return formatDateWithPattern(cell, TIME_FORMAT, value);
	}

	/**
	 * A null value counts as 0, and a non-numeric value fails in Double.valueOf and shows through
	 * the text section. The section is chosen by the sign of the double, and General falls back to
	 * "# ?/?".
	 */
	private String formatFraction(SheetCell cell, Object value) {

		String allocation = cell.getPrintSettings().getCellStyle().getCategory();
		if (allocation == null) {
			return null;
		}

		String cellValue = String.valueOf(value == null ? 0 : value);

		String format = null;
		String pattern = null;

		try {

			// NOTE: 非数字不能按照分数进行格式化
			double number = Double.valueOf(cellValue);

			// NOTE: 计算分子和分母
			FractionValue fraction = FractionValue.fromDouble(number);

			// NOTE: 按照设定规则获取合适的当前分配
			format = extractSection(allocation, (int) Math.signum(number));
			if (format == null || format.equalsIgnoreCase(GENERAL_FORMAT)) {
				format = FRACTION_FORMAT;
			} else if (format.equals("")) {
				return "";
			}

			// NOTE: 去除中括号内的格式项，然后使用提供的参数进行替换
			format = stripBracketSections(format, cell);

			// NOTE: 将公共转换为0，使程序符合Excel中分数表示的规则，小于1的数字默认表示为0
			if (format.contains("?")) {
				// For example "# ??/??" becomes "# 00/00", while a fixed denominator keeps its
				// digits, as "# ?/8" becomes "# 0/8"; only the first fraction in the section is
				// rewritten.
				Pattern regex = Pattern.compile("(\\?+)/([\\d\\?]+)");
				Matcher matcher = regex.matcher(format);
				if (matcher.find()) {
					String numerator = matcher.group(1);
					String denominator = matcher.group(2);
					if (numerator != null && denominator != null) {
						StringBuilder zero1 = new StringBuilder();
						for (int i = 0; i < numerator.length(); i++) {
							zero1.append("0");
						}
						StringBuilder zero2 = new StringBuilder();
						if (denominator.contains("?")) {
							for (int i = 0; i < denominator.length(); i++) {
								zero2.append("0");
							}
						} else {
							zero2.append(denominator);
						}
						format = format.replace(matcher.group(), zero1.append(
								"/").append(zero2).toString());
					}
				}
			}

			// NOTE: 使用FractionFormat对分数进行格式化
			FractionFormat fractionFormat = new FractionFormat(this);
			format = applyPatternAndFormat(fractionFormat, format, fraction,
					cell);

		} catch (Exception e) {
			format = formatFallbackText(allocation, cellValue);
			e.printStackTrace();
		}

		return format;
	}

	private String formatPercent(SheetCell cell, Object value) {
		return formatNumberWithPattern(cell, PERCENT_FORMAT, value);
	}

	private String formatScientific(SheetCell cell, Object value) {
		return formatNumberWithPattern(cell, SCIENTIFIC_FORMAT, value);
	}

	/**
	 * Uses the first section only. General returns null so formatCell shows the raw value;
	 * "000000" floors the number and zero-pads it, so 123.7 gives "000123"; [DBNum1] and [DBNum2]
	 * convert with units, the simple flag being set only for 2; [DBNum5] converts through
	 * MoneyToUpperChinese; any other DBNum digit leaves the result null.
	 */
	private String formatChineseNumber(SheetCell cell, Object value) {
		String allocation = cell.getPrintSettings().getCellStyle().getCategory();
		if (allocation == null) {
			return null;
		}
		// NOTE：空值返回空字符串
		if (value == null) {
			return "";
		}

		String cellValue = String.valueOf(value);

		String format = null;
		String result = null;

		// NOTE: 按照设定规则获取合适的当前分配
		// NOTE: 和数字不同的是，没有找到时，使用第一个分句
		format = extractSection(allocation, 1);
		if (format == null || format.equalsIgnoreCase(GENERAL_FORMAT)) {
			return null;
		} else if (format.equals("")) {
			return "";
		}

		if (format.matches("0{6}")) {

			try {

				// NOTE: 非数字使用文本分配
				double number = Double.valueOf(cellValue);
				DecimalFormat decimalFormat = new DecimalFormat(format);
				result = decimalFormat.format(Math.floor(number));

			} catch (Exception e) {
				result = formatFallbackText(allocation, cellValue);
				e.printStackTrace();
			}

		} else if (format.matches("\\[DBNum\\d\\].*")) {
			try {

				double number = Double.valueOf(cellValue);
				Pattern pattern = Pattern.compile("\\[DBNum(\\d)\\]");
				Matcher matcher = pattern.matcher(format);

				if (matcher.find()) {
					switch (Integer.valueOf(matcher.group(1))) {
					case 1:
						result = NumberFormater.convertWithUnit(number, false);
						break;
					case 2:
						result = NumberFormater.convertWithUnit(number, true);
						break;
					case 5:
						result = MoneyToUpperChinese.toChinese(String
								.valueOf(number));
						break;
					default:
						break;
					}
				}

			} catch (Exception e) {
				result = formatFallbackText(allocation, cellValue);
				e.printStackTrace();
			}

		} else {
			result = formatFallbackText(allocation, cellValue);
		}

		return result;
	}

	/**
	 * Uses the fourth section, or "@" when there is none, drops every double quote and puts the
	 * value where each "@" stood, so a fourth section of "Note: "@ with "abc" gives "Note: abc".
	 */
	private String formatFallbackText(String allocation, String cellValue) {
		// NOTE: 非数字使用文本分配
		String format = extractSection(allocation, 2);
		if (format == null) {
			format = TEXT_FORMAT;
		}

		// NOTE: 去除引号，替换@占位符
		return format.replaceAll("\"", "").replace(TEXT_FORMAT, cellValue);
	}

	/**
	 * A wide or CJK character is measured with the font from getFillMode and any other with
	 * getFont; weight and italic come from the first run's range when that run exists.
	 */
	private float measureCharWidth(char c, SheetCell cell) {
		// NOTE：需要计算字符宽度
		FontProperties fontProperties = cell.getPrintSettings().getCellStyle().getFontProps().newRunProperty();
		FontConfig font = TextMetrics.isWideOrCjk(c) ? fontProperties.getFillMode() : fontProperties
				.getFont();
		FontInfo fontInfo = new FontInfo(font, fontProperties.getFontSize() * Units.convert(3, 2));
		Sentence sentence = cell.getRunAt(0);
		if (sentence != null) {
			fontInfo.setWeight(sentence.createRange().getWeight());
			fontInfo.setItalic(sentence.createRange().isShadow());
		}
		return TextMetrics.charWidth2(fontInfo, c);
	}

	/**
	 * format、value可以采用和String类似方式实现比较灵活的分发
	 */
	private String applyPatternAndFormat(Format format, String pattern,
			Object value, SheetCell cell) {
		StringBuilder buffer = new StringBuilder(pattern);
		List<String> quotes = null;
		// NOTE: 分析双引号中的字符
		if (buffer.indexOf("\"") != -1) {
			for (int i = 0; i < buffer.length(); i++) {
				if (buffer.charAt(i) == '"') {
					int next = buffer.indexOf("\"", i + 1);
					if (next == -1) {
						buffer.delete(i, buffer.length());
					} else {
						if (quotes == null) {
							quotes = new ArrayList<String>();
						}
						quotes.add(buffer.substring(i + 1, next));
						buffer.delete(i, next + 1);
						// NOTE: 保留引号位置
						buffer.insert(i, QUOTE_MARK);
					}
				}
			}
		}
		List<Character> escapes = null;
		// NOTE: 分析转义字符
		if (buffer.indexOf("\\") != -1) {
			for (int i = 0; i < buffer.length(); i++) {
				if (buffer.charAt(i) == '\\') {
					if (i + 1 >= buffer.length()) {
						buffer.deleteCharAt(i);
					} else {
						if (escapes == null) {
							escapes = new ArrayList<Character>();
						}
						escapes.add(buffer.charAt(i + 1));
						buffer.delete(i, i + 2);
						// NOTE: 保留转义字符位置
						buffer.insert(i, ESCAPE_MARK);
					}
				}
			}
		}
		List<String> fills = null;
		// NOTE: 分析下划线字符，根据下划线方式生成和指定字符等宽的空格
		if (buffer.indexOf("_") != -1) {
			for (int i = 0; i < buffer.length(); i++) {
				if (buffer.charAt(i) == '_') {
					if (i + 1 >= buffer.length()) {
						buffer.deleteCharAt(i);
					} else {
						if (fills == null) {
							fills = new ArrayList<String>();
						}
						float width = measureCharWidth(buffer.charAt(i + 1),
								cell);
						float spaceWidth = measureCharWidth(SPACE_CHAR, cell);
						// NOTE: 空格个数不小于0
						int number = (int) (width / spaceWidth);
						if (number <= 0) {
							number = 0;
						}
						StringBuilder buffer2 = new StringBuilder();
						for (int j = 0; j < number; j++) {
							buffer2.append(SPACE_CHAR);
						}
						fills.add(buffer2.toString());
						buffer.delete(i, i + 2);
						// NOTE: 保留填充字符位置
						buffer.insert(i, FILL_MARK);
					}
				}
			}
		}
		char rule = SPACE_CHAR;
		// NOTE: 分析规则字符
		if (buffer.indexOf("*") != -1) {
			for (int i = 0; i < buffer.length(); i++) {
				if (buffer.charAt(i) == '*') {
					if (i + 1 >= buffer.length()) {
						buffer.deleteCharAt(i);
					} else {
						rule = buffer.charAt(i + 1);
						buffer.delete(i, i + 2);
						// NOTE: 保留规则位置
						buffer.insert(i, STAR_MARK);
					}
				}
			}
		}
		String temp = buffer.toString();
		// NOTE: JAVA中不支持?标志
		if (temp.contains("?")) {
			// DecimalFormat has no digit-or-space placeholder, so each '?' left over becomes a
			// literal space.
			temp = temp.replace('?', ' ');
		}
		// NOTE: 通过各种自定义Format转化后的字符串
		String temp2 = null;
		// NOTE: 按Format类型应用模式并进行格式化
		if (format instanceof DecimalFormat) {
			DecimalFormat f = (DecimalFormat) format;
			// A '#' right before the decimal point is deleted when it opens the pattern or follows
			// something other than '#' or '0', as "#.00" becomes ".00".
			int index = temp.indexOf("#.");
			if (index != -1) {
				if (index == 0) {
					StringBuilder builder = new StringBuilder(temp);
					builder.deleteCharAt(index);
					temp = builder.toString();
				} else {
					char before = temp.charAt(index - 1);
					if (before != '#' && before != '0') {
						StringBuilder builder = new StringBuilder(temp);
						builder.deleteCharAt(index);
						temp = builder.toString();
					}
				}
			}
			if (temp.contains("E") || temp.contains("e")) {
				// DecimalFormat takes no sign after the exponent letter, so "0.00E+00" becomes
				// "0.00E00"; negative exponents still print with '-'.
				temp = temp.replaceAll("[Ee][\\+\\-]?", "E");
			}
			f.applyPattern(temp);
			// A half is rounded away from zero, as a spreadsheet shows it (2.5 in "0" is 3, 0.125
			// in "0%" is 13%), not to the even neighbour DecimalFormat takes by default.
			f.setRoundingMode(RoundingMode.HALF_UP);
			temp2 = f.format(value);
		} else if (format instanceof SimpleDateFormat) {
			SimpleDateFormat f = (SimpleDateFormat) format;
			f.applyPattern(temp);
			temp2 = f.format(value);
		} else if (format instanceof FractionFormat) {
			FractionFormat f = (FractionFormat) format;
			f.applyPattern(temp);
			temp2 = f.format(value);
		}
		if (temp2 != null) {
			// NOTE: 除主要的转义字符外，剩余字符均可不进行转义，如小括号()
			StringBuilder buffer2 = new StringBuilder(temp2);
			// Walking backwards and taking the last saved item each time puts the k-th marker from
			// the right together with the k-th item from the end, which keeps the left-to-right
			// order; a marker with nothing left to restore is deleted.
			for (int i = buffer2.length() - 1; i >= 0; i--) {
				switch (buffer2.charAt(i)) {
				// NOTE: 查找引号
				case QUOTE_MARK:
					if (quotes == null || quotes.isEmpty()) {
						buffer2.deleteCharAt(i);
					} else {
						buffer2.replace(i, i + 1, quotes.get(quotes.size() - 1));
						quotes.remove(quotes.size() - 1);
					}
					break;
				// NOTE: 查找转义字符
				case ESCAPE_MARK:
					if (escapes == null || escapes.isEmpty()) {
						buffer2.deleteCharAt(i);
					} else {
						buffer2.replace(i, i + 1, String.valueOf(escapes
								.get(escapes.size() - 1)));
						escapes.remove(escapes.size() - 1);
					}
					break;
				// NOTE: 查找填充字符
				case FILL_MARK:
					if (fills == null || fills.isEmpty()) {
						buffer2.deleteCharAt(i);
					} else {
						buffer2.replace(i, i + 1, fills.get(fills.size() - 1));
						fills.remove(fills.size() - 1);
					}
					break;
				default:
					// NOTE: 其余字符可不进行转义，如小括号()
					break;
				}
			}
			// NOTE: 查找规则
			int index = buffer2.indexOf(String.valueOf(STAR_MARK));
			if (index != -1) {
				boolean stop = false;
				char[] array = buffer2.toString().toCharArray();
				float space = cell.getWidth();
				float space2 = 0;
				Sentence para = cell.getRunAt(0);
				if (para != null) {
					space2 = para.createRange().getCharGap();
				}
				for (char c : array) {
					if (c == STAR_MARK) {
						continue;
					}
					float width2 = measureCharWidth(c, cell);
					// NOTE: 扣除字符宽度及字符间距
					space -= (width2 + space2);
					if (space <= 0) {
						stop = true;
						break;
					}
				}
				if (stop || space <= 0) {
					buffer2.replace(index, index + 1, "");
				} else {
					float width = measureCharWidth(rule, cell);
					StringBuilder zeros = new StringBuilder();
					while (true) {
						space -= (width + space2);
						if (space >= width) {
							zeros.append(rule);
						} else {
							break;
						}
					}
					buffer2.replace(index, index + 1, zeros.toString());
				}
			}
			temp2 = buffer2.toString();
		}
		return temp2;
	}

	/**
	 * Splits on ';' and picks the first section for signum 1, the second for -1, the third for 0
	 * and the fourth for 2 (text), returning null when that section does not exist. String.split
	 * drops trailing empty sections, so "0;;" has only one section, and four semicolons give none
	 * and return null. For "0.00;-0.00;"zero";@" with signum 0 the result is "zero" in quotes.
	 */
	private String extractSection(String pattern, int signum) {
		// NOTE: Excel中默认是General
		if (pattern == null) {
			return GENERAL_FORMAT;
		}
		// NOTE: ;;;表示不显示单元格值
		if (pattern.matches(";{1,3}")) {
			return "";
		}
		String[] splits = pattern.split(";");
		int length = splits.length;
		if (length == 0) {
			return null;
		}
		switch (signum) {
		case 1:
			// NOTE: <1分句 ，不含分号表示该分句包含唯一格式
			return splits[0];
		case 0:
			// NOTE: <3分0句，<2分1句
			int length_3 = 3;
			if (length < length_3) {
				return null;
			}
			return splits[2];
		case -1:
			// NOTE: <2分1句，不含分号表示该分句包含唯一格式
			int length_2 = 2;
			if (length < length_2) {
				return null;
			}
			return splits[1];
		// NOTE: 默认代表文本格式
		case 2:
			// NOTE: <4分3句，<3分2句，<2分1句
			int length_4 = 4;
			if (splits.length < length_4) {
				return null;
			}
			return splits[3];
		default:
			break;
		}
		return null;
	}

	/**
	 * Scans the pattern while skipping quoted text and the character after each backslash. For
	 * each non-empty bracket that holds no quote or backslash, looks up a colour name, by Chinese
	 * name when it starts with a CJK character and by English name otherwise, and removes every
	 * copy of that bracket text. Indices refer to the unchanged character array, so removals do
	 * not shift the scan.
	 */
	private String stripBracketSections(String pattern, SheetCell cell) {
		SpreadsheetColor color = null;
		if (pattern.contains("[")) {
			char[] cs = pattern.toCharArray();
			for (int i = 0; i < cs.length; i++) {
				char c = cs[i];
				if (c == '"') {
					// NOTE: 引号内的字符不作为格式处理
					int index = pattern.indexOf('"', i + 1);
					if (index == -1) {
						break;
					} else {
						i = index;
					}
				} else if (c == '\\') {
					// NOTE: 跳过转义字符
					i++;
				} else if (c == '[') {
					StringBuilder builder = new StringBuilder();
					for (int i2 = i + 1; i2 < cs.length; i2++) {
						char c2 = cs[i2];
						if (c2 == '"' || c2 == '\\') {
							// NOTE: 不支持[]内的双引号、转义字符
							i = i2;
							break;
						} else if (c2 == ']') {
							i = i2;
							if (builder.length() > 0) {
								// NOTE: 按首字符区分中文颜色和英文颜色
								if (TextMetrics.isCjk(builder
										.charAt(0))) {
									// NOTE: 中文颜色，如[红色]
									color = SpreadsheetColor.fromColorName(builder
											.toString());
								} else {
									// NOTE: 英文颜色，如[Red]
									color = SpreadsheetColor.fromName(builder
											.toString());
								}
								pattern = pattern.replace(
										"[" + builder.toString() + "]", "");
							}
							break;
						} else {
							builder.append(c2);
						}
					}
				}
			}
		}
		// The cell colour is always overwritten with whatever the lookup returned for the last
		// bracket, or with null when the pattern had no bracket.
		cell.setColor(color);
		return pattern;
	}
}
