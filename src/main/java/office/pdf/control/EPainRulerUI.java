/*
 * Paints a ruler strip along one axis. Two nested rounded bands mark the outer and inner marker
 * ranges. Major ticks are then laid out from the origin at a pixel spacing chosen by computeStep;
 * each is labelled with its count of unit multiples and split into ten minor ticks. Unit changes
 * recompute the spacing at once, while the origin and marker setters only store values, so the
 * owning component must repaint after each of them.
 */
package office.pdf.control;

import ralleza.office.env.AppEnvironment;
import ralleza.office.ctrl.OfficeRulerUI;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * <p>
 * Title: 标尺绘制 UI
 * </p>
 */
public class EPainRulerUI extends ComponentUI {

	/**
	 * 标尺方向（0：水平，1：垂直）
	 */
	private int orientation = RulerComponent.HORIZONTAL;

	/**
	 * 标尺单位（cm（厘米）、mm（毫米）、in（英寸）、pt（磅）、px（像素））
	 */
	private String unit = "cm";

	/**
	 * 标尺步长
	 */
	private int step;

	/**
	 * 标尺零点位置
	 */
	private int origin = 800;

	/**
	 * 标尺放缩
	 */
	private float scale = 1;

	/**
	 * 标尺长度乘数
	 */
	private int multiplier = 1;

	/**
	 * 标尺第一起始标记
	 */
	private int markerStartA = 10;

	/**
	 * 标尺第二起始标记
	 */
	private int markerStartB = 40;

	/**
	 * 标尺第三结束标记
	 */
	private int markerEndB = 800;

	/**
	 * 标尺第四结束标记
	 */
	private int markerEndA = 810;

	/**
	 * 构建函数
	 * 
	 * @param orientation
	 */
	public EPainRulerUI(int orientation) {
		// Any value other than RulerComponent.HORIZONTAL sends paint down the vertical branch.
		this.orientation = orientation;
		// Setting the unit here also computes step. With the initial step of zero, the leftward
		// tick loop in paint would never end.
		this.setUnit("pt");
	}

	/**
	 * 计算刻度步长
	 */
	private void computeStep() {
		// Doubles multiplier until major ticks are at least 50 pixels apart, so labels do not
		// crowd. For example, at 96 dpi in points one unit is 1.33 pixels: multipliers 1, 2, 4 up
		// to 64 give steps 1, 2, 5, 10, 21, 42 and 85, stopping at 85. Scale must be positive,
		// otherwise step stays 0 and the loop does not end.
		step = 0;
		multiplier = 1;

		while (step < 50) {
			if ("cm".equalsIgnoreCase(unit)) {
				step = (int) ((AppEnvironment.screenResolution / 2.54) * scale * multiplier);
			} else if ("mm".equalsIgnoreCase(unit)) {
				step = (int) ((AppEnvironment.screenResolution / 25.4) * scale * multiplier);
			} else if ("in".equalsIgnoreCase(unit)) {
				step = (int) (AppEnvironment.screenResolution * scale * multiplier);
			} else if ("pt".equalsIgnoreCase(unit)) {
				step = (int) ((AppEnvironment.screenResolution / 72F) * scale * multiplier);
			} else {
				// Any unit not matched above, px included, counts one unit as one pixel.
				step = (int) (1 * scale * multiplier);
			}
			multiplier = multiplier * 2;
		}

		// 退回到与当前步长对应的倍数
		multiplier = multiplier / 2;
	}

	/**
	 * 绘制刻度
	 * 
	 * @param g
	 * @param c
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Preferred size supplies the strip thickness; the running length is widened below to the
		// actual component size, so ticks fill a stretched ruler.
		Dimension size = c.getPreferredSize();

		int w = size.width;
		int h = size.height;

		g2.setFont(new Font("SansSerif", Font.PLAIN, 10));
		g2.setColor(OfficeRulerUI.tickColor);

		if (orientation == RulerComponent.HORIZONTAL) {
			if (w < c.getWidth()) {
				w = c.getWidth();
			}
			g2.drawLine(0, h - 1, w, h - 1);

			// 绘制标尺标记
			g2.setColor(OfficeRulerUI.borderColor);
			// The outer band spans markerStartA to markerEndA inclusive, hence the +1. The inner
			// band from the B markers is painted over it; both are inset 4 pixels from the top and
			// 5 from the bottom.
			g2.fillRoundRect(markerStartA, 4, markerEndA - markerStartA + 1, h - 9, 10, 10);
			g2.setColor(OfficeRulerUI.marginColor);
			g2.fillRoundRect(markerStartB, 4, markerEndB - markerStartB + 1, h - 9, 10, 10);

			// 绘制刻度
			g2.setColor(OfficeRulerUI.tickColor);
			// Walks left from the origin with negative i until a tick would fall below 0,
			// labelling negative multiples; the origin tick is drawn by both loops. Each major
			// tick draws the ten subticks of the interval to its right.
			for (int i = 0; origin + i * step >= 0; i--) {
				int xPos = origin + i * step;
				g2.drawLine(xPos, 0, xPos, 19);
				g2.drawString("" + (i * multiplier), xPos + 4, 13);

				for (int j = 0; j < 10; j++) {
					// Subtick offsets are truncated tenths of step: with step 85 they fall at 0,
					// 8, 17, 25, 34, 42 and so on, and j 5 gets the taller mark.
					int ticPos = origin + i * step + (int) (j * step / 10d);
					if (j == 5) {
						g2.drawLine(ticPos, 10, ticPos, 19);
					} else {
						g2.drawLine(ticPos, 16, ticPos, 19);
					}
				}
			}

			for (int i = 0; origin + i * step < w; i++) {
				int xPos = origin + i * step;
				g2.drawLine(xPos, 0, xPos, 19);
				g2.drawString("" + (i * multiplier), xPos + 4, 13);

				for (int j = 0; j < 10; j++) {
					int ticPos = origin + i * step + (int) (j * step / 10d);
					if (j == 5) {
						g2.drawLine(ticPos, 10, ticPos, 19);
					} else {
						g2.drawLine(ticPos, 16, ticPos, 19);
					}
				}
			}
		} else {
			if (h < c.getHeight()) {
				h = c.getHeight();
			}
			// The vertical branch mirrors the horizontal one with x and y swapped; labels sit 6
			// pixels above their tick.
			g2.drawLine(w - 1, 0, w - 1, h);

			// 绘制标尺标记
			g2.setColor(OfficeRulerUI.borderColor);
			g2.fillRoundRect(4, markerStartA, w - 9, markerEndA - markerStartA + 1, 10, 10);
			g2.setColor(OfficeRulerUI.marginColor);
			g2.fillRoundRect(4, markerStartB, w - 9, markerEndB - markerStartB + 1, 10, 10);

			// 绘制刻度
			g2.setColor(OfficeRulerUI.tickColor);
			for (int i = 0; origin + i * step >= 0; i--) {
				int yPos = origin + i * step;
				g2.drawLine(0, yPos, 19, yPos);
				g2.drawString("" + (i * multiplier), 1, yPos - 6);

				for (int j = 0; j < 10; j++) {
					int ticPos = origin + i * step + (int) (j * step / 10d);
					if (j == 5) {
						g2.drawLine(10, ticPos, 19, ticPos);
					} else {
						g2.drawLine(16, ticPos, 19, ticPos);
					}
				}
			}

			for (int i = 0; origin + i * step < h; i++) {
				int yPos = origin + i * step;
				g2.drawLine(0, yPos, 19, yPos);
				g2.drawString("" + (i * multiplier), 1, yPos - 6);

				for (int j = 0; j < 10; j++) {
					int ticPos = origin + i * step + (int) (j * step / 10d);
					if (j == 5) {
						g2.drawLine(10, ticPos, 19, ticPos);
					} else {
						g2.drawLine(16, ticPos, 19, ticPos);
					}
				}
			}
		}
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit
	 *            the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
		this.computeStep();
	}

	/**
	 * @return the origin
	 */
	public int getOrigin() {
		return origin;
	}

	/**
	 * @param origin
	 *            the origin to set
	 */
	public void setOrigin(float origin) {
		// Truncated to a whole pixel; step needs no recompute, since origin only shifts the ticks.
		this.origin = (int) origin;
	}

	/**
	 * @return the scale
	 */
	public float getScale() {
		return scale;
	}

	/**
	 * @param scale
	 *            the scale to set
	 */
	public void setScale(float scale) {
		this.scale = scale;
		this.computeStep();
	}

	/**
	 * @param markerStartA
	 *            the markerStartA to set
	 */
	public void setMarkerStartA(float markerStartA) {
		this.markerStartA = (int) markerStartA;
	}

	/**
	 * @param markerStartB
	 *            the markerStartB to set
	 */
	public void setMarkerStartB(float markerStartB) {
		this.markerStartB = (int) markerStartB;
	}

	/**
	 * @param markerEndB
	 *            the markerEndB to set
	 */
	public void setMarkerEndB(float markerEndB) {
		this.markerEndB = (int) markerEndB;
	}

	/**
	 * @param markerEndA
	 *            the markerEndA to set
	 */
	public void setMarkerEndA(float markerEndA) {
		this.markerEndA = (int) markerEndA;
	}
}
