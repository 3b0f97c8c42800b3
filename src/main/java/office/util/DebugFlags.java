/*
 * Global switches for diagnostic output, plus a print helper that adds a timestamp. Every flag is
 * a public static mutable field that starts false. Other code reads and sets the flags directly,
 * and nothing in this class reads them. Names that differ only in case, such as DEBUG and debug or
 * ENABLED and enabled, are separate fields with separate values.
 */
package office.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 调试开关，全部默认关闭；打开后相应代码输出跟踪信息
 */
public class DebugFlags {
	/**
	 * The flags are not final, so any of them can be switched at run time by plain assignment, for
	 * example DebugFlags.DEBUG_LAYOUT = true.
	 */
	public static boolean DEBUG = false;
	public static boolean DEBUG_CHAR_WIDTH = false;
	public static boolean DEBUG_LAYOUT = false;
	public static boolean DEBUG_LINE = false;
	public static boolean DEBUG_TIME = false;
	public static boolean DEBUG_TIMING = false;
	public static boolean DEBUG_WRAP = false;
	public static boolean DEBUG_XML = false;
	public static boolean ENABLED = false;
	public static boolean HEADERS = false;
	public static boolean LAYOUT = false;
	public static boolean PRINT_OUTLINE = false;
	public static boolean SHOW_KEY_NAMES = false;
	public static boolean TRACE = false;
	public static boolean bidiTrace = false;
	public static boolean blankTrace = false;
	public static boolean breakLog = false;
	public static boolean debug = false;
	public static boolean debugEnabled = false;
	public static boolean debugPageSetup = false;
	public static boolean debugRead = false;
	public static boolean debugSplit = false;
	public static boolean debugTemplate = false;
	public static boolean debugZip = false;
	public static boolean dumpStructure = false;
	public static boolean dumpViews = false;
	public static boolean enabled = false;
	public static boolean layoutDone = false;
	public static boolean layoutLog = false;
	public static boolean layoutTrace = false;
	public static boolean lineLayout = false;
	public static boolean modelCheck = false;
	public static boolean pageBreak = false;
	public static boolean textTrace = false;
	public static boolean textWrap = false;
	public static boolean timing = false;
	public static boolean traceAnchor = false;
	public static boolean traceCharWidth = false;
	public static boolean traceDetail = false;
	public static boolean traceEdit = false;
	public static boolean traceElement = false;
	public static boolean traceLayout = false;
	public static boolean traceLeafInit = false;
	public static boolean traceLine = false;
	public static boolean traceLineBuild = false;
	public static boolean typesetting = false;
	public static boolean verbose = false;
	public static boolean wrapLog = false;
	public static boolean wrapTrace = false;

	/**
	 * 输出带时间的调试信息
	 */
	public static void print(String message) {
		// Prefixes the local time of day as hours, minutes, seconds and milliseconds, then a
		// space. It writes to standard output regardless of any flag. A new formatter is built on
		// each call, so no SimpleDateFormat instance, which is not thread-safe, is shared between
		// callers.
		System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + message);
	}

	public static void log(String message) {
		// Alias for print with identical output.
		print(message);
	}
}
