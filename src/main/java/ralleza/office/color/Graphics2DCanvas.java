/*
 * Draws the office model's shapes, text and images on a java.awt Graphics2D. Coordinates in user
 * units are divided by unitFactor of the horizontal or vertical resolution (set to 96 in the
 * constructor) to get device pixels before each call, while translate, scale, rotate and transform
 * pass straight to the Graphics2D. One fill style colours both outlines and fills unless setPaint
 * has installed a Paint, and outlines go through strokeDevice, which builds a BasicStroke from the
 * inherited line settings. The context's starting transform, clip, composite, paint and stroke are
 * captured at construction so that reset can restore them.
 */
package ralleza.office.color;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;

/**
 * AbstractGraphics 在 java.awt.Graphics2D 上的实现。
 * 坐标为用户单位，绘制前按 unitFactor 换算为设备像素（缩放由 setZoom/setScale 决定）；
 * translate/scale/rotate/transform 直接作用于 Graphics2D 的变换（设备像素）。
 * 当前颜色为填充样式（fillStyle），画线与填充都用它。
 */
public class Graphics2DCanvas extends AbstractGraphics {
	/** 虚线样式 2~8 的线段长度（以线宽 1 计） */
	private static final float[][] DASH_PATTERNS = { null, null, { 1f, 6f }, { 2f, 6f }, { 8f, 8f },
			{ 8f, 6f, 2f, 6f }, { 14f, 14f }, { 16f, 6f }, { 8f, 6f, 2f, 6f, 2f, 6f } };

	/** createStroke 的颜色表：0 黑 1 红 2 绿 3 黄 4 蓝 5 品红 6 青 7 白 */
	private static final int[] STROKE_COLORS = { 0x000000, 0xFF0000, 0x008000, 0xFFFF00, 0x0000FF, 0xFF00FF,
			0x00FFFF, 0xFFFFFF };

	/**
	 * Every drawing call goes to this context, and flush disposes it.
	 */
	private final Graphics2D g2;
	private final AffineTransform initialTransform;
	private final Shape initialClip;
	private final Composite initialComposite;
	private final Paint initialPaint;
	private final Stroke initialStroke;

	/**
	 * Stored and returned, but drawing here never reads it; outlines are coloured from fillStyle
	 * through applyFill.
	 */
	private SpreadsheetColor strokeStyle = SpreadsheetColor.BLACK.copy();
	private SpreadsheetColor fillStyle = SpreadsheetColor.BLACK.copy();
	/**
	 * Null until setFontInfo is called; until then text uses the context's own font.
	 */
	private FontInfo fontInfo;
	private int lineCap = CAP_BUTT;
	/** setPaint 之后以该 Paint 绘制，直到再设置颜色 */
	private boolean paintSet;
	private int renderHint;
	private int currentRow;
	private int currentColumn;

	public Graphics2DCanvas(Graphics2D g) {
		this.g2 = g;
		// Both resolutions start at 96, the same pixels per inch that Units assumes for screens.
		this.horizontalRes = 96;
		this.verticalRes = 96;
		// Captured before any drawing so that reset can return the context to the state the caller
		// handed over.
		this.initialTransform = g.getTransform();
		this.initialClip = g.getClip();
		this.initialComposite = g.getComposite();
		this.initialPaint = g.getPaint();
		this.initialStroke = g.getStroke();
	}

	public Graphics2DCanvas(Graphics g) {
		// The cast throws ClassCastException if g is not a Graphics2D.
		this((Graphics2D) g);
	}

	// ---------------------------------------------------------------- 静态工具

	/**
	 * 颜色编号对应的画线颜色（见 STROKE_COLORS），超出范围为黑色
	 */
	public static SpreadsheetColor createStroke(byte index) {
		// Widening the byte keeps its sign, so negative codes and codes of 8 or more fall back to
		// index 0, black; e.g. 4 gives 0x0000FF, blue.
		int i = index;
		if (i < 0 || i >= STROKE_COLORS.length) {
			i = 0;
		}
		return SpreadsheetColor.fromRgbOpaque(STROKE_COLORS[i]);
	}

	/**
	 * 线型对应的虚线数组（按线宽放大）；实线和未知线型返回 null。
	 * 线型：2 圆点线，3 方点线，4 虚线，5 点划线，6 长虚线，7 长点划线，8 点点划线
	 */
	public static float[] getDashPattern(byte type, float lineWidth) {
		// Entries 0 and 1 are null, so those types return null just as out-of-range types do.
		if (type < 0 || type >= DASH_PATTERNS.length || DASH_PATTERNS[type] == null) {
			return null;
		}
		// A width of zero or less counts as 1, so the pattern is never scaled down to nothing.
		float w = lineWidth > 0 ? lineWidth : 1f;
		// The table row is cloned so that scaling never alters the shared constant; e.g. type 4 at
		// width 2 gives {16, 16}.
		float[] p = DASH_PATTERNS[type].clone();
		for (int i = 0; i < p.length; i++) {
			p[i] *= w;
		}
		return p;
	}

	// ---------------------------------------------------------------- 本类方法

	public Graphics2D getGraphics() {
		return g2;
	}

	public Graphics2D getGraphics2D() {
		return g2;
	}

	/**
	 * 缩放百分比，100 为原大
	 */
	public void setZoom(int percent) {
		// The percentage is divided as a double, so fractions survive; e.g. 150 gives
		// setScale(1.5).
		setScale(percent / 100.0);
	}

	public void setAntialiasing(int on) {
		// Any non-zero value turns it on, which lets setRenderHint pass masked bits directly.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				on != 0 ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
	}

	public void setTextAntialiasing(int on) {
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				on != 0 ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
	}

	/**
	 * 绘制结束，释放 Graphics2D
	 */
	public void flush() {
		// A disposed Graphics2D must not be drawn on again, so this has to be the last call on the
		// canvas.
		g2.dispose();
	}

	public void drawImageScaled(Image image, int x, int y, int width, int height) {
		// Both the position and the size are converted with toDeviceX/toDeviceY, and drawImage
		// then scales the image into that box.
		g2.drawImage(image, toDeviceX(x), toDeviceY(y), toDeviceX(width), toDeviceY(height), null);
	}

	// ---------------------------------------------------------------- 换算

	private AffineTransform deviceTransform() {
		// Dividing by unitFactor turns user units into pixels; e.g. if unitFactor(96) returned 3,
		// a user length of 30 would draw as 10 pixels. A new transform is built on each call.
		return AffineTransform.getScaleInstance(1.0 / unitFactor(horizontalRes), 1.0 / unitFactor(verticalRes));
	}

	private Shape toDevice(Shape s) {
		return deviceTransform().createTransformedShape(s);
	}

	/**
	 * Reverses toDevice so clips can be reported in user units. A null shape stays null, and if
	 * the scale cannot be inverted the shape is returned unchanged, still in device pixels.
	 */
	private Shape fromDevice(Shape s) {
		if (s == null) {
			return null;
		}
		try {
			return deviceTransform().createInverse().createTransformedShape(s);
		} catch (NoninvertibleTransformException e) {
			return s;
		}
	}

	/**
	 * Builds a new BasicStroke from the inherited line settings on every call, so changes to
	 * width, join, dash or cap take effect at the next outline.
	 */
	private Stroke currentStroke() {
		// The callers give the line's cap with setFlatness (PathShape, TextObject, BaseShape.writeStyle), in the model's
		// codes, which are BasicStroke's: 0 butt, 1 round, 2 square.
		int cap = flatness == BasicStroke.CAP_ROUND || flatness == BasicStroke.CAP_SQUARE ? flatness : BasicStroke.CAP_BUTT;
		// Any join code other than round or bevel, unknown codes included, becomes a miter join.
		int join = lineJoin == JOIN_ROUND ? BasicStroke.JOIN_ROUND
				: lineJoin == JOIN_BEVEL ? BasicStroke.JOIN_BEVEL : BasicStroke.JOIN_MITER;
		float[] dash = null;
		// Dash lengths and the phase are converted to device pixels like coordinates. BasicStroke
		// rejects a dash array whose entries are all zero, so such a pattern, like an empty one,
		// draws as a solid line.
		if (dashArray != null && dashArray.length > 0) {
			dash = new float[dashArray.length];
			boolean positive = false;
			for (int i = 0; i < dash.length; i++) {
				dash[i] = toDeviceXFloat(dashArray[i]);
				positive |= dash[i] > 0;
			}
			if (!positive) {
				dash = null;
			}
		}
		// The width is clamped at 0 and the miter limit at 1, the lowest values BasicStroke
		// accepts; e.g. a width of -2 draws the thinnest line.
		return new BasicStroke(Math.max(0f, lineWidth), cap, join, Math.max(1f, miterLimit), dash,
				dash == null ? 0f : toDeviceXFloat(dashPhase));
	}

	private void applyFill() {
		// While a Paint from setPaint is active the colour is not forced, so gradients and
		// textures stay in effect until setColor or setFillStyle clears the flag.
		if (paintSet) {
			return;
		}
		// A null fill style draws black.
		g2.setColor(fillStyle == null ? Color.BLACK : fillStyle.toAwtColor());
	}

	private void strokeDevice(Shape deviceShape) {
		applyFill();
		g2.setStroke(currentStroke());
		g2.draw(deviceShape);
		// Clears dirty, which setLineCap raises when the cap changes.
		dirty = false;
	}

	private void fillDevice(Shape deviceShape) {
		applyFill();
		g2.fill(deviceShape);
	}

	private Font deviceFont(FontInfo fi) {
		Font f = fi.getFont();
		// The size in user units is divided by the vertical unitFactor, so text scales the same
		// way as coordinates.
		return f.deriveFont((float) (fi.getSize() / unitFactor(verticalRes)));
	}

	private Font currentFont() {
		if (fontInfo == null) {
			return g2.getFont();
		}
		return deviceFont(fontInfo);
	}

	// ---------------------------------------------------------------- AbstractGraphics

	@Override
	public void reset() {
		// Restores the captured context state and returns the line, colour and mode fields to
		// their defaults; fontInfo is kept as it was.
		g2.setTransform(initialTransform);
		g2.setClip(initialClip);
		g2.setComposite(initialComposite);
		g2.setPaint(initialPaint);
		g2.setStroke(initialStroke);
		strokeStyle = SpreadsheetColor.BLACK.copy();
		fillStyle = SpreadsheetColor.BLACK.copy();
		lineWidth = 1.0f;
		lineJoin = 0;
		lineCap = CAP_BUTT;
		miterLimit = 10.0f;
		dashArray = null;
		dashPhase = 0.0f;
		mode = 0;
		paintSet = false;
		dirty = false;
	}

	@Override
	public void applyTransform(AffineTransform at) {
		// Transform calls act on the Graphics2D directly in device pixels, and each shape's
		// user-to-device scale is applied before them.
		g2.transform(at);
	}

	@Override
	public void translate(double x, double y) {
		g2.translate(x, y);
	}

	@Override
	public AffineTransform getTransform() {
		return g2.getTransform();
	}

	@Override
	public void setTransform(AffineTransform at) {
		g2.setTransform(at);
	}

	@Override
	public void transform(AffineTransform transform) {
		g2.transform(transform);
	}

	@Override
	public void scale(double sx, double sy) {
		g2.scale(sx, sy);
	}

	/**
	 * The callers give the angle in degrees (WpPageView's margin label 90, TextRun's italic skew, RotatedText, a preset
	 * shape's rotation).
	 */
	@Override
	public void rotate(double theta) {
		// Graphics2D.rotate takes radians, so the degrees are converted; e.g. 90 becomes about
		// 1.5708.
		g2.rotate(Math.toRadians(theta));
	}

	@Override
	public FontMetrics getFontMetrics() {
		// The metrics are for the device-sized font, so their pixel values must be multiplied by
		// unitFactor to get back to user units, as the ascent, descent, advance and offset methods
		// do.
		return g2.getFontMetrics(currentFont());
	}

	@Override
	public int getFontAscent(FontInfo fi) {
		// E.g. an ascent of 12 pixels with a unitFactor of 3 reports 36 user units, rounded to an
		// int.
		return (int) Math.round(g2.getFontMetrics(deviceFont(fi)).getAscent() * unitFactor(verticalRes));
	}

	@Override
	public int getFontDescent(FontInfo fi) {
		return (int) Math.round(g2.getFontMetrics(deviceFont(fi)).getDescent() * unitFactor(verticalRes));
	}

	@Override
	public void drawString(String str, double x, double y) {
		// The colour and font are set first because drawString draws with whatever the context
		// currently holds.
		applyFill();
		g2.setFont(currentFont());
		g2.drawString(str, toDeviceXFloat(x), toDeviceYFloat(y));
	}

	@Override
	public void drawGlyphs(GlyphVector vector, float x, float y) {
		applyFill();
		// The glyph vector carries its own font, so only the colour and position are set here.
		g2.drawGlyphVector(vector, toDeviceXFloat(x), toDeviceYFloat(y));
	}

	@Override
	public void drawStringOutline(String str, double x, double y) {
		// The outline is built in device pixels at the converted point and then stroked, not
		// filled, with the current line settings.
		GlyphVector gv = currentFont().createGlyphVector(g2.getFontRenderContext(), str);
		strokeDevice(gv.getOutline(toDeviceXFloat(x), toDeviceYFloat(y)));
	}

	@Override
	public void drawGlyphsOutline(GlyphVector vector, float x, float y) {
		strokeDevice(vector.getOutline(toDeviceXFloat(x), toDeviceYFloat(y)));
	}

	/**
	 * 位 0x40 抗锯齿，0x20 文字抗锯齿，0x10 高质量渲染
	 */
	@Override
	public void setRenderHint(int p) {
		// Each masked value is only tested for non-zero, so the helpers do not depend on which bit
		// it is.
		renderHint = p;
		setAntialiasing(p & MASK_LOW);
		setTextAntialiasing(p & MASK_MID);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, (p & MASK_HIGH) != 0
				? RenderingHints.VALUE_RENDER_QUALITY : RenderingHints.VALUE_RENDER_DEFAULT);
	}

	/**
	 * The callers stroke the shape with it, in the line's paint and width (ShapeBase2's outlines, LineStyle's waves,
	 * TextObject's outlines, ImageShape's border, a hollow character); this class's own fills fill through fillDevice.
	 */
	@Override
	public void fill(Shape shape) {
		strokeDevice(toDevice(shape));
	}

	@Override
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		drawRoundRectDouble(x, y, width, height, arcWidth, arcHeight);
	}

	@Override
	public void drawRect(int x, int y, int width, int height) {
		drawRect((double) x, (double) y, (double) width, (double) height);
	}

	@Override
	public void drawImage(Image image, int x, int y, int width, int height, int sx, int sy, int sWidth,
			int sHeight) {
		drawImageObserved(image, x, y, width, height, sx, sy, sWidth, sHeight, null);
	}

	@Override
	public void drawImageObserved(Image image, int x, int y, int width, int height, int sx, int sy, int sWidth,
			int sHeight, ImageObserver ob) {
		// the callers (ImageFill, ImageShape) give the image's part first, by its corners in the image's
		// pixels, then the corners of the place it is drawn in
		g2.drawImage(image, toDeviceX(sx), toDeviceY(sy), toDeviceX(sWidth), toDeviceY(sHeight), x, y, width,
				height, ob);
	}

	@Override
	public void drawImageAt(Image image, int x, int y) {
		g2.drawImage(image, toDeviceX(x), toDeviceY(y), null);
	}

	@Override
	public void drawRenderedImage(RenderedImage image, AffineTransform at) {
		// deviceTransform returns a new object, so concatenating onto it changes nothing shared.
		// The image's own transform at is applied first, then the user-to-device scale.
		AffineTransform t = deviceTransform();
		if (at != null) {
			t.concatenate(at);
		}
		g2.drawRenderedImage(image, t);
	}

	@Override
	public void drawImageObservedAt(Image image, int x, int y, ImageObserver io) {
		g2.drawImage(image, toDeviceX(x), toDeviceY(y), io);
	}

	@Override
	public void drawImageUnscaled(Image image, int x, int y) {
		g2.drawImage(image, toDeviceX(x), toDeviceY(y), null);
	}

	@Override
	public void fillRect(double x, double y, double width, double height) {
		fillDevice(toDevice(new Rectangle2D.Double(x, y, width, height)));
	}

	@Override
	public void drawRect(double x, double y, double width, double height) {
		strokeDevice(toDevice(new Rectangle2D.Double(x, y, width, height)));
	}

	/**
	 * 记录当前行列位置
	 */
	@Override
	public void moveTo(int row, int col) {
		currentRow = row;
		currentColumn = col;
	}

	/**
	 * The callers stroke the polygon with it, in the line's paint and width (ShapeBase2's polygon outline).
	 */
	@Override
	public void fillPolygon(int[] xp, int[] yp, int np) {
		strokeDevice(toDevice(new Polygon(xp, yp, np)));
	}

	/**
	 * The callers stroke the rectangle with it, in the current paint and width (ShapeBase2's rectangle outline, the
	 * shapes' and views' outline passes at alpha 128, a control's border); the clip is set with clipShape and setClip.
	 */
	@Override
	public void clipRect(double x, double y, double wid, double height) {
		strokeDevice(toDevice(new Rectangle2D.Double(x, y, wid, height)));
	}

	@Override
	public void fillRoundRect(double x, double y, double width, double height, double rx, double ry) {
		fillDevice(toDevice(new RoundRectangle2D.Double(x, y, width, height, rx, ry)));
	}

	/**
	 * 自上（填充色）至下（st）的渐变填充
	 */
	@Override
	public void fillGradientRect(double x, double y, double wid, double hei, SpreadsheetColor st) {
		Shape s = toDevice(new Rectangle2D.Double(x, y, wid, hei));
		Rectangle2D b = s.getBounds2D();
		// With no fill style the gradient starts at white, whereas applyFill uses black; a null st
		// gives a flat fill in the start colour.
		Color from = fillStyle == null ? Color.WHITE : fillStyle.toAwtColor();
		Color to = st == null ? from : st.toAwtColor();
		// The previous Paint is put back afterwards, so the gradient does not carry over into
		// later draws and paintSet stays accurate.
		Paint old = g2.getPaint();
		// The gradient runs from the top edge to the bottom edge of the device bounds, so only y
		// varies; e.g. bounds from y 10 to 50 blend from the fill colour at 10 to st at 50.
		g2.setPaint(new GradientPaint((float) b.getX(), (float) b.getY(), from, (float) b.getX(),
				(float) b.getMaxY(), to));
		g2.fill(s);
		g2.setPaint(old);
	}

	@Override
	public void drawRoundRectDouble(double x, double y, double width, double height, double arcWidth,
			double arcHeight) {
		strokeDevice(toDevice(new RoundRectangle2D.Double(x, y, width, height, arcWidth, arcHeight)));
	}

	@Override
	public void fillOval(double x, double y, double width, double height) {
		fillDevice(toDevice(new Ellipse2D.Double(x, y, width, height)));
	}

	/**
	 * The callers fill the polygon with it, in the current paint (ShapeBase2's polygon fill, FloatingBlock's arrowhead).
	 */
	@Override
	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		fillDevice(toDevice(new Polygon(xPoints, yPoints, nPoints)));
	}

	@Override
	public void drawOval(double x, double y, double width, double height) {
		// The callers fill backgrounds, borders and fill areas with it (drawRectangle, the fills'
		// paintRect): a filled rectangle in the current paint.
		fillDevice(toDevice(new Rectangle2D.Double(x, y, width, height)));
	}

	@Override
	public void clipRoundRect(double x, double y, double width, double height, double rx, double ry) {
		// Goes through clipShape, so the rounded rectangle is converted to device pixels and
		// intersected with the current clip.
		clipShape(new RoundRectangle2D.Double(x, y, width, height, rx, ry));
	}

	@Override
	public float getCharAdvance(char c) {
		// The character's width in pixels times unitFactor gives its advance in user units.
		return (float) (getFontMetrics().charWidth(c) * unitFactor(horizontalRes));
	}

	@Override
	public float getCharHeight(char c) {
		// The font's line height is returned for every character, whatever the character is.
		return (float) (getFontMetrics().getHeight() * unitFactor(verticalRes));
	}

	@Override
	public SpreadsheetColor getStrokeStyle() {
		return strokeStyle;
	}

	/**
	 * 当前裁剪区的外框（用户单位）；无裁剪时为设备范围
	 */
	@Override
	public Rectangle2D getBounds() {
		// A null clip means nothing is clipped, so the whole device area, converted to user units,
		// is reported.
		Shape clip = g2.getClip();
		if (clip == null) {
			return fromDevice(new Rectangle2D.Double(0, 0, getDeviceWidth(), getDeviceHeight())).getBounds2D();
		}
		return fromDevice(clip).getBounds2D();
	}

	@Override
	public Shape getClipShape() {
		return fromDevice(g2.getClip());
	}

	@Override
	public FontInfo getFontInfo() {
		return fontInfo;
	}

	@Override
	public SpreadsheetColor getFillStyle() {
		return fillStyle;
	}

	@Override
	public boolean isStroked() {
		return mode == FLAG_STROKE || mode == FLAG_DASH || mode == MODE_DEFAULT;
	}

	@Override
	public boolean isFilled() {
		return mode == FLAG_FILL;
	}

	@Override
	public void setStrokeStyle(SpreadsheetColor strokeColor) {
		this.strokeStyle = strokeColor;
	}

	@Override
	public void clipShape(Shape shape) {
		// Intersects with the current clip, whereas setClip replaces it.
		g2.clip(toDevice(shape));
	}

	@Override
	public void setClip(Shape clip) {
		// A null clip removes clipping entirely.
		g2.setClip(clip == null ? null : toDevice(clip));
	}

	@Override
	public void setFontInfo(FontInfo fi) {
		this.fontInfo = fi;
	}

	@Override
	public void setFillStyle(SpreadsheetColor fillColor) {
		this.fillStyle = fillColor;
		// A new fill style cancels any Paint from setPaint, so the next draw uses this colour.
		this.paintSet = false;
	}

	/**
	 * 字符串末端相对起点的位置（用户单位）
	 */
	@Override
	public Point2D getStringEnd(String s) {
		return getStringOffset(s, s.length());
	}

	@Override
	public Point2D getStringOffset(String s, int at) {
		// The index is clamped to the string, so negatives measure nothing and large values
		// measure the whole string; e.g. 10 on a 4-character string measures all 4 characters.
		int w = getFontMetrics().stringWidth(s.substring(0, Math.max(0, Math.min(at, s.length()))));
		return new Point2D.Double(w * unitFactor(horizontalRes), 0);
	}

	/**
	 * The callers stroke the path with it, in the line's paint and width (PresetGeometry.draw's outline).
	 */
	@Override
	public void fillPath(GeneralPath gp) {
		strokeDevice(toDevice(gp));
	}

	/**
	 * The callers fill the path with it, in the current paint (the fills' paintPath, a cube's darker face).
	 */
	@Override
	public void drawPath(GeneralPath path) {
		fillDevice(toDevice(path));
	}

	/**
	 * The callers fill the shape with it, in the current paint (ShapeBase2's paths, a pattern's cells among them; TextObject's
	 * glyphs); this class's own outlines stroke through strokeDevice.
	 */
	@Override
	public void drawShape(Shape shape) {
		fillDevice(toDevice(shape));
	}

	@Override
	public int getDeviceWidth() {
		// The device configuration's bounds in pixels, unaffected by the current transform and
		// clip.
		return g2.getDeviceConfiguration().getBounds().width;
	}

	@Override
	public int getDeviceHeight() {
		return g2.getDeviceConfiguration().getBounds().height;
	}

	@Override
	public int getLineCap() {
		// currentStroke takes the drawn cap from flatness, so this value is only stored and
		// reported.
		return lineCap;
	}

	@Override
	public void setLineCap(int lineCap) {
		// dirty is raised only on a real change, so repeating the same cap does not mark the
		// settings as changed.
		if (this.lineCap != lineCap) {
			dirty = true;
		}
		this.lineCap = lineCap;
	}

	@Override
	public void clipPath(GeneralPath path) {
		clipShape(path);
	}

	/**
	 * 规则为 AlphaComposite 的规则（1~12），RULE_NONE 为 SRC_OVER
	 */
	@Override
	public void setCompositeRule(int rule) {
		// E.g. rule 2 gives SRC, which replaces the destination outright, while 0 or 13 fall back
		// to source-over.
		if (rule >= AlphaComposite.CLEAR && rule <= AlphaComposite.XOR) {
			g2.setComposite(AlphaComposite.getInstance(rule));
		} else {
			g2.setComposite(AlphaComposite.SrcOver);
		}
	}

	@Override
	public void setColor(Color rgb) {
		// The colour goes both to the context and to fillStyle, so later applyFill calls reuse it.
		g2.setColor(rgb);
		this.fillStyle = SpreadsheetColor.fromAwtColor(rgb);
		this.paintSet = false;
	}

	@Override
	public void setPaint(Paint paint) {
		g2.setPaint(paint);
		// A null Paint leaves paintSet false, so the next draw goes back to fillStyle.
		this.paintSet = paint != null;
	}

	@Override
	public Paint getPaint() {
		return g2.getPaint();
	}

	@Override
	public FontRenderContext getFontRenderContext() {
		return g2.getFontRenderContext();
	}
}
