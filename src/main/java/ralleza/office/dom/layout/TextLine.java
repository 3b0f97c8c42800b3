/*
 * Collects the text runs of one line in order, with a completion flag and position values set by
 * Paragraph2.layoutLines, and rebuilds its text and per-character offsets from those runs.
 */
package ralleza.office.dom.layout;

import java.util.ArrayList;
import java.util.List;

/*
 * 段落行
 */
public class TextLine {
	List runs;
	private float right, bottom;
	private float width;

	private float ascent;
	private boolean complete = false;

	/**
	 * Creates a new instance.
	 * */
	public TextLine() {
		runs = new ArrayList();
	}

	/**
	 * Method addRun.
	 * @param aRun
	 */
	public void addRun(TextRun aRun) {
		runs.add(aRun);
	}

	/**
	 * Method markComplete.
	 */
	public void markComplete() {
		complete = true;
	}

	public TextRun getLastRun() {
		if (runs.size() < 1) {
			return null;
		} else {
			return (TextRun) runs.get(runs.size() - 1);
		}
	}
	/**
	 * Returns the isComplete.
	 * @return boolean
	 */
	public boolean isComplete() {
		return complete;
	}

	public float getAscent() {
		return this.ascent;
	}
	public void setAscent(float ascent) {
		this.ascent = ascent;
	}
	/**
	 * getX and setX use the field right, getY and setY use bottom; layoutLines stores the starting
	 * x through setX and the right edge of the last run through setY.
	 */
	public float getX() {
		return right;
	}
	public void setX(float x) {
		this.right = x;
	}
	public float getY() {
		return bottom;
	}
	public void setY(float y) {
		this.bottom = y;
	}

	public float getWidth() {
		return width;
	}
	public void setWidth(float width) {
		this.width = width;
	}

	/**
	 * Returns the run at the given index.
	 * @return TextRun
	 */
	public TextRun getRunAt(int i) {
		return (TextRun) runs.get(i);
	}

	/**
	 * Method getText.
	 * @return String
	 */
	public String getText() {
		StringBuffer lb = new StringBuffer();
		int i = 0;
		for (; i < runs.size(); i++) {
			lb.append(((TextRun) runs.get(i)).getText());
		}

		return lb.toString();
	}

	/**
	 * Returns the offset of each character relative to this line.
	 * @return float[]
	 */
	public float[] getCharOffsets(boolean isNorth) {
		// Multi-character runs contribute evenly spaced offsets; for a run at x 10 with width 6
		// and text "abc", on a line at x 10, the horizontal offsets are 0, 2 and 4. Runs with
		// empty text add nothing. Vertical offsets use y and are taken relative to getWidth.
		float[] offsets = new float[getText().length()];
		int i = 0, l = 0;
		for (; i < runs.size(); i++) {
			TextRun run = (TextRun) runs.get(i);
			if (run.getLength() > 1) {
				float[] runs = run.getCharOffsets(isNorth);
				if (! isNorth) {
					for (int k = 0; k < runs.length; k++) {
						offsets[l++] = runs[k] - getX();
					}
				} else {
					for (int k = 0; k < runs.length; k++) {
						offsets[l++] = runs[k] - getWidth(); //纵向横坐标不变
					}
				}
			} else if (run.getLength() == 1) { // 1
				if (! isNorth) {
					offsets[l++] = run.getX() - getX();
				} else {
					offsets[l++] = run.getY() - getWidth();
				}
			}
		}
		return offsets;
	}

}
