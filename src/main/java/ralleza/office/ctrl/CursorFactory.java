/*
 * Builds AWT cursors from names such as "system.cursor_wait" or "custom.cursor_pen". getCursor
 * lowercases the name and dispatches on the text before the first dot. getSystemCursor maps a
 * fixed name list onto predefined AWT cursors, and getCustomCursor loads a GIF from
 * /resources/image/cursor/ with a per-image hotspot. Both getters share a static cache keyed by
 * the lowercased prefixed name, so each name is built once; createCursorFromImage and
 * createDotCursor build uncached cursors directly from images.
 */
package ralleza.office.ctrl;

import app.office.ResourceLoader;
import ralleza.office.color.SpreadsheetColor;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.HashMap;

/**
 * <p>
 * 工具类，创建常用的鼠标类型
 * </p>
 * 
 */
public class CursorFactory {

	/**
	 * 系统自带鼠标的名称列表
	 */
	private static String[] systemCursorNames = { "CURSOR_ARROW",
			"CURSOR_WAIT", 
			"CURSOR_CROSS", 
			"CURSOR_APPSTARTING",
			"CURSOR_HELP", 
			"CURSOR_SIZEALL", 
			"CURSOR_SIZENESW",
			"CURSOR_SIZENS", 
			"CURSOR_SIZENWSE", 
			"CURSOR_SIZEWE",
			"CURSOR_SIZEN", 
			"CURSOR_SIZES", 
			"CURSOR_SIZEE",
			"CURSOR_SIZEW", 
			"CURSOR_SIZENE", 
			"CURSOR_SIZESE",
			"CURSOR_SIZESW", 
			"CURSOR_SIZENW", 
			"CURSOR_UPARROW",
			"CURSOR_IBEAM", 
			"CURSOR_NO", 
			"CURSOR_HAND" };

	/**
	 * Java默认的鼠标光标类型
	 */
	public static Cursor defaultCursor = Cursor.getDefaultCursor();

	/**
	 * Maps lowercase "system." or "custom." names to built cursors; the map is raw, so values are
	 * cast back on lookup.
	 */
	private static HashMap cursorCache = new HashMap();

	/**
	 * Example: "Custom.Cursor_Pen" becomes "custom.cursor_pen" with head "custom" and goes to
	 * getCustomCursor. A name without a dot, or with any other prefix, gets defaultCursor and is
	 * not cached.
	 */
	public static Cursor getCursor(String cursorName) {
		String name = cursorName.toLowerCase();
		Cursor result = defaultCursor;
		if (name.indexOf(".") < 0)
			return result;
		String head = name.substring(0, name.indexOf("."));
		if ("system".equals(head))
			return getSystemCursor(name);
		else if ("custom".equals(head))
			return getCustomCursor(name);
		else
			return result;
	}

	/**
	 * 创建系统指定类型的鼠标<br>
	 * 
	 * @param cursorName
	 *            系统鼠标名称
	 * @return 系统指定类型的鼠标
	 */
	public static Cursor getSystemCursor(String cursorName) {
		String[] list = systemCursorNames;
		String name = cursorName.toLowerCase();
		// The cache key keeps the caller's prefix and adds "system." only when there is no dot;
		// only the part after the first dot is matched.
		int i = cursorName.indexOf(".");
		if (i >= 0)
			cursorName = cursorName.substring(i + 1);
		else
			name = "system." + name;

		// A hit returns here before any matching, and that includes a defaultCursor cached earlier
		// for an unknown name.
		Cursor result = getCachedCursor(name);
		if (result != null)
			return result;
		else
			result = defaultCursor;

		// Matching ignores case by uppercasing. Entries are referenced by index, so reordering
		// systemCursorNames changes which AWT cursor each name gets.
		String s = cursorName.toUpperCase();
		if (list[0].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		} else if (list[1].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		} else if (list[2].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
		} else if (list[3].equals(s)) {
			// CURSOR_APPSTARTING and CURSOR_HELP both give the crosshair, and CURSOR_NO gives
			// DEFAULT_CURSOR, as CURSOR_ARROW does.
			result = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
		} else if (list[4].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
		} else if (list[5].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
		} else if (list[6].equals(s)) {
			// AWT resize cursors are single-direction, so each SIZE name takes one of its ends;
			// for example, SIZENESW uses SW_RESIZE and SIZEWE uses E_RESIZE.
			result = Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
		} else if (list[7].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
		} else if (list[8].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
		} else if (list[9].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
		} else if (list[10].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
		} else if (list[11].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
		} else if (list[12].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
		} else if (list[13].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
		} else if (list[14].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
		} else if (list[15].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
		} else if (list[16].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
		} else if (list[17].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
		} else if (list[18].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
		} else if (list[19].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
		} else if (list[20].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		} else if (list[21].equals(s)) {
			result = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		}

		// An unmatched name is cached as defaultCursor as well, so later lookups of it skip the
		// comparisons.
		cacheCursor(name, result);
		return result;
	}

	/**
	 * 创建自定义的鼠标<br>
	 * 
	 * @param cursorName
	 *            自定义鼠标名称
	 * @return 自定义的鼠标
	 */
	public static Cursor getCustomCursor(String cursorName) {
		String name = cursorName.toLowerCase();
		int i = cursorName.indexOf(".");
		// This prefix check is case-sensitive; names that come through getCursor are already
		// lowercase, so they always match it.
		if (cursorName.startsWith("custom."))
			cursorName = cursorName.substring(i + 1);
		else
			name = "custom." + name;

		Cursor result = getCachedCursor(name);
		if (result != null)
			return result;
		else
			result = defaultCursor;

		// A bare name gets the .gif extension, so "cursor_pen" loads
		// /resources/image/cursor/cursor_pen.gif; a name that already holds a dot is used
		// unchanged.
		if (cursorName.indexOf(".") < 0)
			cursorName += ".gif";
		Image image = ResourceLoader.loadImage("/resources/image/cursor/"
				+ cursorName);
		// The hotspot stays at the image's top-left corner for any file not listed below.
		Point point = new Point(0, 0);

		// File names are compared ignoring case because getCursor lowercases them. Each branch
		// sets the pixel that marks the click point; for example, cursor_pen.gif clicks at (0,
		// 19).
		if (cursorName.equalsIgnoreCase("cursor_snap.gif")) {
			point.x = 1;
			point.y = 1;
		} else if (cursorName.equalsIgnoreCase("cursor_formatbrush.gif")) {
			point.x = 21;
			point.y = 8;
		} else if (cursorName.equalsIgnoreCase("cursor_cross.gif")) {
			point.x = 7;
			point.y = 7;
		} else if (cursorName.equalsIgnoreCase("cursor_touch.gif")) {
			point.x = 9;
			point.y = 9;
		} else if (cursorName.equalsIgnoreCase("cursor_text.gif")
				|| cursorName.equalsIgnoreCase("cursor_light.gif")
				|| cursorName.equalsIgnoreCase("cursor_underline.gif")
				|| cursorName.equalsIgnoreCase("cursor_strick.gif")) {
			point.x = 6;
			point.y = 8;
		} else if (cursorName.equalsIgnoreCase("cursor_finger.gif")) {
			point.x = 6;
			point.y = 0;
		} else if (cursorName.equalsIgnoreCase("cursor_pen.gif")) {
			point.x = 0;
			point.y = 19;
		} else if (cursorName.equalsIgnoreCase("cursor_selectrow.gif")) {
			point.x = 3;
			point.y = 5;
		} else if (cursorName.equalsIgnoreCase("cursor_antiarrow.gif")) {
			point.x = 31;
			point.y = 0;
		} else if (cursorName.equalsIgnoreCase("cursor_eraser.gif")) {
			point.x = 6;
			point.y = 15;
		} else if (cursorName.equalsIgnoreCase("cursor_down.gif")) {
			point.x = 13;
			point.y = 8;
		} else if (cursorName.equalsIgnoreCase("cursor_movewe.gif")) {
			point.x = 8;
			point.y = 8;
		} else if (cursorName.equalsIgnoreCase("cursor_movens.gif")) {
			point.x = 8;
			point.y = 8;
		} else if (cursorName.equalsIgnoreCase("cursor_move.gif")
				|| cursorName.equalsIgnoreCase("cursor_cellmove.gif")) {
			point.x = 10;
			point.y = 10;
		} else if (cursorName.equalsIgnoreCase("cursor_I.gif")) {
			point.x = 4;
			point.y = 8;
		} else if (cursorName.equalsIgnoreCase("cursor_arrow.gif")) {
			point.x = 0;
			point.y = 0;
		} else if (cursorName.equalsIgnoreCase("cursor_hideblank.gif")) {
			point.x = 8;
			point.y = 8;
		} else if (cursorName.equalsIgnoreCase("cursor_showblank.gif")) {
			point.x = 8;
			point.y = 8;
		} else if (cursorName.equalsIgnoreCase("cursor_cellselect.gif")) {
			point.x = 8;
			point.y = 0;
		} else if (cursorName.equalsIgnoreCase("cursor_rotate.gif")) {
			point.x = 8;
			point.y = 10;
		} else if (cursorName.equalsIgnoreCase("cursor_highlighter.gif")) {
			point.x = 4;
			point.y = 14;
		} else if (cursorName.equalsIgnoreCase("cursor_cell.gif")) {
			point.x = 8;
			point.y = 8;
		} else if (cursorName.equalsIgnoreCase("cursor_pull.gif")) {
			point.x = 8;
			point.y = 8;
		} else if (cursorName.equalsIgnoreCase("cursor_alineleft.gif")) {
			point.x = 8;
			point.y = 14;
		}

		// The result is cached under the prefixed lowercase name, so each image is loaded only
		// once per name.
		result = Toolkit.getDefaultToolkit().createCustomCursor(image, point,
				cursorName);

		cacheCursor(name, result);
		return result;
	}

	/**
	 * The hotspot is fixed at (0, 0) and the result is not cached, so each call makes a new
	 * cursor.
	 */
	public static Cursor createCursorFromImage(Image img) {
		Cursor cur = Toolkit.getDefaultToolkit().createCustomCursor(img,
				new Point(0, 0), "cursor");
		return cur;
	}

	/**
	 * Skips null cursors and null or empty names, and keeps the first cursor stored for a key.
	 * Keys are lowercased on insert, but getCachedCursor looks up the exact string, so callers
	 * must pass lowercase names, as both getters do.
	 */
	private static void cacheCursor(String name, Cursor result) {
		if (result != null && name != null && !"".equals(name))
			if (!cursorCache.containsKey(name))
				cursorCache.put(name.toLowerCase(), result);
	}

	private static Cursor getCachedCursor(String n) {
		Cursor result = null;
		if (cursorCache.containsKey(n))
			result = (Cursor) cursorCache.get(n);
		return result;
	}

	/**
	 * A null color defaults to black and a null size to 3x3. Both sizes must be positive, or the
	 * BufferedImage constructor rejects them.
	 */
	public static Cursor createDotCursor(SpreadsheetColor color, Point dotSize,
			boolean circle) {
		if (color == null)
			color = SpreadsheetColor.BLACK;
		if (dotSize == null)
			dotSize = new Point(3, 3);
		Image image = null;
		if (dotSize.x == dotSize.y)
			image = new BufferedImage(dotSize.x, dotSize.y,
					BufferedImage.TYPE_INT_RGB);
		else
			image = new BufferedImage(dotSize.x, dotSize.y,
					BufferedImage.TYPE_INT_RGB);

		Graphics2D g = (Graphics2D) image.getGraphics();
		g.setColor(color.toAwtColor());
		// A square size draws a full-size oval; otherwise only the top-left quarter is filled by
		// integer halving, so (5, 3) fills a 2x1 rectangle.
		if (dotSize.x == dotSize.y)
			g.fillOval(0, 0, dotSize.x, dotSize.y);
		else if (dotSize.x != dotSize.y)
			g.fillRect(0, 0, dotSize.x / 2, dotSize.y / 2);

		Cursor result = Toolkit.getDefaultToolkit().createCustomCursor(image,
				new Point(0, 0), "cursor");
		g.dispose();
		return result;
	}
}
