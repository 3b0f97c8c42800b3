/*
 * Mutable line-style record with public fields; reset restores the defaults (width -1), and
 * copyFrom copies all four fields, ignoring null.
 */
package ralleza.office.view.wordprocessing;

public class LineStyle {
	public boolean active = false;
	public float width = -1;
	public boolean shaded = false;
	public boolean dashed = false;

	public void reset() {
		active = false;
		width = -1;
		shaded = false;
		dashed = false;
	}

	public void copyFrom(LineStyle s) {
		if (s == null)
			return;
		active = s.active;
		width = s.width;
		shaded = s.shaded;
		dashed = s.dashed;
	}

}
