/*
 * Models a table border line: a type code (hidden, single, double, thick, thin-thick and so on), a
 * dash pattern code, a width, an offset, a color and a shadow flag. Each factory method builds an
 * instance and also records it in the static cache under its hashCode, and getCached looks
 * instances up again by that number. draw picks a routine from the type. Each routine first sets
 * mode, dash array, line width and fill style on the AbstractGraphics, then calls drawSegment,
 * which moves horizontal or vertical segments by the offset and fills them, so graphics settings
 * must be in place before drawSegment runs.
 */
package ralleza.office.dom.document;

import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.HashMap;
import java.util.Map;

/**
 * 边框样式。
 */
public class LineStyle {
	/** 单细线样式。 */
	public static LineStyle SINGLE = new LineStyle((byte) 2, (byte) 1, 1f, 0, SpreadsheetColor.BLACK, false);

	/**
	 * Type 1 has no case in draw and makes isVisible return false, so this style paints nothing.
	 */
	public static LineStyle HIDDEN = new LineStyle((byte) 1, (byte) 1, 0f, 0, SpreadsheetColor.BLACK, false);
	
	/**
	 * Maps an Integer hashCode to a LineStyle; styles that are equal share a key, so a later
	 * factory call replaces the earlier entry.
	 */
	public static Map cache = new HashMap();
	
	/**
	 * Multiplier applied to the width by the solid, dashed, zigzag and sawtooth routines, but not
	 * by the thick, double or thin/thick routines.
	 */
	public static float dashScale = Units.ratio(3, 2);
	
	/**
	 * Going by draw and toString: 1 hidden, 2 single, 3 double, 4 thick, 5 thin-thick, 6
	 * thick-thin, 7 thin-thick-thin.
	 */
	private byte type = 1;

	/**
	 * Codes 1 to 10 pick a pattern in drawStyled, which only runs for type 2.
	 */
	private byte dashType = 1;

	private float width = 1f;

	/**
	 * Distance drawSegment moves a horizontal or vertical segment across its own direction;
	 * clipLargeScale decides the sign.
	 */
	private float offset = 0f;

	private SpreadsheetColor color;

	/**
	 * Takes part only in equals, hashCode and the string forms; no drawing routine reads it.
	 */
	private boolean shadow = false;


	/**
	 * Gives width 0.353 with type single and dash solid; getCached also falls back to this.
	 */
	public static LineStyle createThin() {
		LineStyle style = new LineStyle((byte) 2, (byte) 1, 0.353f,0f, SpreadsheetColor.BLACK, false);
		cache.put(new Integer(style.hashCode()), style);
		return style;
	}
	public static LineStyle createOfType(byte type) {
		LineStyle style = new LineStyle(type, (byte) 1, 1f, 0, SpreadsheetColor.BLACK, false);
		cache.put(new Integer(style.hashCode()), style);
		return style;
	}

	public static LineStyle createOfDash(byte dashType) {
		LineStyle style = new LineStyle((byte) 2, dashType, 1f, 0, SpreadsheetColor.BLACK, false);
		cache.put(new Integer(style.hashCode()), style);
		return style;
	}
	
	/**
	 * Fixes the type to single (2), so only the dash pattern, width and color vary.
	 */
	public static LineStyle createOfWidth(byte dashType, float width, SpreadsheetColor color) {
		return LineStyle.create((byte) 2, dashType, width, color);
	}
	
	/**
	 * Always starts with offset 0 and no shadow; copy sets those afterwards.
	 */
	public static LineStyle create(byte type, byte dashType, float width, SpreadsheetColor color) {
		LineStyle style = new LineStyle(type, dashType, width, 0f, color, false);
		cache.put(new Integer(style.hashCode()), style);
		return style;
	}
	/**
	 * Leaves the field defaults: hidden type, solid dash, width 1, offset 0 and a null color.
	 */
	private LineStyle() {
	}
	private LineStyle(byte type, byte dashType, float width, float offset, SpreadsheetColor color, boolean shadow) {
		super();
		this.type = type;
		this.dashType = dashType;
		this.width = width;
		this.offset = offset;
		this.color = color;
		this.shadow = shadow;
	}
	public SpreadsheetColor getColor() {
		return color;
	}
	/**
	 * Setters change fields that feed hashCode, so a style changed after a factory registered it
	 * stays in the cache under its old key.
	 */
	public void setColor(SpreadsheetColor color) {
		this.color = color;
	}
	public boolean isShadow() {
		return shadow;
	}
	public void setShadow(boolean shadow) {
		this.shadow = shadow;
	}
	public float getOffset() {
		return offset;
	}
	public void setOffset(float offset) {
		this.offset = offset;
	}
	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	/**
	 * Type codes with no case, including hidden (1), draw nothing. Graphics settings made by the
	 * chosen routine are left in place afterwards.
	 */
	public void draw(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		switch (getType()) {
		case 2: // 单线
			drawStyled(graphics, x1, y1, x2, y2, clipLargeScale);
			break;
		case 3: // 双线
			drawDouble(graphics, x1, y1, x2, y2, clipLargeScale);
			break;
		case 4: // 加粗
			drawThick(graphics, x1, y1, x2, y2, clipLargeScale);
			break;
		case 5: // 细粗线
			drawThinThick(graphics, x1, y1, x2, y2, clipLargeScale);
			break;
		case 6: // 粗细线
			drawThickThin(graphics, x1, y1, x2, y2, clipLargeScale);
			break;
		case 7: // 细粗细线
			drawThinThick(graphics, x1, y1, x2, y2, clipLargeScale);
			break;
		}
	
	}

	/**
	 * Two strokes, each moved only along y: a thick one of 3/5 width above and a thin one of 1/5
	 * width below. For example, w = 5 gives a width-3 stroke at y1 - 2.5 and a width-1 stroke at
	 * y1 + 2.5.
	 */
	private void drawThickThin(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		// Clears any dash pattern left by an earlier call, so both strokes are solid.
		graphics.setDashArray(null);
		graphics.setFillStyle(getColor());
		float w = getWidth();
		graphics.setLineWidth(w*3f/5f);
		drawSegment(graphics, x1, y1 - w / 2, x2, y2 - w / 2, clipLargeScale);
		graphics.setLineWidth(w/ 5f);
		drawSegment(graphics, x1, y1 + w / 2, x2, y2 + w / 2, clipLargeScale);
	}

	/**
	 * The reverse of drawThickThin with a different spacing. For example, w = 5 gives a width-1
	 * stroke at y1 - 1.25 and a width-3 stroke at y1 + 2.5.
	 */
	private void drawThinThick(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		graphics.setDashArray(null);
		graphics.setFillStyle(getColor());
		float w = getWidth();
		graphics.setLineWidth(w/5f);
		drawSegment(graphics, x1, y1 - w / 4, x2, y2 - w / 4, clipLargeScale);
		graphics.setLineWidth(w*3f/ 5f);
		drawSegment(graphics, x1, y1 + w / 2, x2, y2 + w / 2, clipLargeScale);
	}

	private void drawDashedSegment(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		graphics.setMode(9);
		// The (float)(int) cast truncates toward zero, so width 2.7 becomes 2.0 and the thin width
		// 0.353 becomes 0.
		graphics.setLineWidth((float)(int)getWidth());
		graphics.setFillStyle(getColor());
		drawSegment(graphics, x1, y1, x2, y2, clipLargeScale);
	}

	private void drawDottedSegment(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		graphics.setMode(9);
		graphics.setLineWidth((float)(int)getWidth());
		graphics.setFillStyle(getColor());
		drawSegment(graphics, x1, y1, x2, y2, clipLargeScale);
	}

	private void drawDashDot(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		graphics.setMode(13);
		graphics.setLineWidth((float)(int)getWidth());
		graphics.setFillStyle(getColor());
		drawSegment(graphics, x1, y1, x2, y2, clipLargeScale);
	}

	private void drawLongDash(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		graphics.setMode(11);
		graphics.setLineWidth((float)(int)getWidth());
		graphics.setFillStyle(getColor());
		drawSegment(graphics, x1, y1, x2, y2, clipLargeScale);
	}

	private void drawThinThickThin(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		graphics.setMode(7);
		graphics.setLineWidth((float)(int)getWidth());
		graphics.setFillStyle(getColor());
		drawSegment(graphics, x1, y1, x2, y2, clipLargeScale);
	}
	private void drawFineDotted(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		graphics.setMode(5);
		graphics.setLineWidth((float)(int)getWidth());
		graphics.setFillStyle(getColor());
		drawSegment(graphics, x1, y1, x2, y2, clipLargeScale);
	}
	private void drawFineDashed(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		graphics.setMode(5);
		graphics.setLineWidth((float)(int)getWidth());
		graphics.setFillStyle(getColor());
		drawSegment(graphics, x1, y1, x2, y2, clipLargeScale);
	}
	
	/**
	 * Builds filled polyline waves instead of stroking. The horizontal pass starts at (x1, y1) and
	 * alternates between y1 - 3 and y1 + 3 every 3 units, moving x1 right 12 per wave. The
	 * vertical pass alternates between x2 - 3 and x2 + 3 while moving y2 up 12 per wave.
	 */
	private void drawZigzag(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		graphics.setMode(1);
		graphics.setLineWidth(getWidth() * dashScale);
		graphics.setFillStyle(getColor());
		GeneralPath path = new GeneralPath();

		//横线 ，每条边3像素，每个波6像素，duration右移。
		path.moveTo(x1, y1);
		int step = 3;
		// The wave count uses integer truncation of length / 12, so a length of 50 gives 4 waves
		// covering 48 units, and the last 2 units get no wave.
		int count1 = (int) (Math.abs(x1 - x2) / (step * 4));
		for(int i=0;i<count1;i++) {
			//左
			path.lineTo(x1, y1-3f);
			//右
			path.lineTo(x1+3f, y1+3f);
			
			path.lineTo(x1+6f, y1-3f);
			
			path.lineTo(x1+9f, y1+3f);
			
			path.lineTo(x1+12f, y1-3f);
			x1+=12f;
		}
		graphics.fill(path);
		//竖线 ，每条边3像素，每个波6像素，duration下移。
		GeneralPath path1 = new GeneralPath();
		// The cast applies to Math.abs before the integer division, so a height of 25.9 becomes 25
		// / 12 = 2 waves.
		int count2 = (int) Math.abs(y1 - y2) / (step * 4);
		for(int i=0;i<count2;i++) {
			path1.moveTo(x2, y2);
			path1.lineTo(x2 - 3f, y2);
			path1.lineTo(x2 + 3f, y2 - 3f);
			path1.lineTo(x2 - 3f, y2 - 6f);
			path1.lineTo(x2 + 3f, y2 - 9f);
			path1.lineTo(x2 - 3f, y2 - 12f);
			y2-=12f;
		}
		graphics.fill(path1);
	}
	private void drawNone(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {

	}
	
	/**
	 * Sets a common mode, scaled width and color, then picks a dash array from dashType. Dash
	 * codes with no case leave whatever dash array the graphics already holds.
	 */
	private void drawStyled(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		graphics.setMode(1);
		graphics.setLineWidth(getWidth() * dashScale );
		graphics.setFillStyle(getColor());
		switch (getDashType()) {
		case 1: // 实线
			graphics.setDashArray(null);
			break;
		case 2: // 圆点线
			graphics.setDashArray(new float[]{1f,6f});
			break;
		case 3: // 方点线
			graphics.setDashArray(new float[]{2f,6f});
			break;
		case 4: // 虚线
			graphics.setDashArray(new float[]{8,8});
			break;
		case 5: // 点划线
			graphics.setDashArray(new float[]{8,6,2,6});
			break;
		case 6: // 长虚线
			graphics.setDashArray(new float[]{14,14});
			break;
		case 7: // 长点划线
			graphics.setDashArray(new float[]{16,6});
			break;		
		case 8: // 点点划线
			graphics.setDashArray(new float[]{8,6,2,6,2,6});
			break;		
		case 9: // 波浪线
			graphics.setDashArray(null);
			drawZigzag(graphics,x1, y1, x2, y2, clipLargeScale);
			break;

		// Code 10 draws a downward and then an upward sawtooth, giving two offset rows of teeth.
		case 10:
			graphics.setDashArray(null);
			drawSawtoothDown(graphics,x1, y1, x2, y2, clipLargeScale);
			drawSawtoothUp(graphics,x1, y1, x2, y2, clipLargeScale);
			break;
			
		}
		// Runs for every dash code, including 9 and 10, so the wave shapes are drawn on top of a
		// straight segment.
		drawSegment(graphics, x1, y1, x2, y2, clipLargeScale);
		
	}

	/**
	 * Uses a step of 4 with waves 16 units long. Horizontal points alternate between y1 and y1 +
	 * 4. For example, a length of 40 gives 2 waves ending at x1 + 32. The vertical pass alternates
	 * between x2 and x2 + 4 while climbing.
	 */
	private void drawSawtoothUp(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		graphics.setMode(1);
		graphics.setLineWidth(getWidth() * dashScale);
		graphics.setFillStyle(getColor());
		GeneralPath path = new GeneralPath();

		//横线 ，每条边4像素，每个波8像素，duration右移。
		path.moveTo(x1, y1);
		int step = 4;
		int count1 = (int) (Math.abs(x1 - x2) / (step * 4));
		for(int i=0;i<count1;i++) {
			//左
			path.lineTo(x1, y1);
			//右
			path.lineTo(x1+step, y1+step);
			
			path.lineTo(x1+2*step, y1);
			
			path.lineTo(x1+3*step, y1+step);
			
			path.lineTo(x1+4*step, y1);
			x1+= 4*step;
		}
		graphics.fill(path);
		//竖线 ，每条边4像素，每个波8像素，duration下移。
		GeneralPath path1 = new GeneralPath();
		int count2 = (int) Math.abs(y1 - y2) / (step * 4);
		path1.moveTo(x2, y2);
		for(int i=0;i<count2;i++) {
			path1.lineTo(x2 + step, y2);
			path1.lineTo(x2 , y2 - step);
			path1.lineTo(x2 + step, y2 - 2*step);
			path1.lineTo(x2 , y2 - 3*step);
			path1.lineTo(x2 + step, y2 - 4*step);
			y2-= 4*step;
		}
		graphics.fill(path1);
		
	}

	/**
	 * Mirror of drawSawtoothUp: horizontal points alternate between y1 - 4 and y1, and vertical
	 * points alternate between x2 and x2 - 4.
	 */
	private void drawSawtoothDown(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		graphics.setMode(1);
		graphics.setLineWidth(getWidth() * dashScale);
		graphics.setFillStyle(getColor());
		GeneralPath path = new GeneralPath();

		//横线 ，每条边4像素，每个波8像素，duration右移。
		path.moveTo(x1, y1);
		int step = 4;
		int count1 = (int) (Math.abs(x1 - x2) / (step * 4));
		for(int i=0;i<count1;i++) {
			//左
			path.lineTo(x1, y1-step);
			//右
			path.lineTo(x1+step, y1);
			
			path.lineTo(x1+2*step, y1-step);
			
			path.lineTo(x1+3*step, y1);
			
			path.lineTo(x1+4*step, y1-step);
			x1+= 4*step;
		}
		graphics.fill(path);
		//竖线 ，每条边4像素，每个波8像素，duration下移。
		GeneralPath path1 = new GeneralPath();
		int count2 = (int) Math.abs(y1 - y2) / (step * 4);
		path1.moveTo(x2, y2);
		for(int i=0;i<count2;i++) {
			path1.lineTo(x2, y2);
			path1.lineTo(x2 - step, y2 - step);
			path1.lineTo(x2, y2 - 2*step);
			path1.lineTo(x2 - step, y2 - 3*step);
			path1.lineTo(x2 , y2 - 4*step);
			y2-= 4*step;
		}
		graphics.fill(path1);
	}
	/**
	 * 加粗实线
	 */
	private void drawThick(AbstractGraphics draw, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		// The width is truncated to a whole number and dashScale is not applied, unlike the
		// single-line routine.
		draw.setMode(1);
		draw.setDashArray(null);
		draw.setLineWidth((float)(int)getWidth());
		draw.setFillStyle(getColor());
		drawSegment(draw, x1, y1, x2, y2, clipLargeScale);
	}
	/**
	 * 双框实线.
	 */
	private void drawDouble(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		graphics.setMode(1);
		graphics.setDashArray(null);
		// Both strokes use width times Units.LINE_SCALE; the first is drawn on the given line
		// before any shift.
		graphics.setLineWidth(getWidth() * Units.LINE_SCALE);
		graphics.setFillStyle(getColor());
		drawSegment(graphics, x1, y1, x2, y2, clipLargeScale);
		// Classifies the line: 0 vertical (x within 0.1), 1 horizontal, 2 diagonal with both
		// coordinates increasing, 3 any other diagonal.
		int type = -1;
		if (Math.abs(x1 - x2) < 0.1) {
			type = 0;
		} else if (Math.abs(y1 - y2) < 0.1) {
			type = 1;
		} else {
			if(x1<x2 && y1<y2){
				type = 2;
			}else{
				type = 3;
			}
		}
		// The second stroke moves 4 units across straight lines and 6 units along x for diagonals;
		// clipLargeScale flips the direction. For example, a horizontal line at y = 10 with
		// clipLargeScale true gets its second stroke at y = 14, before drawSegment adds the
		// offset.
		if (clipLargeScale) {
			if (type == 0) {
				x1 += 4;
				x2 += 4;
			} else if (type == 1) {
				y1 += 4;
				y2 += 4;
			} else if (type == 2) {
				x1 += 6f;
				x2 += 6f;
			} else if (type == 3) {
				x1 -= 6f;
				x2 -= 6f;
			}
		} else {
			if (type == 0) {
				x1 -= 4;
				x2 -= 4;
			} else if (type == 1) {
				y1 -= 4;
				y2 -= 4;
			} else if (type == 2) {
				x1 -= 6f;
				x2 -= 6f;
			} else if (type == 3) {
				x1 += 6f;
				x2 += 6f;
			}
		}
		drawSegment(graphics, x1, y1, x2, y2, clipLargeScale);
	}

	/**
	 * Only vertical (type 0) and horizontal (type 1) segments are shifted; diagonals keep their
	 * coordinates. For example, with offset 2, a vertical line at x = 5 moves to 7 when
	 * clipLargeScale is true and to 3 when it is false.
	 */
	private void drawSegment(AbstractGraphics graphics, float x1, float y1, float x2, float y2, boolean clipLargeScale) {
		final float offset = getOffset() ;
		int type = -1;
		if (Math.abs(x1 - x2) < 0.1) {
			type = 0;
		} else if (Math.abs(y1 - y2) < 0.1) {
			type = 1;
		} 
		if (clipLargeScale) {
			if (type == 0) {
				x1 += offset;
				x2 += offset;
			} else if (type == 1) {
				y1 += offset;
				y2 += offset;
			} 
		} else {
			if (type == 0) {
				x1 -= offset;
				x2 -= offset;
			} else if (type == 1) {
				y1 -= offset;
				y2 -= offset;
			} 
		}
		// Passes the two shifted end points straight to fillRect as its four arguments.
		graphics.fillRect(x1, y1, x2, y2);
	}
	/**
	 * Unknown type codes print as hidden and unknown dash codes, including 10, print as solid.
	 * Width, shadow and offset appear only when they are nonzero or true, and color only when it
	 * is non-null.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("(");
		switch (getType()) {
		case 2:
			buffer.append("单线,");
			break;
		case 3:
			buffer.append("双线,");
			break;
		case 4:
			buffer.append("加粗,");
			break;
		case 5:
			buffer.append("细粗线,");
			break;
		case 6:
			buffer.append("粗细线,");
			break;
		case 7:
			buffer.append("细粗细线,");
			break;
		default:
			buffer.append("隐藏,");
		}
		switch (getDashType()) {
		case 2:
			buffer.append("圆点线,");
			break;
		case 3:
			buffer.append("方点线,");
			break;
		case 4:
			buffer.append("虚线,");
			break;
		case 5:
			buffer.append("点划线,");
			break;
		case 6:
			buffer.append("长虚线,");
			break;
		case 7:
			buffer.append("长点划线,");
			break;
		case 8:
			buffer.append("点点划线,");
			break;
		case 9:
			buffer.append("波浪线,");
			break;
		default:
			buffer.append("实线,");
		}
		if (getWidth() != 0) {
			buffer.append(getWidth()+",");
		}
		if (isShadow()) {
			buffer.append(isShadow()+",");
		}
		if (getOffset() != 0) {
			buffer.append(getOffset()+",");
		}
		if (getColor() != null) {
			buffer.append(getColor()+",");
		}
		if (buffer.length() > 2) {
			buffer.delete(buffer.length() - 2, buffer.length() - 1);
		}
		buffer.append("),");
		return buffer.toString();
	}
	/**
	 * Combines all six fields with the usual multiply-by-31 scheme. Floats are hashed by bit
	 * pattern, so 0.0f and -0.0f give different results, matching equals. The result is also the
	 * key the cache uses.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + dashType;
		result = prime * result + ((color == null) ? 0 : color.hashCode());
		result = prime * result + (shadow ? 1231 : 1237);
		result = prime * result + Float.floatToIntBits(offset);
		result = prime * result + type;
		result = prime * result + Float.floatToIntBits(width);
		return result;
	}
	/**
	 * Compares the same six fields as hashCode, and compares floats by bit pattern, so a NaN width
	 * equals itself.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final LineStyle other = (LineStyle) obj;
		if (dashType != other.dashType)
			return false;
		if (color == null) {
			if (other.color != null)
				return false;
		} else if (!color.equals(other.color))
			return false;
		if (shadow != other.shadow)
			return false;
		if (Float.floatToIntBits(offset) != Float.floatToIntBits(other.offset))
			return false;
		if (type != other.type)
			return false;
		if (Float.floatToIntBits(width) != Float.floatToIntBits(other.width))
			return false;
		return true;
	}
	/**
	 * On a miss, returns a fresh thin style; createThin registers it under its own hashCode, not
	 * under the requested key.
	 */
	public static LineStyle getCached(int key) {
		LineStyle style = (LineStyle) cache.get(new Integer(key));
		if(style==null){
			style = createThin();
		}
		return style;
	}
	/**
	 * Concatenates the color's ARGB value, the offset, the type, the width and the shadow flag,
	 * then hashes the string; dashType is not included. A null color throws NullPointerException.
	 */
	public static int computeKey(byte type, float width, float offset, SpreadsheetColor color, boolean shadow) {
		return ("" + color.toArgb() + offset + type + width + shadow).hashCode();
	}
	/**
	 * Defaults clipLargeScale to true, so offsets and double-line shifts go in the positive
	 * direction.
	 */
	public void draw(AbstractGraphics draw, float x1, float y1, float x2, float y2) {
		draw(draw, x1, y1, x2, y2, true);
	}
	public String toDisplayString() {
		StringBuffer buffer = new StringBuffer();
		switch (getType()) {
		case 2:
			buffer.append("单线,");
			break;
		case 3:
			buffer.append("双线,");
			break;
		case 4:
			buffer.append("加粗,");
			break;
		case 5:
			buffer.append("细粗线,");
			break;
		case 6:
			buffer.append("粗细线,");
			break;
		case 7:
			buffer.append("细粗细线,");
			break;
		default:
			buffer.append("隐藏,");
		}
		switch (getDashType()) {
		case 2:
			buffer.append("圆点线,");
			break;
		case 3:
			buffer.append("方点线,");
			break;
		case 4:
			buffer.append("虚线,");
			break;
		case 5:
			buffer.append("点划线,");
			break;
		case 6:
			buffer.append("长虚线,");
			break;
		case 7:
			buffer.append("长点划线,");
			break;
		case 8:
			buffer.append("点点划线,");
			break;
		case 9:
			buffer.append("波浪线,");
			break;
		default:
			buffer.append("实线,");
		}
		// Width is shown only above 1, followed by the 磅 unit; color is shown by name through
		// SpreadsheetColor.nameOf.
		if (getWidth() > 1) {
			buffer.append(getWidth()+"磅 ");
		}
		if (getColor() != null) {
			buffer.append(" "+SpreadsheetColor.nameOf(getColor()));
		}
		return buffer.toString();
	}
	public boolean isVisible() {
		// Only type 1 counts as hidden; unknown codes count as visible even though draw ignores
		// them.
		return type != 1;
	}
	public LineStyle copy() {
		// create registers the copy under a key computed with offset 0 and no shadow. The two
		// setters below can then change its hashCode away from that key.
		LineStyle style = create(type, dashType, width, color);
		style.setShadow(shadow);
		style.setOffset(offset);
		return style;
	}
	public void setDashType(byte dashType) {
		this.dashType = dashType;
	}
	public byte getDashType() {
		return dashType;
	}
}
