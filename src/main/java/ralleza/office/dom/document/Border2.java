/*
 * Describes a border as six optional LineStyle sides, four edges plus two diagonals, and renders
 * it either as stroked lines or as an outline Shape. Static factories build common configurations
 * and store each result in a shared static registry keyed by content hash. hashCode and equals use
 * only the six sides, so radii, colour, widths and dash settings do not affect identity. A null
 * side means no line at that position.
 */
package ralleza.office.dom.document;

import ralleza.defs.IRectangle;
import ralleza.util.AWTTools;

import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;
import java.util.HashMap;
import java.util.Map;

public class Border2{
	/**
	 * Keys are the Integer hashCode taken at creation time, so borders with equal sides replace
	 * one another, and later setter calls do not re-key an entry. It must stay declared above
	 * DEFAULT because static fields initialise in source order and newDefaultBorder writes to it.
	 */
	private static Map registry = new HashMap();
	/**
	 * NONE is a plain null reference, not an empty Border2, so isEmpty cannot be called on it.
	 */
	public static final Border2 NONE = null;
	/**
	 * Built during class initialisation with all four edges and both diagonals thin.
	 */
	public static final Border2 DEFAULT = newDefaultBorder();
	/**
	 * Each default side comes from its own createThin call.
	 */
	public static final LineStyle defaultTop = createDefaultTop();
	public static final LineStyle defaultLeft = createDefaultLeft();
	public static final LineStyle defaultRight = createDefaultRight();
	public static final LineStyle defaultBottom = createDefaultBottom();
	public static final LineStyle defaultDiagonal1 = createDefaultDiagonal1();
	public static final LineStyle defaultDiagonal2 = createDefaultDiagonal2();
	
	private float lineWidth = 0.353f;
	/**
	 * -1 marks an unset stroke width; toShape tests for exactly -1 together with a null
	 * dashPattern before appending the whole bounds rectangle.
	 */
	private float strokeWidth = -1;
	private float [ ] dashPattern = null;
	//邊框顏色
	private SpreadsheetColor color = null;

	private LineStyle top;
	private LineStyle left;
	private LineStyle right;
	private LineStyle bottom;
	private LineStyle diagonal1;
	private LineStyle diagonal2;
	//兩個方向上的倒角半徑
	private float radiusX = 0;
	private float radiusY = 0;
	
	//倒角半徑縮放因子
	private float cornerScale;
	
	public static Border2 newEmpty(){
		Border2 obj = new Border2();
		registry.put(obj.hashCode(), obj);
		return obj;
	}
	/**
	 * All four edges share the one style instance passed in, so mutating it later changes every
	 * edge; the diagonals stay null.
	 */
	public static Border2 ofUniform(LineStyle style){
		Border2 obj = new Border2();
		obj.setBottom(style);
		obj.setTop(style);
		obj.setLeft(style);
		obj.setRight(style);
		registry.put(obj.hashCode(), obj);
		return obj;
	}
	
	/**
	 * 
	 * @return 四條邊框都設置為null的對象
	 */
	public static Border2 newBlank(){
		// newBlank and newUnset build the same state: all four edges null, and the diagonals left
		// null by the constructor.
		Border2 obj = new Border2();
		obj.setBottom((LineStyle)null);
		obj.setTop(null);
		obj.setLeft(null);
		obj.setRight(null);
		registry.put(obj.hashCode(), obj);
		return obj;
	}
	
	public static Border2 newUnset(){
		Border2 obj = new Border2();
		obj.setBottom((LineStyle)null);
		obj.setTop(null);
		obj.setLeft(null);
		obj.setRight(null);
		registry.put(obj.hashCode(), obj);
		return obj;
	}
	
	public static Border2 ofColor(SpreadsheetColor color){
		Border2 obj = new Border2();
		
		// Each edge gets its own create call with the same arguments; the diagonals stay null.
		obj.setTop(LineStyle.create((byte)2, (byte)1, 0.5f, color));
		obj.setBottom(LineStyle.create((byte)2, (byte)1, 0.5f, color));
		obj.setRight(LineStyle.create((byte)2, (byte)1, 0.5f, color));
		obj.setLeft(LineStyle.create((byte)2, (byte)1, 0.5f, color));
		registry.put(obj.hashCode(), obj);
		return obj;
	}
	/**
	 * @return 邊框為一磅宽度黑色實線的對象
	 */
	public static Border2 newBlack(){
		Border2 obj = new Border2();
		
		obj.setTop(LineStyle.create((byte)1, (byte)1, 1f, SpreadsheetColor.BLACK));
		obj.setBottom(LineStyle.create((byte)1, (byte)1, 1f, SpreadsheetColor.BLACK));
		obj.setRight(LineStyle.create((byte)1, (byte)1, 1f, SpreadsheetColor.BLACK));
		obj.setLeft(LineStyle.create((byte)1, (byte)1, 1f, SpreadsheetColor.BLACK));
		registry.put(obj.hashCode(), obj);
		return obj;
	}
	/**
	 * @return 四條邊框為默認值、對角線為null的對象
	 */
	public static Border2 newBare(){
		// Same state as the constructor alone, four thin edges and no diagonals, then registered.
		Border2 obj = new Border2();
		registry.put(obj.hashCode(), obj);
		return obj;
	}
	/**
	 * 根据參數構造,若參數為false，表示此位置無線條，否則為默認線條
	 */
	public static Border2 ofSides(boolean hasLeft, boolean hasRight, boolean hasTop, boolean hasBottom){
		// A true flag keeps the thin edge set by the constructor; only false flags change
		// anything, so ofSides(true, false, true, true) leaves right null and the other three
		// thin.
		Border2 obj = new Border2();
		if(!hasLeft) obj.setLeft(null);
		if(!hasRight) obj.setRight(null);
		if(!hasTop) obj.setTop(null);
		if(!hasBottom) obj.setBottom(null);
		registry.put(obj.hashCode(), obj);
		return obj;
	}
	/**
	 * 根据參數構造,若參數為false，表示此位置無線條，否則為默認線條
	 */
	public static Border2 ofSidesWithDiagonals(boolean hasLeft, boolean hasRight, boolean hasTop, boolean hasBottom, boolean hasSlash, boolean hasBackslash){
		Border2 obj = new Border2();
		if(!hasLeft) obj.setLeft(null);
		if(!hasRight) obj.setRight(null);
		if(!hasTop) obj.setTop(null);
		if(!hasBottom) obj.setBottom(null);
		// Diagonals start null, unlike edges, so a true flag must set a thin style explicitly.
		if(!hasSlash) obj.setDiagonal1(null);
		else obj.setDiagonal1(LineStyle.createThin());
		if(!hasBackslash) obj.setDiagonal2(null);
		else obj.setDiagonal2(LineStyle.createThin());
		registry.put(obj.hashCode(), obj);
		return obj;
	}

	/**
	 * Starts with four thin edges and null diagonals; only the factories register the result in
	 * the registry.
	 */
	protected Border2() {
		top = LineStyle.createThin();
		left = LineStyle.createThin();
		right = LineStyle.createThin();
		bottom = LineStyle.createThin();
	}
	
	/**
	 * @return 只有四條邊框、沒有對角線的對象
	 */
	public static Border2 ofFourSides(LineStyle top, LineStyle bottom, LineStyle left, LineStyle right){
		return ofAllSides(top, bottom, left, right, null, null);
	}
	
	/**
	 * Stores the given styles as they are, nulls included, then registers the border by its
	 * content hash.
	 */
	public static Border2 ofAllSides(LineStyle top, LineStyle bottom, LineStyle left, LineStyle right, LineStyle diagonal1, LineStyle diagonal2){
		Border2 obj = new Border2();
		obj.setTop(top);
		obj.setBottom(bottom);
		obj.setLeft(left);
		obj.setRight(right);
		obj.setDiagonal1(diagonal1);
		obj.setDiagonal2(diagonal2);
		registry.put(obj.hashCode(), obj);
		return obj;
	}
	
	public LineStyle getBottom() {
		return bottom;
	}
	public void setBottom(LineStyle bottom) {
		this.bottom = bottom;
	}
	public LineStyle getDiagonal2() {
		return diagonal2;
	}
	public void setDiagonal2(LineStyle diagonal2) {
		this.diagonal2 = diagonal2;
	}
	public LineStyle getDiagonal1() {
		return diagonal1;
	}
	public void setDiagonal1(LineStyle diagonal1) {
		this.diagonal1 = diagonal1;
	}
	public LineStyle getLeft() {
		return left;
	}
	public void setLeft(LineStyle left) {
		this.left = left;
	}
	public LineStyle getRight() {
		return right;
	}
	public void setRight(LineStyle right) {
		this.right = right;
	}
	public LineStyle getTop() {
		return top;
	}
	public void setTop(LineStyle top) {
		this.top = top;
	}
	
	/**
	 * Draws each non-null side between the matching corners of bounds; the final flag is true only
	 * for the right and bottom edges. diagonal1 runs from top-left to bottom-right, and diagonal2
	 * starts at the top-right corner.
	 */
	public void drawBorder(AbstractGraphics gt, IRectangle bounds){
		if(getTop() != null){									
			getTop().draw(gt, bounds.getX(), bounds.getY(), bounds.getRight(), bounds.getY(), false);
		}
		if(getLeft() != null){
			getLeft().draw(gt, bounds.getX(), bounds.getY(), bounds.getX(), bounds.getBottom(), false);	
		}
		if(getRight() != null){
			getRight().draw(gt, bounds.getRight(), bounds.getY(), bounds.getRight(), bounds.getBottom(), true);
		}
		if(getBottom() != null){
			getBottom().draw(gt, bounds.getX(), bounds.getBottom(), bounds.getRight(), bounds.getBottom(), true);
		}
		if(getDiagonal1() != null){
			getDiagonal1().draw(gt, bounds.getX(), bounds.getY(), bounds.getRight(), bounds.getBottom(), false);
		}
		if(getDiagonal2() != null){
			getDiagonal2().draw(gt, bounds.getRight(), bounds.getY(), bounds.getLeft(), bounds.getBottom(), false);
		}
	}

	@Override
	public String toString(){
		// Lists only non-null sides, each labelled and followed by a comma, in the order top,
		// bottom, left, right, diagonal1, diagonal2.
		StringBuffer result = new StringBuffer();
		result.append("\u8fb9\u6846:");
		if(getTop() != null){
			result.append("\u9876\u7aef:");
			result.append(getTop().toString());
			result.append(",");
		}
		if(getBottom() != null){
			result.append("\u5e95\u7aef:");
			result.append(getBottom().toString());
			result.append(",");
		}
		if(getLeft() != null){
			result.append("\u5de6\u4fa7:");
			result.append(getLeft().toString());
			result.append(",");
		}
		if(getRight() != null){
			result.append("\u53f3\u4fa7:");
			result.append(getRight().toString());
			result.append(",");
		}
		if(getDiagonal1() != null){
			result.append("\u5bf9\u89d2\u7ebf\uff11:");
			result.append(getDiagonal1().toString());
			result.append(",");
		}
		if(getDiagonal2() != null){
			result.append("\u5bf9\u89d2\u7ebf\uff12:");
			result.append(getDiagonal2().toString());
			result.append(",");
		}
		if(result.length() > 2){
			result.delete(result.length() - 2, result.length() - 1);
		}
		return result.toString();
	}

	private static LineStyle createDefaultTop() {
		return LineStyle.createThin();
	}
	private static LineStyle createDefaultLeft() {
		return LineStyle.createThin();
	}
	private static LineStyle createDefaultRight() {
		return LineStyle.createThin();
	}
	private static LineStyle createDefaultBottom() {
		return LineStyle.createThin();
	}
	private static LineStyle createDefaultDiagonal1() {
		return LineStyle.createThin();
	}
	private static LineStyle createDefaultDiagonal2() {
		return LineStyle.createThin();
	}
	private static Border2 newDefaultBorder() {
		Border2 obj  = new Border2();
		registry.put(obj.hashCode(), obj);
		obj.setTop(createDefaultTop());
		obj.setLeft(createDefaultLeft());
		obj.setRight(createDefaultRight());
		obj.setBottom(createDefaultBottom());
		obj.setDiagonal1(createDefaultDiagonal1());
		obj.setDiagonal2(createDefaultDiagonal2());
		return obj;
	}
	@Override
	public int hashCode(){
		// Concatenates the decimal hash of each non-null side in the order top, left, bottom,
		// right, diagonal1, diagonal2, then hashes that string. A null side adds nothing, so a
		// border with only a top line and one with only a left line of the same style hash alike,
		// while equals still tells them apart.
		StringBuffer result = new StringBuffer();
		if(top != null) result.append(top.hashCode());
		if(left != null) result.append(left.hashCode());
		if(bottom != null) result.append(bottom.hashCode());
		if(right != null) result.append(right.hashCode());
		if(diagonal1 != null) result.append(diagonal1.hashCode());
		if(diagonal2 != null) result.append(diagonal2.hashCode());
			
		return result.toString().hashCode();
	}
	
	/**
	 * Builds the same kind of string hash from loose sides without creating a Border2, appending
	 * in the order top, bottom, left, right, diagonal1, diagonal2.
	 */
	public static int hashOfSides(LineStyle top, LineStyle bottom, LineStyle left, LineStyle right, LineStyle diagonal1, LineStyle diagonal2){
		StringBuffer result = new StringBuffer();
		if(top != null) result.append(top.hashCode());
		if(bottom != null) result.append(bottom.hashCode());
		if(left != null) result.append(left.hashCode());
		if(right != null) result.append(right.hashCode());
		if(diagonal1 != null) result.append(diagonal1.hashCode());
		if(diagonal2 != null) result.append(diagonal2.hashCode());
			
		return result.toString().hashCode();
	}
	
	/**
	 * @return 自然語言描述文字
	 */
	public String describe() {
		// Appends a label plus the display string of each non-null side in the order left, right,
		// top, bottom, diagonal1, diagonal2. It then deletes the last character of the whole
		// buffer, which is the label's colon when no side is set.
		StringBuffer buff = new StringBuffer();
		buff.append("\u8fb9\u6846:");
		if(getLeft() != null){
			buff.append("\u5de6" + getLeft().toDisplayString());
		}
		if(getRight() != null){
			buff.append("\u53f3" + getRight().toDisplayString());
		}
		if(getTop() != null){
			buff.append("\u4e0a" + getTop().toDisplayString());
		}
		if(getBottom() != null){
			buff.append("\u4e0b" + getBottom().toDisplayString());
		}
		if(getDiagonal1() != null){
			buff.append("\u5de6\u5bf9\u89d2" + getDiagonal1().toDisplayString());
		}
		if(getDiagonal2() != null){
			buff.append("\u53f3\u5bf9\u89d2" + getDiagonal2().toDisplayString());
		}		
		buff.delete(buff.length() - 1, buff.length());
		return buff.toString();
	}

	public Border2 copy() {
		// Deep-copies each non-null side through LineStyle.copy and registers the new border;
		// radii, corner scale, colour, line width, stroke width and dash pattern are not carried
		// over and start at their defaults.
		return Border2.ofAllSides(
				(top == null ? null : top.copy()), 
				(bottom == null? null: bottom.copy()), 
				(left == null? null: left.copy()), 
				(right == null? null: right.copy()), 
				(diagonal1 == null? null: diagonal1.copy()), 
				(diagonal2 == null? null: diagonal2.copy())
			);
	}

	@Override
	public boolean equals(Object obj) {
		// Compares only the six sides through LineStyle.equals, the same fields hashCode uses;
		// exact class equality means a subclass instance never equals a plain Border2.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Border2 other = (Border2) obj;
		if (bottom == null) {
			if (other.bottom != null)
				return false;
		} else if (!bottom.equals(other.bottom))
			return false;
		if (diagonal1 == null) {
			if (other.diagonal1 != null)
				return false;
		} else if (!diagonal1.equals(other.diagonal1))
			return false;
		if (diagonal2 == null) {
			if (other.diagonal2 != null)
				return false;
		} else if (!diagonal2.equals(other.diagonal2))
			return false;
		if (left == null) {
			if (other.left != null)
				return false;
		} else if (!left.equals(other.left))
			return false;
		if (right == null) {
			if (other.right != null)
				return false;
		} else if (!right.equals(other.right))
			return false;
		if (top == null) {
			if (other.top != null)
				return false;
		} else if (!top.equals(other.top))
			return false;
		return true;
	}
	
	public float getRadiusX() {
		return radiusX;
	}
	public void setRadiusX(float radiusX) {
		this.radiusX = radiusX;
	}
	public float getRadiusY() {
		return radiusY;
	}
	public void setRadiusY(float radiusY) {
		this.radiusY = radiusY;
	}
	
	public boolean isEmpty(){
		// True only when all six sides are null; radius and colour settings do not count.
		if(top == null && bottom == null && left == null && getRight() == null && diagonal1 == null && diagonal2 == null){
			return true;
		}
		return false;
	}

	public Shape toShape(IRectangle bounds) {
		// The rectangle is inset by 0.1 at top and bottom and by 0.2 at the right. Bounds from 0,0
		// to 100,50 give x 0, y 0.1, xRight 99.8 and yBottom 49.9, so halfWidth is 99.8 and
		// halfHeight 49.8, the full size of the inset rectangle.
		float x = bounds.getX();
		float y = bounds.getY() + 0.1f;
		float xRight = bounds.getRight() - 0.2f;
		float yBottom = bounds.getBottom() - 0.1f;
		float halfWidth = xRight - x;
		float halfHeight = yBottom - y;
		float w = getRadiusX();
		float h = getRadiusY();
		GeneralPath result = new GeneralPath();
		//当倒角半径有一个为0或者该值未赋值的话，按普通的矩形形状构造
		if(w == 0 || h == 0) {
			// Starts at the top-left corner and adds a segment for each present side; closePath
			// then returns to that corner from wherever the last segment ended.
			result.moveTo(x, y);
			if(getTop() != null){
				result.lineTo(xRight, y);
			}
			if(getRight() != null){
				result.lineTo(xRight, yBottom);
			}
			if(getBottom() != null){
				result.lineTo(xRight, yBottom);
			}
			if(getLeft() != null){
				result.lineTo(x, yBottom);
			}
			result.closePath();
		}
		//当倒角半径都有效时，按倒角半径构造圆角矩形
		if(w != 0 && h != 0){
			// Arc sizes are the radii multiplied by cornerScale, which is 0 until setCornerScale
			// runs, so without that call the corners come out square.
			RoundRectangle2D rr = new RoundRectangle2D.Float(x, y, halfWidth, halfHeight, w * cornerScale, h * cornerScale);
			result.append(rr, true);
			result.closePath();
		}
		
		//无线型且无倒角时，追加整个矩形区域
		if(strokeWidth == -1 && dashPattern == null && w == 0 && h == 0){
			// With the default stroke width, no dash pattern and no radii, the full uninset bounds
			// rectangle is added as a second subpath.
			result.append(AWTTools.getRectangle2D(bounds), true);
			result.closePath();
		}
		return result;
	}

	public void setStrokeWidth(float width) {
		strokeWidth = width;
	}
	
	public float getStrokeWidth() {
		return strokeWidth;
	}

	public void setDashPattern(float[] ds) {
		dashPattern = ds;
	}

	public float[] getDashPattern() {
		return dashPattern;
	}

	public void setLineWidth(float value) {
		lineWidth = value;
	}
	
	public float getLineWidth() {
		return lineWidth;
	}
	public void setColor(SpreadsheetColor color){
		this.color = color;
	}
	
	public SpreadsheetColor getColor() {
		return color;
	}
	
	/**
	 * Multiplies both radii when toShape builds the rounded rectangle.
	 */
	public void setCornerScale(float cornerScale) {
		this.cornerScale = cornerScale;		
	}
}
