package office.pdf.control;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * <p>
 * Title: 版式文件标尺
 * </p>
 */
public class RulerComponent extends JComponent {
	/**
	 * @serial
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 水平方向
	 */
	public static final byte HORIZONTAL = 0;

	/**
	 * 垂直方向
	 */
	public static final byte VERTICAL = 1;

	/**
	 * 标尺厚度
	 */
	public static final int THICKNESS = 20;

	/**
	 * 标尺方向
	 */
	private int orientation = HORIZONTAL;

	/**
	 * UI 对象
	 */
	private EPainRulerUI ui = null;

	/**
	 * 构建标尺对象
	 * 
	 * @param orientation
	 */
	public RulerComponent(int orientation) {
		// The UI is created lazily in getRulerUI, because the constructor needs it before any
		// other code runs.
		super();
		this.orientation = orientation;

		// Orientation must already be set here, since the UI reads it once when it is built.
		this.setUI(getRulerUI());
		this.setBackground(Color.white);

		// Default lengths are 1000 for horizontal and 800 for vertical. Thickness is always 20.
		if (this.orientation == HORIZONTAL) {
			this.setHorizontalLength(1000);
		} else {
			this.setVerticalLength(800);
		}
	}

	/**
	 * 获取 UI 对象
	 * 
	 * @return
	 */
	private EPainRulerUI getRulerUI() {
		if (ui == null) {
			ui = new EPainRulerUI(orientation);
		}
		return ui;
	}

	/**
	 * 垂直标尺
	 * 
	 * @param length
	 */
	public void setVerticalLength(int length) {
		this.setPreferredSize(new Dimension(THICKNESS, length));
	}

	/**
	 * 水平标尺
	 * 
	 * @param length
	 */
	public void setHorizontalLength(int length) {
		this.setPreferredSize(new Dimension(length, THICKNESS));
	}

	/**
	 * 设置标尺单位
	 * 
	 * @param unit
	 */
	public void setUnit(String unit) {
		EPainRulerUI ui = this.getRulerUI();
		ui.setUnit(unit);
		// Repaints only the visible rectangle, which is enough because the new step only changes
		// what is drawn.
		this.repaint(this.getVisibleRect());
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		EPainRulerUI ui = this.getRulerUI();
		return ui.getUnit();
	}

	/**
	 * @return the origin
	 */
	public int getOrigin() {
		EPainRulerUI ui = this.getRulerUI();
		return ui.getOrigin();
	}

	/**
	 * @param origin
	 *            the origin to set
	 */
	public void setOrigin(float origin) {
		EPainRulerUI ui = this.getRulerUI();
		ui.setOrigin(origin);
		this.repaint();
	}

	/**
	 * @return the scale
	 */
	public float getScale() {
		EPainRulerUI ui = this.getRulerUI();
		return ui.getScale();
	}

	/**
	 * @param ratio
	 *            the scale to set
	 */
	public void setScale(float ratio) {
		EPainRulerUI ui = this.getRulerUI();
		ui.setScale(ratio);
		this.repaint(this.getVisibleRect());
	}

	/**
	 * @param start
	 *            the markerStartA to set
	 */
	/**
	 * The length along the ruler's direction.
	 */
	public void setLength(int length) {
		if (orientation == HORIZONTAL)
			setHorizontalLength(length);
		else
			setVerticalLength(length);
	}

	public void setZoom(float ratio) {
		setScale(ratio);
	}

	public void setPageStart(float start) {
		setMarkerStartA(start);
	}

	public void setPageEnd(float end) {
		setMarkerEndA(end);
	}

	public void setInsetStart(float start) {
		setMarkerStartB(start);
	}

	public void setInsetEnd(float end) {
		setMarkerEndB(end);
	}

	public void setMarkerStartA(float start) {
		EPainRulerUI ui = this.getRulerUI();
		ui.setMarkerStartA(start);
		this.repaint();
	}

	/**
	 * @param markerStartB
	 *            the markerStartB to set
	 */
	public void setMarkerStartB(float markerStartB) {
		EPainRulerUI ui = this.getRulerUI();
		ui.setMarkerStartB(markerStartB);
		this.repaint();
	}

	/**
	 * @param markerEndB
	 *            the markerEndB to set
	 */
	public void setMarkerEndB(float markerEndB) {
		EPainRulerUI ui = this.getRulerUI();
		ui.setMarkerEndB(markerEndB);
		this.repaint();
	}

	/**
	 * @param markerEndA
	 *            the markerEndA to set
	 */
	public void setMarkerEndA(float markerEndA) {
		EPainRulerUI ui = this.getRulerUI();
		ui.setMarkerEndA(markerEndA);
		this.repaint();
	}
}
