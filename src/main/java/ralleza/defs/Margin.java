/*
 * Four page margins that can be copied, scaled per axis, or rotated in quarter turns to follow a
 * page turned from portrait to landscape.
 */
package ralleza.defs;

/**
 * 页边距
 */
public class Margin {
	private float left;
	private float right;
	private float top;
	private float bottom;

	public Margin() {
	}

	public Margin(float left, float right, float top, float bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	public float getLeft() {
		return left;
	}

	public void setLeft(float left) {
		this.left = left;
	}

	public float getRight() {
		return right;
	}

	public void setRight(float right) {
		this.right = right;
	}

	public float getTop() {
		return top;
	}

	public void setTop(float top) {
		this.top = top;
	}

	public float getBottom() {
		return bottom;
	}

	public void setBottom(float bottom) {
		this.bottom = bottom;
	}

	public void copyTo(Margin target) {
		target.left = left;
		target.right = right;
		target.top = top;
		target.bottom = bottom;
	}

	/**
	 * 每次顺时针旋转90度，纸张由纵向变为横向时使用
	 */
	public void rotate(int times) {
		// times & 3 reduces the count to 0 to 3 quarter turns, so 5 acts as 1 and -1 as 3, which
		// is one turn the other way. One turn takes left=1, right=2, top=3, bottom=4 to top=1,
		// right=3, bottom=2, left=4.
		for (int i = 0; i < (times & 3); i++) {
			float t = top;
			top = left;
			left = bottom;
			bottom = right;
			right = t;
		}
	}

	public void scale(float scaleX, float scaleY) {
		left *= scaleX;
		right *= scaleX;
		top *= scaleY;
		bottom *= scaleY;
	}
}
