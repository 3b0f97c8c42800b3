/*
 * Swing ruler component whose values and drawing are held by an OfficeRulerUI installed as its UI
 * delegate. Most methods only forward to that delegate. Setters that take a single length multiply
 * it by the current zoom and truncate to int; getters return the stored value unchanged. Setters
 * and getters are paired by delegate field, not by name: setOrigin writes what getOffset reads,
 * setMarkSpacing what getOrigin reads, setSubdivision what getMarkSpacing reads, and setExtent
 * what getSubdivision reads.
 */
package ralleza.office.ctrl;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;

public class OfficeRuler extends JComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * 水平标尺方向常量
	 */
	public static final int ORIENTATION_HORIZONTAL = 0;

	/**
	 * 垂直标尺方向常量
	 */
	public static final int ORIENTATION_VERTICAL = 1;

	/**
	 * 默认标尺尺寸
	 */
	public static final int DEFAULT_THICKNESS = 20;

	/**
	 * The constructor treats any value other than ORIENTATION_HORIZONTAL as vertical.
	 */
	private int orientation = ORIENTATION_HORIZONTAL;

	private OfficeRulerUI ui = null;

	/**
	 * Both preferred dimensions start at DEFAULT_THICKNESS until setHorizontalLength or
	 * setVerticalLength gives the ruler its length along its axis.
	 */
	public OfficeRuler(int orientation) {
		this.orientation = orientation;
		if (ORIENTATION_HORIZONTAL == orientation) {
			setHorizontalLength(DEFAULT_THICKNESS);
		} else {
			setVerticalLength(DEFAULT_THICKNESS);
		}

		setUI(getRulerUI());
		setBackground(new Color(220, 236, 255));
	}

	/**
	 * Takes the orientation current at first use, so the constructor assigns it before calling
	 * setUI.
	 */
	private OfficeRulerUI getRulerUI() {
		if (ui == null) {
			ui = new OfficeRulerUI(this.orientation);
		}

		return ui;
	}

	/**
	 * 设置垂直标尺长度
	 * 
	 * @param length
	 *            长度
	 */
	public void setVerticalLength(int length) {
		setPreferredSize(new Dimension(DEFAULT_THICKNESS, length));
	}

	public void setHorizontalLength(int length) {
		setPreferredSize(new Dimension(length, DEFAULT_THICKNESS));
	}

	public void setText(String text) {
		getRulerUI().setUnit(text);
		this.repaint(getVisibleRect());
	}

	public String getText() {
		return getRulerUI().getUnit();
	}

	public int getOffset() {
		return getRulerUI().getLeftMargin();
	}

	public void setOrigin(int origin) {
		// Example: origin 40 at zoom 1.5 is stored as 60. Changing the zoom later does not rescale
		// values already stored.
		getRulerUI().setLeftMargin((int) (origin * getZoom()));
		this.repaint(getVisibleRect());
	}

	public int getOrigin() {
		return getRulerUI().getRightMargin();
	}

	public void setMarkSpacing(int spacing) {
		getRulerUI().setRightMargin((int) (spacing * getZoom()));
		this.repaint(getVisibleRect());
	}

	public int getMarkSpacing() {
		return getRulerUI().getMinValue();
	}

	public void setSubdivision(int subdivision) {
		getRulerUI().setMinValue((int) (subdivision * getZoom()));
		this.repaint(getVisibleRect());
	}

	public int getSubdivision() {
		return getRulerUI().getMaxValue();
	}

	public void setExtent(int extent) {
		getRulerUI().setMaxValue((int) (extent * getZoom()));
		this.repaint(getVisibleRect());
	}

	public float getZoom() {
		return getRulerUI().getZoom();
	}

	public void setZoomFactor(float zoom) {
		getRulerUI().setZoom(zoom);
		this.repaint(getVisibleRect());
	}

	public int convertPoint(int x, int y) {
		return getRulerUI().hitTest(x, y);
	}

	public void resetRuler() {
		getRulerUI().clearSelection();
	}

	public int getMarkCount() {
		return getRulerUI().getLeftIndent();
	}

	/**
	 * The indent, mark and column setters from here on do not repaint, unlike the margin, limit
	 * and zoom setters above.
	 */
	public void setMarkLength(int length) {
		getRulerUI().setLeftIndent((int) (length * getZoom()));
	}

	public int getTickLength() {
		return getRulerUI().getFirstLineIndent();
	}

	public void setTickLength(int length) {
		getRulerUI().setFirstLineIndent((int) (length * getZoom()));
	}

	public int getSelectionEnd() {
		return getRulerUI().getRightIndent();
	}

	public void setSelectionEnd(int end) {
		getRulerUI().setRightIndent((int) (end * getZoom()));
	}

	public int[] getMarkPositions() {
		return getRulerUI().getTabStops();
	}

	public int getMarkAt(int index) {
		return getRulerUI().getTabStopAt(index);
	}

	public void setRange(int from, int to) {
		getRulerUI().setTabStop(from, to);
	}

	/**
	 * Array values pass through without zoom scaling.
	 */
	public void setMarkPositions(int[] positions) {
		getRulerUI().setTabStops(positions);
	}

	public int[] getLabels() {
		return getRulerUI().getTabTypes();
	}

	public void setLabels(int[] labels) {
		getRulerUI().setTabTypes(labels);
	}

	public void setWidths(int[] widths) {
		getRulerUI().setColumnBounds(widths);
	}

	public int[] getWidths() {
		return getRulerUI().getColumnBounds();
	}

	public void setMarkIndex(int index) {
		getRulerUI().moveLeftIndent(index);
	}

	public int getLabelAt(int index) {
		return getRulerUI().getColumnBoundAt(index);
	}

	public void setTickRange(int from, int to) {
		getRulerUI().moveColumnBound(from, to);
	}

	public void setLabelRange(int from, int to) {
		getRulerUI().shiftColumnsFrom(from, to);
	}

}
