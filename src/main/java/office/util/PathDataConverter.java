/*
 * Converts between path text and GeneralPath in two dialects, chosen by one boolean flag. Parsing
 * splits the text into letter and number tokens. It then walks them while tracking the active
 * command, the current point, the subpath start and the last control point, and it emits moveTo,
 * lineTo, quadTo and curveTo calls; elliptical arcs become cubic curves. Formatting walks a
 * Shape's PathIterator and writes one letter plus its coordinates per segment. The public methods
 * pick the dialect and either create a new GeneralPath or fill one that the caller passes.
 */
package office.util;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import ralleza.util.StringTool;

/**
 * 路径文本与 GeneralPath 的互相转换。
 * SVG 路径（d 属性）：M L H V C S Q T A Z，小写为相对坐标。
 * OFD 路径（AbstractData）：S/M 起点、L 直线、Q 二次、B 三次贝塞尔、A 圆弧、C 闭合，均为绝对坐标。
 */
public class PathDataConverter {

	// ---------------------------------------------------------------- SVG

	public static GeneralPath parsePath(String d) {
		GeneralPath gp = new GeneralPath();
		parseInto(d, gp, false);
		return gp;
	}

	public static GeneralPath parsePathData(String d) {
		return parsePath(d);
	}

	public static String toPathData(GeneralPath path) {
		return format(path, false);
	}

	public static String formatPath(GeneralPath path) {
		return format(path, false);
	}

	// ---------------------------------------------------------------- OFD

	public static void fromPathText(String text, GeneralPath gp) {
		parseInto(text, gp, true);
	}

	public static void parse(String text, GeneralPath gp) {
		parseInto(text, gp, true);
	}

	/**
	 * path 为 GeneralPath
	 */
	public static void applyPathData(String text, Object path) {
		parseInto(text, (GeneralPath) path, true);
	}

	/**
	 * path 为 Shape
	 */
	public static String toPathText(Object path) {
		return format((Shape) path, true);
	}

	// ---------------------------------------------------------------- 实现

	private static String format(Shape path, boolean ofd) {
		StringBuilder sb = new StringBuilder();
		float[] c = new float[6];
		// Segments are joined by single spaces. The dialects differ only in the letters used for
		// cubic curves and for closing.
		for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			if (sb.length() > 0) {
				sb.append(' ');
			}
			switch (type) {
			case PathIterator.SEG_MOVETO:
				sb.append("M ").append(num(c, 2));
				break;
			case PathIterator.SEG_LINETO:
				sb.append("L ").append(num(c, 2));
				break;
			case PathIterator.SEG_QUADTO:
				sb.append("Q ").append(num(c, 4));
				break;
			case PathIterator.SEG_CUBICTO:
				sb.append(ofd ? "B " : "C ").append(num(c, 6));
				break;
			case PathIterator.SEG_CLOSE:
				sb.append(ofd ? "C" : "Z");
				break;
			default:
				break;
			}
		}
		return sb.toString();
	}

	private static String num(float[] c, int n) {
		return StringTool.floatArrayToStr(c, 0, n);
	}

	/**
	 * Letters other than e and E become Character tokens, number runs become Float tokens, and
	 * every other character acts as a separator. A run takes at most one dot plus an exponent with
	 * an optional sign, so "M10-5.5.5" yields M, 10, -5.5 and .5.
	 */
	private static List<Object> tokenize(String text) {
		List<Object> tokens = new ArrayList<Object>();
		int i = 0;
		int len = text.length();
		while (i < len) {
			char ch = text.charAt(i);
			if (Character.isLetter(ch) && ch != 'e' && ch != 'E') {
				tokens.add(Character.valueOf(ch));
				i++;
			} else if (ch == '-' || ch == '+' || ch == '.' || Character.isDigit(ch)) {
				int start = i;
				i++;
				boolean dot = ch == '.';
				while (i < len) {
					char d = text.charAt(i);
					if (Character.isDigit(d)) {
						i++;
					} else if (d == '.' && !dot) {
						dot = true;
						i++;
					} else if ((d == 'e' || d == 'E') && i + 1 < len) {
						i++;
						if (text.charAt(i) == '-' || text.charAt(i) == '+') {
							i++;
						}
					} else {
						break;
					}
				}
				// A sign or dot with no digits after it, such as a lone "-", reaches Float.valueOf
				// and throws NumberFormatException.
				tokens.add(Float.valueOf(text.substring(start, i)));
			} else {
				i++;
			}
		}
		return tokens;
	}

	private static void parseInto(String text, GeneralPath gp, boolean ofd) {
		if (text == null) {
			return;
		}
		List<Object> tokens = tokenize(text);
		int i = 0;
		char cmd = 0;
		float cx = 0, cy = 0; // 当前点
		float sx = 0, sy = 0; // 子路径起点
		float lcx = 0, lcy = 0; // 上一控制点
		char last = 0;
		boolean started = false;
		// A command letter stays active after its arguments are used, so "L 1 2 3 4" draws two
		// lines. Numbers before the first letter are skipped one at a time.
		while (i < tokens.size()) {
			Object t = tokens.get(i);
			if (t instanceof Character) {
				cmd = ((Character) t).charValue();
				i++;
				// Close commands take no arguments. They close the subpath only once something has
				// been started, and they move the current point back to the subpath start.
				if (ofd && cmd == 'C' || !ofd && (cmd == 'Z' || cmd == 'z')) {
					if (started) {
						gp.closePath();
					}
					cx = sx;
					cy = sy;
					last = cmd;
					continue;
				}
			}
			if (cmd == 0) {
				i++;
				continue;
			}
			// Lower-case letters mean coordinates relative to the current point, but only in SVG
			// mode. OFD coordinates are always absolute.
			boolean rel = !ofd && Character.isLowerCase(cmd);
			char u = Character.toUpperCase(cmd);
			float ox = rel ? cx : 0, oy = rel ? cy : 0;
			int need = argCount(u, ofd);
			// When the active command is unknown, too few tokens remain, or any of them is not a
			// number, the token at i is discarded and parsing continues.
			if (need == 0 || i + need > tokens.size() || !allNumbers(tokens, i, need)) {
				i++;
				continue;
			}
			float[] a = new float[need];
			for (int k = 0; k < need; k++) {
				a[k] = ((Float) tokens.get(i + k)).floatValue();
			}
			i += need;
			switch (u) {
			case 'S':
				if (ofd) {
					cx = a[0];
					cy = a[1];
					sx = cx;
					sy = cy;
					gp.moveTo(cx, cy);
					started = true;
				} else {
					// For the SVG smooth cubic, the first control point is the previous second
					// control point reflected through the current point. For example, current
					// (10,0) and previous control (8,2) give (12,-2). After anything other than C
					// or S, the current point is used instead.
					float x1 = 2 * cx - lcx, y1 = 2 * cy - lcy;
					if (last != 'C' && last != 'c' && last != 'S' && last != 's') {
						x1 = cx;
						y1 = cy;
					}
					lcx = ox + a[0];
					lcy = oy + a[1];
					cx = ox + a[2];
					cy = oy + a[3];
					gp.curveTo(x1, y1, lcx, lcy, cx, cy);
				}
				break;
			case 'M':
				cx = ox + a[0];
				cy = oy + a[1];
				sx = cx;
				sy = cy;
				gp.moveTo(cx, cy);
				started = true;
				if (!ofd) {
					// 其后的坐标对视为直线
					cmd = rel ? 'l' : 'L';
				}
				break;
			case 'L':
				cx = ox + a[0];
				cy = oy + a[1];
				lineTo(gp, cx, cy, started);
				started = true;
				break;
			case 'H':
				cx = ox + a[0];
				lineTo(gp, cx, cy, started);
				started = true;
				break;
			case 'V':
				cy = oy + a[0];
				lineTo(gp, cx, cy, started);
				started = true;
				break;
			case 'Q':
				lcx = ox + a[0];
				lcy = oy + a[1];
				cx = ox + a[2];
				cy = oy + a[3];
				gp.quadTo(lcx, lcy, cx, cy);
				break;
			case 'T': {
				float x1 = cx, y1 = cy;
				// Same reflection rule as the smooth cubic, but chained from Q or T. The reflected
				// point is stored so that a following T can reflect it again.
				if (last == 'Q' || last == 'q' || last == 'T' || last == 't') {
					x1 = 2 * cx - lcx;
					y1 = 2 * cy - lcy;
				}
				lcx = x1;
				lcy = y1;
				cx = ox + a[0];
				cy = oy + a[1];
				gp.quadTo(x1, y1, cx, cy);
				break;
			}
			case 'B':
			case 'C':
				gp.curveTo(ox + a[0], oy + a[1], ox + a[2], oy + a[3], ox + a[4], oy + a[5]);
				lcx = ox + a[2];
				lcy = oy + a[3];
				cx = ox + a[4];
				cy = oy + a[5];
				break;
			case 'A': {
				float ex = ox + a[5], ey = oy + a[6];
				// The arguments are rx, ry, the rotation in degrees, the large-arc flag, the sweep
				// flag and the end point. Only the end point is made relative, and any non-zero
				// flag counts as set.
				arcTo(gp, cx, cy, a[0], a[1], a[2], a[3] != 0, a[4] != 0, ex, ey);
				cx = ex;
				cy = ey;
				break;
			}
			default:
				break;
			}
			last = cmd;
		}
	}

	private static void lineTo(GeneralPath gp, float x, float y, boolean started) {
		// GeneralPath needs a moveTo before any lineTo, so a line that opens the path becomes a
		// move.
		if (started) {
			gp.lineTo(x, y);
		} else {
			gp.moveTo(x, y);
		}
	}

	private static boolean allNumbers(List<Object> tokens, int from, int n) {
		for (int k = from; k < from + n; k++) {
			if (!(tokens.get(k) instanceof Float)) {
				return false;
			}
		}
		return true;
	}

	private static int argCount(char u, boolean ofd) {
		switch (u) {
		case 'M':
		case 'L':
		case 'T':
			return 2;
		case 'S':
			return ofd ? 2 : 4;
		case 'H':
		case 'V':
			return 1;
		case 'Q':
			return 4;
		case 'B':
			return 6;
		case 'C':
			return ofd ? 0 : 6;
		case 'A':
			return 7;
		default:
			return 0;
		}
	}

	/**
	 * 端点式椭圆弧转为三次贝塞尔曲线（SVG 1.1 附录 F.6）
	 */
	private static void arcTo(GeneralPath gp, float x1, float y1, float rx0, float ry0, float angle,
			boolean largeArc, boolean sweep, float x2, float y2) {
		double rx = Math.abs(rx0), ry = Math.abs(ry0);
		// A zero radius or identical end points collapse the arc to a straight line to the end
		// point.
		if (rx == 0 || ry == 0 || (x1 == x2 && y1 == y2)) {
			gp.lineTo(x2, y2);
			return;
		}
		double phi = Math.toRadians(angle);
		double cos = Math.cos(phi), sin = Math.sin(phi);
		double dx = (x1 - x2) / 2.0, dy = (y1 - y2) / 2.0;
		double x1p = cos * dx + sin * dy;
		double y1p = -sin * dx + cos * dy;
		double lambda = (x1p * x1p) / (rx * rx) + (y1p * y1p) / (ry * ry);
		// When the radii are too small to reach both ends, lambda exceeds 1. Both radii then grow
		// by its square root, so the end points lie on the ellipse.
		if (lambda > 1) {
			rx *= Math.sqrt(lambda);
			ry *= Math.sqrt(lambda);
		}
		double num = rx * rx * ry * ry - rx * rx * y1p * y1p - ry * ry * x1p * x1p;
		double den = rx * rx * y1p * y1p + ry * ry * x1p * x1p;
		double coef = Math.sqrt(Math.max(0, num / den));
		if (largeArc == sweep) {
			coef = -coef;
		}
		double cxp = coef * rx * y1p / ry;
		double cyp = -coef * ry * x1p / rx;
		double cx = cos * cxp - sin * cyp + (x1 + x2) / 2.0;
		double cy = sin * cxp + cos * cyp + (y1 + y2) / 2.0;
		double theta1 = angleOf(1, 0, (x1p - cxp) / rx, (y1p - cyp) / ry);
		double dtheta = angleOf((x1p - cxp) / rx, (y1p - cyp) / ry, (-x1p - cxp) / rx, (-y1p - cyp) / ry);
		// The sweep flag fixes the direction: false needs a negative angle and true a positive
		// one, so a full turn is added or removed as needed.
		if (!sweep && dtheta > 0) {
			dtheta -= 2 * Math.PI;
		} else if (sweep && dtheta < 0) {
			dtheta += 2 * Math.PI;
		}
		// Splits the sweep into pieces of at most a quarter turn. Each piece is drawn as one cubic
		// whose control arms have length t on the unit circle. A half turn gives 2 segments with t
		// = 4/3 * tan(pi/8), about 0.5523.
		int segs = (int) Math.ceil(Math.abs(dtheta) / (Math.PI / 2));
		double delta = dtheta / segs;
		double t = 4.0 / 3.0 * Math.tan(delta / 4);
		double th = theta1;
		for (int s = 0; s < segs; s++) {
			double c1 = Math.cos(th), s1 = Math.sin(th);
			double c2 = Math.cos(th + delta), s2 = Math.sin(th + delta);
			Point2D p1 = map(cx, cy, rx, ry, cos, sin, c1 - t * s1, s1 + t * c1);
			Point2D p2 = map(cx, cy, rx, ry, cos, sin, c2 + t * s2, s2 - t * c2);
			Point2D p3 = map(cx, cy, rx, ry, cos, sin, c2, s2);
			gp.curveTo((float) p1.getX(), (float) p1.getY(), (float) p2.getX(), (float) p2.getY(),
					(float) p3.getX(), (float) p3.getY());
			th += delta;
		}
	}

	private static Point2D map(double cx, double cy, double rx, double ry, double cos, double sin,
			double ux, double uy) {
		double x = rx * ux, y = ry * uy;
		return new Point2D.Double(cos * x - sin * y + cx, sin * x + cos * y + cy);
	}

	private static double angleOf(double ux, double uy, double vx, double vy) {
		double a = Math.atan2(uy, ux);
		double b = Math.atan2(vy, vx);
		// The result is the signed angle from u to v, wrapped into the range -pi to pi.
		double d = b - a;
		while (d > Math.PI) {
			d -= 2 * Math.PI;
		}
		while (d < -Math.PI) {
			d += 2 * Math.PI;
		}
		return d;
	}
}
